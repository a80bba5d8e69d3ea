package com.LandeTo.API;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.dalretec.gbd.Gbd;

/**
 * The game's single entry to its ads and to the store: one banner and one interstitial, created
 * once by loadHomeAds and shown or hidden by the scenes.
 */
public class CCHomeAdsInterface {
    private static final String TAG = "CCHomeAdsInterface";
    /** Placeholder ad unit ids. */
    private static final String BANNER_UNIT_ID = "/0000000/banner";
    private static final String INTERSTITIAL_UNIT_ID = "/0000000/interstitial";
    /** The publisher's games in the store. */
    private static final String SEARCH_APPS_URI = "market://search?q=pub:LandeTo";
    private static final String APP_DETAILS_URI = "market://details?id=";

    private static volatile CCAdView homeAdView = null;
    private static volatile CCAdmobInterstitial interstitialAd = null;
    /** Whether the interstitial may be shown. The menu forbids it when play starts. */
    private static volatile boolean interstitialVisible = true;

    /** Marks its banner as having received an ad once the first ad is loaded. */
    private static class BannerListener extends AdListener {
        private CCAdView owner;

        @Override
        public void onAdLoaded() {
            if (owner != null) {
                owner.successRecvAd();
            }
        }
    }

    /** Create the banner and the interstitial, and request the first interstitial. */
    public static void loadHomeAds() {
        final Activity activity = Gbd.app;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner requests its ad in its constructor. The answer is posted, so the
                // owner is set before onAdLoaded runs.
                BannerListener listener = new BannerListener();
                CCAdView adView = new CCAdView(activity, listener, BANNER_UNIT_ID, false);
                listener.owner = adView;
                homeAdView = adView;

                CCAdmobInterstitial interstitial = new CCAdmobInterstitial(activity, INTERSTITIAL_UNIT_ID);
                interstitialVisible = true;
                interstitialAd = interstitial;
                interstitial.request();
            }
        });
    }

    /** The banner, or null before loadHomeAds ran. */
    public static CCAdView getAdView() {
        return homeAdView;
    }

    /** Show or hide the banner. */
    public static void setHomeAdsVisible(boolean isVisible) {
        CCAdView adView = homeAdView;
        if (adView != null) {
            adView.setAdVisible(isVisible);
        }
    }

    /** Show the banner again, on a screen between two games. */
    public static void showHomeAdsInGame() {
        setHomeAdsVisible(true);
    }

    /**
     * Allow or forbid showing the interstitial. Forbidding it also drops a show that
     * showInterstitialAdsInGame has posted and that has not run yet.
     */
    public static void setInterstitialAdsVisible(boolean isVisible) {
        interstitialVisible = isVisible;
    }

    /**
     * Allow the interstitial again and post its show. When the post runs, a loaded interstitial is
     * shown if it is still allowed, and the next one is requested. If none is loaded, nothing is
     * shown this time.
     */
    public static void showInterstitialAdsInGame() {
        final CCAdmobInterstitial interstitial = interstitialAd;
        if (interstitial == null) {
            return;
        }
        interstitialVisible = true;
        // The flag is read when the task runs, like CCAdView.setAdVisible does.
        Handler mainHandler = Gbd.app.getHandler();
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialVisible && interstitial.isReady()) {
                        interstitial.show();
                        interstitial.request();
                    }
                }
            });
        }
    }

    /** Open the store on the publisher's games. */
    public static void searchApps() {
        startView(SEARCH_APPS_URI);
    }

    /** Open the store on this game's page, to rate it. */
    public static void appRate() {
        startView(APP_DETAILS_URI + Gbd.app.getPackageName());
    }

    private static void startView(String uri) {
        try {
            Gbd.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
        catch (ActivityNotFoundException e) {
            // No store on the device: the game goes on.
            Log.w(TAG, "No activity for " + uri, e);
        }
    }

    /** Called from the activity's onPause. */
    public static void onPause() {
        CCAdView adView = homeAdView;
        if (adView != null) {
            adView.onPause();
        }
        CCAdmobInterstitial interstitial = interstitialAd;
        if (interstitial != null) {
            interstitial.onPause();
        }
    }

    /** Called from the activity's onResume. */
    public static void onResume() {
        CCAdView adView = homeAdView;
        if (adView != null) {
            adView.onResume();
        }
        CCAdmobInterstitial interstitial = interstitialAd;
        if (interstitial != null) {
            interstitial.onResume();
        }
    }

    /** Called from the activity's onDestroy. After this, loadHomeAds must run again. */
    public static void onDestroy() {
        CCAdView adView = homeAdView;
        if (adView != null) {
            adView.onDestroy();
            homeAdView = null;
        }
        CCAdmobInterstitial interstitial = interstitialAd;
        if (interstitial != null) {
            interstitial.onDestroy();
            interstitialAd = null;
        }
    }
}
