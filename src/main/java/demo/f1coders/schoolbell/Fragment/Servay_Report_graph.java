/*
 * Shows a survey report whose survey id is read from shared preferences under "SurveyID".
 * asyncSurveyReport posts that id to View_survey_report. ParseData turns the same response into
 * question and option lists, and the respondent count is read from Data.no_of_respondent.
 * onPostExecute then shows the count and binds both lists through Adapert_Servay_Report_graph. A
 * failure sets a flag that adds an error toast after binding.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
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

import demo.f1coders.schoolbell.Adapter.Adapert_Servay_Report_graph;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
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
import org.json.JSONObject;

public class Servay_Report_graph extends Fragment {

    ListView lvonecardsystemhistory;
    Model_Servey_Question_list modelServeyQuestion;
    ArrayList<Model_Servay_Report_Question> arrModelReportQuestion;
    ArrayList<Model_Servay_Report_Option> arrModeanswar;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    public int screenWidth, screenHeight;
    boolean internetflag;
    PreferenceUtils pref;
    /**
     * NumberOfresponded starts at "0" and keeps that value if the request fails before the count
     * is read.
     */
    String Surveyid, NumberOfresponded = "0";


    TextView NumberOfrespondedid;

    public Servay_Report_graph() {
        arrModelReportQuestion = new ArrayList<Model_Servay_Report_Question>();
        arrModeanswar = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_servay_report_list, container, false);

        lvonecardsystemhistory = (ListView) rootView.findViewById(R.id.lvonecardsystemhistory);
        pref = new PreferenceUtils(getActivity());
        NumberOfrespondedid = (TextView) rootView.findViewById(R.id.NumberOfrespondedid);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);

        // An empty string is sent as survey_id when no survey was stored.
        Surveyid = pref.getString("SurveyID", "");


        // The footer is added as a non-selectable row with no data object, and it goes on before
        // the task's onPostExecute sets the adapter. On older Android versions footers must be
        // added before setAdapter.
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.footer_commen, lvonecardsystemhistory, false);
        lvonecardsystemhistory.addFooterView(footer, null, false);

        // Without a network only the toast appears, leaving the list with just its footer and the
        // count text unset.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncSurveyReport asyncSurveyReport = new asyncSurveyReport();
            asyncSurveyReport.execute();

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }


    /**
     * Runs the report request off the main thread and updates the count text and the list on the
     * main thread afterwards.
     */
    class asyncSurveyReport extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        boolean failed;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                ServiceHandler serviceHandler = new ServiceHandler();

                String url = pref.getBaseUrl() + "View_survey_report";


                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("survey_id", Surveyid));


                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);

                ParseData parseData = new ParseData();
                // Both lists come from the same JSON string; the adapter receives them together.
                arrModelReportQuestion = parseData.getarrvserveyreportquestionlist(json);
                arrModeanswar = parseData.getarrreoprtanswarlist(json);

                JSONObject jObjt = new JSONObject(json);
                JSONObject jObjtData = jObjt.getJSONObject("Data");
                // The count is shown verbatim as a string, with no numeric parsing.
                NumberOfresponded = jObjtData.getString("no_of_respondent");


            } catch (Exception e) {
                e.printStackTrace();
                // Marks the failure so onPostExecute still binds whatever lists are held and then
                // shows an error toast.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pDialog.dismiss();

            // All view updates, including the failure toast, are skipped when the fragment is no
            // longer attached.
            if (getActivity() != null) {
                NumberOfrespondedid.setText("Total Number of Respondent : " + NumberOfresponded);
                Adapert_Servay_Report_graph adapter = new Adapert_Servay_Report_graph(getActivity(), R.layout.row_servey_question_list, arrModelReportQuestion, arrModeanswar);
                lvonecardsystemhistory.setAdapter(adapter);
                if (failed) {
                    Toast.makeText(getActivity(), "something wrong please try later...", Toast.LENGTH_LONG).show();
                }
            }

        }

        /**
         * Blocking check that returns true only on HTTP 200 within a 10-second connect timeout and
         * false on any IOException. It writes the outer fragment's internetflag and must not run
         * on the main thread.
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
    }

}
