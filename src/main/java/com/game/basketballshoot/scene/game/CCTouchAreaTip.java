/*
 * Shows a timed, half-transparent frame that marks the touch area. onEnter starts it, onUpdate
 * counts its time and hides it after AnimationTime seconds, and draw paints corner bars only in
 * the depth-6 pass while it is visible. init must run before first use, because it sets the colour
 * to half-transparent white and clears the timer; the constructor only builds the rectangles.
 * onTouchEvent never consumes an event.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.utils.CCShapeRenderer;
import com.dalretec.gbd.math.Rectangle;

public class CCTouchAreaTip implements ITouch 
{

	protected static final float AnimationRate = 0.35f;
	
	protected static final  int FrameRangeTotal = 3;
	protected static final  int FrameSize = 5;
	protected static final  float AnimationTime = 3f;
	protected Rectangle touchRc,rangeRc[];
	
	protected float time = 0f;
	protected CCShapeRenderer cRenderer = new CCShapeRenderer();
	
	protected boolean isVisible;
	protected float red,green,blue,alpha;
	
	public CCTouchAreaTip()
	{
		final int topleftx = 30;
		final int toplefty = 30;
		final int bottomrightx = 740 + topleftx;
		final int bottomrighty = 420 + toplefty;
		touchRc = new Rectangle(-1f,-1f,-1f,-1f);
		rangeRc = new Rectangle[FrameRangeTotal];
		// each nested frame shrinks by a share of the half size
		final int offsetX = ((bottomrightx - topleftx)/2)/FrameRangeTotal;
		final int offsetY = ((bottomrighty - toplefty)/2)/FrameRangeTotal;
		
		for(int i=0;i<FrameRangeTotal;i++)
		{
			rangeRc[i] = new Rectangle(topleftx+(i*offsetX),toplefty+(i*offsetY),(bottomrightx-topleftx)-i*offsetX*2,(bottomrighty-toplefty)-i*offsetY*2);
		}
	}

	public void init()
	{
		time = 0f;
		isVisible = false;
		red = 1f;
		green = 1f;
		blue = 1f;
		alpha = 0.5f;
	}
	
	public void onUpdate(float deltatime)
	{
		if(isVisible)
		{
			time += deltatime;
			if(time>=AnimationTime)
			{
				// Hitting the limit hides the tip for good; only a later onEnter, which resets
				// time to zero, shows it again.
				time = AnimationTime;
				isVisible = false;
			}
		}
	}
	
	public void onEnter()
	{
		// A call while the tip is already showing leaves its timer running instead of restarting
		// it.
		if(!isVisible)
		{
			time = 0f;
			isVisible = true;
		}
	}
	
	public void hide()
	{
		isVisible = false;
	}
	
	public void draw(int depth)
	{
		if(depth==6)
		{
			if(isVisible)
			{
				cRenderer.setColor(red, green, blue, alpha);
				cRenderer.begin(CCShapeRenderer.ShapeType.FilledRectangle);
				
				int width = 160;
				int height = 100;
				
				// corner brackets of the touch area
				cRenderer.filledRect(30f,30f,width,FrameSize);
				cRenderer.filledRect(610,30f,width,FrameSize);
				cRenderer.filledRect(30f,450f,width,FrameSize);
				cRenderer.filledRect(615,450f,width,FrameSize);

				cRenderer.filledRect(30f,30f,FrameSize,height);
				cRenderer.filledRect(30f,350,FrameSize,height);
				cRenderer.filledRect(770f,30f,FrameSize,height);
				cRenderer.filledRect(770f,350,FrameSize,height);
				
				cRenderer.end();
				Gbd.canvas.flush();
			}
		}
	}

	@Override
	public boolean onTouchEvent(CCTouchEvent cEvent) 
	{
		return false;
	}
	
}
