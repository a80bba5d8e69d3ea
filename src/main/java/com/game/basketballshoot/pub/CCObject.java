package com.game.basketballshoot.pub;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A scene: CCMain holds one and forwards the frame, key, touch and lifecycle calls to it.
 */
public interface CCObject {
	void onUpdate(float deltatime);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);

	void onPause();

	void onResume();
}
