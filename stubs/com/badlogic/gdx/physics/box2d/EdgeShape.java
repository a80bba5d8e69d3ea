/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

/** A line segment in body coordinates. */
public class EdgeShape extends Shape {
	public EdgeShape() {
		super(new org.jbox2d.collision.shapes.EdgeShape());
	}

	public void set(float x1, float y1, float x2, float y2) {
		((org.jbox2d.collision.shapes.EdgeShape) shape).set(new Vec2(x1, y1), new Vec2(x2, y2));
	}
}
