/*
 * Runs the main screen after login: a navigation drawer plus a toolbar, with fragments swapped
 * into the frame container or other activities started for each drawer entry. onCreate fills the
 * drawer header from shared preferences and hides the modules the server marks off. It uses the
 * live module list when online and the cached JSON in the database when offline. It then starts
 * the fee, bus-location and notification-count tasks, compares the installed and store versions,
 * and picks the first screen from a deep-link "module" parameter or an intent extra. The static
 * CustiomPosition records the screen on show, and onBackPressed and the home option branch on it.
 * A broadcast receiver registered between onResume and onPause refreshes the notification badge,
 * and logout clears the database and preferences before returning to the login screen.
 */
package demo.f1coders.schoolbell.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import demo.f1coders.schoolbell.Fragment.All_Round_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Almanac_Fragment;
import demo.f1coders.schoolbell.Fragment.Attendance_Fragment;
import demo.f1coders.schoolbell.Fragment.Circulars_Fragment;
import demo.f1coders.schoolbell.Fragment.Dashbord_Fragment1;
import demo.f1coders.schoolbell.Fragment.Exam_Time_Table_Fragment;
import demo.f1coders.schoolbell.Fragment.Extra_curricular_Fragment;
import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.Fragment.Grooming_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Holiday_List_Fragment;
import demo.f1coders.schoolbell.Fragment.Homework_Fragment;
import demo.f1coders.schoolbell.Fragment.Marksheet_Fragment;
import demo.f1coders.schoolbell.Fragment.Notification_Fragment;
import demo.f1coders.schoolbell.Fragment.StudentInOutFragment;
import demo.f1coders.schoolbell.Fragment.Study_Material_Fragment;
import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.MyReceiver;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.app.VersionChecker;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.NoDataDialog;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fields are shared between onCreate, the drawer and toolbar callbacks and the inner AsyncTasks.
 * The tasks' doInBackground methods assign some of them on a worker thread, and their
 * onPostExecute methods read them on the main thread.
 */
public class Nevagation_Activity extends AppCompatActivity {


    /**
     * Opened and closed around each use (offline menu cache, ID card check, logout) rather than
     * kept open for the activity's lifetime.
     */
    DBAdapter db;
     ReviewInfo reviewInfo;

    /**
     * SubmissionPkId starts as "Notfound" and changes only when SubmissionarrayServices parses a
     * first fee_submission entry; fee_type_str stays null until FeeTypeServices reads it.
     */
    String baseUrl, parentId, classid, sectionid, ChangeFeePlan, fee_type_str, SubmissionPkId="Notfound";
    public NavigationView navigationView;
    LinearLayout navigationView_Header;
    /**
     * Static position of the drawer item whose screen is showing. 0 is the dashboard, which
     * onBackPressed and the home option treat as home. Being static, it keeps its value across
     * instances of this activity within the same process.
     */
    public static int CustiomPosition = 0;
    public Toolbar toolbar;
    /**
     * Created in onCreate. NotificationCounter sets its message and asyncBusBoardingLocation
     * dismisses it.
     */
    ProgressDialog dialog;
    /**
     * strAppVersion is the installed versionName and mLatestVersionName the store version from
     * VersionChecker; onCreate compares the two to decide whether to show the update dialog.
     */
    String strAppVersion;
    String mLatestVersionName;
    PreferenceUtils pref;
    TextView class_and_devision,Class_Teacher_Name, studentname;
    CircleImageView profilepic;
    String Studentid, Studentdetailid, studentprofileimages, schoollogoUrl;

    String nav_img;
    ImageView menuImg;

    ListView listView;
    RelativeLayout ttttttt;
    private DrawerLayout drawerLayout;
    /**
     * Drawer item at position 12, captured in onCreate together with its original title in before;
     * NotificationCounter writes that title back when the count is not "0".
     */
    MenuItem element;
    /**
     * Raw display size in pixels, passed to the logout and close dialogs, which size their windows
     * as fractions of it.
     */
    public int screenWidth;
    public int screenHeight;

    Dialog Logdialog;
    Context context;
    ReviewManager manager;
    public LinearLayout filter_lay;
    RelativeLayout Relativelayoutnewid;



    TextView toolbar_title, badge_notification_1;
    RelativeLayout notificationCount1;
    Date myDateTime=null;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    String before;
    List<String> categories;


    GPSTracker gps;

    // flag for Internet connection status
    Boolean isInternetPresent = false;
    Boolean internetflag;
    ConnectionDetector cd;
    AppLocationService appLocationService;
    MyReceiver mReceiver;

    /**
     * Request code passed with the permission request in onCreate.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Deep-link Uri from the launching intent; its "module" query parameter chooses the first
     * screen, and null leaves the dashboard.
     */
    Uri data = null;
    /**
     * Stops at the first permission not yet granted and returns false; returns true only if every
     * listed permission is granted. Below API 23, or when context or permissions is null, it
     * returns true without checking, since runtime permission checks start at Android M.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_navagation);
        Intent intent = getIntent();
        data = intent.getData();
        pref = new PreferenceUtils(this);
        db = new DBAdapter(this);

        // The system permission prompt is asynchronous, so onCreate carries on without waiting for
        // the user's answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        cd = new ConnectionDetector(getApplicationContext());

        // filter_lay is the small popup holding the Notification / Movement Manager list; the
        // toolbar badge button toggles it, and every navigation path below hides it again.
        filter_lay=findViewById(R.id.filter_lay);
        Relativelayoutnewid=findViewById(R.id.Relativelayoutnewid);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Fallback coordinates are written on every launch. asyncBusBoardingLocation, started later
        // in onCreate, overwrites them when the server returns a non-empty latitude, so server
        // values win once that task finishes.
        SharedPreferences settings = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("lattitudeString","20.593684");
        editor.putString("longitudeString","78.96288");
        editor.apply();

        manager = ReviewManagerFactory.create(this);

        // Tapping this layout hides the popup without choosing an entry.
        Relativelayoutnewid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });


       listView = (ListView)findViewById(R.id.filter_list);


/* Width and heightof the screen */
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();


        dialog = new ProgressDialog(Nevagation_Activity.this);

        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);

        navigationView = (NavigationView) findViewById(R.id.navigationviewid);
        // inflateHeaderView adds the header layout to the drawer, and the logo, profile photo,
        // name and class views are then looked up inside that header rather than in the activity
        // layout.
        navigationView_Header = (LinearLayout) navigationView.inflateHeaderView(R.layout.header);


        menuImg = navigationView_Header.findViewById(R.id.menuImg);


        // An empty string means no navigation logo has been stored, so Glide is not asked to load
        // anything and the image view keeps its layout default.
        nav_img = pref.getNavigationLogo();
        if (!nav_img.equals("")) {
            Glide.with(this).load(nav_img).into(menuImg);
        }

        // Order matters: the click listener further down opens the Notification fragment for
        // position 0 and the bus boarding activity for any other position.
        String[] values = new String[] { "Notification",  "Movement Manager" };


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, values);

