/*
 * Runs the end-of-game screen for a failed level. init adds the level's shots, hits and score to
 * the CCGlobal running totals and keeps copies of the values to display. It then updates the high
 * score, picks a sound and registers two buttons. After that, each onUpdate frame pulses the
 * new-high-score badge, keeps the buttons lifted while an ad is shown, and redraws the panel. init
 * must run before onUpdate, because draw only reads fields that init fills.
 */
package com.game.basketballshoot.scene.game;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.dalretec.gbd.Gbd;

public class CCGameFail {
	protected static final float NewScaleMax = 1.3f;
	protected static final float NewScaleMin = 0.9f;
	protected static final float NewZoomIn = 1.0f;
	protected static final float NewZoomOut = 1.0f;

	/**
	 * Each row is cast and passed to CCButton.init column by column; the first column is the
	 * button type, and a nonzero last column is passed as true.
	 */
	protected static final float[][] MenuBtnData = { 
		{ CCButton.BtnMenu, 256, 528, 256, 412, 0.25f, 0.05f, 7, 1 },
		{ CCButton.BtnRestart, 544, 528, 544, 412, 0.25f, 0.05f, 7, 1 },
	};
	/**
	 * Indexed in step with cButton and MenuBtnData, and applied as the button's y offset only
	 * while an ad has been received.
	 */
	protected static final int[] btnAdOffset = { -48, -48 };
	/**
	 * Drives the scale pulse in onUpdate and the badge in draw; it stays false until init compares
	 * the high score.
	 */
	protected boolean isNewHighScore = false;
	protected int adOffset;
	protected CCButton[] cButton = new CCButton[2];
	protected float roundX;
	protected float roundY;
	protected float roundNumX;
	/**
	 * newScale changes by newScaleInc per second and reverses direction at NewScaleMax and
	 * NewScaleMin.
	 */
	protected float newScale;
	protected float newScaleInc;
	
	private int oldAccuracy;
	private int nowAccuracy;
	private int curLevelScore;
	private int totalScore;
	private int highScore;

	public CCGameFail() {
		for (int i = 0; i < cButton.length; i++)
			cButton[i] = new CCButton();
	}

	public void init() {
		isNewHighScore = false;
		CCMain.cTouchDispatcher.init();
		// While an ad is showing, the whole panel is drawn 40 units higher.
		if(CCHomeAdsInterface.getAdView().isRecvAd())
			adOffset = -40;
		else
			adOffset = 0;
				
		// Taken before this level is added, so draw can compare old and new accuracy; when both
		// counts are zero the float division gives NaN, which the int cast turns into 0.
		oldAccuracy = (int)((float)CCGlobal.gTotalHitCount/CCGlobal.gTotalShot*100);
		roundX = 259+1;
		if(CCGlobal.gLevel+1 > 9)
			roundX = 259-24;
		roundY = 120-1;
		roundNumX = roundX + Gbd.canvas.getSprite(125).getXHitR();
		
		CCGlobal.gTotalShot += CCGlobal.gLevelShot;
		CCGlobal.gTotalHitCount += CCGlobal.gLevelHitCount;
		nowAccuracy = (int)((float)CCGlobal.gTotalHitCount/CCGlobal.gTotalShot*100);
		curLevelScore = CCGlobal.gLevelScore;
		CCGlobal.gTotalScore += curLevelScore;
		// gHighScore is raised first so that the local-score check below sees the new total.
		if(CCGlobal.gTotalScore > CCGlobal.gHighScore)
			CCGlobal.gHighScore = CCGlobal.gTotalScore;
		totalScore = CCGlobal.gTotalScore;
		highScore = CCGlobal.gHighScore;
		
		// Reads gLocalScore[0] before upgradeLocalScore is called, so the flag reflects the list
		// as it stood on entry.
		if(CCGlobal.gHighScore > CCGlobal.gLocalScore[0])
			isNewHighScore = true;
		
		CCPub.upgradeLocalScore(totalScore);
		
		
		// A total of 10000 or more without a new high score plays no sound.
		if(isNewHighScore)
			CCMedia.playWin();
		else if(totalScore<10000)
			CCMedia.playLose();
		
		CCGlobal.init();
		CCMissionListener.gameClear();
		initMenuBtn();
		for (CCButton tButton : cButton)
			CCMain.cTouchDispatcher.addTouchListenner(tButton);
		
		// The badge starts at scale 1.0 and grows at 1.0 per second.
		newScale = NewZoomIn;
		newScaleInc = NewZoomIn;
		CCHomeAdsInterface.showHomeAdsInGame();
		CCHomeAdsInterface.showInterstitialAdsInGame();
	}

