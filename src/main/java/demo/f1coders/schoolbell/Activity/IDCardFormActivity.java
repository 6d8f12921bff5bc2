/*
 * Lets a student request an OTP and, after confirming it together with date of birth and admission
 * number, fetch and store their ID card. Tapping generate calls callWS, which receives the
 * expected OTP, birth date and admission number from the server. It keeps them in fields and swaps
 * the button layout for the form. Verify checks the three inputs against those fields on the
 * device, and only a full match calls callCardWS. That call stores the card JSON when none is
 * stored yet, then opens IDCardActivity and finishes this screen.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Model.ModelCardOTP;
import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IDCardFormActivity extends AppCompatActivity {

    public Toolbar toolbar;
    ImageView imgSchool;
    PreferenceUtils pref;
    /**
     * Expected values from the latest OTP response. They start empty, and verify rejects empty
     * inputs first, so no input can match until callWS has succeeded.
     */
    String strOtp = "", strDob = "", strAdmissionNumber = "";
    EditText edtOtp, edtAdmissionNumber;
    TextView edtDob;
    Button btnVerify, btnGenerateCard;
    LinearLayout btnLayout, cardLayout;
    DBAdapter db;
    /**
     * Set to today on every date-field tap so the picker always opens on the current date.
     */
    private int mYear, mMonth, mDay;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_form_fragment);
        db = new DBAdapter(this);
        pref = new PreferenceUtils(this);

        imgSchool = (ImageView) findViewById(R.id.imgSchool);
        edtOtp = (EditText) findViewById(R.id.edtOtp);
        edtDob = (TextView) findViewById(R.id.edtDOB);
        edtAdmissionNumber = (EditText) findViewById(R.id.edtAddmissionNumber);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        btnGenerateCard = (Button) findViewById(R.id.btnGenerateCard);
        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        cardLayout = (LinearLayout) findViewById(R.id.cardLayout);

        // The school logo is loaded only when a school image URL is stored.
        if (!pref.getSchoolImage().isEmpty()) Picasso.get().load(pref.getSchoolImage()).placeholder(R.drawable.splash_logo_thumb).into(imgSchool);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ID Card");
        setSupportActionBar(toolbar);



        edtDob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        IDCardFormActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The picker's month is zero-based, hence +1. Only the month is
                                // zero-padded, so 5 March becomes "5-03-" plus the year, and
                                // verify compares this text verbatim with strDob, which must have
                                // the same shape.
                                int newMnth = monthOfYear + 1;

                                String mnth;

                                if (newMnth < 10) {
                                    mnth = "0" + newMnth;
                                } else {
                                    mnth = "" + newMnth;
                                }

                                edtDob.setText(dayOfMonth + "-" + mnth + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }

        });



        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty checks run first, in the order OTP, date of birth, admission number, and
                // each shows its own toast. The later matches are exact string equality, so any
                // extra space or different letter case fails.
                if (edtOtp.getText().toString().equals("")) {

                    // OTP EMPTY

                    Toast.makeText(IDCardFormActivity.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else if (edtDob.getText().toString().equals("")) {

                    // DATE OF BIRTH EMPTY

                    Toast.makeText(IDCardFormActivity.this, "Please select date of of birth", Toast.LENGTH_SHORT).show();
                } else if (edtAdmissionNumber.getText().toString().equals("")) {

                    // ADMISSION NUMBER EMPTY

                    Toast.makeText(IDCardFormActivity.this, "Please enter admission number.", Toast.LENGTH_SHORT).show();
                } else if (edtOtp.getText().toString().equals(strOtp)) {

                    // OTP IS VERIFY

                    if (edtDob.getText().toString().equals(strDob)) {

                        // DATE OF BIRTH IS VERIFY

                        if (edtAdmissionNumber.getText().toString().equals(strAdmissionNumber)) {

                            // ADMISSION NUMBER IS VERIFY

                            callCardWS();
                        } else {
                            Toast.makeText(IDCardFormActivity.this, "Admission number not verify.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(IDCardFormActivity.this, "Date of birth not verify.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(IDCardFormActivity.this, "OTP not verify.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnGenerateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap repeats the request and overwrites the expected values with the newest
                // response.
                callWS();
            }
        });
    }

    /**
     * Offline this does nothing and shows no message. It sends the stored student detail id and
     * the device ANDROID_ID; on a network failure only the progress dialog is hidden and the
     * layouts stay as they were.
     */
    public void callWS() {
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            Utilities.showProgress("Please wait", this);
            WSApi api = APIService.createServiceForWS(WSApi.class, getApplicationContext());
            api.sendOTP(pref.getStudentDetailId(), android_id, new Callback<ModelCardOTP>() {
                @Override
                public void success(ModelCardOTP modelCardOTP, Response response) {
                    Utilities.hideProgress();
                    // Only the exact status "Success" reveals the form; anything else restores the
                    // button layout and asks the user to retry.
                    if (modelCardOTP.getStatus().equals("Success")) {
                        strOtp = modelCardOTP.getData().getOtp();
                        strDob = modelCardOTP.getData().getBirth_date();
                        strAdmissionNumber = modelCardOTP.getData().getAdmission_number();

                        btnLayout.setVisibility(View.GONE);
                        cardLayout.setVisibility(View.VISIBLE);
                    } else {
                        btnLayout.setVisibility(View.VISIBLE);
                        cardLayout.setVisibility(View.GONE);
                        Toast.makeText(IDCardFormActivity.this, "Please Try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Utilities.hideProgress();
                }
            });
        }
    }

    /**
     * Requests the generated card with the same student id and ANDROID_ID pair as callWS, but,
     * unlike callWS, reports being offline with a toast.
     */
    public void callCardWS() {
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            Utilities.showProgress("Please wait", this);
            WSApi api = APIService.createServiceForWS(WSApi.class, getApplicationContext());
            api.getGenerateCard(pref.getStudentDetailId(), android_id, new Callback<ModelIDCard>() {
                @Override
                public void success(ModelIDCard modelIDCard, Response response) {
                    Utilities.hideProgress();
                    // On any other status, or on a network failure, only the progress dialog is
                    // hidden and the form stays open.
                    if (modelIDCard.getStatus().equals("Success")) {

                        db.open();

                        // STORE TO DATABASE

                        Gson gson = new Gson();
                        // An already stored card is kept and this response is not written;
                        // IDCardActivity resets and rewrites the stored card after its own
                        // successful sync.
                        if (!db.checkCardData()) {
                            db.insertIDCard(gson.toJson(modelIDCard, ModelIDCard.class), Utilities.getCurrentTime());
                        }

                        db.close();

                        // finish() removes this form from the back stack, so leaving the card
                        // screen does not return to it.
                        Intent i = new Intent(IDCardFormActivity.this, IDCardActivity.class);
                        startActivity(i);
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Utilities.hideProgress();
                }
            });
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }
}
