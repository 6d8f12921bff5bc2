/*
 * Shows a student's half-yearly fee plan and lets them go on to the invoice screen. onCreateView
 * reads the class, section and student ids and the change-fee-plan value from preferences, wires
 * the submit button, and starts asyncFeePlan when the network is available. The task posts to
 * student_fees and has ParseData build the list rows. It separately copies the "Half Yearly"
 * object from the first fees entry into fields. onPostExecute moves those fields into the labels
 * and binds the list, showing the no-data text when no rows came back. The submit handler saves
 * feeid and planid in preferences and opens InvoiceActivity with the same values.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Activity.InvoiceActivity;
import demo.f1coders.schoolbell.Adapter.Adapter_Payment_Method;
import demo.f1coders.schoolbell.Model.Model_Monthly_Fees;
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

public class Fees_Plan_Half_Yearly_Fragment extends Fragment {


    ListView list;
    TextView Nodatavalibleid;
    LinearLayout Planlayoutid;
    PreferenceUtils pref;
    /**
     * Cleared in onPreExecute, then replaced by the list ParseData returns; if that call throws,
     * it stays the cleared list.
     */
    ArrayList<Model_Monthly_Fees> arrModelFees = new ArrayList<>();
    public int screenHeight;
    public int screenWidth;
    /**
     * Written only by isInternetWorking.
     */
    boolean internetflag;

    String classid;
    String sectionid;
    /**
     * These plan fields stay null until a load parses them, and keep their previous values when a
     * later load fails.
     */
    String feeid;
    String planid;
    String Studentdetailid;
    String ChangeFeePlan;
    String numberofinstallment;
    String feeinvoicedate;
    String feeduedate;
    String fee_discount;
    String fee_penaulty;
    String fee_total;


    Button submitid;
    TextView numberofinstollmentid;
    TextView invicedateid;
    TextView duedateid;
    TextView discountid;
    TextView penoltyid;
    TextView totalamountid;

    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fees_plan_half_yearly_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        // creating connection detector class instance
        cd = new ConnectionDetector(getActivity());

        // getting Internet status
        isInternetPresent = cd.isConnectingToInternet();
        // initializing
        Planlayoutid = (LinearLayout) rootView.findViewById(R.id.Planlayoutid);
        list = (ListView) rootView.findViewById(R.id.list);
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        submitid = (Button) rootView.findViewById(R.id.submitid);
        //Shared Preference
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        Studentdetailid = pref.getString("Studentdetailid", "");
        ChangeFeePlan = pref.getString("ChangeFeePlan", "");

        numberofinstollmentid = (TextView) rootView.findViewById(R.id.numberofinstollmentid);
        invicedateid = (TextView) rootView.findViewById(R.id.invicedateid);
        duedateid = (TextView) rootView.findViewById(R.id.duedateid);
        discountid = (TextView) rootView.findViewById(R.id.discountid);
        penoltyid = (TextView) rootView.findViewById(R.id.penoltyid);
        totalamountid = (TextView) rootView.findViewById(R.id.totalamountid);

        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // feeid and planid are filled by the background load. Until it finishes, or if it
                // fails, they are null and the tap does nothing.
                if (feeid == null || planid == null) {
                    return;
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the values are readable before the next screen starts.
                SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid", planid);
                editor.putString("newshearplanName", "Half Yearly Plan");
                editor.putString("newshearflag", "one");
                editor.apply();

                // The extras carry the same fee id, plan id and plan name that were just saved to
                // preferences.
                Intent i = new Intent(getActivity(), InvoiceActivity.class);
                i.putExtra("feeid", feeid);
                i.putExtra("planid", planid);
                i.putExtra("planName", "Half Yearly Plan");
                startActivity(i);
            }
        });


        // The plan loads once per view creation, not on resume.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            asyncFeePlan asyncFeePlan = new asyncFeePlan();
            asyncFeePlan.execute(classid, sectionid, Studentdetailid, ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;

    }


    //Internet Connection
    public boolean isInternetWorking() {
        // Opens a connection with a ten-second connect timeout and reports true only for an HTTP
        // 200 response; any IOException gives false. Android forbids network calls on the main
        // thread, so this must run on a background thread.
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
        return internetflag = success;
    }


    //Web Services Call
    class asyncFeePlan extends AsyncTask<String, Integer, String> {
        /**
         * setCancelable is not called, so the back button can close this dialog before the load
         * ends.
         */
        ProgressDialog pDialog;

        protected void onPreExecute() {
            // Clearing old rows first means a failed or empty load ends with an empty list and the
            // no-data view.
            arrModelFees.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String str_fees_data = null;
                String URL = pref.getBaseUrl() + "student_fees";

                final ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("class_id", params[0]));
                pairs.add(new BasicNameValuePair("section_id", params[1]));
                pairs.add(new BasicNameValuePair("student_details_id", params[2]));
                pairs.add(new BasicNameValuePair("change_fee_plan", params[3]));

                // 2 selects a POST request
                str_fees_data = serviceHandler.makeServiceCallString(URL, 2, pairs);

                ParseData parseData = new ParseData();
                // ParseData reads the same response text for the list rows; the lines below parse
                // it again for the summary fields.
                arrModelFees = parseData.getHalfYearlypaymentfee(str_fees_data);

                //get_keyvalue
                JSONObject obj = new JSONObject(str_fees_data);
                JSONObject json_get_obj = obj.getJSONObject("Data");
                JSONArray json_fees_array = json_get_obj.getJSONArray("fees");
                    // Only the first fees entry is read; an empty array throws, and the fields
                    // keep their earlier values.
                    JSONObject json_obj = json_fees_array.getJSONObject(0);
                    JSONObject json_half_yearly = json_obj.getJSONObject("Half Yearly");

                // feeid is set before planid, and a failure in between leaves planid unset, which
                // is why the click handler checks both.
                feeid = json_half_yearly.getString("fee_pk_id");
                planid = json_half_yearly.getString("fee_fk_plan_id");
                numberofinstallment = json_half_yearly.getString("number_of_installment");
                feeinvoicedate = json_half_yearly.getString("fee_invoice_date");
                feeduedate = json_half_yearly.getString("fee_due_date");
                fee_discount = json_half_yearly.getString("fee_discount");
                fee_penaulty = json_half_yearly.getString("fee_penaulty");
                fee_total = json_half_yearly.getString("fee_total");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is attached.
            if (getActivity() != null) pDialog.dismiss();
            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            // Amounts get a rupee prefix, e.g. fee_total "5000" shows as "₹ 5000".
            discountid.setText("₹ " + fee_discount);
            penoltyid.setText("₹ " + fee_penaulty);
            totalamountid.setText("₹ " + fee_total);

            if (getActivity() != null) {
                Adapter_Payment_Method adapter = new Adapter_Payment_Method(getActivity(), R.layout.row_servey_question_list, arrModelFees);
                list.setAdapter(adapter);
            }
            // With no rows, the message is shown and the plan layout is hidden but still takes its
            // space.
            if (!notEmpty(arrModelFees)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True when the list holds at least one element.
     */
    public boolean notEmpty(ArrayList a) {
        return !a.isEmpty();
    }


}
