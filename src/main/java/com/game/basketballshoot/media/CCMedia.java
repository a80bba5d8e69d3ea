/*
 * Plays the background music and numbered sound effects through Gbd.audio. Each effect id maps to
 * a fixed channel. A per-id flag lets an id sound at most once until ready clears all flags, so
 * repeated triggers within one span make no extra sound.
 */
package com.game.basketballshoot.media;

import com.dalretec.gbd.Gbd;

/**
 * @note 媒体管理
 */
public class CCMedia {
	public static final int SOUND_TOTAL = 20;

	public static final int SOUND_CHANNEL = 9;

	public static boolean[] mSoundPlayed = new boolean[SOUND_TOTAL];

	public static int curPlayChannel = 0;

	public static void playMusic() {
		Gbd.audio.playMusic(0,"audio/bgm_game.ogg",true);
	}

	public static void stopMusic() {
		Gbd.audio.stopMusic(0);
	}

	public static void ready() {
		for (int i = 0; i < SOUND_TOTAL; ++i) {
			mSoundPlayed[i] = false;
		}
	}

	/**
	 * Several ids share a channel; for example, ids 2, 7, 8, 11 and 12 all use channel 6. Any id
	 * not listed, such as 14, falls through to channel 0, the same as id 10.
	 */
	protected static int getChannelId(int id) {
		int channel = 0;
		switch (id) {
		case 0:
			channel = 1;
			break;
		case 1:
			channel = 5;
			break;
		case 2:
		case 7:
		case 8:
		case 11:
		case 12:
			channel = 6;
			break;
		case 3:
		case 4:
			channel = 4;
			break;
		case 5:
		case 9:
			channel = 3;
			break;
		case 6:
			channel = 2;
			break;
		case 10:
			channel = 0;
			break;
		case 13:
			channel = 7;
			break;
		}
		return channel;
	}

	/**
	 * id must lie in 0 to SOUND_TOTAL minus one, since it indexes mSoundPlayed.
	 */
	protected static void playSound(int id) {
		if (!mSoundPlayed[id]) {
			Gbd.audio.playSoundNoStop(getChannelId(id),id);
			mSoundPlayed[id] = true;
		}
	}
	
	protected static void playSound(int id, float volume) {
		if (!mSoundPlayed[id]) {
			Gbd.audio.playSound(getChannelId(id), id, false, 1.0f, volume);
			mSoundPlayed[id] = true;
		}
	}

	public static void playShot() {
		playSound(2);
	}

	public static void playPerfect() {
		playSound(4);
	}

	public static void playGood() {
		playSound(3);
	}

	public static void playCollideBasketry() {
		playSound(0);
	}

	public static void playCollideBackboard() {
		playSound(6);
	}

	public static void playCollideGround(float volume) {
		playSound(1, volume);
	}

	public static void playGameStart() {
		playSound(7);
	}

	public static void playGameEnd() {
		playSound(8);
	}

	public static void playSwish() {
		playSound(5);
	}

	public static void playCountDown() {
		playSound(9);
	}

	public static void playClick() {
		playSound(10);
	}

	public static void playWin() {
		playSound(11);
	}

	public static void playLose() {
		playSound(12);
	}
	
	public static void playAchievement() {
		playSound(13);
	}
}
