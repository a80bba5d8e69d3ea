/*
 * Runs one basketball-shooting level: it builds a Box2D world of court, backboard, rim and net
 * sensor with ten balls, steps it each frame, and scores shots from contact callbacks. Control
 * moves through an integer game state that onUpdate dispatches on, while most transitions arrive
 * as numbered messages drained by msgLoop at the end of each frame. Contact handling and message
 * handling share the counters shotedCount, landingCount, returnBonus and the CCGlobal level
 * totals. onEnter must run first, because createPhysics builds the balls and touch-area tip that
 * initLevel and every update use.
 */
package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCConstant;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCMsg;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.game.CCBackboard;
import com.game.basketballshoot.scene.game.CCBasketry;
import com.game.basketballshoot.scene.game.CCCourt;
import com.game.basketballshoot.scene.game.CCFingerAnimation;
import com.game.basketballshoot.scene.game.CCGameFail;
import com.game.basketballshoot.scene.game.CCGamePass;
import com.game.basketballshoot.scene.game.CCGamePause;
import com.game.basketballshoot.scene.game.CCLogicBall;
import com.game.basketballshoot.scene.game.CCMissionListener;
import com.game.basketballshoot.scene.game.CCNetsSensor;
import com.game.basketballshoot.scene.game.CCPhysicsObject;
import com.game.basketballshoot.scene.game.CCRate;
import com.game.basketballshoot.scene.game.CCRoundAnimation;
import com.game.basketballshoot.scene.game.CCTouchAreaTip;
import com.game.basketballshoot.scene.game.CCTutorial;
import com.game.basketballshoot.scene.game.effects.CCBonusAnimation;
import com.game.basketballshoot.scene.game.effects.CCEffectManage;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;
import com.dalretec.gbd.graphics.g2d.CanvasDrawListenner;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.math.Vector2;

public class CCGameScene implements CCObject, ContactListener {
	public static final int WaitForFadeAction = 0;
	public static final int StartGame = 1;
	public static final int GameIdle = 2;
	public static final int DelayShowResult = 3;
	public static final int GamePass = 4;
	public static final int GameFail = 5;
	public static final int GamePause = 6;
	public static final int GameRate = 7;
	public static final int GameTutorial = 8;

	public static final int BasketBallQuantity = 10;

	/**
	 * Backgrounds cycle by level modulo the table length, so level 13 uses entry 1; the trailing
	 * index comments show that entry order does not follow the file-name numbers.
	 */
	private static final String[] GameBGList = { "bg/bg_background0.tex", // 0
			"bg/bg_background1.tex", // 1
			"bg/bg_background2.tex", // 2
			"bg/bg_background3.tex", // 3
			"bg/bg_background4.tex", // 4
			"bg/bg_background5.tex", // 5
			"bg/bg_background6.tex", // 6
			"bg/bg_background7.tex", // 7
			"bg/bg_background8.tex", // 8
			"bg/bg_background11.tex", // 9
			"bg/bg_background9.tex", // 10
			"bg/bg_background10.tex" // 11
	};

	/**
	 * save active state
	 */
	private int saveState;

	/**
	 * Receives the canvas fade callbacks and an extra draw pass; registered in onEnter as both the
	 * completion and draw listener.
	 */
	private class CCActionInterface implements OnActionCompleted, CanvasDrawListenner {

		@Override
		public void fadeInCompleted() {
			// Input is refused by onKeyUp until the fade-in has finished.
			inputEn = true;
			if (isTutorial == false) {
				setState(StartGame);
			} else {
				setState(CCGameScene.GameTutorial);
			}
		}

		@Override
		public void fadeOutCompleted() {
			// Whether onExit goes back to the menu or restarts the level depends on isExit, which
			// messages 11 and 15 set before starting the fade-out.
			CCGameScene.this.onExit();
		}

		@Override
		public void onDraw(int depth) {
			// cTouchArea is created in createPhysics, so a draw before onEnter finds it null.
			if (cTouchArea != null) {
				cTouchArea.draw(depth);
			}
		}

	}

	private CCActionInterface cActionIf = null;

	/**
	 * User input enable flag
	 */
	private boolean inputEn;

	/**
	 * logic Ball data
	 */
	private CCLogicBall[] cBall;

	/**
	 * Physics Engine
	 */
	protected World cWorld = null;

	/**
	 * Physics debug renderer.
	 */
	protected Box2DDebugRenderer cBox2DRenderer = null;

	private CCCourt cCourt;

	private CCBackboard cBackboard;
	private CCBasketry cBasketry;
	private CCNetsSensor cNetsSensor;

