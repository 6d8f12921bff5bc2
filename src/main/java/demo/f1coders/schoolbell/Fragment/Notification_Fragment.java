/*
 * Shows the signed-in student's name, class, section and photo from shared preferences, and fills
 * a list with that student's notifications fetched from the server. onCreateView reads the stored
 * student detail id and passes it to two background tasks. One posts it to the
 * update-notification-status endpoint and only logs the status it gets back. The other posts it to
 * the notification endpoint, parses the reply into model rows and binds them to the ListView on
 * the main thread. That list task shares arrModelnotificationlist and progress_dialog with the
 * fragment: onPreExecute creates both, doInBackground replaces the list, and onPostExecute
 * dismisses the dialog and builds the adapter.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.sutdent_profile_Activity;
import demo.f1coders.schoolbell.Adapter.Adapter_Notification;
import demo.f1coders.schoolbell.Model.Model_Notification_list;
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

public class Notification_Fragment extends Fragment {


    ImageView Student_image_Id;
    TextView Student_Name_Id,Class_Id;
    ListView notification_list;
    String studentprofileimages,Studentdetailid;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ArrayList<Model_Notification_list> arrModelnotificationlist;
    ProgressDialog progress_dialog;

    boolean internetflag;
    Dialog dialog;

    public int screenWidth;
    public int screenHeight;
    PreferenceUtils pref;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.notofication_fragment, container, false);
        Student_image_Id=(ImageView) v.findViewById(R.id.Student_image_Id);
        Student_Name_Id=(TextView) v.findViewById(R.id.Student_Name_Id);
        Class_Id=(TextView)  v.findViewById(R.id.Class_Id);
        notification_list=(ListView)  v.findViewById(R.id.notification_list);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        pref = new PreferenceUtils(getActivity());


        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // This local SharedPreferences hides the PreferenceUtils field of the same name only
        // inside this method; the async tasks still reach the field for the base URL. Every key
        // read here falls back to an empty string when absent.
        SharedPreferences pref= getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Student_Name_Id.setText(""+pref.getString("studentname","")+"");
        // With class "5" and section "B" stored, the label reads "class  5 (B) "; with neither
        // stored it reads "class   () ".
        Class_Id.setText("class  "+pref.getString("Studentclass","")+" ("+pref.getString("Studentsection","")+") "+"");
        studentprofileimages=pref.getString("Studentprofileimages","");
        Studentdetailid=pref.getString("Studentdetailid","");

        // Reset the unread notification status on the server
        if(ConnectionDetector.isNetworkAvailable(getActivity())){
            // The status reset runs only when the network check passes, while the list load below
            // is started either way.
            NotificationCounter asyncUpdate=new NotificationCounter();
            asyncUpdate.execute(Studentdetailid);
        }
        else
        {
            Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
        }
        // Image loading is skipped when the stored value is empty or the text "null". In that case
        // the layout's own image stays.
        if(!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null"))
        {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(Student_image_Id);// image loader//
        }
        // Tapping the photo opens the student profile screen; this listener is set whether or not
        // a photo was loaded.
        Student_image_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),sutdent_profile_Activity.class);
                startActivity(i);
            }
        });
        // If the request or the parse throws, the exception is caught in doInBackground and the
        // adapter receives the empty list made in onPreExecute.
        asyncnotificationList asyncnotificationList=new asyncnotificationList();
        asyncnotificationList.execute(Studentdetailid);

        return v;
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

    class asyncnotificationList extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it.
            progress_dialog = new ProgressDialog(getActivity());
            progress_dialog.show();
            progress_dialog.setMessage("Loading");
            progress_dialog.setCancelable(false);
            // A fresh empty list per run means the adapter never gets null when doInBackground
            // fails before assigning.
            arrModelnotificationlist=new ArrayList<>();


        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler serviceHandler= new ServiceHandler();
                String jsonResult="";
                // The endpoint is the base URL from PreferenceUtils with "Notification" appended.
                String URL_notification=pref.getBaseUrl()+"Notification";
                ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
                // strings[0] is the student detail id passed to execute(), possibly an empty
                // string when none was stored.
                param.add(new BasicNameValuePair("student_details_id",strings[0]));
                jsonResult=serviceHandler.makeServiceCallString(URL_notification, 2, param);
                Log.d("NotificationAudio",jsonResult);
                ParseData parseData= new ParseData();
                // The parsed list replaces the field on the background thread; it is read again
                // only in onPostExecute, after this method returns.
                arrModelnotificationlist = parseData.getarrnotificationList(jsonResult);

            }catch (Exception e){
                e.printStackTrace();

        }

            // The result is always null; onPostExecute does not use it.
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // getActivity() is null once the fragment has been detached, so a reply arriving after
            // that skips all UI work.
            if(getActivity()!=null){
                if(progress_dialog.isShowing() || progress_dialog!=null){
                    progress_dialog.dismiss();
                }

                Adapter_Notification Adapter_Notification = new Adapter_Notification(getActivity(), R.layout.row_notification, arrModelnotificationlist);
                notification_list.setAdapter(Adapter_Notification);
            }

        }
    }
    /**
     * Sends the student detail id to the notification status endpoint and reads back the status
     * the server returns; nothing in the UI changes with the result.
     */
    class NotificationCounter extends AsyncTask<String,Integer,String>{

        /**
         * Keeps its empty start value when the request or the JSON parse fails, so the log then
         * shows an empty status.
         */
        String flag="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler serviceHandler= new ServiceHandler();
                String jsonResult="";
                String URL_Updatenotification=pref.getBaseUrl()+"Update_notification_status";
                ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("student_details_id",strings[0]));
                jsonResult=serviceHandler.makeServiceCallString(URL_Updatenotification, 2, param);
                // The reply must be a JSON object holding a "Data" object with a "status" string;
                // a missing key or non-JSON text throws, is caught below, and leaves flag
                // unchanged.
                JSONObject jobj= new JSONObject(jsonResult);
                JSONObject jData=jobj.getJSONObject("Data");
                flag=jData.getString("status");

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("Updatenotification>>>",flag);

        }
    }

}
