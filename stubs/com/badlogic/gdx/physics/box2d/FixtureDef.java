/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** What Body.createFixture needs; the fixture copies all of it, the shape included. */
public class FixtureDef {
	public Shape shape;
	public float density = 0;
	public float restitution = 0;
	public boolean isSensor = false;
	public final Filter filter = new Filter();
}
