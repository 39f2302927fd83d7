// Stand-in for Appodeal's AdActivity (ad service, not rebuilt): the stand-in full-screen ad of
// com.google.android.gms.ads.AdActivity.
package com.appodeal.ads;

public class AdActivity extends com.google.android.gms.ads.AdActivity {
}
