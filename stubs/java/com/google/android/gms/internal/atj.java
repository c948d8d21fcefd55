package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for Google Mobile Ads' internal ad view state: keeps what ads.search.SearchAdView
 * forwards to it.
 */
public class atj {
    private AdListener listener;
    private AdSize[] sizes;
    private String adUnitId;

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdSize[] sizes) {
        this.sizes = sizes;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener b() {
        return listener;
    }

    /**
     * Throws NullPointerException while no size is set.
     */
    public AdSize c() {
        return sizes[0];
    }

    public String e() {
        return adUnitId;
    }
}
