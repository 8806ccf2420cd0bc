/*
 * Tests the history tab of MainActivity under Robolectric against entries written straight into
 * HistoryStore in the "text-;-time-;-favorite-;-format" form. Each test seeds the store before
 * opening the tab, so the fragment reads the entries when it is created. It then forces a layout
 * so rows exist, and checks row contents, the started intent, the store after dialog answers, and
 * the sort order of fragment.items. setUp and tearDown bracket every test so process-wide state
 * left by one test does not reach the next.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import screens.HistoryFragment;
import storage.HistoryStore;

/**
 * The history tab: order, row icon and summary, tap, long-press delete and delete-all.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs the process-start initializers of the manifest's providers before any activity is
        // built.
        ManifestProviders.create(app);
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    /** Appends entries to the store as a scan does. */
    static void seed(String... entries) {
        // Loads, appends and saves, so successive calls add up and keep their argument order in
        // the store; the order shown on screen is the fragment's own sort.
        HistoryStore store = HistoryStore.getInstance(RuntimeEnvironment.getApplication());
        List<String> items = store.load();
        items.addAll(Arrays.asList(entries));
        store.save(items);
    }

    private HistoryFragment openHistoryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tab 2 is History; idling the main looper lets the pager create and attach the fragment
        // before it is looked up.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // "f2" is the tag the pager gives the fragment at position 2; the cast fails if that page
        // holds another type.
        HistoryFragment fragment = (HistoryFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        // Nothing lays the list out in the test, so findViewByPosition would find no rows; a 480
        // by 2000 pass binds every row, up to the seven of the sort test.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 2000);
        return fragment;
    }

    private static View row(HistoryFragment fragment, int i) {
        // Returns null for a position that has no bound view.
        return fragment.recyclerView.getLayoutManager().findViewByPosition(i);
    }

    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling after the click lets anything the button handler posted run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFavoritesFirstThenNewestWithIconAndSummaryAndTapOpensItem() {
        // Times 1000, 2000, 3000, 4000 and 500, with only the website marked true, so the expected
        // order is the favorite first, then 4000, 3000, 1000 and 500, newest first.
        seed("tel:555123-;-1000-;-false-;-QR_CODE",
                "https://example.com-;-2000-;-true-;-QR_CODE",
                "WIFI:S:Home;T:WPA;P:pw;;-;-3000-;-false-;-QR_CODE",
                "4006381333931-;-4000-;-false-;-EAN_13",
                "SMSTO:-;-500-;-false-;-QR_CODE");
        HistoryFragment fragment = openHistoryTab();

        // Rows show a summary, not the raw text: "tel:" is dropped, the Wi-Fi payload becomes its
        // SSID, and an empty SMSTO still shows its label.
        String[] summaries = {"https://example.com", "4006381333931", "Wireless SSID: Home", "555123", "SMS to: "};
        int[] icons = {R.drawable.ic_website, R.drawable.ic_barcode, R.drawable.ic_wifi, R.drawable.ic_phone, R.drawable.ic_sms};
        assertEquals(5, fragment.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            View row = row(fragment, i);
            assertEquals(summaries[i], ((TextView) row.findViewById(R.id.result)).getText().toString());
            ImageView icon = row.findViewById(R.id.actionIcon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Only row 0, the single favorite, shows the favorite icon; the others are INVISIBLE,
            // not GONE.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.favIcon).getVisibility());
        }

        // Row 2 is the Wi-Fi entry; the tap passes the whole stored entry, all four fields, as
        // "result", not its summary.
        row(fragment, 2).findViewById(R.id.hist_item).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryItemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("WIFI:S:Home;T:WPA;P:pw;;-;-3000-;-false-;-QR_CODE", started.getStringExtra("result"));
    }

    @Test
    public void longPressDeletesOneAndDeleteAllEmptiesOnlyAfterYes() {
        // Shown newest first as third, second, first, so row 1 is "second".
        seed("first-;-1000-;-false-;-QR_CODE", "second-;-2000-;-false-;-QR_CODE", "third-;-3000-;-false-;-QR_CODE");
        HistoryFragment fragment = openHistoryTab();
        HistoryStore store = HistoryStore.getInstance(app);

        row(fragment, 1).findViewById(R.id.hist_item).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, store.load().size());
        row(fragment, 1).findViewById(R.id.hist_item).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The remaining two are saved in displayed order, third before first, not in seed order.
        assertEquals(Arrays.asList("third-;-3000-;-false-;-QR_CODE", "first-;-1000-;-false-;-QR_CODE"), store.load());
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());

        fragment.deleteAllButton.performClick();
        // Delete-all also needs Yes: No keeps both entries, and Yes empties the store and swaps
        // the list for the empty view.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, store.load().size());
        fragment.deleteAllButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(store.load().isEmpty());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void sortRuleKeepsNewestFirstWithinFlagGroupsAndToleratesShortEntries() {
        // "noTime" has nothing beyond its text and "favNew" lacks the format field; both are
        // sorted rather than dropped.
        seed("old-;-100-;-false-;-QR_CODE",
                "noTime",
                "favOld-;-200-;-TRUE-;-QR_CODE",
                "zero-;-0-;-true-;-QR_CODE",
                "new-;-900-;-false-;-QR_CODE",
                "favNew-;-800-;-true",
                "maybe-;-700-;-yes-;-QR_CODE");
        HistoryFragment fragment = openHistoryTab();
        List<String> order = new ArrayList<>();
        for (String item : fragment.items) {
            // The text is field 0; an entry with no separator, like "noTime", is its own field 0.
            order.add(item.split("-;-")[0]);
        }
        // "TRUE" counts as favorite, "yes" does not; a missing or zero time sorts last in its group.
        assertEquals(Arrays.asList("favNew", "favOld", "zero", "new", "maybe", "old", "noTime"), order);
        // Row 6 holds the short "noTime" entry; a bound view there shows the adapter renders it as
        // well.
        assertNotNull(row(fragment, 6));
    }
}
