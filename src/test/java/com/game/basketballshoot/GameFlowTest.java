/*
 * Drives the whole game through GameHarness on a simulated 800x480 landscape screen and checks
 * each stage by what it leaves behind: the touch dispatcher's listener count, pixels of the
 * painted frame, a ball's collision counters and CCGlobal's counters. Each test begins with
 * GameHarness.start, which destroys the previous test's activity and seeds the random source with
 * 7, so every run sees the same game. Time passes only through idle, tap and drag, which step the
 * main looper in 16 ms frames. The listener count tells which screen is up: 0 on the logo, 6 on
 * the menu, 11 in play, 5 paused and 2 on a result screen.
 */
package com.game.basketballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Process;
import android.view.KeyEvent;

import com.dalretec.gbd.Gbd;
import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.scene.game.CCLogicBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** The program from its start: logo, menu, a round with its shots, pause and the result screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameFlowTest {

	@Test
	public void logoLastsSixSecondsThenMenuShowsItsButtons() {
		GameHarness game = GameHarness.start(false);
		// At 5 s the logo still shows and nothing listens for touches; its pixel is kept to prove
		// that the screen has changed by 6.5 s.
		game.idle(5000);
		assertEquals(0, game.listeners());
		int logo = game.pixel(20, 20);
		game.idle(1500);
		assertEquals(6, game.listeners());
		assertNotEquals(logo, game.pixel(20, 20));
		// the PLAY button and the menu's background differ, so the button was painted
		assertNotEquals(game.pixel(20, 300), game.pixel(408, 292));
	}

	@Test
	@Config(qualifiers = "w400dp-h240dp-land-mdpi")
	public void touchesReachTheDispatcherInLogicalCoordinates() {
		GameHarness game = GameHarness.start(false);
		// On this 400x240 screen the view pixel (100, 60) reaches the dispatcher as (200, 120), so
		// view coordinates are scaled up to the 800x480 logical space.
		game.idle(6500);
		game.touch(0, 100, 60);
		// The event just before mWriteIndex is the last one queued; action 0 is a down.
		CCTouchEvent e = CCMain.cTouchDispatcher.cEvent[CCMain.cTouchDispatcher.mWriteIndex - 1];
		assertEquals(200, e.x, 0.5f);
		assertEquals(120, e.y, 0.5f);
		assertEquals(0, e.action);
	}

	@Test
	public void backOnTheMenuEndsTheProcess() {
		GameHarness game = GameHarness.start(false);
		game.idle(6500);
		// Back on the menu kills the process through Process rather than finishing the activity,
		// hence the two opposite checks.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void aShotThroughTheNetScoresAndAMissLands() {
		GameHarness game = GameHarness.start(false);
		game.playRound();
		CCLogicBall ball = game.readyBall();
		assertNotNull(ball);
		// Aims for view x 96 at the net's height after 2 s of flight; 2600 ms leaves time for the
		// flight and for scoring.
		game.shoot(ball, 96, 2.0f);
		game.idle(2600);
		assertEquals(1, ball.collideNetsCount);
		assertEquals(0, ball.collideBasketryFrontCount);
		assertEquals(1, CCGlobal.gLevelHitCount);
		assertTrue(CCGlobal.gLevelScore > 0);
		// into the net, the ball stops meeting the sensor (category 2): only mask 1 is left
		assertEquals(1, ball.getBody().getFixtureList().get(0).getFilterData().maskBits);
		assertEquals(1, CCGlobal.gLevelComboCount);

		CCLogicBall miss = game.readyBall();
		assertNotNull(miss);
		// The drag goes left, so the throw goes right, away from the net, and the ball lands.
		game.drag(400, 100, 250, 100);
		game.idle(3000);
		assertTrue(miss.isLanding());
		assertEquals(0, miss.collideNetsCount);
		assertEquals(1, CCGlobal.gLevelHitCount);
		// The miss keeps the hit count at 1 but resets the combo to 0.
		assertEquals(0, CCGlobal.gLevelComboCount);
	}

	@Test
	public void aShortDragIsCancelled() {
		GameHarness game = GameHarness.start(false);
		game.playRound();
		CCLogicBall ball = game.readyBall();
		// A 50-pixel drag is too short: the ball stays ready and no shot is counted, unlike the
		// 150-pixel drag of a miss.
		game.drag(400, 100, 350, 100);
		game.idle(500);
		assertTrue(ball.isReadyShot());
		assertEquals(0, CCGlobal.gLevelShot);
	}

	@Test
	public void backPausesTheRoundAndResumeGoesOn() {
		GameHarness game = GameHarness.start(false);
		game.playRound();
		assertEquals(11, game.listeners());
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.idle(1000);
		assertEquals(5, game.listeners());
		// the pause screen dims the court
		int dimmed = game.pixel(300, 300);
		// The resume button; the listener count returns from the pause screen's 5 to play's 11.
		game.tap(176, 375);
		game.idle(600);
		assertEquals(11, game.listeners());
		assertNotEquals(dimmed, game.pixel(300, 300));
	}

	@Test
	public void oneMakeInTenShotsPassesTheRoundAndNextStartsTheSecond() {
		GameHarness game = GameHarness.start(false);
		game.playRound();
		// One make followed by nine misses uses all 10 shots.
		game.passRound();
		assertEquals(10, CCGlobal.gLevelShot);
		assertTrue(CCGlobal.gTotalScore > 0);
		assertEquals(2, game.listeners());
		// the result screen's right button, moved up 48 for the banner
		game.tap(544, 364);
		game.idle(4000);
		// gLevel counts from 0, so 1 is the second round.
		assertEquals(1, CCGlobal.gLevel);
		assertEquals(11, game.listeners());
	}

	@Test
	public void runningOutOfBallsFailsAndRestartPlaysAgain() {
		GameHarness game = GameHarness.start(false);
		game.playRound();
		// Ten misses and no make: no bonus, the 2-listener result screen, and no ball left to
		// throw.
		game.miss(10);
		assertEquals(0, CCGlobal.gLevelBonus);
		assertEquals(2, game.listeners());
		assertNull(game.readyBall());
		// the fail screen resets the game's counters for the next game
		assertEquals(10, CCGlobal.gTotalBonus);
		// the result screen's right button, moved up 48 for the banner
		game.tap(544, 364);
		game.idle(4500);
		assertEquals(11, game.listeners());
		assertNotNull(game.readyBall());
		// After restart the court is painted again rather than left black.
		assertNotEquals(Color.BLACK, game.pixel(300, 300));
	}

	@Test
	public void theFirstGameRunsTheTutorialShotUntilDontShow() {
		// With true no "tutorial seen" flag is stored, so PLAY leads into the tutorial's 2
		// listeners instead of the round's 11.
		GameHarness game = GameHarness.start(true);
		game.playRound();
		assertEquals(2, game.listeners());
		// The tutorial throws one shot by itself within 12 s.
		game.idle(12000);
		assertEquals(1, CCGlobal.gLevelShot);
		// The "don't show" tap clears the tutorial count and the tutorial's shot, then the normal
		// round starts.
		game.tap(727, 356);
		game.idle(3000);
		assertEquals(0, CCGlobal.gTutorialCount);
		assertEquals(0, CCGlobal.gLevelShot);
		assertEquals(11, game.listeners());
	}
}
