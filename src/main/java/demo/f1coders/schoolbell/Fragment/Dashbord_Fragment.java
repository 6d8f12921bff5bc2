/*
 * Shows the dashboard for the signed-in student: header text and photo from shared preferences, an
 * event gallery that pages itself, a scrolling line of recent notification messages and a grid of
 * tiles that open other screens. onCreateView starts three loads. A Retrofit call fills the five
 * event lists read by offerAdapter and then starts the auto pager. An AsyncTask builds the
 * notification text, and a module list hides disabled tiles; that list comes from the server while
 * the stored menu flag is empty and from the local database after that. Each tile click changes
 * the screen and keeps the host's toolbar title, drawer check and CustiomPosition in step, and
 * onDestroyView cancels the timer that drives the gallery.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.Bus_Bording_Activity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Adapter.HomeofferAdapter;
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
 * Must be hosted by Nevagation_Activity: onCreateView casts getActivity() to it to reach its
 * toolbar, drawer and filter layout, so any other host throws ClassCastException.
 */
public class Dashbord_Fragment extends Fragment {

    /**
     * Tiles of the grid; hideItem can set any of them GONE by module name, and each gets a click
     * handler in onCreateView. feesid opens Exam_Time_Table_Fragment and is hidden by the module
     * named Exam_TimeTable.
     */
    LinearLayout Daily_Time_Table , holidayid,Attendance,Home_Work,Study_Material,Grooming_Report,Transport,feesid,marquelayoutid,extracuricularid;
    TextView morqueid;
    String  studentprofileimages;
    String  Studentdetailid;
    ImageView profile_image;
    String classid;
    Toolbar toolbar;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    PreferenceUtils pref1;
    NavigationView navigationView;
    LinearLayout filter_lay;
    /**
     * Written by isInternetWorking with its latest result.
     */
    boolean internetflag;
    DBAdapter db;
    /**
     * Progress dialog shared by the event load in onCreateView and by asyncAlleventList; the
     * callbacks dismiss whichever dialog was stored here last.
     */
    ProgressDialog pd;
    /**
     * Marquee text being built; asyncnotificationList resets it to empty before each fetch.
     */
    String MarqueNotificationstring;
    /**
     * The five lists run in parallel, so index i of each describes the same event. They are given
     * to offerAdapter once at creation and later changed in place, followed by
     * notifyDataSetChanged, so they are cleared and refilled rather than reassigned.
     */
    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> eventTitleList = new ArrayList<>();
    ArrayList<String> startDateList = new ArrayList<>();
    ArrayList<String> endDateList = new ArrayList<>();
    ArrayList<String> event_idList = new ArrayList<>();
    ViewPager GaleryViewPager;
    HomeofferAdapter offerAdapter;
    /**
     * Index of the next page the auto pager moves to; it starts at 0 and rises by one per tick.
     */
    private int currentPage = 0;
    /**
     * Set by setupAutoPager and cancelled in onDestroyView; null until the event list first loads.
     */
    Timer timer;
    public int screenWidth;
    public int screenHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashbord_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // The database is opened and closed around each use below rather than held open.
        db = new DBAdapter(getActivity());
        pref1 = new PreferenceUtils(getActivity());

        Log.d("Baseuerl", pref1.getBaseUrl());

        // Screen size in pixels of the default display, kept in public fields.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        TextView studentname = (TextView) v.findViewById(R.id.studentnameid);
        TextView class_and_devision = (TextView) v.findViewById(R.id.class_and_devision);
        TextView Schoolnameid = (TextView) v.findViewById(R.id.Schoolnameid);

        GaleryViewPager = (ViewPager) v.findViewById(R.id.Galleryviewpager);
        offerAdapter = new HomeofferAdapter(getActivity(),imgList,eventTitleList,startDateList,endDateList,event_idList);
        GaleryViewPager.setAdapter(offerAdapter);
        marquelayoutid = (LinearLayout) v.findViewById(R.id.marquelayoutid);

