package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener, which the ad service is not here to call: a() when an
 * ad loaded, onAdFailedToLoad when none did, c() when a shown ad closed.
 */
public class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }
}
