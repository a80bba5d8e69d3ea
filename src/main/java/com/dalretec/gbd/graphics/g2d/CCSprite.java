package com.dalretec.gbd.graphics.g2d;

import android.graphics.Bitmap;

/**
 * One sprite of the archive: its image, the anchor that lands on the drawing point, and the hit
 * box as distances from the anchor to the left, up, right and down.
 */
public class CCSprite {
	final String image;
	final int anchorX;
	final int anchorY;
	final int hitL;
	final int hitT;
	final int hitR;
	final int hitB;
	Bitmap bitmap;

	CCSprite(String image, int anchorX, int anchorY, int hitL, int hitT, int hitR, int hitB) {
		this.image = image;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.hitL = hitL;
		this.hitT = hitT;
		this.hitR = hitR;
		this.hitB = hitB;
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public int getXHitL() {
		return hitL;
	}

	public int getXHitR() {
		return hitR;
	}
}