        // Student profile values come from the Config.PREF preferences. A missing key reads as an
        // empty string, so the header shows blanks rather than failing. Example: class "5" and
        // section "B" give "Class  5 (B) ".
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);

        // classid and Studentdetailid are the request keys for the event and notification loads
        // below; an empty value is still sent.
        classid = pref.getString("Studentclassid","");
        Studentdetailid = pref.getString("Studentdetailid","");

        Schoolnameid.setText(""+pref.getString("Schoolname",""));
        studentname.setText(""+pref.getString("studentname",""));
        class_and_devision.setText("Class  "+pref.getString("Studentclass","")+" ("+pref.getString("Studentsection","")+") ");

        // Spaces in the stored photo URL become %20 so Picasso gets a usable URL; for example "my
        // photo.jpg" becomes "my%20photo.jpg". The encoded form is also saved through pref1.
        studentprofileimages =  pref.getString("Studentprofileimages","").replaceAll(" ","%20");

        Log.d("Studentdetaliid",Studentdetailid);

        pref1.setProfileImage(studentprofileimages);

        Daily_Time_Table = (LinearLayout) v.findViewById(R.id.Daily_Time_Table);
        Attendance = v.findViewById(R.id.Attendance);
        Home_Work = v.findViewById(R.id.Home_Work);
        Study_Material = v.findViewById(R.id.Study_Material);
        Grooming_Report = v.findViewById(R.id.Grooming_Report);
        Transport = v.findViewById(R.id.Transport);
        extracuricularid = v.findViewById(R.id.extracuricularid);
        holidayid = (LinearLayout) v.findViewById(R.id.holidayid);
        feesid = (LinearLayout) v.findViewById(R.id.feesid);
        morqueid = (TextView) v.findViewById(R.id.morqueid);
        // A TextView set to marquee only scrolls while it is selected, so this lets the
        // notification line move.
        morqueid.setSelected(true);
        // Shared views of the host activity; every tile click below changes them.
        toolbar = ((Nevagation_Activity) getActivity()).toolbar;
        navigationView = ((Nevagation_Activity) getActivity()).navigationView;
        filter_lay = ((Nevagation_Activity) getActivity()).filter_lay;
        profile_image = (ImageView) v.findViewById(R.id.profile_image);
        // Event gallery load: the dialog is shown before the call and is dismissed on failure or
        // when a non-null reply arrives, whatever its status.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();
            WSApi api = APIService.createServiceForWS(WSApi.class, getActivity());
            api.getEventList(classid, Studentdetailid,
                    new Callback<ModelEventList>() {
                        @Override
                        public void success(ModelEventList modelEventList, Response response) {

                            if (modelEventList != null) {
                                // Only a status of exactly "Success", compared case-sensitively,
                                // updates the gallery; any other status keeps the previous lists.
                                if (modelEventList.getStatus().equals("Success")) {
                                    // The five lists are filled in step, so position i in each
                                    // list describes the same event. They are emptied first, so a
                                    // new view shows each event once.
                                    imgList.clear(); eventTitleList.clear(); startDateList.clear(); endDateList.clear(); event_idList.clear();
                                    for (int i = 0; i < modelEventList.getData().getEvents().size(); i++) {
                                        imgList.add(modelEventList.getData().getEvents().get(i).getDefault_image_path());
                                        eventTitleList.add(modelEventList.getData().getEvents().get(i).getEvent_title());
                                        startDateList.add(modelEventList.getData().getEvents().get(i).getEvent_start_date());
                                        endDateList.add(modelEventList.getData().getEvents().get(i).getEvent_end_date());
                                        event_idList.add(modelEventList.getData().getEvents().get(i).getEvent_id());
                                    }
                                    // The adapter learns of the new data before the pager starts
                                    // moving, so the first tick already sees every event.
                                    offerAdapter.notifyDataSetChanged();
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

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // Notification text is fetched off the main thread using the student detail id;
            // onPostExecute puts it into morqueid.
            new asyncnotificationList().execute(Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        // call WS and fetch json data store in db here
        if (pref1.getMenuCalled().equals("")) {
            callWS();
        } else {
            db.open();
            // Every cached row is parsed and applied in turn. A row whose JSON fails to parse is
            // skipped by the empty catch, so the other rows still hide their tiles. Only modules
            // with status "0" hide a tile, and nothing here makes a tile visible again.
            Cursor c = db.getMenuData();
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        try {
                            Gson gson = new Gson();
                            ModelModuleHideShow obj = gson.fromJson(c.getString(c.getColumnIndex("menu_json")), ModelModuleHideShow.class);
                            for (int i = 0; i < obj.getData().getModule_list().size(); i++) {
                                if (obj.getData().getModule_list().get(i).getModule_status().equals("0")) {
                                    hideItem(obj.getData().getModule_list().get(i).getModule_name());
                                }
                            }
                        } catch (Exception e) {

                        }
                    } while (c.moveToNext());

                }
                c.close();
            }
            db.close();
        }

        marquelayoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens notifications. Drawer item 13 and CustiomPosition 13 are set together so
                // the host's menu state matches the screen shown.
                Fragment  fragment = new Notification_Fragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Notification");
                navigationView.getMenu().getItem(13).setChecked(true);
                Nevagation_Activity.CustiomPosition=13;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        // When the stored value is empty or the text "null" in any letter case, nothing is loaded
        // and the layout's own image stays.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            // The profile drawable is shown while the photo loads.
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profile_image);
        }

        // Each fragment tile does the same steps: it replaces the fragment in R.id.frame, sets the
        // toolbar title, checks a drawer item at a fixed index, stores that index in
        // Nevagation_Activity.CustiomPosition and hides filter_lay. Some pairs: Daily time table
        // 1, Attendance 2, Study material 5, Exam time table 7, Grooming report 9, Holiday list
        // 12.
        Daily_Time_Table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Daily_Time_Table_Fragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Daily time table");
                navigationView.getMenu().getItem(1).setChecked(true);
                Nevagation_Activity.CustiomPosition=1;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        Attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Attendance_Fragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Attendance");
                navigationView.getMenu().getItem(2).setChecked(true);
                Nevagation_Activity.CustiomPosition=2;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        Home_Work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Homework_Fragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Homework");
                navigationView.getMenu().getItem(4).setChecked(true);
                Nevagation_Activity.CustiomPosition=4;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        Study_Material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new Study_Material_Fragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Study material");
                navigationView.getMenu().getItem(5).setChecked(true);
                Nevagation_Activity.CustiomPosition=5;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        Grooming_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Grooming_Report_Fragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Grooming report");
                navigationView.getMenu().getItem(9).setChecked(true);
                Nevagation_Activity.CustiomPosition=9;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        // Transport opens a separate activity instead of swapping the frame. It still updates the
        // title, drawer item 15 and CustiomPosition the way the other tiles do.
        Transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), Bus_Bording_Activity.class);
                startActivity(i);
                toolbar.setTitle("Bus boarding loc");
                navigationView.getMenu().getItem(15).setChecked(true);
                Nevagation_Activity.CustiomPosition=15;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        extracuricularid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Extra_curricular_Fragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Extra curricular");
                navigationView.getMenu().getItem(4).setChecked(true);
                Nevagation_Activity.CustiomPosition=4;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        holidayid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Holiday_List_Fragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Holiday list");
                navigationView.getMenu().getItem(12).setChecked(true);
                Nevagation_Activity.CustiomPosition=12;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        feesid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new Exam_Time_Table_Fragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
                toolbar.setTitle("Exam time table");
                navigationView.getMenu().getItem(7).setChecked(true);
                Nevagation_Activity.CustiomPosition=7;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        return v;
    }

    /**
     * Starts the gallery's automatic paging. The Handler is created on the calling thread, which
     * here is the main thread (a Retrofit callback or onPostExecute), so update runs where view
     * changes are allowed. The Timer's own thread only posts it. The first move comes after 5000
     * ms, then one every 5000 ms.
     */
    private void setupAutoPager() {
        try {
            Log.e("TAG", "NVD-INSIDE SETUP AUTOPAGER");
            final Handler handler = new Handler();
            final Runnable update = new Runnable() {
                public void run() {
                    GaleryViewPager.setCurrentItem(currentPage, true);
                    // The counter wraps to 0 at Integer.MAX_VALUE instead of overflowing into a
                    // negative page index.
                    if (currentPage == Integer.MAX_VALUE) {
                        currentPage = 0;
                    } else {
                        currentPage++;
                    }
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

    /** The gallery's timer ends with the view whose pager it moves. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Fetches all events for the class id passed as the first argument and appends them to the
     * five gallery lists on a background thread. onPostExecute then refreshes the adapter and
     * starts the auto pager on the main thread.
     */
    class asyncAlleventList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the dialog can be created and shown here;
            // it is stored in the shared pd field.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            String dStatus = "";

            try {


                MarqueNotificationstring = "";
                ServiceHandler sh = new ServiceHandler();
                // The form carries one pair, class_id. The reply must hold Status and Data.events,
                // and each event must have the five keys read below. A network or parse error is
                // printed and leaves dStatus empty, keeping any events already appended.
                String Url = pref1.getBaseUrl() + "get_all_events";
                System.out.println("Notification Final URL : " + Url);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("class_id", arg0[0]));

                String jsonStr = sh.makeServiceCallString(Url, 2, nameValuePairs);
                Log.d("NotificationAudio", jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                dStatus = jsonObject.getString("Status");

                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("events");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objetIlmages = jsonArray.getJSONObject(i);
                    imgList.add(objetIlmages.getString("default_image_path"));
                    System.out.println("The Length is...." + objetIlmages.getString("event_title"));
                    eventTitleList.add(objetIlmages.getString("event_title"));
                    startDateList.add(objetIlmages.getString("event_start_date"));
                    endDateList.add(objetIlmages.getString("event_end_date"));
                    event_idList.add(objetIlmages.getString("event_id"));
                    System.out.println("The Length is...." + eventTitleList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TAG", "NVD-Status before return : " + dStatus + " , " + eventTitleList.size());
            return dStatus;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("TAG", "NVD-Status after return : " + result);
            Log.e("TAG", "NVD-INSIDE ONPOST : " + eventTitleList.size());


            // Dismissing and refreshing each sit in their own try, so a failed dismiss still lets
            // the gallery update.
            try {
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
     * Builds the marquee text in the background from the notification list of a student detail id,
     * then shows it in morqueid on the main thread.
     */
    class asyncnotificationList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {


                MarqueNotificationstring = "";
                ServiceHandler sh = new ServiceHandler();
                String Url = pref1.getBaseUrl() + "Notification";
                System.out.println("Notification Final URL : " + Url);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("student_details_id", arg0[0]));
                String jsonStr = sh.makeServiceCallString(Url, 2, nameValuePairs);
                Log.d("NotificationAudio", "Notificaation == " + jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("notification");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Only the first ten entries, indexes 0 to 9, are used. Each non-empty message
                    // is appended after four spaces and an asterisk, and an empty message clears
                    // what came before. Example: messages A, empty, B, C give "    * B    * C".
                    if (i <= 9) {

                        JSONObject obj = jsonArray.getJSONObject(i);
                        String tempmorque = obj.getString("message");
                        if (tempmorque.equals("")) {
                            MarqueNotificationstring = "";
                        } else {
                            MarqueNotificationstring = MarqueNotificationstring + "    * " + tempmorque;
                        }
                    }
                }
            } catch (Exception e) {
                // On any error the text built so far is still returned and shown.
                e.printStackTrace();
            }
            return MarqueNotificationstring;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            morqueid.setText(result);
        }
    }

    /**
     * Checks that a server can really be reached, not just that a network is connected. It opens
     * the fixed URL with a 10 second connect timeout and counts only HTTP 200 as success; any
     * IOException gives false. The result is also kept in internetflag. The call blocks, so it
     * must run off the main thread, where Android refuses network access.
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
        internetflag = success;
        return success;

    }

    /**
     * Sets the tile for a server module name to GONE. Names not listed here, including ones that
     * differ only in letter case, are ignored.
     */
    private void hideItem(String modulName) {

        switch (modulName) {
            case "Daily_Timetable":
                Daily_Time_Table.setVisibility(View.GONE);
                break;
            case "Attendance":
                Attendance.setVisibility(View.GONE);
                break;
            case "Extra_Curricular":
                extracuricularid.setVisibility(View.GONE);
                break;
            case "Homework":
                Home_Work.setVisibility(View.GONE);
                break;
            case "Study_Material":
                Study_Material.setVisibility(View.GONE);
                break;
            case "Holiday_List":
                holidayid.setVisibility(View.GONE);
                break;
            case "Grooming_Report":
                Grooming_Report.setVisibility(View.GONE);
                break;
            case "Transport":
                Transport.setVisibility(View.GONE);
                break;
            case "Exam_TimeTable":
                feesid.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fetches the module list for the stored school id. On a "Success" status it saves the reply
     * as JSON only when db.checkData() returns false, then hides every module whose status is "0".
     * The hiding runs whether or not the JSON was stored.
     */
    public void callWS() {
        WSApi api = APIService.createService(WSApi.class, getActivity());
        api.getModuleList(pref1.getSchoolId(), new Callback<ModelModuleHideShow>() {
            @Override
            public void success(ModelModuleHideShow modelModuleHideShow, Response response) {
                if (modelModuleHideShow.getStatus().equals("Success")) {
                    db.open();
                    Gson gson = new Gson();
                    if (!db.checkData()) {
                        db.insertMenuJson(gson.toJson(modelModuleHideShow, ModelModuleHideShow.class));
                    }
                    db.close();
                    for (int i = 0; i < modelModuleHideShow.getData().getModule_list().size(); i++) {
                        if (modelModuleHideShow.getData().getModule_list().get(i).getModule_status().equals("0")) {
                            hideItem(modelModuleHideShow.getData().getModule_list().get(i).getModule_name());
                        }
                    }
                    // The flag is set only after a successful reply, so a failure or another
                    // status leaves it empty and the next view calls the server again.
                    pref1.setMenuCalled("1");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
