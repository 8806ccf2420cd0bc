/*
 * Robolectric tests for the create flow: each button on the create tab starts CreateActivity with
 * its form, the test fills the form and taps Generate, and the CodeFragment tagged CODE_FRAGMENT
 * shows a code that ZXing reads back as the expected content type. A second test fills each form
 * with a typical mistake and checks that no code fragment appears and that the matching message is
 * shown. AsyncTasks run at once and the main looper is idled after each tap, so posted results
 * land before the checks.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ads.IntentUtils;
import app.qrcode.create.CodeFragment;

/**
 * Create: the create tab's buttons open each form, Generate shows a code that reads back as its type,
 * and each form refuses its typical mistake.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ManifestProviders.create(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    /** Fills the form's fields (pairs of view id and text), taps Generate and returns the CodeFragment, if shown. */
    private static CodeFragment generate(CreateActivity activity, Object... fields) {
        // Fields alternate view id and text, so they must come in pairs.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        activity.findViewById(R.id.generateBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the form refused its input and no code fragment was added.
        return (CodeFragment) activity.getSupportFragmentManager().findFragmentByTag("CODE_FRAGMENT");
    }

    private CreateActivity open(int button) {
        // typeGen carries the create button's view id, which picks the form to show.
        Intent intent = new Intent(app, CreateActivity.class).putExtra("typeGen", button);
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachCreateButtonOpensItsFormWhoseCodeReadsBackAsItsType() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("label", "copied text"));
        // The clipboard is filled first so the Clipboard form has text to encode without any
        // field.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the second tab creates the create tab's fragment, which the pager tags f1
        // after its position.
        Fragment generateTab = main.getSupportFragmentManager().findFragmentByTag("f1");
        // button, its form's label, the detected content type (0: a CODE_128 barcode), the fields to fill
        Object[][] forms = {
                {R.id.link, "Website", 1, R.id.linkText, "https://example.com"},
                {R.id.youtube, "YouTube", 2, R.id.linkText, "https://youtu.be/abc"},
                {R.id.phone, "Phone", 3, R.id.phoneText, "+4912345"},
                {R.id.text, "Text", 5, R.id.contentText, "hello"},
                {R.id.clipboard, "Clipboard", 5},
                {R.id.vcard, "Contact", 6, R.id.nameText, "Ann Lee", R.id.telText, "555", R.id.mailText, "ann@example.com"},
                {R.id.email, "E-mail", 4, R.id.emailText, "ann@example.com", R.id.subjectText, "Hi", R.id.msgText, "Body"},
                {R.id.sms, "SMS", 7, R.id.numberText, "555", R.id.msgText, "Hi"},
                {R.id.wifi, "Wi-Fi", 8, R.id.ssidText, "Home", R.id.pswText, "pw"},
                {R.id.event, "Event", 9, R.id.titleText, "Party", R.id.locationText, "Hall"},
                // the bounds are inclusive
                {R.id.location, "Location", 10, R.id.latitudeText, "90", R.id.longitudeText, "-180", R.id.locationText, "Pole"},
                // 25 characters, the most a barcode may hold
                {R.id.barcode, "Barcode", 0, R.id.contentText, "ABC-123456789012345678901"},
        };
        // Kept after the loop so the last form, the barcode, can then be saved and shared.
        CreateActivity activity = null;
        for (Object[] form : forms) {
            // Each button starts CreateActivity through an intent, which the test takes from
            // MainActivity's shadow and builds itself.
            generateTab.requireView().findViewById((Integer) form[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CreateActivity.class.getName(), intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(form[1], ((TextView) activity.findViewById(R.id.result_type_g1)).getText().toString());

            // Drops the button, label and type columns so only id and text pairs reach generate;
            // the Clipboard row has none.
            Object[] fields = new Object[form.length - 3];
            System.arraycopy(form, 3, fields, 0, fields.length);
            CodeFragment code = generate(activity, fields);
            assertNotNull(form[1] + " shows no code", code);
            Result result = CodeScreenTest.decode((ImageView) code.requireView().findViewById(R.id.qrImage));
            // The text shown under the code equals what the image encodes.
            assertEquals(code.requireView().<TextView>findViewById(R.id.qrText).getText().toString(), result.getText());
            // Type 0 marks the barcode row, checked by its format and text instead of a content
            // type; form[4] is the text of its one field.
            if ((Integer) form[2] == 0) {
                assertEquals("CODE_128", result.getBarcodeFormat().name());
                assertEquals(form[4], result.getText());
            } else {
                assertEquals(form[1] + ": " + result.getText(), form[2], IntentUtils.detectContentType(result.getText()));
            }
        }
        // Uses the barcode screen left by the loop, so the saved file name starts with Barcode.
        CodeScreenTest.saveAndShare(activity, "Barcode", "ABC-123456789012345678901");
    }

    @Test
    public void eachFormRefusesItsMistake() {
        // button, the expected toast, the fields to fill
        Object[][] forms = {
                {R.id.link, R.string.link_required},
                {R.id.youtube, R.string.link_required},
                {R.id.phone, R.string.phone_required},
                {R.id.text, R.string.text_required, R.id.contentText, ""},
                {R.id.clipboard, R.string.text_required},
                {R.id.vcard, R.string.phone_required, R.id.nameText, "Ann", R.id.mailText, "ann@example.com"},
                {R.id.email, R.string.email_required, R.id.subjectText, "Hi", R.id.msgText, "Body"},
                {R.id.sms, R.string.phone_required, R.id.msgText, "Hi"},
                {R.id.wifi, R.string.ssid_required, R.id.pswText, "pw"},
                {R.id.event, R.string.title_required, R.id.locationText, "Hall"},
                {R.id.location, R.string.lat_log_incorrect, R.id.latitudeText, "90.5", R.id.longitudeText, "0"},
                {R.id.location, R.string.lat_log_incorrect, R.id.latitudeText, "-", R.id.longitudeText, "0"},
                {R.id.barcode, R.string.maxMessage, R.id.contentText, "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},
        };
        // Each round opens a fresh CreateActivity straight from its intent, without going through
        // the tab.
        for (Object[] form : forms) {
            // Clears earlier toasts so a previous form's message cannot satisfy this form's check.
            ShadowToast.reset();
            // Here there are two leading columns, the button and the expected message.
            Object[] fields = new Object[form.length - 2];
            System.arraycopy(form, 2, fields, 0, fields.length);
            CreateActivity activity = open((Integer) form[0]);
            assertNull(generate(activity, fields));
            String expected = app.getString((Integer) form[1]);
            // The alphabet has 26 letters, one more than the 25 the barcode form accepts.
            if (form[0].equals(R.id.barcode)) {
                // more than 25 characters: a warning dialog instead of a toast
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                assertEquals(expected, message.getText().toString());
            } else {
                assertEquals(expected, ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
