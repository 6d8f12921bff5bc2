/*
 * Shows two tabs over two containers: a list of the current exam timetable and a frame for the
 * past timetables. onCreateView posts the stored class, section and student ids to the
 * Exam_timetable service on an AsyncTask and binds the parsed rows to the list. The tab listener
 * only swaps which container is visible. It attaches Past_Time_Table_Fragment the first time the
 * Past tab is chosen and keeps that same instance afterwards.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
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

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.Adapter.Adapter_current_exam_time_table;
import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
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
 * Two tabs: the current exam timetable, listed here, and the past ones (Past_Time_Table_Fragment,
 * added below the tabs the first time its tab is chosen).
 */
public class Exam_Time_Table_Fragment extends Fragment {
    PreferenceUtils pref;
    ListView list;
    TextView Nodatavalibleid;
    /**
     * These are the two containers the tabs switch between; at any moment exactly one of them is
     * VISIBLE after a tab change.
     */
    View currentlayoutid, pastframe;
    String classid, sectionid, Studentdetailid;
    ArrayList<Model_Corrent_Time_Table_List> arrCurrentTimeTable = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exam_time_table_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        list = (ListView) v.findViewById(R.id.list);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        currentlayoutid = v.findViewById(R.id.currentlayoutid);
        pastframe = v.findViewById(R.id.pastframe);
        SharedPreferences sp = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = sp.getString("Studentclassid", "");
        sectionid = sp.getString("StudentSectionid", "");
        Studentdetailid = sp.getString("Studentdetailid", "");

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Current"));
        // TabLayout selects the first tab added, before this listener exists, so the starting
        // visibility of the two containers comes from the layout file.
        tabLayout.addTab(tabLayout.newTab().setText("Past"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean past = tab.getPosition() == 1;
                currentlayoutid.setVisibility(past ? View.GONE : View.VISIBLE);
                pastframe.setVisibility(past ? View.VISIBLE : View.GONE);
                // findFragmentById finds the page added earlier, so returning to Past keeps that
                // page and its data instead of stacking a second copy.
                if (past && getChildFragmentManager().findFragmentById(R.id.pastframe) == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.pastframe, new Past_Time_Table_Fragment()).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // doInBackground reads params[0..2] as class_id, section_id and student_details_id, in
            // that order.
            new asyncCurrentTimeTable().execute(classid, sectionid, Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    class asyncCurrentTimeTable extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading..");
            // Resetting here means a failed request or parse shows an empty list rather than stale
            // rows.
            arrCurrentTimeTable = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Exam_timetable";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                // If anything throws, the exception is only printed and the list stays empty.
                arrCurrentTimeTable = new ParseData().getcirrenttimetablelist(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // After the fragment detaches, only the dialog is closed; the views are left
            // untouched.
            if (getActivity() != null) {
                list.setAdapter(new Adapter_current_exam_time_table(getActivity(), R.layout.row_current_exam_time_table, arrCurrentTimeTable));
                if (arrCurrentTimeTable.isEmpty()) {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
