/*
 * Runs the level-complete screen as a three-state machine. init adds the level's shots, hits and
 * score to the CCGlobal totals but keeps the old total score for display. onUpdate first waits 1.5
 * s, then counts the level score into the displayed total chunk by chunk while a sound repeats.
 * Only when the remaining count reaches zero does it show the ads and create and register the Menu
 * and Next buttons. Every frame ends with draw, which renders the round number, accuracy with a
 * trend arrow, and the score rows.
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

public class CCGamePass {
	/**
	 * These state values are stored in state and switched on in onUpdate; the code only moves
	 * forward through DelayCount, CountScore and WaitUserSelect.
	 */
	protected static final int DelayCount = 0;
	protected static final int CountScore = 1;
	protected static final int WaitUserSelect = 2;
	
	protected static final float DelayCountTime = 1.5f;
	
	/**
	 * Digit sprite ids indexed by digit value 0 to 9; CCGameFail uses these lists as well.
	 */
	public static final int[] AccuracyNumList = {
		147, 148, 149, 150, 151,
		152, 153, 154, 155, 156
	};
	public static final int[] ScoreWhiteNumList = {
		158, 159, 160, 161, 162,
		163, 164, 165, 166, 167
	};
	public static final int[] ScoreYellowNumList = {
		168, 169, 170, 171, 172,
		173, 174, 175, 176, 177
	};
	protected static final float[][] MenuBtnData = { 
		{ CCButton.BtnMenu, 256, 528, 256, 412, 0.25f, 0.05f, 7, 1 },
		{ CCButton.BtnNext, 544, 528, 544, 412, 0.25f, 0.05f, 7, 1 },
	};
	protected static final int[] btnAdOffset = { -48, -48 };			
	protected int adOffset;
	protected CCButton[] cButton = new CCButton[2];
	private int curLevelScore;
	private int totalScore;
	private int highScore;
	private int countScore;
	private int state;
	private int oldAccuracy;
	private int nowAccuracy;
	protected float roundX;
	protected float roundY;
	protected float roundNumX;
	/**
	 * Seconds spent in the current state; delayCount resets it on leaving, and countScore reuses
	 * it as the sound timer.
	 */
	private float time;
	
	public CCGamePass() {
		for (int i = 0; i < cButton.length; i++)
			cButton[i] = new CCButton();
	}

	public void init() {
		CCMain.cTouchDispatcher.init();
		
		// Taken before the level is added: 40 hits of 50 shots gives 80, and after a level of 10
		// hits in 10 shots the new value is 50 of 60, or 83, so draw shows the rising arrow.
		oldAccuracy = (int)((float)CCGlobal.gTotalHitCount/CCGlobal.gTotalShot*100);
		if(CCHomeAdsInterface.getAdView().isRecvAd())
			adOffset = -40;
		else
			adOffset = 0;
		roundX = 259+1;
		// Level numbers of 10 or more have two digits, so the label moves 24 units left, from 260
		// to 235.
		if(CCGlobal.gLevel+1 > 9)
			roundX = 259-24;
		roundY = 110-1;
		// The round number is drawn starting at the right edge of sprite 125's hit box.
		roundNumX = roundX + Gbd.canvas.getSprite(125).getXHitR();
		
		CCGlobal.gTotalShot += CCGlobal.gLevelShot;
		CCGlobal.gTotalHitCount += CCGlobal.gLevelHitCount;
		nowAccuracy = (int)((float)CCGlobal.gTotalHitCount/CCGlobal.gTotalShot*100);
		curLevelScore = CCGlobal.gLevelScore;
		// countScore holds the amount still to transfer, while totalScore keeps the pre-level
		// total so the displayed total counts up from there.
		countScore = curLevelScore;
		totalScore = CCGlobal.gTotalScore;
		CCGlobal.gTotalScore += curLevelScore;
		if(CCGlobal.gTotalScore > CCGlobal.gHighScore)
			CCGlobal.gHighScore = CCGlobal.gTotalScore;
		highScore = CCGlobal.gHighScore;
		
		// These globals are set to this level's values, not summed, before customStatistics1 runs.
		CCGlobal.gTotalBonus = CCGlobal.gLevelBonus;
		CCGlobal.gTotalComboCount = CCGlobal.gLevelComboCount;
		CCPub.customStatistics1();

		// Only ready is called here; init and touch registration wait until counting ends in
		// countScore.
		for (CCButton tButton : cButton)
			tButton.ready();
		
		time = 0;
		setState(DelayCount);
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
		
	protected void setState(int state) {
		this.state = state;
	}
	

	public void onUpdate(float deltatime) {
		if(CCHomeAdsInterface.getAdView().isRecvAd())
			adOffset = -40;
		else
			adOffset = 0;
		
		switch (state) {
		case DelayCount:
			delayCount(deltatime);
			break;
		case CountScore:
			countScore(deltatime);
			break;
		case WaitUserSelect:
			waitUserSelect(deltatime);
			break;
		default:
			break;
		}
		draw();
	}
	
	protected void delayCount(float deltatime) {
		time += deltatime;
		if (time >= DelayCountTime) {
			setState(CountScore);
			time = 0;
		}
	}
	
	protected void countScore(float deltatime) {
		// time is 0 on the first CountScore frame because delayCount resets it, so the sound plays
		// at once; it plays again each time time reaches 0.25 s and is reset, which at 0.1 s
		// frames means every third frame.
		if(time == 0)
			CCMedia.playCountDown();
		time += deltatime;
		if(time >= 0.25)
			time = 0;
		
		// CCPub.getCountDownNum sets how much moves per frame, and the displayed total grows by
		// exactly the amount countScore loses.
		int data = CCPub.getCountDownNum(countScore);
		countScore -= data;
		totalScore += data;
		// Only an exact zero ends the counting; this block runs once because the state changes
		// right after it.
		if(countScore == 0)
		{
			CCHomeAdsInterface.showHomeAdsInGame();
			CCHomeAdsInterface.showInterstitialAdsInGame();
			setState(WaitUserSelect);
			initMenuBtn();
			for (CCButton tButton : cButton)
				CCMain.cTouchDispatcher.addTouchListenner(tButton);
		}
	}
	
	protected void waitUserSelect(float deltatime) {
		int i=0;
		 for (CCButton tButton : cButton)
		{
			tButton.onUpdate(deltatime);
			if(CCHomeAdsInterface.getAdView().isRecvAd())
				tButton.setBtnYOffset(btnAdOffset[i]);
			else
				tButton.setBtnYOffset(0);
			i++;
		}
	}

	protected void draw() {
		// background
		Gbd.canvas.writeSprite(124, 
				400, 240, 6, 
				1, 1, 1, 1, 401, 7, 0, false, false);
		Gbd.canvas.writeSprite(22, 
				400, 214+adOffset, 6);
		
		// The "round" label is drawn with the level number beside it, both following adOffset.
		Gbd.canvas.writeSprite(125, 
				roundX, roundY+adOffset, 6);
		
		CCUIDraw.drawDecimal(CCGlobal.gLevel+1, 
				(int)roundNumX, (int)roundY+adOffset+4, 6, 50, CCUIDraw.ALIGN_LEFT, 1, 1, CCRoundAnimation.RoundNumberList);
		
		// Rows are 44 apart starting at 189, so without an ad they sit at 189, 233, 277 and 321;
		// accuracy and level score use 17-wide digits, the totals 20.
		int y = 189 + adOffset, charW = 17;
		Gbd.canvas.writeSprite(143, 
				334, y, 6);
		CCUIDraw.drawDecimal(nowAccuracy, 
				564, y, 6, charW, CCUIDraw.ALIGN_RIGHT, AccuracyNumList);
		Gbd.canvas.writeSprite(157, 
				585, y, 6);
		// Equal accuracies draw no arrow.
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
				586, y, 6, charW, CCUIDraw.ALIGN_RIGHT, AccuracyNumList);
		
		charW = 20;
		y += 44;
		Gbd.canvas.writeSprite(145, 
				334, y, 6);
		CCUIDraw.drawDecimal(totalScore, 
				585, y, 6, charW, CCUIDraw.ALIGN_RIGHT, ScoreYellowNumList);
		
		y += 4 + 40;
		Gbd.canvas.writeSprite(146, 
				334, y, 6);
		CCUIDraw.drawDecimal(highScore, 
				585, y, 6, charW, CCUIDraw.ALIGN_RIGHT, ScoreWhiteNumList);
	}

}
