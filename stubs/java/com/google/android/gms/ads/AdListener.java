package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener, which the ad service is not here to call: onAdLoaded
 * when an ad loaded, onAdFailedToLoad when none did, onAdClosed when a shown ad closed.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
