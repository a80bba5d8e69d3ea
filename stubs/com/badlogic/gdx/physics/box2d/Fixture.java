/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** A shape attached to a body, with its own user data and collision filter. */
public class Fixture {
	private final Body body;
	final org.jbox2d.dynamics.Fixture fixture;
	private Object userData;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	public Body getBody() {
		return body;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	/** Applies to contacts made from now on. */
	public void setRestitution(float restitution) {
		fixture.setRestitution(restitution);
	}

	/** A copy of the filter in use: changing its fields changes nothing until setFilterData. */
	public Filter getFilterData() {
		org.jbox2d.dynamics.Filter current = fixture.getFilterData();
		Filter filter = new Filter();
		filter.categoryBits = (short) current.categoryBits;
		filter.maskBits = (short) current.maskBits;
		filter.groupIndex = (short) current.groupIndex;
		return filter;
	}

	/** Hands the filter on to JBox2D, which re-filters this fixture's contacts. */
	public void setFilterData(Filter filter) {
		org.jbox2d.dynamics.Filter next = new org.jbox2d.dynamics.Filter();
		filter.copyTo(next);
		fixture.setFilterData(next);
	}
}
