/*
 * Sets up a month calendar, then posts the stored student detail id to the Attendance service on
 * an AsyncTask. When the reply arrives, each parsed entry becomes one coloured calendar event that
 * carries its status text. Tapping a day, or the load finishing, calls showDay, which reads the
 * status back from the calendar's events. Because of that, a day's status can be shown only after
 * onPostExecute has added the events.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import demo.f1coders.schoolbell.Model.Model_Attendance;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The student's attendance on a month calendar: each day of Data.attendance is marked in its
 * colour, with "title" as the day ("yyyy-MM-dd") and "status" as the text shown when the day is
 * tapped.
 */
public class Attendance_Fragment extends Fragment {
    PreferenceUtils pref;
    CompactCalendarView compactCalendarView;
    TextView monthtitle, txtStudentStatus, Nodatavalibleid;
    String Studentdetailid;
    /**
     * The background thread writes this field and the UI thread reads it after the task finishes;
     * onPreExecute replaces it before every run.
     */
    ArrayList<Model_Attendance> arrAttendance = new ArrayList<>();
    /**
     * Formats the month header as the short month name and the four-digit year, in the device's
     * locale.
     */
    SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.attendance_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        monthtitle = (TextView) v.findViewById(R.id.monthtitle);
        txtStudentStatus = (TextView) v.findViewById(R.id.txtStudentStatus);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        SharedPreferences sp = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Studentdetailid = sp.getString("Studentdetailid", "");

        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        // Sets the title once for the month shown at start; onMonthScroll keeps it in step
        // afterwards.
        monthtitle.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                showDay(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                monthtitle.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // If no student is stored, Studentdetailid is "" and the request is still sent with
            // that value.
            new asyncAttendance().execute(Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    /**
     * Shows the status of the given day, or "-" when the day has no entry.
     */
    void showDay(Date date) {
        // onPostExecute adds at most one event per entry, but when two entries share a day only
        // events.get(0) is shown.
        List<Event> events = compactCalendarView.getEvents(date);
        txtStudentStatus.setText(events.isEmpty() ? "-" : String.valueOf(events.get(0).getData()));
    }

    class asyncAttendance extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // With a fresh list, a failed run shows no entries left over from an earlier run.
            arrAttendance = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Attendance";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                // Any exception thrown by the call or by parsing leaves the empty list from
                // onPreExecute, so the no-data text appears.
                arrAttendance = new ParseData().getarrAttendance(jsonresult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The dialog is dismissed first, so it closes even if the fragment has already
            // detached.
            if (getActivity() == null) {
                return;
            }
            // The parse gives local midnight of the day, which is the timestamp the calendar uses
            // to place the event on that day.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (Model_Attendance attendance : arrAttendance) {
                // An entry with an unreadable day or colour is left off the calendar.
                try {
                    long day = dayFormat.parse(attendance.getTitle()).getTime();
                    compactCalendarView.addEvent(new Event(Color.parseColor(attendance.getColor()), day, attendance.getStatus()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This checks the number of entries, not the number of events added, so entries that
            // all fail to parse still leave the no-data text hidden.
            if (arrAttendance.isEmpty()) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
            // Shows today's status as soon as the data is in, without the user tapping a day.
            showDay(new Date());
        }
    }
}
