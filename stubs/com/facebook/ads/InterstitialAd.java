// Stand-in for Facebook Audience Network's InterstitialAd (ad service, not rebuilt): every load
// "succeeds" on the main thread, and show() opens InterstitialAdActivity, a full-screen "Ad".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;

public class InterstitialAd implements Ad {
    private final Context mContext;
    private InterstitialAdListener mAdListener;
    private boolean mLoaded = false;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Nothing is fetched and onAdLoaded always follows, with the placement id unused; the real
     * InterstitialAd requests an ad over the network and can report onError instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        AdActivity.show(mContext, InterstitialAdActivity.class, new AdActivity.Shown() {
            @Override
            public void onShown() {
                if (mAdListener != null) {
                    mAdListener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }

            @Override
            public void onClosed() {
                if (mAdListener != null) {
                    mAdListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        mAdListener = null;
        mLoaded = false;
    }
}
