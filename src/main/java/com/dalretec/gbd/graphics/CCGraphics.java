package com.dalretec.gbd.graphics;

/** The logical screen the game draws on, whatever the size of the view. */
public class CCGraphics {
	public static final int APP_WIDTH = 800;
	public static final int APP_HEIGHT = 480;

	public int getAppWidth() {
		return APP_WIDTH;
	}

	public int getAppHeight() {
		return APP_HEIGHT;
	}
}
