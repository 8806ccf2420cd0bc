/*
 * Loads the image whose Uri arrives in the "path" extra, shows it, and decodes one code from it
 * with ZXing. On success the code is appended to HistoryStore and sent on as a camera scan would
 * be. onCreate does all of this and finishes the activity on every path, so the screen lasts only
 * for the decode. A failed read or decode ends in a toast and writes nothing to history.
 */
package com.mirerel.qrcodescanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import ads.IntentUtils;
import screens.ScanFragment;
import storage.HistoryStore;

/**
 * Shows the image picked on the scan screen (a Uri in the "path" extra) and decodes a code from it
 * the way a camera scan does.
 */
public class CropActivity extends AppCompatActivity {

    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Turned on whenever this screen opens; the result and history listeners set it back to
        // false before their actions.
        prefs.edit().putBoolean("showOpenAppAd", true).apply();

        Uri uri = getIntent().getParcelableExtra("path");
        Result result = null;
        // try-with-resources closes the stream after decoding; an IOException or NotFoundException
        // is only printed and leaves result null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot read as an image, which skips decoding
            // and leads to the no-code toast.
            if (bitmap != null) {
                ((ImageView) findViewById(R.id.cropImage)).setImageBitmap(bitmap);
                result = decode(bitmap);
            }
        } catch (IOException | NotFoundException e) {
            e.printStackTrace();
        }
        // Every failure path arrives here with result null, so nothing is saved or opened.
        if (result == null) {
            IntentUtils.showToast(this, getString(R.string.no_code_found));
            finish();
            return;
        }

        // Same entry and the same opening as ScanFragment: text, time in ms, flag "false" and
        // format name, joined by "-;-".
        List<String> tmpItems = HistoryStore.getInstance(this).load();
        // Example: the text hello read as QR_CODE gives hello-;- then the current millisecond
        // time, then -;-false-;-QR_CODE.
        String entry = result.getText() + "-;-" + System.currentTimeMillis() + "-;-" + "false" + "-;-" + result.getBarcodeFormat().name();
        tmpItems.add(entry);
        HistoryStore.getInstance(this).save(tmpItems);

        String[] parts = entry.split("-;-");
        // Only with the "url" preference on (default false) does a text matching Patterns.WEB_URL
        // go straight to handleScanAction as type 1; anything else opens ResultActivity with the
        // whole entry under "result".
        if (Patterns.WEB_URL.matcher(parts[0]).matches() && prefs.getBoolean("url", false))
            IntentUtils.handleScanAction(this, parts[0], 1);
        else {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("result", entry);
            startActivity(intent);
        }
        // Runs on both routes, after the history write.
        IntentUtils.vibrateDevice(this);
        finish();
    }

    /**
     * Decodes with the formats the scan screen accepts.
     */
    public static Result decode(Bitmap bitmap) throws NotFoundException {
        // Copies every pixel into one ARGB int array, with a row stride equal to the width, as
        // RGBLuminanceSource expects.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // ScanFragment.formats limits the reader to the camera scan's formats; TRY_HARDER spends
        // more time searching the still image.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, ScanFragment.formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // decode throws NotFoundException when no code of those formats is found, which onCreate
        // catches.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
    }
}
