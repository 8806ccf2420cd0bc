/*
 * Opens HistoryItemActivity for a tapped history row and passes that row's stored entry string as
 * the "result" extra. The adapter's listener is cast to screens.HistoryListener to reach its
 * fragment. That fragment's items list is indexed by the row's layout position, so it must line up
 * with the rows shown.
 */
package history;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import screens.HistoryFragment;
import screens.HistoryListener;

public final class ItemClickListener implements View.OnClickListener {
    public final HistoryAdapter.HistoryViewHolder holder;

    public ItemClickListener(HistoryAdapter.HistoryViewHolder historyViewHolder) {
        this.holder = historyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter.HistoryListener historyListener = this.holder.adapter.listener;
        int adapterPosition = this.holder.getLayoutPosition();
        HistoryFragment fragment = ((HistoryListener) historyListener).fragment;
        Log.v("kml_ad_interst", "launch activity");
        Intent intent = new Intent(fragment.activity, HistoryItemActivity.class);
        intent.putExtra("result", fragment.items.get(adapterPosition));
        fragment.startActivity(intent);
    }
}
