/*
 * Queues Android touch events in a fixed ring of reusable event objects and later hands them, in
 * arrival order, to registered listeners. onTouchEvent and postTouchEvent write at mWriteIndex,
 * while processTouch drains from mReadIndex until the two indexes meet. Nothing is queued until
 * init is called, since isTouchValid starts false.
 */
package com.game.basketballshoot.input;

import android.view.MotionEvent;

import com.dalretec.gbd.utils.Array;

public class CCSingleTouchDispatcher {
	public static final int EventBuffLen = 40;

	public boolean isTouchValid = false;

	public int mReadIndex;

	public int mWriteIndex;

	public ITouch mActiveObject;

	public Array<ITouch> cTouchObjectList = new Array<ITouch>(20);

	/**
	 * Allocated once in the constructor and overwritten in place, so a listener must not keep an
	 * event after its call returns.
	 */
	public CCTouchEvent[] cEvent = new CCTouchEvent[EventBuffLen];

	public CCSingleTouchDispatcher() {
		for (int i = 0; i < EventBuffLen; ++i) {
			cEvent[i] = new CCTouchEvent();
		}
	}

	public final void init() {
		isTouchValid = true;
		mReadIndex = 0;
		mWriteIndex = 0;
		mActiveObject = null;
		cleanTouchObjectList();
	}

	protected final void cleanTouchObjectList() {
		cTouchObjectList.clear();
	}

	public final void addTouchListenner(ITouch obj) {
		cTouchObjectList.add(obj);
	}

	public final void removeTouchListenner(ITouch obj) {
		cTouchObjectList.removeValue(obj, true);
	}

	public final void processTouch() {
		while (mReadIndex != mWriteIndex) {
			processTouch(cEvent[mReadIndex]);
			++mReadIndex;
			if (mReadIndex >= EventBuffLen) {
				mReadIndex = 0;
			}
		}
	}

	/**
	 * The first listener to return true captures the gesture and alone receives later events until
	 * it returns false. After that, the next event is offered to the whole list again, in order of
	 * registration.
	 */
	protected final void processTouch(CCTouchEvent e) {
		if (mActiveObject == null) {
			int count = cTouchObjectList.size;
			for (int i = 0; i < count; ++i) {
				ITouch obj = cTouchObjectList.get(i);
				if (obj.onTouchEvent(e)) {
					mActiveObject = obj;
					break;
				}
			}
		}else{
			if (!mActiveObject.onTouchEvent(e)) {
				mActiveObject = null;
			}
		}
	}

	public boolean onTouchEvent(MotionEvent e) {
		if (isTouchValid) {
			postTouchEvent(e);
		}
		return true;
	}

	private void postTouchEvent(MotionEvent e) {
		cEvent[mWriteIndex].set(0, e.getAction(), e.getX(), e.getY());
		if (++mWriteIndex >= EventBuffLen) {
			mWriteIndex = 0;
		}
		// A full ring drops its oldest event rather than looking empty.
		if (mWriteIndex == mReadIndex && ++mReadIndex >= EventBuffLen) {
			mReadIndex = 0;
		}
	}
}