// Assign adapter to ListView
        listView.setAdapter(adapter);


        profilepic = navigationView_Header.findViewById(R.id.profile_image_header);
        studentname = navigationView_Header.findViewById(R.id.studentname_header);
        class_and_devision = navigationView_Header.findViewById(R.id.class_and_devision_header);
        Class_Teacher_Name = navigationView_Header.findViewById(R.id.Class_Teacher_Name_header);


        SharedPreferences share = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        // Values cached in the shared preference file by earlier screens; missing ids and URLs
        // default to "", while name, class, section and school default to null.
        String student_name = share.getString("studentname", null);
        // With class "5" and section "A" this gives "Class  5 (A)", two spaces included. A missing
        // key shows as the text null, because string concatenation renders a null reference that
        // way.
        String class_value ="Class  "+share.getString("Studentclass", null)+" ("+share.getString("Studentsection", null)+")";
        String school_name =share.getString("Schoolname",null);
        Studentid =share.getString("Studentid", "");
        Studentdetailid =share.getString("Studentdetailid", "");
        studentprofileimages =share.getString("Studentprofileimages", "");
        schoollogoUrl =share.getString("schoollogoUrl", "");
        classid =share.getString("Studentclassid", "");
        sectionid =share.getString("StudentSectionid", "");
        ChangeFeePlan =share.getString("ChangeFeePlan", "");


        System.out.println("**** Shared Preference data : "+student_name);
        // Titles keep two leading spaces throughout this class, apparently as padding after the
        // logo icon set below.
        toolbar.setTitle("  SchoolBellQ*");
        setSupportActionBar(toolbar);

        studentname.setText(student_name.toString());
        class_and_devision.setText(class_value);
        Class_Teacher_Name.setText(school_name);

        // Read once here; the AsyncTasks call pref.getBaseUrl() again on their own when building
        // their URLs.
        baseUrl = pref.getBaseUrl();
        parentId = pref.getParentId();



        // Loads the school logo scaled to 90 by 90 pixels into a hand-written Target. Only
        // onResourceReady acts: it puts the drawable on the action bar as its icon. The override
        // size is what Glide decodes to, and the other lifecycle and size callbacks are left
        // empty.
        Glide.with(this).load(schoollogoUrl).apply(new RequestOptions().override(90, 90))
                .into(new com.bumptech.glide.request.target.Target<Drawable>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Runs on the main thread once the drawable is ready, replacing any icon
                        // the action bar had.
                        getSupportActionBar().setIcon(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });


        // With a network available both branches call callWS. pref.getMenuCalled() is "" before
        // the first successful module fetch and "1" after it, so a fresh copy of the module list
        // is requested on every launch.
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())){

            if (pref.getMenuCalled().equals("")) {
                System.out.println("First Web Service Call");
                callWS();

            } else {
                if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
                    System.out.println("Second Web Service Call");
                    callWS();
                }
            }

        } else {
            // Offline path: rebuilds the hidden-module state from the JSON rows callWS cached
            // earlier, so the drawer matches the last server answer.
            System.out.println("Fetching Data From Database");
            db.open();

            Cursor c = db.getMenuData();
            Log.e("TAG", "---->DB Cursor data === " + c.getCount());
            if (c != null) {
                // moveToFirst is called twice; the second call's result decides whether there is
                // any row to read.
                c.moveToFirst();

                if (c.moveToFirst()) {

                    do {
                        try {
                            String menuJson = c.getString(c.getColumnIndex("menu_json"));

                            Gson gson = new Gson();
                            // Each row holds a full ModelModuleHideShow serialised by callWS, so
                            // it parses back into the same shape the live response has.
                            ModelModuleHideShow modules = gson.fromJson(menuJson, ModelModuleHideShow.class);

                            for (int i = 0; i < modules.getData().getModule_list().size(); i++) {
                                // A module_status of "0" marks a module as switched off; any other
                                // status leaves its drawer item visible.
                                if (modules.getData().getModule_list().get(i).getModule_status().equals("0")) {
                                    hideItem(modules.getData().getModule_list().get(i).getModule_name());
                                }

                            }

                        } catch (Exception e) {
                        }

                    } while (c.moveToNext());

                }

            }
            db.close();
        }

       // The four tasks are started with execute, which runs them one after another on AsyncTask's
       // shared serial executor in this order. They are independent: each posts its own request
       // and stores its own result.
       if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {

               System.out.println("Always Run");
           // Arguments are ordered student detail id then student id, matching the parameter
           // positions in asyncBusBoardingLocation.doInBackground.
           new asyncBusBoardingLocation().execute(Studentdetailid, Studentid);

           // The fourth argument "2" is sent as change_fee_plan; both fee tasks post the same four
           // values to the same endpoint and read different parts of the reply.
           new SubmissionarrayServices().execute(classid, sectionid, Studentdetailid,"2");
           new FeeTypeServices().execute(classid, sectionid, Studentdetailid, "2");

           new NotificationCounter().execute(Studentdetailid);

       } else {
           Toast.makeText(getApplicationContext(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
       }

        // A stored value of the text "null" means the student has no photo, and the header then
        // keeps its layout image; any other value is loaded by Picasso with the profile drawable
        // as placeholder.
        if(!studentprofileimages.equalsIgnoreCase("null"))
        {
            Picasso.get()
                    .load(studentprofileimages)
                    .placeholder(R.drawable.profile)
                    .into(profilepic);
        }


        // Tapping the header photo opens the student profile screen on top of this one.
        profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Nevagation_Activity.this, sutdent_profile_Activity.class);
                startActivity(i);

            }
        });

        VersionChecker versionCheck = new VersionChecker();
        try {
            // get() waits for the task's result, so onCreate does not continue until the store
            // version lookup returns or fails; on the pool it does not queue behind the tasks
            // above. On failure mLatestVersionName stays null.
            mLatestVersionName = versionCheck.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
            System.out.println("System Play store Version :-"+" " + mLatestVersionName);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        final PackageManager packageManager = getPackageManager();

        PackageInfo info = null;
        try {
            // Reads this app's own package info, so NameNotFoundException is not expected in
            // practice; the catch only logs it.
            info = packageManager.getPackageInfo(getPackageName(), 0);
            strAppVersion = info.versionName;
            System.out.println("System App Version :-"+" " + strAppVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // equals is false when the versions differ or when the store lookup failed and left
        // mLatestVersionName null, so both cases show the update dialog. For example, installed
        // "1.2" against store "1.3" shows it, while "1.3" against "1.3" only logs.
        if (strAppVersion.equals(mLatestVersionName)) {
            Log.e("TAG", "Version is same");
        }
        else
            {
                Log.e("TAG", "Version is not same");

                // LATER just dismisses. UPDATE opens the store listing for the fixed package id
                // through an ACTION_VIEW intent, which any installed store app or browser can
                // handle.
                new MaterialStyledDialog.Builder(Nevagation_Activity.this)
                        .setTitle("New Version Available")
                        .setDescription("Please, update app to new version to continue using")
                        .setPositiveText("UPDATE")
                        .setNegativeText("LATER")
                        .setHeaderDrawable(R.drawable.header)
                        .setHeaderColor(R.color.colorPrimary)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }

                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                final String appPackageName = "demo.f1coders.schoolbell";

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName));
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        }).show();
       }




        // Marks the first drawer entry as current; the deep-link and extra branches below may move
        // the check to another entry.
        navigationView.getMenu().getItem(0).setChecked(true);
        // Each recognised module value replaces the frame with the matching fragment, sets the
        // toolbar title, checks the drawer item and records its position. getItem takes a position
        // in the drawer menu, so these numbers must follow the item order in the menu resource,
        // and hidden items still count.
        if (data != null) {

            if (data.getQueryParameter("module") != null) {

                // The module values are compared case-sensitively, so "Circulars" must match
                // exactly while the other values are lower case.
                if (data.getQueryParameter("module").equals("fee_module")) {

                    Log.e("TAG", "ALEX : Id = " + data.getQueryParameter("module"));

                    Fee_chouseplanid_Fragment fee_fragment = new Fee_chouseplanid_Fragment();
                    FragmentManager manager8 = getSupportFragmentManager();
                    FragmentTransaction transaction8 = manager8.beginTransaction();
                    transaction8.replace(R.id.frame, fee_fragment);
                    transaction8.commit();

                    toolbar.setTitle("  Fee");
                    navigationView.getMenu().getItem(11).setChecked(true);
                    CustiomPosition = 11;
                    filter_lay.setVisibility(View.INVISIBLE);

                } else if (data.getQueryParameter("module").equals("survey")) {
                    Survey_Fragment survey_fragment = new Survey_Fragment();
                    FragmentManager manager10 = getSupportFragmentManager();
                    FragmentTransaction transaction10 = manager10.beginTransaction();
                    transaction10.replace(R.id.frame, survey_fragment);
                    transaction10.commit();

                    toolbar.setTitle("  Survey");
                    navigationView.getMenu().getItem(13).setChecked(true);
                    CustiomPosition = 13;
                    filter_lay.setVisibility(View.INVISIBLE);

                } else if (data.getQueryParameter("module").equals("exam_timetable")) {

                    Exam_Time_Table_Fragment exam_timetable_fragment = new Exam_Time_Table_Fragment();
                    FragmentManager manager6 = getSupportFragmentManager();
                    FragmentTransaction transaction6 = manager6.beginTransaction();
                    transaction6.replace(R.id.frame, exam_timetable_fragment);
                    transaction6.commit();

                    toolbar.setTitle("  Exam Time Table");
                    navigationView.getMenu().getItem(9).setChecked(true);
                    CustiomPosition = 9;
                    filter_lay.setVisibility(View.INVISIBLE);

                }
                else if (data.getQueryParameter("module").equals("marksheet")) {

                    Marksheet_Fragment marksheet_fragment = new Marksheet_Fragment();
                    FragmentManager manager7 = getSupportFragmentManager();
                    FragmentTransaction transaction7 = manager7.beginTransaction();
                    transaction7.replace(R.id.frame, marksheet_fragment);
                    transaction7.commit();

                    toolbar.setTitle("  Marksheet");
                    navigationView.getMenu().getItem(10).setChecked(true);
                    CustiomPosition = 10;
                    filter_lay.setVisibility(View.INVISIBLE);

                }

                else if (data.getQueryParameter("module").equals("movment_manager")) {

                    // This branch starts the bus boarding activity instead of swapping a fragment
                    // and leaves CustiomPosition as it was.
                    Intent i = new Intent(Nevagation_Activity.this,Bus_Bording_Activity.class);
                    startActivity(i);

                    toolbar.setTitle("  SchoolBellQ*");
                    navigationView.getMenu().getItem(17).setChecked(true);
                    filter_lay.setVisibility(View.INVISIBLE);

                }


                else if (data.getQueryParameter("module").equals("extra_curricular")) {

                    Extra_curricular_Fragment extra_curricular_fragment = new Extra_curricular_Fragment();
                    FragmentManager manager3 = getSupportFragmentManager();
                    FragmentTransaction transaction3 = manager3.beginTransaction();
                    transaction3.replace(R.id.frame, extra_curricular_fragment);
                    transaction3.commit();

                    toolbar.setTitle("  Extra Curricular");
                    navigationView.getMenu().getItem(5).setChecked(true);
                    CustiomPosition = 5;
                    filter_lay.setVisibility(View.INVISIBLE);

                }
                else if (data.getQueryParameter("module").equals("Circulars")) {

                    Circulars_Fragment circulars_fragment= new Circulars_Fragment();
                    FragmentManager manager3 = getSupportFragmentManager();
                    FragmentTransaction transaction3 = manager3.beginTransaction();
                    transaction3.replace(R.id.frame, circulars_fragment);
                    transaction3.commit();

                    toolbar.setTitle("  Circulars");
                    navigationView.getMenu().getItem(6).setChecked(true);
                    CustiomPosition = 6;
                    filter_lay.setVisibility(View.INVISIBLE);

                }

                else if (data.getQueryParameter("module").equals("study_material")) {


                    Study_Material_Fragment study_material_fragment = new Study_Material_Fragment();
                    FragmentManager manager5 = getSupportFragmentManager();
                    FragmentTransaction transaction5 = manager5.beginTransaction();
                    transaction5.replace(R.id.frame, study_material_fragment);
                    transaction5.commit();

                    toolbar.setTitle("  Study Material");
                    navigationView.getMenu().getItem(8).setChecked(true);
                    CustiomPosition = 8;
                    filter_lay.setVisibility(View.INVISIBLE);

                }

                else {
                    // An unrecognised module value falls back to the dashboard fragment.
                    Dashbord_Fragment1 dashbord_fragment = new Dashbord_Fragment1();
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, dashbord_fragment);
                    transaction.commit();

                    // The dashboard is on screen here but the position recorded is 10, so a first
                    // back press reloads the dashboard and sets 0 rather than opening the close
                    // dialog.
                    CustiomPosition = 10;
                }
            }
            else
            {
                // A deep link without a module parameter also lands on the dashboard.
                Dashbord_Fragment1 dashbord_fragment = new Dashbord_Fragment1();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.frame, dashbord_fragment);
                transaction.commit();
                CustiomPosition = 10;
            }

        }else
            {

                // Normal launch without a deep link: the dashboard fragment is the starting
                // screen.
                Dashbord_Fragment1 dashbord_fragment = new Dashbord_Fragment1();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, dashbord_fragment);
        transaction.commit();

        CustiomPosition = 10;

           }



        // Runs after the deep-link handling, so when web_key is "web_value" the Homework fragment
        // commit comes last and its screen replaces whatever was chosen above.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("web_key"))
                {
            }

            // matches takes a regular expression, but "web_value" contains no special characters,
            // so this acts as an exact comparison.
            if (extras.containsKey("web_key") && extras.getString("web_key").matches("web_value")) {

                Homework_Fragment homework_fragment = new Homework_Fragment();
                FragmentManager manager4 = getSupportFragmentManager();
                FragmentTransaction transaction4 = manager4.beginTransaction();
                transaction4.replace(R.id.frame, homework_fragment);
                transaction4.commit();

                toolbar.setTitle("  Homework");
                navigationView.getMenu().getItem(7).setChecked(true);
                CustiomPosition = 7;
                filter_lay.setVisibility(View.INVISIBLE);

            }
        }





        // Position 12 is the entry the grooming report case checks; its title is saved before any
        // change so NotificationCounter can restore it.
        element = navigationView.getMenu().getItem(12);
         before = element.getTitle().toString();


// ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {


                // ListView Clicked item index
                int itemPosition     = position;

                // ListView Clicked item value
                String  itemValue    = (String) listView.getItemAtPosition(position);

                Log.d("Itemfile",itemPosition+" " +itemValue);
                // The popup list has two entries, so any position other than 0 is Movement
                // Manager.
                if(itemPosition==0)
                {
                    Notification_Fragment notification_fragment = new Notification_Fragment();
                    FragmentManager manager12 = getSupportFragmentManager();
                    FragmentTransaction transaction12 = manager12.beginTransaction();
                    transaction12.replace(R.id.frame, notification_fragment);
                    transaction12.commit();

                    toolbar.setTitle("  Notification");
                    // Position 15 is the Notification entry, the same one the drawer's
                    // NOTIFICATION case checks.
                    navigationView.getMenu().getItem(15).setChecked(true);
                    CustiomPosition = 15;
                    filter_lay.setVisibility(View.INVISIBLE);
                }

                else
                {


                    Intent i = new Intent(Nevagation_Activity.this,Bus_Bording_Activity.class);
                    startActivity(i);

                    toolbar.setTitle("  SchoolBellQ*");
                    navigationView.getMenu().getItem(17).setChecked(true);
                    CustiomPosition = 17;
                    filter_lay.setVisibility(View.INVISIBLE);

                }

            }
        });

        // Every case returns true, so the selection is always consumed. Fragment cases replace the
        // frame, set the title, check their own item and record its position; activity cases only
        // start the activity and leave the title and CustiomPosition as they were.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Flips the tapped item's checked state; fragment cases then check their own
                // position explicitly, so the flip matters mainly for the entries that start
                // another activity.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // drawerLayout is assigned near the end of onCreate, which finishes before any
                // item can be tapped, so it is set by the time this runs.
                drawerLayout.closeDrawers();


                // Hides any open soft keyboard so it does not stay over the new screen;
                // getCurrentFocus is null when no view holds focus, and then there is nothing to
                // hide.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }


                switch (item.getItemId()) {

                    case R.id.DASHBOARD:
                        Dashbord_Fragment1 fragment = new Dashbord_Fragment1();
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.frame, fragment);
                        transaction.commit();

                        toolbar.setTitle("  SchoolBellQ*");
                        navigationView.getMenu().getItem(0).setChecked(true);
                        CustiomPosition = 0;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.AlMANAC:


                        Almanac_Fragment Almanac_Fragment = new Almanac_Fragment();
                        FragmentManager Almanacmanager = getSupportFragmentManager();
                        FragmentTransaction AlmanacfragmentTransaction = Almanacmanager.beginTransaction();
                        AlmanacfragmentTransaction.replace(R.id.frame, Almanac_Fragment);
                        AlmanacfragmentTransaction.commit();

                        toolbar.setTitle("  Almanac");
                        navigationView.getMenu().getItem(1).setChecked(true);
                        CustiomPosition = 1;
                        filter_lay.setVisibility(View.INVISIBLE);


                        return true;

                    case R.id.STUDENTINOUT:

                        StudentInOutFragment studentInOutFragment = new StudentInOutFragment();
                        FragmentManager stManager = getSupportFragmentManager();
                        FragmentTransaction stFragmentTransaction = stManager.beginTransaction();
                        stFragmentTransaction.replace(R.id.frame, studentInOutFragment);
                        stFragmentTransaction.commit();

                        toolbar.setTitle("  Student in and out");
                        navigationView.getMenu().getItem(2).setChecked(true);
                        CustiomPosition = 2;
                        filter_lay.setVisibility(View.INVISIBLE);

                        return true;

                    case R.id.ATTENDANCE:

                        Attendance_Fragment attendance_fragment = new Attendance_Fragment();
                        FragmentManager manager2 = getSupportFragmentManager();
                        FragmentTransaction transaction2 = manager2.beginTransaction();
                        transaction2.replace(R.id.frame, attendance_fragment);
                        transaction2.commit();

                        toolbar.setTitle("  Attendance");
                        navigationView.getMenu().getItem(4).setChecked(true);
                        CustiomPosition = 4;
                        filter_lay.setVisibility(View.INVISIBLE);

                        return true;

                    case R.id.EXTRA_CURRICULAR:

                        Extra_curricular_Fragment extra_curricular_fragment = new Extra_curricular_Fragment();
                        FragmentManager manager3 = getSupportFragmentManager();
                        FragmentTransaction transaction3 = manager3.beginTransaction();
                        transaction3.replace(R.id.frame, extra_curricular_fragment);
                        transaction3.commit();

                        toolbar.setTitle("  Extra curricular");
                        navigationView.getMenu().getItem(5).setChecked(true);
                        CustiomPosition = 5;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.CIRCULARS:

                        Circulars_Fragment circulars_fragment = new Circulars_Fragment();
                        FragmentManager manager14 = getSupportFragmentManager();
                        FragmentTransaction transaction14 = manager14.beginTransaction();
                        transaction14.replace(R.id.frame, circulars_fragment);
                        transaction14.commit();

                        toolbar.setTitle("  Circulars");
                        navigationView.getMenu().getItem(6).setChecked(true);
                        CustiomPosition = 6;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    // From the drawer, homework opens the web activity, while the web_key extra in
                    // onCreate opens Homework_Fragment instead.
                    case R.id.HOMEWORK:

                        Intent webHomeWorkIntent = new Intent(Nevagation_Activity.this, WebHomeWorkActivity.class);
                        startActivity(webHomeWorkIntent);

                        return true;

                    case R.id.STUDY_MATERIAL:


                        Intent webStudyMaterialIntent = new Intent(Nevagation_Activity.this, WebStudyMaterialActivity.class);
                        startActivity(webStudyMaterialIntent);

                        return true;


                    case R.id.DAILY_TIME_TABLE:


                        Intent webDailyTimeTableIntent = new Intent(Nevagation_Activity.this, WebDailyTimeTableActivity.class);
                        startActivity(webDailyTimeTableIntent);

                        return true;

                    case R.id.EXAM_TIME_TABLE:

                        Exam_Time_Table_Fragment exam_timetable_fragment = new Exam_Time_Table_Fragment();
                        FragmentManager manager6 = getSupportFragmentManager();
                        FragmentTransaction transaction6 = manager6.beginTransaction();
                        transaction6.replace(R.id.frame, exam_timetable_fragment);
                        transaction6.commit();

                        toolbar.setTitle("  Exam time table");
                        navigationView.getMenu().getItem(9).setChecked(true);
                        CustiomPosition = 9;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.MARKSHEET:

                        Marksheet_Fragment marksheet_fragment = new Marksheet_Fragment();
                        FragmentManager manager7 = getSupportFragmentManager();
                        FragmentTransaction transaction7 = manager7.beginTransaction();
                        transaction7.replace(R.id.frame, marksheet_fragment);
                        transaction7.commit();

                        toolbar.setTitle("  Marksheet");
                        navigationView.getMenu().getItem(10).setChecked(true);
                        CustiomPosition = 10;
                        filter_lay.setVisibility(View.INVISIBLE);

                        return true;

                    case R.id.FEE:

                        Fee_chouseplanid_Fragment fee_fragment = new Fee_chouseplanid_Fragment();
                        FragmentManager manager8 = getSupportFragmentManager();
                        FragmentTransaction transaction8 = manager8.beginTransaction();
                        transaction8.replace(R.id.frame, fee_fragment);
                        transaction8.commit();

                        toolbar.setTitle("  Fee");
                        navigationView.getMenu().getItem(11).setChecked(true);
                        CustiomPosition = 11;
                        filter_lay.setVisibility(View.INVISIBLE);

                        return true;

                    case R.id.GROOMING_REPORT:

                        Grooming_Report_Fragment grooming_report_fragment = new Grooming_Report_Fragment();
                        FragmentManager manager9 = getSupportFragmentManager();
                        FragmentTransaction transaction9 = manager9.beginTransaction();
                        transaction9.replace(R.id.frame, grooming_report_fragment);
                        transaction9.commit();

                        toolbar.setTitle("  Grooming report");
                        navigationView.getMenu().getItem(12).setChecked(true);
                        CustiomPosition = 12;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.HOLIDAY_LIST:

                        Holiday_List_Fragment holiday_list_fragment = new Holiday_List_Fragment();
                        FragmentManager manager11 = getSupportFragmentManager();
                        FragmentTransaction transaction11 = manager11.beginTransaction();
                        transaction11.replace(R.id.frame, holiday_list_fragment);
                        transaction11.commit();

                        toolbar.setTitle("  Holiday list");
                        navigationView.getMenu().getItem(14).setChecked(true);
                        CustiomPosition = 14;
                        filter_lay.setVisibility(View.INVISIBLE);

                        return true;

                    case R.id.BUS_BOARDING_LOCATION:

                        Intent i = new Intent(Nevagation_Activity.this,Bus_Bording_Activity.class);
                        startActivity(i);

                        toolbar.setTitle("  SchoolBellQ*");
                        navigationView.getMenu().getItem(17).setChecked(true);
                        CustiomPosition = 17;
                        filter_lay.setVisibility(View.INVISIBLE);


                        return true;

                    case R.id.SURVEY:

                        Survey_Fragment survey_fragment = new Survey_Fragment();
                        FragmentManager manager10 = getSupportFragmentManager();
                        FragmentTransaction transaction10 = manager10.beginTransaction();
                        transaction10.replace(R.id.frame, survey_fragment);
                        transaction10.commit();

                        toolbar.setTitle("  Survey");
                        navigationView.getMenu().getItem(13).setChecked(true);
                        CustiomPosition = 13;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.NOTIFICATION:

                        Notification_Fragment notification_fragment = new Notification_Fragment();
                        FragmentManager manager12 = getSupportFragmentManager();
                        FragmentTransaction transaction12 = manager12.beginTransaction();
                        transaction12.replace(R.id.frame, notification_fragment);
                        transaction12.commit();

                        toolbar.setTitle("  Notification");
                        navigationView.getMenu().getItem(15).setChecked(true);
                        CustiomPosition = 15;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.allRoundReport:

                        All_Round_Report_Fragment all_round_report_fragment = new All_Round_Report_Fragment();
                        FragmentManager manager13 = getSupportFragmentManager();
                        FragmentTransaction transaction13 = manager13.beginTransaction();
                        transaction13.replace(R.id.frame, all_round_report_fragment);
                        transaction13.commit();

                        toolbar.setTitle("  All round report");
                        navigationView.getMenu().getItem(16).setChecked(true);
                        CustiomPosition = 16;
                        filter_lay.setVisibility(View.INVISIBLE);
                        return true;

                    case R.id.onlinetestid:

                        final Intent webOnlineTestIntent = new Intent(Nevagation_Activity.this, OnlineTestActivity.class);
                        startActivity(webOnlineTestIntent);

                        return true;

                    case R.id.parent_concern:


                        final Intent webViewScreenIntent = new Intent(Nevagation_Activity.this, WebViewScreenActivity.class);
                        startActivity(webViewScreenIntent);

                        return true;


                    case R.id.fees:


                        final Intent webFeesIntent = new Intent(Nevagation_Activity.this, WebFeesActivity.class);
                        startActivity(webFeesIntent);

                        return true;


                    // checkCardData decides the path: with card data stored the card itself is
                    // shown, otherwise the form to fill it in; the database is closed again before
                    // returning.
                    case R.id.IDCARD:

                        db.open();
                        if (db.checkCardData()) {
                            Intent i1 = new Intent(Nevagation_Activity.this, IDCardActivity.class);
                            startActivity(i1);
                        } else {
                            Intent i1 = new Intent(Nevagation_Activity.this, IDCardFormActivity.class);
                            startActivity(i1);
                        }
                        db.close();

                        toolbar.setTitle("  SchoolBellQ*");
                        navigationView.getMenu().getItem(18).setChecked(true);
                        CustiomPosition = 18;
                        filter_lay.setVisibility(View.INVISIBLE);


                        return true;

                    case R.id.quick_help:

                        final Intent webQuickHelpIntent = new Intent(Nevagation_Activity.this, WebQuickHelpActivity.class);
                        startActivity(webQuickHelpIntent);

                        return true;

                    case R.id.reportcard:

                        final Intent reportCardIntent = new Intent(Nevagation_Activity.this, WebReportCardActivity.class);
                        startActivity(reportCardIntent);

                        return true;

                        // Only shows the confirmation dialog; the actual logout happens when its
                        // OK button is pressed.
                        case R.id.logoutid:

                            Nevagation_Activity.this.Logoutapplication(Nevagation_Activity.this,screenWidth,screenHeight);

                        return true;

                    // Any id not listed above returns to the dashboard, the same as the DASHBOARD
                    // case.
                    default:
                        Dashbord_Fragment1 fragment1 = new Dashbord_Fragment1();
                        FragmentManager manager1 = getSupportFragmentManager();
                        FragmentTransaction transaction1 = manager1.beginTransaction();
                        transaction1.replace(R.id.frame, fragment1);
                        transaction1.commit();

                        toolbar.setTitle("  SchoolBellQ*");
                        navigationView.getMenu().getItem(0).setChecked(true);
                        CustiomPosition = 0;
                        filter_lay.setVisibility(View.INVISIBLE);

                        return true;

                }
            }
        });


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // Links the toolbar's navigation icon to the drawer; the overridden open and close
        // callbacks only call super.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer,
                R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(toggle);
        // Makes the toolbar indicator match the drawer's current open or closed state right after
        // setup.
        toggle.syncState();

    }



    @Override
    protected void onResume() {
        super.onResume();
        // The log text names another screen; the receiver below belongs to this activity.
        System.out.println("*** In group chat activity resume method");

        // Only broadcasts carrying exactly this action reach the receiver; each one triggers a
        // fresh notification count fetch for the current student.
        IntentFilter intentFilter = new IntentFilter("com.example.Broadcast");
        // A new receiver is created and registered on every resume, and unregistered on pause.
        mReceiver = new MyReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg_for_me = intent.getStringExtra("some_msg");
                System.out.println("*** In Navigation Activity Resume Method "+msg_for_me);
                // Log.i needs a non-null message, so a broadcast without the some_msg extra makes
                // this line throw.
                Log.i("Navigation_Activity ", msg_for_me);


                new NotificationCounter().execute(Studentdetailid);



            }
        };
        // Registered here and unregistered in onPause, so the badge is refreshed only while this
        // activity is in the foreground.
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must be the same instance registered in onResume; each resume replaces mReceiver with a
        // new one.
        unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);





        // The notification item's plain icon is replaced by a custom action view containing the
        // badge text and a button; badge_notification_1 is first assigned here.
        MenuItem notificationItem = menu.findItem(R.id.notificationtabid);
        MenuItem itemReview = menu.findItem(R.id.reviewrating);
        MenuItemCompat.setActionView(notificationItem,R.layout.notification_update_count_layout);
        notificationCount1 =(RelativeLayout) MenuItemCompat.getActionView(notificationItem);
        badge_notification_1 = (TextView) notificationCount1.findViewById(R.id.badge_notification_1);
        // The count onCreate fetched arrived before this badge existed.
        if (ConnectionDetector.isNetworkAvailable(this)) new NotificationCounter().execute(Studentdetailid);
        Button Button_notification_1 = (Button)notificationCount1.findViewById(R.id.button1);

        // The review option is declared in the menu resource but hidden from the toolbar here.
        itemReview.setVisible(false);


        Button_notification_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button toggles the popup list, and in both directions hides the badge as a
                // sign that the count has been seen.
                if (filter_lay.getVisibility() == View.VISIBLE){
                    filter_lay.setVisibility(View.INVISIBLE);
                    badge_notification_1.setVisibility(View.INVISIBLE);

                }else {
                    filter_lay.setVisibility(View.VISIBLE);
                    badge_notification_1.setVisibility(View.INVISIBLE);

                }
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Consumed without action; taps are handled by the button inside the item's action
            // view.
            case R.id.notificationtabid:

                return true;

            case R.id.reviewrating:

                Review();
                return true;

            case R.id.home:


                // On the dashboard (position 0) this only shows a toast; from any other screen it
                // swaps the dashboard back in and resets the position and title.
                if (CustiomPosition == 0) {
                    Toast.makeText(getApplicationContext(), "You are already on home..", Toast.LENGTH_LONG).show();
                } else {
                    Dashbord_Fragment1 fragment = new Dashbord_Fragment1();
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();

                    toolbar.setTitle("  SchoolBellQ*");
                    navigationView.getMenu().getItem(0).setChecked(true);
                    CustiomPosition = 0;

                }

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the system never finishes the activity directly here: on the
        // dashboard a close dialog is shown, and from any other screen the dashboard is shown
        // again.
        if (CustiomPosition == 0) {

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");

            Calendar calendar = Calendar.getInstance();

            Date date = new Date();
            calendar.setTime(date);
            Log.d("currentdate", sdf1.format(calendar.getTime()));

            // Calendar rolls over month and year, so running on the 30th of a 31-day month gives
            // the 1st of the next month, formatted as dd/MM/yyyy.
            calendar.add(Calendar.DAY_OF_MONTH, 2);//adding dates
            Log.d("addthetowdays", sdf2.format(calendar.getTime()));
            String AlarmServicedate = sdf2.format(calendar.getTime());

            SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Stores that date with the fixed string "21" under AlarmServicetime in the shared
            // preference file.
            editor.putString("AlarmServicedate", AlarmServicedate);
            editor.putString("AlarmServicetime","21");
            editor.apply();
            NoDataDialog noData = new NoDataDialog(Nevagation_Activity.this);
            // Close confirmation sized from the screen dimensions, handled by NoDataDialog.
            noData.closeapplication(Nevagation_Activity.this,screenWidth,screenHeight);
       }

            else {

            Dashbord_Fragment1 fragment = new Dashbord_Fragment1();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frame, fragment);
            transaction.commit();

            toolbar.setTitle("  SchoolBellQ*");
            navigationView.getMenu().getItem(0).setChecked(true);
            CustiomPosition = 0;

        }

    }
    /**
     * Makes a blocking HTTP request, so it has to run off the main thread; Android throws
     * NetworkOnMainThreadException for network calls made there. Success means a 200 response
     * within a 10 second connect timeout; any IOException leaves it false. The result is also kept
     * in internetflag.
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

    /**
     * Builds a dialog that cannot be cancelled by back or an outside tap, so one of its two
     * buttons must close it. btnConnect only dismisses; btnOk performs the logout. Returns the
     * shown dialog.
     */
    public Dialog Logoutapplication(final Context con,int Width , int Height) {
        context = con;

        Logdialog = new Dialog(context);
        Logdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Logdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Logdialog.setCanceledOnTouchOutside(false);
        Logdialog.setCancelable(false);
        Logdialog.setContentView(R.layout.dialog_logout_application);

        Button btnOk = (Button) Logdialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) Logdialog.findViewById(R.id.btnConnect);

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Logdialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Order of steps: the cached database data is reset, then the login state, menu
                // flag, school id, parent id and both logos are cleared. With getMenuCalled back
                // to "", the next session treats the module list as not yet fetched.
                Logdialog.dismiss();
                db.open();
                db.resetData();
                pref.setIsOpen(false);
                pref.setMenuCalled("");
                pref.setSchoolId("");
                pref.setParentId("");
                db.close();
                pref.setSplashLogo("");
                pref.setNavigationLogo("");
                // From here the name pref refers to this SharedPreferences, shadowing the
                // PreferenceUtils field for the rest of the click handler.
                SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("studentname","");
                editor.apply();

                // Back to the login screen
                Intent i1 = new Intent(Nevagation_Activity.this, login.class);
                // finish removes this activity after login is started, so back from the login
                // screen does not return here.
                startActivity(i1);
                finish();

                Toast.makeText(getApplication(), "logout successfully", Toast.LENGTH_LONG).show();

            }
        });

        Logdialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        Logdialog.show();
        // Width is 8/9.7 of the screen and height 1/3.6. On a 1080 by 1920 screen that is 1080 /
        // 9.7 * 8 = 890 and 1920 / 3.6 = 533 pixels after truncation.
        Logdialog.getWindow().setLayout((int) (Width / 9.7 * 8), (int) (Height/3.6));
        return Logdialog;
    }

    /**
     * Maps a server module name to its drawer item and hides it. Names match exactly and
     * case-sensitively, and unknown names are ignored. Nothing in this class makes an item visible
     * again, so a module switched back on stays hidden until the drawer menu is inflated anew.
     */
    private void hideItem(String modulName) {
        Menu nav_Menu = navigationView.getMenu();

        switch (modulName) {
            case "Daily_Timetable":
                nav_Menu.findItem(R.id.DAILY_TIME_TABLE).setVisible(false);
                break;
            case "Attendance":
                nav_Menu.findItem(R.id.ATTENDANCE).setVisible(false);
                break;
            case "Extra_Curricular":
                nav_Menu.findItem(R.id.EXTRA_CURRICULAR).setVisible(false);
                break;
            case "Circulars":
                nav_Menu.findItem(R.id.CIRCULARS).setVisible(false);
                break;
            case "Homework":
                nav_Menu.findItem(R.id.HOMEWORK).setVisible(false);
                break;
            case "Study_Material":
                nav_Menu.findItem(R.id.STUDY_MATERIAL).setVisible(false);
                break;
            case "Holiday_List":
                nav_Menu.findItem(R.id.HOLIDAY_LIST).setVisible(false);
                break;
            case "Grooming_Report":
                nav_Menu.findItem(R.id.GROOMING_REPORT).setVisible(false);
                break;
            case "Transport":
                nav_Menu.findItem(R.id.BUS_BOARDING_LOCATION).setVisible(false);
                break;
            case "Exam_TimeTable":
                nav_Menu.findItem(R.id.EXAM_TIME_TABLE).setVisible(false);
                break;
            case "ALMANAC":
                nav_Menu.findItem(R.id.AlMANAC).setVisible(false);
                break;
            case "Marksheet":
                nav_Menu.findItem(R.id.MARKSHEET).setVisible(false);
                break;
            case "Fee":
                nav_Menu.findItem(R.id.FEE).setVisible(false);
                break;
            case "Survey":
                nav_Menu.findItem(R.id.SURVEY).setVisible(false);
                break;
            case "Notification":
                nav_Menu.findItem(R.id.NOTIFICATION).setVisible(false);
                break;
            case "All_Round_Report":
                nav_Menu.findItem(R.id.allRoundReport).setVisible(false);
                break;
            case "Student_INOUT":
                nav_Menu.findItem(R.id.STUDENTINOUT).setVisible(false);
                break;
            case "IDCard":
                nav_Menu.findItem(R.id.IDCARD).setVisible(false);
                break;
            case "Parent_Concern":
                nav_Menu.findItem(R.id.parent_concern).setVisible(false);
                break;
            case "Online_Test":
                nav_Menu.findItem(R.id.onlinetestid).setVisible(false);
                break;
            case "Report_Card":
                nav_Menu.findItem(R.id.reportcard).setVisible(false);
                break;
            case "Fees":
                nav_Menu.findItem(R.id.fees).setVisible(false);
                break;
            case "Quick_Support":
                nav_Menu.findItem(R.id.quick_help).setVisible(false);
                break;
        }
    }
    /**
     * Fetches the school's module list asynchronously through the Retrofit 1 service. Its
     * callbacks run on the main thread, which lets success touch the drawer menu directly. Failure
     * does nothing: the items stay visible and the cached JSON is left as it was.
     */
    public void callWS() {

        String schoolId = pref.getSchoolId();

        WSApi service = APIService.createService(WSApi.class, this);

        service.getModuleList(pref.getSchoolId(), new Callback<ModelModuleHideShow>() {

            @Override
            public void success(ModelModuleHideShow data, Response response) {

                // Only a status of exactly "Success" is handled; any other reply leaves both the
                // cache and the menu unchanged.
                if (data.getStatus().equals("Success")) {
                    db.open();


                    Gson gson = new Gson();
                    String json = null;
                    // Either way the fresh JSON is inserted; when data already exists the menu
                    // table is reset first, which keeps the offline path in onCreate from reading
                    // older copies.
                    if (!db.checkData()) {
                        json = gson.toJson(data, ModelModuleHideShow.class);

                        db.insertMenuJson(json);
                    } else {
                        db.resetMenuTable();
                        json = gson.toJson(data, ModelModuleHideShow.class);

                        db.insertMenuJson(json);
                    }
                    db.close();

                    // Same hiding rule as the offline path in onCreate, applied to the live
                    // response.
                    for (int i = 0; i < data.getData().getModule_list().size(); i++) {
                        if (data.getData().getModule_list().get(i).getModule_status().equals("0")) {
                            hideItem(data.getData().getModule_list().get(i).getModule_name());
                        }

                    }

                    // Recorded only after a successful response; logout resets it to "".
                    pref.setMenuCalled("1");

                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });


    }

    /**
     * Drops the last lenth_data characters, for example ("abcdef", 2) gives "abcd". Null and empty
     * input come back unchanged; a count larger than the length makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String removeLast(String string, int lenth_data) {
        if (string == null || string.isEmpty()) {
            return string;
        }
        return string.substring(0, string.length() - lenth_data);
    }
    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which wraps long output and ends with a
     * newline; for example "abc" gives "YWJj" plus a line break. UTF-8 is always supported by
     * Java, so the "Error" return is not reached in practice.
     */
    public String convertToBase64(String string) {
        String base64 = null;

        try {
            byte[] data = string.getBytes("UTF-8");
            base64 = Base64.encodeToString(data, Base64.DEFAULT);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "Error";
        }

        return base64;
    }

    // Code for Rating and Review Behaviour
    private void Review() {
        // Two asynchronous steps: requestReviewFlow first obtains a ReviewInfo, and only when that
        // task succeeds is the review flow launched with it. A failure at either step shows a
        // short toast.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {

                    reviewInfo = task.getResult();

                    // launchReviewFlow needs the ReviewInfo from the completed request, which is
                    // why it runs inside this listener and not right after requestReviewFlow.
                    Task<Void> flow = manager.launchReviewFlow(Nevagation_Activity.this,reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(Nevagation_Activity.this,"Rating Failed",Toast.LENGTH_SHORT).show();
                        }
                    });

                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            System.out.println("Review Completed, Thank You!");
                        }
                    });

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(Nevagation_Activity.this,"In-App Request Failed",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the student's fee record and keeps the first submission's id. Params are class id,
     * section id, student detail id and change_fee_plan, in that order. Any network or JSON error
     * is logged and SubmissionPkId keeps its previous value, "Notfound" at first.
     */
    class SubmissionarrayServices extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "student_fees";

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                nameValuePairs.add(new BasicNameValuePair("change_fee_plan", params[3]));

                System.out.println("Class ID " + params[0].toString());
                System.out.println("Section ID " + params[1].toString());
                System.out.println("Student Detail ID " + params[2].toString());
                System.out.println("Change Fee Plan " + params[3].toString());


                // Posted through ServiceHandler with the same mode value 2 used by every task in
                // this class; the reply is parsed as a JSON string.
                String result = sh.makeServiceCallString(url, 2, nameValuePairs);
                System.out.println("Data Result :"+" " + result);

                JSONObject jobj_new = new JSONObject(result);
                JSONObject jobj_Data = jobj_new.getJSONObject("Data");
                JSONArray Arrayfeesubmission = jobj_Data.getJSONArray("fee_submission");
                Log.d("Arrayfeesubmission>",""+Arrayfeesubmission);

                  // Only the first fee_submission entry is read; an empty array throws
                  // JSONException, which the catch below absorbs.
                  JSONObject object = Arrayfeesubmission.getJSONObject(0);
                 SubmissionPkId = object.getString("submission_pk_id");

                System.out.println("Back Submission ID "+ SubmissionPkId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread after the background work, so it sees the value written in
            // doInBackground.
            Log.d("Subbimissionidpk>>",SubmissionPkId);

        }
    }

    /**
     * Posts the same four parameters to the same student_fees endpoint as SubmissionarrayServices
     * but reads Data.fee_type_str, then saves it under FeeTypeStr in the shared preference file
     * for other screens.
     */
    class FeeTypeServices extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "student_fees";

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                nameValuePairs.add(new BasicNameValuePair("change_fee_plan", params[3]));


                String result = sh.makeServiceCallString(url, 2, nameValuePairs);

                Log.d("navigpar",""+nameValuePairs);
                Log.d("navigresult",result);


                JSONObject jobj_new = new JSONObject(result);
                JSONObject jobj_Data = jobj_new.getJSONObject("Data");

                // Assigned only when the whole reply parses; on any failure fee_type_str keeps its
                // earlier value, null on the first run.
                fee_type_str = jobj_Data.getString("fee_type_str");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            Log.d("FeeTypeStr>>", fee_type_str);

            // Written on the main thread in onPostExecute, after doInBackground has finished
            // setting fee_type_str.
            SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("FeeTypeStr", fee_type_str);
            editor.apply();


        }
    }


    // Location ASYNC TAST
    class asyncBusBoardingLocation extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts student detail id and student id to Bus_boarding_location and walks every
         * student_info entry. Each entry with a non-empty lattitude overwrites the saved
         * coordinates, so the last such entry wins and replaces the fallback values onCreate
         * wrote. A missing key throws and skips the remaining entries.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Bus_boarding_location";

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("student_id", params[1]));


                String result = sh.makeServiceCallString(url, 2, nameValuePairs);



               JSONObject jsonObject = new JSONObject(result);
                JSONObject jobj_Data = jsonObject.getJSONObject("Data");
               JSONArray jobj_student_info = jobj_Data.getJSONArray("student_info");

                Log.d("student_info>>>",""+jobj_student_info);

                             for (int i = 0; i < jobj_student_info.length(); i++) {

                                JSONObject objectarray = jobj_student_info.getJSONObject(i);

                                String lattitudeString = objectarray.getString("lattitude");
                                 String longitudeString = objectarray.getString("longitude");

                                 Log.d("Latlong>>>",lattitudeString+" "+longitudeString);

                                // Only the latitude is tested; the longitude from the same entry
                                // is saved with it whatever its value.
                                if (lattitudeString != null && !lattitudeString.isEmpty()) {
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("lattitudeString",lattitudeString);
                                    editor.putString("longitudeString",longitudeString);
                                    editor.apply();

                                }
                             }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the activity's shared progress dialog once the lookup ends, whether it
            // succeeded or not.
            dialog.dismiss();

        }
    }



    /**
     * Fetches the unread notification count for the given student detail id. notificationCount
     * stays "" if the request or parsing fails.
     */
    class NotificationCounter extends AsyncTask<String, Integer, String> {
        /**
         * One value per task instance, filled in doInBackground and read in onPostExecute on the
         * main thread.
         */
        String notificationCount = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only sets the text of the shared progress dialog; the dialog is not shown here.
            dialog.setMessage("Login in....");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Notification_count";

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));


                // Posted with the student detail id only; the count is read from
                // Data.notification_count as a string.
                String result = sh.makeServiceCallString(url, 2, nameValuePairs);




                JSONObject jsonObject = new JSONObject(result);
                JSONObject jobj_Data = jsonObject.getJSONObject("Data");
                notificationCount = jobj_Data.getString("notification_count");

                System.out.println("Flag For Notification : " + notificationCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
             // The try keeps a count that arrives before onCreateOptionsMenu has set
             // badge_notification_1 from crashing. That count is dropped, and the fetch in
             // onCreateOptionsMenu supplies it again.
             try {

                 Log.d("Notificationcout",notificationCount);


                 // A count of "0" leaves the badge as it is. An empty count from a failed fetch is
                 // not "0", so it also reaches the else branch and is written to the badge.
                 if (notificationCount.equalsIgnoreCase("0") || (notificationCount.equalsIgnoreCase("0")) || notificationCount == null)
                 {

                 }
                 else
                 {
                     badge_notification_1.setText(notificationCount);
                     badge_notification_1.setVisibility(View.VISIBLE);

                     // Puts back the title saved in onCreate for the item at position 12, undoing
                     // any change made to it since.
                     element.setTitle(before);

                 }

            } catch (Exception ex) {

            }

        }
    }
}
