package com.mirerel.qrcodescanner.adapter;

import android.util.Log;

import java.util.Map;

import l5.a_2;
import l5.b_2;
import l5.c_2;

public final class InitializationListener implements c_2 {
    @Override
    public void a(b_2 initializationStatus) {

        Map<String, a_2> statusMap = initializationStatus.c();
        for (String adapterClass : statusMap.keySet()) {
            a_2 status = statusMap.get(adapterClass);
            Log.v("kml_ad_MyApp","-" + String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.a(), status.b()));
        }
    }
}
