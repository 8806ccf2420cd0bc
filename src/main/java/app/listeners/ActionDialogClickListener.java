/*
 * Button listener for a dialog: a click starts MainActivity's purchase flow and then dismisses the
 * dialog it was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.mirerel.qrcodescanner.MainActivity;

public final class ActionDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ActionDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dismissal comes after launchPurchaseFlow returns.
        activity.launchPurchaseFlow();
        dialog.dismiss();
    }
}
