/*
 * Splash screen that prepares stored settings and then routes the user. onCreate resets the alarm
 * date key and copies the stored school URL into PreferenceUtils' base URL. It also asks the
 * version service for the current Android version and shows the stored splash logo as the
 * background. After a fixed delay the screen opens the main navigation when a student name is
 * stored, or login otherwise, and then closes itself.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import demo.f1coders.schoolbell.Model.ModelVersion;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Spalish_Activity extends AppCompatActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 5000;
    /**
     * Delay in milliseconds before leaving the splash.
     */
    private AlarmManager manager;
    LinearLayout backLin, backLoo;
    String Studentnamexistordnot;
    private PendingIntent pendingIntent;
    PreferenceUtils pref;
    String splashLogoUrl;
    Handler splashHandler;
    String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalish_screen);
        pref = new PreferenceUtils(this);
        backLin = (LinearLayout) findViewById(R.id.backLin);
        backLoo = (LinearLayout) findViewById(R.id.backLoo);
        System.out.println("In Splash Screen");


        SharedPreferences settings = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as the four-letter text "null", not as a missing value, so anything reading this
        // key must compare against that string.
        editor.putString("AlarmServicedate", "null");
        editor.apply();


        SharedPreferences pref1 = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        Studentnamexistordnot = pref1.getString("studentname", "");
        Log.d("cheakstudent", Studentnamexistordnot);
        // The survey and school-page screens build their request URLs from this base URL through
        // getBaseUrl.
        pref.setBaseUrl(pref1.getString("schoolurl", ""));

        callWS();

        splashLogoUrl = pref.getSplashLogo();
        // An empty value means no custom logo, and the layout's own background stays. Otherwise
        // Glide loads the image and sets it as the background of backLin.
        if (!splashLogoUrl.equals("")) {
            Glide.with(this).load(splashLogoUrl).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    backLin.setBackground(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }

        // Fires after 5000 ms whether or not the version request has returned. Navigation never
        // waits for it. Leaving the splash before then cancels it (onDestroy).
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                if (!Studentnamexistordnot.equalsIgnoreCase("")) {
                    // Start your app main activity
                    Intent i = new Intent(Spalish_Activity.this, Nevagation_Activity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                } else {
                    // No student stored yet, go to the login screen
                    Intent i = new Intent(Spalish_Activity.this, login.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // The null token removes every callback and message posted to this handler, including the
        // pending redirect.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Retrofit's asynchronous callback delivers the result on the main thread. The stored version
     * name changes only when Status is exactly "Success"; the check is case-sensitive. Failures
     * are ignored and the previously stored version stays.
     */
    public void callWS() {

        WSApi api = APIService.createService(WSApi.class, getApplicationContext());
        api.getVersion(new Callback<ModelVersion>() {
            @Override
            public void success(ModelVersion modelVersion, Response response) {

                if(modelVersion.getStatus().equals("Success")){

                    pref.setVersionName(modelVersion.getData().getAndroid_version());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
