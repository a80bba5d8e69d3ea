/*
 * Static helpers for the game: conversion between view pixels and world units at 80 to 1, angle
 * conversion, random count-down steps, a clamped life value, and loading and saving settings,
 * scores, missions and props through CCSave into CCGlobal. loadConfig fills CCGlobal from storage
 * and must run before code reads those fields. The other helpers keep CCGlobal and the saved
 * values in step by writing each change as it happens, and updateMission picks the three missions
 * currently shown.
 */
package com.game.basketballshoot.pub;

import android.app.Activity;

import com.LandeTo.API.CCWebConn;
import com.game.basketballshoot.scene.game.CCMissionListener;
import com.game.basketballshoot.scene.game.CCRate;
import com.game.basketballshoot.scene.game.CCSimulation;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.math.Vector2;

import java.util.Calendar;

/**
 * @note 一些工具函数
 */
public class CCPub {
	public static CCSimulation cSimulation = new CCSimulation();
	public static CCMessageManager cMessageMgr = new CCMessageManager();
	public static final int FontDigitalList0[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	public static final int FontDigitalList1[] = { 10, 11, 12, 13, 14, 15, 16,
			17, 18, 19 };

	public static final int PropFrameList[] = { 196, 197, 198, 199, 200, 201,
			202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214,
			215, 216, 217, 218, 219, 220, 221, 222, 223, 224, 225, 196 };

	public static final int PropCoverList[] = { 194, 195, 195, 195, 195, 195,
			195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195,
			195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195 };
	
	
	/**
	 * Shared result of the Vector2 conversions: each call returns this same object, so a caller
	 * must copy it before the next conversion overwrites it.
	 */
	public static Vector2 tmp = new Vector2();
	/**
	 * 0.0125 is 1/80, so this undoes convertWorldToView; for example, 160 view units become 2
	 * world units.
	 */
	public static float convertViewToWorld(float f) {
		return f * 0.0125f;
	}

	public static float convertWorldToView(float f) {
		return f * 80.0f;
	}

	public static Vector2 convertViewToWorld(Vector2 f) {
		tmp.set(f);
		tmp.mul(0.0125f);
		return tmp;
	}

	public static Vector2 convertWorldToView(Vector2 f) {
		tmp.set(f);
		tmp.mul(80.0f);
		return tmp;
	}

	public static float degreesToRadians(float d) {
		return d * 0.01745329252f;
	}

	public static float radiansToDegrees(float r) {
		return r * 57.29577951f;
	}

	/**
	 * The range grows with the number of digits in max. For example, max 250 has three digits, so
	 * the step is drawn from 20 to 60, while any max below 10, including zero and negatives, gives
	 * 1.
	 */
	public static final int getCountDownNum(int max) {
		int num = 0;
		if (max < 10) {
			num = 1;
		} else if (max < 100) {
			num = MathUtils.random(2, 6);
		} else if (max < 1000) {
			num = MathUtils.random(20, 60);
		} else if (max < 10000) {
			num = MathUtils.random(200, 600);
		} else if (max < 100000) {
			num = MathUtils.random(2000, 6000);
		} else if (max < 1000000) {
			num = MathUtils.random(20000, 60000);
		} else if (max < 10000000) {
			num = MathUtils.random(200000, 600000);
		} else {
			num = MathUtils.random(2000000, 6000000);
		}
		return num;
	}

	/**
	 * Keeps gLevelBonus within 0 to 10; for example, 8 plus 5 gives 10, and 2 plus -4 gives 0.
	 */
	public static void upgradeLife(int bonus) {
		CCGlobal.gLevelBonus += bonus;
		if (CCGlobal.gLevelBonus >= 10) {
			CCGlobal.gLevelBonus = 10;
		} else if (CCGlobal.gLevelBonus < 0) {
			CCGlobal.gLevelBonus = 0;
		}
	}

	public static void loadConfig() {
		// The old version is read before it is overwritten with 2 below. A stored value of 0 or
		// less clears the drag tip count, and a missing key counts as 1.
		int version = CCSave.loadIntData(CCSave.Version, 1);
		Gbd.audio.setMusicEnable(CCSave
				.loadBooleanData(CCSave.MusicFlag, true));
		Gbd.audio.setSoundEnable(CCSave.loadBooleanData(CCSave.SoundFlag,
				true));
		CCGlobal.gIsRated = CCSave.loadBooleanData(CCSave.Rate, false);
		CCGlobal.gTutorialCount = CCSave.loadIntData(CCSave.Tutorial, 5);
		CCGlobal.gCustomStatistics1 = CCSave.loadBooleanData(
				CCSave.CustomStatistics1, false);
		if (version > 0) {
			CCGlobal.gDragHereTipCount = CCSave.loadIntData(CCSave.DragHereTip,
					1);
		} else {
			CCGlobal.gDragHereTipCount = 0;
			CCSave.saveIntData(CCSave.DragHereTip, 0);
		}
		CCSave.saveIntData(CCSave.Version, 2);
		int[] localScorePool = CCGlobal.gLocalScore;
		int count = localScorePool.length;
		for (int i = 0; i < count; ++i) {
			localScorePool[i] = CCSave
					.loadIntData(CCSave.LocalScore + i, 0);
		}
		// Runs after the score table is loaded; it does not touch gLocalScore, so the high score
		// can still be taken from the top entry.
		CCGlobal.init();
		CCGlobal.gHighScore = localScorePool[0];

		initMission();
		initProps();
		CCGlobal.gCustomStatistics2 = CCSave.loadBooleanData(
				CCSave.CustomStatistics2, false);
		CCGlobal.gCleanBallCount = CCSave.loadIntData(CCSave.CleanBallCount, 0);
		CCPub.saveCleanBallCount();
		CCGlobal.gLuckBallCount = CCSave.loadIntData(CCSave.LuckBallCount, 0);
		CCPub.saveLuckBallCount();
	}

	public static void upgradeMusicState() {
		CCSave.saveBooleanData(CCSave.MusicFlag, Gbd.audio.getMusicEnable());
	}

	public static void upgradeSoundState() {
		CCSave.saveBooleanData(CCSave.SoundFlag, Gbd.audio.getSoundEnable());
	}

	public static void upgradeTutorial(int dt) {
		CCGlobal.gTutorialCount += dt;
		if (CCGlobal.gTutorialCount < 0) {
			CCGlobal.gTutorialCount = 0;
		}
		CCSave.saveIntData(CCSave.Tutorial, CCGlobal.gTutorialCount);
	}

	/**
	 * Keeps gLocalScore sorted from high to low by inserting at the first entry the score strictly
	 * beats, shifting the rest down and dropping the last. For example, with [50, 40, 30, 0, ...]
	 * a score of 40 goes to index 2, after the existing 40. A score that beats none leaves the
	 * table and storage untouched and the rank at -1.
	 */
	public static void upgradeLocalScore(int score) {
		CCGlobal.gScoreRankId = -1;
		int[] localScorePool = CCGlobal.gLocalScore;
		int count = localScorePool.length;
		int i = 0;
		for (i = 0; i < count; ++i) {
			if (score > localScorePool[i]) {
				break;
			}
		}
		if (i <= count - 1) {
			for (int j = count - 1; j > i; --j) {
				localScorePool[j] = localScorePool[j - 1];
			}
			localScorePool[i] = score;
			for (int j = 0; j < count; ++j) {
				CCSave.saveIntData(CCSave.LocalScore + j,
						localScorePool[j]);
			}
			CCGlobal.gScoreRankId = i;
		}
	}

	public static void upgradeRate() {
		CCSave.saveBooleanData(CCSave.Rate, true);
	}

	/**
	 * Only the minute of the hour is kept, so isPopupRate can measure at most 59 elapsed minutes.
	 */
	public static void initRate() {
		CCGlobal.gStartTime = Calendar.getInstance().get(
				Calendar.MINUTE);
	}

	public static boolean isPopupRate() {
		boolean b = false;
		if (!CCGlobal.gIsRated) {
			// A negative difference means the hour rolled over; for example, start 55 and now 5
			// gives -50, plus 60 is 10 minutes.
			int t = Calendar.getInstance().get(Calendar.MINUTE)
					- CCGlobal.gStartTime;
			if (t < 0) {
				t += 60;
			}
			if (t >= CCRate.PopUpRateTime && CCGlobal.gLevel >= CCRate.PopUpRateLevel) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Reports once, when level 7 is first reached. The flag is saved before the request, so the
	 * report is not sent again after a restart.
	 */
	public static void customStatistics1() {
		if (!CCGlobal.gCustomStatistics1) {
			if (CCGlobal.gLevel >= 7) {
				CCGlobal.gCustomStatistics1 = true;
				CCSave.saveBooleanData(CCSave.CustomStatistics1,
						CCGlobal.gCustomStatistics1);
				sendStatistics(1);
			}
		}
	}

	public static void saveDragHereTip() {
		if (CCGlobal.gDragHereTipCount > 0) {
			--CCGlobal.gDragHereTipCount;
			CCSave.saveIntData(CCSave.DragHereTip, CCGlobal.gDragHereTipCount);
		}
	}

	/**
	 * Does nothing when Gbd.app is null; the request carries the statistic id and the package
	 * name.
	 */
	public static void sendStatistics(int id) {
		Activity activity = Gbd.app;
		if (activity != null) {
			CCWebConn.connectServer(activity,
					"http://www.stats.example/w/BasCount/cust" + id
							+ "?pd=" + activity.getPackageName());
		}
	}
	
	
	/**
	 * When nothing is saved, slot 1 to 3 default to 1 and the others to 0, while slot 0 is always
	 * set to 2. Every slot is written back afterwards.
	 */
	protected static void initMission(){
		for(int j=0;j<CCGlobal.gMission.length;++j){
				if(j>3){
					CCGlobal.gMission[j] = CCSave.loadIntData(CCSave.Mission+j, 0);
				}else if(j>0){
					CCGlobal.gMission[j] = CCSave.loadIntData(CCSave.Mission+j, 1);
				}else{
					CCGlobal.gMission[j] = 2;
				}
				saveMission(j);
			}
	}
	/**
	 * Same pattern for props, with prop 0 forced to 2. The saved current prop id is then saved
	 * again through updatePropsId.
	 */
	protected static void initProps(){
		for(int j=0;j<CCGlobal.gProps.length;++j){
			if(j>0){
				CCGlobal.gProps[j] = CCSave.loadIntData(CCSave.Props+j, 0);
			}else{
				CCGlobal.gProps[j] = 2;
			}
			saveProps(j);
		}
		CCGlobal.gCurPropsId = CCSave.loadIntData(CCSave.CurPropId, 0);
		updatePropsId(CCGlobal.gCurPropsId);
	}
	public static void saveMission(int id){
		CCSave.saveIntData(CCSave.Mission+id, CCGlobal.gMission[id]);
	}
	public static void saveProps(int id){
		CCSave.saveIntData(CCSave.Props+id, CCGlobal.gProps[id]);
	}
	public static void unlockMission(int id){
		CCGlobal.gMission[id] = 1;
		CCPub.saveMission(id);
	}
	public static void completeMission(int id){
		CCGlobal.gMission[id] = 2;
		CCPub.saveMission(id);
	}
	
	public static void unlockProps(int id){
		CCGlobal.gProps[id] = 1;
		CCPub.saveProps(id);
	}
	public static void usedProps(int id){
		CCGlobal.gProps[id] = 2;
		CCPub.saveProps(id);
	}
	public static void updatePropsId(int id){
		CCGlobal.gCurPropsId = id;
		CCSave.saveIntData(CCSave.CurPropId, CCGlobal.gCurPropsId);
	}
	
	public static void saveCleanBallCount(){
		CCSave.saveIntData(CCSave.CleanBallCount, CCGlobal.gCleanBallCount);
	}
	public static void saveLuckBallCount(){
		CCSave.saveIntData(CCSave.LuckBallCount, CCGlobal.gLuckBallCount);
	}
	
	/**
	 * Counts missions in state 2 and reports once when at least 20 are complete, saving the flag
	 * first.
	 */
	public static void customStatistics2() {
		if(!CCGlobal.gCustomStatistics2){
		int completeTotal = 0;
		for(int i=0;i<CCGlobal.gMission.length;++i){
			if(CCGlobal.gMission[i] == 2){
				++completeTotal;
			}
		}
		if(completeTotal >=20){
			CCGlobal.gCustomStatistics2 = true;
			CCSave.saveBooleanData(CCSave.CustomStatistics2,
					CCGlobal.gCustomStatistics2);
			sendStatistics(2);
		}
		}
	}
	
	/**
	 * Fills the three entries of gCurMissionList in three passes: first with missions in state 1
	 * in index order, then by unlocking missions in state 0, then with missions in state 2 found
	 * by walking backwards. The mission tip list must not be longer than gMission.
	 */
	public static void updateMission(){
		int getCount = 0;
		int i = 0;
		for(i=0;i<CCMissionListener.MissionTips.length;++i){
			if(CCGlobal.gMission[i] == 1){
				CCGlobal.gCurMissionList[getCount] = i;
				if(++getCount>=3){
					break;
				}
			}
		}
		
		if(getCount<3){
			// The scan starts at the index already stored in the slot being filled, so its result
			// depends on the list left by the previous call.
			for(i=CCGlobal.gCurMissionList[getCount];i<CCMissionListener.MissionTips.length;++i){
				if(CCGlobal.gMission[i] == 0){
					CCGlobal.gCurMissionList[getCount] = i;
					unlockMission(i);
					if(++getCount>=3){
						break;
					}
				}
			}
		}
		
		if(getCount<3){
			// The backward walk starts just below the index held in the first unfilled slot; for
			// example, if that slot holds 5, missions 4 down to 0 are checked.
			int beg = CCGlobal.gCurMissionList[getCount]-1;
			// shift the unfilled slots before filling them with completed missions
			if(getCount<2)
				CCGlobal.gCurMissionList[2] = CCGlobal.gCurMissionList[1];
			if(getCount<1)
				CCGlobal.gCurMissionList[1] = CCGlobal.gCurMissionList[0];
			for(i=beg;i>=0;--i){
				if(CCGlobal.gMission[i] == 2){
					CCGlobal.gCurMissionList[getCount] = i;
					if(++getCount>=3){
						break;
					}
				}
			}
		}
	}
}
