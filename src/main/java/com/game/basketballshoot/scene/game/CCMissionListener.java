/*
 * Tracks score, clean-shot and combo counters for the whole game and for the current round, in
 * game mode 0 only. Each frame it checks the three active missions against these counters and
 * shows a sliding banner when one completes. updateMissionData feeds the counters after each shot,
 * and update runs missionListener and then advances both banner slots. completeMission records the
 * mission and claims an idle slot, showing it at once or queuing it if another banner is busy. All
 * state is static and shared, and init must have run before update or completeMission index
 * cNotification.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.font.CCBitmapFont;

public class CCMissionListener
{
	/**
	 * Two banner slots, null until init creates them.
	 */
	protected static CCMissionNotification[] cNotification;	
	/**
	 * The CleanCombo counters hold consecutive clean results and drop to 0 on any update with no
	 * clean shot; the Combo counters likewise drop to 0 when combo is 0.
	 */
	public static int totalClean;
	public static int totalScore;
	public static int totalCombo;
	public static int totalCleanCombo;
	public static int levelClean;	
	public static int levelScore;
	public static int levelCombo;
	public static int levelCleanCombo;
	/**
	 * A banner's y slides from -38 (hidden) to 32 (shown) over 0.6 s, holds 2.5 s, then slides
	 * back over 1.3 s; a queued banner first waits 3.1 s.
	 */
	protected static final int NotificationBarHeight = 70;
	protected static final int NotificationHideY = -38;
	protected static final int NotificationShowY = NotificationHideY + NotificationBarHeight;
	protected static final float NotificationPopUpTime = 0.6f;
	protected static final float NotificationShowTime = 2.5f;
	protected static final float NotificationShrinkTime = 1.3f;
	protected static final float NotificationDelayPopUpTime = 3.1f;
	
	/**
	 * Indexed by mission id, the same ids used by the missionListener cases and the gMission
	 * flags.
	 */
	public static final CharSequence[] MissionTips = {"Run the game.",		
														"Complete 30 CLEAN Shoot",						
														"Complete 5 combos on the 4th round.",
														"Reach the 5th round.",
														"Complete 5 CLEAN Shoot in a game.",
														"Gain 50000 points.",
														"Complete 3 CLEAN Shoot on the 2th round.",
														"Gain 30000 points before the 5th round.",									
														"Reach 3th round without CLEAN Shoot.",						
														"Shoot 20 lucky balls",											
														"Complete 10 CLEAN Shoot in a game.",
														"Complete 15 combos in a game.",			
														"Gain 6000 points on 6th round.",
														"Reach the 8th round.",
														"Gain 80000 points.",	
														"Complete 20 CLEAN Shoot in a game.",	
														"Complete 4 CLEAN Shoot combos in a game.",
														"Complete 8 combos on the 7th round.",	
														"Gain 8000 points on 9th round.",
														"Reach the 12th round.",						
														"Complete 25 combos in a game.",
														"Complete 25 CLEAN Shoot in a game.",
														"Complete 35 combos in a game.",
														"Complete 6 CLEAN Shoot combos in a game.",
														"Reach 5th round without CLEAN Shoot.",
														"Gain 130000 points.",
														"Reach the 18th round.",
														"Gain 180000 points.",
														"Complete 50 combos in a game.",
														"Complete 8 CLEAN Shoot combos in a game."};
	public CCMissionListener()
	{
		
	}
	
	public static void init()
	{
		// The null check keeps existing slots, and any banner in progress, when init is called
		// again.
		if(cNotification == null)
		{
			cNotification = new CCMissionNotification[2];
			for (int i = 0; i < cNotification.length; i++)
			{
				cNotification[i] = new CCMissionNotification();
			}
		}
	}
	
	public static void gameClear()
	{
		totalClean = 0;
		totalScore = 0;
		totalCombo = 0;
		totalCleanCombo = 0;
		levelClear();
	}
	
	public static void levelClear()
	{
		levelClean = 0;
		levelScore = 0;
		levelCombo = 0;
		levelCleanCombo = 0;
	}
	
	/**
	 * Score always accumulates, while the streaks reset on a zero value. Example: clean values 1,
	 * 1, 0, 1 give totalCleanCombo 1, 2, 0, 1 and totalClean 3.
	 */
	public static void updateMissionData(int score, int clean, int combo, int luckCount)
	{
		if(CCGlobal.gGameMode != 0)
		return;
		
		levelScore += score;
		totalScore += score;
		
		if(combo > 0)
		{
			levelCombo += combo;
			totalCombo += combo;
		}
		else
		{
			levelCombo = 0;
			totalCombo = 0;
		}
		if(clean > 0 )
		{
			levelClean += clean;
			totalClean += clean;
			totalCleanCombo += clean;
			levelCleanCombo += clean;
		}
		else
		{
			totalCleanCombo = 0;
			levelCleanCombo = 0;
		}
		
		// clean ball mission
		if(CCGlobal.gMission[1] == 1 && clean > 0)
		{
			CCGlobal.gCleanBallCount += clean;
			CCPub.saveCleanBallCount();
		}
		
		//Lucky ball mission
		if(CCGlobal.gMission[9] == 1 && luckCount > 0)
		{
			CCGlobal.gLuckBallCount += luckCount;
			CCPub.saveLuckBallCount();
		}
	}
	
	/**
	 * Missions are checked before the banners advance, so a banner started this frame gets its
	 * first step and draw in the same frame.
	 */
	public static void update(float deltatime)
	{
		if (CCGlobal.gGameMode != 0)
			return;
		
		missionListener();
		
		for (int i = 0; i < cNotification.length; i++)
		{
			notification(i, deltatime);
		}
	}
	
	/**
	 * Scans three entries of gCurMissionList and skips any mission whose flag is not 1. gLevel is
	 * zero-based, since CCRoundAnimation shows gLevel + 1. For example, "Reach the 5th round"
	 * fires at gLevel >= 4.
	 */
	protected static void missionListener()
	{
		int id;
		
		for (int i = 0; i < 3; i++)
		{
			id = CCGlobal.gCurMissionList[i];
			
			if(CCGlobal.gMission[id] != 1)
			{
				continue;
			}
			
			switch(id)
			{
			case 0:
				break;
			
			case 1:
				if(CCGlobal.gCleanBallCount >= 30)
				completeMission(id);
				break;
	
			// levelCombo > 0 requires the combo streak to still be running in this round, not just
			// a game total of 5.
			case 2:
				if(CCGlobal.gLevel == 3)
				{
					if(totalCombo >= 5 && levelCombo > 0)
					{
						completeMission(id);
					}
				}
				break;
				
			case 3:
				if(CCGlobal.gLevel >= 4)
				completeMission(id);
				break;
				
			case 4:
				if(totalClean >= 5)
				completeMission(id);
				break;
				
			case 5:
				if(totalScore >= 50000)
				completeMission(id);
				break;
				
			case 6:
				if(CCGlobal.gLevel == 1)
				{
					if(levelClean >= 3)
					{
						completeMission(id);
					}
				}
				break;
				
			case 7:
				if(CCGlobal.gLevel < 4)
				{
					if(totalScore >= 30000)
					{
						completeMission(id);
					}
				}
				break;
				
			// Fires once round index 2 is reached with no clean shot so far in the game.
			case 8:
				if(CCGlobal.gLevel >= 2 && totalClean == 0)
				completeMission(id);
				break;
				
			case 9:
				if(CCGlobal.gLuckBallCount >= 20)
				completeMission(id);
				break;
				
			case 10:
				if(totalClean >= 10)
				completeMission(id);
				break;
				
			case 11:
				if(totalCombo >= 15)
				completeMission(id);
				break;
				
			case 12:
				if(CCGlobal.gLevel == 5)
				{
					if(levelScore >= 6000)
					{
						completeMission(id);
					}
				}
				break;
				
			case 13:
				if(CCGlobal.gLevel >= 7)
				completeMission(id);
				break;
				
			case 14:
				if(totalScore >= 80000)
				completeMission(id);
				break;
				
			case 15:
				if(totalClean >= 20)
				completeMission(id);
				break;
				
			case 16:
				if(totalCleanCombo >= 4)
				completeMission(id);
				break;
				
			case 17:
				if(CCGlobal.gLevel == 6)
				{
					if(totalCombo >= 8 && levelCombo > 0)
					{
						completeMission(id);
					}
				}
				break;
				
			case 18:
				if(CCGlobal.gLevel == 8)
				{
					if(levelScore >= 8000)
					{
						completeMission(id);
					}
				}
				break;
				
			case 19:
				if(CCGlobal.gLevel >= 11)
				completeMission(id);				
				break;
				
			case 20:
				if(totalCombo >= 25)
				completeMission(id);
				break;
				
			case 21:
				if(totalClean >= 25)
				completeMission(id);
				break;
				
			case 22:
				if(totalCombo >= 35)
				completeMission(id);	
				break;
				
			case 23:
				if(totalCleanCombo >= 6)
				completeMission(id);
				break;
				
			case 24:
				if(CCGlobal.gLevel >= 4 && totalClean == 0)
				completeMission(id);
				break;
				
			case 25:
				if(totalScore >= 130000)
				completeMission(id);				
				break;
				
			case 26:
				if(CCGlobal.gLevel >= 17)
				completeMission(id);
				break;
				
			case 27:
				if(totalScore >= 180000)
				completeMission(id);		
				break;
				
			case 28:
				if(totalCombo >= 50)
				completeMission(id);
				break;
				
			case 29:
				if(totalCleanCombo >= 8)
				completeMission(id);
				break;
				
			// Ids above 29 match no case and never complete.
			default:
				break;
			}
		}
	}
	
	/**
	 * States: 0 idle, 1 slide in, 2 hold, 3 slide out, 4 waiting to pop up; states 1 to 3 are then
	 * drawn. Example: 0.3 s into state 1 gives y = -38 + 70*0.3/0.6 = -3.
	 */
	protected static void notification(int id, float deltatime)
	{
		if(cNotification[id].state == 0)
		{
			return;
		}
		
		switch(cNotification[id].state)
		{
		case 1:
			cNotification[id].time += deltatime;
			if(cNotification[id].time >= NotificationPopUpTime)
			{
				cNotification[id].time = 0;
				cNotification[id].y = NotificationShowY;
				cNotification[id].state = 2;
			}
			else
			{
				cNotification[id].y = NotificationHideY + NotificationBarHeight * cNotification[id].time/NotificationPopUpTime;
			}
			break;
			
		case 2:
			cNotification[id].time += deltatime;
			if(cNotification[id].time >= NotificationShowTime)
			{
				cNotification[id].time = 0;		
				cNotification[id].state = 3;
			}
			break;
			
		case 3:
			cNotification[id].time += deltatime;
			if(cNotification[id].time >= NotificationShrinkTime)
			{
				cNotification[id].time = 0;	
				cNotification[id].y = NotificationHideY;
				cNotification[id].state = 0;
			}
			else
			{
				cNotification[id].y = NotificationShowY - NotificationBarHeight * cNotification[id].time/NotificationShrinkTime;
			}
			break;
			
		case 4:
			cNotification[id].time += deltatime;
			if(cNotification[id].time >= NotificationDelayPopUpTime)
			{
				cNotification[id].time = 0;
				cNotification[id].state = 1;
				// The achievement sound plays again when a queued banner actually appears.
				CCMedia.playAchievement();
			}
			break;
			
		default:
			break;
		}		
		
		switch(cNotification[id].state)
		{
		case 1:
		case 2:
		case 3:
			Gbd.canvas.writeSprite(50, cNotification[id].x, cNotification[id].y, cNotification[id].depth);
			float sx = 0.6f;
			
			switch(cNotification[id].missionId)
			{
			// Tips 1 and 9 get a trailing period added when drawn; the others are drawn as stored.
			case 1:
			case 9:
				Gbd.fontCache.writeString(MissionTips[cNotification[id].missionId] + ".", 0, cNotification[id].x - 20, (int)(cNotification[id].y - 10), 
											cNotification[id].depth + 1, 1, 1, 1, 1, sx, 1, CCBitmapFont.HAlignment.CENTER);
				break;
				
			default:
				Gbd.fontCache.writeString(MissionTips[cNotification[id].missionId], 0, cNotification[id].x - 20, (int)(cNotification[id].y - 10), 
						cNotification[id].depth + 1, 1, 1, 1, 1, sx, 1, CCBitmapFont.HAlignment.CENTER);
				break;
			}
			
			
			// The prop frame, cover and sprite 49 are drawn 200 units right of the banner centre,
			// beside the text.
			Gbd.canvas.writeSprite(CCPub.PropFrameList[cNotification[id].missionId], cNotification[id].x + 200, cNotification[id].y,
								   cNotification[id].depth);
			
			Gbd.canvas.writeSprite(CCPub.PropCoverList[cNotification[id].missionId], cNotification[id].x + 200, cNotification[id].y,
				   cNotification[id].depth);
			
			Gbd.canvas.writeSprite(49, cNotification[id].x + 200 + 7, cNotification[id].y,
								   cNotification[id].depth);
						
			break;
			
		case 4:
			break;
		}
	}
	
	/**
	 * Completion, prop unlock, sound and statistics happen before the banner is handled. If any
	 * slot is busy, the new banner is queued through delayPopUp. If both slots are busy, the
	 * mission still completes but no banner is shown.
	 */
	protected static void completeMission(int id)
	{
		CCPub.completeMission(id);		
		CCPub.unlockProps(id);
		CCMedia.playAchievement();
		CCPub.customStatistics2();
		
		boolean isDelay = false;
		for (CCMissionNotification n : cNotification)
		{
			if(n.state > 0)
			{
				isDelay = true;
				break;
			}
		}
		
		for (CCMissionNotification curNotification : cNotification)
		{
			if(curNotification.state != 0)
			{
				continue;
			}	
			
			if(!isDelay)
			{
				curNotification.popUp(id);
			}
			else
			{
				curNotification.delayPopUp(id);
			}
			
			break;
		}
	}
	
	/**
	 * Animation state for one banner: x stays 239, y is animated, and the text is drawn one depth
	 * above the bar.
	 */
	private static class CCMissionNotification
	{
		public int state;
		public float time;
		public int x;
		public float y;
		public int missionId;
		public int depth;
		
		public CCMissionNotification()
		{
			state = 0;
			time = 0;
			x = 239;
			y = 38;
			missionId = 0;
			depth = 6;
		}
		
		public void popUp(int id)
		{
			state = 1;
			missionId = id;
		}
		
		public void delayPopUp(int id)
		{
			state = 4;
			missionId = id;
		}
	}
}
