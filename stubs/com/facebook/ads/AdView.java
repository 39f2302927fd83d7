// Stand-in for Facebook Audience Network's AdView (ad service, not rebuilt): a banner-sized
// coloured view with the word "Ad"; every load "succeeds" on the main thread and fetches nothing.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (adSize.mWidth * density));
        setMinHeight((int) (adSize.mHeight * density));
        setGravity(Gravity.CENTER);
        setContentDescription("Ad " + placementId);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Fetches nothing and always reports onAdLoaded; the real AdView requests an ad over the
     * network and can report onError instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(66, 103, 178));
                setTextColor(Color.WHITE);
                setText("Ad");
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        mAdListener = null;
    }
}
