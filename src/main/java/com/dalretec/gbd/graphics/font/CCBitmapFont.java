package com.dalretec.gbd.graphics.font;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.dalretec.gbd.files.CCFileHandle;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.g2d.CCCanvas;

/**
 * A bitmap font in BMFont's text format: one page image and, for each character, its place in
 * the image, its offset from the pen and its advance. Only the char lines are read.
 */
public class CCBitmapFont {
	/** Where x is on a line: its left end, its middle or its right end. */
	public enum HAlignment {
		LEFT, CENTER, RIGHT
	}

	private final Bitmap page;
	private final boolean flip;
	private final SparseArray<Glyph> glyphs = new SparseArray<Glyph>();

	/** flip draws each glyph upside down, for a screen whose y grows upwards. */
	public CCBitmapFont(CCFileHandle fontFile, CCFileHandle imageFile, boolean flip) {
		this.flip = flip;
		page = new CCPicture(imageFile).getBitmap();
		for (String line : fontFile.readString().split("\n")) {
			String[] fields = line.trim().split("\\s+");
			if (fields[0].equals("char")) {
				Glyph g = new Glyph();
				int x = value(fields, "x");
				int y = value(fields, "y");
				g.src = new Rect(x, y, x + value(fields, "width"), y + value(fields, "height"));
				g.xoffset = value(fields, "xoffset");
				g.yoffset = value(fields, "yoffset");
				g.xadvance = value(fields, "xadvance");
				glyphs.put(value(fields, "id"), g);
			}
		}
	}

	private static int value(String[] fields, String key) {
		for (String f : fields) {
			if (f.startsWith(key + "=")) {
				return Integer.parseInt(f.substring(key.length() + 1));
			}
		}
		throw new IllegalArgumentException("font line without " + key);
	}

	/** The width of the text at scale 1; characters the font lacks take no room. */
	public int getWidth(CharSequence text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			Glyph g = glyphs.get(text.charAt(i));
			if (g != null) {
				width += g.xadvance;
			}
		}
		return width;
	}

	/**
	 * Writes one line of text onto the canvas layer depth: y is the top of the line, x its left
	 * end, middle or right end as align says.
	 */
	public void write(CCCanvas canvas, CharSequence text, float x, float y, int depth, float red,
			float green, float blue, float alpha, float scaleX, float scaleY, HAlignment align) {
		float pen = x;
		if (align == HAlignment.CENTER) {
			pen -= getWidth(text) * scaleX / 2;
		} else if (align == HAlignment.RIGHT) {
			pen -= getWidth(text) * scaleX;
		}
		for (int i = 0; i < text.length(); i++) {
			Glyph g = glyphs.get(text.charAt(i));
			if (g == null) {
				continue;
			}
			if (g.src.width() > 0 && g.src.height() > 0) {
				canvas.writeRegion(page, g.src, pen + g.xoffset * scaleX, y + g.yoffset * scaleY, depth,
						red, green, blue, alpha, scaleX, scaleY, flip);
			}
			pen += g.xadvance * scaleX;
		}
	}

	private static class Glyph {
		Rect src;
		int xoffset;
		int yoffset;
		int xadvance;
	}
}
