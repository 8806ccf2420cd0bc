package com.mirerel.qrcodescanner;

import android.content.Context;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric registers but does not create the manifest's content providers, so lifecycle-process's
 * initializer (an androidx.startup Initializer named in the manifest) never runs by itself: run it here.
 */
final class ProcessLifecycleTestSupport {
    static void init(Context context) {
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
    }
}
