/*
 * Handles the history screen's delete-all button. It builds a yes/no warning dialog and, on
 * confirmation, saves null to HistoryStore, empties the fragment's item list and refreshes the
 * screen.
 */
package screens;

import android.view.View;

import ads.DialogUtils;
import com.mirerel.qrcodescanner.R;
import storage.HistoryStore;

public final class DeleteAllClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public DeleteAllClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HistoryFragment f = fragment;

        View popupView = DialogUtils.showDialog(fragment.activity, fragment.requireContext().getString(R.string.warning),
                fragment.requireContext().getString(R.string.delete_message_all), fragment.requireContext().getString(R.string.yes),
                fragment.requireContext().getString(R.string.no), true, new DialogUtils.DialogCallback() {
                    @Override
                    public final void onConfirm() {
                        HistoryFragment f = fragment;
                        // The in-memory list is cleared after the store call, so the following
                        // refresh shows the empty view and hides the delete-all button.
                        HistoryStore.getInstance(f.context).save(null);
                        f.items.clear();
                        f.refresh();
                    }

                    @Override public final void onCancel() {
                    }
                });
        // The dialog view returned above is handed to showPopup, which loads or shows a native ad
        // inside it.
        HistoryFragment.showPopup(fragment, popupView);
    }
}
