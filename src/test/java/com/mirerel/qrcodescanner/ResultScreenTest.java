/*
 * Drives the result screen by starting ResultActivity with a result extra for a given text and
 * barcode format, then reads its labels and clicks its buttons. The helpers are shared by all
 * tests: open builds and idles the activity, shown reads a label, clickStarts turns the next
 * started intent into an "action data" string, and waitFor polls for work that finishes after the
 * first idle. The tests cover type detection and actions, parsed display text, clipboard copying,
 * search, share and favorite updates in the history store, barcode lookups against a LookupServer,
 * and the pro offer. ManifestProviders is started before and ended after each test.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import lookup.LookupServer;
import storage.HistoryStore;

/** The result screen, started with the "result" entry the scan code puts (text-;-millis-;-false-;-FORMAT). */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    /**
     * A Wi-Fi payload whose SSID, encryption and password fields are expected as Home, WPA and
     * secret in the parse and copy tests.
     */
    private static final String WIFI = "WIFI:S:Home;T:WPA;P:secret;;";

    @Before
    public void setUp() {
        ManifestProviders.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    /**
     * Builds the entry as text, a fixed millis value, favorite false and the format, so
     * open("tel:+33123456789", "QR_CODE") passes
     * "tel:+33123456789-;-1700000000000-;-false-;-QR_CODE". Idling the main looper after setup
     * runs work the activity posted while starting.
     */
    static ResultActivity open(String text, String format) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("result", text + "-;-1700000000000-;-false-;-" + format);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String shown(ResultActivity activity, int id) {
        // Casts to TextView, so the id must name a text view; used for type labels, parsed text
        // and lookup fields.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a click started: the action and data, of the chosen intent for a chooser. */
    static String clickStarts(ResultActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the next intent from the activity's started queue and removes it, so repeated
        // calls report successive launches; null means the click launched nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
            // A chooser wraps the real intent in EXTRA_INTENT, so the inner one is reported to
            // compare the action the user would pick.
            started = started.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        // String concatenation prints a missing data URI as "null", which is why the contact case
        // expects its insert action followed by " null".
        return started.getAction() + " " + started.getDataString();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each sleep, so it returns at once when it is already true;
        // at most 200 rounds of 50 ms give about ten seconds, idling the main looper each round so
        // results posted back to it get handled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eachTypeReadsAsItsTypeAndItsButtonRunsItsAction() {
        // a maps app is installed, so the location action has something to open
        ResolveInfo maps = new ResolveInfo();
        // The resolve info is registered for the same geo URI used in the location case,
        // restricted to the maps package, so that intent resolves to an installed app.
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.85,2.35")).setPackage(maps.activityInfo.packageName), maps);
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nTEL:123\nEND:VCARD";
        // Each row holds the scanned text, the expected type label and the expected clickStarts
        // string, null meaning nothing started. A bare address gains a mailto: scheme, and an
        // SMSTO payload is sent as a lowercase smsto URI with its message left out of the data.
        String[][] cases = {
                {"https://youtu.be/x", "YouTube", "android.intent.action.VIEW https://youtu.be/x"},
                {"https://www.youtube.com/watch?v=x", "YouTube", "android.intent.action.VIEW https://www.youtube.com/watch?v=x"},
                {"https://example.org", "Web link", "android.intent.action.VIEW https://example.org"},
                {"tel:+33123456789", "Phone", "android.intent.action.DIAL tel:+33123456789"},
                {"geo:48.85,2.35", "Location", "android.intent.action.VIEW geo:48.85,2.35"},
                {"mailto:ann@example.org", "E-mail", "android.intent.action.SENDTO mailto:ann@example.org"},
                {"a@b.co", "E-mail", "android.intent.action.SENDTO mailto:a@b.co"},
                {"SMSTO:+123:hello", "SMS", "android.intent.action.SENDTO smsto:+123"},
                {vcard, "Contact", ContactsContract.Intents.Insert.ACTION + " null"},
                {"plain text", "Text", null},
        };
        for (String[] c : cases) {
            ResultActivity activity = open(c[0], "QR_CODE");
            // The scanned text is the assertion message, so a failure names the row that broke.
            assertEquals(c[0], c[1], shown(activity, R.id.result_type));
            assertEquals(c[0], c[2], clickStarts(activity, R.id.buttonAction));
        }
        // a text has no action to run
        assertEquals(View.GONE, open("plain text", "QR_CODE").actionButton.getVisibility());
        // granting the call permission changes nothing: the number still goes to the dialer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted the click still produces DIAL rather than a direct call action.
        assertEquals("android.intent.action.DIAL tel:+33123456789", clickStarts(open("tel:+33123456789", "QR_CODE"), R.id.buttonAction));

        // the contact gets its address a part a line, and the home e-mail as its second one
        ResultActivity contact = open("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nADR;TYPE=HOME:;;1 Main St;Springfield;;12345;USA\n"
                + "EMAIL;TYPE=INTERNET:ann@acme.org\nEMAIL;TYPE=HOME:ann@home.org\nEND:VCARD", "QR_CODE");
        contact.actionButton.performClick();
        Intent insert = shadowOf(contact).getNextStartedActivity();
        // ADR fields run PO box, extended, street, locality, region, postal code, country; the two
        // leading empty parts and the empty region give no line, and the rest come out as street,
        // postal code, locality, country.
        assertEquals("1 Main St\n12345\nSpringfield\nUSA", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        // The INTERNET-typed address, listed first, becomes the primary e-mail.
        assertEquals("ann@acme.org", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("ann@home.org", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL));
    }

    @Test
    public void eachTypeIsParsedForDisplay() {
        // Each row pairs a payload with its full display text; mailto query parameters and MATMSG
        // fields give the same three-line e-mail form, Wi-Fi fields are read whatever their order,
        // as the second Wi-Fi row puts T before S, and an empty password still shows its label.
        String[][] cases = {
                {"mailto:ann@example.org?subject=Hi&body=See you", "Email: ann@example.org\nSubject: Hi\nMessage: See you"},
                {"MATMSG:TO:bo@example.org;SUB:Lunch;BODY:At noon;;", "Email: bo@example.org\nSubject: Lunch\nMessage: At noon"},
                {WIFI, "Wireless SSID: Home\nPassword: secret\nEncryption: WPA"},
                {"WIFI:T:WEP;S:Cafe;P:;;", "Wireless SSID: Cafe\nPassword: \nEncryption: WEP"},
                {"SMSTO:+123:hello", "Phone: +123\nSMS: hello"},
                {"BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nORG:Acme\nTEL;TYPE=WORK:111\nTEL;TYPE=CELL:222\nTEL;TYPE=HOME:333\n"
                        + "TEL;TYPE=FAX:444\nTEL:666\nEMAIL;TYPE=INTERNET:ann@acme.org\nEMAIL:lee@home.org\nEND:VCARD",
                        "Acme\nAnn Lee\nWork: 111\nPhone: 222\nHome: 333\nFax: 444\nPhone: 666\nEmail: ann@acme.org\nEmail: lee@home.org"},
                // a date without a time is not the event form: no times are shown
                {"BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240131\nDTEND:20240201\nEND:VEVENT", "Event Title: Party"},
        };
        // In the vCard row the organization line comes before the name, and phone types map WORK
        // to Work, CELL and untyped numbers to Phone, HOME to Home and FAX to Fax, in the order
        // the TEL lines appear.
        for (String[] c : cases) {
            // trim drops leading and trailing whitespace, so only the lines themselves are
            // compared.
            assertEquals(c[1], shown(open(c[0], "QR_CODE"), R.id.txtResult).trim());
        }
        // an event shows each part on its own line, and Copy takes those lines
        ResultActivity event = open("BEGIN:VEVENT\nSUMMARY:Party\nLOCATION:Hall\nDTSTART:20240131T093000\n"
                + "DTEND:20240131T120000\nEND:VEVENT", "QR_CODE");
        // DTSTART and DTEND with a T and six time digits are shown as year/month/day then
        // hours:minutes:seconds, after the title and location lines.
        String lines = "Event Title: Party\nEvent Location: Hall\nStart Time: 2024/01/31 09:30:00\nEnd Time: 2024/01/31 12:00:00";
        assertEquals(lines, shown(event, R.id.txtResult));
        // Copy takes the parsed lines, not the raw VEVENT payload, as the clipboard check shows.
        event.copyButton.performClick();
        assertEquals(lines, ((ClipboardManager) event.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // only non-empty Wi-Fi values get their copy button
        ResultActivity cafe = open("WIFI:T:WEP;S:Cafe;P:;;", "QR_CODE");
        assertEquals(View.VISIBLE, cafe.copySsidButton.getVisibility());
        // The Cafe payload has an empty P field, so only the SSID copy button shows.
        assertEquals(View.GONE, cafe.copyPasswordButton.getVisibility());
    }

    @Test
    public void copyButtonsPutTheirTextOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ResultActivity wifi = open(WIFI, "QR_CODE");
        // A Wi-Fi result hides the general copy button and offers separate SSID and password
        // buttons instead.
        assertEquals(View.GONE, wifi.copyButton.getVisibility());
        wifi.copySsidButton.performClick();
        assertEquals("Home", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        wifi.copyPasswordButton.performClick();
        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The plain-text screen's copy button copies the scanned text and shows the toast checked
        // below.
        open("plain text", "QR_CODE").copyButton.performClick();
        assertEquals("plain text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShareAndFavorite() {
        String entry = "plain text-;-1700000000000-;-false-;-QR_CODE";
        // Saves two entries so the screen's entry sits at index 1, which lets the favorite checks
        // below see that only that entry changes, in place.
        HistoryStore.getInstance(RuntimeEnvironment.getApplication()).save(Arrays.asList("other-;-1-;-false-;-QR_CODE", entry));
        ResultActivity activity = open("plain text", "QR_CODE");
        // The search URL carries the text with its space encoded as %20.
        assertEquals("android.intent.action.VIEW https://www.google.com/search?q=plain%20text",
                clickStarts(activity, R.id.buttonSearch));
        activity.shareButton.performClick();
        // Read without unwrapping a chooser, so the share intent is expected to be started as
        // ACTION_SEND itself.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("plain text", share.getStringExtra(Intent.EXTRA_TEXT));

        // Toggling favorite rewrites the stored entry's third field from false to true; the second
        // click restores the original entry.
        activity.favoriteCheckBox.performClick();
        assertEquals(Arrays.asList("other-;-1-;-false-;-QR_CODE", "plain text-;-1700000000000-;-true-;-QR_CODE"),
                HistoryStore.getInstance(activity).load());
        activity.favoriteCheckBox.performClick();
        assertEquals(entry, HistoryStore.getInstance(activity).load().get(1));
    }

    @Test
    public void barcodeShowsItsCountryAndLooksUpBookOrProduct() throws Exception {
        LookupServer server = LookupServer.start();
        try {
            // commit writes synchronously, so both lookup URLs are in place before the activity
            // starts and reads them.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("books_server", server.url()).putString("products_server", server.url()).commit();
            ResultActivity book = open("9780134685991", "EAN_13");
            assertEquals("Barcode", shown(book, R.id.result_type));
            // A 13-digit code starting 978 is labeled as a book ISBN, followed by the format name.
            assertEquals("\uD83D\uDCDA Books ISBN | EAN 13", shown(book, R.id.code_format));
            // Barcodes get no action button; their lookups use their own buttons.
            assertEquals(View.GONE, book.actionButton.getVisibility());
            // The book button turns visible only once the lookup answer arrives, so the test polls
            // instead of relying on one idle.
            waitFor(() -> book.searchBookButton.getVisibility() == View.VISIBLE);
            assertEquals("Effective Java", shown(book, R.id.product_title));
            assertEquals("Joshua Bloch", shown(book, R.id.product_authors));
            assertEquals("android.intent.action.VIEW https://books.example.org/preview?isbn=9780134685991",
                    clickStarts(book, R.id.buttonSearchBook));

            ResultActivity product = open("3017620422003", "EAN_13");
            // The product code's leading digits select a country label instead of the book label.
            assertEquals("\uD83C\uDDEB\uD83C\uDDF7 France & Monaco | EAN 13", shown(product, R.id.code_format));
            waitFor(() -> product.searchFoodButton.getVisibility() == View.VISIBLE);
            assertEquals("Hazelnut spread", shown(product, R.id.product_title));
            assertEquals("android.intent.action.VIEW https://world.openfoodfacts.org/product/3017620422003",
                    clickStarts(product, R.id.buttonSearchFood));
            // Only the URL prefix and the presence of the code are checked, so the exact shop
            // domain may vary.
            String amazon = clickStarts(product, R.id.buttonAmz);
            assertTrue(amazon, amazon.startsWith("android.intent.action.VIEW https://www.amazon."));
            assertTrue(amazon, amazon.contains("3017620422003"));
            // the linear code's image is drawn 272 high
            waitFor(() -> product.qrImage.getDrawable() != null);
            assertEquals(272, ((BitmapDrawable) product.qrImage.getDrawable()).getBitmap().getHeight());
        } finally {
            // Stops the server even when an assertion fails, so it is not left running for later
            // tests.
            server.stop();
        }
    }

    @Test
    public void proOfferShowsThePriceAndItsFlowEndsUnpaid() {
        ResultActivity activity = open("plain text", "QR_CODE");
        assertEquals("Remove ads for $0.99", shown(activity, R.id.ad_headline));
        activity.findViewById(R.id.ad_call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the flow ran (no "error" toast for missing product details) and nothing was bought
        assertNotEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals("false", activity.prefs.getString("remove_ads", "false"));

        // commit writes before the next screen starts; a new result screen then hides the offer,
        // showing the preference is read at startup.
        activity.prefs.edit().putString("remove_ads", "true").commit();
        assertEquals(View.GONE, open("plain text", "QR_CODE").findViewById(R.id.go_pro).getVisibility());
    }
}
