/*
 * Shows a student's daily routine for a stored date as a list, fetched from the server's
 * Daily_Routine endpoint. onCreateView reads the class, section, student detail and date from the
 * app's private SharedPreferences. If a network is available, it passes them to asyncDailyRoutine;
 * if not, it shows a toast. The task empties the shared arrModeldalytimetable list and shows a
 * progress dialog. It posts the values on a background thread and swaps in the list returned by
 * ParseData.getdelaytimetabledaysONE. On the main thread it dismisses the dialog, binds an
 * Adapter_days_dellytimetable, and makes the no-data label visible when no rows came back.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetable;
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

public class DalytimetableoneDatafragment extends Fragment {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Measured in onCreate from the activity's default display; onCreate runs after attachment, so
     * getActivity() is available there.
     */
    public int screenWidth, screenHeight;

    PreferenceUtils pref;

    /**
     * Shared state for the task: cleared in onPreExecute, replaced in doInBackground, and read in
     * onPostExecute for both the adapter and the empty check.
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
        Nodatavalibleid=(TextView) rootView.findViewById(R.id.Nodatavalibleid);
        // Absent keys default to empty strings, which are then sent as the request's parameter
        // values.
        sectionid=preferences.getString("StudentSectionid","");
        Studentdetailid=preferences.getString("Studentdetailid","");
        classid=preferences.getString("Studentclassid","");
        Selectedatedelitimetable=preferences.getString("Selectedatedelitimetable","");


        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list = (ListView) rootView.findViewById(R.id.list);

        // When this check fails, no request starts, the list gets no adapter, and the no-data
        // label keeps the layout's visibility.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                asyncDailyRoutine asyncDailyRoutine = new asyncDailyRoutine();
                // The parameters must stay in the order doInBackground reads them: class, section,
                // student detail, date. sectionid holds the "StudentSectionid" value and is sent
                // as section_id.
                asyncDailyRoutine.execute(classid,sectionid,Studentdetailid,Selectedatedelitimetable);

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }

    /**
     * Returns true only for an HTTP 200 response within a 10-second connect timeout; an
     * IOException gives false. The result is copied into internetflag.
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
            // Emptied first so that a request that throws before the field is replaced leaves zero
            // rows, which makes onPostExecute show the no-data label.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Not cancelable, so the dialog remains until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading..");

        }


        @Override
        protected String doInBackground(String... arg0) {
            try {

                ServiceHandler serviceClient = new ServiceHandler();
                String url = pref.getBaseUrl()+"Daily_Routine";

                ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // The positions here match the order used by the execute call in onCreateView.
                nameValuePair.add(new BasicNameValuePair("class_id", arg0[0]));
                nameValuePair.add(new BasicNameValuePair("section_id", arg0[1]));
                nameValuePair.add(new BasicNameValuePair("student_details_id", arg0[2]));
                nameValuePair.add(new BasicNameValuePair("date", arg0[3]));

                String json_string = serviceClient.makeServiceCallString(url, 2, nameValuePair);
                Log.d("BasicNameValuePair", nameValuePair + "");
                Log.d("Norecord", json_string);
                ParseData data_Obj = new ParseData();
                // Replaces the field with a new list rather than appending to the cleared one.
                arrModeldalytimetable = data_Obj.getdelaytimetabledaysONE(json_string);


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

            // Binding is skipped if the fragment was detached during the request, since the
            // adapter needs the activity.
            if (getActivity() != null) {
                Adapter_days_dellytimetable adapter = new Adapter_days_dellytimetable(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }

            // This is the only place the label's visibility changes, and it is only ever made
            // visible. For example, an exception in doInBackground leaves an empty list, so the
            // label appears.
            if (!notEmpty(arrModeldalytimetable)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);


            }

        }
    }
}
