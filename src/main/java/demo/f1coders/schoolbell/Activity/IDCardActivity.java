/*
 * Shows the student's ID card for a short time, taking it from the server or from the local
 * database. On create, a network connection triggers callSyncWS. Without one, a stored card is
 * shown only while Utilities.getDifference of the last-seen time is under 24; otherwise a message
 * asks the user to sync. A successful sync replaces the stored card JSON and records the last-seen
 * time. It then either clears the card when its expiry date has passed or calls loadData to render
 * it. loadData fills the views from the stored JSON and starts a ten-second countdown that closes
 * the activity, while the timer label's background pulses.
 */
package demo.f1coders.schoolbell.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IDCardActivity extends AppCompatActivity {

    public Toolbar toolbar;
    PreferenceUtils pref;
    /**
     * Card text views are filled only by loadData; txtMessage holds the reason text shown when the
     * card is hidden, and txtTimer shows the countdown.
     */
    TextView txtSchoolName, txtSchoolSubtitle, txtStudentName, txtClass, txtAdmissionNumber, txtBloodGroup, txtAddress, txtPhone, txtExpiryDate,
            txtMessage, txtTimer;
    DBAdapter db;
    Button btnGenerateCard;
    ImageView imgSchoolLogo, imgProfile;
    /**
     * Kept in a field so the pulse started by startAnim stays referenced; it repeats without end
     * for as long as the activity lives.
     */
    ObjectAnimator anim;
    /**
     * cardLayout and noCardLayout are always toggled as a pair, one VISIBLE and the other GONE, so
     * a screen shows either the card or the message.
     */
    RelativeLayout cardLayout;
    LinearLayout noCardLayout;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_fragment);
        db = new DBAdapter(this);
        pref = new PreferenceUtils(this);

        btnGenerateCard = (Button) findViewById(R.id.btnGenerateCard);
        imgSchoolLogo = (ImageView) findViewById(R.id.imgSchoolLogo);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        txtTimer = (TextView) findViewById(R.id.txtTimer);
        txtSchoolName = (TextView) findViewById(R.id.txtSchoolName);
        txtSchoolSubtitle = (TextView) findViewById(R.id.txtSchoolSubtitle);
        txtStudentName = (TextView) findViewById(R.id.txtStudentName);
        txtClass = (TextView) findViewById(R.id.txtClass);
        txtAdmissionNumber = (TextView) findViewById(R.id.txtAdmissionNumber);
        txtBloodGroup = (TextView) findViewById(R.id.txtBloodGroup);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtExpiryDate = (TextView) findViewById(R.id.txtExpiryDate);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);
        noCardLayout = (LinearLayout) findViewById(R.id.noCardLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ID Card");
        setSupportActionBar(toolbar);

        Utilities.getCurrentTime();
        // Opened here and closed at the end of onCreate; callSyncWS returns before its response
        // arrives, so its callback opens the database again on its own.
        db.open();

        // CHECK INTERNET AVAILABLE OR NOT

        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {

            // CALL SYNC API

            callSyncWS();

        } else {

            // NO INTERNET

            if (Utilities.getDifference(pref.getCardLastSeenTime()) < 24) {

                // LOAD DATA FROM DATABASE

                loadData();

            } else {
                // HIDE CARD LAYOUT AND SHOW MESSAGE

                cardLayout.setVisibility(View.GONE);
                // Reached offline once the stored card is too old by getDifference, so stale card
                // data is not shown without a fresh sync.
                noCardLayout.setVisibility(View.VISIBLE);
                txtMessage.setText("Please connect to internet and sync your card.");

            }
        }
        db.close();

    }

    /**
     * Runs a 10,000 ms countdown with 1,000 ms ticks, writing the remaining whole seconds into
     * txtTimer; on finish the activity closes, so each load keeps the card on screen for about ten
     * seconds.
     */
    public void startTime() {
        final CountDownTimer cTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtTimer.setText("Expires in - 00:0" + millisUntilFinished / 1000 + " Sec");
            }

            public void onFinish() {
                txtTimer.setText("00:00");
                finish();
            }
        };
        cTimer.start();
        startAnim();

    }

    public void startAnim() {
        // The ArgbEvaluator set below blends each colour channel; without it the packed colour
        // ints would be interpolated as plain numbers and pass through unrelated colours. The
        // cycle goes green to grey and back over 1500 ms, reversed and repeated indefinitely.
        anim = ObjectAnimator.ofInt(txtTimer, "backgroundColor", Color.parseColor("#007F30"), Color.parseColor("#d7d7d7"), Color.parseColor("#007F30"));
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();

    }

    /**
     * Fetches the card for the stored student detail id and this device's ANDROID_ID, and does
     * nothing when offline. On a network failure only the progress dialog is hidden and the
     * layouts keep their current state.
     */
    public void callSyncWS() {
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
            Utilities.showProgress("Please wait", this);
            WSApi api = APIService.createServiceForWS(WSApi.class, getApplicationContext());
            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            api.syncCard(pref.getStudentDetailId(), android_id, new Callback<ModelIDCard>() {
                @Override
                public void success(ModelIDCard modelIDCard, Response jsonElements) {
                    Utilities.hideProgress();

                    // Any status other than exactly "Success" falls to the else branch, which
                    // hides the card and wipes the stored copy.
                    if (modelIDCard.getStatus().equals("Success")) {

                        // SAVE LAST SEEN TIME

                        pref.setCardLastSeenTime(Utilities.getCurrentTime());
                        // The last-seen time is saved before storing, and the old row is reset
                        // first so the fresh response replaces it; the insert below runs only if
                        // checkCardData then reports no card.
                        db.open();

                        // DELETE FROM TABLE

                        db.resetCardData();


                        // INSERT RESPONSE TO TABLE

                        Gson gson = new Gson();

                        if (!db.checkCardData()) {

                            // STORE DATA TO DATABASE

                            db.insertIDCard(gson.toJson(modelIDCard, ModelIDCard.class), Utilities.getCurrentTime());
                        }

                        db.close();
                        cardLayout.setVisibility(View.VISIBLE);
                        noCardLayout.setVisibility(View.GONE);

                        // CHECK ID CARD IS EXPIRE OR NOT

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // Today's date in yyyy-MM-dd, the same pattern checkDateExpire parses, so
                        // both sides compare at day precision.
                        String currentDateandTime = sdf.format(new Date());

                        int result = checkDateExpire(currentDateandTime, modelIDCard.getData().getExpiry_date());

                        // -1 means the expiry date is before today; an expiry equal to today gives
                        // 0, so the card is still shown on its last day.
                        if (result == -1) {

                            // DATE EXPIRE
                            cardLayout.setVisibility(View.GONE);
                            noCardLayout.setVisibility(View.VISIBLE);

                            // The card just inserted is cleared again so it is not displayed later
                            // from the database.
                            db.open();

                            // DELETE FROM TABLE

                            db.resetCardData();

                            db.close();
                            txtMessage.setText("Your ID card has crossed the date of Expiry");
                        } else {

                            // DATE IS NOT EXPIRE

                            loadData();
                        }
                    } else {

                        // Non-success status: the card is hidden and the stored copy deleted,
                        // while txtMessage keeps whatever text it already had.
                        cardLayout.setVisibility(View.GONE);
                        noCardLayout.setVisibility(View.VISIBLE);

                        db.open();

                        // DELETE FROM TABLE

                        db.resetCardData();

                        db.close();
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
     * Renders the stored card if one exists, and otherwise falls back to callSyncWS, whose success
     * path calls loadData again. Offline with no stored card, this leaves the screen unchanged.
     */
    public void loadData() {
        db.open();
        if (db.checkCardData()) {
            cardLayout.setVisibility(View.VISIBLE);
            noCardLayout.setVisibility(View.GONE);

            db.open();
            Cursor c = db.getCardData();
            if (c != null) {
                c.moveToFirst();
                // Each row is parsed and written into the same views, so with several rows the
                // last one wins; a parse or missing-field error is caught and only the remaining
                // setters for that row are skipped.
                if (c.moveToFirst()) {
                    do {
                        try {
                            Gson gson = new Gson();
                            ModelIDCard idCard = gson.fromJson(c.getString(c.getColumnIndex("card_json")), ModelIDCard.class);

                            Picasso.get().load(idCard.getData().getSchoolLogo()).placeholder(R.drawable.splash_logo_thumb).into(imgSchoolLogo);
                            // The profile picture comes from preferences, not from the card JSON.
                            Picasso.get().load(pref.getProfileImage()).placeholder(R.drawable.splash_logo_thumb).into(imgProfile);

                            txtSchoolName.setText(idCard.getData().getSchoolName());
                            txtSchoolSubtitle.setText(idCard.getData().getSchool_subtitle());
                            txtStudentName.setText(idCard.getData().getStudent_name());
                            txtClass.setText("CLASS NAME : " + idCard.getData().getClassName() + " " + idCard.getData().getSection());
                            txtAdmissionNumber.setText("ADMISSION NO : " + idCard.getData().getAdmission_number());
                            txtBloodGroup.setText("BLOOD GROUP : " + idCard.getData().getBlood_group());
                            txtAddress.setText("ADDRESS : " + idCard.getData().getAddress());
                            txtPhone.setText("PHONE : " + idCard.getData().getPhone());
                            txtExpiryDate.setText("EXPIRY DATE : " + idCard.getData().getExpiry_date());

                        } catch (Exception e) {
                        }
                    } while (c.moveToNext());
                }
            }

            // Started once after the rows are read, so the shown card closes itself when the
            // countdown ends.
            startTime();

            db.close();
        } else {
            callSyncWS();
        }
        db.close();

    }

    /**
     * Parses two yyyy-MM-dd strings into Calendars and returns expiry.compareTo(current): -1 when
     * expiry is earlier, 0 on the same day, 1 when later. If either string fails to parse, the
     * exception is swallowed and 0 is returned, which callSyncWS treats as not expired.
     */
    public int checkDateExpire(String strCurrentDate, String strExpireDate) {
        int result = 0;

        Log.e("TAG", "DATE CURRENT ====== " + strCurrentDate);
        Log.e("TAG", "DATE EXPIRE ====== " + strExpireDate);
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            Calendar cal = Calendar.getInstance();
            Calendar thatDay = Calendar.getInstance();
            Date d1 = dateFormat.parse(strExpireDate);
            Date d2 = dateFormat.parse(strCurrentDate);

            // cal holds the expiry and thatDay the current date, so the sign is read from the
            // expiry's side.
            cal.setTime(d1);
            thatDay.setTime(d2);

            result = cal.compareTo(thatDay);

        } catch (Exception ex) {
        }

        return result;
    }
}
