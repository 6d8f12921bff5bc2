/*
 * Loads a student's all-round report comments and recommendations from the server into a ListView
 * that ends with an "End of Report" footer. onCreateView reads the class, section, student detail,
 * parent and student ids from shared preferences. When the network check passes, it runs
 * asyncComments with these ids in that order, and doInBackground maps them by position onto the
 * request parameters. The task shares arrModle_Comments with the fragment: onPreExecute resets it,
 * doInBackground replaces it with the parsed reply, and onPostExecute binds it and shows the
 * no-data text when it is empty.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Over_All_report;
import demo.f1coders.schoolbell.Model.model_All_round_Over_All_Comment_And_Reports;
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

public class Over_All_Comments_and_Recomendation extends Fragment {

    ListView list;

    ConnectionDetector cd;

    Boolean isInternetPresent = false;


    ArrayList<model_All_round_Over_All_Comment_And_Reports> arrModle_Comments;
    TextView Nodatavalibleid;
    String classid,sectionid,studentdetalisid,Studentid,parentid;

    boolean internetflag;

    public int screenWidth;
    public int screenHeight;
    PreferenceUtils pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.over_all_comments_and_recomendation, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();
        list = (ListView) rootView.findViewById(R.id.EXTRA_CURRICULAR_Id);
        Nodatavalibleid=(TextView) rootView.findViewById(R.id.Nodatavalibleid);

        Context context = getActivity().getApplicationContext();
        // This local SharedPreferences hides the PreferenceUtils field named pref inside this
        // method only; the task still builds its URL from the field. Missing keys give empty
        // strings.
        SharedPreferences pref = context.getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref.getString("Studentclassid","");
        sectionid = pref.getString("StudentSectionid","");
        studentdetalisid=pref.getString("Studentdetailid","");
        Studentid=pref.getString("Studentid","");
        parentid=pref.getString("parentid","");


        // The footer is inflated against the list for its layout params but not attached;
        // addFooterView with isSelectable false makes it a non-clickable last row.
        ViewGroup footer = (ViewGroup)inflater.inflate(R.layout.footer_commen,list, false);
        list.addFooterView( footer, null, false );
        TextView footerText=(TextView) rootView.findViewById(R.id.footertextid);
        footerText.setText("End of Report");

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncComments asyncComments = new asyncComments();
            // The argument order (class, section, student detail, parent, student) must match the
            // indices read in doInBackground.
            asyncComments.execute(classid,sectionid,studentdetalisid,parentid,Studentid);
        }
        else {
            // With no network no task runs, so the list keeps no adapter and the no-data text is
            // left as the layout defines it.
            Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }
    class asyncComments extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Starting from an empty list lets onPostExecute show the no-data text, rather than
            // fail, when doInBackground throws before assigning.
            arrModle_Comments=new ArrayList<model_All_round_Over_All_Comment_And_Reports>();

        }


        @Override
        protected String doInBackground(String... strings) {


            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String jsonResult = "";

                // The report endpoint is the stored base URL with "All_round_report" appended.
                String URL_report =pref.getBaseUrl()+"All_round_report";
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

                // strings[0] through strings[4] follow the order given to execute(), so reordering
                // either side sends ids under the wrong parameter names.
                params.add(new BasicNameValuePair("class_id", strings[0]));
                params.add(new BasicNameValuePair("section_id",strings[1]));
                params.add(new BasicNameValuePair("student_details_id",strings[2]));
                params.add(new BasicNameValuePair("parent_id",strings[3]));
                params.add(new BasicNameValuePair("student_id",strings[4]));

                jsonResult = serviceHandler.makeServiceCallString(URL_report, 2, params);
                System.out.print("jsonresult" + jsonResult);
                ParseData parseData= new ParseData();
                // Any failure in the call or the parse is caught below, leaving the list created
                // in onPreExecute.
                arrModle_Comments = parseData.allroundgetarrcommentandRecomentation(jsonResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is always null; onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();


            // getActivity() is null once the fragment is detached, in which case the adapter is
            // not created.
            if(getActivity() != null){

                Adapter_Over_All_report adapter = new Adapter_Over_All_report(getActivity(), R.layout.row_extra_curricular_activity, arrModle_Comments);
                list.setAdapter(adapter);

            }
            // An empty list, for example after a failed request, makes the no-data text visible;
            // nothing here hides it again.
            if(!notEmpty(arrModle_Comments)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }

        }

    }
    /**
     * Returns true when the list has at least one element; a null argument throws
     * NullPointerException.
     */
    public boolean notEmpty(ArrayList a){
        return !a.isEmpty();
    }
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
