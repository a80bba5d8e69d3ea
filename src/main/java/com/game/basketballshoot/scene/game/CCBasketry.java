/*
 * Models the hoop as a static Box2D body with two small edge outlines, a back one and a front one.
 * It also draws the rim sprites and a five-frame net animation on every update. Each edge fixture
 * carries cBack (objectType 3) or cFront (objectType 4) as user data, while the body carries this
 * object (objectType 5), so a contact can tell which part was hit. initBasketry builds the
 * fixtures, and startAnimation restarts the net animation, which onUpdate plays once and then
 * stops.
 */
package com.game.basketballshoot.scene.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.pub.CCPub;
import com.dalretec.gbd.Gbd;

public class CCBasketry
    extends CCPhysicsObject
{
    /**
     * Frame period in 16.16 fixed point: 0xFFFF/15 = 4369, about one fifteenth of a second.
     */
    private static final int NetsAnimationFrameRate = 0xFFFF/15;
    protected static final int[] NetsFrameList = {
            119,
            120,
            121,
            122,
            123,
    };
    
    private final World cWorld;
    private Body basketry;
    
    private CCPhysicsObject cBack;
    private CCPhysicsObject cFront;
    
    private int netsFrame;
    private int netsFrameTime;
    private boolean animation;

    public CCBasketry(World world)
    {
        cWorld = world;
        cBack = new CCPhysicsObject();
        cBack.objectType = 3;
        cFront = new CCPhysicsObject();
        cFront.objectType = 4;
        netsFrame = 0;
    }
    
    public void initBasketry()
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        basketry = cWorld.createBody(bodyDef);
        objectType = 5;
        basketry.setUserData(this);
        
        EdgeShape shape = new EdgeShape();
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.0f;
        // Default restitution of the edges. Three fixtures override it after creation, which
        // changes only that fixture and leaves the def as it is.
        fixtureDef.restitution = 0.51f;
        fixtureDef.filter.groupIndex = 1;
        fixtureDef.filter.categoryBits = 1; //category
        fixtureDef.filter.maskBits = 4; //mask
        
        //把篮网线转到world坐标系
        float bLtx1 = CCPub.convertViewToWorld(55.0f);
        float bLty1 = CCPub.convertViewToWorld(158.0f);
        float bLbx1 = CCPub.convertViewToWorld(75.0f);
        float bLby1 = CCPub.convertViewToWorld(163.0f);
        float bLby2 = CCPub.convertViewToWorld(186.0f);
        
        float fLtx1 = CCPub.convertViewToWorld(134.0f);
        float fLty1 = CCPub.convertViewToWorld(158.0f);
        float fLbx1 = CCPub.convertViewToWorld(138.0f);
        float fLby1 = CCPub.convertViewToWorld(163.0f);
        float fLby2 = CCPub.convertViewToWorld(186.0f);
        
        //左
        shape.set(bLtx1,  bLty1,  bLtx1,  bLby1);
        Fixture fdf = basketry.createFixture(fixtureDef);
        fdf.setUserData(cBack);
        //下
        shape.set(bLtx1,  bLby1,  bLbx1,  bLby1);
        fdf = basketry.createFixture(fixtureDef);
        fdf.setUserData(cBack);
        //上
        shape.set(bLtx1,  bLty1,  bLbx1,  bLty1);
        fdf = basketry.createFixture(fixtureDef);
        fdf.setUserData(cBack);

        //左
        shape.set(fLtx1,  fLty1,  fLtx1,  fLby1);
        fdf = basketry.createFixture(fixtureDef);
        fdf.setUserData(cFront);
        //下
        shape.set(fLtx1,  fLby1,  fLbx1,  fLby1);
        fdf = basketry.createFixture(fixtureDef);
        fdf.setUserData(cFront);
        //上
        shape.set(fLtx1,  fLty1,  fLbx1,  fLty1);
        fdf = basketry.createFixture(fixtureDef);
        // The front top edge bounces harder, at 0.70.
        fdf.setRestitution(0.70f);
        fdf.setUserData(cFront);
        //右
        shape.set(bLbx1,  bLty1,  bLbx1,  bLby2);
        fdf = basketry.createFixture(fixtureDef);
        fdf.setRestitution(0.0f);
        fdf.setUserData(cBack);
        //右
        shape.set(fLbx1,  fLty1,  fLbx1,  fLby2);
        fdf = basketry.createFixture(fixtureDef);
        fdf.setRestitution(0.0f);
        fdf.setUserData(cFront);
         
        shape.dispose();
        // The net starts at rest on frame 0.
        animation = false;
        netsFrame = 0;
        netsFrameTime = 0;
    }
    
    public void startAnimation()
    {
        animation = true;
        netsFrame = 0;
        netsFrameTime = 0;
    }
    
    public void onUpdate(float deltatime)
    {
        if (animation) {
            // Adds elapsed seconds scaled to 16.16 fixed point, and the compound assignment
            // truncates to int. At 60 updates per second each step adds about 1092, so the frame
            // advances every four or five updates, and never by more than one frame per update.
            netsFrameTime += 0x10000*deltatime;
            if (netsFrameTime >= NetsAnimationFrameRate) {
                netsFrameTime -= NetsAnimationFrameRate;
                netsFrame++;
                // After the fifth frame, the net returns to frame 0 and stays still until
                // startAnimation runs again.
                if (netsFrame >= NetsFrameList.length) {
                    netsFrame = 0;
                    animation = false;
                }
            }
        }
        // Drawn on every update whether or not the net is animating: sprite 117 on layer 1, then
        // sprite 118 and the net frame on layer 5.
        Gbd.canvas.writeSprite(117, 55, 155, 1);
        Gbd.canvas.writeSprite(118, 55, 155, 5);
        Gbd.canvas.writeSprite(NetsFrameList[netsFrame], 55, 155, 5);
    }
}
