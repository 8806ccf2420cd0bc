// Stand-in for the Google Mobile Ads SDK (not served here): the banner, a plain FrameLayout. A load answers
// later on the main looper: it shows the plain test ad's headline, body and call to action, then
// tells the listener set at that time.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.TestAd;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        TestAd.answerLater(new Runnable() {
            @Override
            public void run() {
                LinearLayout content = new LinearLayout(getContext());
                content.setOrientation(LinearLayout.VERTICAL);
                TextView headline = new TextView(getContext());
                headline.setText(TestAd.HEADLINE);
                TextView body = new TextView(getContext());
                body.setText(TestAd.BODY);
                Button callToAction = new Button(getContext());
                callToAction.setText(TestAd.CALL_TO_ACTION);
                content.addView(headline);
                content.addView(body);
                content.addView(callToAction);
                removeAllViews();
                addView(content);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
