/*
 * Loads one student's marksheet for the graph view and binds it to a list. onCreateView reads the
 * student's class, section and detail ids from shared preferences. If a network is available it
 * starts asyncMarksheetservies; otherwise it only shows a toast. The task posts those ids to the
 * Marksheet endpoint off the main thread and has ParseData turn the reply into exam-name and
 * subject lists held in the fragment's fields. Back on the main thread it hands the subject list
 * to Adapter_Marksheet_graph and shows the no-data label when the exam-name list is empty.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Marksheet_graph;
import demo.f1coders.schoolbell.Model.Model_Exam_Names;
import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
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

public class MarkSheet_Result_Graph extends Fragment {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    PreferenceUtils pref;
    ArrayList<Model_Exam_Names> arrModle_Exam_Names_list;
    ArrayList<Model_exam_Subject_List> arrModle_Exam_Subject_list;
    ListView list;
    /**
     * Student identifiers read from shared preferences in onCreateView; each is an empty string
     * when its key is absent and is sent unchanged as a request parameter.
     */
    String classid,sectionid,studentdetalisid;
    boolean internetflag;
    TextView Nodatavalibleid;
    public int screenWidth, screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display size in pixels from the default display, read once when the fragment is created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_marksheet_graph, container, false);
        pref = new PreferenceUtils(getActivity());
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        cd = new ConnectionDetector(getActivity());
        // This check only sets isInternetPresent; whether the fetch starts is decided by the
        // static isNetworkAvailable call below.
        isInternetPresent = cd.isConnectingToInternet();
        list = (ListView) rootView.findViewById(R.id.list);

        // This local SharedPreferences hides the PreferenceUtils field of the same name only
        // inside this method; the background task still reads the base URL from the field.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        studentdetalisid = pref.getString("Studentdetailid", "");

        // With no network the fetch never starts, so the list stays empty and the no-data label
        // keeps the visibility the layout gives it.
        if (ConnectionDetector.isNetworkAvailable(getActivity())){

            asyncMarksheetservies AsyncMarksheetservies = new asyncMarksheetservies();
            AsyncMarksheetservies.execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Builds a throwaway instance that is never attached to an activity, only to call its instance
     * method.
     */
    public static void method() {
        MarkSheet_Result_Graph d = new MarkSheet_Result_Graph();
        d.nonstaticmethod();

    }

    public void nonstaticmethod() {
        Log.d("Marlowe>>","Marlowe");
    }

    /**
     * Opens a blocking HTTP connection with a 10-second connect timeout and counts only status 200
     * as success; any IOException yields false. The result is also stored in internetflag.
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
     * A null argument throws NullPointerException rather than returning false.
     */
    public boolean notEmpty(ArrayList arrayList) {
        return !arrayList.isEmpty();
    }

    class asyncMarksheetservies extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            // The lists are created on the main thread before the background step, so
            // onPostExecute gets empty lists rather than nulls if the request throws before the
            // parsers assign them.
            arrModle_Exam_Names_list = new ArrayList<>();
            arrModle_Exam_Subject_list = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                arrModle_Exam_Names_list.clear();
                arrModle_Exam_Subject_list.clear();

                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Marksheet";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));

                // 2 selects a POST request
                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                Log.d("jsonresult3233>>>", jsonresult);

                ParseData data = new ParseData();
                // Both parsers read the same response text; if one throws, the catch leaves any
                // list not yet assigned as the empty one from onPreExecute.
                arrModle_Exam_Names_list = data.getMarksheetExamNamegrap(jsonresult);
                arrModle_Exam_Subject_list = data.getMarksheetSubjectListgrp(jsonresult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; results reach onPostExecute through the fragment's
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // The fragment may be detached by the time the reply arrives, so the adapter is built
            // only while an activity is still present.
            if (getActivity()!=null){
                Adapter_Marksheet_graph adapter = new Adapter_Marksheet_graph(getActivity(), R.layout.row_survey,arrModle_Exam_Subject_list,arrModle_Exam_Subject_list);
                list.setAdapter(adapter);
            }

            // Emptiness is judged by the exam-name list, so a failed request or a reply with no
            // exams shows the no-data label; nothing here hides it again.
            if (notEmpty(arrModle_Exam_Names_list)) {

            } else {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }

        }
    }

}
