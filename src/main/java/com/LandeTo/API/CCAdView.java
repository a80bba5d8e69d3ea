package com.LandeTo.API;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.dalretec.gbd.Gbd;

/**
 * Wraps one banner ad view, placed horizontally centred at the bottom of the application's layout
 * by default.
 */
public class CCAdView {
    /**
     * Static, so a later instance replaces the view that every instance's methods act on.
     */
    public static PublisherAdView adView = null;
    protected boolean adViewStatus = true;
    protected RelativeLayout mActivityLayout;
    protected boolean mIsRecvAd;
    /** When set, setAdOpen/setAdClose toggle the ad view's visibility. **/
    public static boolean m_SCR480 = false;
    
    /** Ad view width */
    protected int mAdViewWidth;
    /** Ad view height */
    protected int mAdViewHeight;
    /** Store value for Layout position */
    protected int mLayoutMode = RelativeLayout.ALIGN_PARENT_BOTTOM;
    /** Ad view top margin */
    protected int mTopMargin;
    /** Ad view left margin */
    protected int mLeftMargin;
    /**
     * Constructs the ad view and adds it to the application's layout.
     * 
     * @param cActivity
     *            The {@link Activity} for the ad view.
     * @param adListener
     *            The {@link AdListener} notified of the ad view's events.
     * @param adUnitId
     *            The ad unit id.
     * @param isAmazon
     *            Whether to use the full banner size.
     */
    public CCAdView(Activity cActivity, AdListener adListener, String adUnitId, boolean isAmazon) {
        super();
        mActivityLayout = Gbd.app.getLayout();
        /* create PublisherAdView */
        adView  = new PublisherAdView(cActivity);
        adView.setAdUnitId(adUnitId);
        /* Check if Amazon or not */
        AdSize adSize;        
        // isAmazon picks FULL_BANNER (468x60 dp), otherwise BANNER (320x50 dp).
        if (isAmazon == false) {
            adSize = AdSize.BANNER;
        }
        else {
            adSize = AdSize.FULL_BANNER;
        }
        /* Load advertisement */
        Bundle networkExtras = new Bundle();
        networkExtras.putString("dcn", "YOUR_NEXAGE_DCN");
        // The bundle is passed to the Nexage mediation adapter as its network extras.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addNetworkExtrasBundle(NexageAdapter.class, networkExtras).build();
        adView.setAdSizes(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(adListener);
        mIsRecvAd = false;        
        /* Show 'Global Ad' at the bottom of the screen */
        mTopMargin = 0;
        mLeftMargin = 0;
        mAdViewWidth = adSize.getWidth();
        mAdViewHeight = adSize.getHeight();
        // AdSize reports dp, while LayoutParams take pixels. At density 2.0, BANNER becomes
        // 640x100 px. The cast truncates any fraction.
        mAdViewWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mAdViewWidth, cActivity.getResources().getDisplayMetrics());
        mAdViewHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mAdViewHeight, cActivity.getResources().getDisplayMetrics());
        LayoutParams adWhirlLayoutParams = new LayoutParams(mAdViewWidth, mAdViewHeight);
        // mLayoutMode and CENTER_HORIZONTAL are both applied, so the view is centred on whichever
        // edge mLayoutMode selects.
        adWhirlLayoutParams.addRule(mLayoutMode);
        adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adWhirlLayoutParams.leftMargin = mLeftMargin;
        mActivityLayout.addView(adView,adWhirlLayoutParams);
    }
    
    /** Store success recv ad **/
    public void successRecvAd() {
        mIsRecvAd = true;
    }
    
    /** Check if receive ad or not */
    public boolean isRecvAd() {
        return mIsRecvAd;
    }
    
    /** Disable when App enter background. */
    public void onPause() {
        if (CCAdView.adView != null) {
            CCAdView.adView.pause();
        }
    }
    /** Re-enable when App resume from background. */
    public void onResume() {
        if (CCAdView.adView != null) {
            CCAdView.adView.resume();        
            // Layout changes are posted to the handler instead of being made on the calling
            // thread. Nothing happens if the handler is null.
            Handler mainHandler = Gbd.app.getHandler();
            if(mainHandler!=null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LayoutParams adWhirlLayoutParams = new LayoutParams(mAdViewWidth, mAdViewHeight);
                        adWhirlLayoutParams.addRule(mLayoutMode);
                        adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        adWhirlLayoutParams.leftMargin = mLeftMargin;
                        adWhirlLayoutParams.topMargin  = mTopMargin;
                        /* If the adView isn't in the layout yet, add it to the Activity's Layout. */                        
                        try {
                            // After remove(), the view is added back here. Otherwise its current
                            // params are replaced, so changes to the mode or margins take effect.
                            if (mActivityLayout.indexOfChild(adView) == -1) {
                                mActivityLayout.addView(adView, adWhirlLayoutParams);
                            }
                            else {
                                adView.setLayoutParams(adWhirlLayoutParams);                        
                            }
                        } 
                        catch (IllegalStateException e) {
                            // addView throws IllegalStateException if the view already has another
                            // parent. The error is only logged and the view stays where it was.
                            e.printStackTrace();
                        }                        
                    }
                 });
            }
        }
    }  
    /** Remove ad view from the layout **/
    public void remove() {
        // Only detaches the view. The static adView is kept, so onResume can add it back.
        if (CCAdView.adView != null) {
            mActivityLayout.removeView(CCAdView.adView);
        }
    }
    /** destroy when App release components */
    public void onDestroy() {
        // After this, adView is null and every method guarded by the null check does nothing.
        if (CCAdView.adView != null) {
            CCAdView.adView.destroy();
            CCAdView.adView = null;
        }
    }    
    public void setAdVisible(boolean isVisible) {
        if (CCAdView.adView != null) {
            // The field is read when the posted task runs, so after several quick calls every
            // pending task applies the latest value.
            adViewStatus = isVisible;
            Handler mainHandler = Gbd.app.getHandler();
            if(mainHandler!=null) {
                mainHandler.post(new Runnable() {
                    @Override 
                    public void run() {
                        if (adViewStatus == true) {
                            CCAdView.adView.setVisibility(View.VISIBLE);
                        }
                        else {
                            CCAdView.adView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            
        }     
    }
    /** Set ad view's location, align top or buttom. */
    public void setAdViewLayout(final int nLayoutMode)
    {
        if (CCAdView.adView != null) {
            // Stored before posting, so onResume keeps the new mode when it rebuilds the params.
            mLayoutMode = nLayoutMode;
            Handler mainHandler = Gbd.app.getHandler();
            if(mainHandler!=null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LayoutParams adWhirlLayoutParams = new LayoutParams(mAdViewWidth, mAdViewHeight);
                        adWhirlLayoutParams.addRule(mLayoutMode);
                        adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        adWhirlLayoutParams.leftMargin = mLeftMargin;
                        adWhirlLayoutParams.topMargin  = mTopMargin;
                        adView.setLayoutParams(adWhirlLayoutParams);
                    }
                 });
            }
        }
    }
    public void setAdOpen() {
	    // This has no effect unless m_SCR480 is set.
	    if ( CCAdView.m_SCR480 == true) this.setAdVisible(true);
    }
    public void setAdClose() { 
	    if ( CCAdView.m_SCR480 == true) this.setAdVisible(false);
    }
    public boolean isAdSetoff() {
        // True only when m_SCR480 is set and successRecvAd has been called. Nothing in this class
        // clears mIsRecvAd.
        if (CCAdView.m_SCR480 == true && mIsRecvAd == true)  {
            return true;
        }
        return false;
    }
}
