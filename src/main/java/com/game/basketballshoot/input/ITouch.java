package com.game.basketballshoot.input;

/**
 * A touch listener of CCSingleTouchDispatcher. Returning true captures the gesture; returning
 * false passes the event on, or releases a capture.
 */
public interface ITouch {
	boolean onTouchEvent(CCTouchEvent event);
}
