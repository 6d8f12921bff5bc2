/*
 * Builds the student dashboard: header text from saved preferences, an event carousel that pages
 * by itself, a scrolling notice line, and a grid of home-page modules. When a network is
 * available, onCreateView starts two loads. A Retrofit call fills five parallel event lists that
 * are shared with the pager adapter. A background task joins up to ten notification messages into
 * the marquee text. The module grid comes from a Retrofit call until one succeeds; that call
 * caches the JSON in the local database and sets a preference flag, and later views read the
 * cached rows instead.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Adapter.HomeofferAdapter;
import demo.f1coders.schoolbell.Adapter.RecyclerAdapter;
import demo.f1coders.schoolbell.Model.HomepageModuleDTO;
import demo.f1coders.schoolbell.Model.ModelEventList;
import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that must be hosted by Nevagation_Activity, since onCreateView and the module grid cast
 * the activity to that type.
 */
public class Dashbord_Fragment1 extends Fragment {

    DBAdapter db;
    RecyclerView recyclerview;
    /**
     * Row layouts that hideItem hides by module name.
     */
    LinearLayout fee, Transport, disipline, result, circulars, Home_Work, Attendance, IDCard, notification;
    Toolbar toolbar;
    ConnectionDetector cd;
    /**
     * Last result of isInternetWorking, stored as a side effect of that method.
     */
    boolean internetflag;
    ProgressDialog pd;
    Boolean isInternetPresent = false;
    String classid, Studentdetailid;
    NavigationView navigationView;
    LinearLayout filter_lay;
    PreferenceUtils pref1;
    /**
     * Marquee text built on a worker thread by the background tasks; each task resets it to empty
     * before use.
     */
    String MarqueNotificationstring;
    TextView morqueid;
    ViewPager GaleryViewPager;
    LinearLayout marquelayoutid;
    String studentprofileimages;

    private GridLayoutManager layoutManager;
    ImageView profile_image;
    private RecyclerAdapter adapter;

    public int screenWidth;
    public int screenHeight;
    /**
     * These five lists are the same objects given to HomeofferAdapter, so filling them and then
     * calling notifyDataSetChanged updates the pager.
     */
    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> eventTitleList = new ArrayList<>();
    ArrayList<String> startDateList = new ArrayList<>();
    ArrayList<String> endDateList = new ArrayList<>();
    ArrayList<String> event_idList = new ArrayList<>();
    /**
     * Modules whose module_show_homepage is exactly "Yes", in server order, as shown by
     * RecyclerAdapter.
     */
    ArrayList<HomepageModuleDTO> homeDTOList = new ArrayList<>();
    HomeofferAdapter offerAdapter;

