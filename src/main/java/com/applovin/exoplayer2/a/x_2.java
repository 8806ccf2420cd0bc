package com.applovin.exoplayer2.a;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.applovin.exoplayer2.l.p_2;
import com.mirerel.qrcodescanner.CropActivity;

import java.util.Objects;

import screens.ScanFragment;

/**
 * The method that runs decides how c is cast: a ScanFragment for the activity result, a b_2.a_2
 * event time for invoke.
 */
public final class x_2 implements p_2.a_2, androidx.activity.result.b_2 {
    public final Object c;

    public x_2(Object host) {
        this.c = host;
    }

    @Override // androidx.activity.result.b_2
    public final void a(Object obj) {
        ScanFragment fragment = (ScanFragment) c;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int i = ScanFragment.DEFAULT_MODE;
        Objects.requireNonNull(fragment);
        // Only RESULT_OK (-1) continues. A cancelled pick does nothing.
        if (result.c == -1) {
            Intent intent = result.d;
            if (intent != null) {
                Uri uri = intent.getData();
                Log.v("kml_pick", "selectedImageUri: " + uri);
                Intent intent2 = new Intent(fragment.activity, CropActivity.class);
                // The Uri goes in as a Parcelable extra, not a String, so the receiver must read
                // "path" as a Uri.
                intent2.putExtra("path", uri);
                fragment.t0(intent2);
            }
        }
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.h((b_2.a_2) c, (b_2) obj);
    }
}
