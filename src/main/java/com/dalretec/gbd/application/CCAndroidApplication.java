package com.dalretec.gbd.application;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.audio.CCAndroidAudio;
import com.dalretec.gbd.files.CCFiles;
import com.dalretec.gbd.graphics.CCGraphics;
import com.dalretec.gbd.graphics.font.CCFontCache;
import com.dalretec.gbd.graphics.g2d.CCCanvas;
import com.dalretec.gbd.utils.CCTimer;

/**
 * The activity that hosts the engine. initialize() sets the Gbd fields, puts the game view into a
 * RelativeLayout (to which ad views may be added) and starts the frame loop: about 60 times a
 * second on the main looper, the renderer's onDrawFrame runs, then the canvas paints its 800x480
 * frame, which the view scales to its own size. The loop stops in onPause and starts again in
 * onResume, which also pause and resume Gbd.audio; the first frame after a start or a resume gets
 * a delta of 0, not the time spent paused.
 */
public class CCAndroidApplication extends Activity {
	/** Milliseconds between two frames. */
	public static final int FRAME_TIME = 16;

	private RelativeLayout layout;
	private Handler handler;
	private CCRenderer renderer;
	private GameView view;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			handler.postDelayed(this, FRAME_TIME);
			renderer.onDrawFrame();
			Gbd.canvas.paint();
			view.invalidate();
		}
	};

	public void initialize(CCRenderer renderer) {
		this.renderer = renderer;
		handler = new Handler(Looper.getMainLooper());
		Gbd.app = this;
		Gbd.files = new CCFiles(getAssets());
		Gbd.graphics = new CCGraphics();
		Gbd.canvas = new CCCanvas(CCGraphics.APP_WIDTH, CCGraphics.APP_HEIGHT);
		Gbd.fontCache = new CCFontCache();
		Gbd.audio = new CCAndroidAudio();

		layout = new RelativeLayout(this);
		view = new GameView();
		layout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		renderer.onSurfaceCreated();
	}

	/** The layout that holds the game view. */
	public RelativeLayout getLayout() {
		return layout;
	}

	/** A Handler on the main thread. */
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (renderer != null && !running) {
			running = true;
			CCTimer.reset();
			handler.post(frame);
			Gbd.audio.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			Gbd.audio.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Gbd.audio != null) {
			Gbd.audio.dispose();
		}
	}

	/** Shows the canvas's frame scaled to the view and maps touches back to the logical screen. */
	private class GameView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Rect dst = new Rect();

		GameView() {
			super(CCAndroidApplication.this);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			dst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(Gbd.canvas.getFrame(), null, dst, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (getWidth() == 0 || getHeight() == 0) {
				return false;
			}
			MotionEvent logical = MotionEvent.obtain(event);
			logical.setLocation(event.getX() * CCGraphics.APP_WIDTH / getWidth(),
					event.getY() * CCGraphics.APP_HEIGHT / getHeight());
			renderer.onTouchEvent(logical);
			logical.recycle();
			return true;
		}
	}
}
