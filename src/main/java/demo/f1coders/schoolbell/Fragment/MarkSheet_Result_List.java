/*
 * Shows a student's marksheet as a list and lets the user narrow it by exam and by subject through
 * a pop-up dialog. When a network is available, onCreateView starts three tasks: the marksheet
 * fetch, the exam list and the subject list. execute() queues them on AsyncTask's default serial
 * executor, so they run one after another. The two filter tasks fill parallel name and id lists
 * that the dialog's spinners read. Each spinner choice sets ExamfilterIDID or SubjectfilterIDID,
 * and pressing OK or Cancel reruns the marksheet fetch, which builds its request from those two
 * strings.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Marksheet_List;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class MarkSheet_Result_List extends Fragment {

    ConnectionDetector cd;
    /**
     * Result of ConnectionDetector's check when the view is created; the decision to start the
     * fetches uses the static isNetworkAvailable instead.
     */
    Boolean isInternetPresent = false;
    PreferenceUtils pref;

    ListView list,lvonecardsystemhistory;
    String classid,sectionid,studentdetalisid;
    boolean internetflag;
    TextView Nodatavalibleid;
    public int screenWidth, screenHeight;
    /**
     * Results of the latest marksheet fetch; each run of asyncMarksheetservies replaces them, and
     * its onPostExecute reads them.
     */
    ArrayList<Model_Exam_Names> arrModle_Exam_Names_list;
    ArrayList<Model_exam_Subject_List> arrModle_Exam_Subject_list;

    ImageButton filterid;
    Dialog dialog;
    Context context;

    /**
     * Parallel lists for the spinners: each name list holds a placeholder at index 0 and its id
     * list does not, so spinner position p maps to id index p - 1. For example, with exams A and B
     * fetched, ExamFilterName is [--All Exam--, A, B] and ExamFilterID holds two ids; choosing B
     * (position 2) reads ExamFilterID.get(1).
     */
    ArrayList ExamFilterName = new ArrayList<>();
    ArrayList ExamFilterID = new ArrayList<>();
    ArrayList SubjectFilterName = new ArrayList<>();
    ArrayList SubjectFilterID = new ArrayList<>();

    /**
     * The text "null", not a null reference, marks an unset filter; asyncMarksheetservies compares
     * against it ignoring case.
     */
    String ExamfilterIDID="null",SubjectfilterIDID="null";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.marksheet_result_list, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        context = rootView.getContext();

        // The placeholders must be added before the fetch tasks append entries, or the spinner
        // positions would stop lining up with the id lists. A new view starts the lists afresh.
        ExamFilterName.clear(); ExamFilterID.clear(); SubjectFilterName.clear(); SubjectFilterID.clear();
        ExamFilterName.add("--All Exam--");
        SubjectFilterName.add("--All Subject--");

        list = (ListView) rootView.findViewById(R.id.list);
        // This local SharedPreferences hides the PreferenceUtils field only inside this method;
        // the tasks still read the base URL from the field.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        studentdetalisid = pref.getString("Studentdetailid", "");


        // With no network all three tasks are skipped, so the filter spinners can only ever show
        // their placeholders.
        if (ConnectionDetector.isNetworkAvailable(getActivity())){
            asyncMarksheetservies AsyncMarksheetservies = new asyncMarksheetservies();
            AsyncMarksheetservies.execute();

            asyncSorting AsyncSorting = new asyncSorting();
            AsyncSorting.execute();

            asyncSortingSubject AsyncSortingSubject = new asyncSortingSubject();
            AsyncSortingSubject.execute(classid,sectionid,studentdetalisid);


        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        lvonecardsystemhistory=(ListView)rootView.findViewById(R.id.lvonecardsystemhistory);

        filterid=(ImageButton) rootView.findViewById(R.id.filterid);

        filterid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can open before the filter tasks finish; it then shows whatever the
                // lists hold at that moment.
                SortingDialog(getActivity(),screenWidth,screenHeight);
            }
        });

        return rootView;
    }

    /**
     * Builds, shows and returns a new filter dialog sized from the given screen size. Each call
     * stores the new Dialog in the dialog field, which the OK and Cancel listeners close.
     */
    public Dialog SortingDialog(Context con, int width, int height) {
        context = con;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_spiner_dialog);
        Spinner popupSpinner = (Spinner) dialog.findViewById(R.id.filterbyexamid);
        Spinner popupSpinner1 = (Spinner) dialog.findViewById(R.id.filterbysublectid);
        Button okID = (Button) dialog.findViewById(R.id.okID);
        Button cancelid = (Button) dialog.findViewById(R.id.cancelid);

        // OK keeps the filters chosen in the spinners and refetches with them.
        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                asyncMarksheetservies AsyncMarksheetservies = new asyncMarksheetservies();
                AsyncMarksheetservies.execute();

            }
        });
        // Cancel clears both filters before refetching, so the list goes back to the unfiltered
        // marksheet.
        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ExamfilterIDID="null";
                SubjectfilterIDID="null";
                asyncMarksheetservies AsyncMarksheetservies = new asyncMarksheetservies();
                AsyncMarksheetservies.execute();
            }
        });

        // The adapter wraps ExamFilterName directly, so the spinner shows the entries loaded by
        // the time the dialog is built.
        final ArrayAdapter<String> ExamadapterName = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ExamFilterName);
        ExamadapterName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        popupSpinner.setAdapter(ExamadapterName);
        // A Spinner also reports its initial selection, so opening the dialog calls this with
        // position 0 and resets the exam filter to "null"; a choice made in an earlier dialog does
        // not carry over.
        popupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the "--All Exam--" entry, so ids are offset by one
                if (position != 0) {
                    ExamfilterIDID = "" + ExamFilterID.get(position - 1);
                    Log.d("ExamfilterIDID>>>",ExamfilterIDID);
                } else {
                    ExamfilterIDID = "null";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        final ArrayAdapter<String> SubjectadapterName = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, SubjectFilterName);
        SubjectadapterName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        popupSpinner1.setAdapter(SubjectadapterName);
        // The subject spinner behaves the same way: its initial position-0 report resets
        // SubjectfilterIDID to "null".
        popupSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the "--All Subject--" entry, so ids are offset by one
                if (position != 0) {
                    SubjectfilterIDID = "" + SubjectFilterID.get(position - 1);
                    Log.d("SubjectfilterIDID>>>",SubjectfilterIDID);
                } else {
                    SubjectfilterIDID = "null";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // The size is applied after show(); the factors give about 68% of the width and 58% of the
        // height. On a 1080 x 1920 screen, (1080 / 11.7) * 8 = 738 and (1920 / 13.7) * 8 = 1121
        // pixels.
        dialog.getWindow().setLayout((int) ((width / 11.7) * 8), (int) ((height / 13.7) * 8));

        return dialog;
    }

    /**
     * Builds a throwaway instance that is never attached to an activity, only to call its instance
     * method.
     */
    public static void method() {
        MarkSheet_Result_List d = new MarkSheet_Result_List();

        d.nonstaticmethod();

    }

    public void nonstaticmethod() {
        Log.d("Marlowe>>","Marlowe");
    }

    /**
     * Opens a blocking HTTP connection with a 10-second connect timeout and counts only status 200
     * as success; any IOException yields false and is also stored in internetflag.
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
            // Creating the lists on the main thread means onPostExecute gets empty lists, not
            // nulls, when the request throws before parsing.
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

                // Four request shapes are possible: both filters, subject only, exam only or
                // neither, and the class, section and student ids go in every one. For example,
                // ExamfilterIDID "7" with SubjectfilterIDID "null" takes the exam-only branch and
                // adds exam_id=7.
                if (!SubjectfilterIDID.equalsIgnoreCase("null") && !ExamfilterIDID.equalsIgnoreCase("null")){
                    nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                    nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                    nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                    nameValuePairs.add(new BasicNameValuePair("exam_id", ExamfilterIDID));
                    nameValuePairs.add(new BasicNameValuePair("subject_id", SubjectfilterIDID));

                }else {
                    if (!SubjectfilterIDID.equalsIgnoreCase("null")){
                        nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                        nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                        nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                        nameValuePairs.add(new BasicNameValuePair("subject_id", SubjectfilterIDID));
                    }else if (!ExamfilterIDID.equalsIgnoreCase("null")){
                        nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                        nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                        nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                        nameValuePairs.add(new BasicNameValuePair("exam_id", ExamfilterIDID));
                    }else {
                        nameValuePairs.add(new BasicNameValuePair("class_id",classid));
                        nameValuePairs.add(new BasicNameValuePair("section_id",sectionid));
                        nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                    }
                }

                Log.d("SubjectfilterIDID>>>",""+SubjectfilterIDID);
                Log.d("MarkValuePairs>>>",""+nameValuePairs);

                // 2 selects a POST request
                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                Log.d("Marksheetdata>>>", jsonresult);

                ParseData data = new ParseData();
                // If either parser throws, the catch leaves any list not yet assigned as the empty
                // one from onPreExecute.
                arrModle_Exam_Names_list = data.getMarksheetExamName(jsonresult);
                arrModle_Exam_Subject_list = data.getMarksheetSubjectList(jsonresult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // The fragment may be detached when the reply arrives, so the adapter is set only
            // while an activity is present.
            if (getActivity()!=null){
                Adapter_Marksheet_List adapter = new Adapter_Marksheet_List(getActivity(), R.layout.row_survey,arrModle_Exam_Names_list,arrModle_Exam_Subject_list);
                list.setAdapter(adapter);
            }

            // The label is hidden again whenever a refetch returns exams, so it tracks the result
            // of the latest filter.
            if (notEmpty(arrModle_Exam_Names_list)) {
                Nodatavalibleid.setVisibility(View.INVISIBLE);
            } else {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Fetches the exam choices for the filter. It posts no parameters to Exam_list_marksheet and
     * appends each Data.exam entry's name and id at matching positions, after the placeholder
     * already in the name list.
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
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Exam_list_marksheet";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);

                // A reply without Data or Data.exam throws into the catch, leaving the exam
                // spinner with only its placeholder; entries appended before a failing item stay
                // in the lists.
                JSONObject jsonObject = new JSONObject(jsonresult);
                JSONObject jobjdata = jsonObject.getJSONObject("Data");
                JSONArray jsonArray=jobjdata.getJSONArray("exam");

                for (int i = 0; i<jsonArray.length(); i++) {
                    JSONObject objectarray = jsonArray.getJSONObject(i);
                    ExamFilterName.add(objectarray.getString("exam_name"));
                    ExamFilterID.add(objectarray.getString("exam_pk_id"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // Only the progress dialog is closed here; the exam spinner sees the new entries the
            // next time the filter dialog is built.
            pDialog.dismiss();
        }
    }

    /**
     * Fetches the subject choices for the filter. Unlike the exam task, it needs the class,
     * section and student ids, which are passed to execute() in that order and read here as
     * params[0] to params[2].
     */
    class asyncSortingSubject extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        String flag = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Marksheet_subject_list";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("class_id",params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id",params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));

                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);

                JSONObject jsonObject = new JSONObject(jsonresult);
                JSONObject jobjdata = jsonObject.getJSONObject("Data");
                // Each Data.subject entry supplies subject_name and subject_id; a missing key ends
                // the loop through the catch.
                JSONArray jsonArray=jobjdata.getJSONArray("subject");

                for (int i = 0; i<jsonArray.length(); i++) {
                    JSONObject objectarray = jsonArray.getJSONObject(i);
                    SubjectFilterName.add(objectarray.getString("subject_name"));
                    SubjectFilterID.add(objectarray.getString("subject_id"));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // As with exams, only a filter dialog built after this point shows the loaded
            // subjects.
            pDialog.dismiss();

        }
    }



}
