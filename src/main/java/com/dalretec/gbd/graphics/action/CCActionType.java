package com.dalretec.gbd.graphics.action;

/** The screen actions CCCanvas.startAction runs over the whole frame. */
public enum CCActionType {
	/** The frame comes up from black. */
	FadeInFromBlack,
	/** The frame goes down to black and stays black until the next action. */
	FadeOutToBlack
}
