package com.dalretec.gbd.utils;

/** Something that holds resources until dispose() releases them. */
public interface CCDisposable {
	void dispose();
}
