/*
 * Robolectric tests for HistoryItemCodeActivity, which takes a history entry in the hist_data
 * extra, shows its type and text, and draws its code; the tests read the drawn image back with
 * ZXing to check both content and format. Native graphics mode gives the drawn bitmaps real pixels
 * that ZXing can decode. The static helpers decode and saveAndShare are also used by CreateTest,
 * which runs the same save and share checks on CodeFragment.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * The code screen: draws the entry's code, saves it as a PNG and shares it through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ManifestProviders.create(app);
        // The app's AsyncTasks run at once, their results still posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    /** Reads the code shown in an ImageView back with ZXing. */
    static Result decode(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return decode(bitmap);
    }

    static Result decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Copies the ARGB pixels row by row into one array with stride w, then binarizes their
        // luminance for MultiFormatReader, which throws if it finds no code.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
    }

    /** Saves, then shares the shown code; returns the saved file. Both the code screen and CodeFragment do this. */
    static File saveAndShare(Activity activity, String type, String content) throws Exception {
        // Save writes the PNG on an AsyncTask that runs at once, while its toast comes from the
        // result posted to the main looper, so the looper is idled before the toast is read.
        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved to 'QRCodeImages' folder in Pictures", ShadowToast.getTextOfLatestToast());
        // The file goes to QRCodeImages under the app's external pictures directory; exactly one
        // file is expected, so a second save in the same test would break this check.
        File[] saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "QRCodeImages").listFiles();
        assertEquals(1, saved.length);
        // The name is the type label, an underscore, digits and .png, for example Text_123.png.
        assertTrue(saved[0].getName().matches(type + "_\\d+\\.png"));
        // Decoding the saved file checks what was written to disk, not only what is on screen.
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(content, decode(BitmapFactory.decodeStream(in)).getText());
        }

        // Share starts a chooser wrapping an ACTION_SEND intent, whose stream is a content URI
        // under the app's FileProvider authority with a last segment in the saved file's name
        // pattern.
        activity.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.mirerel.qrcodescanner.provider", shared.getAuthority());
        assertTrue(shared.getLastPathSegment().matches(type + "_\\d+\\.png"));
        return saved[0];
    }

    private HistoryItemCodeActivity open(String entry) {
        // The entry travels in the hist_data extra in the text-;-millis-;-flag-;-FORMAT form.
        Intent intent = new Intent(app, HistoryItemCodeActivity.class).putExtra("hist_data", entry);
        HistoryItemCodeActivity activity = Robolectric.buildActivity(HistoryItemCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void drawsTheEntrysCodeSavesPngAndSharesIt() throws Exception {
        HistoryItemCodeActivity activity = open("hello world-;-1000-;-false-;-QR_CODE");
        // The type label follows from the content; plain text is labeled Text.
        assertEquals("Text", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        assertEquals("hello world", decode((ImageView) activity.findViewById(R.id.qrImage)).getText());
        saveAndShare(activity, "Text", "hello world");
    }

    @Test
    public void barcodeEntryIsDrawnInItsOwnFormatAndPhoneWithoutPrefix() throws Exception {
        // An EAN_13 entry is drawn again as an EAN-13 barcode rather than a QR code, and its label
        // names that format.
        HistoryItemCodeActivity activity = open("4006381333931-;-1000-;-false-;-EAN_13");
        assertEquals("Barcode EAN 13", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        Result result = decode((ImageView) activity.findViewById(R.id.qrImage));
        assertEquals("EAN_13", result.getBarcodeFormat().name());
        assertEquals("4006381333931", result.getText());

        // A tel: entry is labeled Phone, and its code holds the number with the tel: prefix
        // removed.
        activity = open("tel:+4912345-;-1000-;-true-;-QR_CODE");
        assertEquals("Phone", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        assertEquals("+4912345", decode((ImageView) activity.findViewById(R.id.qrImage)).getText());
    }

    @Test
    public void summaryTypesShowTheSummaryButDrawTheStoredContent() throws Exception {
        HistoryItemCodeActivity activity = open("WIFI:S:Home;T:WPA;P:pw;;-;-1000-;-false-;-QR_CODE");
        // For Wi-Fi the text view shows a readable summary while the image still encodes the raw
        // WIFI: string.
        assertEquals("Wireless SSID: Home\nPassword: pw\nEncryption: WPA", ((TextView) activity.findViewById(R.id.qrText)).getText().toString());
        assertEquals("WIFI:S:Home;T:WPA;P:pw;;", decode((ImageView) activity.findViewById(R.id.qrImage)).getText());

        // an e-mail with no type is shown as the typed ones are
        activity = open("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nTEL:123\nEMAIL:ann@example.org\nEND:VCARD-;-1000-;-false-;-QR_CODE");
        // The vCard summary is the name followed by Phone and Email lines.
        assertEquals("Ann Lee\nPhone:123\nEmail:ann@example.org", ((TextView) activity.findViewById(R.id.qrText)).getText().toString());
    }
}
