/*
 * Shows one scan result that arrives as the "result" intent extra, together with the ads and a
 * paid-upgrade offer around it. onCreate splits the extra into content and format, sorts QR
 * content into numbered types through IntentUtils.detectContentType and builds escaped HTML for
 * resultText. Other barcodes may start a book or product lookup. Every code is redrawn as an image
 * by QrBitmapTask in the background. Public fields hold the views and parsed data that the
 * listener objects receive through this activity. The billing client is created only in
 * setupProAd, which runs near the end of onCreate, so launchBillingFlow and onPurchasesUpdated
 * depend on that call having happened with ads enabled.
 */
package com.mirerel.qrcodescanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.b0_2;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.AdLogger;
import com.google.android.gms.ads.internal.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Address;
import ezvcard.property.Email;
import ezvcard.property.Note;
import ezvcard.property.Telephone;
import ezvcard.property.Url;

import ads.AdManager;
import ads.IntentUtils;
import ads.NativeAdFailedListener;
import ads.NativeAdLoadedListener;
import app.listeners.ResultActionListener;
import app.listeners.ResultAmazonSearchListener;
import app.listeners.ResultBillingSetupListener;
import app.listeners.ResultBookCallback;
import app.listeners.ResultCloseListener;
import app.listeners.ResultCopyListener;
import app.listeners.ResultCopyPasswordListener;
import app.listeners.ResultCopySsidListener;
import app.listeners.ResultFavoriteCheckListener;
import app.listeners.ResultFoodCallback;
import app.listeners.ResultFoodLookupListener;
import app.listeners.ResultPreviewListener;
import app.listeners.ResultRefreshListener;
import app.listeners.ResultRetryListener;
import app.listeners.ResultShareListener;
import app.listeners.ResultWebSearchListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import billing.AcknowledgeParams;
import billing.PurchaseUpdateListener;
import events.CalendarEvent;
import clicks.ModeClickListener;
import com.google.common.collect.ImmutableList;
import contacts.TelephoneTypes;
import com.google.zxing.common.BitMatrix;
import parsers.EventParser;
import androidx.core.content.res.ResourcesCompat;
import bundles.BundleFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each click listener and callback built in this class is given this activity in its constructor,
 * so the public fields below are the state shared with them. onCreate looks up every view and
 * fills the parsed fields before it attaches any listener.
 */
public class ResultActivity extends AppCompatActivity implements PurchaseUpdateListener {

    public FirebaseAnalytics analytics;
    /**
     * Holds the whole "result" extra. It becomes null when the extra is missing, and onCreate then
     * skips all parsing but still wires the buttons.
     */
    public String rawResult = "";
    /**
     * First "-;-" segment of rawResult. For vCards its commas are already escaped, and this text
     * is what QrBitmapTask encodes into the image.
     */
    public String resultContent = "";
    public String bookPreviewLink = "";
    public Context appContext;
    public ResultActivity selfRef;
    public TextView codeFormat;
    public Button actionButton;
    public Button searchButton;
    public Button amazonButton;
    /**
     * Set only for Wi-Fi results, and only when the parsed SSID is non-empty; otherwise it stays
     * null. wifiPassword follows the same rule.
     */
    public String wifiSsid;
    public String wifiPassword;
    public Button shareButton;
    public LinearLayout productData;
    public CheckBox favoriteCheckBox;
    public ImageButton backButton;
    public ImageView qrImage;
    public TextView resultText;
    public TextView resultType;
    public TextView productAuthors;
    public TextView productSubtitle;
    public TextView productTitle;
    public ImageView productImage;
    public Button copyButton;
    public Button copySsidButton;
    public Button copyPasswordButton;
    public Button searchBookButton;
    public Button searchFoodButton;
    /**
     * Filled only for result type 6 after a successful parse, just as eventData is filled only for
     * type 9; both stay null for every other result.
     */
    public VCard vCard = null;
    public CalendarEvent eventData = null;

