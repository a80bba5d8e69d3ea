/*
 * Shows a fixed sprite at (175,130) that zooms from 0 to full size at 5.3 per second, about 0.19
 * seconds, holds for 1 second, then fades at 2.5 per second, 0.4 seconds, before isEnd turns true.
 * onUpdate draws on every call, including in Completed, where alpha or scale is zero.
 */
package com.game.basketballshoot.scene.game.effects;

import com.dalretec.gbd.Gbd;

public class CCEffectLucky implements IEffect
{

	protected static final float AlphaFadeSpeed = 2.5f;
	protected static final int Completed = 0;
	protected static final int ScaleTransform = 1;
	protected static final int Standby = 2;
	protected static final int CleanAnimation = 3;
	protected static final float StandbyTime = 1.0f;
	protected static final float ZoomInSpeed = 5.3f;
		
	protected int luckyX,luckyY;
	protected float scale;
	protected int state;
	protected float alpha;
	protected float time;
	
	public CCEffectLucky()
	{
		setState(Completed);
	}
	
	protected void setState(int s)
	{
		state = s;
	}
	
	/**
	 * type is ignored; every init restarts the same animation from scale 0 and full opacity.
	 */
	@Override
	public void init(int type) 
	{
		luckyX = 175;
		luckyY = 130;
		time = 0f;	
		scale = 0f;
		alpha = 1f;
		setState(ScaleTransform);
	}

	@Override
	public void onUpdate(float deltatime) 
	{
		switch (state) 
		{
			//Zoom in
			case ScaleTransform:
				scaleTransform(deltatime);
				break;
			//waitting
			case Standby:
				standby(deltatime);
				break;
			//alpha fade out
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
	
	protected final void scaleTransform(float deltatime)
	{
		scale += ZoomInSpeed*deltatime;
		if(scale>=1.0f)
		{
			scale = 1.0f;
			setState(Standby);
		}
	}
	
	/**
	 * time is reset only by init, so the hold happens once per run.
	 */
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
		alpha -= AlphaFadeSpeed*deltatime;
		if(alpha<=0f)
		{
			alpha = 0f;
			setState(Completed);
		}
	}
	
	protected void draw()
	{
		Gbd.canvas.writeSprite(105,luckyX,luckyY,3,1f,1f,1f,alpha,scale,scale,0f,false,false);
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
