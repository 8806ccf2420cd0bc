// Stand-in for the Google Mobile Ads SDK (not served here): the video options as the native options carry them.
package adclient;

import mobileads.VideoOptions;

public final class VideoOptionsParcel {
    public final boolean startMuted;

    public VideoOptionsParcel(VideoOptions options) {
        this.startMuted = options.startMuted;
    }
}
