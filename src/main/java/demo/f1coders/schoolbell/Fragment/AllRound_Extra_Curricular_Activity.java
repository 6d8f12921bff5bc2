/*
 * Lists a student's extra-curricular activities, using the same "All_round_report" service and the
 * same five stored ids as the basic-information screen. onCreateView reads the ids from shared
 * preferences and, when a network is available, starts asyncExtracurricular. That task resets the
 * shared list, then fetches and parses the response off the main thread into
 * Model_all_round_report_extra_activity items. It then shows a failure toast, the empty-state text
 * view, or a ListView filled through Adapter_AllRound_Extra_Curricular_Activity.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_AllRound_Extra_Curricular_Activity;
import demo.f1coders.schoolbell.Model.Model_all_round_report_extra_activity;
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

public class AllRound_Extra_Curricular_Activity extends Fragment {
    ListView list;

    String classid, sectionid, studentdetalisid,Studentid,parentid;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Replaced with an empty list at the start of each run and then by the parser's result;
     * onPostExecute reads it to choose between the empty view and the adapter.
     */
    ArrayList<Model_all_round_report_extra_activity> arrModle_Extra_curricular;
    PreferenceUtils pref;
    /**
     * Made visible only when a run succeeds with zero activities.
     */
    TextView participationid;
    public int screenWidth, screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.allround_extra_curricular_activity, container, false);

        pref = new PreferenceUtils(getActivity());

        list = (ListView) rootView.findViewById(R.id.EXTRA_CURRICULAR_Id);
        participationid = (TextView) rootView.findViewById(R.id.participationid);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // This local hides the PreferenceUtils field for the rest of the method; the task still
        // reads the field for the base URL.
        SharedPreferences pref = getActivity().getApplicationContext().
                getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);

        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        studentdetalisid = pref.getString("Studentdetailid", "");
        Studentid = pref.getString("Studentid", "");
        parentid = pref.getString("parentid", "");

        // Without a network only a toast appears, and neither the list nor the empty-state view
        // changes.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncExtracurricular asyncExtracurricular = new asyncExtracurricular();
            // doInBackground reads params[0] to params[4] in this order: class, section,
            // student-detail, parent and student id.
            asyncExtracurricular.execute(classid, sectionid, studentdetalisid,parentid,Studentid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }
    boolean internetflag;
    /**
     * The same blocking reachability probe as on the basic-information screen: a 10-second connect
     * timeout, success only on HTTP 200, and false on any IOException. The result is also stored
     * in internetflag.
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
    class asyncExtracurricular extends AsyncTask<String, Integer, String> {
        /**
         * Each run creates its own dialog in onPreExecute, so overlapping runs do not share one
         * dialog.
         */
        ProgressDialog dialog;
        /**
         * Set only by the catch in doInBackground; a run that parses an empty list leaves it
         * false.
         */
        boolean failed;

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Starting with an empty list means a request that throws before the assignment below
            // shows no rows; onPostExecute then reports the failure.
            arrModle_Extra_curricular = new ArrayList<>();
        }

        @Override

        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "All_round_report";
                System.out.println("Alexxxxxxxxxxxxxx"+pref.getBaseUrl() +"..............All_round_report-----"+url);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                nameValuePairs.add(new BasicNameValuePair("parent_id", params[3]));
                nameValuePairs.add(new BasicNameValuePair("student_id", params[4]));


                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                System.out.print("jsonresult"+jsonresult);
                ParseData parseData = new ParseData();
                // If the request or parser throws before this assignment, the empty list from
                // onPreExecute is kept.
                arrModle_Extra_curricular = parseData.allroundgetarrExtracurricular(jsonresult);
            } catch (Exception e){
                e.printStackTrace();
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Once the activity has ended its windows are gone, and dismiss() then throws.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // The fragment may have been detached while the request ran; getActivity() is then
            // null and nothing is shown.
            if (getActivity() != null){
                // Failure is checked before size, so a failed run, whose list is still empty,
                // shows the toast and not the empty-state text.
                if (failed) {
                    Toast.makeText(getActivity(), "something wrong please try later...", Toast.LENGTH_LONG).show();
                } else if (arrModle_Extra_curricular.size() == 0){

                    participationid.setVisibility(View.VISIBLE);
                } else {
                    // A new adapter is built on every successful run; the adapter inflates each
                    // row from row_extra_curricular_activity.
                    Adapter_AllRound_Extra_Curricular_Activity Adapter_Extra_curricular = new Adapter_AllRound_Extra_Curricular_Activity(getActivity(), R.layout.row_extra_curricular_activity, arrModle_Extra_curricular);
                    list.setAdapter(Adapter_Extra_curricular);
                }

            }

        }
    }
}
