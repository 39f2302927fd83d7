// Stand-in for Facebook Audience Network's InterstitialAdActivity (ad service, not rebuilt): the
// stand-in full-screen ad of com.google.android.gms.ads.AdActivity.
package com.facebook.ads;

import com.google.android.gms.ads.AdActivity;

public class InterstitialAdActivity extends AdActivity {
}
