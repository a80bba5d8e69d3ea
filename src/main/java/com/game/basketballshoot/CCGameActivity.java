package com.game.basketballshoot;

import android.os.Bundle;
import android.view.KeyEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.dalretec.gbd.application.CCAndroidApplication;

/**
 * The launcher activity. It starts the engine with the game's renderer and hands key-up events
 * and the lifecycle to the game and the ad views.
 */
public class CCGameActivity extends CCAndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new CCGameRenderer());
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		CCGameRenderer.cMain.onKeyUp(keyCode, event);
		// BACK belongs to the game (pause, leave a screen, end the process), never to the activity.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCGameRenderer.cMain.onPause();
		CCHomeAdsInterface.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCGameRenderer.cMain.onResume();
		CCHomeAdsInterface.onResume();
	}

	@Override
	protected void onDestroy() {
		CCHomeAdsInterface.onDestroy();
		super.onDestroy();
	}
}
