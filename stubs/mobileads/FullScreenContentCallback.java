// Stand-in for the Google Mobile Ads SDK (not served here): the callback of a shown full-screen ad.
package mobileads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShownFullScreenContent() {
    }
}
