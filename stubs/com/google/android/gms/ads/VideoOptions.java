// Stand-in for the Google Mobile Ads SDK (not served here): the video options of a native ad.
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static final class Builder {
        public boolean startMuted;
    }
}
