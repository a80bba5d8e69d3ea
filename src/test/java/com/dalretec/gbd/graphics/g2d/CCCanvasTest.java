/*
 * Before each test, builds its own 800x480 canvas with three layers and loads the game's whole
 * sprite archive. The tests then check that layers set the paint order and are emptied by paint,
 * that tint and scale act about the anchor, and that a fade darkens and reports once. They also
 * check that the collide forms meet at touching edges and that bitmap-font text reaches Gbd.canvas
 * centred.
 */
package com.dalretec.gbd.graphics.g2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;
import com.dalretec.gbd.graphics.font.CCBitmapFont;
import com.dalretec.gbd.graphics.font.CCFontCache;
import com.game.basketballshoot.GameHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engine's canvas on its own frame, with the game's sprite archive and font. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCCanvasTest {
	private GameHarness game;
	private CCCanvas canvas;

	@Before
	public void loadArchive() {
		game = GameHarness.start(false);
		canvas = new CCCanvas(800, 480);
		// Depths 0 to 2 are used below; writeSprite calls layers.get(depth), which throws for a
		// depth outside them.
		canvas.SetZBufferDepth(3);
		canvas.loadACTBegin("image/sprite.act");
		// Every part must be decoded, or loadACTEnd throws for each sprite whose image is still
		// null.
		for (int part = 0; part < CCCanvas.ACT_PARTS; part++) {
			canvas.initACT(part);
		}
		canvas.loadACTEnd();
	}

	private int centre(int id) {
		CCSprite s = canvas.getSprite(id);
		return s.bitmap.getPixel(s.anchorX, s.anchorY);
	}

	@Test
	public void aWrittenSpriteIsPaintedAtItsAnchorOnItsLayerAndDroppedAfter() {
		canvas.writeSprite(196, 300, 200, 2);
		canvas.writeSprite(138, 300, 200, 1);
		canvas.paint();
		// the ball (layer 2) lies over the button (layer 1) though it was written first
		assertEquals(centre(196), canvas.getFrame().getPixel(300, 200));
		// 60 to the right of the anchor lies outside the ball but inside the 170-wide button.
		assertEquals(centre(138), canvas.getFrame().getPixel(300 + 60, 200));
		canvas.paint();
		assertEquals(Color.BLACK, canvas.getFrame().getPixel(300, 200));
	}

	@Test
	public void scaleAndTintActAboutTheAnchor() {
		// Green and blue factors of 0 become a LightingColorFilter that keeps only red; scale 2
		// about the anchor doubles the ball's reach from it.
		canvas.writeSprite(196, 300, 200, 0, 1, 0, 0, 1, 2, 2, 0, false, false);
		canvas.paint();
		int inside = canvas.getFrame().getPixel(300 + 40, 200);
		assertEquals(Color.red(centre(196)), Color.red(inside));
		assertEquals(0, Color.green(inside));
		assertEquals(0, Color.blue(inside));
		assertEquals(Color.BLACK, canvas.getFrame().getPixel(300 + 52, 200));
	}

	@Test
	public void aFadeTellsItsListenerOnceAfterItsTime() {
		final int[] calls = new int[2];
		canvas.setCompletionListener(new OnActionCompleted() {
			@Override
			public void fadeInCompleted() {
				calls[0]++;
			}

			@Override
			public void fadeOutCompleted() {
				calls[1]++;
			}
		});
		canvas.loadTexture(800, 480, 0, 0, 0, Color.WHITE, com.dalretec.gbd.graphics.CCPicture.Format.RGB888);
		canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);
		canvas.paint();
		assertEquals(Color.BLACK, canvas.getFrame().getPixel(10, 10));
		game.idle(256);
		canvas.paint();
		// Near half progress the overlay alpha is near 128, so red over white lands near 127; the
		// range allows for timing.
		int half = Color.red(canvas.getFrame().getPixel(10, 10));
		assertTrue(half > 60 && half < 200);
		assertEquals(0, calls[0]);
		game.idle(256);
		canvas.paint();
		// The paint that reaches progress 1 clears the action and reports; the next has no action
		// and no black flag, so it neither reports again nor darkens.
		canvas.paint();
		assertEquals(1, calls[0]);
		assertEquals(Color.WHITE, canvas.getFrame().getPixel(10, 10));

		canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
		game.idle(512);
		canvas.paint();
		game.idle(512);
		canvas.paint();
		assertEquals(1, calls[1]);
		assertEquals(Color.BLACK, canvas.getFrame().getPixel(10, 10));
	}

	@Test
	public void theCollideFormsTestHitBoxes() {
		// sprite 138 is 170x70 with its anchor in the middle: hit 85 left and right, 35 up and down
		assertTrue(canvas.collideRectonSprite(295, 292, 14, 14, 14, 14, 138, 408, 292));
		// The point's right edge, 294 + 14 = 308, falls short of the box's left edge, 408 - 85 -
		// 14 = 309; from 295 they touch, and touching counts.
		assertFalse(canvas.collideRectonSprite(294, 292, 14, 14, 14, 14, 138, 408, 292));
		assertTrue(canvas.collideRectonSprite(408, 341, 7, 7, 7, 7, 138, 408, 292));
		// The point's top edge, 342 - 7 = 335, lies below the box's bottom, 292 + 35 + 7 = 334.
		assertFalse(canvas.collideRectonSprite(408, 342, 7, 7, 7, 7, 138, 408, 292));
		assertTrue(canvas.collideRectonSprite(490, 300, 500, 310, 138, 408, 292));
		assertFalse(canvas.collideRectonSprite(494, 300, 500, 310, 138, 408, 292));
		// sprite 196 is a 48x48 ball, hit 24 each way
		assertTrue(canvas.collideSpriteonSprite(138, 408, 292, 196, 408 + 85 + 24, 292));
		// The ball's left edge is then 408 + 85 + 25 - 24 = 494, one past the button's right edge
		// at 493.
		assertFalse(canvas.collideSpriteonSprite(138, 408, 292, 196, 408 + 85 + 25, 292));
	}

	@Test
	public void textIsLaidOutOnItsLayerWithItsAlignment() {
		// writeString draws on Gbd.canvas, so it is pointed at this canvas here and restored in
		// finally.
		CCCanvas gameCanvas = Gbd.canvas;
		try {
			Gbd.canvas = canvas;
			CCFontCache fonts = new CCFontCache();
			fonts.loadFont(Gbd.files.internal("font/font1.fnt"), Gbd.files.internal("font/font1.png"), 0, false);
			fonts.writeString("IIIIIIIIII", 0, 400, 100, 1, 1, 1, 1, 1, 1, 1, CCBitmapFont.HAlignment.CENTER);
			canvas.writeSprite(196, 400, 110, 0);
			canvas.paint();
		} finally {
			Gbd.canvas = gameCanvas;
		}
		int lit = 0;
		int left = 800;
		int right = 0;
		for (int x = 300; x < 500; x++) {
			for (int y = 100; y < 122; y++) {
				int p = canvas.getFrame().getPixel(x, y);
				if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) {
					lit++;
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		assertTrue(lit > 50);
		assertEquals(400, (left + right) / 2f, 6);
		assertNotEquals(Color.BLACK, canvas.getFrame().getPixel(400, 95));
	}
}
