package com.dalretec.gbd.application;

import android.view.MotionEvent;

/**
 * The game's side of the engine. CCAndroidApplication calls it on the main thread: once when the
 * engine is ready, once a frame before the canvas paints, and with each touch mapped to the
 * logical 800x480 screen.
 */
public interface CCRenderer {
	void onSurfaceCreated();

	void onDrawFrame();

	boolean onTouchEvent(MotionEvent event);
}
