/*
 * Loads the student's homework list from the Homework service on an AsyncTask, binds it to an
 * adapter that supports text filtering, and wires the search box to that adapter. When the adapter
 * reports a click on a row's homework button, a second AsyncTask fetches that homework's uploaded
 * files. It shows them in a dialog, or shows a message when there are none. Both tasks need a
 * network and check for one before they start.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import demo.f1coders.schoolbell.Adapter.Adapter_Homework_matrial;
import demo.f1coders.schoolbell.Adapter.Adapter_Uploaded_Homework;
import demo.f1coders.schoolbell.Model.Model_HomeWork_Uploaded_Data;
import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the student's homework (downloads and file choice are in Adapter_Homework_matrial), with a
 * search by subject or chapter. A row's homework button shows the files uploaded for it, which
 * Adapter_Uploaded_Homework opens or deletes.
 */
public class Homework_Fragment extends Fragment {
    PreferenceUtils pref;
    ListView list;
    TextView Nodatavalibleid;
    EditText searchid;
    String classid, sectionid, Studentdetailid;
    ArrayList<Model_Homework_Matrial> arrHomework = new ArrayList<>();
    /**
     * This is null until the first load finishes; the search watcher checks for that. Text typed
     * before then is not applied to the new adapter.
     */
    Adapter_Homework_matrial adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.homework_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        list = (ListView) v.findViewById(R.id.list);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        searchid = (EditText) v.findViewById(R.id.searchid);
        SharedPreferences sp = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = sp.getString("Studentclassid", "");
        sectionid = sp.getString("StudentSectionid", "");
        Studentdetailid = sp.getString("Studentdetailid", "");

        searchid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Filtering runs on every keystroke with the whole current text.
                    adapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncHomework().execute(classid, sectionid, Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    class asyncHomework extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // A fresh list means a failed call or parse shows the no-data text instead of old
            // rows.
            arrHomework = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Homework";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                // Any exception is only printed, and the list stays empty.
                arrHomework = new ParseData().getarrHomework(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            adapter = new Adapter_Homework_matrial(getActivity(), R.layout.row_studey_metrial, arrHomework);
            // The listener is set before setAdapter, so rows can report clicks from their first
            // display.
            adapter.setOnHomeworkClickListener(new Adapter_Homework_matrial.OnHomeworkClickListener() {
                @Override
                public void onClickShowHomework(int pos) {
                    if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                        // The homework id is read through the same adapter that reported pos. The
                        // order of the arguments must match doInBackground: homework_id, then
                        // student_details_id.
                        new asyncUploadedHomework().execute(adapter.getItem(pos).getStudeyMetrialId(), Studentdetailid);
                    } else {
                        Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            list.setAdapter(adapter);
            if (arrHomework.isEmpty()) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the files uploaded for one homework (homework id, student detail id) and shows them in
     * a dialog.
     */
    class asyncUploadedHomework extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;
        /**
         * Each press runs a new task instance, so this list always starts empty.
         */
        ArrayList<Model_HomeWork_Uploaded_Data> arrUploaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "get_student_homework_upload";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("homework_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[1]));
                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                // The reply is expected to hold Data.homework_upload as an array of objects with
                // four string fields. If a field is missing, getString throws and the loop stops,
                // but entries added before that point are still shown.
                JSONArray uploads = new JSONObject(json).getJSONObject("Data").getJSONArray("homework_upload");
                for (int i = 0; i < uploads.length(); i++) {
                    JSONObject upload = uploads.getJSONObject(i);
                    arrUploaded.add(new Model_HomeWork_Uploaded_Data(upload.getString("file_name"),
                            upload.getString("hu_pk_id"), upload.getString("homework_id"), upload.getString("file_link")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // A null listener on the Close button only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Uploaded homework")
                    .setPositiveButton("Close", null);
            if (arrUploaded.isEmpty()) {
                builder.setMessage("No homework uploaded");
            } else {
                // The RecyclerView is built in code, so it needs its LinearLayoutManager set
                // before it can lay out any rows.
                RecyclerView recyclerView = new RecyclerView(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new Adapter_Uploaded_Homework(arrUploaded, getActivity()));
                builder.setView(recyclerView);
            }
            builder.show();
        }
    }
}
