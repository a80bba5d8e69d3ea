/* Stand-in for the engine's Box2D binding (com.badlogic.gdx.physics.box2d): hands every call on to JBox2D. */
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

import com.dalretec.gbd.math.Vector2;

/**
 * A rigid body. getPosition() and getLinearVelocity() refill a vector owned by this body on each
 * call, so callers may change what they get without moving the body.
 */
public class Body {
	final org.jbox2d.dynamics.Body body;
	private final List<Fixture> fixtures = new ArrayList<Fixture>();
	private final Vector2 position = new Vector2();
	private final Vector2 linearVelocity = new Vector2();
	private final Vec2 tmp = new Vec2();
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	/** JBox2D copies the shape, so one shape may be changed and reused for the next fixture. */
	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
		fd.shape = def.shape.shape;
		fd.density = def.density;
		fd.restitution = def.restitution;
		fd.isSensor = def.isSensor;
		def.filter.copyTo(fd.filter);
		Fixture fixture = new Fixture(this, body.createFixture(fd));
		fixtures.add(fixture);
		return fixture;
	}

	public List<Fixture> getFixtureList() {
		return fixtures;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(tmp.set(x, y), angle);
	}

	public void setTransform(Vector2 position, float angle) {
		setTransform(position.x, position.y, angle);
	}

	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return position.set(p.x, p.y);
	}

	/** In radians. */
	public float getAngle() {
		return body.getAngle();
	}

	public void setLinearVelocity(float vx, float vy) {
		body.setLinearVelocity(tmp.set(vx, vy));
	}

	public void setLinearVelocity(Vector2 v) {
		setLinearVelocity(v.x, v.y);
	}

	public Vector2 getLinearVelocity() {
		Vec2 v = body.getLinearVelocity();
		return linearVelocity.set(v.x, v.y);
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public void setAwake(boolean flag) {
		body.setAwake(flag);
	}

	public boolean isAwake() {
		return body.isAwake();
	}

	/**
	 * Hands on only a real change: JBox2D asserts an unlocked world even when nothing would change,
	 * and the game re-activates active bodies inside contact callbacks.
	 */
	public void setActive(boolean flag) {
		if (flag != body.isActive()) {
			body.setActive(flag);
		}
	}
}
