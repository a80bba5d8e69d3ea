/*
 * Shows a popup with a count. init stores the count and starts an accelerating zoom that also
 * slides the sprite up from y 193 to 115; the popup then holds for 1.25 seconds and fades at 2.5
 * per second until Completed. draw runs on every update and places the count beside a fixed
 * sprite, with offsets chosen by whether the count has one digit or more.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.ui.CCUIDraw;
import com.dalretec.gbd.Gbd;

public class CCEffectClean implements IEffect
{

	protected static final float AlphaFadeSpeed = 2.5f;
	protected static final int Completed = 0;
	protected static final int ScaleTransform = 1;
	protected static final int Standby = 2;
	protected static final int CleanAnimation = 3;
	protected static final float StandbyTime = 1.50f-0.25f;
	protected static final float ZoomInTime = 0.35f;
	
	protected float cleanX,cleanY;
	protected float startY,targetY;
	protected float scale;
	
	protected int state;
	protected float alpha;
	protected float time;
	protected float timeInc;
	protected int cleanCount;
	
	protected static final int CleanNumberList[] = 
	{
		106,107,108,109,110,111,112,113,114,115,116
	};
	
	public CCEffectClean()
	{
		setState(Completed);
	}
	
	protected void setState(int s)
	{
		state = s;
	}
	
	@Override
	public void init(int cleancount) 
	{
		setState(ScaleTransform);
		cleanX = 104;
		cleanY = 193;
		startY = 193;
		targetY = 115;
		scale = 0f;
		time = 0f;	
		alpha = 1f;
		timeInc = 1f;
		cleanCount = cleancount;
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
	
	protected final void scaleTransform(float deltatime)
	{
		float animationTime;
		// timeInc grows 1.2 times every frame, so the zoom length depends on the frame count. At
		// 1/60 second per frame, the summed steps first pass 0.35 after 10 frames.
		time += timeInc*deltatime;
		timeInc *= 1.2f;
		if(time>=ZoomInTime)
		{
			time = 0f;
			animationTime = ZoomInTime;
			scale = 1f;
			setState(Standby);
		}
		else
		{
			animationTime = time;
			scale = animationTime/ZoomInTime;
		}
		
		// Y moves in step with the zoom: halfway through, cleanY is 193 + 0.5 * (115 - 193) = 154.
		cleanY = startY+((animationTime/ZoomInTime) * (targetY-startY));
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
		alpha -= AlphaFadeSpeed*deltatime;
		if(alpha<=0f)
		{
			alpha = 0f;
			setState(Completed);
		}
	}
	
	protected void draw()
	{
		Gbd.canvas.writeSprite(104,cleanX,cleanY,3,1f,1f,1f,alpha,scale,scale,0f,false,false);
		int disX,disY,cleanCountX;
		// With cleanX 104, one digit puts the leading sprite at x 96 and the digits at 110; longer
		// counts use 81 and 97.
		if(cleanCount<10)
		{
			disX = (int)(cleanX-10.0f+2f);
			disY = (int)(cleanY+8f);
			cleanCountX = (int)(cleanX+4f+2f);
		}
		else
		{
			disX = (int)(cleanX-23f);
			disY = (int)(cleanY+12f);
			cleanCountX = (int)(cleanX-7f);
		}
		// Entry 10 of CleanNumberList is drawn on its own, and the whole list is passed to
		// drawDecimal as its sprite table.
		Gbd.canvas.writeSprite(CleanNumberList[10],disX,disY,3,1f,1f,1f,alpha,scale,scale,0f,false,false);
		CCUIDraw.drawDecimal(cleanCount, cleanCountX, (int)(cleanY+8f),3,13,CCUIDraw.ALIGN_LEFT, scale, scale, alpha, CleanNumberList);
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
