package com.google.android.gms.ads;

/**
 * Stand-in for a Google Mobile Ads type that mediation.f only holds.
 */
public class i {
}
