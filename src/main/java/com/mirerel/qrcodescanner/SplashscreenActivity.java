/*
 * Runs at launch: resets the stored ad and review flags, records the first launch time once, keeps
 * a Firebase Messaging topic subscription matched to the language string, then leads to
 * MainActivity. If it finds a network with cellular, Wi-Fi or Ethernet transport (or any connected
 * network before API 23), it opens a billing connection and hands the result to
 * SplashBillingListener. Otherwise it starts MainActivity at once. The listeners it creates
 * receive this activity, and launchMainActivity is a static form of the offline path.
 */
package com.mirerel.qrcodescanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashBillingListener;
import app.listeners.TopicSubscribeListener;
import app.listeners.TopicSubscribeLogListener;

import com.applovin.exoplayer2.h.m0_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.UnsubscribeContinuation;

public class SplashscreenActivity extends AppCompatActivity
{
    public SharedPreferences preferences;
    /**
     * Created only when a network is found; its purchase-update callback does nothing.
     */
    public com.android.billingclient.api.a_2 billingClient;
    public SharedPreferences.Editor editor;
    /**
     * Assigned Context.MODE_PRIVATE, which is 0, in the static initializer.
     */
    public static final int initialFlag;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The default preferences are opened before super.onCreate.
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_splashscreen);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        editor = preferences.edit();
        // Every launch resets remove_ads to "false" and the four booleans to false, whatever was
        // stored before.
        editor.putString("remove_ads", "false");
        editor.putBoolean("showed", false);
        editor.putBoolean("showOpenAppAd", false);
        editor.putBoolean("showInterstitialAd", false);
        editor.putBoolean("showIn\u064eAppReview", false);
        // firstLaunch is written only when missing (read as 0), so it keeps the time of the very
        // first launch.
        long launch = preferences.getLong("firstLaunch", 0);
        if(launch == 0) {
            editor.putLong("firstLaunch", System.currentTimeMillis());
        }
        // All of this launch's writes go out in one apply.
        editor.apply();

        String topic = getString(R.string.language);
        String savedTopic = preferences.getString("topic", "");
        Log.v("kml_token", "shredpref:" + savedTopic + " - lang:" + topic);

        // With no saved topic it subscribes directly; a different saved topic is unsubscribed
        // first and TopicSubscribeListener gets the new one; a matching topic is left alone.
        if (savedTopic.equals("")) {
            subscribeToTopic(topic);
        } else {
            if (!savedTopic.equals(topic)) {
                FirebaseMessaging messaging;
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
                // The unsubscribe runs only after the topics subscriber task succeeds.
                messaging.topicsSubscriberTask.onSuccessTask(new UnsubscribeContinuation(savedTopic)).addOnCompleteListener(new TopicSubscribeListener(this, topic));
            } else {
                Log.v("kml_token", "already subscribed to:" + savedTopic);
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean result = false;
        if (connectivityManager != null) {
            // On API 23 and up it checks the active network's transports; a null capabilities
            // object, as with no active network, leaves result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                if (capabilities != null) {
                    result = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                // Before API 23, any exception while reading network info is logged and treated as
                // offline.
                try {
                    NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
                    if (ni != null) {
                        result = ni.isConnected();
                    }
                } catch (Exception e) {
                    Log.i("update_statut", "" + e.getMessage());
                }
            }
        }
        final boolean hasConnexion = result;
        // Offline goes straight to MainActivity. Online hands the billing connection result to
        // SplashBillingListener, and the purchase-update callback stays empty.
        if(hasConnexion) {
            billingClient = new com.android.billingclient.api.a_2(this, (billingResult, purchases) -> {
            });
            billingClient.z(new SplashBillingListener(this));
        }
        else {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
            // drops the splash from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Chains an m0_2 built from the topic after the topics subscriber task succeeds, and the
     * outcome goes to TopicSubscribeLogListener.
     */
    public final void subscribeToTopic(final String topic) {
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        messaging.topicsSubscriberTask.onSuccessTask
                (new m0_2(topic)).addOnCompleteListener(new TopicSubscribeLogListener(this, topic));

    }

    /**
     * Takes the same steps as the offline branch in onCreate, applied to the given activity.
     */
    public static void launchMainActivity(SplashscreenActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
    static {
        initialFlag = Context.MODE_PRIVATE;
    }
}
