package com.game.basketballshoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.math.Vector2;
import com.game.basketballshoot.input.ITouch;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.scene.game.CCLogicBall;

import java.time.Duration;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the launcher activity as the host would and plays it: time, touches, the ready ball. */
public class GameHarness {
	private static GameHarness last;
	public CCGameActivity activity;
	public ActivityController<CCGameActivity> controller;

	/**
	 * Starts the game with a fixed random seed; tutorial false stores "tutorial seen" first. The
	 * previous test's activity is destroyed first, as the one process here outlives it.
	 */
	public static GameHarness start(boolean tutorial) {
		if (last != null) {
			last.controller.pause().stop().destroy();
		}
		MathUtils.random = new Random(7);
		if (!tutorial) {
			RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
					.putInt("tut", 0).commit();
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		GameHarness game = new GameHarness();
		game.controller = Robolectric.buildActivity(CCGameActivity.class).setup();
		game.activity = game.controller.get();
		ShadowChoreographer.setPaused(true);
		last = game;
		return game;
	}

	/** Runs ms of simulated time in frame steps. */
	public void idle(int ms) {
		for (int t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** One touch event at a view pixel, then one frame. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle(16);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 6; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 6, y1 + (y2 - y1) * i / 6);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** From the start to the menu and through PLAY to the first round's play. */
	public void playRound() {
		idle(6500);
		tap(408, 292);
		idle(3500);
	}

	public int listeners() {
		return CCMain.cTouchDispatcher.cTouchObjectList.size;
	}

	/** The ball waiting to be thrown, or null. */
	public CCLogicBall readyBall() {
		for (int i = 0; i < listeners(); i++) {
			ITouch t = CCMain.cTouchDispatcher.cTouchObjectList.get(i);
			if (t instanceof CCLogicBall && ((CCLogicBall) t).isReadyShot()) {
				return (CCLogicBall) t;
			}
		}
		return null;
	}

	/**
	 * Drags so that the ball would reach view x targetX at the net's height after time seconds
	 * of flight (the drag starts at (400, 100); the throw goes against the drag).
	 */
	public void shoot(CCLogicBall ball, float targetX, float time) {
		Vector2 p = new Vector2(ball.getBody().getPosition()).mul(80);
		float g = 9.8f * 80;
		float vx = (targetX - p.x) / time;
		float vy = (172 - p.y) / time - 0.5f * g * time;
		float length = (float) Math.hypot(vx, vy) * 420 / 1500;
		float scale = length / (float) Math.hypot(vx, vy);
		drag(400, 100, 400 - vx * scale, 100 - vy * scale);
	}

	/** Throws count balls to the right, where they land, and waits for them to land. */
	public void miss(int count) {
		for (int i = 0; i < count; i++) {
			drag(400, 100, 250, 100);
			idle(400);
		}
		idle(4000);
	}

	/** Plays the round to its pass screen: one ball through the net, nine misses. */
	public void passRound() {
		shoot(readyBall(), 96, 2.0f);
		idle(2600);
		miss(9);
		idle(2000);
	}

	/** The colour of the painted frame at a logical pixel. */
	public int pixel(int x, int y) {
		return Gbd.canvas.getFrame().getPixel(x, y);
	}
}