	protected void initMenuBtn() {
		for (int i = 0, count = MenuBtnData.length; i < count; i++) {
			cButton[i].init((int) MenuBtnData[i][0], (int) MenuBtnData[i][1],
					(int) MenuBtnData[i][2], (int) MenuBtnData[i][3],
					(int) MenuBtnData[i][4], MenuBtnData[i][5],
					MenuBtnData[i][6], (int) MenuBtnData[i][7],
					MenuBtnData[i][8] != 0);
			if(CCHomeAdsInterface.getAdView().isRecvAd())
				cButton[i].setBtnYOffset(btnAdOffset[i]);
		}
	}

	public void onUpdate(float deltatime) {
		if(isNewHighScore)
		{
			
			if(newScaleInc > 0)	// 先从小到大放大
			{
				// With deltatime in seconds, the badge grows from 1.0 to 1.3 in 0.3 s, is clamped
				// and reversed, shrinks to 0.9 in 0.4 s, is clamped and reversed again, and
				// repeats.
				newScale += newScaleInc*deltatime;
				if(newScale >= NewScaleMax)
				{
					newScale = NewScaleMax;					
					newScaleInc = -newScaleInc;
				}
			}
			else
			{
				newScale += newScaleInc*deltatime;
				if(newScale <= NewScaleMin)
				{
					newScale = NewScaleMin;
					newScaleInc = -newScaleInc;
				}
			}
		}
		if(CCHomeAdsInterface.getAdView().isRecvAd())
			adOffset = -40;
		else
			adOffset = 0;
		
		int i=0;
		for (CCButton tButton : cButton)
		{
			tButton.onUpdate(deltatime);
			// Once the ad is gone the offset goes back to 0, so the buttons return to their base
			// position.
			if(CCHomeAdsInterface.getAdView().isRecvAd())
				tButton.setBtnYOffset(btnAdOffset[i]);
			else
				tButton.setBtnYOffset(0);
			i++;
		}
		
		draw();
	}

	protected void draw() {
		// background
		Gbd.canvas.writeSprite(124, 
				400, 240, 6, 1, 1, 1, 
				1, 401, 7, 0, false, false);
		Gbd.canvas.writeSprite(22, 
				400, 214+adOffset, 6);
		Gbd.canvas.writeSprite(142, 
				400, 114+adOffset, 6);	
		
		int charW = 20;
		// Rows start 10 units above CCGamePass's and are 44 apart: without an ad they sit at 179,
		// 223, 267 and 311, and the rank row at 341.
		int y = 189 + adOffset - 10;
		Gbd.canvas.writeSprite(143, 
				334, y, 6);
		CCUIDraw.drawDecimal(nowAccuracy, 
				564, y, 6, 17, CCUIDraw.ALIGN_RIGHT, CCGamePass.AccuracyNumList);
		Gbd.canvas.writeSprite(157, 
				585, y, 6);
		// Sprite 179 is drawn when accuracy fell and 178 when it rose; equal values draw no arrow.
		if(oldAccuracy > nowAccuracy)
			Gbd.canvas.writeSprite(179, 
					585 + 21, y, 6);
		else if(oldAccuracy < nowAccuracy)
			Gbd.canvas.writeSprite(178, 
					585 + 21, y, 6);
		y += 44;
		Gbd.canvas.writeSprite(144, 
				334, y, 6);
		CCUIDraw.drawDecimal(curLevelScore, 
				586, y, 6, 17, CCUIDraw.ALIGN_RIGHT, CCGamePass.AccuracyNumList);
		y += 44;
		Gbd.canvas.writeSprite(145, 
				334, y, 6);
		CCUIDraw.drawDecimal(totalScore, 
				585, y, 6, charW, CCUIDraw.ALIGN_RIGHT, CCGamePass.ScoreYellowNumList);
		y += 44;
		Gbd.canvas.writeSprite(146, 
				334, y, 6);
		CCUIDraw.drawDecimal(highScore, 
				585, y, 6, charW, CCUIDraw.ALIGN_RIGHT, CCGamePass.ScoreWhiteNumList);
		// A gScoreRankId of -1 means no rank; otherwise the id is zero-based, so index 0 is shown
		// as 1.
		if(CCGlobal.gScoreRankId != -1)
		{
			y += 30;
			Gbd.canvas.writeSprite(25, 
					420, y, 6);	
			CCUIDraw.drawDecimal(CCGlobal.gScoreRankId + 1 
					, 436, y, 6, charW, CCUIDraw.ALIGN_RIGHT, CCGamePass.ScoreWhiteNumList);					
		}
		// The badge uses the last y reached, so it sits on the rank row when one is shown and on
		// the high-score row otherwise.
		if(isNewHighScore)
		{
			Gbd.canvas.writeSprite(57, 
					650, y, 6, 
					1, 1, 1, 1, newScale, newScale, 0, false, false);		
		}
					
	}
}
