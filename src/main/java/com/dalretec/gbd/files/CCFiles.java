package com.dalretec.gbd.files;

import android.content.res.AssetManager;

/** Hands out file handles on the application's assets. */
public class CCFiles {
	private final AssetManager assets;

	public CCFiles(AssetManager assets) {
		this.assets = assets;
	}

	/** A handle on the asset at path, for example "font/font1.fnt". */
	public CCFileHandle internal(String path) {
		return new CCFileHandle(assets, path);
	}
}
