package com.game.basketballshoot.pub;

import com.dalretec.gbd.math.Vector2;

/**
 * Physics constants. G is in world units (view / 80) per second squared and points down the
 * screen. The backboard corners are in view coordinates: two upright rectangles, the back face
 * (...1) and the front face (...2), standing at the rim's back end (x 55) and reaching well above
 * the rim (y 158).
 */
public class CCConstant {
	public static final Vector2 G = new Vector2(0, 9.8f);

	public static final Vector2 BackboardLeftTop1 = new Vector2(36, 30);
	public static final Vector2 BackboardLeftBottom1 = new Vector2(36, 210);
	public static final Vector2 BackboardRightTop1 = new Vector2(44, 30);
	public static final Vector2 BackboardRightBottom1 = new Vector2(44, 210);

	public static final Vector2 BackboardLeftTop2 = new Vector2(40, 26);
	public static final Vector2 BackboardLeftBottom2 = new Vector2(40, 206);
	public static final Vector2 BackboardRightTop2 = new Vector2(48, 26);
	public static final Vector2 BackboardRightBottom2 = new Vector2(48, 206);
}
