/*
 * Shows a student's daily in and out times for one month on a calendar screen. When the view is
 * built it binds the widgets, fetches the shown month's attendance rows from a web service, and
 * once the reply arrives fills the detail panel for today. Scrolling to another month fetches that
 * month's rows without selecting a day. Tapping a day looks up its row in the shared list by a
 * yyyy-MM-dd key and fills the panel from it. Replies are appended to one list that is never
 * cleared, so lookups see every month fetched so far, and the first stored row for a date wins.
 */
package demo.f1coders.schoolbell.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import demo.f1coders.schoolbell.Adapter.CalendarAdapter;
import demo.f1coders.schoolbell.Model.ModelStudentInOut;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudentInOutFragment extends Fragment {
    private static final String TAG = "MainActivity";

    LinearLayout schoolInLayout,schoolOutLayout,schoolBusInLayout,schoolBusOutLayout,thumbOutLayout,thumbInLayout,studentStatusLayout;
    TextView txtSchoolInTime,txtSchoolOutTime,txtSchoolBusInTime,txtSchoolBusOutTime,
             txtHomeBusInTime,txtHomeBusOutTime,txtStudentStatus,txtThumbIn,txtThumbOut;

    CalendarAdapter adapter;

    TextView monthtitle;
    ImageView imgPrev,imgNext;
    PreferenceUtils pref;
    private CompactCalendarView compactCalendarView;
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Two-digit month number, so March becomes "03"; this is the month text sent to the web
     * service.
     */
    private SimpleDateFormat dateFormatForMonth1 = new SimpleDateFormat("MM", Locale.getDefault());
    /**
     * Has no locale argument, so it uses the device default; it gives the year sent when the month
     * changes and for the second startup request.
     */
    SimpleDateFormat formatNowYear = new SimpleDateFormat("yyyy");
    private boolean shouldShow = false;

    /**
     * Holds the attendance rows from every successful reply, appended in arrival order;
     * getPosition searches it, and both display paths index into it with the position found.
     */
    ArrayList<ModelStudentInOut.ModelStudentInOutMonthlytAttendance> list=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_studen_in_out, container, false);
        // Must be created before the first callWS below, which reads the student detail id from it
        // to build the request.
        pref=new PreferenceUtils(getActivity());
        compactCalendarView = (CompactCalendarView) rootView.findViewById(R.id.compactcalendar_view);
        monthtitle = (TextView) rootView.findViewById(R.id.monthtitle);
        txtSchoolInTime=(TextView)rootView.findViewById(R.id.txtSchoolInTime);
        txtSchoolOutTime=(TextView)rootView.findViewById(R.id.txtSchoolOutTime);
        txtSchoolBusInTime=(TextView)rootView.findViewById(R.id.txtSchoolBusInTime);
        txtSchoolBusOutTime=(TextView)rootView.findViewById(R.id.txtSchoolBusOutTime);
        txtHomeBusInTime=(TextView)rootView.findViewById(R.id.txtHomeBusInTime);
        txtHomeBusOutTime=(TextView)rootView.findViewById(R.id.txtHomeBusOutTime);
        txtStudentStatus=(TextView)rootView.findViewById(R.id.txtStudentStatus);
        txtThumbIn=(TextView)rootView.findViewById(R.id.txtThumbInTime);
        txtThumbOut=(TextView)rootView.findViewById(R.id.txtThumbOutTime);
        studentStatusLayout=(LinearLayout)rootView.findViewById(R.id.studentStatusLayout);

        imgPrev=(ImageView)rootView.findViewById(R.id.imgPrev);
        imgNext=(ImageView)rootView.findViewById(R.id.imgNext);

        schoolInLayout=(LinearLayout)rootView.findViewById(R.id.schoolInLayout);
        schoolOutLayout=(LinearLayout)rootView.findViewById(R.id.schoolOutLayout);
        schoolBusInLayout=(LinearLayout)rootView.findViewById(R.id.schoolBusInLayout);
        schoolBusOutLayout=(LinearLayout)rootView.findViewById(R.id.schoolBusOutLayout);
        thumbOutLayout=(LinearLayout)rootView.findViewById(R.id.thumbOutLayout);
        thumbInLayout=(LinearLayout)rootView.findViewById(R.id.thumbInLayout);

        compactCalendarView.setUseThreeLetterAbbreviation(false);
        // defining first day of week
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // The title and the month sent below both come from the first day of the calendar's shown
        // month, while the year on the next line comes from the system clock.
        monthtitle.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        String mnth=dateFormatForMonth1.format(compactCalendarView.getFirstDayOfCurrentMonth());
        int year=Calendar.getInstance().get(Calendar.YEAR);

        // Passing today's date makes the success callback fill the detail panel for today once the
        // month's rows arrive; until then the panel stays unchanged.
        callWS(""+mnth,""+year,new Date());

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(final Date dateClicked) {
                monthtitle.setText(dateFormatForMonth.format(dateClicked));
                // Formats a date in the specified format.
                String fDate = new SimpleDateFormat("yyyy-MM-dd").format(dateClicked);
                // Gives -1 when no stored row has this date, for example a day in a month whose
                // reply has not arrived yet or whose request failed.
                int position=getPosition(fDate);

                if(list!=null)
                {
                    // With rows present but no match for the tapped day, nothing on screen changes
                    // and the previous day's values stay visible.
                    if(list.size()>0)
                    {
                        // The position check guards the list.get calls below; a null holiday flag
                        // also skips the display.
                        if (position >= 0 && list.get(position).getIs_holiday()!= null) {
                            // Only the exact string "0" counts as a working day; any other
                            // non-null value takes the holiday branch.
                            if(list.get(position).getIs_holiday().equals("0")) {
                                // working day
                                thumbInLayout.setVisibility(View.VISIBLE);
                                thumbOutLayout.setVisibility(View.VISIBLE);

                                // Each field falls back to "-" when null; the _2 times fill the
                                // school in/out and home bus rows, and the _1 bus times fill the
                                // school bus rows.
                                if (list.get(position).getSchool_in_time_2()!= null) {
                                    txtSchoolInTime.setText(list.get(position).getSchool_in_time_2());

                                } else {
                                    txtSchoolInTime.setText("-");
                                }
                                if (list.get(position).getSchool_out_time_2()!= null) {
                                    txtSchoolOutTime.setText(list.get(position).getSchool_out_time_2());

                                } else {
                                    txtSchoolOutTime.setText("-");
                                }
                                if (list.get(position).getBus_in_time_2()!= null) {
                                    txtHomeBusInTime.setText(list.get(position).getBus_in_time_2());

                                } else {
                                    txtHomeBusInTime.setText("-");
                                }
                                if (list.get(position).getBus_out_time_2()!= null) {
                                    txtHomeBusOutTime.setText(list.get(position).getBus_out_time_2());

                                } else {
                                    txtHomeBusOutTime.setText("-");
                                }
                                if (list.get(position).getBus_in_time_1()!= null) {
                                    txtSchoolBusInTime.setText(list.get(position).getBus_in_time_1());

                                } else {
                                    txtSchoolBusInTime.setText("-");
                                }
                                if (list.get(position).getBus_out_time_1()!= null) {
                                    txtSchoolBusOutTime.setText(list.get(position).getBus_out_time_1());

                                } else {
                                    txtSchoolBusOutTime.setText("-");
                                }
                                if (list.get(position).getAttendance_status()!= null) {
                                    txtStudentStatus.setText(list.get(position).getAttendance_status());

                                } else {
                                    txtStudentStatus.setText("-");
                                }
                                // The after-lunch thumb time goes to the thumb-out row, and the
                                // before-lunch time goes to the thumb-in row.
                                if (list.get(position).getSchool_thumb_after_lunch()!= null) {
                                    txtThumbOut.setText(list.get(position).getSchool_thumb_after_lunch());

                                } else {
                                    txtThumbOut.setText("-");
                                }
                                if (list.get(position).getSchool_thumb_before_lunch()!= null) {
                                    txtThumbIn.setText(list.get(position).getSchool_thumb_before_lunch());

                                } else {
                                    txtThumbIn.setText("-");
                                }

                                // The working-day color is set after all the texts, and the
                                // holiday branch sets a different color, so the panel background
                                // follows whichever branch ran last.
                                studentStatusLayout.setBackgroundColor(Color.parseColor("#007F30"));

                            }
                            else
                            {
                                // holiday
                                txtSchoolInTime.setText("-");
                                txtSchoolOutTime.setText("-");
                                txtHomeBusInTime.setText("-");
                                txtHomeBusOutTime.setText("-");
                                txtSchoolBusInTime.setText("-");
                                txtSchoolBusOutTime.setText("-");
                                txtThumbIn.setText("-");
                                txtThumbOut.setText("-");

                                // For holidays the status shows "H" in place of the server's
                                // attendance status.
                                txtStudentStatus.setText("H");
                                studentStatusLayout.setBackgroundColor(Color.parseColor("#FF8F00"));

                            }

                        }
                    }
                    else
                    {
                        // An empty list means no reply has added rows yet, for example while the
                        // first request is still pending.
                        Toast.makeText(getActivity(), "Data not available right now!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // The year comes from the new month's first day, so scrolling from December into
                // January sends the following year.
                monthtitle.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                String mnth=dateFormatForMonth1.format(firstDayOfNewMonth);
                String currentYear=formatNowYear.format(firstDayOfNewMonth);


                // No date is passed, so the new month's rows are appended but the panel keeps
                // showing the last selected day.
                callWS(""+mnth,""+currentYear,null);
            }
        });

        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrows move the calendar one month back or forward.
                compactCalendarView.showPreviousMonth();
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalendarView.showNextMonth();
            }
        });



        Date date = new Date();
        // Format the date in the specified format
        String currentYear=formatNowYear.format(date);


        // The month again comes from the calendar's shown month, and the year from today's date.
        String newmnth=dateFormatForMonth1.format(compactCalendarView.getFirstDayOfCurrentMonth());
        // This is a second request for the startup month, this time without a date; both replies
        // append their rows, and because getPosition stops at the first match, whichever reply
        // arrives first supplies the rows that lookups find.
        callWS(newmnth,""+currentYear,null);


        return rootView;
    }

    /**
     * Fetches one month of attendance for the stored student and appends it to list; month and
     * year are sent as strings, for example "03" and a four-digit year. When date is non-null, the
     * matching row, if any, is shown in the detail panel once the reply arrives; null only loads
     * data.
     */
    public void callWS(String month,String year,final Date date)
    {


        // The progress indicator is hidden first thing in both callbacks, so it is dismissed
        // whether the request succeeds or fails.
        Utilities.showProgress("Please wait",getActivity());
        WSApi api = APIService.createServiceForInOut(WSApi.class,getActivity());
        api.getInOutData("" + month, "" + year, pref.getStudentDetailId(), new Callback<ModelStudentInOut>() {
            @Override
            public void success(ModelStudentInOut modelStudentInOut, Response response) {
                Utilities.hideProgress();
                // Only a status of exactly "Success" adds rows; any other status leaves the list
                // and the screen unchanged.
                if (modelStudentInOut.getStatus().equals("Success")) {

                    // Appended without clearing, so rows from earlier months and repeated requests
                    // stay in the list.
                    list.addAll(modelStudentInOut.getData().getMonthly_attendance());

                    if(date!=null) {
                        // Formats a date in the specified format.
                        String fDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        // The date is formatted the same way as in onDayClick, so the key has the
                        // same form that getPosition compares with equals.
                        int position = getPosition(fDate);

                        // Unlike onDayClick, there is no toast for an empty list; a missing row or
                        // a null holiday flag just leaves the panel as it was. The display steps
                        // below match onDayClick field for field, and both must stay in step for a
                        // day to look the same whether it was tapped or loaded.
                        if (position >= 0 && list.get(position).getIs_holiday() != null) {
                            if (list.get(position).getIs_holiday().equals("0")) {
                                // working day
                                thumbInLayout.setVisibility(View.VISIBLE);
                                thumbOutLayout.setVisibility(View.VISIBLE);

                                if (list.get(position).getSchool_in_time_2() != null) {
                                    txtSchoolInTime.setText(list.get(position).getSchool_in_time_2());

                                } else {
                                    txtSchoolInTime.setText("-");
                                }
                                if (list.get(position).getSchool_out_time_2() != null) {
                                    txtSchoolOutTime.setText(list.get(position).getSchool_out_time_2());

                                } else {
                                    txtSchoolOutTime.setText("-");
                                }
                                if (list.get(position).getBus_in_time_2() != null) {
                                    txtHomeBusInTime.setText(list.get(position).getBus_in_time_2());

                                } else {
                                    txtHomeBusInTime.setText("-");
                                }
                                if (list.get(position).getBus_out_time_2() != null) {
                                    txtHomeBusOutTime.setText(list.get(position).getBus_out_time_2());

                                } else {
                                    txtHomeBusOutTime.setText("-");
                                }
                                if (list.get(position).getBus_in_time_1() != null) {
                                    txtSchoolBusInTime.setText(list.get(position).getBus_in_time_1());

                                } else {
                                    txtSchoolBusInTime.setText("-");
                                }
                                if (list.get(position).getBus_out_time_1() != null) {
                                    txtSchoolBusOutTime.setText(list.get(position).getBus_out_time_1());

                                } else {
                                    txtSchoolBusOutTime.setText("-");
                                }
                                if (list.get(position).getAttendance_status() != null) {
                                    txtStudentStatus.setText(list.get(position).getAttendance_status());

                                } else {
                                    txtStudentStatus.setText("-");
                                }
                                if (list.get(position).getSchool_thumb_after_lunch() != null) {
                                    txtThumbOut.setText(list.get(position).getSchool_thumb_after_lunch());

                                } else {
                                    txtThumbOut.setText("-");
                                }
                                if (list.get(position).getSchool_thumb_before_lunch() != null) {
                                    txtThumbIn.setText(list.get(position).getSchool_thumb_before_lunch());

                                } else {
                                    txtThumbIn.setText("-");
                                }

                                studentStatusLayout.setBackgroundColor(Color.parseColor("#007F30"));

                            } else {
                                // holiday
                                txtSchoolInTime.setText("-");
                                txtSchoolOutTime.setText("-");
                                txtHomeBusInTime.setText("-");
                                txtHomeBusOutTime.setText("-");
                                txtSchoolBusInTime.setText("-");
                                txtSchoolBusOutTime.setText("-");
                                txtThumbIn.setText("-");
                                txtThumbOut.setText("-");

                                txtStudentStatus.setText("H");
                                studentStatusLayout.setBackgroundColor(Color.parseColor("#FF8F00"));

                            }

                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list is left as it was and no message is shown, so a later tap on
                // a day of that month finds no row.
                Utilities.hideProgress();
            }
        });

    }



    /**
     * A linear search that returns the index of the first row whose date text equals the argument,
     * or -1 when none does. Callers build the key with yyyy-MM-dd, so only rows whose date text
     * has exactly that form, including zero padding, can match.
     */
    public int getPosition(String date) {
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDate().equals(date)) {
                pos = i;
                return pos;
            }
        }
        return pos;
    }

    /**
     * Parses a full English month name, day and year, and returns the month numbered from 1: a
     * string naming March gives Calendar.MONTH 2, which is returned as 3. Throws ParseException
     * when the text does not fit that pattern.
     */
    private static int getMonth(String date) throws ParseException
    {
        // Locale.ENGLISH makes the month name parse the same regardless of the device language.
        Date d = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int month = cal.get(Calendar.MONTH);
        return month + 1;
    }




}
