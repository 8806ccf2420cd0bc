// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's single manager, which initializes it
// and holds the request configuration.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.TestAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
    public void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        TestAd.answerLater(new Runnable() {
            @Override
            public void run() {
                Map<String, AdapterStatus> statuses = new HashMap<>();
                statuses.put("com.google.android.gms.ads.MobileAds", new AdapterStatus("Ready (ads stand-in)", 0));
                listener.onInitializationComplete(new InitializationStatus(statuses));
            }
        });
    }
}
