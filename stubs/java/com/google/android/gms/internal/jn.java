/*
 * Logs each message and throwable at error level under the tag Ads.
 */
package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' logger.
 */
public class jn {
    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
