/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** Called by World.step while the world is locked: bodies and fixtures may not be created there. */
public interface ContactListener {
	void beginContact(Contact contact);

	void endContact(Contact contact);

	void preSolve(Contact contact, Manifold oldManifold);

	void postSolve(Contact contact, ContactImpulse impulse);
}
