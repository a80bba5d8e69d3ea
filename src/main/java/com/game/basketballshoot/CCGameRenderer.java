package com.game.basketballshoot;

import android.view.MotionEvent;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.application.CCRenderer;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.scene.CCMain;

/**
 * Joins the engine to the game: creates the scene switcher cMain, which the scenes reach to change
 * scene, and hands it every frame and touch.
 */
public class CCGameRenderer implements CCRenderer {
	public static CCMain cMain;

	@Override
	public void onSurfaceCreated() {
		Gbd.audio.init(1, CCMedia.SOUND_CHANNEL, CCMedia.SOUND_TOTAL);
		cMain = new CCMain();
		cMain.init();
	}

	@Override
	public void onDrawFrame() {
		cMain.onDrawFrame();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return cMain.onTouchEvent(event);
	}
}
