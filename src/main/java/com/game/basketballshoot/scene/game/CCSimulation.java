/*
 * Builds its own Box2D world with gravity CCConstant.G, a static floor edge and one ball, separate
 * from any other world. startSimulation places the ball and launches it with the given power and
 * angle, and simulation advances the world by one step. A shot must be started before stepping for
 * the ball to move.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCPub;
import com.dalretec.gbd.math.Vector2;

public class CCSimulation
{
	protected Body courtBody;
	
	public World cWorld;
	
	
	public CCLogicBall ball;
	
	public CCSimulation()
	{
		cWorld = new World(CCConstant.G ,true);
		initCourt();
		ball = new CCLogicBall(null, cWorld, true);
		
	}
	
	
	private void initCourt()
	{
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;		
		courtBody = cWorld.createBody(def);
		
		EdgeShape es = new EdgeShape();
		FixtureDef fd = new FixtureDef();
		fd.shape = es;
		fd.density = 0;
		// A restitution of 0.55 makes the ball leave the floor with about 55% of its normal impact
		// speed.
		fd.restitution = 0.55f;
		
		// The floor runs from view x -20 to 800 at view y 410, converted to world units.
		float pointxl = CCPub.convertViewToWorld(-20);
		float pointxr = CCPub.convertViewToWorld(800);
		float pointy = CCPub.convertViewToWorld(410);
		es.set(pointxl, pointy, pointxr, pointy);
		
		
		courtBody.createFixture(fd);
		es.dispose();
		
	}
	
	public void simulation(float deltatime)
	{
		// Each step uses 4 velocity iterations and 3 position iterations.
		cWorld.step(deltatime, 4, 3);
	}
	
	
	
	public void startSimulation(Vector2 p, float power, float angle)
	{
		// The ball is placed at p with rotation 0, and power and angle are set before shoting
		// reads them.
		ball.getBody().setTransform(p, 0);
		
		ball.shotAngle = angle;
		ball.shotPower = power;
		ball.shoting();
	}
	
}
