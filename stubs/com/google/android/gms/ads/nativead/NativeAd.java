// Stand-in for the Google Mobile Ads SDK (not served here): a native ad: its headline, body and call to
// action, and no icon. destroy() releases it.
package com.google.android.gms.ads.nativead;

public final class NativeAd {
    private String headline;
    private String body;
    private String callToAction;

    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** The test ad has no icon. */
    public Image getIcon() {
        return null;
    }

    public void destroy() {
        headline = null;
        body = null;
        callToAction = null;
    }

    /** An image asset. */
    public abstract static class Image {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
