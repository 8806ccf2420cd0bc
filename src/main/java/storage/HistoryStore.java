package storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history: one ordered list of entries "text-;-millis-;-flag-;-FORMAT", kept as a JSON
 * array under "history" in the app's default preferences.
 */
public final class HistoryStore {
    public static HistoryStore instance;
    public final Context appContext;
    public final SharedPreferences prefs;

    public HistoryStore(Context appContext) {
        this.appContext = appContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * One store per application: a new application (a new process) gets a new one.
     */
    public static synchronized HistoryStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext)
            instance = new HistoryStore(appContext);
        return instance;
    }

    /**
     * Returns a fresh copy of the stored list, so callers may change it before saving it back.
     */
    public final ArrayList<String> load() {
        ArrayList<String> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("history", "[]"));
            for (int i = 0; i < array.length(); i++)
                items.add(array.getString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Stores items in their order. null empties the history.
     */
    public final void save(List<String> items) {
        if (items == null)
            prefs.edit().remove("history").apply();
        else
            prefs.edit().putString("history", new JSONArray(items).toString()).apply();
    }
}
