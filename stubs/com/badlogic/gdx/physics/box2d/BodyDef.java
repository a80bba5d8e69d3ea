/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** What World.createBody needs to know; the body starts at the origin. */
public class BodyDef {
	public enum BodyType {
		StaticBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	/** Whether the body may fall asleep when it comes to rest. */
	public boolean allowSleep = true;
	/** An inactive body takes no part in the simulation until Body.setActive(true). */
	public boolean active = true;
}
