/*
 * Handles the result of a consent-information update for MainActivity. In the EEA-or-unknown case
 * with an UNKNOWN status, it builds a dialog whose two buttons are wired to
 * PersonalizedAdsClickListener and NonPersonalizedAdsClickListener, and those listeners reload the
 * ads themselves. A failed update is passed on to the activity's onConsentUpdateFailed.
 */
package app.listeners;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.mirerel.qrcodescanner.MainActivity;
import com.mirerel.qrcodescanner.R;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final  MainActivity activity;

    public ConsentUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // The consent dialog appears only when isRequestLocationInEeaOrUnknown() is true and the
        // status is UNKNOWN. Every other case loads ads at once.
        if (ConsentInformation.getInstance(activity.getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
        if (consentStatus == ConsentStatus.UNKNOWN) {
                    // ask the user to choose between personalized and non-personalized ads
                    Dialog dialog = new Dialog(activity);
                    // It has to be requested before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.grdp_dialog);
                    // With setCancelable(false) and no cancel on outside touch, the back key and
                    // taps outside leave the dialog open, so one of the two buttons has to be
                    // chosen before ads load on this path.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // The casts require grdp_dialog to hold Button views with the ids rad_yes and
                    // rad_no; a missing id yields null, and setOnClickListener below would then
                    // throw.
                    Button yesButton = (Button) dialog.findViewById(R.id.rad_yes);
                    Button noButton = (Button) dialog.findViewById(R.id.rad_no);
                    yesButton.setOnClickListener(new PersonalizedAdsClickListener(activity, dialog));
                    noButton.setOnClickListener(new NonPersonalizedAdsClickListener(activity, dialog));
                    dialog.show();

        } else {
            activity.reloadAds();
            }
        }else{
            activity.reloadAds();
        }
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String reason) {

        // The failure reason string is not used; only the activity callback is made.
        activity.onConsentUpdateFailed();
    }
}
