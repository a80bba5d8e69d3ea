/*
 * Wraps a publisher interstitial ad behind the CCInterstitialAdapter interface and registers
 * itself as the ad's listener, so it can track readiness and pass each event on to an optional
 * outer listener. request or loadAd builds a request with network extras and clears the ready
 * flag. onAdLoaded sets the flag, and show or leaving the application clears it. After onDestroy
 * drops the ad, show and request do nothing.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class CCAdmobInterstitial extends AdListener implements CCInterstitialAdapter{
    private PublisherInterstitialAd interstitial = null;
    private AdListener adListener = null;
    private Activity cActivity;
    /**
     * True only between onAdLoaded and the next show, request or onAdLeftApplication.
     */
    private boolean mIsReady;
    /** Set up the interstitial ad */
    public CCAdmobInterstitial(Activity cActivity,String siteId) {
        super();
        this.cActivity = cActivity;
        interstitial = new PublisherInterstitialAd(cActivity);
        interstitial.setAdUnitId(siteId);
        // Registering this object rather than the outer listener lets the callbacks below update
        // mIsReady before forwarding.
        interstitial.setAdListener(this);
        mIsReady = false;
    }
    @Override
    public void onPause(){
    }
    @Override
    public void onResume(){       
    }
    /** Release the interstitial ad */
    @Override
    public void onDestroy(){
        interstitial = null;
    }
    /** Show interstitial ad */
    @Override
    public void show(){
        if (interstitial != null) {
            // Show runs on the UI thread, and the flag is cleared there after it, so isReady may
            // still report true until this runnable executes.
            cActivity.runOnUiThread(new Runnable() {
                public void run() {
                    interstitial.show();
                    mIsReady = false;
                }
            });
        }               
    }
    /** Request interstitial ad */
    @Override
    public void request(){
        if (interstitial != null) {
                Bundle networkExtras = new Bundle();
                networkExtras.putString("dcn", "YOUR_NEXAGE_DCN");
                PublisherAdRequest interstitialAdRequest = new PublisherAdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, networkExtras).build();
                // Cleared before loading, so isReady reports false until onAdLoaded fires for this
                // new request.
                mIsReady = false; 
                interstitial.loadAd(interstitialAdRequest);
        }             
    }
    /** If interstitial ad is ready or not. */
    @Override
    public boolean isReady() {
        return mIsReady;
    }
    @Override
    public void loadAd() {
        request();      
    }
    /** In admob, this functionality isn't available. */
    @Override
    public void stopLoading() {
    }
    /** Set ad listener. */
    @Override
    public void setAdListener(AdListener listener) {
        // May be null; each callback checks it before forwarding.
        this.adListener = listener; 
    }
    /** Get current object. */
    @Override
    public CCAdsCommon getInterstitialAd() {
        return this;
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (adListener != null) {
            adListener.onAdFailedToLoad(errorCode);
        }
    }
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (adListener != null) {
            adListener.onAdLeftApplication();
        }
        mIsReady = false;
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Set before forwarding, so an outer onAdLoaded that calls isReady already sees true.
        mIsReady = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
