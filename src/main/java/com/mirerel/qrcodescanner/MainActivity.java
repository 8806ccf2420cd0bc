/*
 * Coordinates the main screen's start-up and shared state. onCreate must run first, because it
 * sets preferences and viewPager, which onBackPressed and onResume read, and it creates
 * billingClient only while the stored remove_ads string is "false". With ads not removed, it
 * starts the billing connection and a consent update whose listener receives this activity. With
 * ads removed, it calls fetchRemoteConfig directly, and reloadAds also ends in that fetch. Ads go
 * through AdManager.getInstance for this activity, while productDetails and price are read by
 * launchPurchaseFlow and showPurchaseDialog.
 */
package com.mirerel.qrcodescanner;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.b0_2;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.DirectExecutor;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.ConfigSettingsCallable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchContinuation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.IgnoreResultContinuation;

import ads.AdManager;
import ads.DialogUtils;

import app.listeners.ActionDialogClickListener;
import app.listeners.ConsentUpdateListener;
import app.listeners.FinishActivityListener;
import app.listeners.GenericClickListener;
import app.listeners.PurchaseQueryListener;
import app.listeners.ReviewFlowListener;
import app.listeners.VersionCheckListener;

import history.TabPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.common.collect.ImmutableList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import billing.PurchaseUpdateListener;

