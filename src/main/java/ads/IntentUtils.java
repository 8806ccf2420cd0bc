/*
 * Static helpers that turn scanned barcode text into Android actions and small UI effects.
 * detectContentType classifies raw text into a number (1 link, 2 video link, 3 phone, 4 email, 5
 * plain text, 6 vCard, 7 SMS, 8 WIFI record, 9 VEVENT, 10 geo). handleScanAction takes that number
 * and builds and starts the matching view, dial, mail, SMS or maps intent. exportContact maps a
 * parsed vCard onto a contacts-insert intent. The two lookup methods fetch JSON with Volley from
 * hosts that can be changed in the default preferences, and hand the body to a ResultCallback.
 */
package ads;

import affiliate.AffiliateTag;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirerel.qrcodescanner.R;

import contacts.TelephoneTypes;
import history.ResultCallback;

import ezvcard.VCard;
import ezvcard.property.Telephone;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntentUtils {


    /**
     * Collects the name, one work, mobile and home number, all addresses, two emails, the first
     * note, URL, organization value and title. It fills a ContactsContract insert intent with them
     * and starts the contacts editor. Fields the card lacks are left out of the intent, and a
     * failure of startActivity reaches the caller.
     */
    public static void exportContact(Activity activity, VCard vCard) throws Exception {
        String company;
        String fullName = null;

        String lastname=null;
        String firstname=null;
        String homenumber=null;
        String worknumber =null;
        String mobilenumber=null;

        String email="";
        String secondemail="";

        // formatted name, lastname, firstname
        if (vCard.getFormattedName()!=null)
            fullName = vCard.getFormattedName().getValue();

        // Given and family names are read separately and stay null when the card has no structured
        // name.
        if (vCard.getStructuredName()!=null)
            lastname = vCard.getStructuredName().getFamily();
        if (vCard.getStructuredName()!=null)
            firstname = vCard.getStructuredName().getGiven();

        // phones
        if (vCard.getTelephoneNumbers().size()>0) {
            for (Telephone tel : vCard.getTelephoneNumbers()) {
                // A number with no TYPE parameter counts as work. When several numbers fall in one
                // slot the last one wins, e.g. two CELL numbers leave only the second in
                // mobilenumber.
                if (tel.getParameters().getType() == null || TelephoneTypes.hasType(tel, "WORK")) {
                    worknumber = tel.getText();
                } else if (TelephoneTypes.hasType(tel, "CELL")) {
                    mobilenumber = tel.getText();
                } else if (TelephoneTypes.hasType(tel, "HOME")) {
                    homenumber = tel.getText();
                } else if (TelephoneTypes.hasType(tel, "")) {
                    tel.getText();
                }
            }
        }

        // addresses
        String streetLocality ="";
        if (vCard.getAddresses().size()>0) {
            // one part a line, and an empty line between two addresses
            for (ezvcard.property.Address address: vCard.getAddresses()){
                // The separator is added only once text already exists, so the result does not
                // start with a blank line.
                if (!streetLocality.equals(""))
                    streetLocality += "\n";
                if (address.getPoBox()!=null)
                    streetLocality += address.getPoBox() + "\n";
                if (address.getStreetAddress()!=null)
                    streetLocality += address.getStreetAddress() + "\n";
                if (address.getExtendedAddress()!=null)
                    streetLocality += address.getExtendedAddress() + "\n";
                if (address.getPostalCode()!=null)
                    streetLocality += address.getPostalCode() + "\n";
                if (address.getLocality()!=null)
                    streetLocality += address.getLocality() + "\n";
                if (address.getRegion()!=null)
                    streetLocality += address.getRegion() + "\n";
                if (address.getCountry()!=null)
                    streetLocality += address.getCountry() + "\n";
            }
        }



        // emails
        if (vCard.getEmails().size()>0) {
            for (ezvcard.property.Email mail: vCard.getEmails()){
                // An INTERNET-typed mail becomes the primary email and a HOME-typed one the
                // secondary. Any other non-empty value, typed or not, overwrites the primary.
                // Later entries replace earlier ones.
                if (mail.getParameters().getType()!=null) {
                    if (mail.getParameters().getType().equals("INTERNET"))
                        email = mail.getValue();
                    else if (mail.getParameters().getType().equals("HOME"))
                        secondemail = mail.getValue();
                    else if (!mail.getValue().equals(""))
                        email = mail.getValue();
                }
                else {
                    if (!mail.getValue().equals(""))
                        email = mail.getValue();
                }
            }
        }

        // notes
        ezvcard.property.Note notes = null;
        // Only the first note and, below, the first URL are exported; any others are dropped.
        if (vCard.getNotes().size()>0)
            notes = vCard.getNotes().get(0);

        // urls
        ezvcard.property.Url url = null;
        if (vCard.getUrls().size()>0)
            url = vCard.getUrls().get(0);

        // company
        if (vCard.getOrganization() != null && vCard.getOrganization().getValues() != null && vCard.getOrganization().getValues().size() > 0)
            company = vCard.getOrganization().getValues().get(0);
        else
            company="";

        // Stays null without a title, so no JOB_TITLE extra is added.
        String jobTitle = null;
        if (vCard.getTitles().size()>0)
            jobTitle = vCard.getTitles().get(0).getValue();

        // create intent
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);


        // name: given and family name first, then the formatted name
        if (firstname != null && lastname != null) {
            // When both parts exist they win over the formatted name, e.g. given Ann and family
            // Lee give NAME "Ann Lee" even if the formatted name differs.
            fullName = firstname + " " + lastname;
            intent.putExtra(ContactsContract.Intents.Insert.NAME, fullName);
        } else if (fullName == null) {
            // With no formatted name, whichever single part exists is used; with neither, NAME is
            // not set at all.
            if (firstname != null) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, firstname);
            } else if (lastname != null) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, lastname);
            }
        } else {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, fullName);
        }

        // phones
        if (worknumber != null) {
            // Each slot maps to a fixed insert extra: work goes to PHONE, mobile to
            // SECONDARY_PHONE and home to TERTIARY_PHONE.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, worknumber);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, "Work");
        }
        if (mobilenumber != null) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, mobilenumber);
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, "Mobile");
        }
        if (homenumber != null) {
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, homenumber);
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, "Home");
        }

        // addresses
        if (!streetLocality.equals("")) {
            // trim() drops the newline left after the last address part.
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, streetLocality.trim());
        }

        // emails
        if (!email.equals("")) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            // The primary email is labeled Work and the secondary Home, whatever type the card
            // gave.
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, "Work");
        }
        if (!secondemail.equals("")) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, secondemail);
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, "Home");
        }

        // notes
        if (notes != null && notes.getValue() != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes.getValue());
        }

        // urls
        if (url != null && url.getValue() != null) {
            // The insert intent has no dedicated website extra, so the URL goes in as a raw data
            // row in the DATA list, typed as a home website.
            ArrayList<ContentValues> data = new ArrayList<>();
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            row.put(ContactsContract.CommonDataKinds.Website.DATA, url.getValue());
            row.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOME);
            data.add(row);
            intent.putExtra(ContactsContract.Intents.Insert.DATA, data);
        }

        // company
        if (!company.equals("")) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        }

        if (jobTitle != null) intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);

        activity.startActivity(intent);
    }


    // contentType is as returned by detectContentType
    public static void handleScanAction(Activity activity, String rawValue, int contentType) {
        // Types 3, 7 and 10 set scanintent and share the single startActivity at the end. Types 1,
        // 2 and 4 start their own activity and return.
        Intent scanintent = null;
        if (contentType == 1 || contentType == 2) {
            try {
                String url = rawValue;
                if (!url.substring(0, 4).equalsIgnoreCase("http")) {
                    url = "http://" + url;
                }
                Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme());
                activity.startActivity(openUrlIntent);
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Only a missing handler is caught; the user sees a toast and nothing else is
                // tried.
                showToast(activity, "No app to open this link");
            }
            return;
        }
        if (contentType == 3) {
            String rawValueNew = rawValue;
            // Adds the tel: scheme when missing, e.g. "+15551234" becomes "tel:+15551234".
            // ACTION_DIAL only fills in the dialer and does not place the call.
            if (!rawValue.substring(0, 4).equals("tel:")) {
                rawValueNew = "tel:" + rawValue;
            }
            Uri number = Uri.parse(rawValueNew);
            // Create the intent
            scanintent = new Intent(Intent.ACTION_DIAL, number);
        }
        if (contentType == 4) {
            // Get action
            String action = Intent.ACTION_SENDTO;
            String choosertitle = "Send Email";
            Intent emailIntent = null;
            String recipient = "";
            // Three forms are accepted: a mailto: URI is used as is, a MATMSG record is parsed
            // field by field, and a bare address gets mailto: prepended. Anything else returns
            // without action.
            if (rawValue.startsWith("mailto:")) {
                Uri data = Uri.parse(rawValue);
                emailIntent = new Intent(action, data);
            } else if (rawValue.startsWith("MATMSG:")) {
                String subject = "";
                String body = "";
                // parse data
                String[] fields = rawValue.split(";");
                for (String part : fields) {
                    if (part.length() > 10 && part.substring(0, 10).equals("MATMSG:TO:")) {
                        recipient = part.substring(10);
                    }
                    if (part.length() >= 4 && part.substring(0, 4).equals("SUB:")) {
                        subject = part.substring(4);
                    }
                    if (part.length() > 5 && part.substring(0, 5).equals("BODY:")) {
                        body = part.substring(5);
                    }
                }
                // Subject and body are percent-encoded so that spaces and "&" do not break the
                // query. The recipient is inserted as is.
                Uri data = Uri.parse("mailto:" + recipient + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
                emailIntent = new Intent(action, data);
            } else if (Patterns.EMAIL_ADDRESS.matcher(rawValue).matches()) {
                emailIntent = new Intent(action, Uri.parse("mailto:" + rawValue));
            } else {
                return;
            }
            // A chooser titled "Send Email" lets the user pick the mail app each time.
            activity.startActivity(Intent.createChooser(emailIntent, choosertitle));
            return;
        }


        if (contentType==7) {
                String smsNumber="";
                String smsBody="";
            // The limit of 3 keeps later colons in the body, e.g. "SMSTO:555123:Call at 10:30"
            // gives number "555123" and body "Call at 10:30". Missing parts stay empty.
            String[] bodyArray = rawValue.split(":", 3);
            if (bodyArray.length >1 )
                smsNumber= bodyArray[1];
            if (bodyArray.length >2 )
                smsBody= bodyArray[2];
                Uri smsto = Uri.parse("smsto:" + smsNumber);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsto);
                // Prefills the message text under the sms_body extra.
                intent.putExtra("sms_body", smsBody);
                scanintent = intent;
        }

        if (contentType==10) {
            Uri uri = Uri.parse(rawValue);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricted to the maps package named here. If that package cannot handle the geo
            // URI, resolveActivity returns null and the scan is dropped rather than offered to
            // another app.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                scanintent = intent;
            } else {
                return;
            }
        }


        // Stays null for types with no action here, such as 5, 6, 8 and 9, so nothing starts.
        if (scanintent != null) {
            activity.startActivity(scanintent);
        }
    }
    /**
     * Queries the books endpoint on the host from the books_server preference with an isbn:
     * search. The raw response body, or the error message, goes to the callback on the main
     * thread. A new request queue is built on every call.
     */
    public static void lookupBookByIsbn(Context context, String isbn, ResultCallback callback) {
        RequestQueue queue = Volley.newRequestQueue(context);
        // The ISBN is appended unencoded, e.g. 12345 gives <host>/books/v1/volumes?q=isbn:12345.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("books_server", "https://www.googleapis.com") + "/books/v1/volumes?q=isbn:"+isbn;
        Log.v("","url:"+ url);
        StringRequest stringRequest = new StringRequest(url,
                (Response.Listener) content -> {
                        callback.onResult((String) content);
                },
                (Response.ErrorListener) error -> {
                        callback.onError(error.getMessage());
                       Log.v("", "error:" + error.getMessage());
                });
        queue.add(stringRequest);
    }
    /**
     * Same flow as lookupBookByIsbn against the products_server host, e.g. barcode 12345 requests
     * <host>/api/v0/product/12345.json.
     */
    public static void lookupProductByBarcode(Context context, String barcode, ResultCallback callback) {
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("products_server", "https://world.openfoodfacts.org") + "/api/v0/product/"+barcode+".json";
        Log.v("","url:"+ url);
        StringRequest stringRequest = new StringRequest(url,
                (Response.Listener) content -> {
                    callback.onResult((String) content);
                },
                (Response.ErrorListener) error -> {
                    callback.onError(error.getMessage());
                    Log.v("", "error:" + error.getMessage());
                });
        queue.add(stringRequest);
    }
    /**
     * Opens a store search for the barcode in the browser. The default domain and tag are used
     * unless the SIM country matches an affiliateMap entry. An analytics event carrying the
     * country code is then logged.
     */
    public static void openAffiliateSearch(Activity activity, String barcode) {
        try {
            String amazonDomain = "https://www.amazon.com";
            String amazonAffTag = "AFFILIATE_TAG_1";


            String countryCode = null;
            // Check SIM country
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimCountryIso gives the SIM's country code, or an empty string when none is
            // known.
            if (tm != null) countryCode = tm.getSimCountryIso();

            Map<String, AffiliateTag> affiliateMap = new HashMap<>();
            affiliateMap.put("", new AffiliateTag("",""));
            affiliateMap.put("", new AffiliateTag("","AFFILIATE_TAG_1"));
            affiliateMap.put("", new AffiliateTag("",""));
            affiliateMap.put("", new AffiliateTag("",""));
            affiliateMap.put("", new AffiliateTag("","AFFILIATE_TAG_2"));
            affiliateMap.put("", new AffiliateTag("",""));
            affiliateMap.put("", new AffiliateTag("","AFFILIATE_TAG_3"));
            affiliateMap.put("", new AffiliateTag("",""));
            affiliateMap.put("", new AffiliateTag("","AFFILIATE_TAG_4"));

            // The defaults are replaced only for a non-empty country with a non-null map entry.
            if (countryCode!=null && !countryCode.equals("") && affiliateMap.get(countryCode)!=null) {
                amazonDomain = affiliateMap.get(countryCode).domain;
                amazonAffTag = affiliateMap.get(countryCode).tag;
            }
            String url = amazonDomain+"/gp/search?ie=UTF8&tag="+amazonAffTag+"&linkCode=ur2&linkId=&camp=1789&creative=9325&index=aps&keywords="+barcode;
            Log.v("",url);
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(openUrlIntent);
            // log affiliate
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            // Concatenating with "" turns a null country into the text "null", so the parameter is
            // always a string.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ""+countryCode);
            mFirebaseAnalytics.logEvent(bundle);
            return;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * Rewrites a timestamp from the yyyyMMdd'T'HHmmss form to yyyy/MM/dd HH:mm:ss and throws
     * ParseException for text that does not fit. Both formats use the default time zone, so the
     * clock time is unchanged.
     */
    public static String formatTimestamp(String createTimestamp) throws ParseException {
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss",Locale.getDefault());
        Date date = sdf.parse(createTimestamp);
        DateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.getDefault());
        return sdf2.format(date);
    }

    /**
     * Uri.encode escapes spaces and "&", so the whole query lands in the q parameter. A missing
     * browser is only logged.
     */
    public static void searchWeb(Activity activity, String query) {
        try {
            String url = "https://www.google.com/search?q="+Uri.encode(query);
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(openUrlIntent);
            return;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.v("","" + e.getMessage());
        }
    }

    /**
     * Returns "flag country" for the first entry in the raw countries JSON that matches, or ""
     * when none matches or the JSON fails to parse. Range entries are compared numerically, so
     * countryCode is expected to be digits.
     */
    public static String lookupCountryFlag(Resources resources, String countryCode) {

        String result = "";

        InputStream raw =
                resources.openRawResource(R.raw.countries);

        // Joining lines drops the newlines, which JSON tolerates because they can only appear as
        // whitespace between tokens.
        Scanner s = new Scanner(raw);
        StringBuilder stringBuilder = new StringBuilder();
        while (s.hasNextLine()){
            stringBuilder.append(s.nextLine());
        }
        s.close();
        try {
            JSONArray jsonArray = new JSONArray(stringBuilder.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject country = jsonArray.getJSONObject(i);
                String barcode = country.getString("barcode");

                // A 3-character barcode must equal the code exactly.
                if (barcode.length() == 3 ) {
                    if (barcode.equals(countryCode)) {
                        result = country.getString("flag") + " " + country.getString("country");
                        break;
                    }
                } else if (barcode.length() == 9 ) {
                    // A 9-character barcode is read as a range from its first three to its last
                    // three characters, e.g. first three 300 and last three 379 match code "350".
                    int rangeFrom = Integer.parseInt( barcode.substring(0,3) );
                    int rangeTo = Integer.parseInt( barcode.substring(6,9) );
                    if (Integer.parseInt( countryCode ) >= rangeFrom && Integer.parseInt( countryCode ) <= rangeTo) {
                        result = country.getString("flag") + " " + country.getString("country");
                        break;
                    }
                } else {
                    // An entry of any other length ends the search with an empty result.
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int detectContentType(String rawValue) {
        // get the barcode content type
        int len4;
        // Prefix lengths are capped at the text length so substring never runs past short input,
        // e.g. for "geo" len4 is 3 and "geo" does not equal "geo:".
        if (rawValue.length()> 3) { len4=4; } else { len4=rawValue.length(); }
        int len5;
        if (rawValue.length()> 4) len5=5; else len5=rawValue.length();
        int len6;
        if (rawValue.length()> 5) len6=6; else len6=rawValue.length();
        int len7;
        if (rawValue.length()> 6) len7=7; else len7=rawValue.length();



        // youtube links
        if (rawValue.contains("youtu.be") || rawValue.contains("https://www.youtube.com") || rawValue.contains("https://youtube.com")) {
            // The first matching test decides, so video links are checked before the general URL
            // pattern to get 2 instead of 1. These are contains checks, so any text mentioning
            // those hosts is type 2.
            return 2;
        } else if (Patterns.WEB_URL.matcher(rawValue).matches()) {
            return 1;
        } else if (Patterns.PHONE.matcher(rawValue).matches() || rawValue.substring(0,len4).equals("tel:")) {
            return 3;
        } else if (Patterns.EMAIL_ADDRESS.matcher(rawValue).matches() || rawValue.substring(0,len7).equals("MATMSG:") || rawValue.substring(0,len7).equals("mailto:") || rawValue.substring(0,len7).equals("MAILTO:")) {
            return 4;
        } else if (rawValue.contains("BEGIN:VCARD") || rawValue.contains("END:VCARD")) {
            return 6;
        } else if (rawValue.contains("BEGIN:VEVENT") || rawValue.contains("END:VEVENT")) {
            return 9;
        } else if (rawValue.substring(0,len6).equals("SMSTO:") || rawValue.substring(0,len6).equals("smsto:")) {
            return 7;
        } else if (rawValue.substring(0,len5).equals("WIFI:")) {
            return 8;
        } else if (rawValue.substring(0,len4).equals("geo:")) {
            return 10;
        } else {
            return 5;
        }
    }

    /**
     * Sends plain text with ACTION_SEND and no chooser. Any exception, including a missing
     * handler, is only printed.
     */
    public static void shareText(Activity activity, String textToShare) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
            shareIntent.setType("text/plain");
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Vibrates for 250 ms unless the "vibrate" preference is false; it defaults to true. Nothing
     * happens when no vibrator service is returned.
     */
    public static void vibrateDevice(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (mPrefs.getBoolean("vibrate", true)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //deprecated in API 26
                    v.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(250);
                }
            }
        }
    }
    /**
     * Stores the text under the clip label "label". The "copied" toast is shown even when no
     * clipboard service was returned.
     */
    public static void copyToClipboard(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", str);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        showToast(context, context.getResources().getString(R.string.copied));
    }
    /**
     * Hides the soft keyboard using the window token of the activity's content view. Nothing
     * happens when that view is absent.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void shareFile(Activity activity, String uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Only "%20" is turned back into a space before the path is used as a file path.
        File file = new File(uri.replace("%20"," "));
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider authority.
        Uri contentUri = FileProvider.getUriForFile(activity, "com.mirerel.qrcodescanner.provider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        Intent chooser = Intent.createChooser(shareIntent, "Share File");
        // Get resolved activities
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
        // Give permission to each activity
        for (ResolveInfo resolveInfo : resInfoList) {
            // Grants read and write access on the content URI to each package the package manager
            // resolves for the chooser intent, before it starts.
            activity.grantUriPermission(resolveInfo.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(chooser);
    }


    /**
     * Toasts here always use the long duration.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


}
