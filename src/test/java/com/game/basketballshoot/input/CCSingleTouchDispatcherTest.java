/*
 * Drives CCSingleTouchDispatcher directly with MotionEvents and records, through small listeners,
 * which listener saw which action at which x. onTouchEvent only queues an event in a ring;
 * processTouch delivers the queued events later. A down goes to the listeners in the order they
 * were added until one returns true. That listener then gets the rest of the gesture until it lets
 * go. init drops whatever is still queued.
 */
package com.game.basketballshoot.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dispatcher's ring, order, capture and release rules. */
@RunWith(RobolectricTestRunner.class)
public class CCSingleTouchDispatcherTest {
	/**
	 * Shared by all listeners of a test; each entry is name, action and x, such as "b2@2".
	 */
	private final ArrayList<String> log = new ArrayList<String>();

	/** Takes a gesture on down while take is set and keeps it until an up. */
	private class Listener implements ITouch {
		final String name;
		boolean take;

		Listener(String name, boolean take) {
			this.name = name;
			this.take = take;
		}

		@Override
		public boolean onTouchEvent(CCTouchEvent event) {
			log.add(name + event.getAction() + "@" + (int) event.getX());
			// On a down the answer is take; afterwards true for everything but an up (1), so a
			// listener keeps a gesture through its moves and releases it on the up.
			return event.getAction() == 0 ? take : event.getAction() != 1;
		}
	}

	private static void post(CCSingleTouchDispatcher d, int action, float x) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, 10, 0);
		d.onTouchEvent(e);
		// The event is recycled before processTouch runs, so the dispatcher has to keep its values
		// from the moment it receives it.
		e.recycle();
	}

	@Test
	public void theFirstListenerThatTakesADownGetsTheGestureUntilItLetsGo() {
		CCSingleTouchDispatcher d = new CCSingleTouchDispatcher();
		d.init();
		Listener a = new Listener("a", false);
		Listener b = new Listener("b", true);
		d.addTouchListenner(a);
		d.addTouchListenner(b);
		post(d, MotionEvent.ACTION_DOWN, 1);
		post(d, MotionEvent.ACTION_MOVE, 2);
		post(d, MotionEvent.ACTION_UP, 3);
		post(d, MotionEvent.ACTION_DOWN, 4);
		d.processTouch();
		// a refuses the first down and b takes it, so b alone sees the move and the up; the second
		// down is offered from the start again, to a and then b.
		assertEquals("[a0@1, b0@1, b2@2, b1@3, a0@4, b0@4]", log.toString());
		assertSame(b, d.mActiveObject);
	}

	@Test
	public void eventsWaitForProcessTouchAndInitDropsThem() {
		CCSingleTouchDispatcher d = new CCSingleTouchDispatcher();
		d.init();
		Listener a = new Listener("a", true);
		d.addTouchListenner(a);
		post(d, MotionEvent.ACTION_DOWN, 1);
		assertEquals(0, log.size());
		d.init();
		d.addTouchListenner(a);
		d.processTouch();
		assertEquals(0, log.size());
		// A removed listener receives nothing, although it would take the down.
		d.removeTouchListenner(a);
		post(d, MotionEvent.ACTION_DOWN, 2);
		d.processTouch();
		assertEquals(0, log.size());
	}

	@Test
	public void theRingWrapsAfterItsLength() {
		CCSingleTouchDispatcher d = new CCSingleTouchDispatcher();
		d.init();
		d.addTouchListenner(new Listener("a", false));
		for (int round = 0; round < 3; round++) {
			for (int i = 0; i < 30; i++) {
				post(d, MotionEvent.ACTION_DOWN, i);
			}
			d.processTouch();
		}
		assertEquals(90, log.size());
		assertEquals("a0@29", log.get(89));
		// 90 events in three batches of 30 all arrive, and the read index ends at 90 modulo the
		// ring length, so the indices wrap around the ring.
		assertEquals(90 % CCSingleTouchDispatcher.EventBuffLen, d.mReadIndex);
	}
}
