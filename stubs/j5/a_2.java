// Stand-in for the Google Mobile Ads SDK (not served here): the app-open ad. b() loads one, answering later
// on the main looper with the test ad through a_3 (r loaded, p failed); c() sets its full-screen
// callback; d() shows it, reporting it shown, then dismissed.
package j5;

import android.app.Activity;
import android.content.Context;

import adinternal.TestAd;

import mobileads.AdRequest;
import mobileads.FullScreenContentCallback;
import mobileads.LoadAdError;

public final class a_2 {
    private FullScreenContentCallback callback;

    public static void b(Context context, String adUnitId, AdRequest request, final a_3 loadCallback) {
        TestAd.answerLater(new Runnable() {
            @Override
            public void run() {
                loadCallback.r(new a_2());
            }
        });
    }

    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        TestAd.showFullScreen(callback);
    }

    /** The callback of an app-open load. */
    public abstract static class a_3 {
        public void r(a_2 ad) {
        }

        public void p(LoadAdError error) {
        }
    }
}
