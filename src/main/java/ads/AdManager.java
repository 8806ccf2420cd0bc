/*
 * Loads and displays AdMob ads for one activity: two interstitials, a native ad in the activity's
 * placeholder, one in a result view, one in a dialog, and an adaptive banner. One shared instance,
 * created by the first getInstance call, holds the loaded ads in fields. SDK load callbacks fill
 * those fields, and the show methods read them and return whether anything was placed. Every load
 * and show is gated on the "remove_ads" preference being exactly "false". Interstitial and banner
 * requests add an npa=1 extra when "ads_preference" is "NON_PERSONALIZED". Callback classes clear
 * an interstitial after dismissal and the page native ad after a failed load, so the matching show
 * method returns false until a new load succeeds.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.AdLogger;
import com.google.android.gms.ads.internal.NativeAdImageImpl;
import com.google.android.gms.ads.internal.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.client.MobileAdsManager;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirerel.qrcodescanner.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import bundles.BundleFactory;

public final class AdManager {

    /**
     * Ad unit id given to the AdLoader built in loadNativeDialogAd.
     */
    private static final String NATIVE_AD_DIALOG_ID = "YOUR_NATIVE_DIALOG_AD_UNIT_ID";
    /**
     * Ad unit id for loadInterstitialAd; a successful load fills interstitialAd.
     */
    private static final String INTERSTITIAL_AD_DIALOG_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Ad unit id for loadInterstitialAdResult, so the two interstitials load and are held
     * independently of each other.
     */
    private static final String INTERSTITIAL_AD_DIALOG_RESULT_ID = "YOUR_INTERSTITIAL_RESULT_AD_UNIT_ID";
    /**
     * Set once by getInstance; it keeps a reference to the Activity passed on that first call.
     */
    @SuppressLint("StaticFieldLeak")
    public static AdManager instance;
    /**
     * Page native ad. NativeAdLoadedListener replaces it and destroys the previous one first;
     * NativeAdFailedListener clears it.
     */
    public NativeAd nativeAd;
    /**
     * Null until loadInterstitialAd succeeds. It is set back to null on a failed load and by
     * InterstitialAdCallback after dismissal.
     */
    public InterstitialAd interstitialAd;
    /**
     * Dialog native ad, shown by showNativeDialogAd. clearNativeDialogAd drops it without
     * destroying it.
     */
    public NativeAd nativeDialogAd;
    /**
     * Read by showNativeAdResult, which places nothing while it is null.
     */
    public NativeAd nativeAdResult;
    /**
     * Second interstitial. It works like interstitialAd but goes through loadInterstitialAdResult
     * and InterstitialResultAdCallback.
     */
    public InterstitialAd interstitialAdResult;
    /**
     * Used to load ads, to inflate the dialog ad view and as the host passed to show(). It remains
     * the activity from the first getInstance call.
     */
    public Activity activity;
    /**
     * Default shared preferences. "remove_ads" and "ads_preference" are read here, and
     * NativeAdLoadedListener writes "lastLoad" into them.
     */
    public SharedPreferences preferences;
    /**
     * Created on the first loadBannerAd call and reused by later calls, which move the same view
     * between layouts rather than loading again.
     */
    public AdView bannerAd;
    /**
     * A String, not a boolean: ads run only when it equals "false", so any other stored value
     * turns them off. It is read at construction and again on each loadBannerAd call.
     */
    public String removeAdsValue;

    /**
     * Reads remove_ads once here. Only loadBannerAd refreshes it later, so the interstitial and
     * native methods use this value until then.
     */
    public AdManager(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        removeAdsValue = preferences.getString("remove_ads", "false");

        // Initialize the Google Mobile Ads SDK
        MobileAdsManager.getInstance().initialize(activity, null);

        // Register the test devices.
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID_1", "YOUR_TEST_DEVICE_ID_2");
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.clear();
        if (testDeviceIds != null) {
            deviceIds.addAll(testDeviceIds);
        }
        RequestConfiguration configuration = new RequestConfiguration(deviceIds);
        MobileAdsManager manager = MobileAdsManager.getInstance();
        Objects.requireNonNull(manager);
        // The new configuration carrying the listed test device ids replaces the SDK's current one
        // while the manager's lock is held, so the swap does not interleave with other code using
        // that lock.
        synchronized (manager.lock) {
            RequestConfiguration previousConfiguration = manager.requestConfiguration;
            manager.requestConfiguration = configuration;
            if (manager.settingsClient != null) {
                Objects.requireNonNull(previousConfiguration);
            }
        }
    }

    /**
     * Returns the instance built on the first call. Later calls ignore their activity argument, so
     * every method that uses the activity field keeps the first Activity.
     */
    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    /**
     * Starts an asynchronous load and returns at once. interstitialAd is set only later in
     * onAdLoaded, so showInterstitialAd called straight after still returns false. If several
     * loads are pending, whichever callback runs last decides the field.
     */
    public final void loadInterstitialAd() {
        if (removeAdsValue.equals("false")) {
            // An unset preference reads as "UNKNOWN". Like any value other than
            // "NON_PERSONALIZED", it gets a plain request.
            String personalizationPref = preferences.getString("ads_preference", "UNKNOWN");
            AdRequest adRequest;
            if (personalizationPref.equals("NON_PERSONALIZED")) {
                // The npa=1 network extra marks the request as non-personalized.
                Bundle extras = BundleFactory.create("npa", "1");
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtras(extras);
                adRequest = new AdRequest(builder);
            } else {
                AdRequest.Builder builder = new AdRequest.Builder();
                adRequest = new AdRequest(builder);
            }
            Log.v("kml_ad_interst", "request mInterstitialAd");
            InterstitialAd.load(activity, INTERSTITIAL_AD_DIALOG_ID, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    Log.i("kml_ad_interst", "onAdFailedToLoad: " + adError.message);
                    // A failed load also drops any interstitial loaded earlier, so show returns
                    // false until a later load succeeds.
                    interstitialAd = null;
                    Log.v("kml_ad_interst", "init");
                }

                @Override
                public final void onAdLoaded(Object obj) {
                    InterstitialAd loadedAd = (InterstitialAd) obj;
                    interstitialAd = loadedAd;
                    Log.v("kml_ad_interst", "mInterstitialAd loaded");

                    // The callback is attached before the ad can be shown, so its dismissal
                    // handler can clear the field.
                    interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(AdManager.this));
                }
            });
        }
    }

    /**
     * Same flow as loadInterstitialAd, but it uses the result unit id and writes
     * interstitialAdResult.
     */
    public final void loadInterstitialAdResult() {
        if (removeAdsValue.equals("false")) {
            String personalizationPref = preferences.getString("ads_preference", "UNKNOWN");
            AdRequest adRequest;
            if (personalizationPref.equals("NON_PERSONALIZED")) {
                Bundle extras = BundleFactory.create("npa", "1");
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtras(extras);
                adRequest = new AdRequest(builder);
            } else {
                AdRequest.Builder builder = new AdRequest.Builder();
                adRequest = new AdRequest(builder);
            }
            Log.v("kml_ad_interst", "request mInterstitialAdResult");
            InterstitialAd.load(activity, INTERSTITIAL_AD_DIALOG_RESULT_ID, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    Log.i("kml_ad_interst", "onAdFailedToLoad: " + adError.message);
                    interstitialAdResult = null;
                    Log.v("kml_ad_interst", "init mInterstitialAdResult");
                }

                @Override
                public final void onAdLoaded(Object obj) {
                    InterstitialAd loadedAd = (InterstitialAd) obj;
                    interstitialAdResult = loadedAd;
                    Log.v("kml_ad_interst", "mInterstitialAdResult loaded");

                    interstitialAdResult.setFullScreenContentCallback(new InterstitialResultAdCallback(AdManager.this));
                }
            });
        }
    }

    //show native ad
    public final boolean showNativeAd(Activity activity) {
        // Returns true only when an ad was placed. The passed activity, not the field, supplies
        // both the fl_adplaceholder container and the inflater. Its layout must contain that id,
        // or findViewById returns null and removeAllViews throws.
        if (removeAdsValue.equals("false") && nativeAd != null) {
            NativeAdView adView;
            Log.v("kml_ad_native", "show admob native:" + nativeAd);
            FrameLayout adplaceholder = activity.findViewById(R.id.fl_adplaceholder);
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateNativeAdView(nativeAd, adView);
            // Clearing first means repeated calls replace the ad view instead of stacking copies.
            adplaceholder.removeAllViews();
            adplaceholder.addView(adView);
            return true;
        }
        return false;
    }

    //show native ad from result
    public final boolean showNativeAdResult(Activity activity, View view) {
        // Looks up fl_native_adplaceholder inside the given view rather than the activity, and
        // inflates with the activity.
        if (removeAdsValue.equals("false") && nativeAdResult != null) {
            NativeAdView adView;
            FrameLayout adplaceholder = view.findViewById(R.id.fl_native_adplaceholder);
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateNativeAdView(nativeAdResult, adView);
            adplaceholder.removeAllViews();
            adplaceholder.addView(adView);
            return true;
        }
        return false;
    }

    //load native ad for dialog
    public final void loadNativeDialogAd(View view) {
        if (removeAdsValue.equals("false")) {
            Log.v("kml_ad_dialog", "admob loadNativDialodAd");
            // DialogAdLoadListener receives each loaded native ad together with the view passed
            // here.
            AdLoader.Builder builder = new AdLoader.Builder(activity, NATIVE_AD_DIALOG_ID);
            builder.forNativeAd(new DialogAdLoadListener(this, view));

            VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
            // Video in the dialog ad starts muted.
            optionsBuilder.startMuted = true;
            VideoOptions options = new VideoOptions(optionsBuilder);
            // A RemoteException while passing these options is only logged. The load below still
            // runs, without the options.
            try {
                builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false,
                        1, new VideoOptionsParcel(options), false, 0, 0, false));
            } catch (RemoteException e) {
                AdLogger.logError("Failed to specify native ad options", e);
            }
            // DialogAdListener only logs failures and leaves nativeDialogAd as it is.
            builder.withAdListener(new DialogAdListener());
            AdLoader adLoader = builder.build();
            // Unlike the interstitial and banner requests, this one never adds the npa extra,
            // whatever ads_preference holds.
            adLoader.loadAd(new AdRequest(new AdRequest.Builder()));
        }
    }

    //show native ad for dialog
    public final void showNativeDialogAd(View view) {
        Log.v("kml_ad_dialog", "admob showNativeDialogAd:" + nativeDialogAd);
        // Does nothing when ads are removed or no dialog ad is held. Otherwise the placeholder is
        // set VISIBLE, whatever its starting state, before the ad view goes in.
        if (!removeAdsValue.equals("false") || nativeDialogAd == null) {
            // do nothing
        } else {
            FrameLayout frameLayout = view.findViewById(R.id.native_adplaceholder);
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateNativeAdView(nativeDialogAd, adView);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }

    public final void clearNativeDialogAd() {
        // Acts only while ads are enabled. The dropped ad is not destroyed, unlike the page native
        // ad that NativeAdLoadedListener replaces.
        if (removeAdsValue.equals("false")) {
            Log.v("kml_ad_dialog", "init native");
            nativeDialogAd = null;
        }
    }

    /**
     * Registers the four asset views with the NativeAdView, then fills them. ad_unified must
     * provide ad_headline and ad_body as TextViews, ad_call_to_action as a Button and ad_app_icon
     * as an ImageView, or the casts below throw ClassCastException.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // A missing headline leaves the text view as inflated, while the other assets are hidden
        // when absent.
        if (nativeAd.getHeadline() != null) {
            if (adView.getHeadlineView() == null) {
            } else {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        // These assets aren't guaranteed to be in every native ad.
        if (adView.getBodyView() == null) {
        } else {
            if (nativeAd.getBody() == null) {
                // INVISIBLE keeps the body's space in the layout, so neighbouring views do not
                // shift.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() == null) {
        } else {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.getIconView() == null) {
        } else {
            // The icon is taken as a NativeAdImageImpl, whose drawable field is read directly. A
            // missing icon becomes GONE, which, unlike INVISIBLE for the body and button, removes
            // its space too.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView())
                        .setImageDrawable(((NativeAdImageImpl) nativeAd.getIcon()).drawable);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Called last, after the asset views are registered and filled, so the SDK ties this ad to
        // them.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns true once show was called. Whether the ad actually appeared is reported to
     * InterstitialAdCallback, and the field stays set until dismissal.
     */
    public final boolean showInterstitialAd() {
        if (removeAdsValue.equals("false")) {
            if (interstitialAd != null) {
                Log.v("kml_ad_interst", "show");
                interstitialAd.show(activity);
                return true;
            } else {
                Log.v("kml_ad_interst", "showFullScreenAd null");
            }
        }
        return false;
    }

    /**
     * Same checks as showInterstitialAd, applied to the result interstitial.
     */
    public final boolean showInterstitialAdResult() {
        if (!removeAdsValue.equals("false")) {
            return false;
        }
        if (interstitialAdResult != null) {
            Log.v("kml_ad_interst", "show mInterstitialAdResult");
            interstitialAdResult.show(activity);
            return true;
        } else {
            Log.v("kml_ad_interst", "mInterstitialAdResult null");
        }
        return false;
    }

    /**
     * Builds the banner once and adds it to the given layout. Later calls detach the same AdView
     * and add it to the new layout without requesting another ad.
     */
    public final void loadBannerAd(final LinearLayout mAdViewLayout) {
        // Re-reads remove_ads, so a change saved since construction takes effect here and, through
        // the field, in every later load and show call.
        removeAdsValue = preferences.getString("remove_ads", "false");
        if (removeAdsValue == null) {
            return;
        }
        if (removeAdsValue.equals("false")) {
            Log.v("kml_ad_banner", "mAdView:" + bannerAd);
            if (bannerAd == null) {
                bannerAd = new AdView(activity);
                bannerAd.setAdUnitId(activity.getString(R.string.admob_banner_id));

                AdRequest adRequest;
                // Same default preferences as the preferences field.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                String adsPref = sharedPreferences.getString("ads_preference", "UNKNOWN");
                if (adsPref.equals("NON_PERSONALIZED")) {
                    Bundle extras = BundleFactory.create("npa", "1");
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtras(extras);
                    adRequest = new AdRequest(builder);
                } else {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    adRequest = new AdRequest(builder);
                }
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp, truncated: 1080 px at density 2.75 is 392.7, so adWidth = 392.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize;
                Context context = activity;
                if (context == null) {
                    adSize = AdSize.INVALID;
                } else {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }

                    // Screen height comes from the application context's resources, not the window
                    // display used for the width. Missing resources, metrics or configuration give
                    // -1 and then an INVALID size.
                    Resources resources = context.getResources();
                    DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                    int maxHeight;
                    if (resources == null || displayMetrics == null || resources.getConfiguration() == null) {
                        maxHeight = -1;
                    } else {
                        float heightPixels = displayMetrics.heightPixels;
                        int heightDPs = Math.round(heightPixels / displayMetrics.density);
                        maxHeight = heightDPs;
                    }

                    if (maxHeight == -1) {
                        adSize = AdSize.INVALID;
                    } else {
                        // calculatedHeight is 15% of the screen height in dp, and adType caps it
                        // at 90. For example, 2340 px at density 2.75 rounds to 851 dp, 15% of
                        // that rounds to 128, so adType = 90.
                        int calculatedHeight = Math.round(maxHeight * 0.15F);
                        int adType = Math.min(90, calculatedHeight);
                        int potentialAdHeight;
                        // Height scales like the 728x90, 468x60 and 320x50 banners in their width
                        // bands, with fixed 81 and 68 between them. For 392 dp: 392 ≤ 432, so
                        // round(392 / 320 * 50) = round(61.25) = 61.
                        if (adWidth > 655) {
                            potentialAdHeight = Math.round(adWidth / 728.0F * 90.0F);
                        } else if (adWidth > 632) {
                            potentialAdHeight = 81;
                        } else if (adWidth > 526) {
                            potentialAdHeight = Math.round(adWidth / 468.0F * 60.0F);
                        } else if (adWidth > 432) {
                            potentialAdHeight = 68;
                        } else {
                            potentialAdHeight = Math.round(adWidth / 320.0F * 50.0F);
                        }

                        potentialAdHeight = Math.min(potentialAdHeight, adType);
                        // The height is capped by adType but never below 50 dp, so on very short
                        // screens the 50 floor wins over the 15% cap. The example gives
                        // AdSize(392, 61).
                        adSize = new AdSize(adWidth, Math.max(potentialAdHeight, 50));
                    }
                }

                // Set on every path, including an INVALID size.
                adSize.adaptive = true;
                bannerAd.setAdSize(adSize);

                bannerAd.loadAd(adRequest);

                bannerAd.setAdListener(new AdListener() {

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        bannerAd = null;
                        Log.v("kml_ad_banner", "failed: " + loadAdError.message);
                    }

                    @Override
                    public final void onAdLoaded() {
                        Log.v("kml_ad_banner", "loaded");
                    }

                });

                // Adding the new banner leaves mAdViewLayout's visibility unchanged;
                // BannerAdListener shows the layout once the ad loads.
                mAdViewLayout.addView(bannerAd);
            } else {
                // A View can have only one parent, so the banner is detached from its previous
                // layout first; otherwise addView throws IllegalStateException.
                if (bannerAd.getParent() != null) {
                    ((ViewGroup) (bannerAd.getParent())).removeView(bannerAd);
                }

                mAdViewLayout.addView(bannerAd);

                // A reused banner's layout is shown at once rather than waiting for a load
                // callback.
                mAdViewLayout.setVisibility(View.VISIBLE);
                Log.v("kml_ad_banner", "mAdView:visible");
            }

            // Attached on both paths, so load results act on the layout the banner now sits in.
            bannerAd.setAdListener(new BannerAdListener(mAdViewLayout));
        }
    }

    /**
     * On success it makes the banner's layout visible. A failure leaves the visibility unchanged
     * and drops the banner, so the next call builds and loads a new one.
     */
    private final class BannerAdListener extends AdListener {
        private final LinearLayout layout;

        BannerAdListener(LinearLayout layout) {
            super();
            this.layout = layout;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            bannerAd = null;
            Log.v("kml_ad_banner", "failed: " + loadAdError.message);
        }

        @Override
        public final void onAdLoaded() {
            layout.setVisibility(View.VISIBLE);
            Log.v("kml_ad_banner", "loaded");
        }
    }
}
