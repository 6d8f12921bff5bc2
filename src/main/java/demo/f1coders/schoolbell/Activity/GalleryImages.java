/*
 * Shows the photos of one event, identified by the "event_id" intent extra, as swipeable pages
 * with a circle indicator. onCreate asks for the listed permissions if any is missing and sets up
 * the adapter over three empty lists. When a network is available it also starts
 * asyncAllPhotoListById. That task shows a progress dialog, posts the event id to the base URL
 * plus get_event_photos_byID and parses Data.event_photos into its own lists off the main thread.
 * In onPostExecute it appends them to the adapter's lists and notifies the adapter. With no
 * network a toast is shown and the pager stays empty.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import demo.f1coders.schoolbell.Adapter.GalleryImageAdapter;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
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

public class GalleryImages extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions for the whole PERMISSIONS set.
     */
    int PERMISSION_ALL = 1;
    ProgressDialog pd;
    Button btnDownload;
    ConnectionDetector cd;
    boolean internetflag;
    public int screenWidth, screenHeight;
    PreferenceUtils pref;
    Boolean isInternetPresent = false;
    /**
     * Parallel lists: index i of each holds the path, title and description of the same photo, in
     * the order the server sent them.
     */
    ArrayList<String> ImageListGallery = new ArrayList<String>();
    ArrayList<String> ImageListTitleList = new ArrayList<String>();
    ArrayList<String> ImageListDescription = new ArrayList<String>();
    GalleryImageAdapter imagesAdapter;
    ViewPager GaleryImageViewPager;

    CirclePageIndicator mIndicator;

    String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_images);
        // The request is asynchronous, and loading below goes ahead without waiting for the user's
        // answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        pref = new PreferenceUtils(this);
        btnDownload = findViewById(R.id.btnDownload);
        String eventId = getIntent().getStringExtra("event_id");
        System.out.println("dataaaaaaaaaaaaaaaaa" + eventId);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        if (ConnectionDetector.isNetworkAvailable(this)) {
            // The task starts before the adapter is built below. This works because onPostExecute
            // runs on the main thread, so it can only run after onCreate returns.
            new asyncAllPhotoListById().execute(eventId);
        } else {
            Toast.makeText(getApplicationContext(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        // The adapter keeps these same list objects. The task filling them in onPostExecute and
        // calling notifyDataSetChanged is what shows the photos, so the lists must not be reassigned.
        imagesAdapter = new GalleryImageAdapter(getApplicationContext(), ImageListGallery, ImageListTitleList, ImageListDescription);
        GaleryImageViewPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);
        GaleryImageViewPager.setAdapter(imagesAdapter);
        mIndicator.setViewPager(GaleryImageViewPager);


    }

    /**
     * Blocks on a request with a 10 second connect timeout, so it must run off the main thread. It
     * returns true only on an HTTP 200 response and false on any other code or I/O error, and it
     * also stores the result in internetflag.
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
        internetflag = success;
        return success;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Android 6.0 permissions are granted at install, so the check is skipped and true
        // is returned; a null context or array also gives true. Otherwise the first permission not
        // granted returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    class asyncAllPhotoListById extends AsyncTask<String, Integer, String> {
        // Filled off the main thread, then added to the adapter's lists in onPostExecute.
        ArrayList<String> paths = new ArrayList<String>(), titles = new ArrayList<String>(), descriptions = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GalleryImages.this);
            pd.setMessage("Loading");
            pd.show();
            super.onPreExecute();
        }

        protected String doInBackground(String... param) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String finalURL = pref.getBaseUrl() + "get_event_photos_byID";

                System.out.println("Notification Final URL : " + finalURL);
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                // The event id from the intent is the only parameter sent.
                params.add(new BasicNameValuePair("event_id", param[0]));
                String jsonStr = sh.makeServiceCallString(finalURL, 2, params);
                Log.d("GalleryResult", jsonStr);

                // Expects an object whose Data object holds an event_photos array. Bad JSON, a
                // missing key or a failed call lands in the catch, and the lists keep whatever
                // items were parsed before it.
                JSONObject jsonObjectLatest = new JSONObject(jsonStr);
                JSONObject JsonObjectPhoto = jsonObjectLatest.getJSONObject("Data");
                JSONArray photoArray = JsonObjectPhoto.getJSONArray("event_photos");
                for (int j = 0; j < photoArray.length(); j++) {
                    JSONObject objPhoto = photoArray.getJSONObject(j);

                    paths.add(objPhoto.getString("image_path"));
                    titles.add(objPhoto.getString("image_title"));
                    descriptions.add(objPhoto.getString("image_desc"));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute reads the task's lists, not this value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Appending on the main thread lets the notify call below refresh the pager and its
            // indicator; after a failed request nothing is added and the pager stays empty.
            ImageListGallery.addAll(paths);
            ImageListTitleList.addAll(titles);
            ImageListDescription.addAll(descriptions);
            imagesAdapter.notifyDataSetChanged();


        }
    }


}
