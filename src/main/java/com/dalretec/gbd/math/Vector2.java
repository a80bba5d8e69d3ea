package com.dalretec.gbd.math;

/**
 * A two-component float vector. The setters and mul change this vector and return it, so calls can
 * be chained.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		this(v.x, v.y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 mul(float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}

	/** The squared length, which needs no square root. */
	public float len2() {
		return x * x + y * y;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
