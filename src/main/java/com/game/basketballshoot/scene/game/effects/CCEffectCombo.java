/*
 * Shows a combo count popup. init reads the global level combo count, takes a colour row from type
 * and a random spot, and then the popup zooms to full size at 5.3 per second, holds 1 second and
 * fades at 2 per second. placeNearBall can follow init to re-roll the spot away from the ball.
 * draw skips all drawing while alpha or scale is zero, so nothing shows before init or after the
 * fade.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.ui.CCUIDraw;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.g2d.CCCanvas;
import com.dalretec.gbd.math.MathUtils;

public class CCEffectCombo implements IEffect
{

	protected static final float AlphaFadeSpeed = 2f;
	protected static final int Completed = 0;
	protected static final int ScaleTransform = 1;
	protected static final int Standby = 2;
	protected static final int CleanAnimation = 3;
	protected static final float StandbyTime = 1.0f;
	protected static final float ZoomInSpeed = 5.3f;
		
	protected int comboX,comboY;
	protected float scale;
	protected int state;
	protected float alpha;
	protected float time;
	protected int comboNumber;
	protected int comboColor;
	
	protected static final int ComboCharactor[] = 
	{
		71,72,73
	};
	
	/**
	 * Each row holds the digit sprites for one colour, paired by index with ComboCharactor, so
	 * type must be 0, 1 or 2.
	 */
	public static final int ComboNumber[][] = 
	{
		{74,75,76,77,78,79,80,81,82,83},
		{84,85,86,87,88,89,90,91,92,93},
		{94,95,96,97,98,99,100,101,102,103}
	};
	
	public CCEffectCombo()
	{
		setState(Completed);
	}
	
	protected void setState(int s)
	{
		state = s;
	}
	
	@Override
	public void init(int type) 
	{
		comboX = MathUtils.random(200, 264);
		comboY = MathUtils.random(194, 256);
		comboColor = type;
		// The count is copied once here, so later changes to the global do not alter a running
		// popup.
		comboNumber = CCGlobal.gLevelComboCount;
		time = 0f;	
		scale = 0f;
		alpha = 1f;
		setState(ScaleTransform);
	}
	
	public void placeNearBall(int ballX,int ballY)
	{
		CCCanvas canvas = Gbd.canvas;
		comboX = MathUtils.random(200, 264);
		comboY = MathUtils.random(194, 256);
		// move the text beside the ball when it would overlap it
		if(canvas.collideSpriteonSprite(57, ballX, ballY, 71, comboX, comboY))
		{
			// The new X is the ball X plus the right hit extent of sprite 57 and the left hit
			// extent of sprite 71.
			comboX = ballX+canvas.getSprite(57).getXHitR()+canvas.getSprite(71).getXHitL();
			comboY = MathUtils.random(194, 256);
		}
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
		scale += ZoomInSpeed*deltatime;
		if(scale>=1.0f)
		{
			scale = 1.0f;
			setState(Standby);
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
		alpha -= AlphaFadeSpeed*deltatime;
		if(alpha<=0f)
		{
			alpha = 0f;
			setState(Completed);
		}
	}
	
	protected void draw()
	{
		if(alpha!=0f && scale!=0f)
		{
			Gbd.canvas.writeSprite(ComboCharactor[comboColor],comboX,comboY,1,1f,1f,1f,alpha,scale,scale,0f,false,false);
			int numberX;
			// One-digit counts start 44 left of the label and longer counts 30, drawn
			// right-aligned at comboY - 15.
			if(comboNumber<10)
				numberX = comboX-44;
			else
				numberX = comboX-30;
			CCUIDraw.drawDecimal(comboNumber, numberX, comboY-15, 1, 30, CCUIDraw.ALIGN_RIGHT, scale, scale, alpha, ComboNumber[comboColor]);
		}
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
