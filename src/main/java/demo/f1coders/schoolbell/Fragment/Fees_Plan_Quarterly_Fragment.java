/*
 * Loads and shows the quarterly fee plan in the same flow as the monthly fragment, but reads the
 * Quarterly object and calls getQuarterlypaymentfee. onCreateView reads the student's class,
 * section and detail ids plus ChangeFeePlan from shared preferences. With a network, it starts
 * asyncFeePlan to post them to student_fees. The worker stores the list and summary strings in
 * fields for onPostExecute to display, and submit sends feeid and planid to InvoiceActivity once
 * they are set.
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

public class Fees_Plan_Quarterly_Fragment extends Fragment {

    public int screenWidth;
    public int screenHeight;

    /**
     * Cleared before each request, then replaced by the list returned from getQuarterlypaymentfee;
     * onPostExecute binds whatever the field holds.
     */
    ArrayList<Model_Monthly_Fees> arrModelFees = new ArrayList();
    ListView list;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    boolean internetflag;
    PreferenceUtils pref;
    String classid;
    String sectionid;
    String Studentdetailid;
    String ChangeFeePlan;
    Button submitid;


    LinearLayout Planlayoutid;
    TextView Nodatavalibleid;
    TextView numberofinstollmentid;
    TextView invicedateid;
    TextView duedateid;
    TextView discountid;
    TextView penoltyid;
    TextView totalamountid;

    /**
     * Written on the worker thread and read in onPostExecute; a value stays null on the first run
     * if parsing throws before reaching it.
     */
    String numberofinstallment;
    String feeinvoicedate;
    String feeduedate;
    String fee_discount;
    String fee_penaulty;
    String fee_total;
    String feeid;
    String planid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get screen height and width
        screenWidth = getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager()
                .getDefaultDisplay().getHeight();




    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated unattached because the fragment returns it and the framework adds
        // it to the container.
        View rootView = inflater.inflate(R.layout.fees_plan_quarterly_fragment, container, false);

        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        Planlayoutid = rootView.findViewById(R.id.Planlayoutid);
        Nodatavalibleid = rootView.findViewById(R.id.Nodatavalibleid);
        list = rootView.findViewById(R.id.list);
        submitid = rootView.findViewById(R.id.submitid);


        // Shadows the PreferenceUtils field pref within this method only; missing keys yield empty
        // strings, which are still sent.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref.getString("Studentclassid","");
        sectionid = pref.getString("StudentSectionid","");
        Studentdetailid = pref.getString("Studentdetailid","");
        ChangeFeePlan = pref.getString("ChangeFeePlan","");


        numberofinstollmentid = rootView.findViewById(R.id.numberofinstollmentid);
        invicedateid = rootView.findViewById(R.id.invicedateid);
        duedateid = rootView.findViewById(R.id.duedateid);
        discountid = rootView.findViewById(R.id.discountid);
        penoltyid = rootView.findViewById(R.id.penoltyid);
        totalamountid = rootView.findViewById(R.id.totalamountid);


        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feeid and planid are null if the button is pressed before the response is
                // parsed, and the tap then does nothing. The plan name differs from the monthly
                // fragment's, and both are written under the same keys.
                if (feeid == null || planid == null) {
                    return;
                }
                SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid", planid);
                editor.putString("newshearplanName", "Quarterly Plan");
                editor.putString("newshearflag", "one");
                editor.apply();

                // The extras repeat the values just stored in preferences.
                Intent i =new Intent(getActivity(), InvoiceActivity.class);
                i.putExtra("feeid",feeid);
                i.putExtra("planid",planid);
                i.putExtra("planName","Quarterly Plan");
                startActivity(i);

            }
        });

        // With no network nothing is requested, so feeid and planid are never filled and submit
        // does nothing.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncFeePlan asyncFeePlan = new asyncFeePlan();
            // doInBackground reads these by index, arg0[0] to arg0[3], so their order must match
            // the request pairs.
            asyncFeePlan.execute(classid,sectionid,Studentdetailid,ChangeFeePlan);

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return  rootView;
    }


    /**
     * Blocks on a network round trip, so it must not run on the main thread. It is true only for
     * an HTTP 200 within the 10-second connect timeout and false on IOException, with the result
     * also kept in internetflag.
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
     * doInBackground runs on a worker thread and the other two callbacks on the main thread. The
     * result is always null, so data passes through fragment fields.
     */
    class asyncFeePlan extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        protected void onPreExecute() {


            // Emptied on the main thread before the worker reassigns the field.
            arrModelFees.clear();

            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                ServiceHandler jsonParser = new ServiceHandler();

                // pref here is the PreferenceUtils field, which supplies the base URL.
                String url = pref.getBaseUrl() + "student_fees";

                ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("class_id", arg0[0]));
                pairs.add(new BasicNameValuePair("section_id", arg0[1]));
                pairs.add(new BasicNameValuePair("student_details_id", arg0[2]));
                pairs.add(new BasicNameValuePair("change_fee_plan", arg0[3]));

                String jsonresult = jsonParser.makeServiceCallString(url, 2, pairs);

                ParseData parseData = new ParseData();

                arrModelFees = parseData.getQuarterlypaymentfee(jsonresult);



                // The response is read again for the summary from Data.fees[0].Quarterly. A
                // missing key or an empty array throws, but the list assigned just above is kept.
                JSONObject rec = new JSONObject(jsonresult);
                JSONObject Data = rec.getJSONObject("Data");
                JSONArray mFeespaymentplan = Data.getJSONArray("fees");
                JSONObject studentobj = mFeespaymentplan.getJSONObject(0);
                JSONObject totalobj = studentobj.getJSONObject("Quarterly");

                // These two are set before the display strings, so a response lacking a later key
                // still lets submit proceed.
                feeid = totalobj.getString("fee_pk_id");
                planid = totalobj.getString("fee_fk_plan_id");

                numberofinstallment = totalobj.getString("number_of_installment");
                feeinvoicedate = totalobj.getString("fee_invoice_date");
                feeduedate = totalobj.getString("fee_due_date");
                fee_discount = totalobj.getString("fee_discount");
                fee_penaulty = totalobj.getString("fee_penaulty");
                fee_total = totalobj.getString("fee_total");

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed only while attached; the text views are updated either way.
            if (getActivity() != null) pDialog.dismiss();

            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            // Values are prefixed with the rupee sign and a space, so a fee_discount of 200 reads
            // ₹ 200.
            discountid.setText("₹ " + fee_discount);
            penoltyid.setText("₹ " + fee_penaulty);
            totalamountid.setText("₹ " + fee_total);

            // set adapter
            if (getActivity() != null) {
                // Skipped when detached because the adapter is built from the activity context.
                Adapter_Payment_Method adapter = new Adapter_Payment_Method(getActivity(), R.layout.row_servey_question_list, arrModelFees);
                list.setAdapter(adapter);
            }

            // For an empty list the no-data text shows and the plan layout turns INVISIBLE,
            // keeping its space; nothing here switches them back.
            if (!notEmpty(arrModelFees)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }

        }


    }

    /**
     * x must be non-null; the raw type accepts a list of any element type.
     */
    public boolean notEmpty(ArrayList x) {
        return !x.isEmpty();
    }
}
