// Stand-in for the Google Mobile Ads SDK (not served here): the listener of a banner or native load.
package mobileads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
