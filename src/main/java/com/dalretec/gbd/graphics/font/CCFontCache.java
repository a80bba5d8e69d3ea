package com.dalretec.gbd.graphics.font;

import android.util.SparseArray;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.files.CCFileHandle;

/** The loaded bitmap fonts, by id, and the text written with them onto Gbd.canvas. */
public class CCFontCache {
	private final SparseArray<CCBitmapFont> fonts = new SparseArray<CCBitmapFont>();

	/** Loads a BMFont text-format font and its page image as font id. */
	public void loadFont(CCFileHandle fontFile, CCFileHandle imageFile, int id, boolean flip) {
		fonts.put(id, new CCBitmapFont(fontFile, imageFile, flip));
	}

	/**
	 * Writes text with font fontId at layer depth: tinted by red, green, blue and alpha, scaled,
	 * with x at the line's left end, middle or right end as align says and y at its top.
	 */
	public void writeString(CharSequence text, int fontId, int x, int y, int depth, float red,
			float green, float blue, float alpha, float scaleX, float scaleY,
			CCBitmapFont.HAlignment align) {
		CCBitmapFont font = fonts.get(fontId);
		if (font == null) {
			throw new IllegalArgumentException("no font " + fontId);
		}
		font.write(Gbd.canvas, text, x, y, depth, red, green, blue, alpha, scaleX, scaleY, align);
	}
}
