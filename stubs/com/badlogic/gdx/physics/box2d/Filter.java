/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/**
 * Collision filter. Two fixtures with the same non-zero groupIndex always collide (positive) or
 * never (negative); otherwise each one's categoryBits must be in the other's maskBits.
 */
public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex = 0;

	/** The bits are 16 wide, as in Box2D; the group keeps its sign. */
	void copyTo(org.jbox2d.dynamics.Filter out) {
		out.categoryBits = categoryBits & 0xFFFF;
		out.maskBits = maskBits & 0xFFFF;
		out.groupIndex = groupIndex;
	}
}
