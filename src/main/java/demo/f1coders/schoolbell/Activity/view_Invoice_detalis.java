/*
 * onCreate reads the submission keys and shows the plan name and status at once. With a network it
 * starts InvoiceServices, which posts the four ids to generate_fees_invoice, parses the reply into
 * invoice rows and binds them to the list on the main thread. PreferenceUtils must exist before
 * the task runs, because the background step builds the URL from its base URL.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import demo.f1coders.schoolbell.Adapter.Adapter_Invoice_Method;
import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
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
 * Shows the invoice of the fee submission that Adapter_Fees_Chuse_planid stored under the change*
 * keys of Config.PREF: its plan, its status and its fee lines.
 */
public class view_Invoice_detalis extends AppCompatActivity {

    ListView list;
    PreferenceUtils pref;
    /**
     * These hold the ids read in onCreate. They are passed to the task as execute arguments, not
     * read by it from these fields.
     */
    String Studentdetailid, feeid, planid, submissionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoice_detalis);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Invoice");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pref = new PreferenceUtils(this);
        list = findViewById(R.id.list);

        SharedPreferences settings = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        // A missing key yields an empty string, which is still sent to the server as that
        // parameter.
        Studentdetailid = settings.getString("Studentdetailid", "");
        feeid = settings.getString("changefeeid", "");
        planid = settings.getString("changefeeplanid", "");
        submissionid = settings.getString("changesubmissionid", "");
        ((TextView) findViewById(R.id.planname)).setText(settings.getString("changeplanname", ""));
        ((TextView) findViewById(R.id.statusid)).setText("Status : " + settings.getString("changefeeplanidStatus", ""));

        // Offline, only the toast appears. The plan and status texts stay filled, and the list
        // stays empty with no retry.
        if (ConnectionDetector.isNetworkAvailable(this)) {
            // The argument order must match the param indexes in doInBackground: 0 fee, 1 plan, 2
            // student details, 3 submission.
            new InvoiceServices().execute(feeid, planid, Studentdetailid, submissionid);
        } else {
            Toast.makeText(this, "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item is the up arrow, which closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the invoice of the submission; its fee lines are in Data.main_fees[0].fees.
     */
    class InvoiceServices extends AsyncTask<String, Integer, ArrayList<Modle_Invoice_list>> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(view_Invoice_detalis.this);
            pDialog.setMessage("Loading..");
            // The dialog cannot be dismissed by the user, so the screen is blocked until
            // onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected ArrayList<Modle_Invoice_list> doInBackground(String... param) {
            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("fee_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair("fee_plan", param[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", param[2]));
                nameValuePairs.add(new BasicNameValuePair("submission_id", param[3]));

                // The reply is the raw JSON text, and ParseData turns it into invoice rows.
                String jsonStr = new ServiceHandler().makeServiceCallString(pref.getBaseUrl() + "generate_fees_invoice", 2, nameValuePairs);
                Log.d("viewinvoice", jsonStr);
                return new ParseData().getarrviewInvoice(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<Modle_Invoice_list>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Modle_Invoice_list> fees) {
            super.onPostExecute(fees);
            pDialog.dismiss();
            // The adapter receives the list returned by doInBackground, which is empty after a
            // failure.
            list.setAdapter(new Adapter_Invoice_Method(view_Invoice_detalis.this, R.layout.row_payment_method, fees));
        }
    }
}