/**
 * Main screen: a tab pager over the history pages, plus ad loading, the remote config fetch and
 * the remove-ads purchase flow. The activity is passed as the billing client's second argument, so
 * purchase results arrive in onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchaseUpdateListener
{
    /**
     * Assigned Context.MODE_PRIVATE, which is 0, in the static initializer at the end of the
     * class.
     */
    public static final int initialFlag;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public SharedPreferences preferences;
    /**
     * Created in onCreate only when remove_ads is "false", so it stays null when ads were removed.
     */
    public com.android.billingclient.api.a_2 billingClient;
    /**
     * Read by launchPurchaseFlow; while it is null, that method shows an error toast instead of
     * starting the flow.
     */
    public com.android.billingclient.api.d_2 productDetails;
    /**
     * Shown by showPurchaseDialog, where an empty string is replaced by a fixed fallback price.
     */
    public String price;
    /**
     * Reassigned on each fetchRemoteConfig call to the default instance from the FirebaseApp's
     * RemoteConfigComponent.
     */
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public final void onBackPressed()
    {
        // On the first page, back asks whether to exit; on any other page it returns to the first
        // page instead of leaving.
        if(viewPager.getCurrentItem() == 0)
        {
            FinishActivityListener listener = new FinishActivityListener(this);
            String title = getResources().getString(R.string.oups);
            String message = getResources().getString(R.string.exit_msg);
            String yesButton = getResources().getString(R.string.yes);
            String noButton = getResources().getString(R.string.no);
            // The returned view is the slot where the native dialog ad is loaded or shown below.
            View adView = DialogUtils.showDialog(this, title, message, yesButton, noButton, false, listener);
            long time = System.currentTimeMillis();
            // A missing lastDialogLoad defaults to now, giving an age of 0, so the cached ad is
            // kept; a time saved 90 s ago gives 90000 > 60000, so it is cleared.
            long lastNativeDialogTime = preferences.getLong("lastDialogLoad", time);
            // A cached dialog ad older than a minute is cleared, so a fresh one loads below.
            if(time - lastNativeDialogTime > DateUtils.MINUTE_IN_MILLIS)
                AdManager.getInstance(this).clearNativeDialogAd();
            // Loads a new ad into the dialog when none is cached; otherwise the cached one is
            // reused.
            if(AdManager.getInstance(this).nativeDialogAd == null)
                AdManager.getInstance(this).loadNativeDialogAd(adView);
            else
                AdManager.getInstance(this).showNativeDialogAd(adView);
        }
        else
            viewPager.setCurrentItem(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String purchased;
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

        // Both ad flags are written on every creation, whatever earlier launches stored.
        preferences.edit().putBoolean("showOpenAppAd", true).apply();
        preferences.edit().putBoolean("showInterstitialAd", false).apply();

        // A missing remove_ads entry counts as "false", so ads and billing stay active by default.
        purchased = preferences.getString("remove_ads", "false");
        viewPager = findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current one built, so nearby history pages are
        // not recreated while swiping.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = findViewById(R.id.tabs);
        viewPager.setAdapter(new TabPagerAdapter(this));
        // link the tabs with the pager pages
        TabLayout layout = tabLayout;
        ViewPager2 pager = viewPager;
        // The z_2 instance, built from this activity, is passed as the mediator's tab
        // configuration strategy.
        TabLayoutMediator mediator = new TabLayoutMediator(layout, pager, new com.applovin.exoplayer2.a.z_2(this));
        // Attaching the mediator needs the pager adapter set just above, and a mediator may be
        // attached only once. It also moves the tab indicator to the pager's current page.
        mediator.attach();
        // The TabLayout's first child holds the tab views, and each one's padding is set to zero
        // on all sides.
        final ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for(int tabsCount = vg.getChildCount(), j = 0; j < tabsCount; ){
            vg.getChildAt(j).setPadding(0, 0, 0, 0);

            ++j;
        }
        viewPager.registerOnPageChangeCallback(new PageChangeLogger());
        // Only the exact string "false" starts billing; any other stored value skips both the
        // billing client and the consent request below.
        if(purchased != null && purchased.equals("false")) {
            billingClient = new com.android.billingclient.api.a_2(this, this);
            billingClient.z(new PurchaseQueryListener(this));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // With ads active, this method does not call fetchRemoteConfig itself; the consent
        // listener gets this activity, and onConsentUpdateFailed reaches the fetch through
        // reloadAds.
        if(purchased != null && purchased.equals("false"))
            ConsentInformation.getInstance(getApplicationContext()).requestConsentInfoUpdate
                    (new String[] {"pub-0000000000000000"},
                            new ConsentUpdateListener(this));
        else {
            fetchRemoteConfig();
        }
        AdManager ads = AdManager.getInstance(this);
        // removeAdsValue is compared with "false" as a string, as the remove_ads preference is;
        // when it matches, any cached native ad is dropped.
        if(ads.removeAdsValue.equals("false")) {
            Log.v("kml_ad_native", "init native");
            ads.nativeAd = null;
        }
        // The dialog ad is cleared on each creation, not only when it is over a minute old as in
        // onBackPressed.
        AdManager.getInstance(this).clearNativeDialogAd();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The banner is reloaded on every resume into the adViewLayout container.
        AdManager.getInstance(this).loadBannerAd((LinearLayout) findViewById(R.id.adViewLayout));
        boolean showReview = preferences.getBoolean("showIn\u064eAppReview", false);
        Log.v("kml_rev", "showIn\u064eAppReview:"+showReview);
        long time = System.currentTimeMillis();
        // A missing firstLaunch defaults to now, so installTime is 0 and no review runs; a
        // firstLaunch two hours ago gives 7200000, above HOUR_IN_MILLIS (3600000).
        long installTime = time - preferences.getLong("firstLaunch",time);
        Log.v("kml_review", "installTime:"+installTime);
        // The review flow runs only on API 21+, when the flag is set and more than an hour has
        // passed since first launch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&showReview && installTime > DateUtils.HOUR_IN_MILLIS) {
            Log.v("kml_review","review");
            ReviewManager manager = ReviewManagerFactory.create(this);

            // ReviewFlowListener gets the activity and the same manager that issued the request.
            manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, manager));
        }
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult results,
                        List<Purchase> purchases) {
        // Nothing happens unless results.a is 0 and the list is non-null.
        if (results.a == 0 && purchases!=null) {
            for(Purchase purchase : purchases) {
                // state is 2 only when purchaseState is 4, and 1 otherwise, including a missing
                // entry, which defaults to 1; for example, purchaseState 4 gives state 2 and skips
                // acknowledgement.
                final int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                // A missing acknowledged entry defaults to true, so only purchases explicitly
                // marked false are acknowledged.
                if (state == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        // The exception leaves the loop, so later purchases in the list are not
                        // processed.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    billing.AcknowledgeParams acknowledgePurchaseParams = new billing.AcknowledgeParams();
                    acknowledgePurchaseParams.purchaseToken = purchaseToken;
                    // The b0_2 callback is built from this activity and the purchase being
                    // acknowledged.
                    billingClient.A(acknowledgePurchaseParams, new b0_2(this, purchase));
                }
            }
        }
    }

    /**
     * Reloads the banner, then reruns the whole remote config setup, including the defaults
     * parsing.
     */
    public final void reloadAds() {
        Log.v("kml_ad", "loadAds");
        AdManager.getInstance(this).loadBannerAd((LinearLayout) findViewById(R.id.adViewLayout));
        fetchRemoteConfig();
    }

    /**
     * The consent status could not be read: goes on as after a known status, without the
     * consent dialog.
     */
    public final void onConsentUpdateFailed() {
        reloadAds();
    }

    /**
     * Runs every Remote Config step on each call: it applies settings, loads defaults from XML
     * into the defaults cache, then fetches and activates, finishing in VersionCheckListener.
     */
    public final void fetchRemoteConfig() {
        DirectExecutor executor = DirectExecutor.INSTANCE;
        remoteConfig = FirebaseApp.getInstance().get(RemoteConfigComponent.class).getDefault();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        long cacheExpiration = 10;
        configSettings.minimumFetchIntervalInSeconds = cacheExpiration;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(configSettings);
        // The settings are applied as a task on remoteConfig.executor, and its result is not
        // awaited before the fetch below.
        Tasks.call(remoteConfig.executor, new ConfigSettingsCallable(remoteConfig, settings));

        // read the default values from the bundled XML
        Context context = remoteConfig.context;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // Parsing is a small state machine: a start tag records its name, text under key
                // or value is captured, and the end of an entry commits the pair.
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                String tag = null;
                String key = null;
                String value = null;
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // For example, <entry><key>a</key><value>b</value></entry> puts a=b, while
                        // an entry lacking either part is logged and dropped.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                // A repeated key overwrites the earlier value, because this is a
                                // HashMap put.
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Key and value reset after each entry, so one entry's text cannot
                            // complete the next.
                            key = null;
                            value = null;
                        }
                        // Clearing the tag at every end tag leaves text between elements outside
                        // any key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        if (tag.equals("key")) {
                            key = xml.getText();
                        } else if (tag.equals("value")) {
                            value = xml.getText();
                        } else {
                            // Text under any tag other than key or value is logged and ignored.
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Entries gathered before the error are kept and still become the defaults.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        ConfigContainer defaultConfig = null;
        try {
            // The defaults use DEFAULTS_FETCH_TIME, an empty JSON array and object, and 0L for the
            // remaining arguments.
            defaultConfig = new ConfigContainer(new JSONObject(defaults), ConfigContainer.DEFAULTS_FETCH_TIME, new JSONArray(), new JSONObject(), 0L);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // The result task is discarded and defaultConfig stays null, so the defaults cache is
            // not updated, though the fetch below still runs.
            Tasks.forResult(null);
        }
        if (defaultConfig != null) {
            // The put task's result is dropped through IgnoreResultContinuation on the direct
            // executor.
            remoteConfig.defaultConfigsCache.put(defaultConfig).onSuccessTask(executor, IgnoreResultContinuation.INSTANCE);
        }

        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // The interval comes from the fetch handler's metadata preferences, falling back to
        // ConfigFetchHandler's default when none is stored.
        long minimumFetchInterval = fetchHandler.metadataClient.preferences.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // The headers are copied into a new map, so adding the fetch-type header leaves
        // customHttpHeaders unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // Each onSuccessTask step runs only if the one before it succeeded; a failure skips
        // straight to VersionCheckListener, which is scoped to this activity and removed when the
        // activity stops.
        fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new ConfigFetchContinuation(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(executor, IgnoreResultContinuation.INSTANCE).onSuccessTask
                (remoteConfig.executor, new ActivateContinuation(remoteConfig)).addOnCompleteListener(this, new VersionCheckListener(this));
    }

    /**
     * Starts the billing flow for the single product held in productDetails.
     */
    public final void launchPurchaseFlow() {
        if (productDetails != null) {
            com.android.billingclient.api.b_2.b_3.a_2 productParamsBuilder =
                    new com.android.billingclient.api.b_2.b_3.a_2();
            // The builder takes productDetails and yields the one product parameter for the list.
            productParamsBuilder.b(productDetails);
            ImmutableList<com.android.billingclient.api.b_2.b_3> productDetailsParamsList = ImmutableList.copyOf(new com.android.billingclient.api.b_2.b_3[]{
                    productParamsBuilder.a()
            });

            com.android.billingclient.api.b_2.a_2 flowParamsBuilder = new com.android.billingclient.api.b_2.a_2();
            // The immutable list is copied into an ArrayList before it is set on the flow builder.
            flowParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
            com.android.billingclient.api.b_2 billingFlowParams = flowParamsBuilder.a();

            // billingClient.C receives this activity and the built parameters.
            billingClient.C(this, billingFlowParams);
        } else {
            // product not found.
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    public final void showPurchaseDialog() {
        // Only an empty price is replaced by the fixed fallback; a null price reaches setText
        // unchanged.
        String remove_ads_price = price;
        if (remove_ads_price != null && remove_ads_price.equals(""))
            remove_ads_price = "$0.99";
        final Dialog dialog = new Dialog(this);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.purchase_dialog);
        // This local shadows the price field, whose value was copied into remove_ads_price above.
        TextView price = dialog.findViewById(R.id.remove_ads_price);
        price.setText(remove_ads_price);
        Button yesBtn = dialog.findViewById(R.id.p_yes);
        Button noBtn = dialog.findViewById(R.id.p_no);
        // The yes button gets this activity and the dialog, while the no button gets the dialog
        // and 0.
        yesBtn.setOnClickListener(new ActionDialogClickListener(this, dialog));
        noBtn.setOnClickListener(new GenericClickListener(dialog, 0));
        dialog.show();
    }

    static
    {
        initialFlag = Context.MODE_PRIVATE;
    }

}