    public SharedPreferences prefs;
    /**
     * Copied from the "remove_ads" preference in onCreate and compared as text. Only the exact
     * string "false" turns on ad loading and the upgrade card.
     */
    public String removeAdsFlag;
    public String extraInfo;
    /**
     * Read by setupProAd for the card title; both null and the literal text "null" make it fall
     * back to a fixed price.
     */
    public String productPrice;
    /**
     * Created only in setupProAd when removeAdsFlag is "false", so it stays null while ads are
     * off.
     */
    public com.android.billingclient.api.a_2 billingClient;
    public com.android.billingclient.api.d_2 productDetails;
    /**
     * Builds billing parameters from productDetails and hands them, with this activity, to
     * billingClient. If productDetails is still null, the user only gets the error toast.
     */
    public final void launchBillingFlow() {
        if (productDetails != null) {
            com.android.billingclient.api.b_2.b_3.a_2 productParamsBuilder =
                    new com.android.billingclient.api.b_2.b_3.a_2();
            // The product details go into a params builder. Its single built entry is wrapped in a
            // one-element ImmutableList and then copied into the flow builder's list as a new
            // ArrayList.
            productParamsBuilder.b(productDetails);
            ImmutableList<com.android.billingclient.api.b_2.b_3> productDetailsParamsList =
                    ImmutableList.copyOf(new com.android.billingclient.api.b_2.b_3[]{productParamsBuilder.a()});
            com.android.billingclient.api.b_2.a_2 flowParamsBuilder =
                    new com.android.billingclient.api.b_2.a_2();
            flowParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
            com.android.billingclient.api.b_2 billingFlowParams = flowParamsBuilder.a();
            // billingClient is not null-checked here, so this path relies on setupProAd having
            // created it first.
            billingClient.C(this, billingFlowParams);
        }else {
            Toast.makeText(getApplicationContext(),R.string.error,Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Either prepares the upgrade card inside R.id.go_pro or hides it. With ads enabled, it also
     * creates the billing client and starts its setup with a ResultBillingSetupListener.
     */
    public final void setupProAd() {
        FrameLayout proAdLayout = findViewById(R.id.go_pro);
        // A null flag takes the else branch and hides the card, just as any value other than
        // "false" does.
        if(removeAdsFlag != null && removeAdsFlag.equals("false")) {
            // This activity is passed for both constructor arguments; as a PurchaseUpdateListener
            // it supplies onPurchasesUpdated.
            billingClient = new com.android.billingclient.api.a_2(this, this);
            // connect to google play billing
            billingClient.z(new ResultBillingSetupListener(this));

            if (proAdLayout != null) {
                TextView productTitle = proAdLayout.findViewById(R.id.ad_headline);
                TextView productDescription = proAdLayout.findViewById(R.id.ad_body);
                ShapeableImageView productIcon = proAdLayout.findViewById(R.id.ad_app_icon);
                String price = productPrice;
                // Uses the fallback when no price was stored, for example when productPrice was
                // filled from a null value rendered as the text "null".
                if(price == null || price.equals("null")) {
                    price = "$2.99";
                }
                // R.string.remove_title is a format string with one argument, the price, for
                // example "$2.99".
                String proText = getString(R.string.remove_title, price);
                productTitle.setText(proText);
                Button productCta = proAdLayout.findViewById(R.id.ad_call_to_action);
                // The call-to-action button and the description share a ModeClickListener with
                // mode 2. The title gets a refresh listener and the icon gets a retry listener
                // instead.
                productCta.setOnClickListener(new ModeClickListener(this, 2));
                productTitle.setOnClickListener(new ResultRefreshListener(this));
                productDescription.setOnClickListener(new ModeClickListener(this, 2));
                productIcon.setOnClickListener(new ResultRetryListener(this));
            }
        }else{
            // The card is hidden only if the layout contains it; a missing go_pro view is simply
            // ignored.
            if (proAdLayout != null) {
                proAdLayout.setVisibility(View.GONE);
            }
        }
    }



    public static final int DEFAULT_FLAG = 0;

    // Implements the update from google billing lib

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        // Purchases are processed only when billingResult.a is 0 and the list is non-null; any
        // other result is dropped silently.
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Maps purchaseState to 2 when it is 4 and to 1 for everything else. A missing key
                // defaults to 1, so it counts as purchased.
                int purchased = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                // A missing "acknowledged" key defaults to true, so such a purchase is never sent
                // for acknowledgement. Only state-1 purchases marked unacknowledged pass.
                if (purchased == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                    // Acknowledge purchase
                    String token = purchase.b();
                    // A null token throws IllegalArgumentException out of this callback, and any
                    // purchases later in the list are then not processed.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgeParams acknowledgePurchaseParams =
                            new AcknowledgeParams();
                    acknowledgePurchaseParams.purchaseToken = token;
                    // Each acknowledgement gets its own b0_2 callback holding this activity and
                    // the purchase it belongs to.
                    billingClient.A(
                            acknowledgePurchaseParams,
                            new b0_2(this, purchase));
                }
            }
        }
    }

