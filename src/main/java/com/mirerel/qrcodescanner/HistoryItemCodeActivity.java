/*
 * Shows one saved scan from history: it reads the "hist_data" intent extra, splits it into stored
 * fields, labels the content by type and rewrites email, event, Wi-Fi, SMS and vCard payloads into
 * readable summaries, then redraws the barcode image. The image is built off the main thread by
 * QrBitmapTask, whose onPostExecute writes the bitmap into the static qrImageView and into
 * qrBitmap and only then enables the save and share buttons. Save and share both end in
 * saveQrCode, which hands the bitmap to SaveQrTask. Below Android Q they first pass through the
 * storage permission flow, where pendingAction carries the chosen action into the permission
 * launcher's callback.
 */
package com.mirerel.qrcodescanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Address;
import ezvcard.property.Email;
import ezvcard.property.Note;
import ezvcard.property.Telephone;
import ezvcard.property.Url;

import java.text.ParseException;
import java.util.List;

import ads.AdManager;
import ads.IntentUtils;
import ads.SaveQrTask;
import contacts.TelephoneTypes;
import events.CalendarEvent;
import app.listeners.EmptyDialogClickListener;
import app.listeners.StoragePermissionClickListener;
import parsers.EventParser;

/**
 * Handles clicks on its own share, save and back views, so onClick dispatches on the clicked
 * view's id.
 */
