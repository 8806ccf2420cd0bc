// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's error log.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
