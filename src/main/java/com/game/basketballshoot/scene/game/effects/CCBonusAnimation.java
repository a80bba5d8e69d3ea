/*
 * Drives a one-shot pulse of the public scale: after startAnimation, onUpdate grows it by 5.3 per
 * second up to 1.5, then shrinks it by 5 per second back to 1 and goes idle.
 */
package com.game.basketballshoot.scene.game.effects;

public class CCBonusAnimation
{

	protected static final float ZoomInSpeed = 5.3f;
	protected static final float ScaleYMax = 1f+0.5f;
	protected static final float ZoomOutSpeed = 5f;
	
	public float scale;
	protected int scaleDir;
	
	public CCBonusAnimation()
	{
		scale = 1f;
		scaleDir = 0;
	}
	
	public void startAnimation()
	{
		// Only the direction changes, so scale continues from its current value.
		scaleDir = 1;
	}
	
	public void onUpdate(float deltatime)
	{
		switch (scaleDir) 
		{
			//Zoom in
			case 1:
				scale += ZoomInSpeed*deltatime;
				if(scale>=ScaleYMax)
				{
					scale = ScaleYMax;
					scaleDir = 2;
				}
				break;
			//Zoom out
			case 2:
				scale -= ZoomOutSpeed*deltatime;
				if(scale<=1.0f)
				{
					scale = 1.0f;
					scaleDir = 0;
				}
				break;
			//standby
			case 0:
			default:
				break;
		}
	}
}
