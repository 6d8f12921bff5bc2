/*
 * Shows a student's all-round academic report and, on request, the student's averages over chosen
 * exams. When the view is created, it reads the class, section, student and parent ids from shared
 * preferences, then starts two background loads if the network is up. One load fetches the exam
 * names and ids that feed the selection dialog; the other fetches the report rows into a ListView
 * that has a footer. The average button opens a multi-choice dialog over the exam names, and
 * confirming it sends the comma-joined exam ids to a third load, whose results fill a list inside
 * the footer. That third load reads adapterAcademic, so it expects the report load to have
 * finished first.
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
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_All_Round_Acadamic;
import demo.f1coders.schoolbell.Adapter.Adapter_student_avrage;
import demo.f1coders.schoolbell.Model.Model_All_Round_Report_Acadamic;
import demo.f1coders.schoolbell.Model.Model_student_avrage;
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

public class AllRound_Academics extends Fragment {
    TextView ExamnameID;
    LinearLayout footerviewid;
    ListView List;
    Adapter_All_Round_Acadamic adapterAcademic;
    PreferenceUtils pref;
    ArrayList<Model_All_Round_Report_Acadamic> arrModle_Exam_Names_list;
    ArrayList<Model_All_Round_Report_Acadamic> arrModle_Exam_Subject_list;
    ConnectionDetector cd;
        String classid;
    String sectionid;
    String parentid;
    String Studentdetailid;
    String Studentid;
    Context context;
    // boolean flag for confirmation for internet connection
    Boolean isInternetPresent = false;
    /**
     * Parallel lists: index i of both belongs to the same exam. asyncSorting replaces both as a
     * pair, and the dialog maps checked positions in the names list to ids by that shared index.
     */
    ArrayList examNameList = new ArrayList();
    ArrayList examIdList = new ArrayList();

    /**
     * Pixel size of the default display, read once in onCreate and used only to size the exam
     * dialog.
     */
    public int screenWidth;
    public int screenHeight;
    ListView listView;
    ArrayAdapter<String> adapter;
    Dialog dialogtost;
    ImageView AvrageButtonID;
    String studentdetalisid;
    ArrayAdapter<String> adapterdialog;
    /**
     * Comma-joined ids of the exams checked in the dialog, rebuilt from scratch on each confirm,
     * starting from the first checked item.
     */
    String selectedexamliststring=null;
    ArrayList<Model_student_avrage> arrstudentavrage_list;
    ArrayList<Model_student_avrage> arrstudentavrage_listone;
    ListView Average_of_Previous_ExamsID;
    boolean internetflag;
    ListView list;
    TextView Nodatavalibleid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.allround_academics, container, false);
        context = rootView.getContext();
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid=(TextView)rootView.findViewById(R.id.Nodatavalibleid);

        // A key that is missing yields an empty string, which is then sent to the server as an
        // empty parameter rather than stopping the load.
        SharedPreferences pref_login =this.getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref_login.getString("Studentclassid", "");
        sectionid = pref_login.getString("StudentSectionid", "");
        Studentdetailid = pref_login.getString("Studentdetailid", "");
        Studentid = pref_login.getString("Studentid", "");
        parentid = pref_login.getString("parentid", "");
        // Without a network, nothing is requested and the exam dialog stays empty until a later
        // load succeeds.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            asyncSorting async = new asyncSorting();
            async.execute(classid, sectionid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        // The list is passed as the parent only to supply layout params; with attachToRoot false,
        // the footer is added separately by addFooterView, where null data and false make it
        // non-selectable.
        ViewGroup footer = (ViewGroup) inflater.inflate(
                R.layout.footer_all_round_accadamic_report,
                list = (ListView) rootView.findViewById(R.id.list), false);
        list.addFooterView(footer, null, false);
        footerviewid=(LinearLayout)rootView.findViewById(R.id.footerviewid);
        Average_of_Previous_ExamsID=(ListView)rootView.findViewById(R.id.Average_of_Previous_ExamsID);
        // The averages list sits inside the scrolling report list, so each touch asks the parent
        // not to steal the gesture. Returning false still lets the inner list scroll itself.
        Average_of_Previous_ExamsID.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ExamnameID=(TextView)rootView.findViewById(R.id.ExamnameID);


        AvrageButtonID=(ImageView)rootView.findViewById(R.id.AvrageButtonID);
        AvrageButtonID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortingDialog(getActivity(), screenWidth, screenHeight);

            }
        });
        // The report load runs in parallel with the exam-list load; neither waits for the other.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            asyncMarksheetservies async = new asyncMarksheetservies();
            async.execute(classid, sectionid,  Studentdetailid,parentid,Studentid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }
    /**
     * Builds a modal multi-choice dialog that neither the back key nor an outside tap can close.
     * Only Cancel or the confirm button dismisses it, and only confirm with at least one item
     * checked starts the averages request.
     */
    public Dialog SortingDialog(Context con, int screenWidth, int screenHeight) {
        this.context = con;
        dialogtost = new Dialog(context);
        dialogtost.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogtost.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogtost.setCanceledOnTouchOutside(false);
        dialogtost.setCancelable(false);
        dialogtost.setContentView(R.layout.multicheaklist);

        listView = (ListView) dialogtost.findViewById(R.id.list);
        Button button = (Button)dialogtost.findViewById(R.id.testbutton);
        final Button cancleid = (Button)dialogtost.findViewById(R.id.cancleid);


        // The adapter reads examNameList directly. If asyncSorting has not
        // finished, the dialog shows the exams of the last finished load, if any.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, examNameList);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        cancleid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogtost.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sparse array can keep positions that were checked and then unchecked, with a
                // false value, so only entries whose value is true are taken.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add item if it is checked
                    if (checked.valueAt(i)) {
                        selectedItems.add(adapter.getItem(position));
                        selectedPositions.add(position);
                    }
                }

                // If nothing is checked, the loop below does not run: the dialog stays open and no
                // request is sent.
                String[] outputStrArr = new String[selectedItems.size()];

                for (int i = 0; i < selectedItems.size(); i++) {
                    // A checked position indexes examIdList directly. For example, with positions
                    // 0 and 2 checked and ids "5" and "9" there, the string grows from "5" to
                    // "5,9".
                    outputStrArr[i] = String.valueOf(examIdList.get(selectedPositions.get(i)));
                    if(i==0){
                    selectedexamliststring=outputStrArr[i];}
                    else{
                        selectedexamliststring=selectedexamliststring+","+outputStrArr[i];
                    }
                    Log.d("Selecteditem>>",selectedexamliststring);
                    // One request, sent once the last checked id has been joined.
                    if (i == selectedItems.size() - 1) {
                        dialogtost.dismiss();
                        asyncStudentAvrage async = new asyncStudentAvrage();
                        async.execute(classid, sectionid,  Studentdetailid,selectedexamliststring);
                    }

                }
            }
        });

        // The first show creates the window. Gravity is set on its attributes and the dialog is
        // shown again, and only then is the size applied, since setLayout acts on the window.
        dialogtost.show();
        dialogtost.getWindow().getAttributes().gravity=Gravity.CENTER;
        dialogtost.show();
        // Width is about 75% of the screen and height about 58%: for 1080 x 1920, 1080 / 10.7 * 8
        // ≈ 807 and 1920 / 13.7 * 8 ≈ 1121 pixels.
        dialogtost.getWindow().setLayout((int) ((screenWidth / 10.7) * 8), (int) ((screenHeight / 13.7) * 8));
        return dialogtost;
    }



    /**
     * Blocking request that waits up to 10 seconds to connect; Android rejects it on the main
     * thread, so it must run in the background. It reports true only for HTTP 200, treats an
     * IOException as false, and also stores the result in internetflag.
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
        return internetflag=success;
    }
    /**
     * A null list throws NullPointerException here instead of counting as empty.
     */
    public boolean notEmpty(ArrayList data) {
        return !data.isEmpty();
    }
    /**
     * Expects the class id and section id as params 0 and 1. It collects results in its own lists
     * and publishes them to the fragment only in onPostExecute, on the UI thread.
     */
    class asyncSorting extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        ArrayList names = new ArrayList(), ids = new ArrayList();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog gets its message here but is not shown by this task.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");

        }

        @Override
        protected String doInBackground(String... param) {
            try {
                ServiceHandler jsonParser = new ServiceHandler();
                String url = pref.getBaseUrl() + "Exam_list_all_round_report";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair(
                        "class_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair(
                        "section_id", param[1]));
                // The response is expected as an object whose "Data" object holds an "exam" array
                // of items carrying "exam_name" and "id".
                String result = jsonParser.makeServiceCallString(url, 2, nameValuePairs);
                JSONObject jsonobject = new JSONObject(result);
                JSONObject dobject = jsonobject.getJSONObject("Data");
                JSONArray jsonarray = dobject.getJSONArray("exam");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject objectarray = jsonarray.getJSONObject(i);

                    names.add(objectarray.getString("exam_name"));
                    // Name and id are appended together, keeping index i in both lists for the
                    // same exam. The task's own lists replace the dialog's in onPostExecute. A
                    // parse failure leaves whatever was appended before it.
                    ids.add(objectarray.getString("id"));

                }
            } catch (
                    Exception e
                    )

            {
                // Any failure, network or JSON, is only logged; the task still publishes whatever
                // names and ids it had gathered, possibly none.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Only dialogs opened after this point see the new lists; an adapter already built
            // keeps the list it was given.
            examNameList = names;
            examIdList = ids;

        }
    }

    /**
     * Expects class, section, student detail, parent and student ids, in that order, matching the
     * request parameters built below.
     */
    class asyncMarksheetservies extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // The lists are created on the UI thread before the background step, so they are never
            // null afterwards, even when the request throws.
            arrModle_Exam_Names_list = new ArrayList<Model_All_Round_Report_Acadamic>();
            arrModle_Exam_Subject_list = new ArrayList<Model_All_Round_Report_Acadamic>();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                arrModle_Exam_Names_list.clear();
                arrModle_Exam_Subject_list.clear();
                ServiceHandler jsonParser = new ServiceHandler();
                String url = pref.getBaseUrl() + "All_round_report";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair(
                        "class_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair(
                        "section_id", param[1]));
                nameValuePairs.add(new BasicNameValuePair(
                        "student_details_id", param[2]));
                nameValuePairs.add(new BasicNameValuePair(
                        "parent_id", param[3]));
                nameValuePairs.add(new BasicNameValuePair(
                        "student_id", param[4]));
                String result = jsonParser.makeServiceCallString(url,
                        2, nameValuePairs);
                Log.d("jsonresult>>>",result);
                ParseData parseData = new ParseData();
                // The same response is parsed twice, giving two separate lists with the same
                // content. The name list supplies the header text, and the subject list is passed
                // to the adapter in both of its list slots.
                arrModle_Exam_Names_list = parseData.allroundgetarrAcadamic(result);
                arrModle_Exam_Subject_list = parseData.allroundgetarrAcadamic(result);


            } catch (Exception e) {
                // On failure, the lists keep whatever they held when the error occurred, which is
                // empty if it came before parsing, so the no-data label is shown below.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // getActivity() is null once the fragment has been detached; the adapter is skipped
            // then, but the header and no-data views below are still updated.
            if (getActivity() != null) {

                adapterAcademic = new Adapter_All_Round_Acadamic(getActivity(), R.layout.row_survey, arrModle_Exam_Subject_list,arrModle_Exam_Subject_list);

                list.setAdapter(adapterAcademic);

            }
            if(notEmpty(arrModle_Exam_Names_list)){
                // The exam name shown in the header comes from the first parsed row only.
                ExamnameID.setText(arrModle_Exam_Names_list.get(0).getExamName());
            }else{
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }



        }
    }
    /**
     * Started only by the dialog's confirm button, with class, section, student detail id and the
     * comma-joined exam ids.
     */
    class asyncStudentAvrage extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // As in the report load, fresh lists are made on the UI thread so that the background
            // step and onPostExecute always have non-null lists.
            arrstudentavrage_list = new ArrayList<Model_student_avrage>();
            arrstudentavrage_listone = new ArrayList<Model_student_avrage>();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                arrstudentavrage_list.clear();
                arrstudentavrage_listone.clear();
                ServiceHandler jsonParser = new ServiceHandler();
                String url = pref.getBaseUrl() + "Student_Avg";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair(
                        "class_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair(
                        "section_id", param[1]));
                nameValuePairs.add(new BasicNameValuePair(
                        "student_details_id", param[2]));
                // Several exams travel in this one parameter, for example "5,9".
                nameValuePairs.add(new BasicNameValuePair(
                        "exam_id", param[3]));

                String result = jsonParser.makeServiceCallString(url,
                        2, nameValuePairs);
                Log.d("jsonresult>>>",result);
                ParseData parseData = new ParseData();
                arrstudentavrage_list = parseData.allroundgetarrStudentAvg(result);
                // A second, separate parse of the same response fills the second list, which the
                // averages adapter takes as its other argument.
                arrstudentavrage_listone = parseData.allroundgetarrStudentAvg(result);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (getActivity() != null) {
                // The footer holding the averages list appears only after an averages load, even
                // one that returned no rows.
                footerviewid.setVisibility(View.VISIBLE);

                // The scroll target is just past the last report row, so the list moves toward the
                // footer. It reads adapterAcademic, which only the report load sets.
                list.smoothScrollToPosition(adapterAcademic.getCount()+1);

                Adapter_student_avrage adapterAverage = new Adapter_student_avrage(getActivity(), R.layout.row_survey, arrstudentavrage_list,arrstudentavrage_listone);

                Average_of_Previous_ExamsID.setAdapter(adapterAverage);

            }


        }
    }
}
