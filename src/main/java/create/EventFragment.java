/*
 * Collects an event's title, location, start and end, and once a title is entered passes them in a
 * Bundle to CodeFragment through the host CreateActivity. start and end are Calendars made with
 * the fragment, so both begin at its creation time; onCreateView sets end one hour after start and
 * shows both. Each time label opens a date picker and then a time picker that write into its own
 * Calendar, so the times shown are the same objects that get encoded.
 */
package create;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ads.IntentUtils;
import app.qrcode.create.CodeFragment;
import bundles.BundleFactory;
import inputs.BundleFiller;

/**
 * Event form; only the title is required. Start and end default to now and one hour later.
 */
public class EventFragment extends Fragment {

    public EditText titleInput, locationInput;
    public TextView startText, endText;
    /**
     * Picked values stay in these fields for as long as the fragment lives.
     */
    public Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
    public CreateActivity activity;
    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host is a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        Button generateBnt = view.findViewById(R.id.generateBtn);
        titleInput = view.findViewById(R.id.titleText);
        locationInput = view.findViewById(R.id.locationText);
        startText = view.findViewById(R.id.startText);
        endText = view.findViewById(R.id.endText);

        titleInput.requestFocus();

        // Runs on every view creation, so a recreated view puts end back to start plus one hour
        // even after end was picked.
        end.setTimeInMillis(start.getTimeInMillis() + DateUtils.HOUR_IN_MILLIS);
        showTime(startText, start);
        showTime(endText, end);
        startText.setOnClickListener(v -> pickTime(startText, start));
        endText.setOnClickListener(v -> pickTime(endText, end));

        generateBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is checked; location and the times are taken as they stand.
                if(!titleInput.getText().toString().equals("")) {
                    Bundle b = BundleFactory.create("type", "Event");

                    BundleFiller.putText(titleInput, b, "title");
                    BundleFiller.putText(locationInput, b, "loc");
                    // CodeFragment writes these as DTSTART and DTEND.
                    SimpleDateFormat eventFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
                    b.putString("start", eventFormat.format(start.getTime()));
                    b.putString("end", eventFormat.format(end.getTime()));

                    // The Bundle then holds type, title, loc, start and end, the keys
                    // CodeFragment.buildContent reads for "Event".
                    activity.showFragment(CodeFragment.newInstance(b), "CODE_FRAGMENT");
                }
                else IntentUtils.showToast(context, getString(R.string.title_required));
            }
        });
        return view;
    }

    public static void showTime(TextView view, Calendar time) {
        // MEDIUM date and SHORT time in the device locale, for display only; the encoded form
        // comes from eventFormat.
        view.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(time.getTime()));
    }

    /**
     * Picks the date, then the time, into the given calendar.
     */
    public final void pickTime(TextView view, Calendar time) {
        // Month is zero-based both from the picker and in Calendar.set, so it passes through
        // unchanged.
        new DatePickerDialog(context, (picker, year, month, day) -> {
            // Keeps the hour and minute, which the time picker then preselects; seconds are never
            // changed by the pickers.
            time.set(year, month, day);
            // The final true shows a 24-hour clock.
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                time.set(Calendar.HOUR_OF_DAY, hour);
                time.set(Calendar.MINUTE, minute);
                showTime(view, time);
            }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)).show();
    }
}
