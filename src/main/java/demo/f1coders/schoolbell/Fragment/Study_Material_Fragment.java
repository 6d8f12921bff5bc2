/*
 * Loads the study material for the student saved in shared preferences and shows it in a list that
 * can be filtered by typing. onCreateView reads the class, section and student detail ids and
 * hooks the search box to the adapter. When the network is up, it starts asyncStudyMaterial with
 * those three ids. The task sends them to the Study_material endpoint through ServiceHandler and
 * has ParseData read two lists from the same JSON. onPostExecute then builds the adapter from both
 * lists, so search only works after that point.
 */
package demo.f1coders.schoolbell.Fragment;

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

import demo.f1coders.schoolbell.Adapter.Adapter_Studey_Metarial;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.Model.Model_Studey_mutrial_file;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the study material of the student's class, with its files (downloads and file choice are
 * in Adapter_Studey_Metarial), and a search by subject or chapter.
 */
public class Study_Material_Fragment extends Fragment {
    PreferenceUtils pref;
    ListView list;
    TextView Nodatavalibleid;
    EditText searchid;
    String classid, sectionid, Studentdetailid;
    /**
     * Each load replaces these lists rather than clearing them, and the adapter receives these
     * exact list objects.
     */
    ArrayList<Model_Studey_metrial> arrStudyMaterial = new ArrayList<>();
    ArrayList<Model_Studey_mutrial_file> arrStudyMaterialFile = new ArrayList<>();
    /**
     * Stays null until the first load finishes, which is why the text watcher checks it.
     */
    Adapter_Studey_Metarial adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.study_material_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        list = (ListView) v.findViewById(R.id.list);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        searchid = (EditText) v.findViewById(R.id.searchid);
        SharedPreferences sp = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // A missing key gives an empty string, and that empty id is still sent in the request.
        classid = sp.getString("Studentclassid", "");
        sectionid = sp.getString("StudentSectionid", "");
        Studentdetailid = sp.getString("Studentdetailid", "");

        searchid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the download ends has no effect. When the adapter is later
                // created it shows the full list and does not reapply that text.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The ids go in as params[0], [1] and [2], and doInBackground maps them in that order
            // to class_id, section_id and student_details_id.
            new asyncStudyMaterial().execute(classid, sectionid, Studentdetailid);
        } else {
            // No task runs offline, so the list stays empty and the no-data text stays hidden.
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    class asyncStudyMaterial extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Fresh empty lists here mean that if the request or parsing throws, onPostExecute
            // still has non-null lists to hand to the adapter.
            arrStudyMaterial = new ArrayList<>();
            arrStudyMaterialFile = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Study_material";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                // The same raw JSON is given to ParseData twice, once for the entries and once for
                // their files.
                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                ParseData parseData = new ParseData();
                arrStudyMaterial = parseData.getarrStudeyMetrial(json);
                arrStudyMaterialFile = parseData.getStudeymutrialfile(json);
            } catch (Exception e) {
                // Failures are only logged. The method returns null either way, and onPostExecute
                // ignores its argument.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The fragment may have been detached while the request ran; then nothing is drawn,
            // although the dialog has already been dismissed.
            if (getActivity() != null) {
                adapter = new Adapter_Studey_Metarial(getActivity(), R.layout.row_studey_metrial, arrStudyMaterial, arrStudyMaterialFile);
                list.setAdapter(adapter);
                // The notice is only ever made visible here and is never hidden again, even if a
                // later load returns rows.
                if (arrStudyMaterial.isEmpty()) {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
