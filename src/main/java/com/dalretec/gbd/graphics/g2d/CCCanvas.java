package com.dalretec.gbd.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;

import java.util.ArrayList;

/**
 * The engine's 2D canvas: texture slots, a sprite archive and layered immediate-mode drawing on
 * one 800x480 frame bitmap.
 * <p>
 * Sprites and text written during a frame go to their layer in call order and are dropped once
 * painted. paint() draws the visible texture slots, then layers 0..N-1 (N from SetZBufferDepth),
 * each followed by the draw listener's onDraw(layer), then the running fade.
 */
public class CCCanvas {
	/** How many texture slots there are. */
	public static final int TEXTURE_SLOTS = 4;
	/** The sprite archive is loaded in this many parts. */
	public static final int ACT_PARTS = 17;

	private final Bitmap frame;
	private final Canvas target;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint fill = new Paint();

	private ArrayList<ArrayList<Command>> layers = new ArrayList<ArrayList<Command>>();
	private final Texture[] textures = new Texture[TEXTURE_SLOTS];
	private CCSprite[] sprites = new CCSprite[0];
	private ArrayList<Integer> actIds;
	private final ArrayList<Shape> shapes = new ArrayList<Shape>();

	private CCActionType action;
	private long actionStart;
	private float actionTime;
	private boolean black;
	private OnActionCompleted completionListener;
	private CanvasDrawListenner drawListener;

	public CCCanvas(int width, int height) {
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		target = new Canvas(frame);
		SetZBufferDepth(1);
	}

	/** The painted frame. */
	public Bitmap getFrame() {
		return frame;
	}

	/** Sets the number of layers; what was written and not yet painted is dropped. */
	public void SetZBufferDepth(int depth) {
		layers = new ArrayList<ArrayList<Command>>();
		for (int i = 0; i < depth; i++) {
			layers.add(new ArrayList<Command>());
		}
	}

	// ---- texture slots -------------------------------------------------------------------

	/**
	 * Loads an image file into a texture slot, shown from the frame's top-left corner. mode 0 is
	 * the only mode.
	 */
	public void loadTexture(String file, int textureId, int mode) {
		CCPicture image = new CCPicture(Gbd.files.internal(file));
		Texture texture = new Texture(image.getBitmap().copy(Bitmap.Config.ARGB_8888, true), 0, 0);
		image.dispose();
		closeTexture(textureId);
		textures[textureId] = texture;
	}