    /**
     * Runs the whole screen setup in order: ads and preference flags, analytics, view lookups,
     * result parsing and display, then listeners, the upgrade card, portrait orientation and
     * interstitial preloading.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference reads as "false", so ads are on until the preference is explicitly
        // changed.
        removeAdsFlag = prefs.getString("remove_ads", "false");
        if (removeAdsFlag.equals("false")) {
            // AdManager is a shared instance, so a native ad loaded for an earlier screen is shown
            // directly instead of being requested again.
            if (AdManager.getInstance(this).nativeAd == null) {
                AdManager adManager = AdManager.getInstance(this);
                // AdManager keeps its own removeAdsValue, and both values must be "false" before
                // a request is made.
                if (adManager.removeAdsValue.equals("false")) {
                    Log.v("kml_ad_native", "load admob native ads");
                    // The builder uses the AdManager's activity rather than this one.
                    // NativeAdLoadedListener receives both the manager and this screen.
                    AdLoader.Builder adBuilder = new AdLoader.Builder(adManager.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    adBuilder.forNativeAd(new NativeAdLoadedListener(adManager, this));
                    VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
                    // Native video ads are configured to start muted.
                    videoBuilder.startMuted = true;
                    VideoOptions videoSettings = new VideoOptions(videoBuilder);
                    // If setting the options parcel throws RemoteException, the error is logged
                    // and the loader is still built and used.
                    try {
                        adBuilder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsParcel(videoSettings), false, 0, 0, false));
                    } catch (RemoteException e) {
                        AdLogger.logError("Failed to specify native ad options", e);
                    }
                    // Load failures are reported to NativeAdFailedListener, which holds only the
                    // manager.
                    adBuilder.withAdListener(new NativeAdFailedListener(adManager));
                    AdLoader adFetcher = adBuilder.build();
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    // A plain AdRequest with no extras starts the load; the result arrives
                    // asynchronously through the listeners above.
                    adFetcher.loadAd(new AdRequest(requestBuilder));
                }
            } else {
                // Runs only when the flag is "false" and a native ad is already cached.
                AdManager.getInstance(ResultActivity.this).showNativeAd(this);
            }
        }

        // Both flags are set to true on every creation of this screen, whether or not ads are
        // enabled.
        prefs.edit().putBoolean("showInterstitialAd",true).apply();
        prefs.edit().putBoolean("showIn\u064eAppReview",true).apply();

        // FirebaseAnalytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Logs one analytics event whose bundle carries the ITEM_NAME parameter "Resultat".
        Bundle bundle = BundleFactory.create(FirebaseAnalytics.Param.ITEM_NAME, "Resultat");
        analytics.logEvent(bundle);

        selfRef = ResultActivity.this;
        appContext = getApplicationContext();

        // Every view is looked up before parsing, because the type branches below change their
        // text and visibility.
        this.resultText = (TextView)this.findViewById(R.id.txtResult);
        this.productData = (LinearLayout)this.findViewById(R.id.product_data);
        this.productTitle = (TextView)this.findViewById(R.id.product_title);
        this.productSubtitle = (TextView)this.findViewById(R.id.product_subtitle);
        this.productAuthors = (TextView)this.findViewById(R.id.product_authors);
        this.productImage = (ImageView)this.findViewById(R.id.product_img);
        this.qrImage = (ImageView)this.findViewById(R.id.qr_img);
        this.codeFormat = (TextView)this.findViewById(R.id.code_format);
        this.resultType = (TextView)this.findViewById(R.id.result_type);
        this.actionButton = (Button)this.findViewById(R.id.buttonAction);
        this.copyButton = (Button)this.findViewById(R.id.buttonCopy);
        this.copySsidButton = (Button)this.findViewById(R.id.buttonCopySSID);
        this.copyPasswordButton = (Button)this.findViewById(R.id.buttonCopyPSW);
        // Default visibility: the general copy button is on, and the SSID and password copy
        // buttons stay hidden unless the Wi-Fi branch finds non-empty values.
        this.copyButton.setVisibility(View.VISIBLE);
        this.copySsidButton.setVisibility(View.GONE);
        this.copyPasswordButton.setVisibility(View.GONE);

        this.searchButton = (Button)this.findViewById(R.id.buttonSearch);
        this.amazonButton = (Button)this.findViewById(R.id.buttonAmz);
        this.searchBookButton = (Button)this.findViewById(R.id.buttonSearchBook);
        this.searchFoodButton = (Button)this.findViewById(R.id.buttonSearchFood);
        this.amazonButton.setVisibility(View.GONE);
        this.shareButton = (Button)this.findViewById(R.id.buttonShare);

        this.backButton = (ImageButton)this.findViewById(R.id.backBtn);
        this.favoriteCheckBox = (CheckBox)this.findViewById(R.id.fav_icon);

        this.rawResult = this.getIntent().getStringExtra("result");
        if(this.rawResult != null) {
            // RawResult
            String[] resultData = this.rawResult.split("-;-");
            // Example: "hello-;-a-;-b-;-EAN_13" gives content "hello" and format "EAN_13". Text
            // without "-;-" is used whole as the content.
            this.resultContent = resultData[0];
            this.resultText.setText(this.resultContent);
            this.productData.setVisibility(View.GONE);

            String format = "QR_CODE";
            // The format comes from the fourth segment. With fewer than four segments, or an empty
            // fourth one, it stays "QR_CODE".
            if(resultData.length > 3){
                if(!resultData[3].equals("")){
                    format = resultData[3];
                }
            }
            // Shown with spaces for underscores, so "EAN_13" appears as "EAN 13".
            this.codeFormat.setText(format.replace("_"," "));

            // LinkMovementMethod makes the anchors built below clickable inside resultText.
            this.resultText.setMovementMethod(LinkMovementMethod.getInstance());
            if(format.equals("QR_CODE")){
                // Only QR codes are classified. The returned number picks one of ten display
                // branches, and any other value leaves the raw content as it is.
                int resultType = IntentUtils.detectContentType(this.resultContent);

                // Types 1 and 2 are links. The web search button is hidden, and the text becomes
                // an anchor only when the content starts with "http".
                if(resultType == 1){
                    this.searchButton.setVisibility(View.GONE);
                    this.resultType.setText(getString(R.string.web));
                    this.actionButton.setText(getString(R.string.action_visit));
                    if(this.resultContent.startsWith("http")){
                        // The content is HTML-escaped before it goes into both the href and the
                        // label, so quotes or angle brackets cannot break the anchor markup.
                        String htmlLink = TextUtils.htmlEncode(this.resultContent);
                        this.resultText.setText(Html.fromHtml("<a href='" + htmlLink + "'>" + htmlLink + "</a>"));
                    }
                }else if(resultType == 2){
                    this.searchButton.setVisibility(View.GONE);
                    this.resultType.setText(getString(R.string.youtube));
                    this.actionButton.setText(getString(R.string.action_youtube));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_yt,null), null, null);
                    if(this.resultContent.startsWith("http")){
                        String htmlLink = TextUtils.htmlEncode(this.resultContent);
                        this.resultText.setText(Html.fromHtml("<a href='" + htmlLink + "'>" + htmlLink + "</a>"));
                    }
                }else if(resultType == 3){
                    this.resultType.setText(getString(R.string.phone));
                    this.actionButton.setText(getString(R.string.action_call));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_call,null), null, null);
                    // A leading "tel:" is removed for display but kept in the href. For example,
                    // "tel:+123" shows "+123" and links to "tel:+123". Bare numbers get the prefix
                    // added instead.
                    if(this.resultContent.matches("tel:.*")){
                        String formattedNumber = TextUtils.htmlEncode(this.resultContent.substring(4));
                        this.resultText.setText(Html.fromHtml("<a href='"+TextUtils.htmlEncode(this.resultContent)+"'>" + formattedNumber + "</a>"));
                    }else {
                        String encodedNumber = TextUtils.htmlEncode(this.resultContent);
                        this.resultText.setText(Html.fromHtml("<a href='tel:" + encodedNumber + "'>" + encodedNumber + "</a>"));
                    }
                }else if(resultType == 4){
                    this.resultType.setText(getString(R.string.email));
                    this.actionButton.setText(getString(R.string.action_email));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_send,null), null, null);
                    // matches needs the whole text to fit, and "." excludes line breaks, so
                    // content spanning several lines matches neither pattern and stays raw. Only
                    // the all-lowercase and all-uppercase prefixes are accepted.
                    if(this.resultText.getText().toString().matches("mailto:.*")
                            || this.resultText.getText().toString().matches("MAILTO:.*")){
                        String[] splitText = this.resultText.getText().toString().split("\\?");
                        String emailTo = "";
                        String emailSubject = "";
                        String emailMessage = "";
                        // The address is used only when the part before "?" holds exactly one
                        // colon; otherwise the Email line is left empty.
                        String[] emailTexts = splitText[0].split(":");
                        if (emailTexts.length == 2) {
                            String emailAddress = TextUtils.htmlEncode(emailTexts[1]);
                            emailTo = "<a href='mailto:" + emailAddress + "'>" + emailAddress + "</a>";
                        }
                        if (splitText.length > 1) {
                            String[] items = splitText[1].split("&");
                            String itemTitle;
                            String itemContent;
                            // Only the first two parameters are inspected, in either order. A pair
                            // whose value contains "=" splits into more than two pieces and is
                            // ignored.
                            if (items.length > 0) {
                                itemContent = items[0];
                                itemTitle = "";
                                String[] itemValue = itemContent.split("=");
                                // itemTitle collects the body value, while emailSubject collects
                                // the subject; the body then becomes the shown message.
                                if (itemValue.length == 2) {
                                    if (itemValue[0].equals("subject")) {
                                        emailSubject = itemValue[1];
                                    } else {
                                        if (itemValue[0].equals("body")) {
                                            itemTitle = itemValue[1];
                                        }
                                    }
                                }
                                if (items.length > 1) {
                                    itemContent = items[1];
                                    itemValue = itemContent.split("=");
                                    if (itemValue.length == 2) {
                                        if (itemValue[0].equals("subject")) {
                                            emailSubject = itemValue[1];
                                        } else {
                                            if (itemValue[0].equals("body")) {
                                                itemTitle = itemValue[1];
                                            }
                                        }
                                    }
                                }
                            } else {
                                itemTitle = "";
                            }

                            emailMessage = itemTitle;
                        }
                        this.resultText.setText(Html.fromHtml("<b>Email:</b> " + emailTo + "<br><b>Subject:</b> " + TextUtils.htmlEncode(emailSubject) + "<br><b>Message:</b> " + TextUtils.htmlEncode(emailMessage)));
                    }else if(this.resultText.getText().toString().matches("MATMSG:.*")){
                        String emailTo = "";
                        String emailSubject = "";
                        String emailMessage = "";
                        String[] splitText = this.resultText.getText().toString().split(";");
                        for(String item: splitText){
                            // The length check, 10 being the prefix length, requires at least one
                            // character after "MATMSG:TO:". "SUB:" has no such check, so an empty
                            // subject is accepted.
                            if(item.length() > 10) {
                                if (item.startsWith("MATMSG:TO:")){
                                    String emailItem = TextUtils.htmlEncode(item.substring(10));
                                    emailTo = "<a href='mailto:" + emailItem + "'>" + emailItem + "</a>";
                                }
                            }
                            if(item.startsWith("SUB:")){
                                emailSubject = item.substring(4);
                            }
                            if(item.length() > 5) {
                                if (item.startsWith("BODY:")){
                                    emailMessage = item.substring(5);
                                }
                            }
                        }
                        this.resultText.setText(Html.fromHtml("<b>Email:</b> " + emailTo + "<br><b>Subject:</b> " + TextUtils.htmlEncode(emailSubject) + "<br><b>Message:</b> " + TextUtils.htmlEncode(emailMessage)));
                    }
                }else if(resultType == 5){
                    // Plain text has nothing to act on, so only the action button is hidden; copy,
                    // search and share stay available.
                    this.resultType.setText(getString(R.string.text));
                    this.actionButton.setVisibility(View.GONE);
                }else if(resultType == 6){
                    // Every comma becomes backslash-comma before parsing. This escaped text stays
                    // in resultContent and is the text later drawn by QrBitmapTask.
                    this.resultContent = this.resultContent.replace(",", "\\,");
                    this.resultType.setText(getString(R.string.vcard));
                    this.actionButton.setText(getString(R.string.action_add_contact));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_add_contact,null), null, null);

                    // Any parse exception, like finding no card, leaves vCard null. In that case
                    // the labels are still set but resultText keeps the raw content.
                    try{
                        this.vCard = Ezvcard.parse(this.resultContent).first();
                    }catch (Exception ignored){
                        this.vCard = null;
                    }

                    if (this.vCard != null) {
                        String vCardFormatedName = null;
                        String vCardLName = null;
                        String vCardFName = null;

                        // The formatted name comes first; given and family names are used only
                        // when it is missing. For example, given "Jane" and family "Doe" give
                        // "Jane Doe".
                        if (this.vCard.getFormattedName() != null) {
                            vCardFormatedName = this.vCard.getFormattedName().getValue();
                        }
                        if (this.vCard.getStructuredName() != null) {
                            vCardLName = this.vCard.getStructuredName().getFamily();
                        }
                        if (this.vCard.getStructuredName() != null) {
                            vCardFName = this.vCard.getStructuredName().getGiven();
                        }

                        List<Telephone> vCardPhones = this.vCard.getTelephoneNumbers();
                        List<Address> vCardAddresses = this.vCard.getAddresses();
                        List<Email> vCardEmails = this.vCard.getEmails();
                        Note vCardNote = null;
                        // Only the first note and the first URL are shown, and the company is the
                        // first organization value.
                        if (this.vCard.getNotes().size() > 0) {
                            vCardNote = this.vCard.getNotes().get(0);
                        }
                        Url vCardUrl = null;
                        if (this.vCard.getUrls().size() > 0) {
                            vCardUrl = this.vCard.getUrls().get(0);
                        }
                        String vCardCompany = "";
                        if (this.vCard.getOrganization() != null && this.vCard.getOrganization().getValues() != null && this.vCard.getOrganization().getValues().size() > 0) {
                            vCardCompany = this.vCard.getOrganization().getValues().get(0);
                        }
                        String vCardTitle = null;
                        if (this.vCard.getTitles().size() > 0) {
                            vCardTitle = this.vCard.getTitles().get(0).getValue();
                        }

                        StringBuilder vCardText = new StringBuilder();
                        String contactText = "";
                        // The header lines are the company, the name, then the title, each
                        // HTML-escaped and separated by "<br>".
                        if (!vCardCompany.equals("")) {
                            contactText = TextUtils.htmlEncode(vCardCompany) + "<br>";
                        }
                        if (vCardFormatedName != null) {
                            contactText += TextUtils.htmlEncode(vCardFormatedName) ;
                        } else{
                            if (vCardFName != null) {
                                contactText += TextUtils.htmlEncode(vCardFName);
                            }
                            if (vCardLName != null) {
                                contactText += " " + TextUtils.htmlEncode(vCardLName);
                            }
                        }
                        if(vCardTitle != null && !vCardTitle.equals("")) {
                            contactText += "<br>" + TextUtils.htmlEncode(vCardTitle);
                        }
                        if (vCardAddresses.size() > 0) {
                            String poBox = "";
                            String street = "";
                            String extAddress = "";
                            String zipCode = "";
                            String locality = "";
                            String region = "";
                            String country = "";
                            // With several addresses, each field is overwritten only by a later
                            // non-null value, so the shown address merges them and the last one
                            // wins per field.
                            for (Address item : vCardAddresses) {

                                if (item.getPoBox() != null) {
                                    poBox = TextUtils.htmlEncode(item.getPoBox());
                                }
                                if (item.getStreetAddress() != null) {
                                    street = TextUtils.htmlEncode(item.getStreetAddress());
                                }
                                if (item.getExtendedAddress() != null) {
                                    extAddress = "<br>" + TextUtils.htmlEncode(item.getExtendedAddress());
                                }
                                if (item.getPostalCode() != null) {
                                    zipCode = "<br>" + TextUtils.htmlEncode(item.getPostalCode());
                                }
                                if (item.getLocality() != null) {
                                    // zipCode is set earlier in the same pass, so the city follows
                                    // the postal code on one line. For example, "75001" and
                                    // "Paris" give "<br>75001 Paris".
                                    locality = (zipCode.equals("") ? "<br>" : " ") + TextUtils.htmlEncode(item.getLocality());
                                }
                                if (item.getRegion() != null) {
                                    region = (zipCode.equals("") ? "<br>" : " ") + TextUtils.htmlEncode(item.getRegion());
                                }
                                if (item.getCountry() != null) {
                                    country = "<br>" + TextUtils.htmlEncode(item.getCountry());
                                }
                            }
                            // Example: street "1 Main St", postal code "75001", locality "Paris"
                            // and country "FR" give "1 Main St<br>75001 Paris<br>FR".
                            String fullAddress = poBox + street + extAddress + zipCode + locality + region + country;
                            if (!fullAddress.equals("")) {
                                vCardText.append(fullAddress);
                            }
                        }

                        if (vCardPhones.size() > 0) {
                            for (Telephone item : vCardPhones) {
                                // A line break is added only between entries, meaning when
                                // something was already written and this number is non-empty.
                                if(!vCardText.toString().equals("") && !item.getText().equals("")) vCardText.append("<br>");
                                // Typed numbers are labelled by the first matching type in the
                                // order WORK, CELL, HOME. Untyped numbers are always labelled
                                // Phone.
                                if(item.getParameters().getType() != null) {
                                    if (TelephoneTypes.hasType(item,"WORK") && !item.getText().equals("")) {
                                        vCardText.append("<b>Work:</b> ");
                                    } else if (TelephoneTypes.hasType(item,"CELL") && !item.getText().equals("")) {
                                        vCardText.append("<b>Phone:</b> ");
                                    } else if (TelephoneTypes.hasType(item,"HOME") && !item.getText().equals("")) {
                                        vCardText.append("<b>Home:</b> ");
                                    } else {
                                        // Fax numbers are shown without a link
                                        if (TelephoneTypes.hasType(item,"FAX") && !item.getText().equals("")) {
                                            vCardText.append("<b>Fax:</b> ");
                                            vCardText.append(TextUtils.htmlEncode(item.getText()));
                                        }
                                        continue;
                                    }
                                } else{
                                    // Numbers without a TYPE parameter fall through to the shared
                                    // tel: link below.
                                    vCardText.append("<b>Phone:</b> ");
                                }
                                // The label and href both use the escaped number, for example "<a
                                // href='tel:+123'>+123</a>".
                                vCardText.append("<a href='tel:");
                                vCardText.append(TextUtils.htmlEncode(item.getText()));
                                vCardText.append("'>");
                                vCardText.append(TextUtils.htmlEncode(item.getText()));
                                vCardText.append("</a>");
                            }
                        }
                        if (vCardEmails.size() > 0) {
                            for (Email item : vCardEmails) {
                                if(!vCardText.toString().equals("") && !item.getValue().equals("")) vCardText.append("<br>");
                                // getType here returns one string, so INTERNET is found as a
                                // substring, while HOME must match exactly. Empty addresses are
                                // skipped in every branch.
                                if(item.getParameters().getType() != null) {
                                    if (item.getParameters().getType().contains("INTERNET") && !item.getValue().equals("")) {
                                        vCardText.append("<b>Email:</b> ");
                                    } else if (item.getParameters().getType().equals("HOME") && !item.getValue().equals("")) {
                                        vCardText.append("<b>Email perso.:</b> ");
                                    } else if (!item.getValue().equals("")) {
                                        vCardText.append("<b>Email:</b> ");
                                    } else {
                                        continue;
                                    }
                                }else{
                                    if (!item.getValue().equals("")) {
                                        vCardText.append("<b>Email:</b> ");
                                    }else {
                                        continue;
                                    }
                                }
                                vCardText.append("<a href='mailto:");
                                vCardText.append(TextUtils.htmlEncode(item.getValue()));
                                vCardText.append("'>");
                                vCardText.append(TextUtils.htmlEncode(item.getValue()));
                                vCardText.append("</a>");
                            }
                        }
                        if (vCardUrl != null && vCardUrl.getValue() != null && !vCardUrl.getValue().equals("")) {
                            if(!vCardText.toString().equals("")) vCardText.append("<br>");
                            // Only values starting with "http" become anchors; any other URL is
                            // shown as escaped plain text.
                            boolean startWithHttp = vCardUrl.getValue().startsWith("http");
                            vCardText.append("<b>Website:</b> ");
                            if(startWithHttp) {
                                vCardText.append("<a href='");
                                vCardText.append(TextUtils.htmlEncode((String)vCardUrl.getValue()));
                                vCardText.append("'>");
                            }
                            vCardText.append(TextUtils.htmlEncode((String)vCardUrl.getValue()));
                            if(startWithHttp) {
                                vCardText.append("</a>");
                            }
                        }
                        // The note comes last and is shown as escaped text with no link.
                        if (vCardNote != null && vCardNote.getValue() != null) {
                            if(!vCardText.toString().equals("")) vCardText.append("<br>");
                            vCardText.append("<b>Note:</b> ");
                            vCardText.append(TextUtils.htmlEncode((String)vCardNote.getValue()));
                        }
                        // Example: "Acme<br>Jane Doe" plus "<br>" plus the details. The break is
                        // added even when no detail lines were built.
                        contactText = contactText + "<br>" + vCardText;
                        this.resultText.setText(Html.fromHtml(contactText));
                    }
                }else if(resultType == 7){
                    this.resultType.setText(getString(R.string.sms));
                    this.actionButton.setText(getString(R.string.action_sms));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_send,null), null, null);
                    String smsTo = "";
                    String smsMessage ="";
                    // Fields are taken by colon position. For example, "SMSTO:+123:hello" gives
                    // number +123 and message hello. A colon in the message is kept.
                    String[] splitText = this.resultText.getText().toString().split(":", 3);
                    // The part before the first colon, such as "SMSTO", is discarded. Without a
                    // colon, the number link is omitted and the message is empty.
                    if(splitText.length > 1){
                        String smsNumber = TextUtils.htmlEncode(splitText[1]);
                        smsTo = "<a href='tel:" + smsNumber + "'>" + smsNumber + "</a>";
                    }
                    // Only the message is escaped here; the number was escaped when its anchor was
                    // built above.
                    smsMessage = splitText.length > 2 ? TextUtils.htmlEncode(splitText[2]) : "";
                    this.resultText.setText(Html.fromHtml("<b>Phone:</b> " + smsTo + "<br><b>SMS:</b> " + smsMessage));
                }else if(resultType == 8){
                    // Wi-Fi results hide the general copy, action and search buttons. Copying
                    // happens through the separate SSID and password buttons instead.
                    this.copyButton.setVisibility(View.GONE);
                    this.resultType.setText(getString(R.string.wifi));
                    this.actionButton.setVisibility(View.GONE);
                    this.searchButton.setVisibility(View.GONE);
                    String serviceSsid = "";
                    String serviceType = "";
                    String servicePassword = "";

                    // Example: "WIFI:S:Home;T:WPA;P:secret;;" gives the segments "WIFI:S:Home",
                    // "T:WPA" and "P:secret". The first block reads the first segment and the
                    // second block reads the others.
                    String[] splitText = this.resultText.getText().toString().split(";");
                    for(String item: splitText){

                        // The length must exceed the 7-character prefix, so at least one value
                        // character must follow. Keys other than S, T and P, such as H, are
                        // ignored.
                        if(item.length() > 7){
                            if(item.startsWith("WIFI:S:")) {
                                serviceSsid = item.substring(7);
                                if(!serviceSsid.equals("")){
                                    this.copySsidButton.setVisibility(View.VISIBLE);
                                    this.wifiSsid = serviceSsid;
                                }
                            }
                            if(item.startsWith("WIFI:T:")) serviceType = item.substring(7);
                            if(item.startsWith("WIFI:P:")){
                                servicePassword = item.substring(7);
                                if(!servicePassword.equals("")){
                                    this.copyPasswordButton.setVisibility(View.VISIBLE);
                                    this.wifiPassword = servicePassword;
                                }
                            }
                        }

                        // This handles segments after the first; the 2-character key prefix must
                        // be followed by a value.
                        if(item.length() > 2){
                            if(item.startsWith("S:")) {
                                serviceSsid = item.substring(2);
                                if(!serviceSsid.equals("")){
                                    this.copySsidButton.setVisibility(View.VISIBLE);
                                    this.wifiSsid = serviceSsid;
                                }
                            }
                            if(item.startsWith("T:")) serviceType = item.substring(2);
                            if(item.startsWith("P:")){
                                servicePassword = item.substring(2);
                                if(!servicePassword.equals("")){
                                    this.copyPasswordButton.setVisibility(View.VISIBLE);
                                    this.wifiPassword = servicePassword;
                                }
                            }
                        }
                    }
                    // The Encryption line shows the raw T value, for example "WPA", and any field
                    // not found shows as empty.
                    this.resultText.setText(Html.fromHtml("<b>Wireless SSID:</b> " + TextUtils.htmlEncode(serviceSsid) + "<br><b>Password:</b> " + TextUtils.htmlEncode(servicePassword) + "<br><b>Encryption:</b> " + TextUtils.htmlEncode(serviceType)));
                } else if(resultType == 9){
                    this.resultType.setText(getString(R.string.event));
                    this.actionButton.setText(getString(R.string.action_event));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_add_event,null), null, null);
                    // The event fields come from EventParser. Title and location are shown only
                    // when non-empty, each followed by "<br>".
                    this.eventData = EventParser.parse(this.resultText.getText().toString());
                    String eventDetails = "";
                    if(this.eventData.title != null && !this.eventData.title.equals("")){
                        eventDetails += "<b>Event Title:</b> " + TextUtils.htmlEncode(this.eventData.title) + "<br>";
                    }
                    if(this.eventData.location != null && !this.eventData.location.equals("")){
                        eventDetails += "<b>Event Location:</b> " + TextUtils.htmlEncode(this.eventData.location) + "<br>";
                    }
                    String startDate = "";
                    String endDate = "";
                    // A ParseException leaves unformatted dates empty. If the start time fails,
                    // the end time is not attempted.
                    try {
                        if(this.eventData.start != null) {
                            startDate = IntentUtils.formatTimestamp(this.eventData.start);
                        }
                        if(this.eventData.end != null) {
                            endDate = IntentUtils.formatTimestamp(this.eventData.end);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(!startDate.equals("")){
                        eventDetails = eventDetails + "<b>Start Time:</b> " + startDate + "<br>";
                    }
                    if(!endDate.equals("")){
                        eventDetails = eventDetails + "<b>End Time:</b> " + endDate;
                    }
                    this.resultText.setText(Html.fromHtml(eventDetails));
                    // The action label and icon are set above, but the button is hidden for
                    // events.
                    this.actionButton.setVisibility(View.GONE);
                }else if(resultType == 10){
                    // Location results get the map label and action, while resultText keeps the
                    // raw content.
                    this.resultType.setText(getString(R.string.location));
                    this.actionButton.setText(getString(R.string.action_map));
                    this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(),R.drawable.ic_open_map,null), null, null);
                }
            }else{
                // Non-QR formats are shown as barcodes without an action button.
                this.resultType.setText(R.string.barcode);
                this.actionButton.setVisibility(View.GONE);
                // EAN, UPC and CODE formats show amazonButton; only EAN and UPC go on to the
                // prefix lookup.
                if(format.startsWith("EAN") || format.startsWith("UPC") || format.startsWith("CODE")){
                    this.amazonButton.setVisibility(View.VISIBLE);
                    if(!format.startsWith("CODE")) {
                        // The first three characters are the lookup key, so content shorter than
                        // three characters throws StringIndexOutOfBoundsException here.
                        String isbnPrefix = this.resultContent.substring(0,3);
                        String countryName = IntentUtils.lookupCountryFlag(getResources(), isbnPrefix);
                        if(!countryName.equals("")){
                            // The country name is added to the format line only for content longer
                            // than 8 characters, but the lookups below run whatever the length.
                            if(this.resultContent.length() > 8){
                                this.codeFormat.setText(countryName + " | " + format.replace("_"," "));
                            }
                            // A name ending in "ISBN" starts the book lookup; any other non-empty
                            // name starts the product lookup. Both report back through callbacks
                            // holding this activity.
                            if(countryName.endsWith("ISBN")){
                                // Get Book ISBN
                                IntentUtils.lookupBookByIsbn(ResultActivity.this, this.resultContent, new ResultBookCallback(this));
                            }else{
                                // Get product infos
                                IntentUtils.lookupProductByBarcode(this, this.resultContent, new ResultFoodCallback(this));
                            }
                        }
                    }
                }
            }

            BarcodeFormat barcodeFormat;
            // valueOf needs format to be the exact name of a BarcodeFormat constant, such as
            // "QR_CODE" or "EAN_13". Any other string throws IllegalArgumentException.
            if(!format.equals("QR_Code")){
                barcodeFormat = BarcodeFormat.valueOf(format);
            }else{
                barcodeFormat = BarcodeFormat.QR_CODE;
            }

            // Drawing runs off the main thread. The listener wraps this activity so onPostExecute
            // can reach qrImage.
            QrBitmapTask qrThread = new QrBitmapTask(new ResultActivityListener(this), barcodeFormat);
            qrThread.execute(this.resultContent);
        }
        // Listeners are attached even when the "result" extra was missing, so they may see
        // rawResult null and the empty defaults.
        this.copyButton.setOnClickListener(new ResultCopyListener(this));
        this.copySsidButton.setOnClickListener(new ResultCopySsidListener(this));
        this.copyPasswordButton.setOnClickListener(new ResultCopyPasswordListener(this));
        this.searchButton.setOnClickListener(new ResultWebSearchListener(this));
        this.amazonButton.setOnClickListener(new ResultAmazonSearchListener(this));
        this.shareButton.setOnClickListener(new ResultShareListener(this));
        this.favoriteCheckBox.setOnCheckedChangeListener(new ResultFavoriteCheckListener(this));
        this.backButton.setOnClickListener(new ResultCloseListener(this));
        this.actionButton.setOnClickListener(new ResultActionListener(this));
        this.searchBookButton.setOnClickListener(new ResultPreviewListener(this));
        this.searchFoodButton.setOnClickListener(new ResultFoodLookupListener(this));
        // The upgrade card is prepared after parsing, and it creates billingClient when ads are
        // enabled.
        setupProAd();
        // The screen is locked to portrait after the content has been built.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // An interstitial is requested only when none is cached, so that one is ready for
        // onBackPressed.
        if (AdManager.getInstance(this).interstitialAd == null) {
            AdManager.getInstance(ResultActivity.this).loadInterstitialAd();
        }
    }

    /**
     * Draws resultContent as a black-and-white bitmap on a background thread and then places it in
     * the activity's qrImage.
     */
    public static final class QrBitmapTask extends AsyncTask<String, Void, Bitmap> {
        public BitmapCallback callback;
        public BarcodeFormat format;

