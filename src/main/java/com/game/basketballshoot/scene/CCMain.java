/*
 * Routes the game between scenes: it keeps one long-lived instance of each scene and forwards
 * frame, key, touch, pause and resume calls to whichever is current. setCtrl picks the scene by
 * constant, resets the shared touch dispatcher and calls that scene's onEnter. init must be called
 * to start at the logo. The static dispatcher is shared by every scene, which register their
 * listeners on it.
 */
package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.basketballshoot.input.CCSingleTouchDispatcher;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCObject;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.utils.CCTimer;

public class CCMain implements CCObject {
	
	public final static int GAME_LOGO = 0;
	public final static int GAME_MENU = 1;
	public final static int GAME_SCENE = 2;
	public final static int GAME_SELECTBALLS = 3;
	
	/**
	 * Static so scenes can reach it as CCMain.cTouchDispatcher to register listeners and process
	 * touches.
	 */
	public static CCSingleTouchDispatcher cTouchDispatcher = new CCSingleTouchDispatcher();
	/**
	 * Stays true only until the first menu entry, so only the entry from the logo skips the menu's
	 * fade-in.
	 */
	private boolean isLogo = true;
	private CCObject mCurRunObj = null; 
	private CCLogo cLogo = new CCLogo();
	private CCGameScene cGameScene = new CCGameScene();
	private CCMainMenu cMainMenu = new CCMainMenu();
	private CCSelectBallMenu cSelectBallMenu = new CCSelectBallMenu();
	
	public CCMain() {
		cTouchDispatcher.init();
	}
	
	public void init() {
		setCtrl(GAME_LOGO);
		Gbd.canvas.SetZBufferDepth(9);
	}
	
	public final void setCtrl(int ctrl) {
		// Clears listeners before the new scene enters, so the old scene's buttons stop receiving
		// touches. An unknown value still clears them but keeps the current scene.
		cTouchDispatcher.init();
		switch (ctrl) {
		case CCMain.GAME_LOGO:
			setObject(cLogo);
			cLogo.onEnter();
			break;
		case CCMain.GAME_MENU:
			setObject(cMainMenu);
			cMainMenu.onEnter();
			// Reads isLogo before clearing it; onEnter must run first because it resets the menu's
			// buttons.
			cMainMenu.initFromLogo(isLogo);
			isLogo = false;
			break;
		case CCMain.GAME_SCENE:
			setObject(cGameScene);
			cGameScene.onEnter();
			break;
		case CCMain.GAME_SELECTBALLS:
			setObject(cSelectBallMenu);
			cSelectBallMenu.onEnter();
			break;
		default:
			break;
		}
	}

	public final void setObject(CCObject obj) {
		mCurRunObj = obj;
	}
	
	/**
	 * Per-frame entry: the delta comes from the timer and media is readied every frame, even when
	 * no scene is set.
	 */
	public final void onDrawFrame() {
		float deltaTime = CCTimer.getDeltaTime();
		CCMedia.ready();
		if (mCurRunObj != null)
			mCurRunObj.onUpdate(deltaTime);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mCurRunObj != null ? mCurRunObj.onKeyDown(keyCode, event) : false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mCurRunObj != null ? mCurRunObj.onKeyUp(keyCode, event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The dispatcher gets every event first, even with no current scene, and the result is
		// always false.
		cTouchDispatcher.onTouchEvent(event);
		if (mCurRunObj != null)
			mCurRunObj.onTouchEvent(event);
		return false;
	}

	@Override
	public void onUpdate(float deltatime) {
		if (mCurRunObj != null) {
			mCurRunObj.onUpdate(deltatime);
		}
	}
	
	@Override
	public void onPause() {
		if (mCurRunObj != null) {
			mCurRunObj.onPause();
		}
	}

	@Override
	public void onResume() {
		if (mCurRunObj != null) {
			mCurRunObj.onResume();
		}
	}
}
