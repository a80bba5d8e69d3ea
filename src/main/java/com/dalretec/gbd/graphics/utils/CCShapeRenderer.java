package com.dalretec.gbd.graphics.utils;

import android.graphics.Color;

import com.dalretec.gbd.Gbd;

import java.util.ArrayList;

/**
 * Draws plain shapes in one colour onto Gbd.canvas. Shapes given between begin and end are queued
 * on the canvas at end(); the canvas paints them at its next flush().
 */
public class CCShapeRenderer {
	/** The kinds of shape a begin/end block draws. */
	public enum ShapeType {
		FilledRectangle
	}

	private int color = Color.WHITE;
	private final ArrayList<float[]> rects = new ArrayList<float[]>();

	/** Sets the colour from red, green, blue and alpha, each 0 to 1. */
	public void setColor(float red, float green, float blue, float alpha) {
		color = Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255),
				Math.round(blue * 255));
	}

	/** Starts a block of shapes; FilledRectangle is the only type. */
	public void begin(ShapeType type) {
		rects.clear();
	}

	/** A filled rectangle with its top-left corner at (x, y). */
	public void filledRect(float x, float y, float width, float height) {
		rects.add(new float[] { x, y, width, height });
	}

	public void end() {
		for (float[] r : rects) {
			Gbd.canvas.fillRect(r[0], r[1], r[2], r[3], color);
		}
		rects.clear();
	}
}
