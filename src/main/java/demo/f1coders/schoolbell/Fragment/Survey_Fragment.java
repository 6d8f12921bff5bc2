/*
 * Shows a list of surveys for the student whose parent, class and section ids are kept in shared
 * preferences. onCreateView binds the views and reads those ids. Each onResume then, if the
 * network check passes, starts asyncSurvey. That task posts the ids to the Survey endpoint, parses
 * the JSON reply into arrModle_Survey and hands the list to an adapter on the main thread. The
 * shared list field carries the result from the background step to onPostExecute, which also
 * switches the empty-data label.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_servey_List;
import demo.f1coders.schoolbell.Model.Model_servey_list;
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

public class Survey_Fragment extends Fragment {
    /**
     * Screen size in pixels from the default display, filled in onCreateView.
     */
    public int screenWidth, screenHeight;
    PreferenceUtils pref;
    ListView list;
    /**
     * Rebuilt empty in onPreExecute and replaced by the parsed list in doInBackground, so a failed
     * request leaves it empty rather than holding the previous load.
     */
    ArrayList<Model_servey_list> arrModle_Survey;
    ConnectionDetector cd;
    /**
     * Set once in onCreateView; onResume makes its own network check each time instead of reading
     * this.
     */
    Boolean isInternetPresent = false;
    boolean internetflag;
    /**
     * Each falls back to an empty string when its key is not stored, and is sent in the request
     * exactly as read.
     */
    String parentid, classid, sectionid;
    TextView Nodatavalibleid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.survey_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        Nodatavalibleid = v.findViewById(R.id.Nodatavalibleid);
        list = v.findViewById(R.id.Servey_List_Id);

        // Read here so the ids are already set by the time onResume, which follows onCreateView,
        // builds the request.
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        parentid = sp.getString("parentid", "");
        classid = sp.getString("Studentclassid", "");
        sectionid = sp.getString("StudentSectionid", "");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("TAG", "onResume");
            if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                asyncSurvey asyncSurvey = new asyncSurvey();
                asyncSurvey.execute();
            } else {
                Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread, in that order; the String result is always null and is not read.
     */
    class asyncSurvey extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // With cancel disabled the back key cannot close the dialog, so it stays until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            arrModle_Survey = new ArrayList<>();
        }

        protected String doInBackground(String... strings) {

            try {
                ServiceHandler sh = new ServiceHandler();
                // The endpoint is the stored base URL followed by Survey, and the three ids go as
                // form name-value pairs.
                String url = pref.getBaseUrl() + "Survey";
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("parent_id", parentid));
                params.add(new BasicNameValuePair("class_id", classid));
                params.add(new BasicNameValuePair("section_id", sectionid));
                // 2 selects a POST request
                String jsonresult = sh.makeServiceCallString(url, 2, params);
                Log.d("serveypaeamtest", "" + params);
                System.out.print("jsonresult" + jsonresult);
                ParseData parseData = new ParseData();
                // If the call or the parse throws, this assignment is skipped and the empty list
                // from onPreExecute stays in place.
                arrModle_Survey = parseData.getarrserveylist(jsonresult);

            } catch (Exception e) {
                e.printStackTrace();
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
            // getActivity() is null once the fragment is detached, and the adapter needs a
            // Context, so the list is left unchanged in that case.
            if (getActivity() != null) {
                Adapter_servey_List adapter = new Adapter_servey_List(getActivity(), R.layout.row_survey, arrModle_Survey);
                list.setAdapter(adapter);
            }
            // An empty result shows the label, and a later non-empty one hides it again.
            if (notEmpty(arrModle_Survey)) {
                Nodatavalibleid.setVisibility(View.GONE);
            } else {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Makes a blocking HTTP request and returns true only for a 200 response; Android does not
     * allow network work on the main thread, so this must run in the background. The 10 second
     * timeout bounds only the connect step, and any IOException yields false. The result is also
     * stored in internetflag.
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

    /**
     * True when the list holds at least one item; for example, a parse that yields three surveys
     * gives true and hides the label.
     */
    public boolean notEmpty(ArrayList a) {
        return (!a.isEmpty());
    }
}
