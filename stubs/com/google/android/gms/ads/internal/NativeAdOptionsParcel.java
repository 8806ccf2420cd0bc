// Stand-in for the Google Mobile Ads SDK (not served here): the native ad options. The test ad has no
// images or video, so they change nothing.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.client.VideoOptionsParcel;

public final class NativeAdOptionsParcel {
    public final VideoOptionsParcel videoOptions;

    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, VideoOptionsParcel videoOptions,
            boolean customMuteThisAd, int mediaAspectRatio, int swipeGestureDirection,
            boolean swipeGestureTapsToClick) {
        this.videoOptions = videoOptions;
    }
}
