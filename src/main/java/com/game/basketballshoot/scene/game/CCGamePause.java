/*
 * Drives the pause screen. onEnter resets touch dispatch, registers five buttons and copies the
 * current mission list. It then picks the mission-mode or time-mode button layout and ad offsets
 * from gGameMode and initialises the buttons from that table. onUpdate draws the panel and updates
 * every button each frame. In mission mode the panel also lists three missions with their tips,
 * remaining counts and status markers.
 */
package com.game.basketballshoot.scene.game;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.font.CCBitmapFont;

public class CCGamePause {

	/**
	 * Mission-mode layout; each row goes to CCButton.init in column order, with a nonzero last
	 * column passed as true.
	 */
	protected static final float[][] MissionMenuBtnData = { 
			{ CCButton.BtnResume, 176, 615, 176, 375, 0.55f, 0.05f, 7, 1 },
			{ CCButton.BtnRestart, 400, 615, 400, 375, 0.55f, 0.05f, 7, 1 },
			{ CCButton.BtnMenu, 624, 615, 624, 375, 0.55f, 0.05f, 7, 1},
			{ CCButton.BtnMusicEnable, 688, 692, 688, 452, 0.55f, 0.05f, 7, 1 },	// 打开和关闭音乐
			{ CCButton.BtnSoundEnable, 772, 692, 772, 452, 0.55f, 0.05f, 7, 1 },	// 打开和关闭声音
		};
	/**
	 * Per-button y offsets used while an ad is received, indexed in step with cButton; the two
	 * audio toggles keep an offset of 0 in mission mode.
	 */
	protected static final int[] MissionBtnAdOffset = { -16, -16, -16, 0, 0};
	protected static final float[][] TimeMenuBtnData = { 
			{ CCButton.BtnResume, -80, 168, 400, 168, 0.35f, 0.05f, 7, 1},
			{ CCButton.BtnRestart, 880, 250, 400, 250, 0.35f, 0.05f, 7, 1 },
			{ CCButton.BtnMenu, -80, 332, 400, 332, 0.35f, 0.05f, 7, 1 },
			{ CCButton.BtnMusicEnable, 360, 886, 360, 406, 0.55f, 0.05f, 7, 1 },	// 打开和关闭音乐
			{ CCButton.BtnSoundEnable, 440, 886, 440, 406, 0.55f, 0.05f, 7, 1 },	// 打开和关闭声音
	};
	protected static final int[] TimeBtnAdOffset = { -32, -32, -32, -36, -36};
	
	/**
	 * Points to the Mission or Time table chosen in onEnter; both tables have five rows, matching
	 * cButton and the offset arrays.
	 */
	protected float[][] curMenuBtnData;
	protected int[] curBtnAdOffset;
	/**
	 * A copy of the first three entries of gCurMissionList taken on entry, so the panel lists the
	 * missions as they were when pause opened.
	 */
	protected int[] currentMissionGroup = new int[3];
	protected CCButton[] cButton = new CCButton[5];

	public CCGamePause() {

		for (int i = 0; i < cButton.length; i++)
			cButton[i] = new CCButton();
	}

	public void onEnter() {
		CCMain.cTouchDispatcher.init();
		// All five buttons are registered before initMenuBtn gives them types, so each layout
		// needs exactly five rows.
		for (CCButton tButton : cButton)
			CCMain.cTouchDispatcher.addTouchListenner(tButton);
		
		for(int i = 0; i < 3; i++)
			currentMissionGroup[i] = CCGlobal.gCurMissionList[i];
		
		// 0: mission mode, 1: time mode
		switch(CCGlobal.gGameMode)
		{
		// Any gGameMode other than 0 or 1 leaves curMenuBtnData and curBtnAdOffset as they were.
		case 0:
			curMenuBtnData = MissionMenuBtnData;
			curBtnAdOffset = MissionBtnAdOffset;
			break;
		case 1:
			curMenuBtnData = TimeMenuBtnData;
			curBtnAdOffset = TimeBtnAdOffset;
			break;
		}
		
		initMenuBtn();
	}

