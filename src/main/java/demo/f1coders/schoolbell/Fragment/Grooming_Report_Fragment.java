/*
 * Shows a student's grooming report: the student's name, class and photo from shared preferences,
 * then a list of dates, each with its grooming criteria. onCreateView reads the stored values and,
 * when a network is available, passes the student detail id to callWS. callWS asks the Retrofit
 * WSApi service for the report. On a "Success" status with at least one entry, it builds two
 * parallel lists, date and groomingData, which Adapter_gromming_list1 binds to the list view. The
 * class also holds asyncGroomingReport, a second path that posts to the "Grooming_report" endpoint
 * and fills the model lists for Adapter_gromming_list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Adapter.Adapter_gromming_list;
import demo.f1coders.schoolbell.Adapter.Adapter_gromming_list1;
import demo.f1coders.schoolbell.Model.ModelGroomingReport;
import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Grooming_Report_Fragment  extends Fragment {
    public int screenWidth;
    public int screenHeight;
    PreferenceUtils pref;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    TextView Nodatavalibleid,Student_Name_Id,Class_Id;
    String studentdetalisid,studentprofileimages;
    ListView Gromminglist;
    /**
     * Both model lists are filled by asyncGroomingReport and only cleared by callWS.
     */
    ArrayList<Model_Gromming_list> arrModel_Gromming_list = new ArrayList<>();
    ArrayList<Model_Gromming_list> arrModel_Gromming_list_new = new ArrayList<>();
    Model_Gromming_list modelModel_Gromming_list;
    ImageView Student_image_Id;
    /**
     * Parallel lists: index i of date belongs to index i of groomingData. Both are cleared
     * together and appended once per report entry, so their lengths match.
     */
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> groomingData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.grooming_report_fragment, container, false);
         cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        pref = new PreferenceUtils(getActivity());
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Nodatavalibleid=(TextView)v.findViewById(R.id.Nodatavalibleid);
        Student_Name_Id=(TextView)v.findViewById(R.id.Student_Name_Id);
        Class_Id=(TextView)v.findViewById(R.id.Class_Id);
        Student_image_Id=(ImageView)v.findViewById(R.id.Student_image_Id);
        // This local SharedPreferences shadows the PreferenceUtils field for the rest of the
        // method; the async task uses the field.
        SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Student_Name_Id.setText("" + pref.getString("studentname",""));
        // For a stored class "5" and section "A", the text is "class  5 (A) ", with two spaces
        // after "class".
        Class_Id.setText("class  "+pref.getString("Studentclass","")+" ("+pref.getString("Studentsection","")+") ");
        studentdetalisid=pref.getString("Studentdetailid","");
        studentprofileimages = pref.getString("Studentprofileimages","");

        Gromminglist=(ListView)v.findViewById(R.id.Gromming_list);
        // An empty value or the literal text "null", in any case, skips loading. Every other
        // stored value goes to Picasso as is.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(Student_image_Id);
        }
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            callWS(studentdetalisid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    public void callWS(String studentdetalisid) {
        // Clearing before the request stops a repeated call from adding to the old rows; the lists
        // are refilled inside the callback.
        arrModel_Gromming_list.clear();
        arrModel_Gromming_list_new.clear();
        date.clear();
        groomingData.clear();
        WSApi service = APIService.createServiceForWS(WSApi.class, getActivity());
        service.getGroomingData(studentdetalisid, new Callback<ModelGroomingReport>() {
            @Override
            public void success(ModelGroomingReport modelGroomingReport, Response response) {
                // The status must equal "Success" exactly, case included. Any other status, or an
                // empty grooming array, leaves the list view and the no-data text as they were.
                if (modelGroomingReport.getStatus().equals("Success")) {
                    if (modelGroomingReport.getData().getGrooming().size() > 0) {


                        // One row per date, with its criteria as a bulleted list
                        for (int i = 0; i < modelGroomingReport.getData().getGrooming().size(); i++) {
                            // A new buffer for each date. For criteria "Nails" and "Uniform" it
                            // yields "*  Nails\n*  Uniform". A date with no criteria gives an
                            // empty string, but it is still added, which keeps the two lists
                            // aligned.
                            StringBuffer sb = new StringBuffer();
                              date.add(modelGroomingReport.getData().getGrooming().get(i).getDate());

                            for (int j = 0; j < modelGroomingReport.getData().getGrooming().get(i).getGrooming_data().size(); j++) {

                                if (j == 0) {
                                    sb.append("*  " + modelGroomingReport.getData().getGrooming().get(i).getGrooming_data().get(j).getGrooming_criteria());
                                } else {
                                    sb.append("\n*  " + modelGroomingReport.getData().getGrooming().get(i).getGrooming_data().get(j).getGrooming_criteria());
                                }
                            }
                            groomingData.add(sb.toString());

                        }



                        // The adapter is built only while the fragment is attached, since it needs
                        // the activity as its context.
                        if (getActivity() != null) {
                            Adapter_gromming_list1 adapter = new Adapter_gromming_list1(getActivity(), date,groomingData);
                            Gromminglist.setAdapter(adapter);
                        }
                    }
                }
            }

            // A failed call shows nothing and leaves the list unchanged.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    boolean internetflag;

    /**
     * Succeeds only on an HTTP 200 reply within the 10 second connect timeout; any IOException
     * gives false, and the result is also kept in internetflag. It does network I/O, so it must
     * run off the main thread.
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
     * True when the list holds at least one element; arr must not be null.
     */
    public boolean notEmpty(ArrayList arr) {
        if (arr.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
    class asyncGroomingReport extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // A non-cancelable dialog cannot be dismissed with the back button while the request
            // runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl()+"Grooming_report";
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                // The id comes from the field set in onCreateView; the execute arguments in
                // strings are not read.
                params.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                String jsonStr = serviceHandler.makeServiceCallString(url, 2, params);
                Log.d("grommingreport>>>>>>>>", "" + jsonStr);
                ParseData parseData = new ParseData();
                // Two parses of the same reply replace both lists. If an exception is thrown
                // first, the previous lists are kept.
                arrModel_Gromming_list =parseData.getarrGromminglist(jsonStr);
                arrModel_Gromming_list_new =parseData.getarrGromminglist_new(jsonStr);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pDialog.dismiss();
            if (getActivity()!= null){
                Adapter_gromming_list adapter = new Adapter_gromming_list(getActivity(), R.layout.row_gromming_list, arrModel_Gromming_list,arrModel_Gromming_list_new);
                Gromminglist.setAdapter(adapter);
            }
            // The no-data text depends only on the first list and is never hidden again once
            // shown.
            if (!notEmpty(arrModel_Gromming_list)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }
}
