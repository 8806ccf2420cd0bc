package com.mirerel.qrcodescanner;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric registers but does not create the manifest's content providers, so what they start when the process
 * starts (lifecycle-process's initializer, the default Firebase app) never runs by itself: create them here.
 */
final class ManifestProviders {
    static void create(Context context) {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, context.getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
    }

    /**
     * The process lifecycle outlives a test in this JVM: bring it back to a process that has no started activity,
     * as the next test's new process would be.
     */
    static void endProcess() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }
}
