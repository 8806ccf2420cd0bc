package ads;

import android.util.Log;
import android.view.View;

public final class DialogAdLoadListener implements u5.c_2.c_3 {
    public final AdManager adManager;
    public final View view;

    public DialogAdLoadListener(AdManager adManager, View view) {
        this.adManager = adManager;
        this.view = view;
    }

    @Override
    public final void a(u5.c_2 nativeAd) {
        u5.c_2 previousAd = this.adManager.nativeDialogAd;
        if (previousAd != null) {
            previousAd.a();
        }
        this.adManager.nativeDialogAd = nativeAd;
        adManager.preferences.edit().putLong("lastDialogLoad", System.currentTimeMillis()).apply();
        this.adManager.showNativeDialogAd(this.view);
        Log.v("", "loadNativDialodAd loaded");
    }
}
