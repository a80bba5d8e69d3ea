/*
 * Drives one basketball as a Box2D body through a drag-to-shoot state machine. ReadyShoting places
 * the body and enters ReadyForShot; a touch down enters ParamAdjust, moves turn the drag vector
 * into shotAngle and shotPower, and release either launches (Flying) or resets. Flying ends on
 * landing or sleep, ReadyClean fades alpha to zero, and clean returns to Dormancy. onUpdate runs
 * the current state's step, animates the aim cursor and draws. With isSimulation set, the same
 * code serves as a trajectory preview that skips the cursor, sound, messages and tip handling.
 */
package com.game.basketballshoot.scene.game;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.pub.INode;
import com.game.basketballshoot.scene.CCGameScene;
import com.game.basketballshoot.ui.CCButton;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.math.Vector2;

public class CCLogicBall extends CCPhysicsObject implements INode,ITouch{
	private final CCGameScene cScene;
	private final World cWorld;
	
	private Body ball;
	private int state;
	
	/**
	 * World position where the current shot starts; drawLocus replays the preview from here.
	 */
	private Vector2 ballOriginPos = new Vector2();
	private Vector2 firstPos = new Vector2();
	private Vector2 endPos = new Vector2();
	
	public float shotAngle;
	public float shotPower;
	public final static int Dormancy = 0;
	public final static int ReadyForShot = 1;
	public final static int ParamAdjust = 2;
	public final static int Flying = 3;
	public final static int ReadyClean = 4;
	public final static float AlphaSpeed = 0.5f;
	
	public final static float CursorZoomInSpeed = 0.6f;
	public final static float CursorZoomOutSpeed = -CursorZoomInSpeed;
	protected float cursorScale;
	protected float cursorScaleInc;
	protected boolean cursorVisible;
	public boolean isLanding;
	
	public boolean isSimulation;
	protected boolean isTouch;
	
	/**
	 * Filled only for shots that are not simulations, at launch time.
	 */
	public float highPointY;
	public float horizontalDis;
	
	public CCLogicBall(CCGameScene scene, World world, boolean simulation)
	{
		cScene = scene;
		cWorld = world;
		isSimulation = simulation;
		initBall();
	}
	
	protected float calculateAngle()
	{
		// Uses press minus release, so the angle points from the release point back toward the
		// press point, opposite to the drag.
		return MathUtils.atan2(firstPos.y - endPos.y, firstPos.x - endPos.x);
	}
	
	protected float calculatePower()
	{
		// Drag length scaled so 420 pixels gives power 1500; a 112-pixel drag gives 400, the
		// launch threshold on release.
		return (float)Math.sqrt(((endPos.y - firstPos.y)*(endPos.y - firstPos.y) 
		+ (endPos.x - firstPos.x)*(endPos.x - firstPos.x)))/420f*1500f;
	}
	
	protected void shoting()
	{
		float angle = shotAngle;
		float power = shotPower;
		ball.setLinearVelocity(CCPub.convertViewToWorld(MathUtils.cos(angle)*power),
		CCPub.convertViewToWorld(MathUtils.sin(angle)*power));
		// Spin grows with power, e.g. power 1500 gives 7.5.
		ball.setAngularVelocity(0.005f*power);
		ball.setAwake(true);
		ball.setActive(true);
		setState(Flying);	
		
		if(!isSimulation)
		{
		    CCPub.cMessageMgr.SendMessage(0, 6, 0);

		    CCMedia.playShot();
			calculateHighPointY();
			calculateHorizontalDis();
			cursorVisible = false;
			//教小手开关
			dragHereTip();
		}
	}
	
	protected void calculateHighPointY()
	{
		float g = CCConstant.G.y;
		float vy = CCPub.convertViewToWorld(shotPower * MathUtils.sin(shotAngle));
		// The rise time is taken as |vy| / 9, while the displacement below uses CCConstant.G.y;
		// the view result is then offset by 480.
		float time = Math.abs(vy/9);
		highPointY = Math.abs(vy*time + 0.5f*g*time*time);
		highPointY = Math.abs(CCPub.convertWorldToView(highPointY) + 480);
	}
	
