// Stand-in for Google Mobile Ads' MediationAdRequest (ad service, not rebuilt): no member is called.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
