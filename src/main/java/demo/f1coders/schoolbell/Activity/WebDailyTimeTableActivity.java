/*
 * Shows one school web page for the current student inside a WebView. The site root is derived
 * from the API base URL by removing "api/", and the page path and the stored student detail id are
 * appended to it. Links to the same host that contain "WebVews" stay in the view, while any other
 * link is handed to an external app through ACTION_VIEW. A progress dialog covers the first two
 * seconds of loading.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

public class WebDailyTimeTableActivity extends AppCompatActivity {

    WebView webView_DailyTimetable;
    Toolbar toolbar_dailyTimetable;

    ProgressDialog dialog;

    PreferenceUtils preferenceUtils;
    String strBaseURL, strSchoolLogoURL,strStudentDetailID;
    String strDailyTimeTableURL;
    // The school page and the title; the other school-page screens extend this one and set both.
    protected String strFixURL = "WebVews/daily_routine/";
    protected String strTitle = " Daily Time Table";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_daily_time_table);

        toolbar_dailyTimetable =   findViewById(R.id.toolbar_dailyTimetable);
        webView_DailyTimetable =   findViewById(R.id.webView_DailyTimetable);

        preferenceUtils = new PreferenceUtils(this);
        // replaceAll treats "api/" as a regex, but it has no special characters, so every literal
        // occurrence is removed, not only a trailing one.
        strBaseURL = preferenceUtils.getBaseUrl().replaceAll("api/", "");
        SharedPreferences pref2 = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);

        strSchoolLogoURL = pref2.getString("schoollogoUrl", "");
        strStudentDetailID = pref2.getString("Studentdetailid", "");

        // For a base URL ending in "api/" and student detail id 42, the result is the site root
        // followed by "WebVews/daily_routine/42".
        strDailyTimeTableURL = strBaseURL + strFixURL + strStudentDetailID;

        System.out.println("School Logo URL in Daily Time Table :- " + strSchoolLogoURL);
        System.out.println("Student Detail ID in Daily Time Table :- " + strStudentDetailID);
        System.out.println("School Base URL in Daily Time Table :- " + strBaseURL);
        System.out.println("School Daily Time Table URL:- " + strDailyTimeTableURL);

        toolbar_dailyTimetable.setTitle(strTitle);
        setSupportActionBar(toolbar_dailyTimetable);

        // Same logo handling as the other screens: the up arrow appears only once the bitmap has
        // loaded.
        if (!strSchoolLogoURL.isEmpty()) Picasso.get().load(strSchoolLogoURL).resize(90,90).into(new Target() {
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

        WebSettings webSettings = webView_DailyTimetable.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // A secure page may not load plain-http resources in this view.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        webView_DailyTimetable.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Open Second URL in Daily Time Table :- " + url);
                // Pages of the timetable on the school server stay in the WebView, other links open externally
                if (isSchoolPage(url)) {
                    view.loadUrl(url);
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this link, so it opens nowhere
                    }
                    return true;
                }
            }
        });


        webView_DailyTimetable.loadUrl(strDailyTimeTableURL);

        // The dialog is not cancelable and closes after a fixed 2000 ms, whether or not the page
        // has finished loading.
        dialog = new ProgressDialog(this);
        dialog.show();
        dialog.setMessage("Loading");
        dialog.setCancelable(false);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);

    }

    /**
     * All four conditions must hold. The host must match the base host (ignoring case), the scheme
     * must be http or https, and "WebVews" must appear anywhere in the URL, query included. If
     * strBaseURL has no host, for example when it is empty, the result is false and every link
     * opens externally. A same-host API path without "WebVews" also gives false.
     */
    private boolean isSchoolPage(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(strBaseURL);
        String scheme = target.getScheme();
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && url.contains("WebVews");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item, including the home/up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
