/*
 * Robolectric tests for HistoryItemActivity and for the favorite checkbox it shares with
 * ResultActivity, checked against what HistoryStore holds. Ticking favorite rewrites the flag
 * field of the stored entry, so the tests seed the history, open a screen with an entry in its
 * result extra, click, and compare the whole stored list. They also cover an entry that is not
 * stored and entries with fewer than four fields.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import storage.HistoryStore;

/**
 * The history item screen and the favorite rewrite of it and of the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryItemTest {
    /**
     * A stored entry: the Wi-Fi text, time 3000, favorite false and QR_CODE, joined by -;-.
     */
    private static final String WIFI = "WIFI:S:Home;T:WPA;P:pw;;-;-3000-;-false-;-QR_CODE";
    private Application app;
    private HistoryStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ManifestProviders.create(app);
        // The same instance the screens get for this application, so load shows what they saved.
        store = HistoryStore.getInstance(app);
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    /**
     * Both screens read the entry from the result extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String entry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("result", entry);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsStoredEntrySavesFavoriteAndOpensCodeScreen() {
        HistoryTest.seed("other-;-1000-;-false-;-QR_CODE", WIFI);
        HistoryItemActivity item = open(HistoryItemActivity.class, WIFI);
        assertEquals("Wi-Fi", ((TextView) item.findViewById(R.id.result_type)).getText().toString());
        assertEquals("Wireless SSID: Home\nPassword: pw\nEncryption: WPA",
                ((TextView) item.findViewById(R.id.txtResult)).getText().toString());

        CheckBox favorite = item.findViewById(R.id.fav_icon);
        favorite.performClick();
        String favored = "WIFI:S:Home;T:WPA;P:pw;;-;-3000-;-true-;-QR_CODE";
        // Only the matched entry's flag changes, in place; the other entry and the order stay as
        // they were.
        assertEquals(Arrays.asList("other-;-1000-;-false-;-QR_CODE", favored), store.load());

        item.findViewById(R.id.code_icon).performClick();
        Intent code = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryItemCodeActivity.class.getName(), code.getComponent().getClassName());
        // The code screen receives the rewritten entry, with its flag now true.
        assertEquals(favored, code.getStringExtra("hist_data"));

        // A second click sets the flag back to false.
        favorite.performClick();
        assertEquals(WIFI, store.load().get(1));
    }

    @Test
    public void favoriteRewriteTouchesOnlyTheLastMatchAndDiffersForUnstoredEntries() {
        HistoryTest.seed(WIFI, WIFI);
        ((CheckBox) open(HistoryItemActivity.class, WIFI).findViewById(R.id.fav_icon)).performClick();
        // With two equal entries only the later one, the last match, is rewritten.
        assertEquals(Arrays.asList(WIFI, WIFI.replace("false", "true")), store.load());

        // An entry deleted meanwhile: the history item screen saves nothing, the result screen adds it back.
        store.save(null);
        ((CheckBox) open(HistoryItemActivity.class, WIFI).findViewById(R.id.fav_icon)).performClick();
        // The history item screen finds no match, so the emptied history stays empty.
        assertTrue(store.load().isEmpty());
        // The result screen instead appends the entry with its new flag, and the next click
        // rewrites that stored copy back to false.
        CheckBox resultFavorite = open(ResultActivity.class, WIFI).findViewById(R.id.fav_icon);
        resultFavorite.performClick();
        assertEquals(Collections.singletonList(WIFI.replace("false", "true")), store.load());
        resultFavorite.performClick();
        assertEquals(Collections.singletonList(WIFI), store.load());

        // entries of three fields, or of two, are saved with an empty format field
        HistoryTest.seed("three-;-800-;-false", "two-;-900");
        ((CheckBox) open(HistoryItemActivity.class, "three-;-800-;-false").findViewById(R.id.fav_icon)).performClick();
        ((CheckBox) open(HistoryItemActivity.class, "two-;-900").findViewById(R.id.fav_icon)).performClick();
        // A missing millis field is written as 0 and a missing format as an empty field, while the
        // WIFI entry from the earlier clicks stays first.
        assertEquals(Arrays.asList(WIFI, "three-;-800-;-true-;-", "two-;-0-;-true-;-"), store.load());
    }
}
