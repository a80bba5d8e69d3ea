/*
 * Runs a bonus banner effect as a state machine. init sets positions and starts a vertical scale
 * pop, a short hold follows, and then the banner fades while a second sprite flies left, sends one
 * message on arrival and fades too. onUpdate advances the current state and draws on every call.
 * isEnd is true once both sprites are fully transparent, and also before the first init, since the
 * constructor starts in Completed.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.pub.CCPub;
import com.dalretec.gbd.Gbd;

public class CCEffectBonus implements IEffect
{

	protected static final float AlphaFadeSpeed = 2f;
	protected static final int Completed = 0;
	protected static final int ScaleTransform = 1;
	protected static final int Standby = 2;
	protected static final int CleanAnimation = 3;
	protected static final float StandbyTime = 0.5f;
	
	protected static final float ScaleYMax = 1.3f;
	protected static final float ZoomInSpeed = 5.3f;
	protected static final float ZoomOutSpeed = 5f;
	
	protected static final float charFlyAccele = 1800f;
	protected static final float charFlySpeed = 400f;
	protected static final float charFlySpeedMax = 1600f;
	
	protected float bonusAlpha;
	protected float charAlpha;
	protected int bonusX,bonusY;
	protected float charX,charY;
	
	protected int bonusNum;
	protected int state;
	protected float time;
	
	protected float scaleY;
	protected boolean scaleDir;
	
	protected float flySpeed;
	protected boolean isSendMsg;
	
	public CCEffectBonus()
	{
		setState(Completed);
	}
	
	@Override
	public void init(int type)
	{
		bonusX = 169;
		bonusY = 23;
		bonusAlpha = 1f;

		charAlpha = 1f;
		charX = 169+12;
		charY = 23;
		
		// type picks the flying sprite as 69+type and the message code: 7 for type 0, 8 otherwise.
		bonusNum = type;
		scaleY = 0f;
		
		time = 0f;
		flySpeed = charFlySpeed;
		scaleDir = false;
		isSendMsg = false;
		setState(ScaleTransform);
	}
	
	@Override
	public void onUpdate(float deltatime) 
	{
		switch (state) 
		{
			case ScaleTransform:
				scaleTransform(deltatime);
				break;
			case Standby:
				standby(deltatime);
				break;
			case CleanAnimation:
				cleanAnimation(deltatime);
				break;
			//Completed
			case Completed:
			default:
				break;
		}
		draw();
	}

	protected final void setState(int s)
	{
		state = s;
	}
	
	/**
	 * scaleY rises from 0 to 1.3 at 5.3 per second, about 0.25 seconds, then falls to 1 at 5 per
	 * second, about 0.06 seconds, before Standby.
	 */
	protected final void scaleTransform(float deltatime)
	{
		if(!scaleDir)
		{
			scaleY += ZoomInSpeed*deltatime;
			if(scaleY>=ScaleYMax)
			{
				scaleY = ScaleYMax;
				scaleDir = true;
			}
		}
		else
		{
			scaleY -= ZoomOutSpeed*deltatime;
			if(scaleY<=1.0f)
			{
				scaleY = 1.0f;
				setState(Standby);
			}
		}
	}
	
	protected final void standby(float deltatime)
	{
		time += deltatime;
		if(time >= StandbyTime)
		{
			setState(CleanAnimation);
		}
	}
	
	protected final void cleanAnimation(float deltatime)
	{
		bonusAlpha -= AlphaFadeSpeed*deltatime;
		// Clamping to exactly zero lets the equality test below end the effect.
		if(bonusAlpha<0f)
		{
			bonusAlpha = 0f;
		}
		
		// Speed starts at 400 and gains 1800 per second, reaching the 1600 cap after about 0.67
		// seconds.
		if(flySpeed<charFlySpeedMax)
		{
			flySpeed = flySpeed+(charFlyAccele*deltatime);
			if(flySpeed>=charFlySpeedMax)
				flySpeed = charFlySpeedMax;
		}
		charX -= flySpeed*deltatime;
		if(charX<=95)
		{
			charX = 95;
			// The flag sends the message only on the first frame at x 95, although the sprite
			// stays there for the rest of its fade.
			if(!isSendMsg)
			{
				isSendMsg = true;
				CCPub.cMessageMgr.SendMessage(0,bonusNum==0?7:8,0);
			}
			charAlpha -= AlphaFadeSpeed*deltatime;
			if(charAlpha<0f)
			{
				charAlpha = 0f;
			}
		}
		
		if(bonusAlpha==0f && charAlpha==0f)
		{
			setState(Completed);
		}
		
	}
	
	protected final void draw()
	{
		//write BONUS
		if(bonusAlpha > 0f)
		{
			Gbd.canvas.writeSprite(68,bonusX,bonusY,3,1f,1f,1f,bonusAlpha,1f,scaleY,0f,false,false);
		}
		
		Gbd.canvas.writeSprite(69+bonusNum,charX,charY,3,1f,1f,1f,charAlpha,1f,scaleY,0f,false,false);
	}
	
	@Override
	public boolean isEnd() 
	{
		if(state == Completed)
			return true;
		else
			return false;
	}

	@Override
	public void clean() 
	{
		setState(Completed);
	}
}
