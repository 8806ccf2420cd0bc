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
import androidx.fragment.app.b0_2;
import androidx.fragment.app.p_2;
import androidx.preference.PreferenceManager;

import barcode.BarcodeFormat;
import com.applovin.exoplayer2.a.x_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.mirerel.qrcodescanner.MainActivity;
import com.mirerel.qrcodescanner.R;
import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;
import callbacks.ScanResultListener;
import contracts.RequestPermissionContract;
import contracts.StartActivityContract;
import decoder.DecoderFactory;
import listeners.ModeClickListener;
import scanner.ResultCallback;
import scanner.ScanResult;
import storage.HistoryStore;

import java.util.Arrays;
import java.util.List;

/**
 * Camera scan screen. It accepts one barcode per resume, appends it to history, then opens it or
 * shows the result.
 */
public class ScanFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;

    public MainActivity activity;
    public Context context;
    public SharedPreferences prefs;

    public p_2 cameraPermissionLauncher;
    public p_2 openDocumentLauncher;

    public DecoratedBarcodeView scannerView;
    public boolean scanned         = false;
    public boolean flashOn         = false;

    public LinearLayout bannerLayout;
    public Button installButton;
    public ImageButton closeButton;

    public FloatingActionButton focusButton;

    /**
     * Both launchers are registered in the constructor. The camera-permission result is handled by
     * ScanResultListener.
     */
    public ScanFragment() {
        cameraPermissionLauncher =
                (p_2)Y(
                        new RequestPermissionContract(), new ScanResultListener(this));
        openDocumentLauncher =
                (p_2)Y(
                        new StartActivityContract(), new x_2(this));
    }

    @Override
    public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);

        // context is set in onAttach, which runs before onCreateView.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String removeAdsStr = prefs.getString("remove_ads", "false");
        if (removeAdsStr == null)
            removeAdsStr = "false";

        boolean removeAds = removeAdsStr.equals("true");
        bannerLayout    = (LinearLayout)view.findViewById(R.id.mrwa_banner);
        installButton   = (Button)view.findViewById(R.id.mrwa_install);
        closeButton     = (ImageButton)view.findViewById(R.id.mrwa_close);

        // An installed but disabled app counts as not installed, so the banner stays visible.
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
        // The banner is hidden if the app is installed, below API 24 (N), or once ads are removed.
        if (mrwaInstalled || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || removeAds)
            bannerLayout.setVisibility(View.GONE);

        installButton.setOnClickListener(new MrwaInstallClickListener(this));
        closeButton.setOnClickListener(new ModeClickListener(this, 1));

        scannerView = view.findViewById(R.id.dbv_barcode);
        // Only these formats are passed to the decoder. Any other symbology is not reported.
        final List<BarcodeFormat> formats = Arrays.asList(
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
        scannerView.setDecoderFactory(new DecoderFactory(formats, null, null, 2));
        scannerView.setStatusText("");
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onScanResult(ScanResult barcodeResult) {
                Log.v("kml_scan", "barcodeResult:" + barcodeResult);
                // scanned drops every result after the first one until O resets it.
                if (!scanned) {
                    String format = barcodeResult.result.format.name();
                    List<String> tmpItems = HistoryStore.getInstance(context).load();
                    // Entry layout is text, time in ms, flag "false" and format name, joined by
                    // "-;-". Example: "abc-;-1234-;-false-;-QR_CODE".
                    String entry = barcodeResult.result.text + "-;-" + System.currentTimeMillis() + "-;-" + "false" + "-;-" + format;
                    tmpItems.add(entry);
                    HistoryStore.getInstance(context).save(tmpItems);

                    // Scanned text that itself contains "-;-" splits into extra fields, so
                    // parts[0] holds only the text before it.
                    String[] parts = entry.split("-;-");
                    // Web URLs open directly only when the "url" preference is on, which defaults
                    // to off. Everything else goes to ResultActivity.
                    if (Patterns.WEB_URL.matcher(parts[0]).matches() && prefs.getBoolean("url", false))
                        IntentUtils.handleScanAction(activity, parts[0], 1);
                    else {
                        Intent intent = new Intent(activity, ResultActivity.class);
                        intent.putExtra("result", entry);
                        startActivity(intent);
                    }
                    scanned = true;
                    // The beep defaults to on: tone 1 for 150 ms at volume 100 on the music
                    // stream.
                    if (prefs.getBoolean("beep", true))
                        new ToneGenerator(AudioManager.STREAM_MUSIC, 100)
                            .startTone(1, 150);
                    vibrateOnScan(ScanFragment.this);
                }
            }

            @Override
            public final void onResultPoints(List list) {
            }
        };
        // Single-shot decoding: mode 3 with the wrapped callback, then start the decoder
        BarcodeView barcodeView = scannerView.c;
        DecoratedBarcodeView.b_2 wrappedCallback = scannerView.new b_2(callback);
        barcodeView.D = 3;
        barcodeView.E = wrappedCallback;
        barcodeView.i();

        FloatingActionButton flashButton = view.findViewById(R.id.flash);
        boolean cameraFlash = activity.getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Devices without a camera flash get no flash button.
        if(!cameraFlash) {
            flashButton.i();
        }

        focusButton = view.findViewById(R.id.focus);
        FloatingActionButton galleryButton = view.findViewById(R.id.gallery);
        FloatingActionButton removeAdsButton = view.findViewById(R.id.remove_ads);
        String removeAdsBtn = prefs.getString("remove_ads", "false");
        if (removeAdsBtn != null && removeAdsBtn.equals("true"))
            removeAdsButton.i();
        flashButton.setOnClickListener(new FlashClickListener(this, flashButton));
        focusButton.setOnClickListener(new FocusClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        removeAdsButton.setOnClickListener(new MenuClickListener(this));
        scannerView.setTorchListener(new TorchStateListener(this));

        boolean permGranted = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        // When camera permission is missing, op.D for CAMERA decides between the rationale dialog
        // and an immediate request. A null op goes straight to the request.
        if (!permGranted) {
            b0_2 op = this.u;
            if (op != null
                    ? op.D(Manifest.permission.CAMERA) : false) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity);
                builder.b(com.mirerel.qrcodescanner.R.string.perm_camera_msg);
                builder.d(new PermissionRationaleClickListener(this));
                builder.c(new NoOpClickListener());
                builder
                    .a()
                    .show();
            } else
                cameraPermissionLauncher.a(Manifest.permission.CAMERA);
        }
        return view;
    }

    @Override
    public final void N() {
        scannerView.a();
        Log.d("kml_qr", "pauseScanner");
        E = true;
    }

    @Override
    public final void O() {
        // scanned is reset first so the next decode after resuming is accepted.
        scanned = false;
        if (!scannerView.isActivated()) {
            scannerView.a();
            scannerView.b();
            Log.d("kml_qr", "resumeScanner");
        }
        E = true;
    }

    /**
     * Vibrates for 250 ms when "vibrate" is on, which is the default. API 26+ uses
     * VibrationEffect; older versions use the millisecond overload.
     */
    public static void vibrateOnScan(ScanFragment fragment) {
        if (fragment.prefs.getBoolean("vibrate", true)) {
            Vibrator vibrator =
                (Vibrator)fragment.activity.getSystemService("vibrator");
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
        // This throws ClassCastException if the host is not MainActivity.
        this.activity   = (MainActivity)context;
        IntentUtils.hideKeyboard(activity);
    }
}
