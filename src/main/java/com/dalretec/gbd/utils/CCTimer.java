package com.dalretec.gbd.utils;

import android.os.SystemClock;

/** Frame timer on SystemClock's uptime. */
public final class CCTimer {
	private static long lastTime = -1;

	/**
	 * Seconds since the previous call. The first call, and the first after reset(), gives 0.
	 */
	public static float getDeltaTime() {
		long now = SystemClock.uptimeMillis();
		float delta = lastTime < 0 ? 0f : (now - lastTime) / 1000f;
		lastTime = now;
		return delta;
	}

	/** Starts counting afresh, as when the frame loop starts or resumes. */
	public static void reset() {
		lastTime = -1;
	}
}
