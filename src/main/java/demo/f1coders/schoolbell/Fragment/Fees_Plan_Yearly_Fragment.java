/*
 * Shows a student's yearly fee plan and lets the user go on to an invoice for it. onCreateView
 * reads the class, section, student detail id and plan-change flag from shared preferences, wires
 * the submit button and, when a network is available, starts asyncFeePlan with those four values.
 * The task posts them to the "student_fees" endpoint off the main thread, fills arrModelFees and
 * the fee fields from the reply, and onPostExecute writes them into the text views and the list.
 * The submit handler depends on feeid and planid, which only the background load sets; it stores
 * them in preferences and opens InvoiceActivity with them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Fees_Plan_Yearly_Fragment extends Fragment {
    public int screenWidth;
    public int screenHeight;
    /**
     * Cleared in onPreExecute, then replaced as a whole in doInBackground by the parser's list;
     * onPostExecute hands it to the adapter and uses its size to decide whether to show the
     * no-data message.
     */
    ArrayList<Model_Monthly_Fees> arrModelFees = new ArrayList<>();
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    PreferenceUtils pref;
    ListView list;
    String classid, sectionid, Studentdetailid, ChangeFeePlan,numberofinstallment,feeid,planid;
    TextView Nodatavalibleid,numberofinstollmentid,invicedateid,duedateid,discountid,penoltyid,totalamountid;
    /**
     * Raw strings from the reply's "Yearly" object; they stay null until the background load
     * reaches each of them.
     */
    String feeinvoicedate, feeduedate, fee_discount, fee_penaulty, fee_total;
    LinearLayout Planlayoutid;
    Button submitid;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fees_plan_yearly_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        Planlayoutid=(LinearLayout)rootView.findViewById(R.id.Planlayoutid);
        list = (ListView) rootView.findViewById(R.id.list);
        submitid=(Button)rootView.findViewById(R.id.submitid);
        // This local SharedPreferences shadows the PreferenceUtils field of the same name for the
        // rest of onCreateView; the async task later uses the field set just above.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // A missing key gives an empty string, and that empty string is still sent as a request
        // parameter.
        this.classid = pref.getString("Studentclassid", "");
        this.sectionid = pref.getString("StudentSectionid", "");
        this.Studentdetailid = pref.getString("Studentdetailid", "");
        ChangeFeePlan = pref.getString("ChangeFeePlan", "");
        numberofinstollmentid = (TextView) rootView.findViewById(R.id.numberofinstollmentid);
        invicedateid = (TextView) rootView.findViewById(R.id.invicedateid);
        duedateid = (TextView) rootView.findViewById(R.id.duedateid);
        discountid = (TextView) rootView.findViewById(R.id.discountid);
        penoltyid = (TextView) rootView.findViewById(R.id.penoltyid);
        totalamountid = (TextView) rootView.findViewById(R.id.totalamountid);

        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // feeid and planid are filled by the background load. If submit is pressed before
                // the load ends, or after it failed, they still hold null and nothing is sent.
                if (feeid == null || planid == null) {
                    return;
                }
                // The same ids also go into the Intent extras below; the preference copies, with a
                // flag set to "one", remain after this screen closes.
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid", planid);
                editor.putString("newshearplanName", "Yearly Plan");
                editor.putString("newshearflag", "one");
                editor.apply();

                Intent i=new Intent(getActivity(),InvoiceActivity.class);
                i.putExtra("feeid", feeid);
                i.putExtra("planid", planid);
                i.putExtra("planName", "Yearly Plan");
                startActivity(i);

            }
        });

        // With no network only a toast appears: the fee fields stay null, the views keep their
        // layout text and submit returns early.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncFeePlan asyncFeePlan = new asyncFeePlan();
            // The order matters, because doInBackground reads strings[0] to strings[3] as class,
            // section, student detail id and plan-change flag.
            asyncFeePlan.execute(classid, sectionid,Studentdetailid,ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    boolean internetflag;

    /**
     * Succeeds only on an HTTP 200 reply within the 10 second connect timeout; any IOException
     * gives false. The result is also kept in internetflag. Because it does network I/O, Android
     * requires it to run off the main thread.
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
     * True when the list holds at least one element; arr must not be null.
     */
    public boolean notEmpty(ArrayList arr) {
        if (arr.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    class asyncFeePlan extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            arrModelFees.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl()+"student_fees";
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("class_id", strings[0]));
                params.add(new BasicNameValuePair("section_id", strings[1]));
                params.add(new BasicNameValuePair("student_details_id", strings[2]));
                params.add(new BasicNameValuePair("change_fee_plan", strings[3]));

                String jsonStr = serviceHandler.makeServiceCallString(url, 2, params);
                ParseData parseData = new ParseData();
                // The parser builds the list rows, and the same reply is then parsed again as JSON
                // for the plan header values.
                arrModelFees =parseData.getYearlypaymentfee(jsonStr);
                JSONObject root= new JSONObject(jsonStr);
                JSONObject data = root.getJSONObject("Data");
                JSONArray fees = data.getJSONArray("fees");

                // Only the first element of "fees" is read. A missing key throws JSONException,
                // which stops the assignments at that point: for example, if "fee_discount" is
                // absent, the ids, installment count and both dates are set, but discount, penalty
                // and total stay null and show as "₹ null".
                JSONObject fees_plan = fees.getJSONObject(0);
                JSONObject yearly = fees_plan.getJSONObject("Yearly");
                feeid = yearly.getString("fee_pk_id");
                planid = yearly.getString("fee_fk_plan_id");
                numberofinstallment = yearly.getString("number_of_installment");
                feeinvoicedate = yearly.getString("fee_invoice_date");
                feeduedate = yearly.getString("fee_due_date");
                fee_discount = yearly.getString("fee_discount");
                fee_penaulty = yearly.getString("fee_penaulty");
                fee_total = yearly.getString("fee_total");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is attached, but the text views
            // below are updated either way.
            if (getActivity() != null) pDialog.dismiss();
            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            discountid.setText("₹ " + fee_discount);
            penoltyid.setText("₹ " + fee_penaulty);
            totalamountid.setText("₹ " + fee_total);
            if (getActivity()!= null){
                Adapter_Payment_Method adapter = new Adapter_Payment_Method(getActivity(), R.layout.row_servey_question_list, arrModelFees);
                list.setAdapter(adapter);
            }
            // An empty list shows the no-data text and hides the plan layout; nothing here makes
            // them visible again.
            if (!notEmpty(arrModelFees)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }
        }
    }
}
