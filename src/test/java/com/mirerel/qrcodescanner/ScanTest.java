/*
 * Tests the scan tab of MainActivity, the gallery path through CropActivity, and the settings that
 * change what a scan does. startScan builds the main activity and finds the scan fragment, and
 * scan injects a decoded result into the fragment's scanner view as if the camera had read it;
 * nextStarted and history then show which activity the scan opened and what entry it stored.
 * Camera permission, torch and focus controls, the promo banner and the remove-ads button are
 * checked through their views and the Robolectric shadows. The gallery tests write a real PNG
 * holding a QR code and let CropActivity decode it.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import screens.ScanFragment;
import screens.SettingsFragment;
import storage.HistoryStore;

/** The scan tab (camera scans, gallery pick through CropActivity) and the settings tab it reads. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Gives each test fresh files; the folder is deleted after the test, so picked images never
     * carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Replaced by every startScan call, so controller and main always refer to the most recently
     * built activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        ManifestProviders.create(app);
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    private static void idle() {
        // Runs every message already queued on the main looper, including those posted by scan and
        // by button clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScanFragment startScan() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // Page fragments are found by their tags, "f0" for the scan page here and "f3" for the
        // settings page below; a missing tag gives null.
        return (ScanFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** Hands a decoded code to the scanner view the way zxing-android-embedded's decoder thread does. */
    private static void scan(ScanFragment scan, String text, BarcodeFormat format) throws Exception {
        // resultHandler is private in BarcodeView, so reflection reaches it; if the library
        // renames it, getDeclaredField throws.
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(scan.scannerView.getBarcodeView());
        // The Result carries only the text and format, with no raw bytes or result points.
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, format), null)).sendToTarget();
        // sendToTarget only queues the message, so idle is needed for the scanner's callback to
        // run before the caller checks anything.
        idle();
    }

    private Intent nextStarted() {
        // Reads from the application shadow, removing the intent it returns, so successive calls
        // step through launches in order.
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> history() {
        return HistoryStore.getInstance(app).load();
    }

    @Test
    public void scanAppendsEntryOpensResultBeepsAndVibrates() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanFragment scan = startScan();
        scan(scan, "hello world", BarcodeFormat.QR_CODE);

        List<String> history = history();
        assertEquals(1, history.size());
        // The middle field is the scan time in millis, matched as digits since it is not fixed;
        // favorite starts false.
        assertTrue(history.get(0), history.get(0).matches("hello world-;-\\d+-;-false-;-QR_CODE"));
        Intent opened = nextStarted();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        // The result screen receives exactly the stored history entry as its extra.
        assertEquals(history.get(0), opened.getStringExtra("result"));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // One tone and a 250 ms vibration follow the scan while beep and vibrate keep their
        // defaults.
        assertEquals(250, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Activity result = Robolectric.buildActivity(ResultActivity.class, opened).setup().get();
        assertEquals("hello world", ((TextView) result.findViewById(R.id.txtResult)).getText().toString());
    }

    @Test
    public void oneCodePerResume() throws Exception {
        ScanFragment scan = startScan();
        // The second code arrives while scanning is held after the first, so it is not recorded.
        scan(scan, "first", BarcodeFormat.QR_CODE);
        scan(scan, "second", BarcodeFormat.QR_CODE);
        // Pausing and resuming the activity lets the scanner accept a code again.
        controller.pause().resume();
        idle();
        scan(scan, "9780134685991", BarcodeFormat.EAN_13);

        List<String> history = history();
        // Two entries, "first" and the EAN-13 code; "second" left no entry.
        assertEquals(2, history.size());
        assertTrue(history.get(0).startsWith("first-;-"));
        assertTrue(history.get(1), history.get(1).matches("9780134685991-;-\\d+-;-false-;-EAN_13"));
    }

    @Test
    public void webLinkOpensAtOnceOnlyWithUrlSetting() throws Exception {
        // url on makes links open at once; beep and vibrate off let the test check that no tone or
        // vibration follows.
        prefs.edit().putBoolean("url", true).putBoolean("beep", false).putBoolean("vibrate", false).commit();
        ScanFragment scan = startScan();
        scan(scan, "example.com/b", BarcodeFormat.QR_CODE);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.com/b", open.getDataString());
        // The entry stored is the raw scanned text, without the added scheme.
        assertTrue(history().get(0).startsWith("example.com/b-;-"));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // text that is no link goes to the result screen, and so does a link with the setting off
        scan = startScan();
        // Each startScan builds a fresh activity, since the scanner accepts one code per resume.
        scan(scan, "just text", BarcodeFormat.QR_CODE);
        // Plain text is not opened as a link even with url on.
        assertEquals(ResultActivity.class.getName(), nextStarted().getComponent().getClassName());
        prefs.edit().putBoolean("url", false).commit();
        scan = startScan();
        scan(scan, "https://example.com/a", BarcodeFormat.QR_CODE);
        // With url off a full https link also goes to the result screen.
        assertEquals(ResultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void torchAndAutofocusToggle() {
        // Declaring the flash feature makes the flash button visible; the hidden-controls test
        // leaves it undeclared and finds the button gone.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ScanFragment scan = startScan();
        View flash = main.findViewById(R.id.flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        // flashOn tracks the torch state, flipped by each click.
        assertTrue(scan.flashOn);
        flash.performClick();
        assertFalse(scan.flashOn);

        View focus = main.findViewById(R.id.focus);
        focus.performClick();
        // Each focus click flips the camera settings' autofocus and toasts the new state.
        assertFalse(scan.scannerView.getBarcodeView().getCameraSettings().isAutoFocusEnabled());
        assertEquals("Auto Focus Disabled", ShadowToast.getTextOfLatestToast());
        focus.performClick();
        assertTrue(scan.scannerView.getBarcodeView().getCameraSettings().isAutoFocusEnabled());
        assertEquals("Auto Focus Enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPermissionAskedAtOnceAndDenialLeavesScannerStopped() {
        ScanFragment scan = startScan();
        // The camera permission is requested during startup when no rationale is needed.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        // Pausing first clears the camera instance, so a non-null camera afterwards can only come
        // from the permission result resuming the scanner.
        scan.scannerView.pause();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Denial leaves the scanner paused, with no camera opened.
        assertNull(scan.scannerView.getBarcodeView().getCameraInstance());
    }

    @Test
    public void cameraRationaleOkAsksAndGrantResumesScanner() {
        // With a rationale required the activity shows an explanation dialog instead of asking
        // right away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ScanFragment scan = startScan();
        assertNull(shadowOf(main).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.perm_camera_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the permission request; idle lets the dialog's handling
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);

        scan.scannerView.pause();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // resumed: the scanner opens its camera (which fails later here: Robolectric has none)
        assertNotNull(scan.scannerView.getBarcodeView().getCameraInstance());
    }

    @Test
    public void promoBannerInstallAndCloseAndRemoveAdsButton() {
        startScan();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mrwa_banner).getVisibility());
        main.findViewById(R.id.mrwa_install).performClick();
        // The install button opens the store details page for the promoted app, with a referrer
        // naming this app and the banner.
        assertEquals("market://details?id=me.lookfeel.mrwa.messagesrecovery"
                + "&referrer=utm_source%3Dqrreaderapp%26utm_medium%3Dbanner", nextStarted().getDataString());
        main.findViewById(R.id.mrwa_close).performClick();
        // Closing hides the banner on the current screen.
        assertEquals(View.GONE, main.findViewById(R.id.mrwa_banner).getVisibility());

        main.findViewById(R.id.remove_ads).performClick();
        idle();
        // The remove-ads button opens the purchase dialog, found through its yes button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.p_yes));
    }

    @Test
    public void controlsHiddenWithoutFlashOnceAdsRemovedOrPromotedAppInstalled() {
        // Committed before startScan so the new activity reads ads as removed.
        prefs.edit().putString("remove_ads", "true").commit();
        startScan();
        // No flash feature is declared in this test, so the flash button is gone.
        assertEquals(View.GONE, main.findViewById(R.id.flash).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.remove_ads).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mrwa_banner).getVisibility());

        prefs.edit().putString("remove_ads", "false").commit();
        // Installing the promoted package hides its banner while ads are still on, so the
        // remove-ads button stays visible.
        PackageInfo info = new PackageInfo();
        info.packageName = "me.lookfeel.mrwa.messagesrecovery";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A second startScan builds a new activity that sees the changed preference and the
        // installed package.
        startScan();
        assertEquals(View.VISIBLE, main.findViewById(R.id.remove_ads).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mrwa_banner).getVisibility());
    }

    @Test
    public void settingsSwitchesAndUrlSwitchOpensWebLinksAtOnce() throws Exception {
        startScan();
        // false skips the page animation, and idle lets the settings fragment attach so its tag
        // can find it.
        main.viewPager.setCurrentItem(3, false);
        idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("f3");
        // beep and vibrate are on and url off by default, matching the scan test that beeps and
        // vibrates without setting them.
        assertTrue(((SwitchPreferenceCompat) settings.findPreference("beep")).isChecked());
        assertTrue(((SwitchPreferenceCompat) settings.findPreference("vibrate")).isChecked());
        assertFalse(((SwitchPreferenceCompat) settings.findPreference("url")).isChecked());
        // The third row of the settings list is the url switch; clicking it stores true.
        settings.getListView().getChildAt(2).performClick();
        assertTrue(prefs.getBoolean("url", false));

        main.viewPager.setCurrentItem(0, false);
        idle();
        // The scan fragment is looked up again after switching back to page 0 before injecting the
        // link.
        scan((ScanFragment) main.getSupportFragmentManager().findFragmentByTag("f0"), "https://example.com", BarcodeFormat.QR_CODE);
        // With url now on, the link is opened directly, its data being the scanned URL unchanged.
        assertEquals("https://example.com", nextStarted().getDataString());
    }

    private Uri png(String qrText) throws Exception {
        // A 300 by 300 white image; for non-null text each set module of a same-sized QR matrix
        // becomes a black pixel, and null leaves it blank.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (qrText != null) {
            BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // newFile fails if the name already exists, so png can be called only once per test.
        File file = tmp.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the black and white modules survive for the decoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file URI, passed as the picked image or as CropActivity's path extra.
        return Uri.fromFile(file);
    }

    /**
     * Native graphics mode gives Bitmap real pixels, compression and decoding, which both gallery
     * tests need to create and read the QR image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickOpensCropWhichDecodesLikeAScan() throws Exception {
        startScan();
        main.findViewById(R.id.gallery).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the picked file as the result of the open-document request, as the picker
        // would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png("picked text")));
        idle();
        // The main screen forwards the picked image to CropActivity instead of decoding it itself.
        Intent crop = nextStarted();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        // Building CropActivity decodes the image during setup, so the entry, the result launch
        // and finishing are all in place right after.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        String entry = history().get(0);
        assertTrue(entry, entry.matches("picked text-;-\\d+-;-false-;-QR_CODE"));
        Intent opened = nextStarted();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(entry, opened.getStringExtra("result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropOfBlankImageToastsAndReturns() throws Exception {
        // The blank image goes straight into the path extra, without passing through the main
        // screen.
        Intent intent = new Intent(app, CropActivity.class).putExtra("path", png(null));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.no_code_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Nothing is started and no entry is written, since no code was found.
        assertNull(nextStarted());
        assertTrue(history().isEmpty());
    }
}
