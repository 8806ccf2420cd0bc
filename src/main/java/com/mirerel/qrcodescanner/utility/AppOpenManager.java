/*
 * Loads one app open ad ahead of time and shows it when the process returns to the foreground. The
 * activity lifecycle callbacks keep currentActivity pointing at the latest started or resumed
 * activity, which serves both as the load context and as the host for show. fetchAd starts a load
 * whose callback stores the ad and its load time. onStart shows a stored ad younger than four
 * hours, or otherwise triggers a new load. After the ad is dismissed the reference is cleared and
 * the next load begins, so a dismissed ad is never reused.
 */
package com.mirerel.qrcodescanner.utility;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    static String LOG_TAG = "kml_AppOpenManager";

    /**
     * Static, so the flag is shared by every instance. It is set when the ad reports it is on
     * screen and cleared on dismissal, and it stops onStart from stacking a second ad.
     */
    public static boolean isShowingAd = false;

    public Activity currentActivity;

    public AppOpenAd appOpenAd = null;
    public AdLoadCallback loadCallback;

    /**
     * Milliseconds since the epoch when the current ad arrived; it stays 0 until the first load
     * succeeds.
     */
    public long loadTime = 0;

    /** Request an ad. */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            // A present and fresh ad is kept; a missing or expired one leads to a new request.
            return;
        }

        // Ad units ID.
        String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

        loadCallback =
                new AdLoadCallback();

        AdRequest request = new AdRequest(new AdRequest.Builder());

        // Uses currentActivity as the context, so callers need a started or resumed activity
        // recorded. The result arrives later through AdLoadCallback, not as a return value.
        AppOpenAd.load(
                currentActivity, AD_UNIT_ID, request, loadCallback);
    }

    // Utility method to check if ad was loaded less than n hours ago.
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example: four hours is 14,400,000 ms. An ad loaded five hours ago gives an 18,000,000 ms
        // difference, which fails the check.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Utility method to check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {
        currentActivity = activity;
        Log.v(LOG_TAG,"activity stared:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(@androidx.annotation.NonNull Activity activity) { }

    @Override
    public void onActivityCreated(@androidx.annotation.NonNull Activity activity, @androidx.annotation.Nullable Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {
        currentActivity = activity;
        Log.v(LOG_TAG,"activity resumed:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {    }

    @Override
    public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Bundle outState) { }

    @Override
    public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {
        // Cleared whichever activity is destroyed; the next start or resume sets it again.
        currentActivity = null;
    }

    /** LifecycleObserver methods */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Show the ad (if available) when the app moves to foreground.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            // currentActivity must be non-null here, since it supplies both the preferences
            // context and the class name check.
            SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(currentActivity);
            boolean showOpenAppAd = prefs.getBoolean("showOpenAppAd", true);
            String remove_ads = prefs.getString("remove_ads", "false");
            Log.d(LOG_TAG,"ici:" + currentActivity.getLocalClassName() + " - show:" + showOpenAppAd+ " - remove_ads:" + remove_ads);
            // The ad is shown only when the foreground activity is not SplashscreenActivity,
            // showOpenAppAd is true (default true) and remove_ads is the string "false" (default
            // "false"). Otherwise the stored ad is kept for a later start.
            if (!currentActivity.getLocalClassName().equals("SplashscreenActivity") && showOpenAppAd && remove_ads.equals("false")) {
                Log.v(LOG_TAG, "show app open ad");
                // 这里实际展示开屏页
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad is used up: drop it and load the next one.
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    }

                    @Override
                    public void onAdShownFullScreenContent() {
                        // Set here rather than before show, so isShowingAd stays false until the
                        // ad is actually on screen.
                        isShowingAd = true;
                    }
                });
                appOpenAd.show(currentActivity);
            }
        }
        else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Reached when an ad is already showing or none is fresh; fetchAd itself returns early
            // if a fresh ad exists.
            fetchAd();
        }
        Log.d(LOG_TAG,"onStart");
    }

    /**
     * Callback for loading app open ads.
     */
    private class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAdLoaded(AppOpenAd ad) {
            // Called when an app open ad has loaded.
            AppOpenManager.this.appOpenAd = ad;
            // The timestamp feeds the four-hour age check in isAdAvailable.
            AppOpenManager.this.loadTime = (new Date()).getTime();
            Log.v(LOG_TAG,"appOpenAd loaded");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Called when an app open ad has failed to load.
            Log.v(LOG_TAG,"appOpenAd failed:" + loadAdError.message);
        }
    }
}
