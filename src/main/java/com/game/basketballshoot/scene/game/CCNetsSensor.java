/*
 * Creates a static Box2D sensor body, a thin box in the net area, and tags the body and fixture
 * with this object (objectType 6) so contact handling can recognise it. As a sensor it reports
 * contacts without pushing anything. Category 2 and mask 4 decide which fixtures it meets, and
 * fixtures sharing positive group 1 always meet it. initSensor must be called after construction,
 * because no body exists until then.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;
import com.dalretec.gbd.math.Vector2;

public class CCNetsSensor extends CCPhysicsObject
{
	private final World cWorld;
	private Body sensor;
	
	public CCNetsSensor(World world)
	{
		cWorld = world;
	}
	
	public void initSensor()
	{
		BodyDef bdf = new BodyDef();
		bdf.type = BodyDef.BodyType.StaticBody;
		sensor = cWorld.createBody(bdf);
		
		objectType = 6;
		sensor.setUserData(this);
		
		PolygonShape sp = new PolygonShape();
		
		FixtureDef fd = new FixtureDef();
		fd.shape = sp;
		fd.isSensor = true;
		fd.filter.groupIndex = 1;
		fd.filter.categoryBits = 2;
		fd.filter.maskBits = 4;
		
		// The box is centred at view (106, 172) and measures 62 by 4 view units, since setAsBox
		// takes half sizes, converted to world units.
		float sensor_posY = CCPub.convertViewToWorld(172);
		float sensor_posx = CCPub.convertViewToWorld(106);
		float sensorHalfWidth = CCPub.convertViewToWorld(31);
		float sensorHalfHeight = CCPub.convertViewToWorld(2);
		sp.setAsBox(sensorHalfWidth, sensorHalfHeight, new Vector2(sensor_posx, sensor_posY), 0);		
		Fixture f = sensor.createFixture(fd);
		
		f.setUserData(this);
		// The fixture keeps its own copy of the shape, so the native shape is freed once the
		// fixture exists.
		sp.dispose();
	}
}
