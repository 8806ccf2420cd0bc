/*
 * Toggles camera autofocus from the focus button. It reads the current flag from the scanner
 * view's camera settings, flips it, swaps the button icon and shows a short toast naming the new
 * state.
 */
package screens;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mirerel.qrcodescanner.R;
import com.journeyapps.barcodescanner.camera.CameraSettings;

public final class FocusClickListener implements View.OnClickListener {
    public final ScanFragment fragment;

    public FocusClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context c;
        ScanFragment f = fragment;
        String msg;
        // The current autofocus flag picks the branch, so each tap reverses whatever state the
        // settings object holds.
        if (f.scannerView.getCameraSettings().isAutoFocusEnabled()) {
            f.focusButton.setImageResource(R.drawable.ic_focus_off);
            CameraSettings cameraSettings = f.scannerView.getCameraSettings();
            // The setter keeps the focus mode in step: none when off, AUTO when on.
            cameraSettings.setAutoFocusEnabled(false);
            c = f.context;
            msg = "Auto Focus Disabled";
        } else {
            f.focusButton.setImageResource(R.drawable.ic_focus_on);
            CameraSettings cameraSettings = f.scannerView.getCameraSettings();
            cameraSettings.setAutoFocusEnabled(true);
            c = f.context;
            msg = "Auto Focus Enabled";
        }
        // Both branches assign c and msg, so the toast always has a context and text.
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