	protected void initMenuBtn() {
		for (int i = 0, count = curMenuBtnData.length; i < count; i++)
		{
			cButton[i].init((int) curMenuBtnData[i][0], (int) curMenuBtnData[i][1],
					(int) curMenuBtnData[i][2], (int) curMenuBtnData[i][3],
					(int) curMenuBtnData[i][4], curMenuBtnData[i][5],
					curMenuBtnData[i][6], (int) curMenuBtnData[i][7],
					curMenuBtnData[i][8] != 0);
			// A toggle whose audio is disabled starts as its disabled type.
			switch((int) curMenuBtnData[i][0])
			{
			case CCButton.BtnMusicEnable:
				if(!Gbd.audio.getMusicEnable())
	            	cButton[i].setBtnType(CCButton.BtnMusicDisable);
				break;
			case CCButton.BtnSoundEnable:
				if(!Gbd.audio.getSoundEnable())
	            	cButton[i].setBtnType(CCButton.BtnSoundDisable);
				break;
			}
		}
	}

	public void onUpdate(float deltatime) {
		// The panel is drawn before the buttons are updated within the same frame.
		draw();
		int i=0;
		for (CCButton tButton : cButton)
		{
			tButton.onUpdate(deltatime);
			if(CCHomeAdsInterface.getAdView().isRecvAd())
				tButton.setBtnYOffset(curBtnAdOffset[i]);
			else
				tButton.setBtnYOffset(0);
			i++;
		}
	}

	protected final void draw() {
		Gbd.canvas.writeSprite(124, 
				400, 240, 7,
				1, 1, 1, 1, 401, 7, 0, false, false);
		
		int adOffset = 0;
		// While an ad is showing, the title and mission rows move up 16 units.
		if(CCHomeAdsInterface.getAdView().isRecvAd())
			adOffset = -16;
		else
			adOffset = 0;
		Gbd.canvas.writeSprite(184, 
				400, 86+adOffset, 7);
		
		missionInfo(adOffset, 7);
	}

	protected void missionInfo(final int adOffset, final int depth) {
		if(CCGlobal.gGameMode == 0)
		{
			// Rows are 65 apart, at 162, 227 and 292 without an ad; each is a sprite 50 strip,
			// with its tip text drawn one depth above it.
			int y=162+adOffset, index;
			final float scale = 0.6f;
			CharSequence[] MissionTips = CCMissionListener.MissionTips;
			for(int i = 0; i < 3; i++)
			{
				Gbd.canvas.writeSprite(50, 
						400, y, depth);
				index = currentMissionGroup[i];
				switch(index)
				{
				// While mission 1 has status 1, the text adds how many balls are left out of 30;
				// with gCleanBallCount at 12 it ends ",18 to go.".
				case 1:
				{
					if(CCGlobal.gMission[index] == 1)
						Gbd.fontCache.writeString(MissionTips[index]
								+","+(30-CCGlobal.gCleanBallCount)+" to go."
								, 0, 
								380, y-10, depth+1, 
								1, 1, 1, 1, scale, 1, CCBitmapFont.HAlignment.CENTER );
					else
						Gbd.fontCache.writeString(MissionTips[index]+"."
								, 0, 
								380, y-10, depth+1, 
								1, 1, 1, 1, scale, 1, CCBitmapFont.HAlignment.CENTER );
				}
				break;
				// Mission 9 works the same way, counting down from 20 with gLuckBallCount.
				case 9:
				{
					if(CCGlobal.gMission[index] == 1)
						Gbd.fontCache.writeString(MissionTips[index]
								+","+(20-CCGlobal.gLuckBallCount)+" to go."
								, 0, 
								380, y-10, depth+1, 
								1, 1, 1, 1, scale, 1, CCBitmapFont.HAlignment.CENTER );
					else
						Gbd.fontCache.writeString(MissionTips[index]+"."
								, 0, 
								380, y-10, depth+1, 
								1, 1, 1, 1, scale, 1, CCBitmapFont.HAlignment.CENTER );
				}
				break;
				default:
				{
					Gbd.fontCache.writeString(MissionTips[index]
							, 0, 
							380, y-10, depth+1, 
							1, 1, 1, 1, scale, 1, CCBitmapFont.HAlignment.CENTER );
				}
				break;
				}
				// Status 1 adds sprite 48; status 2 draws the mission's prop frame and cover from
				// the CCPub tables, indexed by mission id, then sprite 49; any other status draws
				// no marker.
				switch(CCGlobal.gMission[index])
				{
				case 1:
					Gbd.canvas.writeSprite(48, 
							607, y, depth);
					break;
				case 2:
					Gbd.canvas.writeSprite(CCPub.PropFrameList[index], 
							600, y, depth);
					Gbd.canvas.writeSprite(CCPub.PropCoverList[index], 
							600, y, depth);
					Gbd.canvas.writeSprite(49, 
							607, y, depth);
					break;
				}		
				y+=65;
			}
		}
	}
}