	/** Creates an empty width x height texture filled with color, shown at (x, y). */
	public void loadTexture(int width, int height, int textureId, int x, int y, int color,
			CCPicture.Format format) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(format == CCPicture.Format.RGB888 ? color | 0xFF000000 : color);
		closeTexture(textureId);
		textures[textureId] = new Texture(bitmap, x, y);
	}

	public void closeTexture(int textureId) {
		if (textures[textureId] != null) {
			textures[textureId].bitmap.recycle();
			textures[textureId] = null;
		}
	}

	public void setTextureVisible(int textureId, boolean visible) {
		if (textures[textureId] != null) {
			textures[textureId].visible = visible;
		}
	}

	/** Copies the picture into the texture at (x, y) of the texture. */
	public void updateTexture(int textureId, CCPicture picture, int x, int y) {
		new Canvas(textures[textureId].bitmap).drawBitmap(picture.getBitmap(), x, y, null);
	}

	// ---- sprite archive ------------------------------------------------------------------

	/**
	 * Reads the archive's table: one sprite a line, "id image anchorX anchorY hitLeft hitTop
	 * hitRight hitBottom", lines starting with # left out. The images load in initACT.
	 */
	public void loadACTBegin(String file) {
		String[] lines = Gbd.files.internal(file).readString().split("\n");
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<CCSprite> list = new ArrayList<CCSprite>();
		int max = -1;
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+");
			int id = Integer.parseInt(f[0]);
			ids.add(id);
			list.add(new CCSprite(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]),
					Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]),
					Integer.parseInt(f[7])));
			max = Math.max(max, id);
		}
		sprites = new CCSprite[max + 1];
		for (int i = 0; i < ids.size(); i++) {
			sprites[ids.get(i)] = list.get(i);
		}
		actIds = ids;
	}

	/** Decodes the images of one part (0 .. ACT_PARTS-1) of the table. */
	public void initACT(int part) {
		int count = actIds.size();
		for (int i = count * part / ACT_PARTS; i < count * (part + 1) / ACT_PARTS; i++) {
			CCSprite sprite = sprites[actIds.get(i)];
			sprite.bitmap = new CCPicture(Gbd.files.internal(sprite.image)).getBitmap();
		}
	}

	/** Ends loading; every sprite of the table must have its image by now. */
	public void loadACTEnd() {
		for (int id : actIds) {
			if (sprites[id].bitmap == null) {
				throw new IllegalStateException("sprite " + id + " was not loaded");
			}
		}
		actIds = null;
	}

	public CCSprite getSprite(int id) {
		if (id < 0 || id >= sprites.length || sprites[id] == null || sprites[id].bitmap == null) {
			throw new IllegalArgumentException("no sprite " + id);
		}
		return sprites[id];
	}

	// ---- drawing -------------------------------------------------------------------------

	public void writeSprite(int id, float x, float y, int depth) {
		writeSprite(id, x, y, depth, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	/**
	 * Puts the sprite's anchor at (x, y), tinted by red, green and blue, with alpha, scaled and
	 * rotated (degrees, clockwise on screen) about the anchor, mirrored if asked.
	 */
	public void writeSprite(int id, float x, float y, int depth, float red, float green, float blue,
			float alpha, float scaleX, float scaleY, float rotate, boolean flipX, boolean flipY) {
		CCSprite sprite = getSprite(id);
		layers.get(depth).add(new Command(sprite.bitmap, null, sprite.anchorX, sprite.anchorY, x, y,
				scaleX, scaleY, rotate, flipX, flipY, red, green, blue, alpha));
	}

	/**
	 * Writes the src part of an image with its top-left corner at (x, y), scaled from there; the
	 * bitmap font draws its glyphs with it.
	 */
	public void writeRegion(Bitmap bitmap, Rect src, float x, float y, int depth, float red,
			float green, float blue, float alpha, float scaleX, float scaleY, boolean flipY) {
		layers.get(depth).add(new Command(bitmap, src, 0, flipY ? src.height() : 0, x,
				flipY ? y + src.height() * scaleY : y, scaleX, scaleY, 0, false, flipY, red, green,
				blue, alpha));
	}

	/** Queues a filled rectangle in ARGB colour; flush() paints what is queued. */
	public void fillRect(float x, float y, float width, float height, int color) {
		shapes.add(new Shape(new RectF(x, y, x + width, y + height), color));
	}

	/** Paints the queued shapes onto the frame now. */
	public void flush() {
		for (Shape shape : shapes) {
			fill.setColor(shape.color);
			target.drawRect(shape.rect, fill);
		}
		shapes.clear();
	}

	// ---- collision -----------------------------------------------------------------------

	/**
	 * Whether the point (x, y), widened by pointW x pointH on each side, meets the hit box of
	 * sprite id at (targetX, targetY), widened by targetW x targetH on each side.
	 */
	public boolean collideRectonSprite(int x, int y, int targetW, int targetH, int pointW,
			int pointH, int id, int targetX, int targetY) {
		CCSprite s = getSprite(id);
		return overlap(x - pointW, y - pointH, x + pointW, y + pointH,
				targetX - s.hitL - targetW, targetY - s.hitT - targetH,
				targetX + s.hitR + targetW, targetY + s.hitB + targetH);
	}

	/** Whether the rectangle left..right x top..bottom meets the hit box of sprite id at (x, y). */
	public boolean collideRectonSprite(int left, int top, int right, int bottom, int id, int x,
			int y) {
		CCSprite s = getSprite(id);
		return overlap(left, top, right, bottom, x - s.hitL, y - s.hitT, x + s.hitR, y + s.hitB);
	}

	/** Whether the hit boxes of sprite id1 at (x1, y1) and sprite id2 at (x2, y2) meet. */
	public boolean collideSpriteonSprite(int id1, int x1, int y1, int id2, int x2, int y2) {
		CCSprite a = getSprite(id1);
		CCSprite b = getSprite(id2);
		return overlap(x1 - a.hitL, y1 - a.hitT, x1 + a.hitR, y1 + a.hitB,
				x2 - b.hitL, y2 - b.hitT, x2 + b.hitR, y2 + b.hitB);
	}

	private static boolean overlap(int l1, int t1, int r1, int b1, int l2, int t2, int r2, int b2) {
		return l1 <= r2 && l2 <= r1 && t1 <= b2 && t2 <= b1;
	}

	// ---- actions -------------------------------------------------------------------------

	/**
	 * Starts a fade over the whole frame lasting time seconds; it replaces a running one. The
	 * completion listener is told once when it ends. count is 1 in every call: one run.
	 */
	public void startAction(CCActionType type, int count, float time) {
		action = type;
		actionStart = SystemClock.uptimeMillis();
		actionTime = time;
		black = false;
	}

	public void setCompletionListener(OnActionCompleted listener) {
		completionListener = listener;
	}

	public void setDrawListenner(CanvasDrawListenner listener) {
		drawListener = listener;
	}

	// ---- painting ------------------------------------------------------------------------

	/** Paints one frame from what was written since the last paint. */
	public void paint() {
		target.drawColor(Color.BLACK);
		for (Texture texture : textures) {
			if (texture != null && texture.visible) {
				target.drawBitmap(texture.bitmap, texture.x, texture.y, null);
			}
		}
		for (int i = 0; i < layers.size(); i++) {
			ArrayList<Command> layer = layers.get(i);
			for (Command c : layer) {
				c.draw();
			}
			layer.clear();
			if (drawListener != null) {
				drawListener.onDraw(i);
			}
			flush();
		}
		float darkness = black ? 1 : 0;
		CCActionType ended = null;
		if (action != null) {
			float progress = actionTime > 0
					? (SystemClock.uptimeMillis() - actionStart) / (actionTime * 1000f) : 1;
			if (progress >= 1) {
				ended = action;
				action = null;
				black = ended == CCActionType.FadeOutToBlack;
				darkness = black ? 1 : 0;
			} else {
				darkness = action == CCActionType.FadeInFromBlack ? 1 - progress : progress;
			}
		}
		if (darkness > 0) {
			target.drawColor(Color.argb(Math.round(darkness * 255), 0, 0, 0));
		}
		if (ended != null && completionListener != null) {
			if (ended == CCActionType.FadeInFromBlack) {
				completionListener.fadeInCompleted();
			} else {
				completionListener.fadeOutCompleted();
			}
		}
	}

	private static class Shape {
		final RectF rect;
		final int color;

		Shape(RectF rect, int color) {
			this.rect = rect;
			this.color = color;
		}
	}

	private static class Texture {
		final Bitmap bitmap;
		final int x;
		final int y;
		boolean visible = true;

		Texture(Bitmap bitmap, int x, int y) {
			this.bitmap = bitmap;
			this.x = x;
			this.y = y;
		}
	}

	/** One sprite or glyph written for the current frame. */
	private class Command {
		final Bitmap bitmap;
		final Rect src;
		final float anchorX, anchorY, x, y, scaleX, scaleY, rotate;
		final boolean flipX, flipY;
		final float red, green, blue, alpha;

		Command(Bitmap bitmap, Rect src, float anchorX, float anchorY, float x, float y,
				float scaleX, float scaleY, float rotate, boolean flipX, boolean flipY, float red,
				float green, float blue, float alpha) {
			this.bitmap = bitmap;
			this.src = src;
			this.anchorX = anchorX;
			this.anchorY = anchorY;
			this.x = x;
			this.y = y;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.rotate = rotate;
			this.flipX = flipX;
			this.flipY = flipY;
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.alpha = alpha;
		}

		void draw() {
			if (alpha <= 0 || scaleX == 0 || scaleY == 0) {
				return;
			}
			paint.setAlpha(Math.round(Math.min(alpha, 1f) * 255));
			if (red < 1 || green < 1 || blue < 1) {
				paint.setColorFilter(new LightingColorFilter(Color.rgb(channel(red), channel(green),
						channel(blue)), 0));
			} else {
				paint.setColorFilter(null);
			}
			target.save();
			target.translate(x, y);
			target.rotate(rotate);
			target.scale(flipX ? -scaleX : scaleX, flipY ? -scaleY : scaleY);
			if (src == null) {
				target.drawBitmap(bitmap, -anchorX, -anchorY, paint);
			} else {
				target.drawBitmap(bitmap, src,
						new RectF(-anchorX, -anchorY, src.width() - anchorX, src.height() - anchorY),
						paint);
			}
			target.restore();
		}

		private int channel(float c) {
			return Math.round(Math.max(0, Math.min(c, 1f)) * 255);
		}
	}
}
