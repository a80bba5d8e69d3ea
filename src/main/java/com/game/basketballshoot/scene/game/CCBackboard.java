/*
 * Builds the backboard as one static Box2D body made of twelve edge fixtures. Four edges outline
 * the corners ending in 1, four outline the corners ending in 2, and four join matching corners of
 * the two, closing a box outline. The corners come from CCConstant in view coordinates and are
 * converted to world units. initBackboard must run before enableEmuPhysics, because it creates the
 * body that the latter toggles.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCPub;

public class CCBackboard
    extends CCPhysicsObject
{
    private final World cWorld;
    private Body backboard;
    
    public CCBackboard(World world)
    {
        cWorld = world;
    }


    public void initBackboard()
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        backboard = cWorld.createBody(bodyDef);
        // objectType 2 identifies this object, and the body's user data points back to it.
        objectType = 2;
        backboard.setUserData(this);
        
        EdgeShape edgeShape = new EdgeShape();
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = edgeShape;
        fixtureDef.density = 0.0f;
        // All twelve edges share this def: restitution 0.75, with a filter in group 1, category
        // bit 1 and mask bit 4. In Box2D, fixtures that share a positive group index always
        // collide. Against other fixtures, the category and mask bits of both sides must accept
        // each other.
        fixtureDef.restitution = 0.75f;
        fixtureDef.filter.groupIndex = 1;
        fixtureDef.filter.categoryBits = 1; //category
        fixtureDef.filter.maskBits = 4; //mask
        
        //把篮板线转到world坐标系
        float bLtx1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftTop1.x);
        float bLty1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftTop1.y);
        float bLbx1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftBottom1.x);
        float bLby1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftBottom1.y);
        float bRtx1 = CCPub.convertViewToWorld(CCConstant.BackboardRightTop1.x);
        float bRty1 = CCPub.convertViewToWorld(CCConstant.BackboardRightTop1.y);
        float bRbx1 = CCPub.convertViewToWorld(CCConstant.BackboardRightBottom1.x);
        float bRby1 = CCPub.convertViewToWorld(CCConstant.BackboardRightBottom1.y);
        
        float fLtx1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftTop2.x);
        float fLty1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftTop2.y);
        float fLbx1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftBottom2.x);
        float fLby1 = CCPub.convertViewToWorld(CCConstant.BackboardLeftBottom2.y);
        float fRtx1 = CCPub.convertViewToWorld(CCConstant.BackboardRightTop2.x);
        float fRty1 = CCPub.convertViewToWorld(CCConstant.BackboardRightTop2.y);
        float fRbx1 = CCPub.convertViewToWorld(CCConstant.BackboardRightBottom2.x);
        float fRby1 = CCPub.convertViewToWorld(CCConstant.BackboardRightBottom2.y);
        
        // createFixture copies the current edge into the new fixture, so the same EdgeShape can be
        // reset for each edge and disposed once at the end.
        edgeShape.set(bLtx1,  bLty1,  bLbx1,  bLby1);
        Fixture fdf = backboard.createFixture(fixtureDef);
        
        edgeShape.set(bRtx1,  bRty1,  bRbx1,  bRby1);
        fdf = backboard.createFixture(fixtureDef);
        
        edgeShape.set(bLbx1,  bLby1,  bRbx1,  bRby1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(bLtx1,  bLty1,  bRtx1,  bRty1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fLtx1,  fLty1,  fLbx1,  fLby1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fRtx1,  fRty1,  fRbx1,  fRby1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fLbx1,  fLby1,  fRbx1,  fRby1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fLtx1,  fLty1,  fRtx1,  fRty1);
        fdf = backboard.createFixture(fixtureDef);

        // These four edges join each corner of the first outline to the matching corner of the
        // second.
        edgeShape.set(fLtx1,  fLty1,  bLtx1,  bLty1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fLbx1,  fLby1,  bLbx1,  bLby1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fRtx1,  fRty1,  bRtx1,  bRty1);
        fdf = backboard.createFixture(fixtureDef);

        edgeShape.set(fRbx1,  fRby1,  bRbx1,  bRby1);
        fdf = backboard.createFixture(fixtureDef);
        // Only this last fixture gets this object as user data; the other eleven carry none.
        fdf.setUserData(this);
        edgeShape.dispose();

        // The body starts active.
        enableEmuPhysics(true);
    }
    
    public void enableEmuPhysics(boolean bEnable)
    {
        // An inactive Box2D body takes no part in simulation or collisions.
        backboard.setActive(bEnable);
    }
    
}