        public QrBitmapTask(BitmapCallback callback, BarcodeFormat format) {
            this.callback = callback;
            this.format = format;
        }

        @Override
        public final Bitmap doInBackground(String... params) {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            String content = params[0];
            int h;

            // QR and Aztec are drawn at 500 by 500. Other formats use 500 by 272, and their
            // content is first percent-encoded by Uri.encode, so a space becomes %20.
            if(!this.format.equals(BarcodeFormat.QR_CODE) && !this.format.equals(BarcodeFormat.AZTEC)){
                // for other format
                content = Uri.encode(params[0]);
                h = 272;
            }else {
                h = 500;
            }

            try {
                // The requested size is a hint; the bitmap below follows the matrix's actual width
                // and height.
                BitMatrix divMatrix = multiFormatWriter.encode(content, format, 500, h);

                Bitmap bw = Bitmap.createBitmap(divMatrix.getWidth(), divMatrix.getHeight(), Bitmap.Config.ARGB_8888);

                // Each set module becomes a black pixel and every other pixel white, one setPixel
                // call per pixel.
                for (int y = 0; y < divMatrix.getHeight(); ++y) {
                    for (int x = 0; x < divMatrix.getWidth(); ++x) {
                        if (divMatrix.get(x, y)) {
                            bw.setPixel(x, y, Color.BLACK);// this is black pixel
                        } else {
                            bw.setPixel(x, y, Color.WHITE);// this is white pixel
                        }
                    }
                }
                return bw;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // The callback is cast to ResultActivityListener, so any other BitmapCallback would
            // throw ClassCastException here. A null bitmap is only logged and qrImage keeps its
            // previous content.
            if (bitmap != null) {
                ResultActivityListener listener = (ResultActivityListener) this.callback;
                Log.v("kml_task", "qr created");
                listener.activity.qrImage.setImageBitmap(bitmap);
            } else {
                Log.v("kml_task", "qr failed");
            }
        }

        /**
         * Has no methods; it only types the callback, which onPostExecute casts to
         * ResultActivityListener.
         */
        public interface BitmapCallback {
        }
    }

    /**
     * Asks AdManager to show an interstitial first, then the default back handling closes the
     * screen.
     */
    @Override
    public final void onBackPressed() {
        AdManager.getInstance(ResultActivity.this).showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sets the flag on every resume, including the first one right after onCreate.
        prefs.edit().putBoolean("showOpenAppAd",true).apply();
    }
}
