/*
 * Fetches the daily routine for the stored class, section, student detail id and selected date and
 * lists it. It inflates the same layout resource as DalyTimeTableSixDatefragment. onCreateView
 * reads the values from shared preferences and starts asyncDailyRoutine when a network is
 * available, or else shows a toast. The task posts the values to the Daily_Routine endpoint and
 * parses the reply with ParseData.getdelaytimetabledaysfive into arrModeldalytimetable.
 * onPostExecute binds that list through Adapter_days_dellytimetablefive, or shows Nodatavalibleid
 * when it is empty.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetablefive;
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

public class DalyTimeTablefiveDatefragment  extends Fragment {

    ListView list;
    String sectionid,Selectedatedelitimetable,classid,Studentdetailid;
    public int screenWidth, screenHeight;
    PreferenceUtils pref;
    /**
     * Set from isConnectingToInternet in onCreateView; the fetch itself is gated by the static
     * isNetworkAvailable check.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    boolean internetflag;
    TextView Nodatavalibleid;
    /**
     * Shared between the UI thread and the task: it is cleared in onPreExecute, reassigned in
     * doInBackground and read in onPostExecute.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen dimensions in pixels, taken from the default display when the fragment is
        // created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref=new PreferenceUtils(getActivity());
        // Request values come from the Config.PREF private file, and a missing key reads as an
        // empty string. They are read on every onCreateView, so a date changed in preferences
        // takes effect the next time the view is built.
        final SharedPreferences prefs = getActivity().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
        sectionid = prefs.getString("StudentSectionid", "");
        Studentdetailid = prefs.getString("Studentdetailid", "");
        classid = prefs.getString("Studentclassid", "");
        Selectedatedelitimetable = prefs.getString("Selectedatedelitimetable", "");

        Nodatavalibleid=(TextView)view.findViewById(R.id.Nodatavalibleid);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list =(ListView)view.findViewById(R.id.list);
        if(ConnectionDetector.isNetworkAvailable(getActivity())) { // check for network
            asyncDailyRoutine asyncDailyRoutine= new asyncDailyRoutine();
            // Argument order must match the indexes read in doInBackground: class, section,
            // student detail, date.
            asyncDailyRoutine.execute(classid, sectionid,Studentdetailid,Selectedatedelitimetable);      // fetch the daily routine from the server
        }
        else
        {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();

        }
        return view;
    }

    //network connection
    public boolean isInternetWorking() {
        // Opens an HTTPS connection with a 10-second connect timeout and counts only a 200
        // response as success. Any IOException is logged and gives false, and the result is copied
        // into internetflag.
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

    /**
     * Precondition: list is non-null, since isEmpty is called on it without a check.
     */
    public boolean notEmpty(ArrayList<?> list){
        return !(list.isEmpty());   // check for list empty
    }


    //Json parsing
    class asyncDailyRoutine extends AsyncTask<String, Integer, String> {

        /**
         * Shown before the request and dismissed after it; setCancelable(false) keeps the user
         * from closing it mid-load.
         */
        ProgressDialog pDialog;

        public void onPreExecute() {
            // Emptied first, so a failed fetch leads to the no-data text rather than to stale
            // rows.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();  // fetches the json data from the server

                // Base URL comes from PreferenceUtils, with Daily_Routine appended.
                String URL = pref.getBaseUrl() + "Daily_Routine";

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); //Add the data in arraylist with nameValue format

                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                nameValuePairs.add(new BasicNameValuePair("date", params[3]));

                String jsonStr = sh.makeServiceCallString(URL, 2, nameValuePairs);
                ParseData parsedata = new ParseData();   // pass the json result to parse json object
                // Assigned before the log calls, so a failure while logging still leaves the
                // parsed rows in place for onPostExecute.
                arrModeldalytimetable = parsedata.getdelaytimetabledaysfive(jsonStr);
                Log.d("BasicNameValuePair", "" + nameValuePairs);
                Log.d("Norecord", jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No result is passed on; onPostExecute works from the field.
            return null;
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Skips binding if the fragment has been detached while the request ran, because the
            // adapter needs the activity; the empty check below still runs.
            if (getActivity() != null) {
                Adapter_days_dellytimetablefive adapter = new Adapter_days_dellytimetablefive(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }
            // Only the empty case acts, so once the no-data text is visible this code does not
            // hide it again.
            if (notEmpty(arrModeldalytimetable)) {
            } else {
                Nodatavalibleid.setVisibility(View.VISIBLE); //if there are no row it wil show the text view
            }
        }
    }
}
