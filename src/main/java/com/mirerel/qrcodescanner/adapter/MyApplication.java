package com.mirerel.qrcodescanner.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class MyApplication extends Application implements
        Application.ActivityLifecycleCallbacks,
        LifecycleObserver{
    public AppOpenAdManager adManager;
    public Activity currentActivity;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        registerActivityLifecycleCallbacks(this);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new InitializationListener());
        // Subscribe to lifecycle events only once.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Create the AppOpenAdManager instance.
        adManager = new AppOpenAdManager();
    }

    @Override public void onActivityStarted(
            @NonNull Activity activity) {
        // Only track the started activity while no app open ad is showing.
        if (!AppOpenAdManager.isShowing(adManager)) {
            currentActivity = activity;
        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        AppOpenAdManager.showAdIfAvailable(adManager, currentActivity);
    }


    @Override public void onActivityCreated(
            @NonNull Activity activity,
            @Nullable Bundle savedInstanceState) {}

    @Override public void onActivityResumed(
            @NonNull Activity activity) {}

    @Override public void onActivityStopped(
            @NonNull Activity activity) {}

    @Override public void onActivityPaused(
            @NonNull Activity activity) {}

    @Override public void onActivitySaveInstanceState(
            @NonNull Activity activity,
            @NonNull Bundle bundle) {}

    @Override public void onActivityDestroyed(
            @NonNull Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** Inner class that loads and shows app open ads. */
    public final class AppOpenAdManager {

        private static final String LOG_TAG = "kml_AppOpenAdManager2";

        // Ad unit ID.
        private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

        public AppOpenAd appOpenAd = null;
        public boolean loading = false;

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        public long loadTime = 0;

        /** Constructor. */
        public AppOpenAdManager() {}

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (loading || isAdAvailable()) {
                return;
            }

            loading = true;

            // Request an ad.
            AppOpenAd.load(
                    context,
                    AD_UNIT_ID,
                    new AdRequest(new AdRequest.Builder()),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when a ad is loaded.
                            appOpenAd = ad;
                            loading = false;
                            loadTime = (new Date()).getTime();
                            Log.v(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when a ad fails to load.
                            loading = false;
                            Log.v(LOG_TAG, "onAdFailedToLoad: " + loadAdError.message);
                        }
                    });
        }

        public static boolean isShowing(AppOpenAdManager ob) {
            return ob.showing;
        }
        public boolean showing = false;

        /** Check if ad was loaded less than n hours ago. */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /** Check if ad exists and can be shown. */
        public boolean isAdAvailable() {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        public static void showAdIfAvailable(AppOpenAdManager ob,final Activity activity) {
            ShowCallback showCallback = new NoOpShowCallback();
            // If the app open ad is already showing, do not show the ad again.
            if (ob.showing) {
                Log.v(ob.LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, load the ad.
            if (!ob.isAdAvailable()) {
                Log.v(ob.LOG_TAG, "The app open ad is not ready yet.");
                ob.loadAd(activity);
                return;
            }
            Log.v(ob.LOG_TAG, "Will show ad.");

            ob.appOpenAd.setFullScreenContentCallback(
                    new AppOpenFullScreenCallback (ob,showCallback,activity));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean showOpenAppAd = prefs.getBoolean("showOpenAppAd", true);
            String remove_ads = prefs.getString("remove_ads", "false");

            // afficher la fenetre publicitaire de splashscreen si
            // 1. activite ne soit pas splashscreen, alors au demarage du soft, ne pas afficher la fenetre publicitaire.
            // 2. parametre charge a true
            Log.d(ob.LOG_TAG,"ici:" + ob.outerApp().currentActivity.getLocalClassName() + "--" + activity + " - show:" + showOpenAppAd+ " - remove_ads:" + remove_ads);
            if (!ob.outerApp().currentActivity.getLocalClassName().equals("SplashscreenActivity") && showOpenAppAd && remove_ads.equals("false")) {
                Log.v(ob.LOG_TAG, "show app open ad");
                // 这里实际展示开屏页
                ob.showing = true;
                ob.appOpenAd.show(activity);
            } else {
                ob.showing = false;
            }
        }

        private MyApplication outerApp() {
            return MyApplication.this;
        }
    }

    /** Callback used when showing an app open ad. */
    public interface ShowCallback {}
}