public class HistoryItemCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until QrBitmapTask succeeds; the save and share buttons stay disabled until then, so
     * their clicks always see a bitmap.
     */
    public Bitmap qrBitmap;
    /**
     * Static, so each onCreate overwrites it and every instance shares the latest extras.
     */
    public static Bundle intentExtras;
    /**
     * Set to this in onCreate; the permission callback, dialogs and toasts use it, so they depend
     * on onCreate having run.
     */
    public HistoryItemCodeActivity activity;
    @SuppressLint("StaticFieldLeak")
    public static ImageView qrImageView;
    public ImageView backButton;
    public TextView qrTextView, typeView;
    public Button saveButton, shareButton;
    /**
     * Application context given to SaveQrTask in place of the activity.
     */
    public Context appContext;

    /**
     * Either "save" or "share"; onClick sets it before saveWithPermission so the launcher callback
     * knows which action to finish once the user answers.
     */
    public String pendingAction;


    /**
     * Registered as a field initializer because androidx requires registerForActivityResult before
     * the activity is started.
     */
    @SuppressWarnings("deprecation")
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // On grant the action is redone with a fresh file name, typed label plus "_" plus the
        // current milliseconds, for example "Web_12345".
        if (isGranted) {
            if (pendingAction.equals("save")) {
                saveQrCode(false, typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap);
            }else if(pendingAction.equals("share")){
                saveQrCode(true, typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap);
            }

        } else {
            // On denial a dialog explains the need; OK hands over to
            // StoragePermissionClickListener with this activity, Cancel gets an
            // EmptyDialogClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.perm_storage_msg);
            builder.setPositiveButton(android.R.string.ok, new StoragePermissionClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener());
            builder.create().show();
        }
    });

    @SuppressWarnings("deprecation")
    public final void saveWithPermission(boolean toShare, String filename, Bitmap qr) {

        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) { // permission's already given
            Log.v("kml_click", "perm already granted");
            saveQrCode(toShare, filename, qr);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) { // new request
            // shouldShowRequestPermissionRationale is true once the user has already refused, so
            // the explanation dialog is shown instead of asking again directly.
            Log.v("kml_click", "new request");

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.perm_storage_msg);
            builder.setPositiveButton(android.R.string.ok, new StoragePermissionClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener());
            builder.create().show();
        } else {
            Log.v("kml_click", "request");
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Shows a "preparing" or "saving" toast, then writes the bitmap through SaveQrTask; the
     * callback runs with the task's result and either shares it or reports the save.
     */
    public final void saveQrCode(boolean toShare, String fileName, Bitmap qr) {
        if (toShare) {
            IntentUtils.showToast(activity, getString(R.string.preparing));
        } else {
            IntentUtils.showToast(activity, getString(R.string.saving));
        }
        SaveQrTask saveQrTask = new SaveQrTask(fileName, qr, appContext);

        // The lambda captures toShare, so one callback serves both actions.
        saveQrTask.callback = result -> {
            if (toShare) {
                IntentUtils.shareFile(activity, result);
            } else {
                IntentUtils.showToast(activity, getString(R.string.saved_to) + "'QRCodeImages' "+getString(R.string.directory_in));
            }

        };
        // SaveQrTask is started here; the callback fires only after it finishes, so the toast
        // above appears first.
        saveQrTask.execute();

    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_item_code);
        // Locks the screen to portrait, so rotation does not recreate the activity and rerun this
        // setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Written on every creation of this screen.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("showOpenAppAd", true).apply();

        intentExtras = getIntent().getExtras();
        activity = this;
        appContext = getApplicationContext();

        qrImageView = findViewById(R.id.qrImage);
        typeView = findViewById(R.id.type);
        qrTextView = findViewById(R.id.qrText);
        shareButton = findViewById(R.id.share);
        saveButton = findViewById(R.id.save);
        backButton = findViewById(R.id.backBtn);

        // Disabled until QrBitmapTask delivers a bitmap; if generation fails they stay disabled.
        saveButton.setEnabled(false);
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);



        // Stays empty when there are no extras or no "hist_data"; then no image task runs and the
        // image stays blank.
        String textToConvert = "";
        if (intentExtras != null) {
            String text = intentExtras.getString("hist_data");
            if (text != null) {
                // The separator is taken literally by split, e.g. "hello-;-a-;-b-;-EAN_13" gives
                // textData[0] "hello" and textData[3] "EAN_13"; the second and third fields are
                // not read here.
                String[] textData = text.split("-;-");

                textToConvert = textData[0];
                qrTextView.setText(textToConvert);

                // A missing or empty fourth field means the entry is treated as a QR code.
                String formatType = (textData.length > 3 && !textData[3].equals("")) ? textData[3] : "QR_CODE";
                if (formatType.equals("QR_CODE")) {
                    // content type codes as returned by IntentUtils.detectContentType
                    int type = IntentUtils.detectContentType(textToConvert);
                    // The labels show the codes: 1 web, 2 YouTube, 3 phone, 4 email, 5 text, 6
                    // vCard, 7 SMS, 8 Wi-Fi, 9 event, 10 location; any other code leaves the type
                    // label untouched.
                    if (type == 5) {
                        typeView.setText(getString(R.string.text));
                    } else if (type == 1) {
                        typeView.setText(getString(R.string.web));
                    } else if (type == 2) {
                        typeView.setText(getString(R.string.youtube));
                    } else if (type == 3) {
                        typeView.setText(getString(R.string.phone));
                        if (textToConvert.matches("tel:.*")) {
                            // The whole-string regex is case-sensitive. "tel:12345" becomes
                            // "12345", while "TEL:12345" is kept as it is; the code holds the
                            // number without its prefix too.
                            textToConvert = textToConvert.substring(4);
                            textData[0] = textToConvert;
                            qrTextView.setText(textToConvert);
                        }
                    } else if (type == 4) {
                        String email = "", subject = "", message = "";
                        typeView.setText(getString(R.string.email));
                        if (qrTextView.getText().toString().matches("mailto:.*") || qrTextView.getText().toString().matches("MAILTO:.*")) {
                            String[] values = qrTextView.getText().toString().split("\\?");
                            String[] addressAndScheme = values[0].split(":");

                            // An address that itself contains ":" gives more than two parts and
                            // the email stays empty.
                            if (addressAndScheme.length == 2) {
                                email = addressAndScheme[1];
                            }
                            if (values.length > 1) {
                                String[] valuesSplit = values[1].split("&");

                                if (valuesSplit.length > 0) {
                                    String[] vSplit = valuesSplit[0].split("=");
                                    // A pair whose value holds "=" splits into three parts and is
                                    // ignored; values are shown without percent decoding.
                                    if (vSplit.length == 2) {
                                        if (vSplit[0].equals("subject")) {
                                            subject = vSplit[1];
                                        } else if (vSplit[0].equals("body")) {
                                            message = vSplit[1];
                                        }
                                    }
                                }
                                // Only the first two pairs are read; later ones, including a third
                                // subject or body, are ignored.
                                if (valuesSplit.length > 1) {
                                    String[] vSplit = valuesSplit[1].split("=");
                                    if (vSplit.length == 2) {
                                        if (vSplit[0].equals("subject")) {
                                            subject = vSplit[1];
                                        } else if (vSplit[0].equals("body")) {
                                            message = vSplit[1];
                                        }
                                    }
                                }
                            }
                            textToConvert = "Email: " + email + "\n" + "Subject:" + subject + "\n" + "Message:" + message;
                            qrTextView.setText(textToConvert);
                        } else if (qrTextView.getText().toString().matches("MATMSG:.*")) {
                            String[] values = qrTextView.getText().toString().split(";");
                            for (String value : values) {
                                if (value.length() > 10 && value.substring(0, 10).equals("MATMSG:TO:")) {
                                    email = value.substring(10);
                                }
                                if (value.length() > 4 && value.substring(0, 4).equals("SUB:")) {
                                    subject = value.substring(4);
                                }
                                if (value.length() > 5 && value.substring(0, 5).equals("BODY:")) {
                                    message = value.substring(5);
                                }
                            }
                            textToConvert = "Email: " + email + "\n" + "Subject: " + subject + "\n" + "Message: " + message;
                            qrTextView.setText(textToConvert);
                        }
                    } else if (type == 10) {
                        typeView.setText(getString(R.string.location));
                    } else if (type == 9) {
                        typeView.setText(getString(R.string.event));
                        // The raw event text goes to EventParser; each field is used only when
                        // non-null and non-empty.
                        CalendarEvent calEvent = EventParser.parse(qrTextView.getText().toString());
                        textToConvert = "";
                        if (calEvent.title != null && !calEvent.title.equals("")) {
                            textToConvert = textToConvert + "Event Title: " + calEvent.title + "\n";
                        }
                        if (calEvent.location != null && !calEvent.location.equals("")) {
                            textToConvert = textToConvert + "Event Location: " + calEvent.location + "\n";
                        }
                        String startEventTime = "", endEventTime = "";
                        // Both timestamps share one try, so a ParseException on the start skips
                        // the end as well, while a failing end keeps a start already formatted.
                        try {
                            if (calEvent.start != null) {
                                startEventTime = IntentUtils.formatTimestamp(calEvent.start);
                            }
                            if (calEvent.end != null) {
                                endEventTime = IntentUtils.formatTimestamp(calEvent.end);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Empty times are left out, so an event with no usable fields shows an
                        // empty text.
                        if (!startEventTime.equals("")) {
                            textToConvert = textToConvert + "Start Time : " + startEventTime + "\n";
                        }
                        if (!endEventTime.equals("")) {
                            textToConvert = textToConvert + "End Time : " + endEventTime;
                        }
                        qrTextView.setText(textToConvert);
                    } else if (type == 8) {
                        typeView.setText(getString(R.string.wifi));
                        String ssid = "", pass = "", encryption = "";
                        // "WIFI:S:Home;T:WPA;P:secret;;" gives SSID Home, encryption WPA and
                        // password secret; the two-letter checks run on every token, including the
                        // first.
                        String values[] = qrTextView.getText().toString().split(";");
                        for (String value : values) {
                            if (value.length() > 7 && value.substring(0, 7).equals("WIFI:S:")) {
                                ssid = value.substring(7);
                            }
                            if (value.length() > 2) {
                                if (value.substring(0, 2).equals("T:")) {
                                    encryption = value.substring(2);
                                }
                                if (value.substring(0, 2).equals("P:")) {
                                    pass = value.substring(2);
                                }
                            }
                        }
                        textToConvert = "Wireless SSID: " + ssid + "\n" + "Password: " + pass + "\n" + "Encryption: " + encryption;
                        qrTextView.setText(textToConvert);
                    } else if (type == 7) {
                        typeView.setText(getString(R.string.sms));
                        // For example, "SMSTO:123:hi" gives the number 123 and the message hi. A
                        // colon in the message is kept.
                        String values[] = qrTextView.getText().toString().split(":", 3);
                        // Missing parts fall back to "", so "SMSTO:123" shows number 123 and an
                        // empty message.
                        String numberValue = (values.length > 1) ? values[1] : "";
                        String smsValue = (values.length > 2) ? values[2] : "";
                        textToConvert = "Phone: " + numberValue + "\nSMS:" + smsValue;
                        qrTextView.setText(textToConvert);
                    }
                    else if(type == 6){
                        // Commas are escaped so the vCard parser reads them as literal text and
                        // not as value separators, keeping names and notes whole.
                        String vcardText = textToConvert.replace(",","\\,");
                        String textVCard = "";
                        typeView.setText(getString(R.string.vcard));
                        VCard vCard = null;
                        try{
                            // first() takes only the first card; any exception leaves vCard null
                            // and the decoded display below is skipped.
                            vCard = Ezvcard.parse(vcardText).first();

                        }catch (Exception ex){
                            // unparsable vCard: the raw text stays shown
                        }
                        String fullName = null, firstName = null, lastName = null;
                        String org = "";
                        String title = null;
                        List<Telephone> phoneCards;
                        List<Address> addressCards;
                        List<Email> emailCards;
                        Note note = null;
                        Url url = null;

                        if(vCard!=null){
                            // The formatted name wins; without it the given and family names are
                            // joined with a space, e.g. "Ann" and "Lee" give "Ann Lee", and a
                            // family name alone gives " Lee".
                            fullName = (vCard.getFormattedName()!= null) ? vCard.getFormattedName().getValue() : null;
                            lastName = (vCard.getStructuredName()!=null) ? vCard.getStructuredName().getFamily() : null;
                            firstName = (vCard.getStructuredName() !=null ) ? vCard.getStructuredName().getGiven(): null;
                            phoneCards = vCard.getTelephoneNumbers();
                            addressCards = vCard.getAddresses();
                            emailCards = vCard.getEmails();
                            note = (vCard.getNotes().size()>0) ? vCard.getNotes().get(0) : null;
                            url = (vCard.getUrls().size() > 0) ? vCard.getUrls().get(0): null;
                            // Only the first organization value is used; an empty or missing one
                            // adds no line.
                            org = (vCard.getOrganization()!=null && vCard.getOrganization().getValues()!= null && vCard.getOrganization().getValues().size()> 0)
                                    ? vCard.getOrganization().getValues().get(0) : "";
                            title = (vCard.getTitles().size() > 0) ? vCard.getTitles().get(0).getValue() : null;

                            if(!org.equals("")){
                                textVCard = textVCard + org + "\n";
                            }
                            if(fullName!=null){
                                textVCard = textVCard + fullName;

                            }
                            else {
                                if(firstName!=null){
                                    textVCard = textVCard + firstName;

                                }
                                if(lastName!=null){
                                    textVCard = textVCard + " " + lastName;
                                }
                            }

                            if(title!=null && !title.equals("")){
                                textVCard = textVCard + "\n" + title;
                            }

                            String vCardDetails = "";

                            // Each component is overwritten by every later address that has it, so
                            // with several addresses the result can mix parts of different ones.
                            if(addressCards.size() > 0){

                                String poBox = "", street = "", extended="", postCode="",city ="", state= "", country = "";
                                for(Address address : addressCards){
                                    if(address.getPoBox() !=null){
                                        poBox = address.getPoBox();
                                    }
                                    if(address.getStreetAddress()!=null){
                                        street = address.getStreetAddress();
                                    }
                                    if(address.getExtendedAddress()!=null){
                                        extended = "\n" + address.getExtendedAddress();
                                    }
                                    if(address.getPostalCode()!=null){
                                        postCode = "\n" + address.getPostalCode();
                                    }
                                    if(address.getLocality()!=null){
                                        city = "\n" + address.getLocality();
                                    }
                                    if(address.getRegion()!=null){
                                        state = "\n" + address.getRegion();
                                    }
                                    if(address.getCountry()!=null){
                                        country = "\n" + address.getCountry();
                                    }
                                }
                                // PO box and street are joined with no separator while the other
                                // parts each start a new line, e.g. street "1 Main St", locality
                                // "Town" gives "1 Main St\nTown".
                                String assembledPost = poBox + street + extended + postCode + city + state + country;

                                if(!assembledPost.equals("")){
                                    vCardDetails = assembledPost;
                                }

                            }

                            if(phoneCards.size()>0){
                                for(Telephone tel: phoneCards){
                                    // A newline is added before each non-empty number once details
                                    // exist, even when the type check below then appends nothing.
                                    if(!vCardDetails.equals("") && !tel.getText().equals("")){
                                        vCardDetails = vCardDetails +"\n";
                                    }
                                    // Typed numbers are checked in the order WORK, CELL, HOME, FAX
                                    // and only the first match is written; a typed number matching
                                    // none adds no text. Untyped numbers are labelled "Phone:".
                                    if(tel.getParameters().getType()!= null){
                                        if(TelephoneTypes.hasType(tel,"WORK") && !tel.getText().equals("")){
                                            vCardDetails = vCardDetails + "Work:" + tel.getText();
                                        }
                                        else if(TelephoneTypes.hasType(tel,"CELL") && !tel.getText().equals("")){
                                            vCardDetails = vCardDetails + "Phone:" + tel.getText();
                                        }
                                        else if(TelephoneTypes.hasType(tel,"HOME") && !tel.getText().equals("")){
                                            vCardDetails = vCardDetails + "Home:" + tel.getText();
                                        }
                                        else if(TelephoneTypes.hasType(tel,"FAX") && !tel.getText().equals("")){
                                            vCardDetails = vCardDetails + "Fax:" + tel.getText();
                                        }
                                    }
                                    else {
                                        vCardDetails = vCardDetails + "Phone:" + tel.getText();
                                    }
                                }

                            }
                            if(emailCards.size()> 0){
                                for(Email email: emailCards){
                                    if(!vCardDetails.equals("") && !email.getValue().equals("")){
                                        vCardDetails = vCardDetails + "\n";
                                    }
                                    // A type containing "INTERNET" or any type other than exactly
                                    // "HOME" is labelled "Email:"; exactly "HOME" gets "Email
                                    // perso.:". Empty addresses are skipped.
                                    if(email.getParameters().getType()!=null){
                                        if(email.getParameters().getType().contains("INTERNET") && !email.getValue().equals("")){
                                            vCardDetails = vCardDetails + "Email:" + email.getValue();
                                        }
                                        else if(email.getParameters().getType().equals("HOME") && !email.getValue().equals("")){
                                            vCardDetails = vCardDetails +"Email perso.:" + email.getValue();
                                        }
                                        else if(!email.getValue().equals("")){
                                            vCardDetails = vCardDetails + "Email:" + email.getValue();
                                        }
                                    }
                                    else if(!email.getValue().equals("")){
                                        vCardDetails = vCardDetails + "Email:" + email.getValue();
                                    }
                                }

                            }
                            // Only the first URL and the first note are shown, each on its own
                            // line after the other details.
                            if(url!=null){
                                if(url.getValue()!=null && !url.getValue().equals("")){
                                    if(!vCardDetails.equals("")){
                                        vCardDetails = vCardDetails + "\n";
                                    }
                                    vCardDetails = vCardDetails + "Website:" + url.getValue();
                                }
                            }

                            if(note!=null)
                            {
                                if(note.getValue()!=null){
                                    if(!vCardDetails.equals("")){
                                        vCardDetails = vCardDetails + "\n";
                                    }
                                    vCardDetails = vCardDetails + "Note:" + note.getValue();
                                }
                            }


                            // The header (organization, name, title) and the details always join
                            // with one newline, so an empty header leaves a leading blank line.
                            qrTextView.setText(textVCard + "\n" + vCardDetails);


                        }

                    }

                } else {
                    // The stored format name is shown with underscores as spaces, e.g. "EAN_13"
                    // becomes "EAN 13".
                    typeView.setText(getString(R.string.barcode_type,formatType.replace("_"," ")));
                }
                // valueOf turns the stored name into the enum; a name that is no BarcodeFormat
                // constant makes it throw IllegalArgumentException.
                BarcodeFormat format = BarcodeFormat.QR_CODE;
                if(!formatType.equals("QR_Code")){
                    format = BarcodeFormat.valueOf(formatType);
                }
                // The listener wraps this activity; onPostExecute casts the target back to
                // HistoryItemCodeListener to reach it, so another ResultTarget type would fail
                // that cast.
                QrBitmapTask qrTask = new QrBitmapTask(new HistoryItemCodeListener(this), format);
                // The image encodes the stored content, not the summary that the email, event,
                // wifi, SMS and vCard branches show; phone drops the "tel:" prefix.
                qrTask.execute(textData[0]);
            }
        }
        // The banner is loaded whether or not the history entry was present.
        LinearLayout ll = findViewById(R.id.adViewLayout);
        AdManager.getInstance(this).loadBannerAd(ll);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // From Android Q the file is written without a storage permission request; older
            // versions store the action in pendingAction and go through saveWithPermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveQrCode(true, typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap);
            } else {
                pendingAction = "share";
                saveWithPermission(true, typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap);
            }
        } else if (v.getId() == R.id.save) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveQrCode(false, typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap);
            } else {
                pendingAction = "save";
                saveWithPermission(false, typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap);
            }

        }else if(v.getId() == R.id.backBtn){
            finish();
        }
    }


    @SuppressWarnings("deprecation")
    public static final class QrBitmapTask extends AsyncTask<String, Void, Bitmap> {


        /**
         * Holds the listener that onPostExecute casts to reach the activity.
         */
        public ResultTarget target;

        /**
         * Chooses both the encoder format and the image size.
         */
        public BarcodeFormat format;

        /**
         * Declares no methods; it only types the target field.
         */
        public interface ResultTarget {

        }

        public QrBitmapTask(ResultTarget target, BarcodeFormat format) {
            this.target = target;
            this.format = format;
        }


        @Override
        public final Bitmap doInBackground(String... data) {
            Bitmap qr = null;
            MultiFormatWriter writer = new MultiFormatWriter();
            // create a bitMatrix from the data
            BitMatrix bitMatrix;
            try {
                String compressedText = data[0];

                int width;
                int height;
                width = height = 360;

                // QR and Aztec are square at 360; every other format is drawn 460 by 250 from the
                // Uri-encoded text, e.g. "a b" becomes "a%20b".
                if(format.equals(BarcodeFormat.QR_CODE) || format.equals(BarcodeFormat.AZTEC)){
                    width = height = 360;
                }else{
                    compressedText = Uri.encode(data[0]);
                    width = 460;
                    height = 250;
                }

                // The writer throws for content that the format cannot hold, such as letters in a
                // numeric barcode; the catch below turns that into null.
                bitMatrix = writer.encode(compressedText, format, width, height);

                // The matrix size is read back because the writer may return dimensions other than
                // those requested.
                int exactWidth = bitMatrix.getWidth();
                int exactHeight = bitMatrix.getHeight();

                // one bitmap pixel for each matrix cell
                qr = Bitmap.createBitmap(exactWidth, exactHeight, Bitmap.Config.ARGB_8888);

                // Draws row by row, one setPixel per cell, black for set cells and white
                // otherwise; a 360 by 360 matrix takes 129600 calls.
                for (int row = 0; row < exactHeight; row++) {
                    for (int col = 0; col < exactWidth; col++) {
                        if (bitMatrix.get(col, row))
                            qr.setPixel(col, row, Color.BLACK);
                        else
                            qr.setPixel(col, row, Color.WHITE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return qr;
        }

        @Override
        public final void onPostExecute(Bitmap qr) {
            if (qr != null) {
                // The cast relies on the target always being a HistoryItemCodeListener, as built
                // in onCreate.
                HistoryItemCodeListener listener = (HistoryItemCodeListener) target;
                // set the obtained QRCode bitmap into imageView
                HistoryItemCodeActivity.qrImageView.setImageBitmap(qr);
                HistoryItemCodeActivity activity = listener.activity;
                // The bitmap is stored before the buttons are enabled, so any enabled click finds
                // qrBitmap set.
                activity.qrBitmap = qr;
                activity.saveButton.setEnabled(true);
                listener.activity.shareButton.setEnabled(true);
            } else {
                // On failure the image stays empty and both buttons stay disabled.
                Log.v("kml_task", "qr failed");
            }
        }
    }


}