	/**
	 * Game state flag
	 */
	private int gameState;

	/**
	 * Level result: 3 passed, 4 failed.
	 */
	private int gameResult;

	/**
	 * ball shot count
	 */
	private int shotedCount;

	/**
	 * landed ball count
	 */
	private int landingCount;

	/**
	 * current hit count.
	 */
	private int curHitCount;

	/**
	 * a flag whether in tutorial
	 */
	private boolean isTutorial;

	/**
	 * combo effect count .
	 */
	private int comboEffectCount;
	/**
	 * return bonus point.
	 */
	private int returnBonus;

	/**
	 * a flag whether exit the current scene.
	 */
	protected boolean isExit;

	/**
	 * 背景显示的图片
	 */
	private CCPicture backgroundPic = null;

	/**
	 * 本次投篮已经积分的一般得分概率
	 */
	private boolean[] baseScoreProbability = new boolean[BasketBallQuantity];

	private CCEffectManage cEffectMgr;

	private CCBonusAnimation cBonusAnimation;

	private CCRoundAnimation cRoundAnimation;

	private CCGamePass cGamePass;

	private CCGameFail cGameFail;

	private CCGamePause cGamePause;

	private CCRate cRate;

	private CCTutorial cTutorial;

	public CCFingerAnimation cFingerAnimation;

	public CCTouchAreaTip cTouchArea;

	/**
	 * 菜单按钮数据(x,y,xu,yu,fx,fs,fst,zorder,isUp)
	 */
	protected static final float[][] MenuBtnData = {

	{ CCButton.BtnPause, 770.0f, 510.0f, 770.0f, 450.0f, 0.55f, 0.05f, 2.0f, 1.0f }

	};

	/**
	 * Game Button
	 */
	public CCButton[] cButton;

	public CCGameScene() {

		cActionIf = new CCActionInterface();

		cEffectMgr = new CCEffectManage();

		cBonusAnimation = new CCBonusAnimation();

		cRoundAnimation = new CCRoundAnimation();

		cGamePass = new CCGamePass();

		cGameFail = new CCGameFail();

		cGamePause = new CCGamePause();

		cRate = new CCRate();

		cTutorial = new CCTutorial();

		cFingerAnimation = new CCFingerAnimation();

		cButton = new CCButton[MenuBtnData.length];
		for (int i = 0; i < MenuBtnData.length; ++i) {
			cButton[i] = new CCButton();
		}
	}

	protected void initMenuBtn() {
		int size = MenuBtnData.length;
		for (int i = 0; i < size; ++i) {
			cButton[i].init((int) MenuBtnData[i][0], (int) MenuBtnData[i][1], (int) MenuBtnData[i][2],
					(int) MenuBtnData[i][3], (int) MenuBtnData[i][4], MenuBtnData[i][5], MenuBtnData[i][6],
					(int) MenuBtnData[i][7], MenuBtnData[i][8] != 0);
		}
	}

	/**
	 * Order matters: createPhysics must come before initLevel, because initLevel iterates cBall
	 * and calls cTouchArea.init, both built there.
	 */
	public void onEnter() {

		CCMissionListener.gameClear();

		CCPub.updateMission();

		//使用道具数量加1
		CCPub.usedProps(CCGlobal.gCurPropsId);

		// Stays false until fadeInCompleted, so the back key is ignored during the fade.
		inputEn = false;

		createPhysics();

		// empty message queue.
		CCPub.cMessageMgr.RemoveAllMsgQueue();

		initMenuBtn();

		// init level data
		initLevel();

		// Set the drawing completion callback.
		Gbd.canvas.setCompletionListener(cActionIf);
		// Set touch over the drawing function to listen
		Gbd.canvas.setDrawListenner(cActionIf);
		// Start the fadein action
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);

		// The scene waits in this state until fadeInCompleted moves it to StartGame or
		// GameTutorial.
		setState(WaitForFadeAction);

