/*
 * Shows the past exam timetable for the student whose class, section and detail ids are read from
 * shared preferences. When a network is available, onCreateView starts two background tasks.
 * asyncPastTimeTable posts to Exam_timetable_past and binds the parsed rows to the list.
 * asyncSorting posts to Exam_list_exam_timetable_past and fills the parallel exam name and id
 * lists. The filter button opens SortingDialog over those lists. Picking an exam sets Sortingflag
 * and selectedExamID and reruns the timetable task, while cancel resets the flag to "0" and reruns
 * it unfiltered, so the task always reads its request parameters from these shared fields.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_current_exam_time_table;
import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class Past_Time_Table_Fragment extends Fragment {
    /**
     * Holds the rows shown in the list. The timetable task clears it before each request and then
     * replaces the reference with the freshly parsed list.
     */
    ArrayList<Model_Corrent_Time_Table_List> arrModelPastTimeTable;
    /**
     * Parallel to examIdList: index i in both lists comes from the same JSON
     * entry. The dialog relies on that pairing.
     */
    ArrayList examNameList = new ArrayList();
    ArrayList examIdList = new ArrayList();
    /**
     * "0" requests all past exams. Any other value also sends selectedExamID as exam_id.
     */
    String Sortingflag = "0";
    Context context;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ListView list;
    Dialog dialog;
    /**
     * Captured once in onCreate and used only to size the filter dialog.
     */
    public int screenWidth, screenHeight;
    boolean internetflag;
    PreferenceUtils pref;

    TextView Nodatavalibleid;
    /**
     * Filled from shared preferences in onCreateView, with an empty string when a key is missing;
     * selectedExamID is set only by a pick in the filter dialog.
     */
    String classid, sectionid, Studentdetailid, selectedExamID;
    ImageButton filterid;


    public Past_Time_Table_Fragment() {
        arrModelPastTimeTable = new ArrayList<Model_Corrent_Time_Table_List>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display size is read before any view exists, so SortingDialog can later scale its
        // window from these values.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.corrent_time_table_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        pref = new PreferenceUtils(getActivity());
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        list = (ListView) rootView.findViewById(R.id.list);
        filterid = (ImageButton) rootView.findViewById(R.id.filterid);
        context = rootView.getContext();


        // This local SharedPreferences shadows the PreferenceUtils field of the same name only
        // inside this method; the background tasks still use the field to build their URLs.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        Studentdetailid = pref.getString("Studentdetailid", "");


        // Without a network neither task runs, so the timetable stays empty and the filter dialog
        // has no exams to offer.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncPastTimeTable asyncPastTimeTable = new asyncPastTimeTable();
            asyncPastTimeTable.execute();

            asyncSorting asyncSorting = new asyncSorting();
            // classid and sectionid arrive in doInBackground as params[0] and params[1].
            asyncSorting.execute(classid, sectionid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        filterid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists whatever examNameList holds when the button is pressed, so it
                // is empty until asyncSorting has filled it.
                SortingDialog(getActivity(), screenWidth, screenHeight);

            }
        });


        return rootView;

    }


    /**
     * Builds and shows an untitled dialog with a transparent background that lists the exam names;
     * each way out of it triggers a new timetable load. It also overwrites the context field with
     * con.
     */
    public Dialog SortingDialog(Context con, int screenWidth, int screenHieght) {
        context = con;


        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touching outside and the back key are both disabled, so only the cancel button or a list
        // pick closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.sorting_dialog);


        ListView List = (ListView) dialog.findViewById(R.id.lv);
        Button cancelid;

        cancelid = (Button) dialog.findViewById(R.id.cancelid);

        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel means "no filter": the flag goes back to "0" and the full past timetable
                // is fetched again.
                Sortingflag = "0";
                dialog.cancel();
                asyncPastTimeTable asyncPastTimeTable = new asyncPastTimeTable();
                asyncPastTimeTable.execute();

            }
        });

        List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Sortingflag = "1";
                // Row i of the dialog maps to examIdList at the same index, because both lists
                // were filled together from one JSON entry.
                selectedExamID = examIdList.get(i).toString();
                Log.d("Selectedid", "" + selectedExamID);
                dialog.dismiss();
                asyncPastTimeTable asyncPastTimeTable = new asyncPastTimeTable();
                asyncPastTimeTable.execute();
            }
        });


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, examNameList);

        List.setAdapter(adapter);


        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        dialog.show();
        // The window is sized after it is shown, to about 75% of the screen width and 58% of its
        // height. For example, 1080 x 1920 gives (1080 / 10.7) * 8 ≈ 807.5, cast to 807, and (1920
        // / 13.7) * 8 ≈ 1121.2, cast to 1121.
        dialog.getWindow().setLayout((int) ((screenWidth / 10.7) * 8), (int) ((screenHieght / 13.7) * 8));

        return dialog;
    }


    /**
     * Blocking probe: returns true only when the request gets HTTP 200 within the 10-second
     * connect timeout, and any IOException yields false. The result is also stored in
     * internetflag. Android rejects network calls on the main thread, so it must run off it.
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
     * Loads the past timetable using the current Sortingflag, selectedExamID and student ids, then
     * binds the result to the list and toggles the empty-state text.
     */
    class asyncPastTimeTable extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // The clear runs on the UI thread before the request. If doInBackground fails before
            // reassigning the field, the list stays empty and the no-data view is shown.
            arrModelPastTimeTable.clear();

            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                ServiceHandler serviceHandler = new ServiceHandler();

                String url = pref.getBaseUrl() + "Exam_timetable_past";


                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Both branches send the same three ids; the filtered request differs only by the
                // added exam_id.
                if (Sortingflag.equalsIgnoreCase("0")) {
                    nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                    nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                    nameValuePairs.add(new BasicNameValuePair("student_details_id", Studentdetailid));
                } else {
                    // Filtered by the exam picked in the sorting dialog
                    nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                    nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                    nameValuePairs.add(new BasicNameValuePair("student_details_id", Studentdetailid));
                    nameValuePairs.add(new BasicNameValuePair("exam_id", selectedExamID));
                }


                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);

                ParseData parseData = new ParseData();
                // Any exception from the call or the parse is caught below, leaving the cleared
                // list in place.
                arrModelPastTimeTable = parseData.getcirrenttimetablelist(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pDialog.dismiss();
            // The adapter is bound only while the fragment is still attached to an activity.
            if (getActivity() != null) {
                Adapter_current_exam_time_table adapter = new Adapter_current_exam_time_table(getActivity(), R.layout.row_servey_question_list, arrModelPastTimeTable);
                list.setAdapter(adapter);
            }

            // An empty result shows the no-data text and hides it otherwise; this runs even when
            // the adapter was not bound.
            if (!notEmpty(arrModelPastTimeTable)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            } else {
                Nodatavalibleid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when the list has at least one element; a null argument throws
     * NullPointerException.
     */
    public boolean notEmpty(ArrayList arrModelPastTimeTable) {
        if (!arrModelPastTimeTable.isEmpty()) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * Fetches the exams available for the class and section and fills the parallel name and id
     * lists used by the filter dialog, behind a non-cancellable progress dialog.
     */
    class asyncSorting extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        String flag = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
            // A new view loads the exams afresh, so each appears once in the filter dialog.
            examNameList.clear();
            examIdList.clear();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                ServiceHandler serviceHandler = new ServiceHandler();

                String url = pref.getBaseUrl() + "Exam_list_exam_timetable_past";


                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));


                // The response is expected to look like
                // {"Data":{"exam":[{"exam_name":...,"id":...}]}}. A missing key throws, is caught
                // below, and keeps the entries added before the failure.
                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);


                JSONObject jObjt = new JSONObject(json);

                JSONObject jObjectData = jObjt.getJSONObject("Data");
                JSONArray examarray = jObjectData.getJSONArray("exam");
                for (int i = 0; i < examarray.length(); i++) {
                    JSONObject objectarray = examarray.getJSONObject(i);
                    // Both lists are appended on the background thread, in the same order, one
                    // pair per JSON entry.
                    examNameList.add(objectarray.getString("exam_name"));
                    examIdList.add(objectarray.getString("id"));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pDialog.dismiss();

        }
    }

}
