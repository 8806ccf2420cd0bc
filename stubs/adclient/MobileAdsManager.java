// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's single manager, which initializes it
// and holds the request configuration.
package adclient;

import android.content.Context;

import adinternal.TestAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import l5.a_2;
import l5.b_2;
import l5.c_2;

import mobileads.RequestConfiguration;

public final class MobileAdsManager {
    private static MobileAdsManager instance;

    public final Object lock = new Object();
    public RequestConfiguration requestConfiguration = new RequestConfiguration(new ArrayList<String>());
    /** There is no settings service here, so this stays null. */
    public Object settingsClient;

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    /** Reports, later on the main looper, a status for each adapter: here the one stand-in adapter. */
    public void initialize(Context context, final c_2 listener) {
        if (listener == null) {
            return;
        }
        TestAd.answerLater(new Runnable() {
            @Override
            public void run() {
                Map<String, a_2> statuses = new HashMap<>();
                statuses.put("com.google.android.gms.ads.MobileAds", new a_2("Ready (ads stand-in)", 0));
                listener.a(new b_2(statuses));
            }
        });
    }
}
