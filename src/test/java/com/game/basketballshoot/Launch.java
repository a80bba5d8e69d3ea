package com.game.basketballshoot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Not a test: the start command. It does the host's part only: starts the launcher activity on an
 * 800x480 screen, gives MediaPlayer media info as a device would, runs launch.seconds of simulated
 * time (default 8), feeds the touches in launch.touches and writes target/launch.png.
 * <p>
 * launch.touches: "T@X,Y" taps at second T, "T@X,Y>X2,Y2" drags from one point to the other;
 * several are separated by ';'. Example: -Dlaunch.touches="8@408,292;12@400,100>463,259".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {
	@Test
	public void launch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		CCGameActivity activity = Robolectric.buildActivity(CCGameActivity.class).setup().get();
		ShadowChoreographer.setPaused(true);
		TreeMap<Long, String> touches = new TreeMap<Long, String>();
		for (String touch : System.getProperty("launch.touches", "").split(";")) {
			if (!touch.isBlank()) {
				String[] at = touch.trim().split("@");
				touches.put(Math.round(Double.parseDouble(at[0]) * 1000), at[1]);
			}
		}
		long end = Math.round(Double.parseDouble(System.getProperty("launch.seconds", "8")) * 1000);
		for (long t = 0; t < end; t += 16) {
			while (!touches.isEmpty() && touches.firstKey() <= t) {
				String[] points = touches.pollFirstEntry().getValue().split(">");
				touch(activity, points[0], points.length > 1 ? points[1] : points[0]);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File out = new File("target/launch.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Ran " + end / 1000.0 + " simulated seconds; screenshot: " + out.getAbsolutePath());
	}

	/** Presses at from, moves to "to" over a tenth of a second of events, releases there. */
	private static void touch(CCGameActivity activity, String from, String to) {
		float[] a = point(from);
		float[] b = point(to);
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		for (int i = 1; i <= 6; i++) {
			float x = a[0] + (b[0] - a[0]) * i / 6;
			float y = a[1] + (b[1] - a[1]) * i / 6;
			activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
					MotionEvent.ACTION_MOVE, x, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, b[0], b[1], 0));
	}

	private static float[] point(String text) {
		String[] xy = text.split(",");
		return new float[] { Float.parseFloat(xy[0]), Float.parseFloat(xy[1]) };
	}
}