	protected void calculateHorizontalDis()
	{
		horizontalDis = Math.abs(CCPub.convertWorldToView(ball.getPosition().x) - 55);
	}
	
	/**
	 * Collapses the drag to a zero-length vector at the ball's current position and waits for a
	 * new press; shotAngle and shotPower are left as they were.
	 */
	public void reset()
	{
		float x = CCPub.convertWorldToView(ball.getPosition().x);
		float y = CCPub.convertWorldToView(ball.getPosition().y);
		firstPos.set(x, y);
		endPos.set(x, y);
		setState(ReadyForShot);
	}
	
	protected void checkTouchIsValid(float x, float y)
	{
		// A touch outside x 30..770 or y 30..450 cancels the aim only while cButton[0] is
		// IntoTheScene or WaitForSelect. Inside the box, the finger tip and touch area are hidden.
		if((y < 30) || (y > 450) || (x < 30) || (x > 770))
		{
			switch(cScene.cButton[0].getState())
			{
			case CCButton.IntoTheScene:
			case CCButton.WaitForSelect:
				CCPub.cMessageMgr.SendMessage(0, 29, 0);
				reset();
				break;
			}
		}
		else
		{
			cScene.cFingerAnimation.hide();
			cScene.cTouchArea.hide();
		}
	}
	
	protected void initBall()
	{
	    // The body starts inactive, so it takes no part in the world until shoting activates it.
	    BodyDef bd = new BodyDef();
	    bd.type = BodyDef.BodyType.DynamicBody;
	    bd.allowSleep = true;
	    bd.active = false;
	    
	    ball = cWorld.createBody(bd);
	    objectType = 0;
	    ball.setUserData(this);
	    
	    CircleShape sd = new CircleShape();
	    // A radius of 24 view pixels; flying and preventBallStill use the same 24 in view
	    // coordinates.
	    sd.setRadius(CCPub.convertViewToWorld(24));
	    FixtureDef fd = new FixtureDef();
	    fd.shape = sd;
	    fd.density = 100;
	    fd.restitution = 0.5f;
	    // Box2D lets fixtures with the same positive groupIndex always collide; otherwise category
	    // 4 meets only fixtures whose category bits fall in mask 3, i.e. bits 1 and 2.
	    fd.filter.groupIndex = 2;
	    fd.filter.categoryBits = 4;
	    fd.filter.maskBits = 3;
	    Fixture fixture = ball.createFixture(fd);
	    fixture.setUserData(this);
	    // The fixture keeps its own copy of the shape, so the native shape can be freed here.
	    sd.dispose();
	    
	    alpha = 1;
	    setState(Dormancy);
	}
	
	private void setState(int state)
	{
		this.state = state;
	}
	
	/**
	 * Parks the body inactive at the world origin; alpha is restored only by the next
	 * ReadyShoting.
	 */
	public void clean()
	{
		cursorVisible = false;
		ball.setAwake(false);
		ball.setActive(false);
		ball.setTransform(0, 0, 0);
		setState(Dormancy);
	}
	
	public boolean isCanbeReadyToShot()
	{
		return this.state == Dormancy;
	}
	
	public boolean isReadyShot()
	{
		return cursorVisible;
	}
	
