// Stand-in for the ads consent SDK (not served here): the consent status, kept on the device
// (SharedPreferences), UNKNOWN until set. The request's location is not known here, so it counts as
// in the EEA or unknown, and an update answers with the stored status.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static final String PREFERENCES_NAME = "ads_consent";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** All state is on the device, so each call may give a fresh instance. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers later on the main looper with the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = ConsentStatus.valueOf(
                preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    /** Stores the status; the source is not kept. */
    public void setConsentStatus(ConsentStatus status, String source) {
        preferences.edit().putString(KEY_STATUS, status.name()).apply();
    }

    /** The request's location is unknown here. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
