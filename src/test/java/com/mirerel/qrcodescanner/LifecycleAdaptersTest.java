/*
 * Checks how lifecycle events reach the app-open ad code: moving the process lifecycle to STARTED
 * makes the application's ad manager load an ad. The two LifecycleAdapter classes run their start
 * handler only for ON_START with onAny false. A MethodCallsLogger passed to callMethods lets a
 * handler run once per logger, while a null logger skips that check. Only tearDown resets process
 * statics; this class creates no providers.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mirerel.qrcodescanner.adapter.MyApplication;
import com.mirerel.qrcodescanner.adapter.MyApplication_LifecycleAdapter;
import com.mirerel.qrcodescanner.utility.AppOpenManager;
import com.mirerel.qrcodescanner.utility.AppOpenManager_LifecycleAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleAdaptersTest {
    /**
     * The cast holds only while the test application is MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    @Test
    public void processStartLoadsAppOpenAd() {
        assertNull(app.adManager.appOpenAd);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.adManager.appOpenAd);
    }

    @Test
    public void adaptersCallOnStartOnceAndOnlyOnStart() {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        AppOpenManager manager = new AppOpenManager();
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        // ON_STOP and an onAny call both run nothing, so no load callback is created.
        adapter.callMethods(owner, Lifecycle.Event.ON_STOP, false, null);
        adapter.callMethods(owner, Lifecycle.Event.ON_START, true, null);
        assertNull(manager.loadCallback);
        MethodCallsLogger logger = new MethodCallsLogger();
        // The first call with this logger runs the handler and sets a callback; the same logger
        // blocks the second call, so the object stays the same.
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        Object first = manager.loadCallback;
        assertNotNull(first);
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        assertSame(first, manager.loadCallback);
        // A null logger skips the once-only check, so the handler runs again and replaces the
        // callback.
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, null);
        assertNotSame(first, manager.loadCallback);

        MyApplication_LifecycleAdapter appAdapter = new MyApplication_LifecycleAdapter(app);
        appAdapter.callMethods(owner, Lifecycle.Event.ON_RESUME, false, null);
        appAdapter.callMethods(owner, Lifecycle.Event.ON_START, true, null);
        MethodCallsLogger called = new MethodCallsLogger();
        // Approving "onMoveToForeground" with type 1 ahead of time marks it as already called on
        // this logger, so the adapter skips it and nothing starts loading.
        called.approveCall("onMoveToForeground", 1);
        appAdapter.callMethods(owner, Lifecycle.Event.ON_START, false, called);
        assertFalse(app.adManager.loading);
        // A fresh logger lets the handler run, and the ad manager starts loading.
        appAdapter.callMethods(owner, Lifecycle.Event.ON_START, false, new MethodCallsLogger());
        assertTrue(app.adManager.loading);
    }
}
