/*
 * Shows a student's daily routine for a stored date as a list, loaded from the server's
 * Daily_Routine endpoint. onCreateView reads the class, section, student detail and date from the
 * app's private SharedPreferences. When a network is available, it starts asyncDailyRoutine with
 * those four values; otherwise it shows a toast. The task clears the shared list and shows a
 * progress dialog. In the background it posts the values and replaces the list with
 * ParseData.getdelaytimetabledays output, recording any exception in its failed flag. On the main
 * thread it dismisses the dialog, binds an Adapter_days_dellytimetabletwo, then either toasts the
 * failure or reveals the no-data label for an empty result.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetabletwo;
import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DalyTimeTabletwoDatefragment extends Fragment {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Set in onCreate from the activity's default display; the activity is attached by the time
     * onCreate runs.
     */
    public int screenWidth, screenHeight;

    PreferenceUtils pref;

    /**
     * Written by both the main thread (cleared in onPreExecute) and the background thread
     * (replaced in doInBackground), then read in onPostExecute.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<ModelDaysAdapter>();
    ListView list;
    String sectionid,Studentdetailid,classid,Selectedatedelitimetable;
    TextView Nodatavalibleid;
    boolean internetflag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref = new PreferenceUtils(getActivity());
        SharedPreferences preferences = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);

        // A missing key yields an empty string, and that empty string is sent to the server as the
        // parameter's value.
        sectionid=preferences.getString("StudentSectionid","");
        Studentdetailid=preferences.getString("Studentdetailid","");
        classid=preferences.getString("Studentclassid","");
        Selectedatedelitimetable=preferences.getString("Selectedatedelitimetable","");

        Nodatavalibleid=(TextView) rootView.findViewById(R.id.Nodatavalibleid);



        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list = (ListView) rootView.findViewById(R.id.list);

        // Only this static check gates the request; when it fails, nothing is fetched and the list
        // has no adapter.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncDailyRoutine asyncDailyRoutine = new asyncDailyRoutine();
            asyncDailyRoutine.execute(classid,sectionid,Studentdetailid,Selectedatedelitimetable);

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }

    /**
     * Counts only an HTTP 200 reply as working, with a 10-second connect timeout; any IOException
     * gives false. The outcome is also kept in internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag = success;
        return success;

    }

    public boolean notEmpty(ArrayList list) {
        return !list.isEmpty();
    }



    class asyncDailyRoutine extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        /**
         * Set only in doInBackground's catch block and read in onPostExecute. Each new task
         * instance starts with false, so a new execute begins unflagged.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            // Emptied before the call so that a failed request shows no old rows.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Not cancelable, so only onPostExecute's dismiss removes it.
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading..");

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                ServiceHandler serviceClient = new ServiceHandler();
                String url = pref.getBaseUrl()+"Daily_Routine";

                ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // Read by position, in the same order onCreateView passes them to execute: class,
                // section, student detail, date.
                nameValuePair.add(new BasicNameValuePair("class_id", arg0[0]));
                nameValuePair.add(new BasicNameValuePair("section_id", arg0[1]));
                nameValuePair.add(new BasicNameValuePair("student_details_id", arg0[2]));
                nameValuePair.add(new BasicNameValuePair("date", arg0[3]));
                Log.d("delitimetable",nameValuePair+"");
                String json_string = serviceClient.makeServiceCallString(url, 2, nameValuePair);
                Log.d("BasicNameValuePair", nameValuePair + "");
                Log.d("Norecord", json_string);
                ParseData data_Obj = new ParseData();
                // Replaces the field with the parsed list; if parsing throws, the field keeps the
                // list cleared in onPreExecute.
                arrModeldalytimetable = data_Obj.getdelaytimetabledays(json_string);


            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            // onPostExecute reads the field rather than this value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pDialog.dismiss();

            // Guards against the fragment having been detached during the request, since the
            // adapter is built with the activity.
            if (getActivity() != null) {
                Adapter_days_dellytimetabletwo adapter = new Adapter_days_dellytimetabletwo(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }

            // This is the only place the label's visibility changes; otherwise it keeps the
            // layout's setting. A failed request is reported instead of the label.
            if (failed) {
                // The activity is checked again here; if the fragment was detached, the failure is
                // not reported at all.
                if (getActivity() != null) Toast.makeText(getActivity(), "something wrong please try later...", Toast.LENGTH_LONG).show();
            } else if (!notEmpty(arrModeldalytimetable)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);


            }

        }
    }
}
