/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

/** A shape attached to a body, with its own user data and collision filter. */
public class Fixture {
	private final Body body;
	final org.jbox2d.dynamics.Fixture fixture;
	private final Filter filter = new Filter();
	private final org.jbox2d.dynamics.Filter pushed = new org.jbox2d.dynamics.Filter();
	private Object userData;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture, Filter filter) {
		this.body = body;
		this.fixture = fixture;
		this.filter.set(filter);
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

	/**
	 * The live filter: changes to its fields take effect at the start of the next World.step, even
	 * when made inside a contact callback.
	 */
	public Filter getFilterData() {
		return filter;
	}

	/** Hands the filter on to JBox2D if it changed; JBox2D then re-filters this fixture's contacts. */
	void pushFilter() {
		filter.copyTo(pushed);
		org.jbox2d.dynamics.Filter current = fixture.getFilterData();
		if (pushed.categoryBits != current.categoryBits || pushed.maskBits != current.maskBits
				|| pushed.groupIndex != current.groupIndex) {
			fixture.setFilterData(pushed);
		}
	}
}
