/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** The contact points passed to ContactListener.preSolve; the game reads nothing from it. */
public class Manifold {
	org.jbox2d.collision.Manifold manifold;

	Manifold() {
	}
}
