/*
 * Runs the startup logo scene as a per-frame state machine that spreads loading over several
 * updates. The first update initializes missions and globals, requests home ads and shows the logo
 * texture in slot 0. The second loads config, sounds and a font, and begins the sprite archive.
 * Later updates set up one sprite segment each; once all are done and enough time has passed, the
 * scene frees the logo texture and hands control to the main menu. onEnter must run before
 * updates, since it resets the step and the start time.
 */
package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.game.CCMissionListener;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;

public class CCLogo implements CCObject {

	/**
	 * Minimum time the logo stays up, in milliseconds, measured against currentTimeMillis from
	 * onEnter.
	 */
	private final int LoadingDelayTime = 6 * 1000;
	/**
	 * Step 2 handles one segment per update, so loading takes at least 17 updates there.
	 */
	private final int ACTSegmentMax = 17;
	private long mStartTime;
	private int ctrl = 0;
	private int mActSegIdx = 0;

	public void onEnter() {
		// Resets to the first step so a later entry repeats the whole load sequence.
		ctrl = 0;
		mStartTime = System.currentTimeMillis();
	}

	public void onExit() {

	}

	@Override
	public void onUpdate(float deltatime) {
		switch (ctrl) {
		case 0:
			CCMissionListener.init();
			CCGlobal.init();
			ctrl = 1;
			mActSegIdx = 0;
			CCHomeAdsInterface.loadHomeAds();
			Gbd.canvas.loadTexture("bg_logo.tex", 0, 0);
			break;
		case 1:
			CCPub.loadConfig();
			Gbd.audio.loadSound("audio/sound.cfg", 0);
			Gbd.fontCache.loadFont(
					Gbd.files.internal("font/font1.fnt"),
					Gbd.files.internal("font/font1.png"), 0, false);
			Gbd.canvas.loadACTBegin("image/sprite.act");
			ctrl = 2;
			break;
		case 2:
			// one sprite segment per frame, then wait out the minimum logo time
			if (mActSegIdx < ACTSegmentMax) {
				Gbd.canvas.initACT(mActSegIdx++);
			}
			if (mActSegIdx >= ACTSegmentMax) {
				// While time remains, this branch is re-checked every frame with all segments
				// already done. For example, if all 17 are done after 2 s, the menu starts about 4
				// s later.
				if (System.currentTimeMillis() - mStartTime >= LoadingDelayTime) {
					Gbd.canvas.loadACTEnd();
					// Slot 0 is replaced by a hidden blank 800x480 texture, which the menu later
					// fills with its own background.
					Gbd.canvas.closeTexture(0);
					Gbd.canvas.loadTexture(800, 480, 0, 0, 0, 0,
							CCPicture.Format.RGB888);
					Gbd.canvas.setTextureVisible(0, false);
					// setCtrl makes the menu the current object, so this scene gets no further
					// updates even though ctrl stays 2.
					CCGameRenderer.cMain.setCtrl(CCMain.GAME_MENU);
					CCMedia.playMusic();
					CCPub.initRate();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
