package com.LandeTo.API;

/**
 * A full screen ad that is requested first and shown later, once it is ready.
 */
public interface CCInterstitialAdapter extends CCAdsCommon {
    /** Show the loaded ad. */
    void show();
    /** Request a new ad. */
    void request();
    /** If an ad has been loaded and not shown yet. */
    boolean isReady();
    /** Load a new ad. */
    void loadAd();
    /** Stop a load in progress. */
    void stopLoading();
    /** The ad object behind this adapter. */
    CCAdsCommon getInterstitialAd();
}
