package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCMsg;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.game.CCLocalScore;
import com.game.basketballshoot.ui.CCButton;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;
import com.dalretec.gbd.graphics.g2d.CanvasDrawListenner;

/**
 * Runs the main menu scene. onEnter resets messages and buttons, registers an inner listener for
 * canvas fades and loads the background into texture slot 0. On the first entry from the logo the
 * buttons are set up at once; on later entries they are set up when the fade-in completes. Each
 * update counts down the back-key delay, processes touches, draws, updates either the buttons or
 * the local score view, then drains the message queue. Exit messages start a fade-out whose
 * completion calls onExit, which frees the background and switches scenes according to the exit
 * field.
 */
public class CCMainMenu implements CCObject {

	protected final static int MenuIdle = 0;
	protected final static int BrowseLocalScore = 1;

	/**
	 * Degrees per second, because playAnimation scales it by deltaTime: a 0.2 s frame turns the
	 * button 1 degree.
	 */
	protected final static float PlayRotateSpeed = 5; // play button rotation speed
	/**
	 * Negated when used, so with 0 the swing runs between 0 and 15, taking 3 s per direction at
	 * speed 5.
	 */
	protected final static float RotateLimitL = 0;
	protected final static float RotateLimitR = 15;

	/**
	 * Each row is cast into CCButton.init in column order; the last column becomes the touch flag
	 * when it is nonzero. Row 0 must be the play button, since playAnimation addresses cButton[0].
	 */
	protected final static float[][] MenuBtnData = { 
		// type, sx, sy, tx, ty, acttime, animationTime, depth, touch
		  { CCButton.BtnPlay, 408, -108, 408, 292, 0.35f, 0.05f, 2, 1 },  // play button
		  { CCButton.BtnSelballs, 1327, 248, 727, 248, 0.35f, 0.05f, 1, 1 },  // ball selection button
		  { CCButton.BtnScore, 1327, 316, 727, 316, 0.35f, 0.05f, 1, 1 },  // score button
		  { CCButton.BtnMoreGames, 1327, 384, 727, 384, 0.45f, 0.05f, 1, 1 },  // more games button
		  { CCButton.BtnMusicEnable, 1287, 451, 687, 451, 0.55f, 0.05f, 1, 1 },  // Music ON/OFF
		  { CCButton.BtnSoundEnable, 1368, 451, 768, 451, 0.55f, 0.05f, 1, 1 }   // Sound ON/OFF
		};

	private CCButton cButton[];
	protected float playRotate;
	protected float playRotateInc;

	private int state;
	/**
	 * Set by msgLoop before a fade-out; onExit opens the ball selection for 27 and the game scene
	 * for any other value.
	 */
	private int exit;
	/**
	 * Seconds during which the back key is ignored; set to 1.5 by message 10 and counted down in
	 * onUpdate.
	 */
	private float backkeyDelaytime;
	private CCActionInterface cActionIf = null;
	private CCPicture background = null;
	/**
	 * Gates the back key until the buttons are set up, either directly from the logo or after the
	 * fade-in.
	 */
	private boolean inputEn = false;
	private CCLocalScore cLocalScore = null;

	public CCMainMenu() {
		cActionIf = new CCActionInterface();
		cLocalScore = new CCLocalScore();
		// Buttons are created once and reused on every entry: onEnter calls ready and initMenuBtn
		// reloads them from the table.
		cButton = new CCButton[MenuBtnData.length];
		for (int i = 0; i < MenuBtnData.length; i++) {
			cButton[i] = new CCButton();
		}
	}

	public void onEnter() {
		CCPub.updateMission();
		CCMain.cTouchDispatcher.init();
		CCPub.cMessageMgr.RemoveAllMsgQueue();
		for (CCButton btn : cButton) {
			btn.ready();
		}
		Gbd.canvas.setDrawListenner(cActionIf);
		Gbd.canvas.setCompletionListener(cActionIf);
		// A new picture is loaded on every entry; closeBackground disposes it in onExit so entries
		// do not pile up.
		background = new CCPicture(Gbd.files.internal("bg/bg_mainmenu.tex"));

		Gbd.canvas.updateTexture(0, background, 0, 0);
		Gbd.canvas.setTextureVisible(0, true);
		backkeyDelaytime = 0;
		playRotate = 0;
		playRotateInc = PlayRotateSpeed;
		setState(MenuIdle);
	}

