/*
 * Shows the rate prompt with rate, later and don't-show buttons, registering them with the touch
 * dispatcher in onEnter. onUpdate updates the buttons and draws the panel each frame. While the ad
 * view reports a received ad, the buttons shift up 48 and the panel sprites 40. PopUpRateTime and
 * PopUpRateLevel are not read in this class.
 */
package com.game.basketballshoot.scene.game;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.dalretec.gbd.Gbd;

public class CCRate
{
	public static final int PopUpRateTime = 8;
	public static final int PopUpRateLevel = 5;
	/**
	 * Each row is the button id followed by the positions and timings passed to CCButton.init in
	 * column order; a nonzero last column becomes true.
	 */
	protected static final float[][] MenuBtnData = {
													{CCButton.BtnRate, 206, 528, 206, 412, 0.25f, 0.05f, 7, 1 },
													{CCButton.BtnLater, 400, 528, 400, 412, 0.25f, 0.05f, 7, 1 },
													{CCButton.BtnRateDontShow, 594, 531, 594, 415, 0.25f, 0.05f, 7, 1 }};	
	protected static final int[] btnAdOffset = {-48, -48, -48}; 
	protected int adOffset;
	
	protected CCButton[] cButton;
	
	public CCRate()
	{
		cButton = new CCButton[3];
		for (int i = 0; i < 3; i++)
		{
			cButton[i] = new CCButton();
		}
	}
	
	public void onEnter()
	{
		
		CCMain.cTouchDispatcher.init();
		
		if(CCHomeAdsInterface.getAdView().isRecvAd())
		{		
			adOffset = -40;
		}
		else
		{
			adOffset = 0;
		}
		
		initMenuBtn();
		
		for (CCButton b : cButton)
		{
			CCMain.cTouchDispatcher.addTouchListenner(b);
		}
	}

	
	protected void initMenuBtn()
	{
		final int c = MenuBtnData.length;
		
		for (int i = 0; i < c; i++)
		{
			cButton[i].init((int)MenuBtnData[i][0], (int)MenuBtnData[i][1], 
							(int)MenuBtnData[i][2], (int)MenuBtnData[i][3],
							(int)MenuBtnData[i][4], MenuBtnData[i][5], MenuBtnData[i][6],
							(int)MenuBtnData[i][7], MenuBtnData[i][8] != 0);			
			if(CCHomeAdsInterface.getAdView().isRecvAd())
			{
				cButton[i].setBtnYOffset(btnAdOffset[i]);
			}	
		}
	}
	
	/**
	 * Ad state is read again every frame, so the layout follows an ad appearing or disappearing.
	 * Here the offset is also reset to 0, which initMenuBtn never does.
	 */
	public void onUpdate(float deltatime)
	{
		if(CCHomeAdsInterface.getAdView().isRecvAd())
		{		
			adOffset = -40;
		}
		else
		{
			adOffset = 0;
		}
		
		for (int i = 0; i < 3; i++)
		{
			cButton[i].onUpdate(deltatime);
			if(CCHomeAdsInterface.getAdView().isRecvAd())
			{
				cButton[i].setBtnYOffset(btnAdOffset[i]);
			}
			else
			{
				cButton[i].setBtnYOffset(0);
			}
		}
		
		draw();
	}
	
	
	public void draw()
	{
		final int depth = 6;
		Gbd.canvas.writeSprite(124, 400 , 240, depth, 1, 1, 1, 1, 401, 7, 0, false, false);
		
		Gbd.canvas.writeSprite(22, 400, 214 + adOffset, depth);
		
		Gbd.canvas.writeSprite(28, 358, 138 + adOffset, depth);
		Gbd.canvas.writeSprite(29, 584, 138 + adOffset, depth);
		Gbd.canvas.writeSprite(30, 400, 262 + adOffset, depth);
		
	}
	
	
}
