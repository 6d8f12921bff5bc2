/*
 * Shows a student's paid fee invoices in a list. onCreateView reads the student, class and section
 * ids from shared preferences. onResume starts a Fees_Choose_Paid task with those three ids, and
 * so does setUserVisibleHint when the fragment becomes visible while already resumed. The task
 * posts the ids to the student_fees_invoices endpoint off the main thread and turns each entry of
 * the response's paid_invoices array into a Model_Fees_Choose_Paid row. Back on the main thread it
 * binds the rows to the ListView through a new adapter, and every load relies on onCreateView
 * having filled the ids first.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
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

import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Choose_Paid;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Paid;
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

public class FeesChoose_Paid extends Fragment
{
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Read from shared preferences each time the view is created. The first three are sent as the
     * request parameters, and ChangeFeePlan is only printed.
     */
    String classid, sectionid, Studentdetailid, ChangeFeePlan;
    public int screenWidth;
    public int screenHeight;
    PreferenceUtils pref;
    /**
     * Rows for the list. Each load replaces this with a new list at its start and hands it to a
     * new adapter at its end.
     */
    ArrayList<Model_Fees_Choose_Paid> arrayList_paid = new ArrayList<>();
    Adapter_Fees_Choose_Paid adapter_paid;
    ListView Fees_choose_paid;

    /**
     * Per-response arrays, sized to the invoice count of each non-empty response. Index i holds
     * the values of the i-th invoice and feeds the i-th model.
     */
    String[] Paid_Invoice_No,Paid_Plan_Id_Name,Paid_Net_Amount,Paid_Invoice_Date,Paid_Due_Date,Paid_Status,Payment_Invoice_Date,Student_Details_id;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Screen size in pixels from the activity's default display. It is computed here and again
        // in onCreateView.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fees_choose_paid_fragment, container, false);
        Fees_choose_paid = (ListView)v.findViewById(R.id.Fees_choose_paid);

        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        // The loads below check connectivity again with the static isNetworkAvailable rather than
        // reading this stored value.
        isInternetPresent = cd.isConnectingToInternet();

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Keys that are missing fall back to the defaults given in the getString calls below.
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);

        Studentdetailid = sp.getString("Studentdetailid","");
        classid = sp.getString("Studentclassid","");
        sectionid = sp.getString("StudentSectionid","");
        ChangeFeePlan = sp.getString("ChangeFeePlan","");

        System.out.println("URL  :: " + Studentdetailid + " : " + classid + " : " +sectionid + " : " + ChangeFeePlan);



        // onResume, which follows, loads the list: a load here too showed each row twice.
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment becomes visible and is already resumed. A hint that arrives
        // earlier does nothing here, leaving the first load to onResume.
        if (isVisibleToUser && isResumed())
        {
            if (ConnectionDetector.isNetworkAvailable(getActivity()))
            {
                Fees_Choose_Paid Fees_Choose_paid = new Fees_Choose_Paid();
                // Arguments go in the order doInBackground reads them: class id, section id, then
                // student detail id.
                Fees_Choose_paid.execute(classid, sectionid, Studentdetailid);
            }
            else
            {
                Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reloads on each resume, so returning to the screen refreshes the paid list from the
        // server.
        if (ConnectionDetector.isNetworkAvailable(getActivity()))
        {
            Fees_Choose_Paid Fees_Choose_paid = new Fees_Choose_Paid();
            Fees_Choose_paid.execute(classid, sectionid, Studentdetailid);
        }
        else
        {
            Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Performs one fetch. onPreExecute and onPostExecute run on the main thread and doInBackground
     * on a worker thread. An AsyncTask instance can execute only once, so each load creates a new
     * one.
     */
    class Fees_Choose_Paid extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            // A fresh list before the fetch, so each load replaces the previous rows rather than
            // adding to them, and the shown adapter's list is left as it is.
            arrayList_paid = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {


            try
            {

                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl()+"student_fees_invoices";


                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));

                String feesData = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);

                Log.d("feesData", feesData);

                JSONObject jsonObjectlogin = new JSONObject(feesData);

                /*JSON Status*/
                Log.d("STATUS : ", jsonObjectlogin.getString("Status"));

                // With any other status no rows are added, and onPostExecute still sets an adapter
                // over the empty list.
                if (jsonObjectlogin.getString("Status").equals("Success"))
                {
                    Log.d("JSON Data  : ", jsonObjectlogin.getString("Data"));
                    String final_paid = jsonObjectlogin.getString("Data");
                    // Data is read as a string and parsed again as an object that holds the
                    // invoice arrays.
                    JSONObject obj = new JSONObject(final_paid);
                    Log.d("STATUS Unpaid : ", obj.getString("paid_invoices"));

                    // An empty array is recognised by its text form and adds no rows.
                    if(obj.getString("paid_invoices").equals("[]"))
                    {

                    }
                    else
                    {


                        JSONArray json_paid_array = obj.optJSONArray("paid_invoices");

                        Paid_Invoice_No = new String[json_paid_array.length()];
                        Paid_Plan_Id_Name = new String[json_paid_array.length()];

                        Paid_Net_Amount = new String[json_paid_array.length()];
                        Paid_Invoice_Date = new String[json_paid_array.length()];
                        Paid_Due_Date = new String[json_paid_array.length()];
                        Paid_Status = new String[json_paid_array.length()];
                        Student_Details_id = new String[json_paid_array.length()];
                        Payment_Invoice_Date = new String[json_paid_array.length()];

                        for (int i = 0; i < json_paid_array.length(); i++)
                        {

                            JSONObject paid_object = json_paid_array.getJSONObject(i);
                            Paid_Invoice_No[i] = paid_object.getString("fee_invoice_id");

                            // Joins plan id and title with a hyphen, so plan 3 titled Term 1 gives
                            // 3-Term 1.
                            Paid_Plan_Id_Name[i] = paid_object.getString("fi_plan_id") + "-" + paid_object.getString("fp_title");
                            Paid_Net_Amount[i] = paid_object.getString("fi_net_amount");
                            Paid_Invoice_Date[i] = paid_object.getString("fi_invoice_date");
                            Paid_Due_Date[i] = paid_object.getString("fi_due_date");
                            Paid_Status[i] = paid_object.getString("fi_status");
                            Payment_Invoice_Date[i] = paid_object.getString("fi_payment_date");
                            // Every row carries the student detail id from preferences, not a
                            // value from the response.
                            Student_Details_id[i] = Studentdetailid;

                            Log.d("Invoice Number  : ", Paid_Invoice_No[i]);

                            Model_Fees_Choose_Paid paid = new Model_Fees_Choose_Paid(Paid_Invoice_No[i], Paid_Plan_Id_Name[i], Paid_Net_Amount[i], Paid_Invoice_Date[i], Paid_Due_Date[i], Paid_Status[i], Payment_Invoice_Date[i], Student_Details_id[i]);
                            arrayList_paid.add(paid);

                        }
                    }

                }

            }
            catch (Exception e)
            {
                // A network or parse failure is only logged. Rows added before the failure stay in
                // the list and are shown.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the fragment is still attached to its activity.
            if (pDialog != null && pDialog.isShowing() && getActivity() != null) {
                pDialog.dismiss();
            }
            if (getActivity() != null)
            {
                // A new adapter over this load's list replaces the previous one. Without an
                // activity there is no context to build it, so this step is skipped.
                adapter_paid = new Adapter_Fees_Choose_Paid(getActivity(), R.layout.adapter__fees__choose__paid, arrayList_paid);
                Fees_choose_paid.setAdapter(adapter_paid);
            }
        }
    }
}
