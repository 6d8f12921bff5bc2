/*
 * Loads the student's extra-curricular activities from the server and shows them in a list, or a
 * no-data message when nothing comes back. onCreateView reads the class, section and student ids
 * from shared preferences and starts asyncExtracurricular if a network is available. The task
 * shows a blocking progress dialog and posts those ids in the background. It parses the reply into
 * arrModle_Extra_curricular, then on the UI thread either binds that list to
 * Adapter_Extra_curricular or reveals the no-data text.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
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

import demo.f1coders.schoolbell.Adapter.Adapter_Extra_curricular;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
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

public class Extra_curricular_Fragment extends Fragment {
    /**
     * Replaced on each run: emptied in onPreExecute, then reassigned from the parsed reply in
     * doInBackground.
     */
    ArrayList<Modle_Extra_curricular>arrModle_Extra_curricular;
    PreferenceUtils pref;
    ListView list;
    public int screenWidth,screenHeight;
    String sectionid;
    String classid,studentdetalisid;
    TextView Nodatavalibleid;
    boolean internetflag;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.extra_curricular_fragment, container, false);
        pref=new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Nodatavalibleid=(TextView)v.findViewById(R.id.Nodatavalibleid);
        list=(ListView)v.findViewById(R.id.EXTRA_CURRICULAR_Id);
        // This local SharedPreferences hides the PreferenceUtils field of the same name only
        // inside this method; doInBackground still reads the field for the base URL. Missing keys
        // come back as empty strings and are sent as such.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        classid =  pref.getString("Studentclassid","");
        sectionid = pref.getString("StudentSectionid","");
        studentdetalisid= pref.getString("Studentdetailid","");
        // Without a network the task never starts, so only a toast is shown and the list and
        // no-data text keep their layout state.
        if(ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncExtracurricular().execute();
        }else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return v;
    }
    /**
     * Returns true only when the hard-coded URL connects within the 10000 ms connect timeout and
     * answers HTTP 200; any IOException yields false. It blocks on the network and also copies the
     * outcome into internetflag.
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
        internetflag= success;
        return success;
    }

    /**
     * Requires a non-null list, because a null argument makes isEmpty throw.
     */
    public boolean notEmpty(ArrayList list) {

        return !list.isEmpty();
    }

    class asyncExtracurricular extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            dialog.setCancelable(false);
            // Resetting here means that if the request or parsing fails in doInBackground,
            // onPostExecute still finds an empty list and shows the no-data text instead of stale
            // rows.
            arrModle_Extra_curricular=new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler=new ServiceHandler();
                String url=pref.getBaseUrl()+"ExtraActivity";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                nameValuePairs.add(new BasicNameValuePair("student_id", studentdetalisid));
                String result= serviceHandler.makeServiceCallString(url,2,nameValuePairs);
                Log.d("Extracarriculara>>>",result);
                ParseData parseData=new ParseData();
                arrModle_Extra_curricular=parseData.getarrExtracurricular(result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value carries nothing; onPostExecute reads the shared list field instead.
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
            // The fragment may have been detached while the request ran, and with no activity
            // there is no context for the adapter, so nothing is updated.
            if(getActivity()!=null){
                if(notEmpty(arrModle_Extra_curricular)){
                    Adapter_Extra_curricular Adapter_Extra_curricular=new Adapter_Extra_curricular(getActivity(),R.layout.row_extra_curricular_activity,arrModle_Extra_curricular);
                    list.setAdapter(Adapter_Extra_curricular);
                }else {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
