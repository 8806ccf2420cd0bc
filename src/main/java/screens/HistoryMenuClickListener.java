/*
 * Opens the purchase dialog from the history screen's remove-ads button by casting the host
 * activity to MainActivity, which throws if the host is another activity.
 */
package screens;

import android.view.View;

import com.mirerel.qrcodescanner.MainActivity;

public final class HistoryMenuClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public HistoryMenuClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        ((MainActivity)fragment.activity).showPurchaseDialog();
    }
}
