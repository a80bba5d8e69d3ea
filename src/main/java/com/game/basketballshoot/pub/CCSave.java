/*
 * Persists settings and progress as typed values in one private SharedPreferences file named by
 * ConfigurationFile. Every call looks up that file through Gbd.app. When none comes back, loads
 * return the given default, saves do nothing and contains reports false.
 */
package com.game.basketballshoot.pub;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretec.gbd.Gbd;

/**
 * @note 数据保存
 */
public class CCSave {
	public static final String ConfigurationFile = "config";

	public static final String SoundFlag = "sound";

	public static final String MusicFlag = "music";

	public static final String Version = "ver";

	public static final String DragHereTip = "ghtip";
	
	public static final String Tutorial = "tut";

	public static final String CustomStatistics1 = "cs1";

	public static final String CustomStatistics2 = "cs2";

	public static final String Rate = "rate";

	/**
	 * Prefix key: an index is appended, so score slot 3 is stored under "local3". Mission and
	 * Props keys work the same way.
	 */
	public static final String LocalScore = "local";

	public static final String Mission = "mi";

	public static final String Props = "pr";

	public static final String CurPropId = "prid";

	public static final String CleanBallCount = "cbc";

	public static final String LuckBallCount = "lbc";

	public static SharedPreferences getSharedPreferences(int mode) {
		return Gbd.app.getSharedPreferences(ConfigurationFile, mode);
	}

	public static boolean loadBooleanData(String key, boolean defValue) {
		SharedPreferences sp = getSharedPreferences(Context.MODE_PRIVATE);
		if (sp != null) {
			defValue = sp.getBoolean(key, defValue);
		}
		return defValue;
	}

	public static int loadIntData(String key, int defValue) {
		SharedPreferences sp = getSharedPreferences(Context.MODE_PRIVATE);
		if (sp != null) {
			defValue = sp.getInt(key, defValue);
		}
		return defValue;
	}

	public static void saveBooleanData(String key, boolean value) {
		SharedPreferences sp = getSharedPreferences(Context.MODE_PRIVATE);
		if (sp != null) {
			// commit writes synchronously, and each save is its own write, so saving the ten score
			// slots performs ten writes.
			sp.edit().putBoolean(key, value).commit();
		}
	}

	public static void saveIntData(String key, int value) {
		SharedPreferences sp = getSharedPreferences(Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putInt(key, value).commit();
		}
	}

	public static boolean contains(String key) {
		SharedPreferences sp = getSharedPreferences(Context.MODE_PRIVATE);
		if (sp == null) {
			return false;
		}
		return sp.contains(key);
	}
}
