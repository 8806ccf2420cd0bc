/*
 * Runs the live camera scanner, decoding a fixed set of barcode formats continuously. Each
 * accepted result is recorded in HistoryStore as text-;-time-;-false-;-format, then either opened
 * as a URL directly or shown in ResultActivity, with an optional beep and vibration. onAttach
 * stores the context and MainActivity host. onCreateView reads preferences, wires the banner,
 * flash, focus, gallery and remove-ads buttons, and asks for camera permission. onPause and
 * onResume stop and restart the camera, and the scanned flag shared with the decode callback
 * limits handling to one code per resume.
 */
package screens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.applovin.exoplayer2.a.x_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.mirerel.qrcodescanner.MainActivity;
import com.mirerel.qrcodescanner.R;
import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;
import app.listeners.EmptyDialogClickListener;
import callbacks.ScanResultListener;
import clicks.ModeClickListener;
import storage.HistoryStore;

import java.util.Arrays;
import java.util.List;

public class ScanFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * Formats passed to the decoder factory; codes in other formats are not reported.
     */
    public static final List<BarcodeFormat> formats = Arrays.asList(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_128,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_93,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.ITF,
            BarcodeFormat.AZTEC,
            BarcodeFormat.PDF_417);

    public MainActivity activity;
    public Context context;
    public SharedPreferences prefs;

    public ActivityResultLauncher<String> cameraPermissionLauncher;
    public ActivityResultLauncher<Intent> openDocumentLauncher;

    public DecoratedBarcodeView scannerView;
    public boolean scanned         = false;
    /**
     * Read by FlashClickListener to decide whether the next tap turns the torch on or off.
     */
    public boolean flashOn         = false;

    public LinearLayout bannerLayout;
    public Button installButton;
    public ImageButton closeButton;

    public FloatingActionButton focusButton;

    /**
     * registerForActivityResult must be called before the fragment reaches the CREATED state,
     * which is why both launchers are registered here rather than in a lifecycle callback.
     */
    public ScanFragment() {
        cameraPermissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(), new ScanResultListener(this));
        openDocumentLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(), new x_2(this));
    }

    @Override
    public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);

        // context comes from onAttach, which runs before onCreateView.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String removeAdsStr = prefs.getString("remove_ads", "false");
        if (removeAdsStr == null)
            removeAdsStr = "false";

        boolean removeAds = removeAdsStr.equals("true");
        bannerLayout    = (LinearLayout)view.findViewById(R.id.mrwa_banner);
        installButton   = (Button)view.findViewById(R.id.mrwa_install);
        closeButton     = (ImageButton)view.findViewById(R.id.mrwa_close);

        // The banner is hidden when the looked-up package is installed and enabled, on API levels
        // below 24 (N), or when remove_ads is "true". NameNotFoundException means the package is
        // absent.
        boolean mrwaInstalled;
        PackageManager packageManager = activity.getPackageManager();
        try {
            String packageName = "me.lookfeel.mrwa.messagesrecovery";
            mrwaInstalled = packageManager
                .getApplicationInfo(packageName, 0)
                .enabled;
        }
        catch (PackageManager.NameNotFoundException ex) {
            mrwaInstalled = false;
        }
        if (mrwaInstalled || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || removeAds)
            bannerLayout.setVisibility(View.GONE);

        installButton.setOnClickListener(new MrwaInstallClickListener(this));
        closeButton.setOnClickListener(new ModeClickListener(this, 1));

        scannerView = view.findViewById(R.id.dbv_barcode);
        // The factory restricts decoding to formats and uses the MIXED_SCAN scan type; the status
        // text is blanked so no prompt overlays the preview.
        scannerView.setDecoderFactory(new DefaultDecoderFactory(formats, null, null, Intents.Scan.MIXED_SCAN));
        scannerView.setStatusText("");
        BarcodeCallback callback = new BarcodeCallback() {
            @Override
            public final void barcodeResult(BarcodeResult barcodeResult) {
                Log.v("kml_scan", "barcodeResult:" + barcodeResult);
                // scanned drops every result after the first one until onResume resets it.
                if (!scanned) {
                    String format = barcodeResult.getBarcodeFormat().name();
                    // The whole stored list is loaded, appended to and saved again on every
                    // accepted scan.
                    List<String> tmpItems = HistoryStore.getInstance(context).load();
                    // Example: text abc scanned at time 1234 as a QR code gives
                    // abc-;-1234-;-false-;-QR_CODE. The flag starts false, so new entries sort
                    // among the unflagged ones on the history screen.
                    String entry = barcodeResult.getText() + "-;-" + System.currentTimeMillis() + "-;-" + "false" + "-;-" + format;
                    tmpItems.add(entry);
                    HistoryStore.getInstance(context).save(tmpItems);

                    String[] parts = entry.split("-;-");
                    // parts[0] is the decoded text. It goes to handleScanAction only when it
                    // matches a web URL and the url preference, off by default, is enabled.
                    if (Patterns.WEB_URL.matcher(parts[0]).matches() && prefs.getBoolean("url", false))
                        IntentUtils.handleScanAction(activity, parts[0], 1);
                    else {
                        // Otherwise the full entry string, not just the text, is passed as the
                        // result extra.
                        Intent intent = new Intent(activity, ResultActivity.class);
                        intent.putExtra("result", entry);
                        startActivity(intent);
                    }
                    scanned = true;
                    // The beep preference defaults to on; the tone is a 150 ms DTMF tone at
                    // maximum volume on the music stream.
                    if (prefs.getBoolean("beep", true)) {
                        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                        tone.startTone(ToneGenerator.TONE_DTMF_1, 150);
                        // released once the tone has played
                        new Handler(Looper.getMainLooper()).postDelayed(tone::release, 200);
                    }
                    vibrateOnScan(ScanFragment.this);
                }
            }

            // Candidate points reported during decoding are ignored.
            @Override
            public final void possibleResultPoints(List list) {
            }
        };
        // Continuous decoding with the callback; scanned keeps it to one code per resume
        scannerView.decodeContinuous(callback);

        // The flash button is hidden when the device reports no camera flash, but it still gets a
        // click listener below.
        FloatingActionButton flashButton = view.findViewById(R.id.flash);
        boolean cameraFlash = activity.getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if(!cameraFlash) {
            flashButton.hide();
        }

        focusButton = view.findViewById(R.id.focus);
        FloatingActionButton galleryButton = view.findViewById(R.id.gallery);
        FloatingActionButton removeAdsButton = view.findViewById(R.id.remove_ads);
        // remove_ads is read again here; only the exact value "true" hides the purchase button.
        String removeAdsBtn = prefs.getString("remove_ads", "false");
        if (removeAdsBtn != null && removeAdsBtn.equals("true"))
            removeAdsButton.hide();
        flashButton.setOnClickListener(new FlashClickListener(this, flashButton));
        focusButton.setOnClickListener(new FocusClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        removeAdsButton.setOnClickListener(new MenuClickListener(this));
        // TorchStateListener receives the scanner view's torch on and off events.
        scannerView.setTorchListener(new TorchStateListener(this));

        boolean permGranted = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        // When camera permission is missing, the rationale check for CAMERA decides between the
        // rationale dialog and an immediate request. A fragment without a host goes straight to the request.
        if (!permGranted) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity);
                builder.setMessage(R.string.perm_camera_msg);
                builder.setPositiveButton(android.R.string.ok, new PermissionRationaleClickListener(this));
                builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener());
                builder
                    .create()
                    .show();
            } else
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
        return view;
    }

    @Override
    public final void onPause() {
        // Pausing the scanner view here stops the camera while the fragment is not in the
        // foreground.
        scannerView.pause();
        Log.d("kml_qr", "pauseScanner");
        super.onPause();
    }

    @Override
    public final void onResume() {
        scanned = false;
        // When the view is not activated, the scanner is paused before resume, so resume always
        // starts the camera from a paused state.
        if (!scannerView.isActivated()) {
            scannerView.pause();
            scannerView.resume();
            Log.d("kml_qr", "resumeScanner");
        }
        super.onResume();
    }

    /**
     * Vibrates for 250 ms when the vibrate preference, on by default, is set. API 26 (O) and above
     * use a one-shot VibrationEffect at default amplitude, older versions use the plain duration
     * call, and a null Vibrator service skips it.
     */
    public static void vibrateOnScan(ScanFragment fragment) {
        if (fragment.prefs.getBoolean("vibrate", true)) {
            Vibrator vibrator =
                (Vibrator)fragment.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                int Oreo = Build.VERSION_CODES.O;
                if (Build.VERSION.SDK_INT >= Oreo)
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    vibrator.vibrate(250);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context    = context;
        // The cast requires the host to be MainActivity; the stored activity is used for package
        // lookups, intents and the vibrator service.
        this.activity   = (MainActivity)context;
        IntentUtils.hideKeyboard(activity);
    }
}
