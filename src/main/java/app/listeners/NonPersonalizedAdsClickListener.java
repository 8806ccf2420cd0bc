/*
 * Listener for the consent dialog's non-personalized button. It records NON_PERSONALIZED consent
 * with ConsentInformation, saves the status as text in preferences under "ads_preference",
 * dismisses the dialog and reloads the ads.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.mirerel.qrcodescanner.MainActivity;

public final class NonPersonalizedAdsClickListener implements View.OnClickListener{
    public final MainActivity activity;
    public final Dialog dialog;

    public NonPersonalizedAdsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ConsentStatus status = ConsentStatus.NON_PERSONALIZED;
        ConsentInformation.getInstance(activity).setConsentStatus(status, "programmatic");
        // "" + status stores the status's string form, so readers of "ads_preference" get text,
        // not a ConsentStatus.
        activity.preferences.edit().putString("ads_preference", "" + status).apply();
        // Consent is set and stored before reloadAds, so ads load with the choice already in place.
        dialog.dismiss();
        activity.reloadAds();
    }
}
