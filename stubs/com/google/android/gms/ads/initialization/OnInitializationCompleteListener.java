// Stand-in for the Google Mobile Ads SDK (not served here): the listener that initialization
// reports to.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
