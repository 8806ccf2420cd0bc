/*
 * Shows the saved scan history as a vertical list, with an empty-state text and a delete-all
 * button whose visibility follows whether any items remain. onCreate captures the activity, its
 * application context and the preferences. onCreateView builds the adapter over items and wires
 * the listeners, and onResume reloads from HistoryStore and refreshes. The delete callbacks mutate
 * items and then call refresh, which pushes the list to the adapter and toggles the views. Items
 * are ordered flagged first, then newest first.
 */
package screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirerel.qrcodescanner.R;

import ads.AdManager;
import ads.IntentUtils;
import history.HistoryAdapter;
import storage.HistoryStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HistoryFragment extends Fragment {
    public Context context;
    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public HistoryAdapter adapter;
    public FloatingActionButton deleteAllButton;
    public ImageButton removeAdsButton;
    public SharedPreferences prefs;
    /**
     * History strings in display order; loadItems replaces this list with a new instance on every
     * reload, so references to an older instance go stale.
     */
    public ArrayList<String> items;

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        recyclerView    = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView       = (TextView) view.findViewById(R.id.noResultView);
        deleteAllButton = (FloatingActionButton) view.findViewById(R.id.deleteAll);
        removeAdsButton = (ImageButton) view.findViewById(R.id.remove_ads_btn_hist);

        // prefs must be set before the view is created. It is assigned in onCreate.
        String removeAds = prefs.getString("remove_ads", "false");
        // Only the exact string "true" hides the button; a missing key falls back to "false".
        if (removeAds != null && removeAds.equals("true"))
            removeAdsButton.setVisibility(View.GONE);

        // loadItems must run before the adapter is built, since the adapter is given items.
        loadItems();
        adapter = new HistoryAdapter(context, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refresh();

        adapter.listener = new HistoryListener(this);
        deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
        removeAdsButton.setOnClickListener(new HistoryMenuClickListener(this));
        return view;
    }

    /**
     * A cached native dialog ad is dropped once more than a minute has passed since
     * lastDialogLoad. A new ad is then loaded if none is cached; otherwise the cached one is
     * shown.
     */
    public static void showPopup(HistoryFragment fragment, View view) {
        long now    = System.currentTimeMillis();
        // A missing lastDialogLoad defaults to now, which makes the difference 0, so no cached ad
        // is cleared.
        long then   = fragment.prefs.getLong("lastDialogLoad", now);
        if (now - then > DateUtils.MINUTE_IN_MILLIS)
            AdManager.getInstance(fragment.activity).clearNativeDialogAd();

        if (AdManager.getInstance(fragment.activity).nativeDialogAd == null)
            AdManager.getInstance(fragment.activity).loadNativeDialogAd(view);
        else
            AdManager.getInstance(fragment.activity).showNativeDialogAd(view);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on resume picks up entries that ScanFragment saved to HistoryStore while this
        // screen was hidden.
        loadItems();
        refresh();
        Log.v("kml_ad_interst", " onResume HistoryFragment");
    }

    public final void refresh() {
        // The adapter's list is replaced only when the contents differ element by element, so a
        // reload with the same entries keeps the adapter's current list.
        if (!Arrays.equals(items.toArray(), adapter.items.toArray()))
            adapter.items = items;
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            deleteAllButton.hide();
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            deleteAllButton.show();
        }
        // The adapter is notified on every call, even when no list was replaced, so changes made
        // in place to the list it holds are redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity    = getActivity();
        context     = activity.getApplicationContext();
        prefs       = PreferenceManager.getDefaultSharedPreferences(activity);
        IntentUtils.hideKeyboard(activity);
    }

    public final void loadItems() {
        items = new ArrayList<>();

        List<String> tmpItems = new ArrayList<>(HistoryStore.getInstance(context).load());

        items.addAll(tmpItems);
        // Collections.sort is stable, so sorting by time and then by flag puts flagged entries
        // first, each group newest first. For example, times 5 unflagged, 9 unflagged and 3
        // flagged end up in the order 3, 9, 5.
        Collections.sort(items, new ByTimestampComparator());
        Collections.sort(items, new ByFlagComparator());
    }
}
