/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** Declared as a field by the game scene, never created or used. */
public class Box2DDebugRenderer {
}
