package com.dalretec.gbd.graphics.g2d;

/** Called while the canvas paints, after each layer's sprites and text. */
public interface CanvasDrawListenner {
	void onDraw(int layer);
}
