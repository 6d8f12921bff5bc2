/*
 * Fee screen with four tabs over two containers. Tab 0 shows the submission list, which the
 * student_fees service fills on an AsyncTask using the stored class, section, student and fee-plan
 * values. Tabs 1 to 3 hide that list and put a newly created invoice page into the fee frame. A
 * button opens FeePlan_Change. The submission list is fetched only in onCreateView, so a plan
 * changed there is reflected after this fragment's view is built again.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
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

import demo.f1coders.schoolbell.Activity.FeePlan_Change;
import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Chuse_planid;
import demo.f1coders.schoolbell.Model.Model_Fee_chouseplan;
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
 * The fee screen. The first tab lists the fee submissions from student_fees (a row opens its
 * invoice, in Adapter_Fees_Chuse_planid) with a button to change the fee plan; the other tabs
 * show the unpaid, paid and future invoices below the tabs.
 */
public class Fee_chouseplanid_Fragment extends Fragment {
    PreferenceUtils pref;
    ListView list;
    TextView Nodatavalibleid;
    /**
     * The containers that the tabs switch between: the submission list for tab 0 and the child
     * frame for every other tab.
     */
    View submissionlayoutid, feeframe;
    String classid, sectionid, Studentdetailid, ChangeFeePlan;
    ArrayList<Model_Fee_chouseplan> arrFeeSubmission = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fee_chouseplanid_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        list = (ListView) v.findViewById(R.id.list);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        submissionlayoutid = v.findViewById(R.id.submissionlayoutid);
        feeframe = v.findViewById(R.id.feeframe);
        SharedPreferences sp = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = sp.getString("Studentclassid", "");
        sectionid = sp.getString("StudentSectionid", "");
        Studentdetailid = sp.getString("Studentdetailid", "");
        // The stored fee-plan value is sent unchanged as change_fee_plan; a missing key sends "".
        ChangeFeePlan = sp.getString("ChangeFeePlan", "");

        v.findViewById(R.id.changeplanid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeePlan_Change.class));
            }
        });

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Submissions"));
        tabLayout.addTab(tabLayout.newTab().setText("Unpaid"));
        tabLayout.addTab(tabLayout.newTab().setText("Paid"));
        // The first tab is selected as it is added, before the listener is attached, so the fee
        // frame starts empty and its visibility comes from the layout.
        tabLayout.addTab(tabLayout.newTab().setText("Future"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                submissionlayoutid.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                feeframe.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                if (position > 0) {
                    // A new page each time, so the invoices are fetched again.
                    Fragment page = position == 1 ? new FeesChoose_Unpaid() : position == 2 ? new FeesChoose_Paid() : new FeesChoose_Pending();
                    // replace removes the page that was there before, so only one invoice page is
                    // in the frame at a time.
                    getChildFragmentManager().beginTransaction().replace(R.id.feeframe, page).commit();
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
            // The argument order must match doInBackground: class_id, section_id,
            // student_details_id, change_fee_plan.
            new asyncFeeSubmission().execute(classid, sectionid, Studentdetailid, ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    class asyncFeeSubmission extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading..");
            // Resetting here means a failed call or parse leaves an empty list, which shows the
            // no-data text.
            arrFeeSubmission = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "student_fees";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                nameValuePairs.add(new BasicNameValuePair("change_fee_plan", params[3]));
                String json = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                arrFeeSubmission = new ParseData().getchuseplanlistfee(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dismiss is skipped when the fragment has detached.
            if (getActivity() != null) dialog.dismiss();
            if (getActivity() != null) {
                list.setAdapter(new Adapter_Fees_Chuse_planid(getActivity(), R.layout.row_fees_chouse_plan, arrFeeSubmission));
                if (arrFeeSubmission.isEmpty()) {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
