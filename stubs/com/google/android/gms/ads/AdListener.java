// Stand-in for the Google Mobile Ads SDK class of the same name, with only the members this game
// uses. There is no ad network behind it.
package com.google.android.gms.ads;

/**
 * Told about an ad's events. Every method does nothing; subclasses override the ones they need.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
