/*
 * Shows the fee invoice for a plan chosen earlier and prepares the data needed to pay it. onCreate
 * reads the fee id, plan id and plan name from the intent extras, and the student id and logo URL
 * from shared preferences, then starts InvoiceServices when a network is available.
 * InvoiceServices posts to the server, stores the invoice summary in fields, fills the line-item
 * list and, once an invoice was read, starts GenerateTheServerKey. That task posts the transaction
 * id and amount and, on success, saves the hash key, transaction id, amount and submission id to
 * shared preferences. Both tasks share the activity's fields, so the key request depends on values
 * the invoice step has already set.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.Adapter.Adapter_Invoice_Method;
import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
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

public class InvoiceActivity extends AppCompatActivity {

    private Toolbar toolbar;
    ListView list;
    /**
     * Cleared in onPreExecute, replaced by the parsed list in doInBackground, and handed to the
     * adapter in onPostExecute.
     */
    ArrayList<Modle_Invoice_list> arrModelInvoice=new ArrayList<Modle_Invoice_list>();
    PreferenceUtils pref;
    /**
     * feeid, planid and planName come from the intent extras and are sent as the invoice request's
     * parameters.
     */
    String schoollogoUrl,feeid,planid,planName;
    TextView planname,invacenameid,invicedateidid,totalid,discoutid,penoltyid,duedateid,finaltotalid;
    LinearLayout singlebuttonid;
    Button payment;
    String Studentdetailid;
    ConnectionDetector cd;
    /**
     * isInternetPresent is set once in onCreate. internetflag is set only by isInternetWorking.
     */
    Boolean internetflag,isInternetPresent = false;
    public int screenWidth,screenHeight;
    String StatusSuccess;
    /**
     * Until an invoice is read, all of these except finaltotal stay null, and string concatenation
     * in onPostExecute renders them as the text "null". finaltotal starts as "100".
     */
    String incoicenumber,invoicedata,duedate,total,discount,penalty,finaltotal="100";
    /**
     * paymentsubmissionid starts empty. onPostExecute treats an empty value as "no invoice was
     * read".
     */
    String txid,hash1fromtheserver,paymentsubmissionid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoiceactivity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        pref=new PreferenceUtils(this);

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();


        // The caller must supply extras. getExtras returns null when none were put, and the next
        // line would then throw.
        Bundle bundle = this.getIntent().getExtras();
        feeid = bundle.getString("feeid");
        planid = bundle.getString("planid");
        planName = bundle.getString("planName");

        list=(ListView)findViewById(R.id.list);


        // This local SharedPreferences shadows the PreferenceUtils field of the same name for the
        // rest of onCreate. The tasks still use the field to build their URLs.
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        schoollogoUrl = pref.getString("schoollogoUrl", "");
        // Defaults to an empty string, which is then sent as student_details_id.
        Studentdetailid = pref.getString("Studentdetailid", "");


        planname=(TextView)findViewById(R.id.planname);
        invacenameid=(TextView)findViewById(R.id.invacenameid);
        invicedateidid=(TextView)findViewById(R.id.invicedateidid);
        duedateid=(TextView)findViewById(R.id.duedateid);
        singlebuttonid=(LinearLayout)findViewById(R.id.singlebuttonid);
        singlebuttonid.setVisibility(View.VISIBLE);

        totalid=(TextView)findViewById(R.id.totalid);
        discoutid=(TextView)findViewById(R.id.discoutid);
        penoltyid=(TextView)findViewById(R.id.penoltyid);
        finaltotalid=(TextView)findViewById(R.id.finaltotalid);
        payment=(Button)findViewById(R.id.payment);


        //ALL display Data Service
        if (ConnectionDetector.isNetworkAvailable(this)) {
            // The order of the arguments matters: param[0] is sent as fee_id, param[1] as fee_plan
            // and param[2] as student_details_id.
            new InvoiceServices().execute(feeid,planid,Studentdetailid);

        } else {
            // Nothing retries the request, so the screen keeps its empty fields until the activity
            // is opened again.
            Toast.makeText(this, "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Payment screen is started without extras.
                Intent i = new Intent(InvoiceActivity.this, Payment.class);
                startActivity(i);
            }
        });




        toolbar.setTitle("Invoice");
        setSupportActionBar(toolbar);

       // LoadImage

        if (!schoollogoUrl.isEmpty()) Picasso.get().load(schoollogoUrl).resize(70,70).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                getSupportActionBar().setIcon(d);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

    }







    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);



    }




    /**
     * Loads the invoice and its line items, then, if an invoice was read, starts
     * GenerateTheServerKey from onPostExecute. The second request therefore always follows the first.
     */
    class InvoiceServices extends AsyncTask<String, Integer, String> {

        /**
         * Created in onPreExecute as non-cancelable, so the user waits until onPostExecute
         * dismisses it.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {


            arrModelInvoice.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(InvoiceActivity.this);
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }



        @Override
        protected String doInBackground(String... param) {
            // Any network or JSON failure is printed. onPostExecute still runs, using whatever
            // values the fields already hold, and reports the failure when no invoice was read.
            try {

                ServiceHandler sh = new ServiceHandler();
                //make a request to url and get response

                String url = pref.getBaseUrl() + "generate_fees_invoice";


                // Building Parameters
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


                nameValuePairs.add(new BasicNameValuePair("fee_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair("fee_plan", param[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", param[2]));


                String jsonStr = sh.makeServiceCallString(url, 2, nameValuePairs);
                Log.d("submissionid", jsonStr);

                ParseData parseData=new ParseData();
                // ParseData builds the line items from the same response text, which is parsed
                // again below for the summary.
                arrModelInvoice = parseData.getarrInvoice(jsonStr);


                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray inFeeDetails = jsonObj.getJSONObject("Data").getJSONArray("fee_details");

                // Only the first fee_details entry is read.
                JSONObject feeDetail =     inFeeDetails.getJSONObject(0);

                JSONArray invoiceArray = feeDetail.getJSONArray("invoice");

                // Each pass overwrites the same fields, so with several invoices the last one is
                // the one shown and paid. For two entries, the second entry's number and amounts
                // end up displayed.
                for (int i=0; i < invoiceArray.length(); i++) {
                    JSONObject objInvoice = invoiceArray.getJSONObject(i);
                    incoicenumber = objInvoice.getString("submission_invoice_number");
                     invoicedata = objInvoice.getString("submission_invoice_date");
                     duedate = objInvoice.getString("submission_invoice_due_date");
                     total = objInvoice.getString("submission_total_amount");
                     discount = objInvoice.getString("submission_discount_amount");
                     penalty = objInvoice.getString("submission_penalty_amount");
                     finaltotal = objInvoice.getString("submission_final_total_amount");
                    paymentsubmissionid = objInvoice.getString("submission_pk_id");

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always returns null. Results reach onPostExecute only through the activity's fields.
            return null;
        }


        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            pDialog.dismiss();


            //transectionid
             txid = "0nf7"+System.currentTimeMillis();

             //Level one to Post hash id
             GenerateTheServerKey getHash=new GenerateTheServerKey();
             // Normalises the amount text: "100" becomes "100.0" and "1500.50" becomes "1500.5". A
             // non-numeric finaltotal throws here on the UI thread.
             // No submission id means no invoice was read, so no key is asked for the default amount.
             if (paymentsubmissionid.isEmpty()) {
                 Toast.makeText(getApplicationContext(), "something wrong please try later...", Toast.LENGTH_LONG).show();
             } else {
                 getHash.execute(txid, String.valueOf(Double.parseDouble(finaltotal)));
             }


            // The summary views are filled after the key task has been started, so showing them
            // does not wait for the key.
            planname.setText(planName);
            invacenameid.setText("Invoice Number : "+incoicenumber);
            invicedateidid.setText("Invoice Date : "+invoicedata);
            duedateid.setText("Due Date : "+duedate);
             totalid.setText("₹ "+total);
             discoutid.setText("₹ "+discount);
             penoltyid.setText("₹ "+penalty);
             finaltotalid.setText("₹ "+finaltotal);

            // Uses the row layout for each line item parsed by ParseData.
            list.setAdapter(new Adapter_Invoice_Method(InvoiceActivity.this,R.layout.row_servey_question_list,arrModelInvoice));



        }


    }


    //GenerateTheServerKey
    class GenerateTheServerKey extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            pDialog = new ProgressDialog(getApplicationContext());
            pDialog.setMessage("Loading..");
        }



        @Override
        protected String doInBackground(String... param) {
            try {

                ServiceHandler sh = new ServiceHandler();
                //make a request to url and get response

                String url = pref.getBaseUrl() + "generate_hash_key";


                // Building Parameters
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


                // Sends the transaction id and the normalised amount, together with a fixed
                // product name and fixed first-name and email values.
                nameValuePairs.add(new BasicNameValuePair("transaction_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair("amount", param[1]));
                nameValuePairs.add(new BasicNameValuePair("productName", "Schoolbell"));
                nameValuePairs.add(new BasicNameValuePair("firstName", "sample"));
                nameValuePairs.add(new BasicNameValuePair("email", "sample@mail.example"));
                Log.d("parameter", ""+nameValuePairs);

                String jsonStr = sh.makeServiceCallString(url, 2, nameValuePairs);

                JSONObject jsonObj = new JSONObject(jsonStr);
                // The status is stored whatever its value. If the request or parsing throws first,
                // StatusSuccess keeps its earlier value, which is null on the first run.
                StatusSuccess = jsonObj.getString("Status");

                Log.d("parameter", ""+jsonStr);

                // The key is read only when the status equals "Success", ignoring case.
                if (jsonObj.getString("Status").equalsIgnoreCase("Success")) {

                    JSONObject jsonData = jsonObj.getJSONObject("Data");
                    hash1fromtheserver = jsonData.getString("key");
                    Log.d("Hashkey", hash1fromtheserver);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            pDialog.dismiss();

            // Only a successful status saves the payment values. Any other status, or a failure,
            // shows a toast instead.
            if ("Success".equalsIgnoreCase(StatusSuccess)) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("PaymentHashkey", hash1fromtheserver);
                editor.putString("PaymentTransectionid", txid);
                // Saves the raw finaltotal text, not the normalised amount that was sent. For
                // example, "1500.50" is stored while "1500.5" was posted.
                editor.putString("PaymentFinalAmount", finaltotal);
                editor.putString("PaymentSubmissionid", paymentsubmissionid);

                // apply writes in the background, so a reader started right after this sees the
                // new values in memory.
                editor.apply();

            } else {
                Toast.makeText(getApplicationContext(), "Unable to fetch hash key", Toast.LENGTH_LONG).show();
            }



        }


    }







    /**
     * Reports whether a GET to a public site returns HTTP 200. The 10-second limit covers only
     * connecting. Any IOException yields false. Because it blocks on the network, it must be
     * called off the main thread.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Records the last result so it can be read later without reconnecting.
        internetflag=success;
        return success;
    }







}
