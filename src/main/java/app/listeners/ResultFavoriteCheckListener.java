/*
 * Keeps the stored history in step with the favorite checkbox on the result screen. Each toggle
 * rewrites the entry's flag field and saves the whole list back through HistoryStore.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.mirerel.qrcodescanner.ResultActivity;

import java.util.ArrayList;

import storage.HistoryStore;

public final class ResultFavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ResultActivity activity;

    public ResultFavoriteCheckListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ArrayList<String> history_modify = HistoryStore.getInstance(activity.appContext).load();
        // The index is found with the old rawResult, before it is rewritten. The last identical
        // entry is replaced, and a missing entry is appended instead.
        int index = history_modify.lastIndexOf(activity.rawResult);
        // Entry fields are joined with "-;-"; the third one holds the favorite flag.
        String[] split = activity.rawResult.split("-;-");
        if (b) {
            split[2] = "true";
        } else {
            split[2] = "false";
        }
        // Only four fields are rebuilt, so rawResult needs at least four. For example,
        // a-;-b-;-false-;-d becomes a-;-b-;-true-;-d when checked.
        activity.rawResult = split[0] + "-;-" + split[1] + "-;-" + split[2] + "-;-" + split[3];
        String result_item = activity.rawResult;
        if (index >= 0) {
            history_modify.set(index, result_item);
        } else {
            history_modify.add(result_item);
        }
        HistoryStore.getInstance(activity.appContext).save(history_modify);
    }
}
