/*
 * States an interstitial request can be in: init, requesting, loaded, showing, closed, left the
 * app, or one failure state per cause.
 */
package com.mimetra.ad.interstitial;

/**
 * Base of the interstitial wrappers; AdStatus is the state an interstitial request is in.
 */
public abstract class BaseInterstitialAd {
    public enum AdStatus {
        Init, Requesting, Loaded, Showing, Closed, LeftApp,
        Fail_Others, Failed_No_Fill, Failed_Internal_Error, Failed_Invalid_Request, Failed_Network_Error
    }
}
