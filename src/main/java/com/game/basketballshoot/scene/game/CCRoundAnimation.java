/*
 * Plays the intro for each round. A frame bar opens while the "round N" label zooms past 1.5 and
 * settles at 1, then holds 0.5 s. Next the "go" sprite zooms in the same way while the round label
 * shrinks away, and holds 0.2 s. Finally the frame and "go" fade out and a message is sent through
 * CCPub. onUpdate advances the current state and then draws, and init resets everything before
 * each round.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.ui.CCUIDraw;
import com.dalretec.gbd.Gbd;

public class CCRoundAnimation
{
	/**
	 * Sprite ids for the digits 0 to 9, passed to drawDecimal.
	 */
	public static final int[] RoundNumberList = {127, 128, 129, 130, 131, 132, 133, 134, 135, 136};
	
	protected static final float AlphaFadeSpeed = 6;
	protected static final float FontHalfHeight = 30;
	protected static final float RoundZoomInSpeed = 5.3f;
	protected static final float RoundZoomOutSpeed = 5f;
	protected static final float GoZoomInSpeed = 4.6f;
	protected static final float GoZoomOutSpeed = 4.2f;
	protected static final float RoundStandbyTime = 0.5f;
	protected static final float GoStandbyTime = 0.2f;
	protected static final float RoundScaleMax = 1.5f;
	protected static final float GoScaleMax = 1.5f;
	
	protected static final int RoundScaleTransform = 0;
	protected static final int RoundStandby = 1;
	protected static final int GoScaleTransform = 2;
	protected static final int GoStandby = 3 ;
	protected static final int CleanAnimation = 4;
	
	protected int state;
	protected float alpha;
	protected float time;
	protected float frameScaleY;
	protected float roundScale;
	protected float goScale;
	protected float roundX;
	protected float roundY;
	protected float roundNumX;
	protected float goX;
	protected float goY;
	protected boolean scaleDir;
	
	public void init()
	{
		frameScaleY = 0;
		roundScale = 0;
		goScale = 0;
		alpha = 1;
		time = 0;
		// From round 10 on (gLevel + 1 > 9), the label moves 25 units left to make room for the
		// second digit.
		roundX = 270;
		if((CCGlobal.gLevel + 1) > 9)
			roundX -= 25;
		
		roundY = 240;
		// The number starts at the right hit edge of the label sprite 125.
		roundNumX = roundX + Gbd.canvas.getSprite(125).getXHitR();
		
		goX = 400;
		goY = roundY;
		
		scaleDir = false;
		
		setState(RoundScaleTransform);
	}
	
	public void onUpdate(float deltatime)
	{
		switch(state)
		{
		case RoundScaleTransform:
			roundScaleTransform(deltatime);
			break;
			
		case RoundStandby:
			roundStandby(deltatime);
			break;
			
		case GoScaleTransform:
			goScaleTransform(deltatime);
			break;
			
		case GoStandby:
			goStandby(deltatime);
			break;
			
		case CleanAnimation:
			cleanAnimation(deltatime);
			break;
			
		default:
			break;
		}
		
		draw();
	}
	
	/**
	 * Example at 60 fps (deltatime about 0.0167): roundScale grows about 0.088 per frame and
	 * reaches 1.5 in about 17 frames, frameScaleY is capped at 1 after about 12 frames, and the
	 * shrink back to 1 at 5 per second takes 0.1 s.
	 */
	protected final void roundScaleTransform(final float deltatime)
	{
		if(!scaleDir)
		{
			frameScaleY += RoundZoomInSpeed * deltatime;
			if(frameScaleY > 1)
			{
				frameScaleY = 1;
			}
			
			roundScale += RoundZoomInSpeed * deltatime;
			if(roundScale > RoundScaleMax)
			{
				roundScale = RoundScaleMax;
				scaleDir = true;
			}
		}
		else
		{
			roundScale -= RoundZoomOutSpeed * deltatime;
			if(roundScale < 1)
			{
				roundScale = 1;
				// scaleDir is cleared so goScaleTransform starts in its zoom-in direction.
				scaleDir = false;
				setState(RoundStandby);
			}
		}
	}
	
	protected final void roundStandby(final float deltatime)
	{
		time += deltatime;
		if(time >= RoundStandbyTime)
		{
			time = 0;
			setState(GoScaleTransform);
		}
	}
	
	protected final void goScaleTransform(final float deltatime)
	{
		if(!scaleDir)
		{
			goScale += GoZoomInSpeed * deltatime;		
			if(goScale > GoScaleMax)
			{
				goScale = GoScaleMax;
				scaleDir = true;
			}		
			
			// The round label shrinks at the rate "go" grows and is clamped at 0, where draw stops
			// showing it.
			roundScale -= GoZoomInSpeed * deltatime;
			if(roundScale < 0)
			{
				roundScale = 0;
			}
		}
		else
		{
			goScale -= GoZoomOutSpeed * deltatime;
			if(goScale < 1)
			{
				goScale = 1;
				scaleDir = false;
				setState(GoStandby);
			}
		}
		
		
		// While goScale is below 1, both labels ride higher: goScale 0.5 gives deltaY 15, goY 225
		// and roundY 255; above 1 they sit at 240 and 270.
		float deltaY;
		if(goScale <= 1)
		{
			deltaY = FontHalfHeight * (1 - goScale);
		}
		else
		{
			deltaY = 0;
		}
		
		goY = 240 - deltaY;
		roundY = 270 - deltaY;
	}
	
	protected final void goStandby(final float deltatime)
	{
		time += deltatime;
		
		if(time >= GoStandbyTime)
		{
			time = 0;
			
			setState(CleanAnimation);
			CCMedia.playGameStart();
		}
	}	
	
	protected final void cleanAnimation(final float deltatime)
	{
		alpha -= AlphaFadeSpeed * deltatime;
		if(alpha < 0)
		{
			alpha = 0;
			// Once alpha is clamped to 0, message (0, 2, 0) is sent through CCPub.cMessageMgr.
			CCPub.cMessageMgr.SendMessage(0, 2, 0);
		}
	}
	
	protected final void draw()
	{
		// The frame fades with alpha and is scaled vertically by frameScaleY, so it opens from a
		// flat line.
		Gbd.canvas.writeSprite(124, 400 , 240, 6, 1, 1, 1, alpha, 401, frameScaleY, 0, false, false);
		if(roundScale > 0 )
		{
			Gbd.canvas.writeSprite(125, roundX, roundY, 6, 1, 1, 1, 1, 1, roundScale, 0, false, false);
			CCUIDraw.drawDecimal(CCGlobal.gLevel + 1, (int)roundNumX, (int)roundY + 4, 6, 50, CCUIDraw.ALIGN_LEFT, 1, roundScale, RoundNumberList);
		}
		if(goScale > 0)
		Gbd.canvas.writeSprite(126, goX, goY, 6, 1, 1, 1, alpha, 1, goScale, 0f, false, false);
	}
	
	
	
	
	protected final void setState(int state)
	{
		this.state = state;
	}
}
