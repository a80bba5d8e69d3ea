package com.game.basketballshoot.pub;

import android.view.MotionEvent;

/** An object inside a scene that is updated every frame and follows the lifecycle. */
public interface INode {
	void onUpdate(float deltatime);

	boolean onTouchEvent(MotionEvent event);

	void onPause();

	void onResume();
}
