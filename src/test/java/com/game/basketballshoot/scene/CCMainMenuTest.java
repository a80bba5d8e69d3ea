/*
 * Exercises the main menu after GameHarness's 7 s of logo, telling screens apart by listener
 * count: 6 on the first menu, 1 on the scores and 7 after returning from them. Messages to the
 * menu go through CCPub.cMessageMgr; the first test shows that id 21 opens the scores and 22
 * closes them.
 */
package com.game.basketballshoot.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.game.basketballshoot.GameHarness;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's buttons, its message loop, the local scores and the ball selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCMainMenuTest {

	@Test
	public void messagesSentInOnePassAreHandledInOrderInTheSameFrame() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		// Both messages are sent before a single 16 ms frame, which handles both in order and
		// empties the queue.
		CCPub.cMessageMgr.SendMessage(0, 21, 0);
		CCPub.cMessageMgr.SendMessage(0, 22, 0);
		game.idle(16);
		// 21 opened the scores (its BACK button), 22 closed them again (the six menu buttons)
		assertEquals(7, game.listeners());
		assertEquals(0, CCPub.cMessageMgr.GetMessageQueueLength());
	}

	@Test
	public void scoresShowTheTableAndBackClosesThem() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		// The scores button; the scores screen has only its back button.
		game.tap(727, 316);
		game.idle(1000);
		assertEquals(1, game.listeners());
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.idle(100);
		assertEquals(7, game.listeners());
	}

	@Test
	public void moreGamesOpensTheStoresSearch() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		// More games starts an ACTION_VIEW intent with a market search link.
		game.tap(727, 384);
		game.idle(500);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market://search"));
	}

	@Test
	public void anOwnedBallIsChosenInTheBallSelectionAndKeptOnBack() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		// Prop 1 becomes owned before the ball selection opens at (727, 248).
		CCPub.unlockProps(1);
		game.tap(727, 248);
		game.idle(1500);
		// owned balls come first: prop 0 in the first slot, prop 1 in the second (x 212)
		game.tap(212, 116 + 0);
		game.idle(100);
		// Back leaves the selection and keeps prop 1 as the current ball.
		game.tap(727, 454);
		game.idle(1500);
		assertEquals(1, CCGlobal.gCurPropsId);
		assertEquals(6, game.listeners());
	}
}
