/*
 * Toggles the scanner torch from a floating button, choosing the direction from the fragment's
 * flashOn field and swapping the button icon to match.
 */
package screens;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirerel.qrcodescanner.R;

public final class FlashClickListener implements View.OnClickListener {
    public final ScanFragment fragment;
    public final FloatingActionButton button;

    public FlashClickListener(ScanFragment fragment, FloatingActionButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        ScanFragment f = fragment;
        // The icon chosen follows flashOn, not a query of the torch itself.
        if (f.flashOn) {
            f.scannerView.setTorchOff();
            button.setImageResource(R.drawable.ic_flashlight);
        }
        else {
            f.scannerView.setTorchOn();
            button.setImageResource(R.drawable.ic_flashlight_on);
        }
    }
}
