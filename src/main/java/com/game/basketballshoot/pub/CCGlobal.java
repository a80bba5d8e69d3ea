/*
 * Holds game progress as static fields that the other classes read and change directly. init
 * resets the per-game counters and sets gTotalBonus to 10. It leaves the high score, tutorial and
 * tip counts, score table, missions and props as loaded.
 */
package com.game.basketballshoot.pub;

public class CCGlobal {
	public static int gDragHereTipCount;

	public static int gTotalScore;

	public static int gTotalComboCount;

	public static int gTotalBonus;

	public static int gLevel;

	public static int gLevelScore;

	public static int gLevelBonus;

	public static int gLevelComboCount;

	public static int gTotalShot;

	public static int gTotalHitCount;

	public static int gLevelShot;

	public static int gLevelHitCount;

	public static int gTutorialCount;

	public static int gHighScore = 0;

	public static int gLocusPointCount;

	public static boolean gIsRated;

	public static boolean gCustomStatistics1;

	public static boolean gCustomStatistics2;

	public static int gTotalCleanCount;

	public static int gStartTime;

	/**
	 * Index the last score took in gLocalScore, as set by upgradeLocalScore, or -1 when it did not
	 * place.
	 */
	public static int gScoreRankId = -1;

	public static void init() {
		gLevel = 0;
		gTotalScore = 0;
		gTotalComboCount = 0;
		gTotalBonus = 10;
		gTotalHitCount = 0;
		gTotalShot = 0;
		gLevelShot = 0;
		gLocusPointCount = 0;
		gLevelScore = 0;
		gLevelBonus = 0;
		gLevelComboCount = 0;
		gLevelHitCount = 0;
		gTotalCleanCount = 0;
	}

	public static int[] gLocalScore = new int[10];
	/**
	 * Entries hold 0, 1 or 2; unlockMission writes 1 and completeMission writes 2.
	 */
	public static int[] gMission = new int[30];
	public static int[] gProps = new int[30];
	public static int[] gCurMissionList = new int[3];
	public static int gCleanBallCount;
	public static int gLuckBallCount;
	public static int gCurPropsId;
	public static int gGameMode = 0;
}
