/*
 * Wraps one host object used two ways: as a ScanFragment, it turns a picked image result into a
 * CropActivity launch carrying the image Uri, and as an event time it is passed with the listener
 * to a_2.h.
 */
package com.applovin.exoplayer2.a;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.exoplayer2.l.p_2;
import com.mirerel.qrcodescanner.CropActivity;

import java.util.Objects;

import screens.ScanFragment;

public final class x_2 implements p_2.a_2, ActivityResultCallback<ActivityResult> {
    public final Object c;

    public x_2(Object host) {
        this.c = host;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        ScanFragment fragment = (ScanFragment) c;
        int i = ScanFragment.DEFAULT_MODE;
        Objects.requireNonNull(fragment);
        // -1 equals Activity.RESULT_OK, so a cancelled pick or any other result code does nothing.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            // A successful result without a data Intent is ignored.
            if (intent != null) {
                Uri uri = intent.getData();
                Log.v("kml_pick", "selectedImageUri: " + uri);
                Intent intent2 = new Intent(fragment.activity, CropActivity.class);
                // The Uri is stored under "path" even if getData returned null.
                intent2.putExtra("path", uri);
                fragment.startActivity(intent2);
            }
        }
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.h((b_2.a_2) c, (b_2) obj);
    }
}
