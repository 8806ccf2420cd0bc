package ads;

import android.app.Activity;
import android.view.View;

public final class NativeAdLoadListener implements u5.c_2.c_3 {
    public final AdManager adManager;
    public final Activity activity;
    public final View view;

    public NativeAdLoadListener(AdManager adManager, Activity activity, View view) {
        this.adManager = adManager;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void a(u5.c_2 nativeAd) {
        u5.c_2 previousAd = this.adManager.nativeAdResult;
        if (previousAd != null) {
            previousAd.a();
        }
        this.adManager.nativeAdResult = nativeAd;
        this.adManager.showNativeAdResult(activity, view);
    }
}
