/*
 * Asks for confirmation before deleting a history row on long press. Through the adapter's
 * listener it reaches the fragment and builds a dialog from its warning, delete-message, yes and
 * no strings, with a RemoveItemCallback for the pressed position. The dialog is then handed to
 * HistoryFragment.showPopup.
 */
package history;

import android.view.View;

import com.mirerel.qrcodescanner.R;

import screens.HistoryFragment;
import screens.HistoryListener;
import screens.RemoveItemCallback;

import ads.DialogUtils;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final HistoryAdapter.HistoryViewHolder holder;

    public ItemLongClickListener(HistoryAdapter.HistoryViewHolder historyViewHolder) {
        this.holder = historyViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        HistoryAdapter.HistoryListener historyListener = this.holder.adapter.listener;
        if (historyListener != null) {
            // The position is captured when the dialog opens, so the callback uses the index
            // pressed at that moment.
            int i = this.holder.getLayoutPosition();
            HistoryListener listenerImpl = (HistoryListener) historyListener;
            HistoryFragment historyFragment = listenerImpl.fragment;
            HistoryFragment.showPopup(listenerImpl.fragment, DialogUtils.showDialog(historyFragment.activity, historyFragment.getResources().getString(R.string.warning), listenerImpl.fragment.getResources().getString(R.string.delete_message_item), listenerImpl.fragment.getResources().getString(R.string.yes), listenerImpl.fragment.getResources().getString(R.string.no), true, new RemoveItemCallback(listenerImpl, i)));
        }
        // Returning false tells the view framework the long click was not consumed.
        return false;
    }
}
