/*
 * Shows one saved scan from the history list: it splits the "result" intent extra into text,
 * favorite flag and code format, then picks how to show it. For QR codes,
 * IntentUtils.detectContentType chooses a branch that sets the type label and action button and
 * rewrites txtResult as HTML. For other barcodes it may start a book or product lookup. Clicks go
 * to listener objects that get this activity and read its public fields. AdManager state shared
 * across screens decides whether to load or reuse a native ad, a banner and an interstitial.
 */
package com.mirerel.qrcodescanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Address;
import ezvcard.property.Email;
import ezvcard.property.Note;
import ezvcard.property.Telephone;
import ezvcard.property.Url;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.AdLogger;
import com.google.android.gms.ads.internal.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;

import java.text.ParseException;
import java.util.List;

import parsers.EventParser;
import contacts.TelephoneTypes;
import events.CalendarEvent;
import app.listeners.FavoriteCheckListener;
import app.listeners.HistoryActionListener;
import app.listeners.HistoryAmazonSearchListener;
import app.listeners.HistoryBackListener;
import app.listeners.HistoryBookCallback;
import app.listeners.HistoryCopyListener;
import app.listeners.HistoryCopyPasswordListener;
import app.listeners.HistoryCopySsidListener;
import app.listeners.HistoryFoodCallback;
import app.listeners.HistoryFoodLookupListener;
import app.listeners.HistoryOpenCodeListener;
import app.listeners.HistoryPreviewListener;
import app.listeners.HistoryShareListener;
import app.listeners.HistoryWebSearchListener;
import ads.AdManager;
import ads.HistoryAdFailureListener;
import ads.IntentUtils;
import ads.NativeAdLoadListener;

/**
 * Fields are public so the listener and callback objects built with this activity can read and
 * change them.
 */
