/*
 * Runs ResultActivity on scanned EAN-13 entries while both look-up preferences point at
 * LookupServer, then waits for the answers and checks the product panel and its two buttons. Each
 * test builds its activities from entries in the stored history form, polls the main looper until
 * the expected view turns visible, and reads the texts. Book codes fill title, subtitle and
 * authors and show the book button. Product codes fill the title and show the food button, and
 * unknown codes leave everything hidden.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import lookup.LookupServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Book and product look-ups of the result screen, answered by the local replacement of the two services. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LookupServer server;

    @Before
    public void setUp() throws Exception {
        ManifestProviders.create(app);
        // A fresh server per test, stopped in tearDown; both preferences take the same address,
        // and commit writes them before any activity reads them.
        server = LookupServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("books_server", server.url()).putString("products_server", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        ManifestProviders.endProcess();
    }

    /** The result screen for a scanned EAN-13, with the entry the scan screen passes. */
    private static ResultActivity scanned(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("result", code + "-;-" + System.currentTimeMillis() + "-;-false-;-EAN_13");
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** Volley answers on its own threads, then on the main looper. */
    private static void await(View view) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, and ends early once the view is
        // visible; on timeout it just returns and the assertions that follow fail.
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            // Responses are delivered through the main looper, which advances only when idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void knownIsbnFillsTheBookAndItsPreviewOpens() throws Exception {
        ResultActivity book = scanned("9780134685991");
        await(book.searchBookButton);
        assertEquals("Effective Java", text(book, R.id.product_title));
        assertEquals("Third Edition", text(book, R.id.product_subtitle));
        assertEquals("Joshua Bloch", text(book, R.id.product_authors));
        assertEquals(View.VISIBLE, book.productData.getVisibility());
        assertEquals(View.GONE, book.searchFoodButton.getVisibility());
        // Tapping the book button starts an activity whose data is the preview address for the
        // scanned ISBN.
        book.searchBookButton.performClick();
        assertEquals("https://books.example.org/preview?isbn=9780134685991",
                shadowOf(app).getNextStartedActivity().getDataString());

        // several authors are joined with commas; no subtitle leaves it hidden
        ResultActivity second = scanned("9780262033848");
        await(second.searchBookButton);
        assertEquals("Thomas H. Cormen, Charles E. Leiserson, Ronald L. Rivest, Clifford Stein",
                text(second, R.id.product_authors));
        assertEquals(View.GONE, second.productSubtitle.getVisibility());
    }

    @Test
    public void knownProductFillsItsName() throws Exception {
        ResultActivity product = scanned("3017620422003");
        // A product code shows the food button and hides the book button, the reverse of the book
        // case.
        await(product.searchFoodButton);
        assertEquals("Hazelnut spread", text(product, R.id.product_title));
        assertEquals(View.VISIBLE, product.productData.getVisibility());
        assertEquals(View.GONE, product.searchBookButton.getVisibility());
    }

    @Test
    public void unknownCodesLeaveThePanelsHidden() throws Exception {
        // A book code and a product code that the server has no entry for.
        ResultActivity book = scanned("9780000000002");
        ResultActivity product = scanned("3000000000007");
        // a known product scanned last: once it is filled, the look-ups asked before it have had their time
        ResultActivity known = scanned("5449000000996");
        await(known.productData);
        // Ten more rounds, about half a second, give the earlier look-ups' answers time to reach
        // the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Cola soft drink", text(known, R.id.product_title));
        for (ResultActivity activity : new ResultActivity[] {book, product}) {
            // A miss hides the panel and both buttons.
            assertEquals(View.GONE, activity.productData.getVisibility());
            assertEquals(View.GONE, activity.searchBookButton.getVisibility());
            assertEquals(View.GONE, activity.searchFoodButton.getVisibility());
        }
    }
}
