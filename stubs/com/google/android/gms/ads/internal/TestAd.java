// Stand-in for the Google Mobile Ads SDK (not served here): the one plain test ad that every load answers
// with, and the way loads answer and full-screen ads show.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class TestAd {
    public static final String HEADLINE = "Test ad";
    public static final String BODY = "A plain test ad from the ads stand-in.";
    public static final String CALL_TO_ACTION = "Learn more";

    private TestAd() {
    }

    /** Answers later on the main looper, as an answer from the network would come. */
    public static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Reports a full-screen ad shown at once, then dismissed later on the main looper. */
    public static void showFullScreen(final FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAdShownFullScreenContent();
        answerLater(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
