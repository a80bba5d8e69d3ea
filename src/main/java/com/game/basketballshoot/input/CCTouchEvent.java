package com.game.basketballshoot.input;

/**
 * One touch in logical screen coordinates. Actions 0, 1 and 2 are MotionEvent's down, up and move.
 */
public class CCTouchEvent {
	public int id;
	public int action;
	public float x;
	public float y;

	public void set(int id, int action, float x, float y) {
		this.id = id;
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
