/*
 * Loads a student's unpaid fee invoices from the server and shows them in a list. onCreateView
 * reads the student, class and section ids from shared preferences. onResume, and
 * setUserVisibleHint when the fragment becomes visible while resumed, start the Fees_Choose_Unpaid
 * task with those ids if the network is available. The task shows a blocking progress dialog and
 * posts the ids. It turns each entry under Data.unpaid_invoices into a model row with a payment
 * link, and onPostExecute binds a new adapter over the filled list. The per-invoice arrays and the
 * payment setting are fields that each run overwrites.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Choose_Unpaid;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_UnpaidPending;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FeesChoose_Unpaid extends Fragment {

    PreferenceUtils pref;
    /**
     * Parallel arrays indexed by invoice position, sized to the invoice count in doInBackground;
     * they hold only the most recent load's values.
     */
    String Unpaid_Invoice_No[];
    String Unpaid_Plan_Id_Name[];
    String Unpaid_Net_Amount[];
    String Unpaid_Invoice_Date[];
    String Unpaid_Due_Date[];
    /**
     * Replaced with an empty list in onPreExecute, filled on the background thread, then handed to
     * a new adapter in onPostExecute.
     */
    ArrayList<Model_Fees_Choose_UnpaidPending> arrayList_unpaid = new ArrayList<>();
    public int screenHeight;
    public int screenWidth;
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;
    ListView Fees_choose_unpaid;
    String[] Unpaid_Status;
    Adapter_Fees_Choose_Unpaid adapter_unpaid;
    String Studentdetailid;
    String classid;
    String sectionid;
    String ChangeFeePlan;
    /**
     * Holds the link built for the last invoice in the loop; each row gets its own copy of the
     * link when it is built.
     */
    String strPaymentURL;
    String strPaymentButtonSetting;
    String[] Student_Details_id;

    /**
     * The fragment is attached before onCreate, so getActivity returns the host here; the sizes
     * are in pixels of the default display.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fees_choose_unpaid_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        Fees_choose_unpaid = (ListView) v.findViewById(R.id.Fees_choose_unpaid);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // This local SharedPreferences shadows the PreferenceUtils field, which the task still
        // uses for the base URL.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(
                Config.PREF, Context.MODE_PRIVATE);
        // A missing key yields an empty string, so the task would post empty ids rather than fail
        // here.
        Studentdetailid = pref.getString("Studentdetailid", "");
        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        ChangeFeePlan = pref.getString("ChangeFeePlan", "");
        System.out.println("URL  :: " + Studentdetailid + " : " + classid + " : " + sectionid
                + " : " + ChangeFeePlan);

        return v;


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check stops a load from starting before the view and the preference values
        // exist. A load started here and one started by onResume both start a fresh list first.
        if (isVisibleToUser && isResumed()) {

            if (ConnectionDetector.isNetworkAvailable(getActivity())) {

                Fees_Choose_Unpaid Fees_Choose_unpaid = new Fees_Choose_Unpaid();
                Fees_Choose_unpaid.execute(classid, sectionid, Studentdetailid);
            } else {
                Toast.makeText(getActivity(), "Please connect to an internet",
                        Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment always reloads the invoices.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            Fees_Choose_Unpaid Fees_Choose_unpaid = new Fees_Choose_Unpaid();
            Fees_Choose_unpaid.execute(classid, sectionid, Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Parameters are class id, section id and student detail id in that order; the result is
     * always null and the rows are passed through arrayList_unpaid.
     */
    class Fees_Choose_Unpaid extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and is dismissed only in onPostExecute.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
            // A fresh list for the background fill, so a repeat run does not append to old rows nor
            // change the list the shown adapter holds.
            arrayList_unpaid = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {
            // Any network, parse or missing-key failure lands in the catch below, so the list
            // stays as far as it got and onPostExecute still runs.
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String str_fees_data = null;
                String URL = pref.getBaseUrl() + "student_fees_invoices";
                final ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("class_id", params[0]));
                pairs.add(new BasicNameValuePair("section_id", params[1]));
                pairs.add(new BasicNameValuePair("student_details_id", params[2]));
                // 2 selects a POST request
                str_fees_data = serviceHandler.makeServiceCallString(URL, 2, pairs);
                Log.d("feesData", str_fees_data);

                JSONObject jsonObjectlogin = new JSONObject(str_fees_data);

                Log.d("STATUS : ", jsonObjectlogin.getString("Status"));

                // Only the status "Success" fills rows; any other status leaves the list empty,
                // and the user sees an empty list.
                if (jsonObjectlogin.getString("Status").equals("Success")) {
                    Log.d("JSON Data  : ", jsonObjectlogin.getString("Data"));
                    String final_unpaid = jsonObjectlogin.getString("Data");
                    JSONObject obj = new JSONObject(final_unpaid);
                    Log.d("STATUS Unpaid : ", obj.getString("unpaid_invoices"));
                    // One value for the whole response, copied into every row's model.
                    strPaymentButtonSetting = obj.getString("payment_button_setting");
                    System.out.println("Payment Button Setting Value : " + strPaymentButtonSetting);
                    // An empty array is skipped by comparing its text form with "[]".
                    if (!(obj.getString("unpaid_invoices").equals("[]"))) {
                        JSONArray json_unpaid_array = obj.optJSONArray("unpaid_invoices");
                        Unpaid_Invoice_No = new String[json_unpaid_array.length()];
                        Unpaid_Plan_Id_Name = new String[json_unpaid_array.length()];
                        Unpaid_Net_Amount = new String[json_unpaid_array.length()];
                        Unpaid_Invoice_Date = new String[json_unpaid_array.length()];
                        Unpaid_Due_Date = new String[json_unpaid_array.length()];
                        Unpaid_Status = new String[json_unpaid_array.length()];
                        Student_Details_id = new String[json_unpaid_array.length()];
                        for (int i = 0; i < json_unpaid_array.length(); i++) {

                            JSONObject unpaid_object = json_unpaid_array.getJSONObject(i);
                            Unpaid_Invoice_No[i] = unpaid_object.getString("fee_invoice_id");
                            // Joins plan id and title with a dash, e.g. fi_plan_id "3" and
                            // fp_title "Term 1" give "3-Term 1".
                            Unpaid_Plan_Id_Name[i] = unpaid_object.getString("fi_plan_id") + "-" + unpaid_object.getString("fp_title");
                            Unpaid_Net_Amount[i] = unpaid_object.getString("fi_net_amount");
                            Unpaid_Invoice_Date[i] = unpaid_object.getString("fi_invoice_date");
                            Unpaid_Due_Date[i] = unpaid_object.getString("fi_due_date");
                            Unpaid_Status[i] = unpaid_object.getString("fi_status");
                            // Every row carries the logged-in student's id from preferences, not a
                            // value from the invoice.
                            Student_Details_id[i] = Studentdetailid;
                            Log.d("Invoice Number  : ", Unpaid_Invoice_No[i]);

                            // Payment URL: base URL with "api/" swapped for the invoice view path
                            strPaymentURL = pref.getBaseUrl().replaceAll("api/", "fees_manager/view_student_invoice/") + Student_Details_id[i] + "/" + Unpaid_Invoice_No[i];
                            System.out.println("New Payment WebLink : " + strPaymentURL);

                            // Arguments are positional, so their order must match the model
                            // constructor.
                            Model_Fees_Choose_UnpaidPending unpaid = new Model_Fees_Choose_UnpaidPending(Unpaid_Invoice_No[i], Unpaid_Plan_Id_Name[i], Unpaid_Net_Amount[i], Unpaid_Invoice_Date[i], Unpaid_Due_Date[i], Unpaid_Status[i], Student_Details_id[i], strPaymentButtonSetting, strPaymentURL);
                            arrayList_unpaid.add(unpaid);

                        }
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            try {
                // Dismissing first closes the dialog even if binding the adapter throws; the empty
                // catch below swallows any such error.
                pDialog.dismiss();

                // getActivity is null when the fragment was detached before the task finished; the
                // list is then left unbound.
                if (getActivity() != null) {

                    // Because onPreExecute made a fresh list, the adapter from an earlier run
                    // keeps its own rows until this one replaces it.
                    adapter_unpaid = new Adapter_Fees_Choose_Unpaid(getActivity(), R.layout.adapter__fees__choose__unpaid, arrayList_unpaid);


                    Fees_choose_unpaid.setAdapter(adapter_unpaid);
                }
            } catch (Exception e) {
            }
        }
    }
}
