/*
 * Shows a student's future fee invoices in a list. It reads the class, section and student detail
 * ids from shared preferences when the view is created. onResume then runs a Fees_Choose_Future
 * task with them, and so does setUserVisibleHint when the fragment turns visible after being
 * resumed. The task posts the ids to student_fees_invoices, builds a Model_Fees_Choose_Future row
 * from each entry of the future_invoices array, and binds the rows to the ListView through a new
 * adapter on the main thread.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Choose_Future;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Future;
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

public class FeesChoose_Pending extends Fragment
{
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Loaded from preferences in onCreateView. Only the first three go into the request, and
     * ChangeFeePlan is only printed.
     */
    String classid, sectionid, Studentdetailid, ChangeFeePlan;
    public int screenWidth;
    public int screenHeight;
    PreferenceUtils pref;
    /**
     * Rows for the list. Each load swaps in a fresh list at its start and binds it at its end.
     */
    ArrayList<Model_Fees_Choose_Future> arrayList_future = new ArrayList<>();
    Adapter_Fees_Choose_Future adapter_future;
    ListView Fees_choose_future;

    /**
     * Arrays rebuilt at the invoice count of each non-empty response. Slot i of each array feeds
     * the i-th model.
     */
    String[] Future_Plan_ID,Future_Plan_Name,Future_Net_Amount,Future_Invoice_Date,Future_Due_Date;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Default display size in pixels, computed again in onCreateView.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fees_choose_pending_fragment, container, false);

        pref = new PreferenceUtils(getActivity());
        Fees_choose_future = (ListView)v.findViewById(R.id.Fees_choose_future);
        cd = new ConnectionDetector(getActivity());
        // Loads use the static isNetworkAvailable check instead of this stored flag.
        isInternetPresent = cd.isConnectingToInternet();

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Missing keys fall back to the defaults passed to getString.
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
        // A hint that arrives before the fragment is resumed starts nothing, and onResume performs
        // that first load.
        if (isVisibleToUser && isResumed()) {
            if (ConnectionDetector.isNetworkAvailable(getActivity())) {

                Fees_Choose_Future Fees_Choose_future = new Fees_Choose_Future();
                // The order must match doInBackground's params: class id, section id, student
                // detail id.
                Fees_Choose_future.execute(classid, sectionid, Studentdetailid);

            }
            else
            {
                Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume fetches the future invoices again.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            Fees_Choose_Future Fees_Choose_future = new Fees_Choose_Future();
            Fees_Choose_future.execute(classid, sectionid, Studentdetailid);

        }
        else
        {
            Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * One request per instance, since an AsyncTask can be executed only once. The request runs on
     * a worker thread, and the dialog and binding run on the main thread.
     */
    class Fees_Choose_Future extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // Not cancelable, so only onPostExecute removes the dialog.
            pDialog.setCancelable(false);
            pDialog.show();
            // A fresh list before each request holds only the rows from the newest response, and
            // the shown adapter's list is left as it is.
            arrayList_future = new ArrayList<>();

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

                // With any other status the list stays empty, and an empty adapter is still bound.
                if (jsonObjectlogin.getString("Status").equals("Success"))
                {
                    Log.d("JSON Data  : ", jsonObjectlogin.getString("Data"));
                    String final_future = jsonObjectlogin.getString("Data");
                    // Data is fetched as a string and parsed a second time into the object that
                    // holds the arrays.
                    JSONObject obj = new JSONObject(final_future);
                    Log.d("STATUS Future : ", obj.getString("future_invoices"));

                    // An empty array, matched by its text, adds no rows.
                    if(obj.getString("future_invoices").equals("[]"))
                    {

                    }
                    else
                    {

                        // This reads the future_invoices array, not paid_invoices, of the same
                        // response.
                        JSONArray json_future_array = obj.optJSONArray("future_invoices");

                        Future_Plan_ID = new String[json_future_array.length()];
                        Future_Plan_Name = new String[json_future_array.length()];

                        Future_Net_Amount = new String[json_future_array.length()];
                        Future_Invoice_Date = new String[json_future_array.length()];
                        Future_Due_Date = new String[json_future_array.length()];

                        for (int i = 0; i < json_future_array.length(); i++)
                        {

                            JSONObject future_object = json_future_array.getJSONObject(i);
                            // Plan id and title are kept in separate fields here, rather than
                            // joined into one string.
                            Future_Plan_ID[i] = future_object.getString("fi_plan_id");

                            Future_Plan_Name[i] = future_object.getString("fp_title");
                            Future_Net_Amount[i] = future_object.getString("fi_net_amount");
                            Future_Invoice_Date[i] = future_object.getString("fi_invoice_date");
                            // The due date is read from fi_invoice_due_date.
                            Future_Due_Date[i] = future_object.getString("fi_invoice_due_date");

                            Model_Fees_Choose_Future future = new Model_Fees_Choose_Future(Future_Plan_ID[i], Future_Plan_Name[i], Future_Net_Amount[i], Future_Invoice_Date[i], Future_Due_Date[i]);
                            arrayList_future.add(future);

                        }
                    }

                }

            }
            catch (Exception e)
            {
                // Failures are only logged. Rows parsed before the failure remain and are bound.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // pDialog is always set, because onPreExecute runs before this method. Its window is
            // gone once the fragment is detached.
            if (getActivity() != null) pDialog.dismiss();
            if (getActivity() != null)
            {
                // Binds this load's list through a new adapter, replacing the previous one. This
                // step is skipped when the fragment has no activity.
                adapter_future = new Adapter_Fees_Choose_Future(getActivity(), R.layout.adapter_fees_choose_future, arrayList_future);
                Fees_choose_future.setAdapter(adapter_future);
            }
        }
    }
}
