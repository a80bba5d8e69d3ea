package com.dalretec.gbd.graphics.action;

/** Told once when a fade started by CCCanvas.startAction has run its time. */
public interface OnActionCompleted {
	void fadeInCompleted();

	void fadeOutCompleted();
}
