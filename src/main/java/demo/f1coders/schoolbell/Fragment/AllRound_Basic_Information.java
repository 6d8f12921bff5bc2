/*
 * Shows a student's basic profile. The admission number and photo come straight from the app's
 * shared preferences, and the registration, family and contact details come from the
 * "All_round_report" service. onCreateView binds the text views and reads the stored class,
 * section, student-detail, parent and student ids. When a network is available, it starts
 * Basicinformation with those ids. That task shows the shared progress dialog, posts the ids on a
 * background thread and copies the parsed values into the fragment's String fields, then writes
 * them into the matching text views back on the main thread.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AllRound_Basic_Information extends Fragment {

    /**
     * Ids read from shared preferences in onCreateView; a missing key gives an empty string, not
     * null, so the request always carries all five pairs.
     */
    String SchoolAdmissionNo, studentprofileimages, classid, sectionid, Studentdetailid, Studentid, parentid;
    TextView School_Admission_Numberid, registrationid, rollnumberid, genderid, dataofbirthid, Bloodgroupid, BussGPSID, addressid, admissiondataid, fathernameid, fatherproffectionid, fatherDofBid,
            Mothernameid, motherproffectionid, motherDofBid, gardennameid, gradentproffectionid, gradentDofBid, parentanniverseryid, generalemailid, generalalternetemailid, generalcontactid, generalaltcontactid,
            adderssid;
    ImageView userprofilepicid;
    /**
     * Written only by doInBackground on the worker thread and read only in onPostExecute. If the
     * request or parsing throws, each keeps what it held before, which is null until a first
     * successful load.
     */
    String registrationidString, rollnumberidString, genderidString, dataofbirthidString, BloodgroupidString, BussGPSIDString, addressidString, admissiondataidString,
            fathernameidString, fatherproffectionidString, fatherDofBidString, MothernameidString, motherproffectionidString, motherDofBidString, gardennameidString,
            gradentproffectionidString, gradentDofBidString, parentanniverseryidString, generalemailidString, generalalternetemailidString, generalcontactidString, generalaltcontactidString,
            adderssidString;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * One dialog per view creation, shared by every Basicinformation run; onPreExecute shows it
     * and onPostExecute dismisses it.
     */
    ProgressDialog dialog;
    /**
     * PreferenceUtils wrapper that doInBackground uses for the base URL; the local
     * SharedPreferences named pref in onCreateView hides it only inside that method.
     */
    PreferenceUtils pref;

    public int screenWidth, screenHeight;
    /**
     * Photo addresses from the last student_info entry, set by doInBackground together with the
     * text fields.
     */
    String studentphoto,fatherphoto,Motherphoto,gardernphoto;
    /**
     * Holds the last result of isInternetWorking.
     */
    boolean internetflag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the fragment is created, so the fragment must already be attached to its
        // activity here; both values are in pixels.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.allround_basic_information, container, false);

        dialog = new ProgressDialog(getActivity());
        pref = new PreferenceUtils(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        School_Admission_Numberid = (TextView) rootView.findViewById(R.id.School_Admission_Numberid);
        userprofilepicid = (ImageView) rootView.findViewById(R.id.userprofilepicid);
        registrationid = (TextView) rootView.findViewById(R.id.registrationid);
        rollnumberid = (TextView) rootView.findViewById(R.id.rollnumberid);
        genderid = (TextView) rootView.findViewById(R.id.genderid);
        dataofbirthid = (TextView) rootView.findViewById(R.id.dataofbirthid);
        Bloodgroupid = (TextView) rootView.findViewById(R.id.Bloodgroupid);
        BussGPSID = (TextView) rootView.findViewById(R.id.BussGPSID);
        addressid = (TextView) rootView.findViewById(R.id.addressid);
        admissiondataid = (TextView) rootView.findViewById(R.id.admissiondataid);
        fathernameid = (TextView) rootView.findViewById(R.id.fathernameid);
        fatherproffectionid = (TextView) rootView.findViewById(R.id.fatherproffectionid);
        fatherDofBid = (TextView) rootView.findViewById(R.id.fatherDofBid);
        Mothernameid = (TextView) rootView.findViewById(R.id.Mothernameid);
        motherproffectionid = (TextView) rootView.findViewById(R.id.motherproffectionid);
        motherDofBid = (TextView) rootView.findViewById(R.id.motherDofBid);
        parentanniverseryid = (TextView) rootView.findViewById(R.id.parentanniverseryid);
        gardennameid = (TextView) rootView.findViewById(R.id.gardennameid);
        gradentproffectionid = (TextView) rootView.findViewById(R.id.gradentproffectionid);
        gradentDofBid = (TextView) rootView.findViewById(R.id.gradentDofBid);
        generalemailid = (TextView) rootView.findViewById(R.id.generalemailid);
        generalalternetemailid = (TextView) rootView.findViewById(R.id.generalalternetemailid);
        generalcontactid = (TextView) rootView.findViewById(R.id.generalcontactid);
        generalaltcontactid = (TextView) rootView.findViewById(R.id.generalaltcontactid);
        adderssid = (TextView) rootView.findViewById(R.id.adderssid);


        // From here to the end of the method this local hides the PreferenceUtils field of the
        // same name, which is still what the task reads.
        SharedPreferences pref = getActivity().getApplicationContext().
                getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);

        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        Studentdetailid = pref.getString("Studentdetailid", "");
        Studentid = pref.getString("Studentid", "");
        parentid = pref.getString("parentid", "");
        SchoolAdmissionNo = pref.getString("SchoolAdmissionNo", "");
        School_Admission_Numberid.setText(SchoolAdmissionNo);
        // Spaces are percent-encoded so the address has no raw spaces, e.g. "img/my photo.jpg"
        // becomes "img/my%20photo.jpg"; every other character is kept as stored.
        studentprofileimages = pref.getString("Studentprofileimages", "").replaceAll(" ", "%20");

        Log.d("Studentdetaliid", Studentdetailid);

        // An empty value or the stored text "null", in any case, means no picture, and the image
        // view keeps its layout content.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            // Picasso loads in the background and shows the profile drawable until the download
            // completes.
            Picasso.get()
                    .load(studentprofileimages)
                    .placeholder(R.drawable.profile)
                    .into(userprofilepicid);
        }

        // Only this static check decides whether to load; without a network a toast is shown and
        // every detail view keeps its layout text.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            Basicinformation Basicinformation = new Basicinformation();
            // The argument order is fixed: doInBackground reads strings[0] to strings[4] as class,
            // section, student-detail, parent and student id.
            Basicinformation.execute(classid, sectionid, Studentdetailid, parentid, Studentid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Opens an HTTP connection to google.com with a 10-second connect timeout and counts only a
     * 200 response as working; any IOException yields false. The call blocks, so on Android it has
     * to run off the main thread. It also stores its result in internetflag.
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
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker.
     * Results pass between them through the fragment's fields rather than the return value, which
     * is always null.
     */
    class Basicinformation extends AsyncTask<String, Integer, String>{
        String flag = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Login in....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler sh = new ServiceHandler();
                // The five ids are sent as form pairs to the endpoint built from the stored base
                // URL.
                String url = pref.getBaseUrl() + "All_round_report";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", strings[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", strings[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", strings[2]));
                nameValuePairs.add(new BasicNameValuePair("parent_id", strings[3]));
                nameValuePairs.add(new BasicNameValuePair("student_id", strings[4]));

                Log.d("nameValuePairs>>", nameValuePairs + "");
                 // Blocks this worker thread until the service replies or fails.
                 String jsonresult = sh.makeServiceCallString(url, 2, nameValuePairs);

                // A malformed body, or a missing Status, Data or student_info key, throws into the
                // catch below, so no field is updated on that run.
                JSONObject jsonObject = new JSONObject(jsonresult);
                Log.d("nameValuePairs>>", jsonObject + "");
                flag = jsonObject.getString("Status");

                JSONObject obj = jsonObject.getJSONObject("Data");
                JSONArray jsonarray = obj.getJSONArray("student_info");
                // Every entry writes the same fields, so the last one wins. With two entries the
                // second one's values are shown; with none, every field keeps its old value.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject objectarray = jsonarray.getJSONObject(i);

                     // A missing key in an entry throws at that call and skips every later
                     // assignment, so the fields can end up partly from this response and partly
                     // from before.
                     registrationidString = objectarray.getString("registration_no");
                     rollnumberidString = objectarray.getString("roll_no");
                     genderidString = objectarray.getString("gender");
                     dataofbirthidString = objectarray.getString("stud_dob");
                     BloodgroupidString = objectarray.getString("blood_group");
                     BussGPSIDString = objectarray.getString("school_bus_tracker_id");
                     addressidString = objectarray.getString("address");
                     admissiondataidString = objectarray.getString("student_admission_date");
                     fathernameidString = objectarray.getString("father_name");
                     fatherproffectionidString = objectarray.getString("father_profession");
                     fatherDofBidString = objectarray.getString("father_dob");
                     MothernameidString = objectarray.getString("mother_name");
                     motherproffectionidString = objectarray.getString("mother_profession");
                     motherDofBidString = objectarray.getString("mother_dob");
                     parentanniverseryidString = objectarray.getString("parent_annivrsory_date");
                     gardennameidString = objectarray.getString("guardian_name");
                     gradentproffectionidString = objectarray.getString("guardian_profession");
                     gradentDofBidString = objectarray.getString("guardian_dob");
                     generalemailidString = objectarray.getString("email_id");
                     generalalternetemailidString = objectarray.getString("alternative_email_id");
                     generalcontactidString = objectarray.getString("contact");
                     generalaltcontactidString = objectarray.getString("alternative_contact");
                     adderssidString = objectarray.getString("parent_address");

                    studentphoto = objectarray.getString("student_photo");
                    fatherphoto = objectarray.getString("father_photo");
                    Motherphoto = objectarray.getString("mother_photo");
                    gardernphoto = objectarray.getString("guardian_photo");
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the views are filled, whether or not the background step succeeded.
            dialog.dismiss();
            registrationid.setText(registrationidString);
            rollnumberid.setText(rollnumberidString);
            genderid.setText(genderidString);
            dataofbirthid.setText(dataofbirthidString);
            Bloodgroupid.setText(BloodgroupidString);
            BussGPSID.setText(BussGPSIDString);
            addressid.setText(addressidString);
            admissiondataid.setText(admissiondataidString);
            fathernameid.setText(fathernameidString);
            fatherproffectionid.setText(fatherproffectionidString);
            fatherDofBid.setText(fatherDofBidString);
            Mothernameid.setText(MothernameidString);
            motherproffectionid.setText(motherproffectionidString);
            motherDofBid.setText(motherDofBidString);
            gardennameid.setText(gardennameidString);
            gradentproffectionid.setText(gradentproffectionidString);
            gradentDofBid.setText(gradentDofBidString);
            parentanniverseryid.setText(parentanniverseryidString);
            generalemailid.setText(generalemailidString);
            generalalternetemailid.setText(generalalternetemailidString);
            generalcontactid.setText(generalcontactidString);
            generalaltcontactid.setText(generalaltcontactidString);
            adderssid.setText(adderssidString);
        }
    }
}
