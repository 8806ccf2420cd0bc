/*
 * Binds saved scan-history strings to the rows of a RecyclerView. Each entry string is split into
 * fields. Its text is shown as HTML, then its date and favorite star are set. An icon and tint are
 * then picked from the barcode format or, for QR codes, from the number returned by
 * IntentUtils.detectContentType. Several of those content types also replace the row text with a
 * short summary parsed from the content. Each holder attaches click and long-click handlers that
 * reach the adapter's public listener field, which is assigned from outside; long clicks do
 * nothing while it is null.
 */
package history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirerel.qrcodescanner.R;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.io.chain.ChainingTextStringParser;
import ezvcard.property.Telephone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import parsers.EventParser;

import contacts.TelephoneTypes;

import events.CalendarEvent;

import androidx.core.view.ViewCompat;

import ads.IntentUtils;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Used only to look up tint colors from resources while binding.
     */
    public Context context;
    /**
     * The constructor keeps the passed list itself, not a copy, so the caller's changes to it
     * appear in the rows after a RecyclerView notify call.
     */
    public ArrayList<String> items;
    /**
     * Nothing in this adapter assigns it; both item click handlers read it through the holder.
     */
    public HistoryListener listener;

    public HistoryAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up the row's views once per inflated row and wires the row container's click and
     * long-click handlers.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, read by the item click listeners
        final HistoryAdapter adapter = HistoryAdapter.this;
        public final TextView dateView;
        public final FloatingActionButton actionButton;
        public final TextView resultView;
        public final ImageView favButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.resultView = itemView.findViewById(R.id.result);
            this.dateView = itemView.findViewById(R.id.hist_date);
            this.actionButton = itemView.findViewById(R.id.actionIcon);
            this.favButton = itemView.findViewById(R.id.favIcon);
            LinearLayout histItemLay = itemView.findViewById(R.id.hist_item);
            histItemLay.setOnClickListener(new ItemClickListener(this));
            histItemLay.setOnLongClickListener(new ItemLongClickListener(this));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while still using
        // the parent's layout params.
        return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(HistoryViewHolder historyViewHolder, int i) {
        // Entry layout: result-;-timestamp-;-favorite-;-format
        String[] resultEntry = this.items.get(i).split("-;-");
        // String.split drops trailing empty fields, so "abc-;-0-;-true" gives three fields. The
        // date stays blank for "0", the star shows, and the format falls back to QR_CODE. A bare
        // "abc" gives a single field.
        String result = resultEntry[0];
        // This is the default when the fourth field is absent or empty; only this value leads into
        // the content-type switch below.
        String str = "QR_CODE";
        boolean fav = false;
        if (resultEntry.length > 3 && !resultEntry[3].equals("")) {
            str = resultEntry[3];
        }
        // The text is rendered as HTML first, and some content cases below replace it with a plain
        // summary. FROM_HTML_MODE_LEGACY is used on API 24 and up, where the one-argument form is
        // deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            historyViewHolder.resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            historyViewHolder.resultView.setText(Html.fromHtml(result));
        }
        // Both branches set the text, so a recycled holder never keeps the previous row's date; a
        // stored "0" also counts as no date.
        if (resultEntry.length <= 1 || resultEntry[1].equals("") || resultEntry[1].equals("0")) {
            historyViewHolder.dateView.setText("");
        } else {
            // The millisecond value is shown in the device locale as day/month/year and
            // hours:minutes on the 24-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(resultEntry[1]));
            historyViewHolder.dateView.setText(sdf.format(cal.getTime()));
        }
        if (resultEntry.length > 2 && Boolean.parseBoolean(resultEntry[2])) {
            fav = true;
        }
        // Set on every bind in both directions because holders are recycled; INVISIBLE keeps the
        // star's space in the layout.
        historyViewHolder.favButton.setVisibility(fav ? View.VISIBLE : View.INVISIBLE);

        if (str.equals("QR_CODE")) {
            // Every case sets the action icon and its tint. Cases 3, 4, 7, 8 and 9, and case 6
            // when a vCard parses, also replace the row text; cases 1, 2, 5, 10 and any other
            // value keep the HTML text.
            switch (IntentUtils.detectContentType(result)) {
                case 1:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_website);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.blue)));
                    return;
                case 2:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_youtube);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.youtube)));
                    return;
                case 3:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_phone);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.vert)));
                    // For example, "tel:123" is shown as "123"; without that prefix the HTML text
                    // stays.
                    if (result.startsWith("tel:")) {
                        historyViewHolder.resultView.setText(result.substring(4));
                        return;
                    }
                    return;
                case 4:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_email);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.gmail)));

                    String address;
                    // For "MATMSG:TO:a@b;SUB:x;;" the text before the first semicolon loses its
                    // ten-character prefix, giving "a@b".
                    if (result.startsWith("MATMSG:TO:")) {
                        String[] matmsgFields = result.split(";");
                        address = matmsgFields[0].substring(10);
                    } else {
                        // Otherwise the part before any question mark loses its first seven
                        // characters, so "mailto:a@b?subject=x" gives "a@b".
                        String[] mailtoParts = result.split("\\?");
                        address = mailtoParts[0].substring(7);
                    }
                    historyViewHolder.resultView.setText("E-mail to: " + address);

                    return;
                case 5:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_text);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.gris)));
                    return;
                case 6:
                    String contactsResult;
                    String phoneRes = "";
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_contact);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.vert2)));
                    // Only the first vCard in the content is used; if none parses, the row keeps
                    // its HTML text.
                    ChainingTextStringParser parser = Ezvcard.parse(result);
                    VCard vcard = parser.first();
                    if (vcard == null) {
                        return;
                    }
                    String fullName = null;
                    if (vcard.getFormattedName() != null) {
                        fullName = vcard.getFormattedName().getValue();
                    }
                    String familyName = null;
                    if (vcard.getStructuredName() != null) {
                        familyName = vcard.getStructuredName().getFamily();
                    }
                    String firstName = null;
                    if (vcard.getStructuredName() != null) {
                        firstName = vcard.getStructuredName().getGiven();
                    }
                    List<Telephone> telephones = vcard.getTelephoneNumbers();
                    String title = null;
                    if (vcard.getTitles().size() > 0) {
                        title = vcard.getTitles().get(0).getValue();
                    }
                    // The formatted name wins. Otherwise the given and family names are joined by
                    // a space, so "Ann" and "Lee" give "Ann Lee", and a family name alone gets a
                    // leading space.
                    if (fullName != null) {
                        contactsResult = "" + fullName;
                    } else {
                        contactsResult = "";
                        if (firstName != null) {
                            contactsResult = contactsResult + firstName;
                        }
                        if (familyName != null) {
                            contactsResult = contactsResult + " " + familyName;
                        }
                    }
                    if (!(title == null || title.equals(""))) {
                        contactsResult = contactsResult + "\n" + title;
                    }
                    // phoneRes2 accumulates the labelled numbers, phoneRes holds the prefix for
                    // the current number and, after the loop, the whole list; with no numbers
                    // phoneRes stays empty.
                    if (telephones.size() > 0) {

                        String phoneRes2 = "";

                        // A newline goes before each non-empty number once something has been
                        // added. Typed numbers are labelled Work, Phone (for CELL), Home or Fax,
                        // checked in that order. A typed number with empty text or with none of
                        // those types is skipped, and an untyped number is labelled Phone. For
                        // example, a CELL 123 and an untyped 456 give "Phone:123\nPhone:456".
                        for (Telephone telephone : telephones) {
                            if (!(phoneRes2.equals("") || telephone.getText().equals(""))) {
                                phoneRes2 = phoneRes2 + "\n";
                            }
                            if (telephone.getParameters().getType() != null) {
                                if (TelephoneTypes.hasType(telephone, "WORK") && !telephone.getText().equals("")) {
                                    phoneRes = phoneRes2 + "Work:";
                                } else if (!TelephoneTypes.hasType(telephone, "CELL") || telephone.getText().equals("")) {
                                    if (TelephoneTypes.hasType(telephone, "HOME") && !telephone.getText().equals("")) {
                                        phoneRes = phoneRes2 + "Home:";
                                    } else if (TelephoneTypes.hasType(telephone, "FAX") && !telephone.getText().equals("")) {
                                        phoneRes = phoneRes2 + "Fax:";
                                    } else {
                                        continue;
                                    }
                                } else {
                                    phoneRes = phoneRes2 + "Phone:";
                                }
                            } else {
                                phoneRes = phoneRes2 + "Phone:";
                            }
                            phoneRes2 = phoneRes + telephone.getText();
                        }
                        phoneRes = phoneRes2;
                    }
                    // The text always joins "Contact: ", the name block, a newline and the
                    // numbers, even when either part is empty.
                    historyViewHolder.resultView.setText("Contact: " + contactsResult + "\n" + phoneRes);
                    return;
                case 7:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_sms);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.colorPrimary)));

                    // Shows the second colon-separated field, for example "SMSTO:123:hi" shows
                    // "123", and "SMSTO:" an empty one.
                    String[] smsFields = result.split(":", -1);
                    historyViewHolder.resultView.setText("SMS to: " + smsFields[1]);
                    return;
                case 8:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_wifi);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.colorPrimaryDark)));
                    // The last matching field wins. "WIFI:S:Home;T:WPA;P:x;;" yields "Home" from
                    // its first field, and a later field starting "S:" would override it. The
                    // length checks ignore prefixes with nothing after them, which leaves the SSID
                    // empty if no field qualifies.
                    String[] wifiFields = result.split(";");
                    String ssid = "";
                    for (String field : wifiFields) {
                        if (field.length() > 7 && field.startsWith("WIFI:S:")) {
                            ssid = field.substring(7);
                        }
                        if (field.length() > 2 && field.startsWith("S:")) {
                            ssid = field.substring(2);
                        }
                    }
                    historyViewHolder.resultView.setText("Wireless SSID: " + ssid);
                    return;
                case 9:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_event);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.move)));
                    // Only the event title is shown; with no title the row text becomes empty.
                    CalendarEvent evt = EventParser.parse(result);
                    String evtDescr = "";
                    if (!(evt.title == null || evt.title.equals(""))) {
                        evtDescr = evtDescr + "Event: " + evt.title;
                    }
                    historyViewHolder.resultView.setText(evtDescr);
                    return;
                case 10:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_location);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.rouge)));
                    return;
                default:
                    historyViewHolder.actionButton.setImageResource(R.drawable.ic_text);
                    ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.gris)));
                    return;
            }
        } else {
            // Any format other than QR_CODE gets the barcode icon and keeps its HTML text.
            historyViewHolder.actionButton.setImageResource(R.drawable.ic_barcode);
            ViewCompat.setBackgroundTintList(historyViewHolder.actionButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.colorPrimaryDark)));
        }
    }

    /**
     * Has no methods. The click handlers cast it to screens.HistoryListener to reach the fragment.
     */
    public interface HistoryListener {}
}
