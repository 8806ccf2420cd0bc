// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader. A load answers later on
// the main looper with the plain test ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.TestAd;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
    }

    public void loadAd(AdRequest request) {
        TestAd.answerLater(new Runnable() {
            @Override
            public void run() {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(
                            new NativeAd(TestAd.HEADLINE, TestAd.BODY, TestAd.CALL_TO_ACTION));
                }
            }
        });
    }

    public static final class Builder {
        public final Delegate delegate = new Delegate();
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /** The stand-in's loads do not fail, so the listener is never called. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** Takes the native ad options; the test ad has no images or video, so they change nothing. */
    public static final class Delegate {
        public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
        }
    }
}
