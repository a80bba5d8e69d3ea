package com.game.basketballshoot.pub;

/** One queued message. Its number says what the scene is asked to do. */
public class CCMsg {
	private final int message;

	public CCMsg(int message) {
		this.message = message;
	}

	public int GetMsgMessage() {
		return message;
	}
}
