package com.dalretec.gbd.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalretec.gbd.files.CCFileHandle;
import com.dalretec.gbd.utils.CCDisposable;

/**
 * An image decoded from a file (a .tex file holds PNG bytes), to be copied into a texture slot.
 */
public class CCPicture implements CCDisposable {
	/** Pixel formats of texture slots. RGB888 is opaque. */
	public enum Format {
		RGB888
	}

	private Bitmap bitmap;

	public CCPicture(CCFileHandle file) {
		byte[] data = file.readBytes();
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			throw new RuntimeException("not an image: " + file.path());
		}
	}

	/** The decoded image, or null once disposed. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public void dispose() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
