// Stand-in for the Google Mobile Ads SDK class of the same name, with only the members this game
// uses. There is no ad network behind it: every load is answered with a blank ad, and the view
// draws a placeholder box marked "AD".
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * A banner ad view.
 */
public class PublisherAdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdListener adListener;
    private String adUnitId;
    private AdSize[] adSizes;

    public PublisherAdView(Context context) {
        super(context);
        boxPaint.setColor(Color.DKGRAY);
        boxPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Answers with onAdLoaded, posted to the main thread. The listener is read when the post runs,
     * so one set right after this call is the one told.
     */
    public void loadAd(PublisherAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Nothing is refreshed, so there is nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops the listener, so an answer still pending tells no one. */
    public void destroy() {
        adListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, boxPaint);
        textPaint.setTextSize(height * 0.5f);
        // The baseline is set so the text is centred vertically.
        float y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("AD", width / 2f, y, textPaint);
    }
}