    private int currentPage = 0;
    /**
     * Set by setupAutoPager and cancelled in onDestroyView.
     */
    Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dashbord_fragment1, container, false);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        db = new DBAdapter(getActivity());

        pref1 = new PreferenceUtils(getActivity());
        Log.d("Baseuerl", pref1.getBaseUrl());
        // Screen size in pixels, taken from the default display.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        TextView studentname = (TextView) v.findViewById(R.id.studentnameid);
        TextView class_and_devision = (TextView) v.findViewById(R.id.class_and_devision);
        TextView Schoolnameid = (TextView) v.findViewById(R.id.Schoolnameid);

        recyclerview = (RecyclerView) v.findViewById(R.id.recyclerview);
        layoutManager = new GridLayoutManager(getActivity(), 3); // number of columns is 3
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);

        GaleryViewPager = (ViewPager) v.findViewById(R.id.Galleryviewpager);
        offerAdapter = new HomeofferAdapter(getActivity(), imgList, eventTitleList, startDateList, endDateList, event_idList);
        GaleryViewPager.setAdapter(offerAdapter);

        marquelayoutid = (LinearLayout) v.findViewById(R.id.marquelayoutid);

        // Keys missing from Config.PREF read as "". For example, Studentclass "5" and
        // Studentsection "A" give "Class  5 (A) ", while both missing give "Class   () ".
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = pref.getString("Studentclassid", "");

        Studentdetailid = pref.getString("Studentdetailid", "");
        Schoolnameid.setText("" + pref.getString("Schoolname", ""));
        studentname.setText("" + pref.getString("studentname", ""));
        class_and_devision.setText("Class  " + pref.getString("Studentclass", "") + " ("
                + pref.getString("Studentsection", "") + ") ");
        // Spaces become %20 so the value can be loaded as a URL, e.g. "my photo.jpg" becomes
        // "my%20photo.jpg"; the encoded value is also saved through pref1.
        studentprofileimages = pref.getString("Studentprofileimages", "").replaceAll(" ", "%20");

        Log.d("Studentdetaliid", Studentdetailid);

        pref1.setProfileImage(studentprofileimages);
        morqueid = (TextView) v.findViewById(R.id.morqueid);
        // Marquee Working Code
        morqueid.setSelected(true);

        // Side Menu Open code
        toolbar = ((Nevagation_Activity) getActivity()).toolbar;
        navigationView = ((Nevagation_Activity) getActivity()).navigationView;
        filter_lay = ((Nevagation_Activity) getActivity()).filter_lay;

        profile_image = (ImageView) v.findViewById(R.id.profile_image);


        // The event and notification loads check the network separately, so with no network two
        // toasts appear, one per check.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();
            WSApi api = APIService.createServiceForWS(WSApi.class, getActivity());
            // Events are requested by class id and student detail id; Retrofit 1 delivers this
            // callback on the main thread, so the views can be touched directly.
            api.getEventList(classid, Studentdetailid, new Callback<ModelEventList>() {
                @Override
                public void success(ModelEventList modelEventList, Response response) {
                    if (modelEventList != null) {
                        // The status must equal "Success" exactly, matching case; any other status
                        // only dismisses the dialog.
                        if (modelEventList.getStatus().equals("Success")) {
                            // The five lists are filled in step, so index i in each refers to the
                            // same event. Keep them the same length when adding or removing
                            // entries. They are emptied first, so a new view shows each event once.
                            imgList.clear(); eventTitleList.clear(); startDateList.clear(); endDateList.clear(); event_idList.clear();
                            for (int i = 0; i < modelEventList.getData().getEvents().size(); i++) {
                                imgList.add(modelEventList.getData().getEvents().get(i).getDefault_image_path());
                                eventTitleList.add(modelEventList.getData().getEvents().get(i).getEvent_title());
                                startDateList.add(modelEventList.getData().getEvents().get(i).getEvent_start_date());
                                endDateList.add(modelEventList.getData().getEvents().get(i).getEvent_end_date());
                                event_idList.add(modelEventList.getData().getEvents().get(i).getEvent_id());
                            }
                            offerAdapter.notifyDataSetChanged();
                            // Paging starts only after the adapter holds the events.
                            setupAutoPager();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        // The student detail id becomes params[0] of the notification task.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncnotificationList asyncnotificationList = new asyncnotificationList();
            asyncnotificationList.execute(Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        // Each view builds its grid afresh.
        homeDTOList.clear();
        // An empty flag means no module fetch has yet succeeded; callWS stores "Yes" only on
        // success.
        if (pref1.getMenuCalled().equals("")) {
            callWS();
        } else {
            db.open();
            // Each cached row holds one module JSON. Every row appends to homeDTOList and rebuilds
            // the adapter, so the last adapter set shows the modules of all rows read.
            Cursor c = db.getMenuData();
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        try {
                            Gson gson = new Gson();
                            // Gson rebuilds the same model that callWS serialized into the
                            // menu_json column.
                            ModelModuleHideShow obj = gson.fromJson(c.getString(c.getColumnIndex("menu_json")), ModelModuleHideShow.class);
                            for (int i = 0; i < obj.getData().getModule_list().size(); i++) {
                                if (obj.getData().getModule_list().get(i).getModule_show_homepage().equals("Yes")) {

                                    HomepageModuleDTO dto = new HomepageModuleDTO(obj.getData().getModule_list().get(i).getModule_name(),
                                            obj.getData().getModule_list().get(i).getModule_desc(),
                                            obj.getData().getModule_list().get(i).getModule_app_icon_android());
                                    homeDTOList.add(dto);
                                }
                            }
                            adapter = new RecyclerAdapter(homeDTOList, (Nevagation_Activity) getActivity());
                            recyclerview.setAdapter(adapter);
                        } catch (Exception e) {

                        }

                    } while (c.moveToNext());
                }
                c.close();
            }
            db.close();
        }

        // The stored value can be empty or the literal text "null", matched ignoring case, and in
        // those cases no image load is attempted.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profile_image);
        }

        return v;
    }

    /**
     * Timer runs its task on its own thread, so the task posts to a Handler bound to the calling
     * thread's looper, the main thread here, to move the pager. The first step comes after 5000 ms
     * and then every 5000 ms. ViewPager clamps an index past the end to the last page, so with
     * three events the pager goes 0 to 1 at 5 s, 1 to 2 at 10 s, and then stays on page 2.
     */
    private void setupAutoPager() {
        try {
            Log.e("TAG", "NVD-INSIDE SETUP AUTOPAGER");
            final Handler handler = new Handler();
            final Runnable update = new Runnable() {
                @Override
                public void run() {
                    GaleryViewPager.setCurrentItem(GaleryViewPager.getCurrentItem() + 1, true);
                }
            };
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 5000, 5000);
        } catch (Exception e) {
        }
    }

    /** The auto pager's timer ends with the view whose pager it moves. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Loads events by class_id through ServiceHandler and appends them to the five shared lists.
     * It then refreshes the pager on the main thread and starts auto paging, as the Retrofit path
     * does.
     */
    class asyncAlleventList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Uses the shared pd field, replacing any dialog already held there.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String status = "";
            try {
                MarqueNotificationstring = "";
                ServiceHandler sh = new ServiceHandler();
                String finalurl = pref1.getBaseUrl() + "get_all_events";
                System.out.println("Notification Final URL : " + finalurl);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                String jsonstr = sh.makeServiceCallString(finalurl, 2, nameValuePairs);
                Log.d("NotificationAudio", jsonstr);

                JSONObject jsonobj = new JSONObject(jsonstr);
                // Status is read before the events. If a later key is missing, the exception is
                // printed, lists may be partly filled, and the status read so far is still
                // returned.
                status = jsonobj.getString("Status");

                JSONArray dataarray = jsonobj.getJSONObject("Data").getJSONArray("events");
                for (int a = 0; a < dataarray.length(); a++) {
                    JSONObject jobj = dataarray.getJSONObject(a);
                    imgList.add(jobj.getString("default_image_path"));
                    System.out.println("The Length is...."+jobj.getString("event_title"));
                    eventTitleList.add(jobj.getString("event_title"));
                    startDateList.add(jobj.getString("event_start_date"));
                    endDateList.add(jobj.getString("event_end_date"));
                    event_idList.add(jobj.getString("event_id"));
                    System.out.println("The Length is...."+eventTitleList.get(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TAG", "NVD-Status before return : " + status + " , " + eventTitleList.size());
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("TAG", "NVD-Status after return : " + s);
            Log.e("TAG", "NVD-INSIDE ONPOST : " + eventTitleList.size());
            try {
                // A failure to dismiss is printed and does not stop the adapter refresh below.
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                offerAdapter.notifyDataSetChanged();
                setupAutoPager();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens a connection to a fixed public URL with a 10 s connect timeout and reports true only
     * for HTTP 200. Any IOException leaves the result false. It does blocking network I/O, so it
     * must run off the main thread on Android.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The assignment both stores the result in internetflag and returns it.
        return internetflag = success;
    }

    /**
     * Fetches the student's notifications and joins their messages into the marquee line.
     */
    class asyncnotificationList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                MarqueNotificationstring = "";
                ServiceHandler sh = new ServiceHandler();
                String finalurl = pref1.getBaseUrl() + "Notification";
                System.out.println("Notification Final URL : " + finalurl);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                String jsonstr = sh.makeServiceCallString(finalurl, 2, nameValuePairs);
                Log.d("NotificationAudio", "Notificaation == "+jsonstr);


                JSONObject jsonobj = new JSONObject(jsonstr);


                // Only indices 0 to 9 are used, so at most ten messages. Each non-empty message
                // adds four spaces, "* " and the text, e.g. "A","B" give "    * A    * B". An
                // empty message clears everything built so far, so "A","","C" give "    * C".
                JSONArray dataarray = jsonobj.getJSONObject("Data").getJSONArray("notification");
                for (int a = 0; a < dataarray.length(); a++) {
                    if (a <= 9) {
                        JSONObject jobj = dataarray.getJSONObject(a);
                        String tempmorque = jobj.getString("message");
                        if (tempmorque.equals("")) {
                            MarqueNotificationstring = "";
                        } else {
                            MarqueNotificationstring += "    * " + tempmorque;
                        }
                    }
                }
            } catch (Exception e) {
                // On any error, the text built up to that point is still returned and shown.
                e.printStackTrace();
            }
            return MarqueNotificationstring;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread; the text scrolls because the view was selected in
            // onCreateView.
            morqueid.setText(s);

        }
    }

    /**
     * Names are matched exactly, case included; any name without a case leaves every row visible.
     */
    private void hideItem(String modulName) {
        switch (modulName) {
            case "Notification":
                notification.setVisibility(View.GONE);
                break;
            case "Attendance":
                Attendance.setVisibility(View.GONE);
                break;
            case "IDCard":
                IDCard.setVisibility(View.GONE);
                break;
            case "Homework":
                Home_Work.setVisibility(View.GONE);
                break;
            case "Circulars":
                circulars.setVisibility(View.GONE);
                break;
            case "Result":
                result.setVisibility(View.GONE);
                break;
            case "Discipline":
                disipline.setVisibility(View.GONE);
                break;
            case "Transport":
                Transport.setVisibility(View.GONE);
                break;
            case "Fees":
                fee.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Fetches the school's module list by the school id in pref1. On "Success" it caches the JSON,
     * fills the grid with modules marked "Yes" and sets the flag. On failure nothing changes, so
     * the flag stays empty and the next view calls again.
     */
    public void callWS() {
        WSApi api = APIService.createService(WSApi.class, getActivity());
        api.getModuleList(pref1.getSchoolId(), new Callback<ModelModuleHideShow>() {
            @Override
            public void success(ModelModuleHideShow modelModuleHideShow, Response response) {
                if (modelModuleHideShow.getStatus().equals("Success")) {

                    db.open();
                    Gson gson = new Gson();
                    // The JSON is inserted only when db.checkData() returns false, so at most one
                    // row is added per successful call.
                    if (!db.checkData()) {
                        db.insertMenuJson(gson.toJson(modelModuleHideShow, ModelModuleHideShow.class));
                    }
                    db.close();

                    for (int i = 0; i < modelModuleHideShow.getData().getModule_list().size(); i++) {
                        if (modelModuleHideShow.getData().getModule_list().get(i).getModule_show_homepage().equals("Yes")) {

                            HomepageModuleDTO dto = new HomepageModuleDTO(modelModuleHideShow.getData().getModule_list().get(i).getModule_name(), modelModuleHideShow.getData().getModule_list().get(i).getModule_desc(), modelModuleHideShow.getData().getModule_list().get(i).getModule_app_icon_android());

                            homeDTOList.add(dto);
                        }
                    }
                    adapter = new RecyclerAdapter(homeDTOList, (Nevagation_Activity) getActivity());
                    recyclerview.setAdapter(adapter);

                    // From now on, onCreateView builds the grid from the database instead of
                    // calling the service.
                    pref1.setMenuCalled("Yes");
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
