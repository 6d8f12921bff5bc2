/*
 * Shows a student's daily routine for a stored date as a list, fetched from the server's
 * Daily_Routine endpoint. onCreateView reads the class, section, student detail and date from the
 * app's private SharedPreferences. If ConnectionDetector reports a network, it starts
 * asyncDailyRoutine with those four values; otherwise it only shows a toast. The task clears the
 * shared arrModeldalytimetable list and shows a progress dialog. It then posts the values on a
 * background thread and replaces the list with what ParseData.getdelaytimetabledaysTHREE returns.
 * Back on the main thread it dismisses the dialog, binds an Adapter_days_dellytimetablethree, and
 * shows the no-data label when the list is empty.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetablethree;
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

public class DalyTimeTablethreeDatefragment extends Fragment {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Filled in onCreate from the activity's default display; getActivity() is non-null there
     * because onCreate runs after the fragment is attached.
     */
    public int screenWidth, screenHeight;

    PreferenceUtils pref;

    /**
     * Shared by the task's callbacks: it is cleared in onPreExecute, replaced by the parsed list
     * in doInBackground, and read in onPostExecute for the adapter and the empty check.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<ModelDaysAdapter>();
    ListView list;
    String sectionid, Studentdetailid, classid, Selectedatedelitimetable;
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
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        // Each key falls back to an empty string, so a missing value is still sent, as an empty
        // parameter, rather than stopping the request.
        sectionid = preferences.getString("StudentSectionid", "");
        Studentdetailid = preferences.getString("Studentdetailid", "");
        classid = preferences.getString("Studentclassid", "");
        Selectedatedelitimetable = preferences.getString("Selectedatedelitimetable", "");
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list = (ListView) rootView.findViewById(R.id.list);
        // Without a network the list is never bound and the no-data label keeps whatever
        // visibility the layout gives it.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncDailyRoutine asyncDailyRoutine = new asyncDailyRoutine();
            asyncDailyRoutine.execute(classid, sectionid, Studentdetailid, Selectedatedelitimetable);

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }

    /**
     * Connects with a 10-second connect timeout and counts only HTTP 200 as success; any
     * IOException yields false. The result is also stored in internetflag.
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

        @Override
        protected void onPreExecute() {
            // Cleared first so that, if doInBackground throws before replacing the field,
            // onPostExecute sees an empty list and shows the no-data label.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading..");

        }


        @Override
        protected String doInBackground(String... arg0) {
            try {

                ServiceHandler serviceClient = new ServiceHandler();
                String url = pref.getBaseUrl() + "Daily_Routine";

                ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // Arguments are read by position and must match the execute call in onCreateView:
                // class, section, student detail, date.
                nameValuePair.add(new BasicNameValuePair("class_id", arg0[0]));
                nameValuePair.add(new BasicNameValuePair("section_id", arg0[1]));
                nameValuePair.add(new BasicNameValuePair("student_details_id", arg0[2]));
                nameValuePair.add(new BasicNameValuePair("date", arg0[3]));

                String json_string = serviceClient.makeServiceCallString(url, 2, nameValuePair);
                Log.d("BasicNameValuePair", nameValuePair + "");
                Log.d("Norecord", json_string);
                ParseData data_Obj = new ParseData();
                // Replaces the field with a new list instead of adding to the cleared one.
                arrModeldalytimetable = data_Obj.getdelaytimetabledaysTHREE(json_string);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute ignores this value and reads arrModeldalytimetable instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pDialog.dismiss();

            // Binding is skipped if the fragment was detached while the request ran, since the
            // adapter needs the activity as its context.
            if (getActivity() != null) {
                Adapter_days_dellytimetablethree adapter = new Adapter_days_dellytimetablethree(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }

            // This is the only place the label's visibility changes, and it is only ever made
            // visible. For example, a request that throws leaves zero rows, so the label appears.
            if (!notEmpty(arrModeldalytimetable)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);


            }

        }
    }
}
