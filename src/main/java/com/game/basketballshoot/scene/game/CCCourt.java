/*
 * Encloses the play area in a static Box2D body of four edges: walls at view x -20 and 800, a
 * ceiling at y -960 and a floor at y 410, all converted to world units. The body and every fixture
 * carry this object (objectType 1) as user data. All four share a filter of group 1, category 1
 * and mask 4.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;

public class CCCourt
    extends CCPhysicsObject
{
    private final World cWorld;
    private Body court;
    
    public CCCourt(World world)
    {
        cWorld = world;
    }
    
    public void initCourt()
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        court = cWorld.createBody(bodyDef);
        objectType = 1;
        court.setUserData(this);
        
        EdgeShape shape = new EdgeShape();
        FixtureDef sd = new FixtureDef();
        sd.shape = shape;
        sd.density = 0.0f;
        // Walls and ceiling take 0.45. The def is set to 0.55 only just before the floor fixture,
        // because createFixture reads the def at the time of the call.
        sd.restitution = 0.45f;
        sd.filter.groupIndex = 1;
        sd.filter.categoryBits = 1; //category
        sd.filter.maskBits = 4; //mask

        float ceilingY = CCPub.convertViewToWorld(-960.0f);
        float left = CCPub.convertViewToWorld(-20.0f);
        float right = CCPub.convertViewToWorld(800.0f);
        float floorY = CCPub.convertViewToWorld(410.0f);
        
        
        shape.set(left,  ceilingY,  left,  floorY);
		Fixture fd = court.createFixture(sd);
	    fd.setUserData(this);
		
	    shape.set(right, ceilingY, right, floorY);
		fd = court.createFixture(sd);
	    fd.setUserData(this);
		
	    shape.set(left, ceilingY, right, ceilingY);
	     fd = court.createFixture(sd);
	    fd.setUserData(this);
		
	    // floor is bouncier than the walls
	    sd.restitution = 0.55f;
	    shape.set(left, floorY, right, floorY);
	    fd = court.createFixture(sd);
	    fd.setUserData(this);
	    
        shape.dispose();
    }

}