	public void ReadyShoting(int x, int y)
	{
		if(!isSimulation)
		{
			cursorVisible = true;
			// The finger tip is forced visible only for a ball placed at y 260 or more while tips
			// remain.
			if(y >= 260 && CCGlobal.gDragHereTipCount > 0)
			{
				cScene.cFingerAnimation.enforceShow();
			}
			else
			{
				cScene.cFingerAnimation.enforceHide();
			}
		}		
		else
		{
			cursorVisible=false;
		}
		
		cursorScale = 1f;
		// The cursor starts at full size and shrinks first.
		cursorScaleInc = CursorZoomOutSpeed;
		
		// Collision counters, flags and the landing mark are cleared for every new ball, so each
		// shot is scored on its own.
		isLanding = false;
		collideBackboardCount = 0;
		collideBasketryBackCount = 0;
		collideBasketryFrontCount = 0;
		collideNetsCount = 0;
		isTouch=false;
		collideBackboardEn = false;
		collideBasketryBackEn = false;
		collideBasketryFrontEn = false;
		collideNetsEn = false;

		alpha = 1f;
		locusAlpha = 1f;
		firstPos.set(x, y);
		endPos.set(x, y);
		shotAngle = 0f;
		shotPower = 0f;
		
		ball.setTransform(CCPub.convertViewToWorld(x), CCPub.convertViewToWorld(y), 0);
		ballOriginPos.set(ball.getPosition());
		setState(ReadyForShot);
		
		try
		{
		if(ball.getFixtureList() != null)
		{
			int len = ball.getFixtureList().size();
			for(int i = 0; i < len; i++)
			{
				Fixture fixture = ball.getFixtureList().get(i);
				Filter filter = fixture.getFilterData();
				// Restores mask 3, undoing any narrowing left by intoNets on the previous shot.
				filter.maskBits = 3;
				fixture.setFilterData(filter);
			}
		}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//入网卡球处理
	public void intoNets()
	{
		try
		{
		if(ball.getFixtureList() != null)
		{
			int len = ball.getFixtureList().size();
			for(int i = 0; i < len; i++)
			{
				Fixture fixture = ball.getFixtureList().get(i);
				Filter filter = fixture.getFilterData();
				// From here until the next ReadyShoting the ball meets only category-1 fixtures,
				// dropping bit 2 from its mask.
				filter.maskBits = 1;
				fixture.setFilterData(filter);
			}
		}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	//落地的标志
	public final boolean isLanding()
	{
		return isLanding;
	}
	
	public final void setLanding(boolean land)
	{
		isLanding = land;
	}

	public void upgradeCollideCount(int tag)
	{

		// Tags other than 2, 3, 4 and 6 are ignored. The En flag limits each surface to one
		// increment until flying or readyClean clears the flags on the next update.
		switch(tag)
		{
		case 2:
			if(!collideBackboardEn)
			{
				collideBackboardCount++;	
			}
			collideBackboardEn = true;			
			break;
		case 3:
			if(!collideBasketryBackEn)
			{
				collideBasketryBackCount++;
			}			
			collideBasketryBackEn = true;			
			break;
		case 4:
			if(!collideBasketryFrontEn)
			{
				collideBasketryFrontCount++;
			}			
			collideBasketryFrontEn = true;			
			break;
		case 6:
			if(!collideNetsEn)
			{
				collideNetsCount++;	
			}			
			collideNetsEn = true;
			break;
		}
	}
	
	public void setReadyClean()
	{
		if(state != ReadyClean)
		{
			setState(ReadyClean);
		}
	}
	@Override
	public void onUpdate(float deltatime)
	{
		// Dormancy has no case, and draw also skips it, so a dormant ball does nothing visible.
		switch(state)
		{
		case ReadyForShot:
			readyForShot(deltatime);
			break;
		case ParamAdjust:
			paramAdjust(deltatime);
			break;
		case Flying:
			flying(deltatime);
			preventBallStill();
			break;
		case ReadyClean:
			readyClean(deltatime);
			break;
		}
		cursorIdle(deltatime);
		draw();		
	}
	
	protected final void cursorIdle(float deltatime)
	{
		// Scale moves between 1 and 0.75 at 0.6 per second, about 0.42 s each way.
		if(cursorVisible)
		{
			cursorScale += cursorScaleInc * deltatime; 
			if(cursorScaleInc < 0)
			{
				if(cursorScale < 0.75f)
				{
					cursorScale = 0.75f;
					cursorScaleInc = CursorZoomInSpeed;
				}
			}
			else
			{
				if(cursorScale >= 1)
				{
					cursorScale = 1;
					cursorScaleInc = CursorZoomOutSpeed;
				}
			}			
		}
	}

	private final void preventBallStill()
	{
		// Below y 134 in view, a ball with squared speed at most 0.1 that is not rising gets its x
		// velocity replaced by a random ±0.5.
		if(CCPub.convertWorldToView(ball.getPosition().y) <= 134f)
		{
			Vector2 v = ball.getLinearVelocity();
			if(v.len2() <= 0.1f && v.y <= 0)
			{
				if(MathUtils.randomBoolean())
				{
					v.x = 0.5f;
				}
				else
				{
					v.x = -0.5f;
				}
				ball.setLinearVelocity(v);
			}
		}
	}	
	protected final void readyForShot(float deltatime)
	{
	}
	
	protected final void paramAdjust(float deltatime)
	{
		drawLocus(deltatime, false); //绘制轨迹
	}
	
	protected final void flying(float deltatime)
	{
		collideBackboardEn = false;
		collideBasketryBackEn = false;
		collideBasketryFrontEn = false;
		collideNetsEn = false;
		Vector2 v = ball.getLinearVelocity();
		Vector2 pos = ball.getPosition();
		// Lands when the ball's lowest point plus 2 pixels reaches y 410 with squared speed at
		// most 0.4, or when Box2D has put the body to sleep.
		if ((CCPub.convertWorldToView(pos).y + 24 + 2 >= 410 && v.len2() <= 0.4f ) || (ball.isAwake() == false))
		{
			// isLanding keeps message 5 to one send per shot, since the state can be re-entered by
			// setReadyClean.
			if(!isLanding)
			{
				isLanding=true;
				CCPub.cMessageMgr.SendMessage(0, 5, 0);
				
			}
			setState(ReadyClean);
		}			
		drawLocus(deltatime, true);	
	}
	
	protected final void readyClean(float deltatime)
	{
		collideBackboardEn = false;
		collideBasketryBackEn = false;
		collideBasketryFrontEn = false;
		collideNetsEn = false;
		// At 0.5 per second the fade from 1 takes 2 seconds.
		alpha -= AlphaSpeed*deltatime; 
		if(alpha <= 0)
		{
			clean();
		}
	}
	
	protected final void draw()
	{
		switch(state)
		{
		case Dormancy:
			break;
		default:
			{
				float angle = CCPub.radiansToDegrees(ball.getAngle());
				Vector2 pos = ball.getPosition();
				// Scales the world position by 80 to get drawing coordinates.
				pos.mul(80f);

				if(cursorVisible)
				{
					Gbd.canvas.writeSprite(36, pos.x, pos.y,
		    		2, 1, 1, 1, alpha, cursorScale, cursorScale, angle, false, false);
				}

				Gbd.canvas.writeSprite(CCPub.PropFrameList[CCGlobal.gCurPropsId], pos.x, pos.y,
		        2, 1, 1, 1, alpha, 1, 1, angle, false, false);

				Gbd.canvas.writeSprite(CCPub.PropCoverList[CCGlobal.gCurPropsId], pos.x, pos.y,
		        2, 1, 1, 1, alpha, 1, 1, 0, false, false);

				// The sprite follows the ball's x but stays at y 410, the same level the landing
				// test uses.
				Gbd.canvas.writeSprite(56, pos.x, 410,
		        2, 1, 1, 1, alpha, 1, 1, 0, false, false);
			}
			break;
		}
	}
	private float locusAlpha;
	protected final void drawLocus(float deltatime, boolean alphaChange)
	{
		CCSimulation simulation = CCPub.cSimulation;
		
		if(alphaChange)
		{
			// During flight the trajectory fades at 2 per second and is gone after 0.5 s; while
			// aiming it stays at full alpha.
			locusAlpha -= 2 * deltatime;
			if(locusAlpha <= 0)
			{
				locusAlpha = 0;
			}
			if(locusAlpha == 0)
			{
				return;
			}
		}
		
		// isTouch is cleared at the start of every touch event and set again only on down or move,
		// so no preview is drawn after a release.
		if(shotPower != 0 && isTouch)
		{	
			float time = 0;
			float g = CCConstant.G.y;
			float vy = CCPub.convertViewToWorld(shotPower * MathUtils.sin(shotAngle));
			// Each step is one sixteenth of the time to the apex, so with 16 locus points the dots
			// reach the estimated apex.
			float risetimedelta = Math.abs(vy/g)/16;
			float endTime = risetimedelta * CCGlobal.gLocusPointCount;
			// Replays the pending shot in the shared CCSimulation object, drawing one dot per
			// simulated step.
			simulation.startSimulation(ballOriginPos, shotPower, shotAngle);
			while (time < endTime) 
			{								
				simulation.simulation(risetimedelta);							
				
				time += risetimedelta;
				Vector2 pos = simulation.ball.getBody().getPosition();							
				
				Gbd.canvas.writeSprite(55, CCPub.convertWorldToView(pos.x), CCPub.convertWorldToView(pos.y),
				4, 1, 1, 1, locusAlpha, 1, 1, 0, false, false);
			}
		}
	}
	
	public final Body getBody()
	{
		return ball;
	}
	
	public final Vector2 getFirstPos()
	{
		return firstPos;
	}
	
	public final void setFirstPos(Vector2 pos)
	{
		firstPos.set(pos);
	}
	
	public final Vector2 getEndPos()
	{
		return endPos;
	}
	
	public final void setEndPos(Vector2 pos)
	{
		endPos.set(pos);
	}
	
	public final float getHighPointY()
	{
		return highPointY;
	}
	
	public final float getHorizontalDis()
	{
		return horizontalDis;
	}
	private float alpha;
	public int collideBackboardCount;
	public int collideBasketryBackCount;			
	public int collideBasketryFrontCount;
	public int collideNetsCount;
	
	public boolean collideBackboardEn;
	public boolean collideBasketryBackEn;			
	public boolean collideBasketryFrontEn;
	public boolean collideNetsEn;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(CCTouchEvent event) {
		isTouch=false;
		// Touches are handled only while aiming; in every other state the event is refused.
		if(state == ReadyForShot || state == ParamAdjust)
		{
			if(cScene != null)
			{
				cScene.cTouchArea.onTouchEvent(event);
			}
			checkTouchIsValid(event.getX(), event.getY());
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				setState(ParamAdjust);
		    	firstPos.set(event.getX(), event.getY());
		    	endPos.set(event.getX(), event.getY());
		    	shotAngle = 0;
		    	shotPower = 0;
		    	isTouch=true;
		    	break;
		    case MotionEvent.ACTION_UP:
		    	if(state == ParamAdjust)
		    	{
		    		// 400 corresponds to a drag of 112 pixels; shorter drags cancel back to
		    		// ReadyForShot.
		    		if(shotPower >= 400)
		    		{
		    			shoting();		    			
		    		}
		    		else
		    		{
		    			reset();
		    		}
		    	}
		    	// Release reports false even when a shot was launched.
		    	return false;
		    case MotionEvent.ACTION_MOVE:
		    	if(state == ParamAdjust)
		    	{
		    		endPos.set(event.getX(), event.getY());
		    		shotAngle = calculateAngle();
		    		shotPower = calculatePower();
		    		isTouch=true;
		    	}
		    	break;
		    }
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}
	
	//教小手开关
	protected void dragHereTip()
    {
        //Check
        if (CCGlobal.gDragHereTipCount == 0){
        	return;
        }
        if (!cScene.cFingerAnimation.isEnforceShow()){
        	return;
        }
        // Continues only when the press x lies in 376..424 and its y is at most 264, after the tip
        // count and forced-visible checks above.
        if ((firstPos.x - 10 > 414) || (firstPos.x +10 < 386)){
        	return;
        }
        if (firstPos.y-10 > 254){
        	return;
        }
        //Hide
        CCPub.saveDragHereTip();
        // The tip is saved as seen before being hidden, so a later ReadyShoting sees the updated
        // CCGlobal.gDragHereTipCount.
        cScene.cFingerAnimation.enforceHide();
    }
}