	public void initFromLogo(boolean isFirstRun) {
		// Later entries fade in first; buttons, listeners and input are enabled in
		// fadeInCompleted.
		if (isFirstRun == false) {
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);
		} else {
			initMenuBtn();
			addTouchListener();
			inputEn = true;
		}
	}

	public void onExit() {
		// Reached from fadeOutCompleted. setCtrl then calls the next scene's onEnter, which clears
		// the dispatcher again.
		closeBackground();
		Gbd.canvas.setTextureVisible(0, false);
		switch (exit) {
		case 27:
			CCGameRenderer.cMain.setCtrl(CCMain.GAME_SELECTBALLS);
			break;
		default:
			CCGameRenderer.cMain.setCtrl(CCMain.GAME_SCENE);
			break;
		}
	}

	protected void closeBackground() {
		if (background != null)
			background.dispose();
		background = null;
	}

	protected void initMenuBtn() {
		int count = MenuBtnData.length;
		for (int i = 0; i < count; i++) {
			cButton[i].init((int) MenuBtnData[i][0], (int) MenuBtnData[i][1],
							(int) MenuBtnData[i][2], (int) MenuBtnData[i][3],
							(int) MenuBtnData[i][4], MenuBtnData[i][5],
							MenuBtnData[i][6], (int) MenuBtnData[i][7],
							MenuBtnData[i][8] != 0);

			// show the toggle buttons in their "off" form when disabled
			switch ((int) (MenuBtnData[i][0])) {
			case CCButton.BtnMusicEnable:
				if (!Gbd.audio.getMusicEnable())
					cButton[i].setBtnType(CCButton.BtnMusicDisable);
				break;
			case CCButton.BtnSoundEnable:
				if (!Gbd.audio.getSoundEnable())
					cButton[i].setBtnType(CCButton.BtnSoundDisable);
				break;
			}
		}
	}

	protected void setState(int st) {
		state = st;
	}

	protected void addTouchListener() {
		for (CCButton btn : cButton) {
			CCMain.cTouchDispatcher.addTouchListenner(btn);
		}
	}

	/**
	 * Handles every queued message in order, then clears the whole queue, so each message is acted
	 * on once. Cases 17 and 19 both toggle sound, while 16 and 18 force music off and on.
	 */
	protected void msgLoop() {
		CCMsg msg;
		boolean hideAds = false;

		for (int i = 0; i < CCPub.cMessageMgr.GetMessageQueueLength(); ++i) {
			msg = CCPub.cMessageMgr.GetMessageQueue(i);

			switch (msg.GetMsgMessage()) {
			case 9:
				exit = 9;
				hideAds = true;
				CCGlobal.init();
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
				break;
			case 10:
				CCHomeAdsInterface.searchApps();
				backkeyDelaytime = 1.5f;
				break;
			case 16:
				hideAds = true;
				CCMedia.stopMusic();
				Gbd.audio.setMusicEnable(false);
				CCPub.upgradeMusicState();
				break;
			case 17:
			case 19:
				hideAds = true;
				Gbd.audio.setSoundEnable(!Gbd.audio.getSoundEnable());
				CCPub.upgradeSoundState();
				break;
			case 18:
				hideAds = true;
				Gbd.audio.setMusicEnable(true);
				CCMedia.playMusic();
				CCPub.upgradeMusicState();
				break;
			case 21:
				hideAds = true;
				cLocalScore.onEnter();
				setState(BrowseLocalScore);
				break;
			case 22:
				setState(MenuIdle);
				// Listeners are re-added because the score view is left with them replaced or
				// cleared; the back-key path does the same.
				addTouchListener();
				break;
			case 27:
				exit = 27;
				hideAds = true;
				CCGlobal.init();
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
				break;
			default:
				break;
			}
		}
		// Ads are hidden once after the loop if any handled message asked for it.
		if (hideAds) {
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
		}

		CCPub.cMessageMgr.RemoveAllMsgQueue();
	}

	protected final void playAnimation(float deltaTime) {
		// A button state of -1 skips the sprite drawn at the play button's position.
		if (cButton[0].getState() != -1) {
			Gbd.canvas.writeSprite(137, cButton[0].getBtnX(),
							cButton[0].getBtnY(), 1);
		}
		// swing the play button back and forth between the rotate limits
		if (cButton[0].getState() == CCButton.WaitForSelect) {
			// Example: at 14 degrees with an increment of 5 and a 0.3 s frame, this gives 15.5,
			// which is clamped to 15, and the increment flips to -5.
			playRotate += playRotateInc * deltaTime;
			if (playRotateInc < 0) {
				if (playRotate <= -RotateLimitL) {
					playRotate = -RotateLimitL;
					playRotateInc = -playRotateInc;
				}
			} else {
				if (playRotate >= RotateLimitR) {
					playRotate = RotateLimitR;
					playRotateInc = -playRotateInc;
				}
			}
			cButton[0].setRotate(playRotate);
		}
	}

	@Override
	public void onUpdate(float deltatime) {
		// Counts down and clamps at 0, so the check in onKeyUp reads a clean zero once the delay
		// has passed.
		if (backkeyDelaytime > 0) {
			backkeyDelaytime -= deltatime;
			if (backkeyDelaytime < 0) {
				backkeyDelaytime = 0;
			}
		}
		// msgLoop runs last, after this frame's touches and button updates have been processed.
		CCMain.cTouchDispatcher.processTouch();
		Gbd.canvas.writeSprite(54, 432, 72, 1);
		switch (state) {
		case MenuIdle:
			menuIdle(deltatime);
			break;
		case BrowseLocalScore:
			cLocalScore.onUpdate(deltatime);
			break;
		}
		msgLoop();
	}

	protected void menuIdle(float deltaTime) {
		for (CCButton btn : cButton) {
			btn.onUpdate(deltaTime);
		}
		playAnimation(deltaTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Locks on the menu object while reading state and switching it from key input.
		synchronized (this) {
			if (inputEn) {
				if (!(backkeyDelaytime > 0)) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						// Back from the score view returns to the idle menu; back from the idle
						// menu kills the app's process.
						switch (state) {
						case BrowseLocalScore:
							setState(MenuIdle);
							addTouchListener();
							break;
						case MenuIdle:
						default:
							android.os.Process.killProcess(android.os.Process
												.myPid());
							break;
						}
						break;
					}
				}
			}
			return false;
		}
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

	/**
	 * Registered in onEnter as both the canvas draw listener and the action-completion listener;
	 * it links fade endings to button setup and to onExit, and its onDraw does nothing.
	 */
	private class CCActionInterface implements OnActionCompleted,
					CanvasDrawListenner {

		@Override
		public void fadeInCompleted() {
			initMenuBtn();
			addTouchListener();
			inputEn = true;
		}

		@Override
		public void fadeOutCompleted() {
			onExit();
		}

		@Override
		public void onDraw(int layer) {
		}
	}
}
