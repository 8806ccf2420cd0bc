// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's image with its drawable. The
// stand-in's test ad has no icon, so none is ever made.
package com.google.android.gms.ads.internal;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdImageImpl extends NativeAd.Image {
    public Drawable drawable;
}