		if (CCGlobal.gTutorialCount > 0) {
			this.isTutorial = true;
			this.cTutorial.onEnter(cBall);
		}
	}

	public void onExit() {
		// Reached from fadeOutCompleted: message 11 sets isExit and the scene returns to the menu;
		// message 15 clears it and the level restarts after the globals are reset.
		if (isExit) {
			closeBackground();
			Gbd.canvas.setTextureVisible(0, false);
			CCGameRenderer.cMain.setCtrl(CCMain.GAME_MENU);
		} else {
			// empty message queue.
			CCPub.cMessageMgr.RemoveAllMsgQueue();
			CCGlobal.init();
			initLevel();
			setState(WaitForFadeAction);
			// Start the fadein action
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);
		}

	}

	protected final void closeBackground() {
		if (backgroundPic != null) {
			backgroundPic.dispose();
		}
		backgroundPic = null;
	}

	/**
	 * Only records the new state; the matching screen setup (init or onEnter of pass, fail, pause,
	 * rate) is done by the caller before or after.
	 */
	private final void setState(int state) {
		gameState = state;
	}

	/**
	 * Initialize the level data.
	 */
	private final void initLevel() {
		gameResult = 0;

		returnBonus = 0;

		CCMain.cTouchDispatcher.init();

		for (CCLogicBall ball : cBall) {
			ball.clean();
		}

		// Trajectory point count drops by 1.5 per level with a floor of 12: level 0 gives 24,
		// level 4 gives 18, level 9 gives (int)10.5 = 10, which is raised to 12.
		CCGlobal.gLocusPointCount = (int) (24.0f - CCGlobal.gLevel * 1.5f);
		if (CCGlobal.gLocusPointCount < 12) {
			CCGlobal.gLocusPointCount = 12;
		}

		CCGlobal.gLevelHitCount = 0;
		// Level counters start from the running totals for combo and bonus, but score and shots
		// start at zero.
		CCGlobal.gLevelComboCount = CCGlobal.gTotalComboCount;
		CCGlobal.gLevelScore = 0;
		CCGlobal.gLevelBonus = CCGlobal.gTotalBonus;
		CCGlobal.gLevelShot = 0;

		// Divisor for the "Good" sound in calculateScore, redrawn as 3 or 4 each level and
		// whenever a combo breaks.
		comboEffectCount = MathUtils.random(3, 4);

		// ball down count
		curHitCount = 0;
		shotedCount = 0;
		landingCount = 0;

		for (int i = 0; i < BasketBallQuantity; i++) {
			baseScoreProbability[i] = false;
		}

		// Draws indices until five different balls are marked; repeats of an already-marked index
		// are skipped without advancing i. Marked shots get the lower base-score range in
		// calculateScore.
		for (int i = 0; i < 5;) {
			int index = MathUtils.random(9);
			if (baseScoreProbability[index] == false) {
				baseScoreProbability[index] = true;
				i++;
			}
		}

		// create a ready shot ball.
		createReadyShotBall();

		Gbd.canvas.setTextureVisible(0, true);

		closeBackground();

		// The previous picture is disposed first by closeBackground so only one background texture
		// is held.
		backgroundPic = new CCPicture(Gbd.files.internal(GameBGList[CCGlobal.gLevel % GameBGList.length]));
		Gbd.canvas.updateTexture(0, backgroundPic, 0, 0);

		cTouchArea.init();

		cEffectMgr.init();
		cRoundAnimation.init();

		CCMissionListener.levelClear();
	}

	@Override
	public void onUpdate(float deltatime) {

		// Touches are dispatched before the state update so they act within the same frame.
		CCMain.cTouchDispatcher.processTouch();

		switch (gameState) {
		case WaitForFadeAction:
			cBasketry.onUpdate(deltatime);
			// During a tutorial the fade runs without the score header.
			if (isTutorial == false) {
				uiDraw(deltatime);
			}
			break;
		case StartGame:
			startGame(deltatime);
			uiDraw(deltatime);
			break;
		case GameIdle:
			gameIdle(deltatime);
			cEffectMgr.onUpdate(deltatime);
			uiDraw(deltatime);
			break;
		case CCGameScene.GameTutorial:
			gameTutorial(deltatime);
			break;
		case DelayShowResult:
			cEffectMgr.onUpdate(deltatime);
			uiDraw(deltatime);
			delayShowResult(deltatime);
			break;
		case GamePass:
			cBasketry.onUpdate(deltatime);
			cGamePass.onUpdate(deltatime);
			break;
		case GameFail:
			cBasketry.onUpdate(deltatime);
			cGameFail.onUpdate(deltatime);
			break;
		case GamePause:
			uiDraw(deltatime);
			gamePause(deltatime);
			break;
		case CCGameScene.GameRate:
			cBasketry.onUpdate(deltatime);
			cRate.onUpdate(deltatime);
			break;
		default:
			break;
		}

		CCMissionListener.update(deltatime);

		// Runs last so messages posted by this frame's updates and contacts are handled before the
		// next frame.
		msgLoop();
	}

	/**
	 * create a new ready to shot ball.
	 */
	protected final void createReadyShotBall() {

		// In the tutorial a ball is always readied at the fixed point (400, 160), with no life or
		// shot-count checks.
		if (isTutorial) {
			for (CCLogicBall ball : cBall) {
				if (ball.isCanbeReadyToShot()) {
					ball.ReadyShoting(400, 160);
					break;
				}
			}
			return;
		}

		// No lives left in either pool, so no further ball is offered.
		if (CCGlobal.gLevelBonus + returnBonus == 0) {
			return;
		}

		// Clamps the count to ten so the header never shows more than BasketBallQuantity shots.
		if (shotedCount >= BasketBallQuantity) {
			shotedCount = BasketBallQuantity;
			return;
		}

		// At most one ball is ready at a time; a second request while one waits does nothing.
		for (CCLogicBall ball : cBall) {
			if (ball.isReadyShot()) {
				return;
			}
		}

		for (CCLogicBall ball : cBall) {
			if (ball.isCanbeReadyToShot()) {
				// The first free ball is placed at a random spot, x in 200 to 600 and y in 192 to
				// 320.
				int shotX = MathUtils.random(200, 600);
				int shotY = MathUtils.random(192, 320);
				ball.ReadyShoting(shotX, shotY);
				break;
			}
		}

	}

	protected final void startGame(float deltatime) {
		cRoundAnimation.onUpdate(deltatime);
		cBasketry.onUpdate(deltatime);
		cTouchArea.onUpdate(deltatime);
	}

	protected final void gameIdle(float deltatime) {

		// update physics engine.
		cWorld.step(deltatime, 4, 3);

		for (CCLogicBall ball : cBall) {
			ball.onUpdate(deltatime);
		}

		for (CCButton btn : cButton) {
			btn.onUpdate(deltatime);
		}

		cBasketry.onUpdate(deltatime);

		cTouchArea.onUpdate(deltatime);
		cFingerAnimation.onUpdate(deltatime);
	}

	protected final void gameTutorial(float deltatime) {
		// update physics engine.
		cWorld.step(deltatime, 4, 3);

		for (CCLogicBall ball : cBall) {
			ball.onUpdate(deltatime);
		}

		cBasketry.onUpdate(deltatime);
		cTutorial.onUpdate(deltatime);
	}

	/**
	 * Waiting during the drawing of all the balls fall immediately after the
	 * display off the scene ended.
	 */
	protected final void delayShowResult(float deltatime) {

		// Keeps the world stepping so balls still in flight can land before the result screen
		// appears.
		gameIdle(deltatime);

		for (CCLogicBall ball : cBall) {
			// Waits until every ball can be readied again, that is, all shot balls have settled.
			if (ball.isCanbeReadyToShot() == false) {
				return;
			}
		}

		if (cEffectMgr.effectAnimationIsEnd()) {
			CCMissionListener.levelClear();

			switch (gameResult) {
			case 3:
				// Pass sounds depend on hits in this level: 7 or more plays the win sound, 3 or
				// fewer the lose sound, and 4 to 6 play nothing.
				if (curHitCount >= 7) {
					CCMedia.playWin();
				} else if (curHitCount <= 3) {
					CCMedia.playLose();
				}

				cGamePass.init();
				setState(GamePass);
				break;

			case 4:
				// On failure the rate prompt may come first; saveState makes messages 23, 24 or 30
				// open the fail screen once it closes.
				if (CCPub.isPopupRate()) {
					cRate.onEnter();
					saveState = GameFail;
					setState(GameRate);
				} else {
					cGameFail.init();
					setState(GameFail);
				}
				break;
			}

			cTouchArea.onUpdate(deltatime);
		}
	}

	protected final void gamePause(float deltatime) {

		// The world is not stepped here, so balls keep their positions while paused.
		for (CCLogicBall ball : cBall) {
			ball.onUpdate(deltatime);
		}

		for (CCButton btn : cButton) {
			btn.onUpdate(deltatime);
		}

		cBasketry.onUpdate(deltatime);

		cGamePause.onUpdate(deltatime);
	}

	protected final void uiDraw(float deltatime) {

		cBonusAnimation.onUpdate(deltatime);

		// draw title.
		Gbd.canvas.writeSprite(20, 0, 0, 5);

		// Above three lives the count is drawn with 1.0 for all tint factors.
		if (CCGlobal.gLevelBonus > 3) {
			CCUIDraw.drawDecimal(CCGlobal.gLevelBonus, 75, 21, 5, 20, CCUIDraw.ALIGN_CENTER,
					cBonusAnimation.scale, cBonusAnimation.scale, 1.0f, 1.0f, 1.0f, 1.0f, CCPub.FontDigitalList0);
		} else {
			// With three or fewer lives, c shrinks toward zero and replaces two of the tint
			// factors: 3 lives give 0.3, 1 life gives 0.3 - 2/3 * 0.3 = 0.1, and 0 lives give 0.
			float c = 0.3f - (3 - CCGlobal.gLevelBonus) / 3.0f * 0.3f;
			CCUIDraw.drawDecimal(CCGlobal.gLevelBonus, 75, 21, 5, 20, CCUIDraw.ALIGN_CENTER,
					cBonusAnimation.scale, cBonusAnimation.scale, 1.0f, c, c, 1.0f, CCPub.FontDigitalList0);
		}

		// hide board.
		Gbd.canvas.writeSprite(21, 800, 0, 5);
		// write round(current level).
		CCUIDraw.drawDecimal(CCGlobal.gLevel + 1, 433, 17, 5, 11, CCUIDraw.ALIGN_RIGHT, CCPub.FontDigitalList1);

		CCUIDraw.drawDecimal(shotedCount, 515, 17, 5, 11, CCUIDraw.ALIGN_RIGHT, CCPub.FontDigitalList1);

		CCUIDraw.drawDecimal(CCGlobal.gLevelScore + CCGlobal.gTotalScore, 655, 17, 5, 11, CCUIDraw.ALIGN_RIGHT,
				CCPub.FontDigitalList1);

		CCUIDraw.drawDecimal(CCGlobal.gHighScore, 789, 17, 5, 11, CCUIDraw.ALIGN_RIGHT,
				CCPub.FontDigitalList1);

	}

	/**
	 * Message 25 changes the tutorial counter by -10 and message 26 by -1; the globals are then
	 * reset and a normal level starts straight away, skipping the fade.
	 */
	protected final void exitTutorial(int msg) {

		switch (msg) {
		case 25:
			CCPub.upgradeTutorial(-10);
			break;
		case 26:
			CCPub.upgradeTutorial(-1);
			break;
		}

		CCGlobal.init();
		isTutorial = false;
		initLevel();
		setState(StartGame);
	}

	/**
	 * Message processing.
	 */
	protected final void msgLoop() {

		CCMsg msg;
		// The queue is emptied after the pass, so each message is handled at most once.
		for (int i = 0; i < CCPub.cMessageMgr.GetMessageQueueLength(); i++) {
			msg = CCPub.cMessageMgr.GetMessageQueue(i);

			switch (msg.GetMsgMessage()) {

			// Starts play: the buttons and all ten balls become touch targets and the physics
			// starts stepping.
			case 2:
				// add touch listenter.
				addTouchListen();
				setState(GameIdle);
				break;
			case 5:
				// Sent by contactCallback when a shot ball reaches the court floor.
				ballLandingCallback();
				break;
			case 6:
				// A shot is paid from the level lives first and only from returnBonus when those
				// are gone.
				if (CCGlobal.gLevelBonus > 0) {
					CCPub.upgradeLife(-1);
				} else if (returnBonus > 0) {
					--returnBonus;
				}
				++CCGlobal.gLevelShot;
				// No break here: the case falls through into case 0, so a spent shot also readies
				// the next ball.
				++shotedCount;
			case 0:
				createReadyShotBall();
				break;
			case 7:
				// Adds the whole returnBonus to the lives and then decreases it by one, never
				// below zero; case 8 is the same but decreases it by two.
				CCPub.upgradeLife(returnBonus);
				--returnBonus;
				if (returnBonus < 0) {
					returnBonus = 0;
				}
				cBonusAnimation.startAnimation();
				break;
			case 8:
				CCPub.upgradeLife(returnBonus);
				returnBonus -= 2;
				if (returnBonus < 0) {
					returnBonus = 0;
				}
				cBonusAnimation.startAnimation();
				break;
			case 11:
				// active exit action.
				CCMain.cTouchDispatcher.init();
				// Input stays off during the fade-out, which ends in onExit returning to the menu.
				inputEn = false;
				isExit = true;
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
				break;
			case 12:
				// Advances to the next level without a fade and clears touch listeners until
				// message 2 adds them again.
				CCGlobal.gLevel += 1;
				CCMain.cTouchDispatcher.init();
				initLevel();
				setState(StartGame);
				break;
			case 14:
				CCMain.cTouchDispatcher.init();
				// Resumes the state saved when pausing; the dispatcher is cleared first, so
				// listeners are registered once, not twice.
				setState(saveState);
				addTouchListen();
				break;
			case 15:
				CCMain.cTouchDispatcher.init();
				CCGlobal.init();
				isExit = false;
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
				CCMissionListener.gameClear();
				CCPub.updateMission();
				break;
			case 16:
				CCMedia.stopMusic();
				Gbd.audio.setMusicEnable(false);
				CCPub.upgradeMusicState();
				break;
			case 17:
				// 切换音效开关
				Gbd.audio.setSoundEnable(!Gbd.audio.getSoundEnable());
				// 更新音效开启设置
				CCPub.upgradeSoundState();
				break;
			case 18:
				Gbd.audio.setMusicEnable(true);
				CCMedia.playMusic();
				CCPub.upgradeMusicState();
				break;
			case 19:
				// 切换音效开关
				Gbd.audio.setSoundEnable(!Gbd.audio.getSoundEnable());
				// 更新音效开启设置
				CCPub.upgradeSoundState();
				break;
			case 20:
				// Ignored while already paused so saveState is not overwritten with GamePause.
				if (gameState != GamePause) {
					for (CCLogicBall ball : cBall) {
						if (ball.isReadyShot()) {
							// A ball waiting to be shot is reset so an aim in progress does not
							// carry into the pause.
							ball.reset();
						}
					}
					cGamePause.onEnter();
					saveState = gameState;
					setState(GamePause);
				}
				break;
			case 23:
				// No break here: execution continues into case 30, so rating also records the
				// rated state and leaves the prompt.
				CCHomeAdsInterface.appRate();
			case 30:
				CCPub.upgradeRate();
				CCGlobal.gIsRated = true;
				addTouchListen();
				setState(saveState);

				if (saveState == GameFail) {
					cGameFail.init();
				}
				break;
			case 24:
				// Unlike case 30, only the in-memory flag is set; CCPub.upgradeRate is not called.
				CCGlobal.gIsRated = true;
				addTouchListen();
				setState(saveState);

				if (saveState == GameFail) {
					cGameFail.init();
				}
				break;
			case 25:
			case 26:
				exitTutorial(msg.GetMsgMessage());
				break;
			case 29:
				cFingerAnimation.onEnter();
				cTouchArea.onEnter();
				break;
			}
		}

		CCPub.cMessageMgr.RemoveAllMsgQueue();
	}

	protected final void ballLandingCallback() {
		++landingCount;

		// The result is decided only once every ball shot so far has landed: with no lives left
		// the level fails (4); with all ten shot it passes (3); otherwise play continues.
		if (landingCount >= shotedCount) {
			if (CCGlobal.gLevelBonus + returnBonus == 0) {
				gameResult = 4;
				setState(DelayShowResult);

				cFingerAnimation.enforceHide();
			} else if (shotedCount >= BasketBallQuantity) {
				gameResult = 3;
				setState(DelayShowResult);
				CCMedia.playGameEnd();

				cFingerAnimation.enforceHide();
			}
		}
	}

	/**
	 * Physics engine collision callback.
	 */
	protected final void contactCallback(Contact contact) {
		final Body a = contact.getFixtureA().getBody();
		final Body b = contact.getFixtureB().getBody();
		CCLogicBall curBall;
		int objType;
		Fixture fd;
		CCPhysicsObject basketry;
		float volume;
		Vector2 v;
		float v2;

		{
			CCPhysicsObject objectA, objectB;
			objectA = (CCPhysicsObject) a.getUserData();
			objectB = (CCPhysicsObject) b.getUserData();

			// Only care ball collision
			if (objectA.objectType == 0) {
				// fd is the other fixture, used by the rim case to read the fixture-level type.
				curBall = (CCLogicBall) objectA;
				objType = objectB.objectType;
				fd = contact.getFixtureB();
			} else if (objectB.objectType == 0) {
				curBall = (CCLogicBall) objectB;
				objType = objectA.objectType;
				fd = contact.getFixtureA();
			} else {
				return;
			}
		}

		switch (objType) {
		case 1: // court
			v = curBall.getBody().getLinearVelocity();
			if (v.len2() >= 12.0f) {
				// Volume grows with squared speed from 0.5 at 12 to 1.0 at 40, then stays at 1.0;
				// for example, 26 gives (14 / 28) * 0.5 + 0.5 = 0.75.
				volume = (v.len2() - 12.0f) / 28.0f * 0.5f + 0.5f;
				if (volume >= 1.0f) {
					volume = 1.0f;
				}
				CCMedia.playCollideGround(volume);
			}

			// Counts as landed when the ball's view y plus 44 reaches 410, and only once per ball
			// because of the isLanding check.
			if (CCPub.convertWorldToView(curBall.getBody().getPosition().y) + 24.0f + 20.0f >= 410.0f
					&& curBall.isLanding() == false) {
				// 本轮投篮是否中篮圈，如果没有中则所有连击统计清零
				if (isTutorial == false && curBall.collideNetsCount == 0) {
					CCGlobal.gLevelComboCount = 0;
					CCGlobal.gTotalCleanCount = 0;
					comboEffectCount = MathUtils.random(3, 4);

					CCMissionListener.updateMissionData(0, 0, 0, 0);
				}

				curBall.setLanding(true);
				curBall.setReadyClean();
				if (isTutorial == false) {
					// The tutorial posts no landing message, so ballLandingCallback never ends a
					// tutorial level.
					CCPub.cMessageMgr.SendMessage(0, 5, 0);
				}
			}
			break;
		case 2: // backboard
			curBall.upgradeCollideCount(objType);
			v = curBall.getBody().getLinearVelocity();
			if (v.len2() >= 4.0f) {
				CCMedia.playCollideBackboard();
			}
			break;
		case 5: // basketry
			// The rim fixture's own user data, not its body's, gives the type passed to
			// upgradeCollideCount.
			basketry = (CCPhysicsObject) fd.getUserData();
			curBall.upgradeCollideCount(basketry.objectType);
			v = curBall.getBody().getLinearVelocity();
			v2 = v.len2();
			if (v2 >= 4.0f) {
				CCMedia.playCollideBasketry();
			}
			// A ball almost at rest and not moving up on the rim gets a sideways push of ±0.5 and
			// is woken, so it rolls off instead of sleeping there.
			if (v2 <= 0.1f && v.y <= 0.0f) {
				if (MathUtils.randomBoolean()) {
					v.x = 0.5f;
				} else {
					v.x = -0.5f;
				}
				curBall.getBody().setLinearVelocity(v);
				curBall.getBody().setAwake(true);
				curBall.getBody().setActive(true);
			}
			break;
		case 6: // nets sensor
			// Only a ball whose vertical velocity is not negative scores; the isLanding check
			// stops a ball from scoring twice.
			if (!(curBall.getBody().getLinearVelocity().y < 0.0f)) {
				if (curBall.isLanding() == false) {
					boolean isPerfect = false;
					boolean isLucky = false;

					// Perfect means at most two back-rim hits and no front-rim hit. Otherwise back
					// hits count double: front 2 and back 3 give 2 + 3 + 3 = 8, which is above 7
					// and counts as lucky.
					if (curBall.collideBasketryBackCount <= 2 && curBall.collideBasketryFrontCount < 1) {
						isPerfect = true;
					} else {
						int hitCount = curBall.collideBasketryFrontCount + curBall.collideBasketryBackCount
								+ curBall.collideBasketryBackCount;

						if (hitCount > 7 && isTutorial == false) {

							cEffectMgr.createLuckyEffect();
							isLucky = true;
						}
					}

					if (isTutorial == false) {
						if (isPerfect == true) {
							// A perfect shot returns two bonus lives and a normal make returns
							// one; messages 7 and 8 later turn them into lives.
							returnBonus += 2;
							cEffectMgr.createBonusEffect(1);
							cEffectMgr.createCleanEffect();
						} else {
							++returnBonus;
							cEffectMgr.createBonusEffect(0);
						}

						calculateScore(curBall, isPerfect, isLucky);
					} else {
						CCMedia.playSwish();
					}

					curBall.intoNets();
					curBall.upgradeCollideCount(objType);

					cBasketry.startAnimation();
				}

				// After a make, the next ball is requested at once when lives and shots remain and
				// no ball is already waiting.
				if (isTutorial == false && CCGlobal.gLevelBonus + returnBonus > 0 && shotedCount < BasketBallQuantity) {
					for (CCLogicBall ball : cBall) {
						if (ball.isReadyShot()) {
							return;
						}
					}

					CCPub.cMessageMgr.SendMessage(0, 0, 0);
				}
			}
			break;
		}

	}

	protected final void createComboEffect() {
		int x = -10;
		int y = -10;

		// The combo effect appears at the waiting ball's view position, or at (-10, -10) when no
		// ball is ready.
		for (CCLogicBall ball : cBall) {
			if (ball.isReadyShot()) {
				Vector2 pos = ball.getBody().getPosition();
				x = (int) CCPub.convertWorldToView(pos.x);
				y = (int) CCPub.convertWorldToView(pos.y);
				break;
			}
		}

		if (CCGlobal.gLevelComboCount > 1) {
			cEffectMgr.createComboEffect(MathUtils.random(2), x, y);
		}
	}

	protected final void calculateScore(CCLogicBall ball, boolean isPerfect, boolean isLucky) {
		// shotedCount indexes baseScoreProbability as shotedCount - 1, so only counts from 1 to 10
		// are scored.
		if (shotedCount < 1 || shotedCount > BasketBallQuantity) {
			return;
		}

		int basescore;
		if (baseScoreProbability[shotedCount - 1]) {
			// Marked shots draw a base of 300 plus 0 to 100, others 300 plus 100 to 200, each plus
			// 15 per level; at level 2 a marked shot gives 330 to 430.
			basescore = MathUtils.random(100) + 300 + CCGlobal.gLevel * 15;
		} else {
			basescore = MathUtils.random(100, 200) + 300 + CCGlobal.gLevel * 15;
		}

		// The combo bonus uses the combo count from before this hit, since the increment comes
		// after; a streak of 3 adds 150 to 180.
		int comboscore = CCGlobal.gLevelComboCount * MathUtils.random(50, 60);
		int highscore = (int) (0.1f * ball.getHighPointY());
		int hscore = (int) (0.1f * ball.getHorizontalDis());

		++CCGlobal.gLevelHitCount;
		++curHitCount;
		++CCGlobal.gLevelComboCount;

		createComboEffect();

		CCMedia.playSwish();

		int perfectscore;
		if (isPerfect) {
			perfectscore = MathUtils.random(20, 30);
			CCMedia.playPerfect();
		} else {
			perfectscore = 0;
			// When not perfect, the Good sound plays when the updated combo count modulo the
			// divisor equals divisor minus one; with 3, that is at combos 2, 5 and 8.
			if (CCGlobal.gLevelComboCount % comboEffectCount == comboEffectCount - 1) {
				CCMedia.playGood();
			}
		}

		int score = basescore + comboscore + highscore + hscore + perfectscore;
		CCGlobal.gLevelScore += score;


		int clean = 0;
		if (isPerfect) {
			++CCGlobal.gTotalCleanCount;
			clean = 1;
		}
		else {
			CCGlobal.gTotalCleanCount = 0;
		}

		int combo = 1;
		int luck = 0;
		if (isLucky) {
			luck = 1;
		}

		CCMissionListener.updateMissionData(score, clean, combo, luck);
	}

	/**
	 * add a touch listen to touch.
	 */
	protected void addTouchListen() {
		for (CCButton btn : cButton) {
			CCMain.cTouchDispatcher.addTouchListenner(btn);
		}

		// Registers all ten balls after the buttons.
		for (int i = 0; i < BasketBallQuantity; ++i) {
			CCMain.cTouchDispatcher.addTouchListenner(cBall[i]);
		}

	}

	/**
	 * Create all physics entities.
	 */
	protected void createPhysics() {

		// Built only once; later calls reuse the same world, bodies and balls, and initLevel
		// resets the balls instead.
		if (cWorld == null) {
			// Create physics object and turn on sleep auto.
			cWorld = new World(CCConstant.G, true);
			// Set contact callback
			cWorld.setContactListener(this);

			cCourt = new CCCourt(cWorld);
			cCourt.initCourt();

			cBall = new CCLogicBall[BasketBallQuantity];
			for (int i = 0; i < BasketBallQuantity; ++i) {
				cBall[i] = new CCLogicBall(this, cWorld, false);
			}

			cBackboard = new CCBackboard(cWorld);
			cBackboard.initBackboard();

			cBasketry = new CCBasketry(cWorld);
			cBasketry.initBasketry();

			// create ball sensor nets.
			cNetsSensor = new CCNetsSensor(cWorld);
			cNetsSensor.initSensor();

			cTouchArea = new CCTouchAreaTip();
		}
	}

	protected void respondKeyBack() {
		// Back pauses during play, resumes while paused, and does nothing in the other states.
		switch (gameState) {
		case GameIdle:
		case DelayShowResult:
			CCPub.cMessageMgr.SendMessage(0, 20, 0);
			break;
		case GamePause:
			CCPub.cMessageMgr.SendMessage(0, 14, 0);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false while input is off, so the key is reported as unhandled.
		if (inputEn == false) {
			return false;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			respondKeyBack();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {
		// Going to the background during play posts the same pause message as the back key.
		switch (gameState) {
		case GameIdle:
		case DelayShowResult:
			CCPub.cMessageMgr.SendMessage(0, 20, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void beginContact(Contact contact) {
	}

	@Override
	public void endContact(Contact contact) {
		contactCallback(contact);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
