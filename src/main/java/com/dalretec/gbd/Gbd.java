/*
 * Holds the engine's services in static fields assigned by CCAndroidApplication.initialize; each
 * is null before that call.
 */
package com.dalretec.gbd;

import com.dalretec.gbd.application.CCAndroidApplication;
import com.dalretec.gbd.audio.CCAndroidAudio;
import com.dalretec.gbd.files.CCFiles;
import com.dalretec.gbd.graphics.CCGraphics;
import com.dalretec.gbd.graphics.font.CCFontCache;
import com.dalretec.gbd.graphics.g2d.CCCanvas;

/**
 * The engine's shared services. CCAndroidApplication sets every field when it starts.
 */
public class Gbd {
	/**
	 * Used by the ad and audio code for its Handler and assets.
	 */
	public static CCAndroidApplication app;
	public static CCCanvas canvas;
	public static CCAndroidAudio audio;
	public static CCFontCache fontCache;
	public static CCFiles files;
	public static CCGraphics graphics;
}
