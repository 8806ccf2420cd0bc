// Stand-in for the Google Mobile Ads SDK (not served here): a failed load. The stand-in's loads do not fail.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
