package com.game.basketballshoot.scene.game;

/**
 * Base of the objects carried as Box2D user data. objectType tells them apart in the contact
 * callback: 0 ball, 1 court, 2 backboard, 3 rim back, 4 rim front, 5 basket, 6 net sensor.
 */
public class CCPhysicsObject {
	public int objectType;
}
