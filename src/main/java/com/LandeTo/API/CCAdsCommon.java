package com.LandeTo.API;

import com.google.android.gms.ads.AdListener;

/**
 * What every ad wrapper offers: following the activity's lifecycle and reporting its events to a
 * listener.
 */
public interface CCAdsCommon {
    /** Called when the activity goes to the background. */
    void onPause();
    /** Called when the activity comes back from the background. */
    void onResume();
    /** Called when the activity releases its components. */
    void onDestroy();
    /** Set the listener that is told about the ad's events. */
    void setAdListener(AdListener listener);
}
