package com.mirerel.qrcodescanner;

import android.content.Context;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ads.AdManager;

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
     * What a process keeps in statics outlives a test in this JVM: leave it as the next test's new process would
     * find it. The process lifecycle has no observer and no started activity, androidx.startup has not run, and
     * there is no ad manager and no file-provider root of this test's folders.
     */
    static void endProcess() {
        ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        AdManager.instance = null;
    }
}
