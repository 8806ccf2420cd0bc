/*
 * Click handler that opens HistoryItemCodeActivity for the current entry, passing the raw stored
 * entry string as the hist_data extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;
import com.mirerel.qrcodescanner.HistoryItemCodeActivity;

public final class HistoryOpenCodeListener implements View.OnClickListener {

    public final HistoryItemActivity activity ;

    @Override
    public final void onClick(View v) {
        // When rawResult is null, the click does nothing and no screen opens.
        if (activity.rawResult != null) {
            Intent intent = new Intent(activity.activity, HistoryItemCodeActivity.class);
            intent.putExtra("hist_data", activity.rawResult);
            activity.startActivity(intent);
        }
    }

    public HistoryOpenCodeListener(HistoryItemActivity activity) {
        this.activity = activity;
    }
}
