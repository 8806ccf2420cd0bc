/*
 * Opens the purchase dialog when the scan screen's remove-ads button is tapped, going through the
 * fragment's MainActivity host set in onAttach.
 */
package screens;

import android.view.View;

import com.mirerel.qrcodescanner.MainActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final ScanFragment fragment;

    public MenuClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ScanFragment f = fragment;
        ((MainActivity)f.activity)
            .showPurchaseDialog();
    }
}
