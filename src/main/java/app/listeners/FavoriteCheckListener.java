package app.listeners;

import android.util.Log;
import android.widget.CompoundButton;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import java.util.ArrayList;

import storage.HistoryStore;

/**
 * Writes the favourite state of the open history entry back into the stored history list.
 */
public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final HistoryItemActivity activity;

    public FavoriteCheckListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.v("kml_fav","1:"+activity.rawResult);
        ArrayList<String>stored= HistoryStore.getInstance(activity.appContext).load();
        // Only the last exact match is updated. If the entry is no longer stored, the toggle saves
        // nothing.
        int lastIndex=stored.lastIndexOf(activity.rawResult);
        if(lastIndex>-1) {
            // history entries are fields joined by "-;-"; the third field is the favourite flag
            String[] rs = activity.rawResult.split("-;-");
            if(rs.length>2){
                rs[2] = isChecked ? "true" : "false";
                // rawResult is rewritten as well, so the next toggle finds the updated entry in
                // the store.
                // an empty or missing format field stays empty
                activity.rawResult = rs[0]+"-;-"+rs[1]+"-;-"+rs[2] + "-;-" + (rs.length > 3 ? rs[3] : "");
            }else{
                activity.rawResult = rs[0]+"-;-0" + "-;-" + (isChecked ? "true" : "false") + "-;-";
            }
            stored.set(lastIndex, activity.rawResult);
            Log.v("kml_fav","2:"+activity.rawResult);
            HistoryStore.getInstance(activity.appContext).save(stored);
        }
    }
}
