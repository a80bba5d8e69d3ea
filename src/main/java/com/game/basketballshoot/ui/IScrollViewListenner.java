package com.game.basketballshoot.ui;

/** Told by CCScrollView when a touch is released without scrolling. */
public interface IScrollViewListenner {
	void clickUpOnView(float xView, float yView);
}