public class HistoryItemActivity extends AppCompatActivity {
	/**
	 * Self reference, kept so the ad code can pass the activity along.
	 */
	public HistoryItemActivity activity;
	public Context appContext;
	public TextView txtResult;
	public LinearLayout productData;
	public TextView productTitle;
	public TextView productSubtitle;
	public TextView productAuthors;
	public ImageView productImg;
	public TextView codeFormat;
	public TextView resultType;
	public Button btnAction;
	public Button btnCopy;
	public Button btnCopySSID;
	public Button btnCopyPSW;
	public Button btnSearch;
	public Button btnAmz;
	public Button btnShare;
	public Button buttonSearchBook;
	public Button buttonSearchFood;
	public ImageButton backBtn;
	public Button codeIcon;
	public CheckBox favIcon;
	/**
	 * Holds the extra's raw text, or null when the intent has no "result" extra, in which case
	 * every parsing branch is skipped.
	 */
	public String rawResult = "";
	/**
	 * Copy of the "remove_ads" preference; ads load only when it is the exact string "false".
	 */
	public String ADStatus;
	/**
	 * First field of rawResult; in the vCard branch it is replaced by the comma-escaped text.
	 */
	public String resultText = "";
	public String bookPreviewLink = "";
	/**
	 * ssid and password are set only by the Wi-Fi branch, and only when the field is non-empty;
	 * otherwise they stay null.
	 */
	public String ssid;
	public String password;
	/**
	 * vCard and event stay null unless their branch parses something.
	 */
	public VCard vCard = null;
	public CalendarEvent event = null;
	public SharedPreferences preferences;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_history_item);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
		// Missing preference counts as "false", so ads are shown by default.
		this.ADStatus = this.preferences.getString("remove_ads", "false");
		this.preferences.edit().putBoolean("showInterstitialAd", true).apply();
		this.activity = this;
		this.appContext = getApplicationContext();
		TextView textView = (TextView) findViewById(R.id.txtResult);
		this.txtResult = textView;
		textView.setMovementMethod(new ScrollingMovementMethod());
		this.productData = (LinearLayout) findViewById(R.id.product_data);
		this.productTitle = (TextView) findViewById(R.id.product_title);
		this.productSubtitle = (TextView) findViewById(R.id.product_subtitle);
		this.productAuthors = (TextView) findViewById(R.id.product_authors);
		this.productImg = (ImageView) findViewById(R.id.product_img);
		this.codeFormat = (TextView) findViewById(R.id.code_format);
		this.resultType = (TextView) findViewById(R.id.result_type);
		this.btnAction = (Button) findViewById(R.id.btnAction);
		this.btnCopy = (Button) findViewById(R.id.btnCopy);
		this.btnCopySSID = (Button) findViewById(R.id.btnCopySSID);
		this.btnCopyPSW = (Button) findViewById(R.id.btnCopyPSW);
		this.btnCopy.setVisibility(View.VISIBLE);
		this.btnCopySSID.setVisibility(View.GONE);
		this.btnCopyPSW.setVisibility(View.GONE);
		this.btnSearch = (Button) findViewById(R.id.btnSearch);
		this.btnAmz = (Button) findViewById(R.id.btnAmz);
		this.buttonSearchBook = (Button) findViewById(R.id.buttonSearchBook);
		this.buttonSearchFood = (Button) findViewById(R.id.buttonSearchFood);
		this.btnAmz.setVisibility(View.GONE);
		this.btnShare = (Button) findViewById(R.id.btnShare);
		this.backBtn = (ImageButton) findViewById(R.id.backBtn);
		this.codeIcon = (Button) findViewById(R.id.code_icon);
		this.favIcon = (CheckBox) findViewById(R.id.fav_icon);
		this.rawResult = getIntent().getStringExtra("result");
		// Without a result extra the screen keeps its layout defaults, but the listeners and ads
		// below are still set up.
		if (this.rawResult != null) {
			// History entry fields: text, ..., favorite flag, code format
			String[] split = this.rawResult.split("-;-");
			this.resultText = split[0];
			this.productData.setVisibility(View.GONE);
			// Example: "hello-;-x-;-true-;-EAN_13" gives text "hello", favorite true and format
			// "EAN_13", shown as "EAN 13"; a missing or empty fourth field makes it "QR_CODE".
			String format = split.length > 3 && !split[3].equals("") ? split[3] : "QR_CODE";
			// Anything other than "true" (case ignored) in the third field, or no third field,
			// leaves the star unchecked.
			boolean favorite = split.length > 2 && Boolean.parseBoolean(split[2]);
			this.favIcon.setChecked(favorite);
			// Must run before the branches below, because the email, Wi-Fi, SMS and event parsers
			// read the text back from txtResult, not from resultText.
			this.txtResult.setText(this.resultText);
			this.codeFormat.setText(format.replace("_", " "));
			if (format.equals("QR_CODE")) {
				// The returned code chooses one branch; a code with no branch keeps the plain text
				// and default buttons.
				int i = IntentUtils.detectContentType(this.resultText);
				if (i == 5) {
					this.resultType.setText(getString(R.string.text));
					this.btnAction.setVisibility(View.GONE);
				} else if (i == 1) {
					this.btnSearch.setVisibility(View.GONE);
					this.resultType.setText(getString(R.string.web));
					this.btnAction.setText(getString(R.string.action_visit));
					// Only text starting with "http" becomes a link; the same escaped text is both
					// the href and the label.
					if (this.resultText.startsWith("http")) {
						String encodedLink = TextUtils.htmlEncode(this.resultText);
						this.txtResult.setText(Html.fromHtml("<a href='" + encodedLink + "'>" + encodedLink + "</a>"));
					}
				} else if (i == 2) {
					this.btnSearch.setVisibility(View.GONE);
					this.resultType.setText(getString(R.string.youtube));
					this.btnAction.setText(getString(R.string.action_youtube));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_yt, null), null, null);
					if (this.resultText.startsWith("http")) {
						String encodedLink = TextUtils.htmlEncode(this.resultText);
						this.txtResult.setText(Html.fromHtml("<a href='" + encodedLink + "'>" + encodedLink + "</a>"));
					}
				} else if (i == 3) {
					this.resultType.setText(getString(R.string.phone));
					this.btnAction.setText(getString(R.string.action_call));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_call, null), null, null);
					String phoneLink;
					// "tel:123" links to tel:123 with label "123"; a bare "123" gets "tel:" added
					// to the href and keeps "123" as the label.
					if (this.resultText.matches("tel:.*")) {
						String number = this.resultText.substring(4);
						phoneLink = "<a href='" + TextUtils.htmlEncode(this.resultText) + "'>" + TextUtils.htmlEncode(number) + "</a>";
					} else {
						phoneLink = "<a href='tel:" + TextUtils.htmlEncode(this.resultText) + "'>" + TextUtils.htmlEncode(this.resultText) + "</a>";
					}
					this.txtResult.setText(Html.fromHtml(phoneLink));
				} else if (i == 4) {
					this.resultType.setText(getString(R.string.email));
					this.btnAction.setText(getString(R.string.action_email));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_send, null), null, null);
					// Only the all-lowercase and all-uppercase schemes match, so any other MATMSG
					// or mixed-case text keeps its plain text.
					if (this.txtResult.getText().toString().matches("mailto:.*") || this.txtResult.getText().toString().matches("MAILTO:.*")) {
						String[] mailtoParts = this.txtResult.getText().toString().split("\\?");
						String[] schemeAndAddress = mailtoParts[0].split(":");
						// An address part with a second ':' splits into more than two pieces and
						// leaves the address empty.
						String address = schemeAndAddress.length == 2 ? "<a href='mailto:" + TextUtils.htmlEncode(schemeAndAddress[1]) + "'>" + TextUtils.htmlEncode(schemeAndAddress[1]) + "</a>" : "";
						String subject = "";
						String body = "";
						if (mailtoParts.length > 1) {
							// Only the first two pairs are read; if both set the same key, the
							// second wins. A pair whose value has its own '=' splits into three
							// pieces and is ignored.
							String[] queryPairs = mailtoParts[1].split("&");
							if (queryPairs.length > 0) {
								String[] firstPair = queryPairs[0].split("=");
								if (firstPair.length == 2) {
									if (firstPair[0].equals("subject")) {
										subject = TextUtils.htmlEncode(firstPair[1]);
									} else if (firstPair[0].equals("body")) {
										body = TextUtils.htmlEncode(firstPair[1]);
									}
								}
								if (queryPairs.length > 1) {
									String[] secondPair = queryPairs[1].split("=");
									if (secondPair.length == 2) {
										if (secondPair[0].equals("subject")) {
											subject = TextUtils.htmlEncode(secondPair[1]);
										} else if (secondPair[0].equals("body")) {
											body = TextUtils.htmlEncode(secondPair[1]);
										}
									}
								}
							}
						}
						this.txtResult.setText(Html.fromHtml("<b>Email:</b> " + address + "<br><b>Subject:</b> " + subject + "<br><b>Message:</b> " + body));
					} else if (this.txtResult.getText().toString().matches("MATMSG:.*")) {
						String[] matmsgFields = this.txtResult.getText().toString().split(";");
						String address = "";
						String subject = "";
						String body = "";
						for (String part : matmsgFields) {
							// The address is matched only with the "MATMSG:TO:" prefix, so it is
							// read only from the first field; it and BODY need at least one
							// character after the prefix, while SUB may be empty.
							if (part.length() > 10 && part.substring(0, 10).equals("MATMSG:TO:")) {
								address = "<a href='mailto:" + TextUtils.htmlEncode(part.substring(10)) + "'>" + TextUtils.htmlEncode(part.substring(10)) + "</a>";
							}
							if (part.length() >= 4 && part.substring(0, 4).equals("SUB:")) {
								subject = TextUtils.htmlEncode(part.substring(4));
							}
							if (part.length() > 5 && part.substring(0, 5).equals("BODY:")) {
								body = TextUtils.htmlEncode(part.substring(5));
							}
						}
						this.txtResult.setText(Html.fromHtml("<b>Email:</b> " + address + "<br><b>Subject:</b> " + subject + "<br><b>Message:</b> " + body));
					}
				} else if (i == 8) {
					this.btnCopy.setVisibility(View.GONE);
					this.resultType.setText(getString(R.string.wifi));
					this.btnAction.setVisibility(View.GONE);
					this.btnSearch.setVisibility(View.GONE);
					// Example: "WIFI:T:WPA;S:Home;P:secret;;" yields encryption WPA, SSID Home and
					// password secret. The first field carries the "WIFI:" prefix and is caught by
					// the upper block; later fields are caught by the lower one.
					String[] wifiFields = this.txtResult.getText().toString().split(";");
					String encryption = "";
					String networkName = "";
					String networkPassword = "";
					for (String part : wifiFields) {
						// A field such as "WIFI:S:x" never starts with "S:", so the two blocks
						// cannot both match the same field. When a key repeats, the last field
						// wins.
						if (part.length() > 7) {
							if (part.startsWith("WIFI:S:")) {
								networkName = part.substring(7);
								if (!networkName.equals("")) {
									// Copy buttons appear only for non-empty values, so the ssid
									// and password fields are non-null whenever their button is
									// visible.
									this.btnCopySSID.setVisibility(View.VISIBLE);
									this.ssid = networkName;
								}
							}
							if (part.startsWith("WIFI:T:")) {
								encryption = part.substring(7);
							}
							if (part.startsWith("WIFI:P:")) {
								networkPassword = part.substring(7);
								if (!networkPassword.equals("")) {
									this.btnCopyPSW.setVisibility(View.VISIBLE);
									this.password = networkPassword;
								}
							}
						}
						if (part.length() > 2) {
							if (part.startsWith("S:")) {
								networkName = part.substring(2);
								if (!networkName.equals("")) {
									this.btnCopySSID.setVisibility(View.VISIBLE);
									this.ssid = networkName;
								}
							}
							if (part.startsWith("T:")) {
								encryption = part.substring(2);
							}
							if (part.startsWith("P:")) {
								networkPassword = part.substring(2);
								if (!networkPassword.equals("")) {
									this.btnCopyPSW.setVisibility(View.VISIBLE);
									this.password = networkPassword;
								}
							}
						}
					}
					this.txtResult.setText(Html.fromHtml("<b>Wireless SSID:</b> " + TextUtils.htmlEncode(networkName) + "<br><b>Password:</b> " + TextUtils.htmlEncode(networkPassword) + "<br><b>Encryption:</b> " + TextUtils.htmlEncode(encryption)));
				} else if (i == 7) {
					this.resultType.setText(getString(R.string.sms));
					this.btnAction.setText(getString(R.string.action_sms));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_send, null), null, null);
					// "SMSTO:555:Hi" gives phone "555" and message "Hi". A ':' in the message is
					// kept.
					String[] smsParts = this.txtResult.getText().toString().split(":", 3);
					String phoneLink = smsParts.length > 1 ? "<a href='tel:" + TextUtils.htmlEncode(smsParts[1]) + "'>" + TextUtils.htmlEncode(smsParts[1]) + "</a>" : "";
					String message = smsParts.length > 2 ? TextUtils.htmlEncode(smsParts[2]) : "";
					// Text without ':' yields an empty phone link and message.
					this.txtResult.setText(Html.fromHtml("<b>Phone:</b> " + phoneLink + "<br><b>SMS:</b> " + message));
				} else if (i == 9) {
					this.resultType.setText(getString(R.string.event));
					this.btnAction.setText(getString(R.string.action_event));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_event, null), null, null);
					// Title and location are shown only when non-empty; start and end lines are
					// added only when their formatted text is non-empty.
					this.event = EventParser.parse(this.txtResult.getText().toString());
					String title = this.event.title;
					String eventText = "";
					if (title != null && !title.equals("")) {
						eventText = "<b>Event Title:</b> " + TextUtils.htmlEncode(this.event.title) + "<br>";
					}
					String location = this.event.location;
					if (location != null && !location.equals("")) {
						eventText = eventText + "<b>Event Location:</b> " + TextUtils.htmlEncode(this.event.location) + "<br>";
					}
					String startTime = "";
					String endTime;
					// If formatting the start throws, both times stay empty; if only the end
					// throws, the start time is still shown.
					try {
						if (this.event.start != null) {
							startTime = IntentUtils.formatTimestamp(this.event.start);
						} else {
							startTime = "";
						}
						if (this.event.end != null) {
							endTime = IntentUtils.formatTimestamp(this.event.end);
						} else {
							endTime = "";
						}
					} catch (ParseException e) {
						e.printStackTrace();
						endTime = "";
					}
					if (!startTime.equals("")) {
						eventText = eventText + "<b>Start Time:</b> " + TextUtils.htmlEncode(startTime) + "<br>";
					}
					if (!endTime.equals("")) {
						eventText = eventText + "<b>End Time:</b> " + TextUtils.htmlEncode(endTime);
					}
					this.txtResult.setText(Html.fromHtml(eventText));
					// The action button gets its label and icon above but ends up hidden here.
					this.btnAction.setVisibility(View.GONE);
				} else if (i == 6) {
					// The escaped text stays in resultText and is the text handed to the vCard
					// parser.
					this.resultText = this.resultText.replace(",", "\\,");
					this.resultType.setText(getString(R.string.vcard));
					this.btnAction.setText(getString(R.string.action_add_contact));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_contact, null), null, null);
					// Any parse failure leaves vCard null, and then txtResult keeps the raw text.
					try {
						this.vCard = Ezvcard.parse(this.resultText).first();
					} catch (Exception unused) {
						this.vCard = null;
					}
					if (this.vCard != null) {
						String formattedName = this.vCard.getFormattedName() != null ? this.vCard.getFormattedName().getValue() : null;
						String family = this.vCard.getStructuredName() != null ? this.vCard.getStructuredName().getFamily() : null;
						String given = this.vCard.getStructuredName() != null ? this.vCard.getStructuredName().getGiven() : null;
						List<Telephone> telephoneNumbers = this.vCard.getTelephoneNumbers();
						List<Address> addresses = this.vCard.getAddresses();
						List<Email> emails = this.vCard.getEmails();
						// Only the first note, first URL, first organization value and first title
						// are shown.
						Note note = this.vCard.getNotes().size() > 0 ? (Note) this.vCard.getNotes().get(0) : null;
						Url url = this.vCard.getUrls().size() > 0 ? (Url) this.vCard.getUrls().get(0) : null;
						String organization;
						if (this.vCard.getOrganization() != null && this.vCard.getOrganization().getValues() != null && this.vCard.getOrganization().getValues().size() > 0) {
							organization = (String) this.vCard.getOrganization().getValues().get(0);
						} else {
							organization = "";
						}
						String value = this.vCard.getTitles().size() > 0 ? this.vCard.getTitles().get(0).getValue() : null;
						StringBuilder sb = new StringBuilder();
						// The header is the organization line, then the formatted name, or given
						// and family names when there is none, then the title.
						String header = !organization.equals("") ? TextUtils.htmlEncode(organization) + "<br>" : "";
						if (formattedName != null) {
							header = header + TextUtils.htmlEncode(formattedName);
						} else {
							if (given != null) {
								header = header + TextUtils.htmlEncode(given);
							}
							if (family != null) {
								header = header + " " + TextUtils.htmlEncode(family);
							}
						}
						if (value != null && !value.equals("")) {
							header = header + "<br>" + TextUtils.htmlEncode(value);
						}
						if (addresses.size() > 0) {
							String poBox = "";
							String street = "";
							String extended = "";
							String postalCode = "";
							String locality = "";
							String region = "";
							String country = "";
							// Each component is overwritten by every address that has it, so with
							// several addresses the later ones win part by part.
							for (Address address : addresses) {
								if (address.getPoBox() != null) {
									poBox = TextUtils.htmlEncode(address.getPoBox());
								}
								if (address.getStreetAddress() != null) {
									street = TextUtils.htmlEncode(address.getStreetAddress());
								}
								if (address.getExtendedAddress() != null) {
									extended = "<br>" + TextUtils.htmlEncode(address.getExtendedAddress());
								}
								if (address.getPostalCode() != null) {
									postalCode = "<br>" + TextUtils.htmlEncode(address.getPostalCode());
								}
								if (address.getLocality() != null) {
									locality = "<br>" + TextUtils.htmlEncode(address.getLocality());
								}
								if (address.getRegion() != null) {
									region = "<br>" + TextUtils.htmlEncode(address.getRegion());
								}
								if (address.getCountry() != null) {
									country = "<br>" + TextUtils.htmlEncode(address.getCountry());
								}
							}
							// Street and PO box run together; the other parts each start on a new
							// line.
							String fullAddress = poBox + street + extended + postalCode + locality + region + country;
							if (!fullAddress.equals("")) {
								sb.append(fullAddress);
							}
						}
						if (telephoneNumbers.size() > 0) {
							for (Telephone telephone : telephoneNumbers) {
								// A line break goes before an entry only when something is already
								// in the body, so the body never starts with a blank line.
								if (!sb.toString().equals("") && !telephone.getText().equals("")) {
									sb.append("<br>");
								}
								// Numbers with no type get the "Phone:" label and a call link;
								// typed numbers must be WORK, CELL or HOME to get a link.
								if (telephone.getParameters().getType() != null) {
									if (TelephoneTypes.hasType(telephone, "WORK") && !telephone.getText().equals("")) {
										sb.append("<b>Work:</b> ");
									} else if (TelephoneTypes.hasType(telephone, "CELL") && !telephone.getText().equals("")) {
										sb.append("<b>Phone:</b> ");
									} else if (TelephoneTypes.hasType(telephone, "HOME") && !telephone.getText().equals("")) {
										sb.append("<b>Home:</b> ");
									} else {
										// Fax numbers are shown as plain text without a call link
										if (TelephoneTypes.hasType(telephone, "FAX") && !telephone.getText().equals("")) {
											sb.append("<b>Fax:</b> ");
											sb.append(TextUtils.htmlEncode(telephone.getText()));
										}
										// Skips the call link for fax numbers and for typed
										// numbers matching none of the known types, so those are
										// dropped.
										continue;
									}
								} else {
									sb.append("<b>Phone:</b> ");
								}
								sb.append("<a href='tel:");
								sb.append(TextUtils.htmlEncode(telephone.getText()));
								sb.append("'>");
								sb.append(TextUtils.htmlEncode(telephone.getText()));
								sb.append("</a>");
							}
						}
						if (emails.size() > 0) {
							for (Email email : emails) {
								if (!sb.toString().equals("") && !email.getValue().equals("")) {
									sb.append("<br>");
								}
								// Typed addresses containing INTERNET get "Email:", exactly HOME
								// gets "Email perso.:", others get "Email:"; empty values are
								// skipped in every case.
								if (email.getParameters().getType() != null) {
									if (!email.getParameters().getType().contains("INTERNET") || email.getValue().equals("")) {
										if (email.getParameters().getType().equals("HOME") && !email.getValue().equals("")) {
											sb.append("<b>Email perso.:</b> ");
										} else {
											if (email.getValue().equals("")) {
												continue;
											}
											sb.append("<b>Email:</b> ");
										}
									} else {
										sb.append("<b>Email:</b> ");
									}
								} else {
									if (email.getValue().equals("")) {
										continue;
									}
									sb.append("<b>Email:</b> ");
								}
								sb.append("<a href='mailto:");
								sb.append(TextUtils.htmlEncode(email.getValue()));
								sb.append("'>");
								sb.append(TextUtils.htmlEncode(email.getValue()));
								sb.append("</a>");
							}
						}
						if (url != null && url.getValue() != null && !url.getValue().equals("")) {
							if (!sb.toString().equals("")) {
								sb.append("<br>");
							}
							// Only values starting with "http" become links; others are shown as
							// escaped text.
							boolean startsWith = url.getValue().startsWith("http");
							sb.append("<b>Website:</b> ");
							if (startsWith) {
								sb.append("<a href='");
								sb.append(TextUtils.htmlEncode(url.getValue()));
								sb.append("'>");
								sb.append(TextUtils.htmlEncode(url.getValue()));
								sb.append("</a>");
							} else {
								sb.append(TextUtils.htmlEncode(url.getValue()));
							}
						}
						if (note != null && note.getValue() != null) {
							if (!sb.toString().equals("")) {
								sb.append("<br>");
							}
							sb.append("<b>Note:</b> ");
							sb.append(TextUtils.htmlEncode(note.getValue()));
						}
						// The header and body are always joined by a line break, even when the
						// body is empty.
						this.txtResult.setText(Html.fromHtml(header + "<br>" + sb));
					}
				} else if (i == 10) {
					this.resultType.setText(getString(R.string.location));
					this.btnAction.setText(getString(R.string.action_map));
					this.btnAction.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_open_map, null), null, null);
				}
			} else {
				this.resultType.setText(R.string.barcode);
				this.btnAction.setVisibility(View.GONE);
				// EAN, UPC and CODE formats get the shopping search button; only EAN and UPC go on
				// to the country lookup.
				if (format.startsWith("EAN") || format.startsWith("UPC") || format.startsWith("CODE")) {
					this.btnAmz.setVisibility(View.VISIBLE);
					if (!format.startsWith("CODE")) {
						// The first three characters of the code are passed to the lookup; an
						// empty result skips both the label prefix and the online lookups.
						String country = IntentUtils.lookupCountryFlag(getResources(), this.resultText.substring(0, 3));
						if (!country.equals("")) {
							// The country prefix is added to the format label only for codes
							// longer than 8 characters.
							if (this.resultText.length() > 8) {
								this.codeFormat.setText(country + " | " + format.replace("_", " "));
							}
							// A lookup result ending in "ISBN" starts a book lookup; any other
							// non-empty result starts a product lookup. The callbacks get this
							// activity.
							if (country.endsWith("ISBN")) {
								IntentUtils.lookupBookByIsbn(this, this.resultText, new HistoryBookCallback(this));
							} else {
								IntentUtils.lookupProductByBarcode(this, this.resultText, new HistoryFoodCallback(this));
							}
						}
					}
				}
			}
		}
		// Listeners are attached after parsing, so they see the fields each branch set.
		this.btnCopy.setOnClickListener(new HistoryCopyListener(this));
		this.btnCopySSID.setOnClickListener(new HistoryCopySsidListener(this));
		this.btnCopyPSW.setOnClickListener(new HistoryCopyPasswordListener(this));
		this.btnSearch.setOnClickListener(new HistoryWebSearchListener(this));
		this.btnAmz.setOnClickListener(new HistoryAmazonSearchListener(this));
		this.btnShare.setOnClickListener(new HistoryShareListener(this));
		this.favIcon.setOnCheckedChangeListener(new FavoriteCheckListener(this));
		this.codeIcon.setOnClickListener(new HistoryOpenCodeListener(this));
		this.backBtn.setOnClickListener(new HistoryBackListener(this));
		this.btnAction.setOnClickListener(new HistoryActionListener(this));
		this.buttonSearchBook.setOnClickListener(new HistoryPreviewListener(this));
		this.buttonSearchFood.setOnClickListener(new HistoryFoodLookupListener(this));
		// The root view is handed to the ad code, which places the native ad into this screen.
		final View rootView = findViewById(android.R.id.content).getRootView();
		if (this.ADStatus.equals("false")) {
			AdManager m = AdManager.getInstance(this.activity);
			final HistoryItemActivity targetActivity = this.activity;
			// The singleton's own remove-ads value must also be "false", on top of this activity's
			// preference check.
			if (m.removeAdsValue.equals("false")) {
				// A native ad already held by the singleton is shown again instead of starting a
				// new request.
				if (m.nativeAdResult == null) {
					AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(m.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					adLoaderBuilder.forNativeAd(new NativeAdLoadListener(m, targetActivity, rootView));
					VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
					// The builder's muted flag is set before the options object is built from it,
					// so loaded video ads start muted.
					videoOptionsBuilder.startMuted = true;
					VideoOptions videoSettings = new VideoOptions(videoOptionsBuilder);
					try {
						adLoaderBuilder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsParcel(videoSettings), false, 0, 0, false));
					} catch (RemoteException e) {
						AdLogger.logError("Failed to specify native ad options", e);
					}
					// Load failures go to HistoryAdFailureListener; successful loads go to
					// NativeAdLoadListener, which gets the singleton, this activity and the root
					// view.
					adLoaderBuilder.withAdListener(new HistoryAdFailureListener());
					AdLoader adLoader = adLoaderBuilder.build();
					AdRequest.Builder requestBuilder = new AdRequest.Builder();
					adLoader.loadAd(new AdRequest(requestBuilder));
				} else {
					m.showNativeAdResult(targetActivity, rootView);
				}
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only on first creation.
		this.preferences.edit().putBoolean("showOpenAppAd", true).apply();
		AdManager.getInstance(this).loadBannerAd((LinearLayout) findViewById(R.id.adViewLayout));
		// A new interstitial is requested only when the singleton holds none, so repeated resumes
		// do not stack requests.
		if (AdManager.getInstance(this).interstitialAd == null) {
			AdManager.getInstance(this).loadInterstitialAd();
		}
	}

	@Override
	public final void onBackPressed() {
		// The interstitial is asked for before the back navigation runs.
		AdManager.getInstance(this).showInterstitialAd();
		super.onBackPressed();
	}
}
