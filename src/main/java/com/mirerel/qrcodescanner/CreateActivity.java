/*
 * Hosts one creation form picked by the launching intent's "typeGen" extra, which holds a view id:
 * onCreate maps that id to a form fragment and a header label, then loads a banner ad. Forms go
 * through showFragment, which adds them to the fragment back stack, and onBackPressed either
 * finishes the activity once that stack is empty or may ask for an in-app review. onResume loads
 * an interstitial when none is held, and showFragment shows it only for the tag "CODE_FRAGMENT".
 * Preferences supply "firstLaunch" for the review timing.
 */
package com.mirerel.qrcodescanner;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.qrcode.create.BarcodeFragment;
import app.qrcode.create.ClipboardFragment;
import app.qrcode.create.ContactFragment;
import app.qrcode.create.EmailFragment;
import create.EventFragment;
import app.qrcode.create.LocationFragment;
import app.qrcode.create.PhoneFragment;
import app.qrcode.create.SmsFragment;
import app.qrcode.create.TextFragment;
import app.qrcode.create.WebsiteFragment;
import app.qrcode.create.WifiFragment;
import app.qrcode.create.YoutubeFragment;

import ads.AdManager;
import ads.IntentUtils;

public class CreateActivity extends AppCompatActivity {
    /**
     * Compared with the back-stack entry count in onBackPressed to decide when to finish.
     */
    public static final int DEFAULT_ZERO = 0;
    public SharedPreferences prefs;
    public LinearLayout adContainer;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Written as true on every creation of this activity, before any form is shown.
        prefs.edit().putBoolean("showOpenAppAd", true).apply();

        // Assigned before the switch below, which sets its text.
        resultTypeLabel = findViewById(R.id.result_type_g1);
        adContainer = findViewById(R.id.adViewLayout);
        // The header back button hides the keyboard, then goes through onBackPressed so the same
        // back-stack and review logic applies.
        findViewById(R.id.backBtn_g1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.hideKeyboard(CreateActivity.this);
                onBackPressed();
            }
        });
        // A missing extra falls back to R.id.link, the website form; an id matching no case adds
        // no fragment and leaves the label unchanged.
        switch (getIntent().getIntExtra("typeGen", R.id.link)) {
            case R.id.link: {
                showFragment(new WebsiteFragment(), "WEBSITE");
                resultTypeLabel.setText(getString(R.string.website));
                break;
            }
            case R.id.phone: {
                showFragment(new PhoneFragment(), "PHONE");
                resultTypeLabel.setText(getString(R.string.phone));
                break;
            }
            case R.id.text: {
                showFragment(new TextFragment(), "TEXT");
                resultTypeLabel.setText(getString(R.string.text));
                break;
            }
            case R.id.vcard: {
                showFragment(new ContactFragment(), "CONTACT");
                resultTypeLabel.setText(getString(R.string.vcard));
                break;
            }
            case R.id.email: {
                showFragment(new EmailFragment(), "EMAIL");
                resultTypeLabel.setText(getString(R.string.email));
                break;
            }
            case R.id.sms: {
                showFragment(new SmsFragment(), "SMS");
                resultTypeLabel.setText(getString(R.string.sms));
                break;
            }
            case R.id.wifi: {
                showFragment(new WifiFragment(), "WIFI");
                resultTypeLabel.setText(getString(R.string.wifi));
                break;
            }
            case R.id.event: {
                showFragment(new EventFragment(), "EVENT");
                resultTypeLabel.setText(getString(R.string.event));
                break;
            }
            case R.id.location: {
                showFragment(new LocationFragment(), "LOCATION");
                resultTypeLabel.setText(getString(R.string.location));
                break;
            }
            case R.id.youtube: {
                showFragment(new YoutubeFragment(), "YOUTUBE");
                resultTypeLabel.setText(getString(R.string.youtube));
                break;
            }
            case R.id.clipboard: {
                showFragment(new ClipboardFragment(), "CLIPBOARD");
                resultTypeLabel.setText(getString(R.string.clipboard));
                break;
            }
            case R.id.barcode:{
                showFragment(new BarcodeFragment(), "BARCODE");
                resultTypeLabel.setText(getString(R.string.barcode));
                break;
            }

        }
        
        // Requested after the form is set up, into the layout's ad container.
        AdManager.getInstance(this).loadBannerAd(adContainer);



    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads only when no interstitial is held, so a loaded ad is not replaced on each resume.
        if (AdManager.getInstance(this).interstitialAd == null) {
            AdManager.getInstance(this).loadInterstitialAd();
        }
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container underneath; each
     * call pushes one back-stack entry named by the tag, so one back press pops one form.
     */
    public final void showFragment(Fragment fragment, String tag) {
        if (tag.equals("CODE_FRAGMENT"))
            AdManager.getInstance(this).showInterstitialAd();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.gen_fragment_container, fragment, tag);
        transaction.addToBackStack(tag).commit();
    }

    @Override
    public final void onBackPressed() {
        // The superclass pops the top back-stack entry first, so the count read next is what
        // remains; with only the first form shown, the count goes from 1 to 0 and the activity
        // finishes.
        super.onBackPressed();
        int fragmentListNumber = getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentListNumber == DEFAULT_ZERO) {
            finish();
        }
        else {
            // A missing "firstLaunch" defaults to now, giving about 0 ms and no review; a value
            // stored two hours earlier gives about 7,200,000 ms, above the 3,600,000 ms hour.
            long installTime = System.currentTimeMillis() - prefs.getLong("firstLaunch", System.currentTimeMillis());
            Log.v("kml_review", "installTime:" + installTime);
            // Ask for an in-app review once the app has been installed for more than an hour
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && installTime > DateUtils.HOUR_IN_MILLIS) {
                Log.v("kml_review", "review");
                final ReviewManager manager = ReviewManagerFactory.create(this);
                // The flow is launched only when the request succeeds; a failed request is dropped
                // silently, and this runs on each back press that leaves entries behind.
                manager.requestReviewFlow().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        manager.launchReviewFlow(this, task.getResult());
                    }
                });
            }
        }
    }

    /**
     * Shows the name of the selected form type in the header.
     */
    public TextView resultTypeLabel;
}
