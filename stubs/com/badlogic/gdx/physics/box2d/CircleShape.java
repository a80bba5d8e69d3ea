/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** A circle centred on the body's origin. */
public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}
}
