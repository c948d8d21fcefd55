package com.google.android.gms.ads;

/**
 * Stand-in for a Google Mobile Ads type that mediation.NativeAdMapper only holds.
 */
public class VideoController {
}
