/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** The impulses passed to ContactListener.postSolve; the game reads nothing from it. */
public class ContactImpulse {
	org.jbox2d.callbacks.ContactImpulse impulse;

	ContactImpulse() {
	}
}
