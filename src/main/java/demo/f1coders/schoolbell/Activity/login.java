/*
 * Signs a parent in on Android in two network stages. A tap on Login validates the email and
 * password and reads the stored messaging token. asyncLogin then posts to the ParentLogin endpoint
 * and, on a "Success" status, fills parallel lists with one entry per child and opens a picker
 * dialog. Picking a child runs asyncLoginafter against getChildDetails, which saves the first
 * returned student's details to shared preferences and PreferenceUtils, opens Nevagation_Activity
 * and finishes this screen. The tasks and the dialog share the instance lists, dataandtime and
 * android_id, so the login click must run before the picker. onCreate also waits for a
 * store-version lookup and offers an update when permissions are already granted.
 */
package demo.f1coders.schoolbell.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.app.VersionChecker;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.NoDataDialog;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import demo.f1coders.schoolbell.domain.Utilities;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class login extends AppCompatActivity {

    String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";

    TextView forgetPasswordLink;
    EditText email_id, password_id;
    Button Login_id;
    ProgressDialog dialog;
    CheckBox remberUnamePwd;
    String android_id;
    public int screenWidth;
    public int screenHeight;
    ConnectionDetector cd;
    Boolean isInternetPresent;
    Boolean internetflag = isInternetPresent = false;
    /**
     * Keys of the remember-me store, a preferences file separate from Config.PREF. loadPreferences
     * reads it and savePreferences writes it.
     */
    private static final String PREFS_NAME = "preferences";
    private static final String PREF_UNAME = "Username";
    private static final String PREF_PASSWORD = "Password";
    private final String DefaultUnameValue = "";
    private final String DefaultPasswordValue = "";
    private String UnameValue, PasswordValue;

    PreferenceUtils pref;
    private static final int REQUEST_INTERNET = 200;
    Context context;
    Dialog Mdialog;
    /**
     * The five lists below that asyncLogin fills are parallel: index i in each comes from element
     * i of the ParentLogin student_data array. The picker uses the tapped row position to index
     * all of them at once.
     */
    ArrayList fristName = new ArrayList();
    ArrayList fristEmailid = new ArrayList();
    ArrayList fristID = new ArrayList();
    ArrayList fristSchoolID = new ArrayList();
    ArrayList fristStudentSchoolFkID = new ArrayList();
    ArrayList fristLoginType = new ArrayList();

    /**
     * Parallel lists filled by asyncLoginafter, one entry per element of getChildDetails
     * student_data. onPostExecute reads only index 0 of each.
     */
    ArrayList Studentlist = new ArrayList();
    ArrayList Studentid = new ArrayList();
    ArrayList Studentdetailid = new ArrayList();
    ArrayList Studentclass = new ArrayList();
    ArrayList Studentsection = new ArrayList();
    ArrayList Studentclassid = new ArrayList();
    ArrayList StudentSectionid = new ArrayList();
    ArrayList Studentrollnumber = new ArrayList();
    ArrayList Studentclassteacher = new ArrayList();
    ArrayList Studentemailid = new ArrayList();
    ArrayList Studentcontact = new ArrayList();
    ArrayList StudentPRN = new ArrayList();
    ArrayList Studentprofileimages = new ArrayList();
    ArrayList parentid = new ArrayList();
    ArrayList Schoolname = new ArrayList();
    ArrayList SchoolUrl = new ArrayList();
    ArrayList SchoolLogoUrl = new ArrayList();
    ArrayList SchoolAlmanac = new ArrayList();
    ArrayList school_admission_no = new ArrayList();
    /**
     * Set by asyncLoginafter from the response "Status". It stays null if the request or parse
     * fails before that key is read, and then onPostExecute shows nothing.
     */
    String flag1;
    int PERMISSION_ALL = 1;
    String strAppVersion, mLatestVersionName;

    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Name of the preferences file that holds "FCMToken". The login click and displayFirebaseRegId
     * both read it, and the lookup yields null when no token is stored.
     */
    public static final String MY_REFRESHED_TOKEN = "MyRefreshedToken";
    /**
     * Timestamp built at the login click and reused by the child picker, so both requests carry
     * the same login_time value.
     */
    String dataandtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Helpers and dialogs are created before the views are bound. The progress dialog is
        // shared by both async tasks.
        pref = new PreferenceUtils(this);
        dialog = new ProgressDialog(this);
        context = getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        // Read once here. The click handlers check connectivity again at tap time instead of using
        // this value.
        isInternetPresent = cd.isConnectingToInternet();
        // Screen size in pixels, later passed to SortingDialog and closeapplication to size their
        // dialogs.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        forgetPasswordLink = (TextView) this.findViewById(R.id.forgetPassword);
        email_id = (EditText) findViewById(R.id.email_id);
        password_id = (EditText) findViewById(R.id.password_id);
        Login_id = (Button) findViewById(R.id.Login_id);
        remberUnamePwd = (CheckBox) findViewById(R.id.remberUnamePwd);
        // Must run after the findViewById calls above, because it writes the saved values into
        // email_id and password_id.
        loadPreferences();


        forgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the parent portal in a browser only when a network is available; otherwise
                // it shows a toast.
                if (ConnectionDetector.isNetworkAvailable(login.this)) {
                    goToUrl("http://parent-portal.example/demo_school_superadmin/parent_login");
                } else {
                    Toast.makeText(context, "Please connect to an internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Login_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // validateInput shows its own toast on failure, so a false result simply ends the
                // click here.
                if (validateInput()) {
                    if (isNetworkAvailable(getApplicationContext())) {
                        SharedPreferences pref1 = getSharedPreferences(MY_REFRESHED_TOKEN, MODE_PRIVATE);
                        // May be null when no token has been stored. The null is passed on as the
                        // device id argument anyway.
                        android_id = pref1.getString("FCMToken", null);
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        String username = email_id.getText().toString().trim();
                        String password = password_id.getText().toString().trim();
                        dataandtime = dateFormat.format(date);
                        Log.d("deviceid>>>", android_id + " " + username + " " + dateFormat.format(date));
                        // Argument order must match the indexes read in asyncLogin.doInBackground:
                        // 0 email, 1 password, 2 device id, 3 login time. Both fields are trimmed
                        // here, but savePreferences stores the raw text.
                        new asyncLogin().execute(username, password, android_id, dataandtime);
                    } else {
                        Toast.makeText(context, "Please connect to an internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        VersionChecker versionCheck = new VersionChecker();

        try {
            // get() waits for the version task's result before onCreate continues. On interruption
            // or failure the exception is printed and mLatestVersionName stays null.
            mLatestVersionName = versionCheck.execute().get();
            System.out.println("System Play store Version :- " + mLatestVersionName);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        try {
            strAppVersion = login.this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            System.out.println("System App Version :- " + strAppVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version comparison runs only when every listed permission is already granted.
        // Otherwise the permissions are requested with PERMISSION_ALL and no update prompt appears
        // during this onCreate.
        if (!hasPermissions(login.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(login.this, PERMISSIONS, PERMISSION_ALL);
        } else {

            // Any mismatch between the two strings, including a null latest version, leads to the
            // update dialog.
            if (strAppVersion.equals(mLatestVersionName)) {
                Log.e("TAG", "Version is same");
            } else {
                Log.e("TAG", "Version is not same");
                new MaterialStyledDialog.Builder(this)
                        .setTitle("New Version Available")
                        .setDescription("Please, update app to new version to continue using")
                        .setPositiveText("UPDATE")
                        .setNegativeText("LATER")
                        .setHeaderDrawable(R.drawable.header)
                        .setHeaderColor(R.color.colorPrimary)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // UPDATE opens the app's store listing with ACTION_VIEW. LATER
                                // only dismisses the dialog.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    private void broadcastMessageReceiveCall() {
        // Builds a receiver for two actions: "registrationComplete" subscribes to the "global"
        // topic and reloads the token, and "pushNotification" shows the "message" extra in a
        // toast. Here the receiver is only assigned to the field.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }
        };

        displayFirebaseRegId();

    }

    private void displayFirebaseRegId() {
        // Reloads the stored token into android_id, the value SortingDialog later sends as
        // device_id.
        SharedPreferences pref = getSharedPreferences(MY_REFRESHED_TOKEN, MODE_PRIVATE);
        android_id = pref.getString("FCMToken", null);
    }

    private void goToUrl(String url) {
        // Any exception while parsing or launching, for example when no app handles the intent, is
        // caught and discarded, so the tap then does nothing.
        try {
            Uri uriUrl = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Returns true only when both trimmed fields are non-empty, the email matches isValidEmail and
     * the password has at least 5 characters. For example, a valid email with "abcd" shows the
     * minimum-length toast and returns false. matches("") is true only for the empty string.
     */
    private boolean validateInput() {

        String username = email_id.getText().toString().trim();
        String password = password_id.getText().toString().trim();
        boolean valid = false;

        if (!(username.matches("")) && !(password.matches(""))) {
            if (isValidEmail(username)) {
                if (password.length() < 5) {
                    Utilities.displayToastMsg(this, "Please enter password of minimum 5 characters.");

                } else {
                    valid = true;
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please enter a valid e-mail id.", Toast.LENGTH_LONG).show();
            }
        } else {
            // With at least one field empty, exactly one of the three checks below matches, so
            // exactly one message is shown.
            if (username.matches("") && !(password.matches(""))) {
                Utilities.displayToastMsg(this, "Invalid email id. Please enter correct email id.");

            }
            if (!(username.matches("")) && password.matches("")) {
                Utilities.displayToastMsg(this, "Invalid password. Please enter correct password.....Doe");

            }
            if (username.matches("") && password.matches("")) {
                Utilities.displayToastMsg(this, "Please enter valid email id and password.");

            }
        }

        return valid;
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Second login stage for the chosen child. Expected params order: email, id, login_time,
     * device_id, school_id, student_school_fk_id, which is the order SortingDialog passes them in.
     */
    class asyncLoginafter extends AsyncTask<String, Integer, String> {
        String flag = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Login in....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                fristName.clear();
                ServiceHandler sh = new ServiceHandler();
                String url = Config.Centralized_Server_PHP + "getChildDetails";
                ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("email", params[0]));
                list.add(new BasicNameValuePair("id", params[1]));
                list.add(new BasicNameValuePair("login_time", params[2]));
                list.add(new BasicNameValuePair("device_id", params[3]));
                list.add(new BasicNameValuePair("school_id", params[4]));
                list.add(new BasicNameValuePair("student_school_fk_id", params[5]));


                Log.d("LoginResult1", "" + list);
                // The school id is stored before the request, so it is saved even when the call or
                // parse then fails.
                pref.setSchoolId(params[4]);
                String jsonresp = sh.makeServiceCallString(url, 2, list);
                Log.d("LoginResult", jsonresp);

                JSONObject jsonobject = new JSONObject(jsonresp);
                // Status is read before Data. If Data or student_data is missing, flag1 still
                // holds the status and the lists may stay empty.
                flag1 = jsonobject.getString("Status");

                JSONObject object = jsonobject.getJSONObject("Data");
                JSONArray student_data = object.getJSONArray("student_data");
                for (int i = 0; i < student_data.length(); i++) {
                    JSONObject objectarray = student_data.getJSONObject(i);

                    Studentlist.add(objectarray.getString("name"));
                    Studentid.add(objectarray.getString("id"));
                    Studentdetailid.add(objectarray.getString("student_details_id"));
                    Studentclass.add(objectarray.getString("class"));
                    Studentsection.add(objectarray.getString("section"));
                    Studentclassid.add(objectarray.getString("class_id"));
                    StudentSectionid.add(objectarray.getString("section_id"));
                    Studentrollnumber.add(objectarray.getString("roll_number"));
                    Studentclassteacher.add(objectarray.getString("class_teacher"));
                    Studentemailid.add(objectarray.getString("email"));
                    Studentcontact.add(objectarray.getString("contact"));
                    StudentPRN.add(objectarray.getString("PRN"));
                    Studentprofileimages.add(objectarray.getString("profile_image"));
                    parentid.add(objectarray.getString("parent_id"));
                    Schoolname.add(objectarray.getString("school_name"));
                    SchoolUrl.add(objectarray.getString("school_url"));
                    SchoolLogoUrl.add(objectarray.getString("school_logo"));
                    SchoolAlmanac.add(objectarray.getString("school_almanac"));
                    school_admission_no.add(objectarray.getString("school_admission_no"));
                    String navigationlogo = objectarray.getString("schoolbellq_logo");
                    String splashlogo = objectarray.getString("schoolbellq_splshscreen");
                    objectarray.getString("schoolbellq_loginscreen");
                    String GetParent = objectarray.getString("parent_id");

                    // These three values are overwritten on each pass, so after the loop they hold
                    // the last student's values. The SharedPreferences entries written in
                    // onPostExecute come from index 0.
                    pref.setSplashLogo(splashlogo);
                    pref.setNavigationLogo(navigationlogo);
                    pref.setParentId(GetParent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // A null status or a "Success" with no students closes the progress dialog and nothing
            // else happens. Any other status shows the invalid-credentials toast.
            if (flag1 != null) {
                if (flag1.equalsIgnoreCase("Success")) {

                    if (Studentclassid.size() > 0) {

                        System.out.println("Login Class ID " + Studentclassid.get(0).toString());
                        System.out.println("Login Section ID " + StudentSectionid.get(0).toString());
                        System.out.println("Login Student Detail ID " + Studentdetailid.get(0).toString());
                        pref.setStudentDetailId(Studentdetailid.get(0).toString());
                        System.out.println("Login Student Name " + Studentlist.get(0).toString());
                        System.out.println("Login Student SchoolName " + Schoolname.get(0).toString());
                        System.out.println("school logo is " + SchoolLogoUrl.get(0).toString());
                        System.out.println("School URL Is " + SchoolUrl.get(0).toString());
                        // Copies every field of the first student into the Config.PREF file under
                        // fixed keys. Other screens must read these exact key names.
                        SharedPreferences settings = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("name", Studentlist.get(0).toString());
                        editor.putString("studentname", Studentlist.get(0).toString());
                        editor.putString("Studentid", Studentid.get(0).toString());
                        editor.putString("Studentdetailid", Studentdetailid.get(0).toString());
                        editor.putString("Studentclass", Studentclass.get(0).toString());
                        editor.putString("Studentsection", Studentsection.get(0).toString());
                        editor.putString("Studentclassid", Studentclassid.get(0).toString());
                        editor.putString("StudentSectionid", StudentSectionid.get(0).toString());
                        editor.putString("Studentrollnumber", Studentrollnumber.get(0).toString());
                        editor.putString("Studentclassteacher", Studentclassteacher.get(0).toString());
                        editor.putString("Studentemailid", Studentemailid.get(0).toString());
                        editor.putString("Studentcontact", Studentcontact.get(0).toString());
                        editor.putString("StudentPRN", StudentPRN.get(0).toString());
                        editor.putString("Studentprofileimages", Studentprofileimages.get(0).toString());
                        editor.putString("parentid", parentid.get(0).toString());
                        editor.putString("Schoolname", Schoolname.get(0).toString());
                        editor.putString("schoolurl", SchoolUrl.get(0).toString());
                        editor.putString("schoollogoUrl", SchoolLogoUrl.get(0).toString());
                        editor.putString("schoolalmanac", SchoolAlmanac.get(0).toString());
                        editor.putString("SchoolAdmissionNo", school_admission_no.get(0).toString());
                        editor.putString("ChangeFeePlan", "2");
                        editor.apply();
                        Log.d("Android API Version :- ", String.valueOf(Build.VERSION.SDK_INT));
                        pref.setSchoolImage(SchoolLogoUrl.get(0).toString());
                        pref.setBaseUrl(SchoolUrl.get(0).toString());
                        pref.setClassId(Studentclassid.get(0).toString());
                        Toast.makeText(getApplicationContext(),"Login Success...",Toast.LENGTH_SHORT).show();


                        // finish() removes this screen from the back stack, so Back from the next
                        // screen does not return to login.
                        Intent i = new Intent(login.this, Nevagation_Activity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Invalid Username or password...",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class asyncLogin extends AsyncTask<String, Integer, String> {
        String flag = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Login in....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The lists are cleared before each attempt, so a retry does not append to earlier
                // results and picker positions stay aligned with all five lists.
                fristName.clear();
                fristEmailid.clear();
                fristID.clear();
                fristSchoolID.clear();
                fristStudentSchoolFkID.clear();
                ServiceHandler sh = new ServiceHandler();
                String url = Config.Centralized_Server_PHP + "ParentLogin";
                ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("email", params[0]));
                list.add(new BasicNameValuePair("password", params[1]));
                list.add(new BasicNameValuePair("device_id", params[2]));
                list.add(new BasicNameValuePair("login_time", params[3]));
                Log.d("LoginResult1", params[0] + " " + params[2] + " " + params[3]);
                // ServiceHandler performs the POST and returns the body as a string, which is then
                // parsed as JSON.
                String jsonresp = sh.makeServiceCallString(url, 2, list);
                Log.d("LoginResult", jsonresp);

                JSONObject jsonobject = new JSONObject(jsonresp);
                // flag starts as "", so if anything fails before this assignment, onPostExecute
                // falls through to the invalid-credentials toast.
                flag = jsonobject.getString("Status");

                JSONObject object = jsonobject.getJSONObject("Data");
                JSONArray student_data = object.getJSONArray("student_data");
                for (int i = 0; i < student_data.length(); i++) {
                    JSONObject objectarray = student_data.getJSONObject(i);

                    fristName.add(objectarray.getString("name"));
                    fristEmailid.add(objectarray.getString("email"));
                    fristID.add(objectarray.getString("id"));
                    fristSchoolID.add(objectarray.getString("school_id"));
                    fristStudentSchoolFkID.add(objectarray.getString("student_school_fk_id"));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null || dialog.isShowing()) {
                dialog.dismiss();
            }
            // On success with an empty student_data array no picker is shown, but the credentials
            // are still saved when the box is checked.
            if (flag.equalsIgnoreCase("Success")) {

                if (fristName.size() > 0) {
                    SortingDialog(login.this, screenWidth, screenHeight);
                }
                // Credentials are saved only after the server reports success, never for a
                // rejected login.
                if (remberUnamePwd.isChecked()) {
                    savePreferences();
                }

            } else {
                Toast.makeText(getApplicationContext(),"Invalid Username or password...",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the login fields from the remember-me store. Both defaults are empty strings, so the
     * fields stay blank until a successful remembered login.
     */
    private void loadPreferences() {

        // Get the stored preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Use the stored preferences and Log it.
        UnameValue = settings.getString(PREF_UNAME, DefaultUnameValue);
        PasswordValue = settings.getString(PREF_PASSWORD,
                DefaultPasswordValue);

        email_id.setText(UnameValue);
        password_id.setText(PasswordValue);

        System.out.println("onResume load name: " + UnameValue);
    }

    /**
     * Stores the field text as typed, without the trim that validation and login apply.
     */
    private void savePreferences() {

        // Get the shared preferences.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        UnameValue = email_id.getText().toString();
        PasswordValue = password_id.getText().toString();

        System.out.println("onPause save name: " + UnameValue);

        // Save the values using shared preferences.
        editor.putString(PREF_UNAME, UnameValue);
        editor.putString(PREF_PASSWORD, PasswordValue);

        editor.apply();

    }

    // Shows the list of children of the logged-in parent to pick from
    public Dialog SortingDialog(Activity con,
                                int Width, int Height) {
        // Builds a title-less, non-cancelable dialog. Only the cancel button or choosing a child
        // closes it, and touching outside or pressing Back does not.
        Mdialog = new Dialog(con);
        Mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Mdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        Mdialog.setCanceledOnTouchOutside(false);
        Mdialog.setCancelable(false);
        Mdialog.setContentView(R.layout.student_dialog);
        ListView listView = (ListView) Mdialog.findViewById(R.id.lv);
        Button cancelid = (Button) Mdialog.findViewById(R.id.cancelid);

        cancelid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Mdialog.cancel();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Mdialog.dismiss();
                // The toast and the request both index the parallel lists by the tapped row, which
                // matches the fristName order shown by the adapter.
                Toast.makeText(getApplicationContext(), "Log." + fristName.get(position).toString(), Toast.LENGTH_SHORT).show();

                // The device id comes from android_id as read at the login click, and the time
                // from dataandtime set at that same click.
                new asyncLoginafter().execute(fristEmailid.get(position).toString(), fristID.get(position).toString(), dataandtime, android_id, fristSchoolID.get(position).toString(),
                        fristStudentSchoolFkID.get(position).toString());
            }
        });
        // The adapter is backed directly by fristName, so row positions match the indexes of the
        // other frist lists.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getApplicationContext(), R.layout.mylisttextview, fristName);
        listView.setAdapter(adapter);

        if (Mdialog.isShowing())
            ;
        else

            Mdialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        Mdialog.show();
        // About 75% of screen width and 58% of height. For example, 1080 x 1920 gives
        // (1080/10.7)*8 ≈ 807 and (1920/13.7)*8 ≈ 1121 pixels.
        Mdialog.getWindow().setLayout((int) (((double) Width / 10.7) * 8),
                (int) (((double) Height / 13.7) * 8));
        return Mdialog;
    }

    @Override
    public void onBackPressed() {
        // Back stores a date two days ahead in dd/MM/yyyy form, with Calendar handling month and
        // year rollover, plus the hour "21" under the alarm keys in Config.PREF.
        final SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Log.d("currentdate", sdf1.format(c.getTime()));
        c.add(Calendar.DATE, 2);
        Log.d("addthetowdays", sdf2.format(c.getTime()));
        String AlarmServicedate = sdf2.format(c.getTime());

        SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("AlarmServicedate", AlarmServicedate);
        editor.putString("AlarmServicetime", String.valueOf(21));
        editor.apply();

        // super.onBackPressed is not called, so the activity does not close by itself here.
        // closeapplication is what handles the Back press.
        NoDataDialog noData = new NoDataDialog(this);
        noData.closeapplication(this, screenWidth, screenHeight);

    }

    /**
     * Real reachability probe: true only when the connection succeeds within the 10-second connect
     * timeout and returns HTTP 200. Any IOException yields false. It performs network I/O, which
     * Android rejects on the main thread, so callers must run it elsewhere. The result is also
     * kept in internetflag.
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
     * Checks only that an active network exists and reports itself connected. Unlike
     * isInternetWorking, it does not prove that a server can be reached.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results carrying REQUEST_INTERNET are handled. Any other request code falls through
        // the switch with no action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_INTERNET:
                // The branch is entered only when none of the first three results was granted. It
                // then asks again for one permission, fine location, phone state or storage, and
                // only when the system says a rationale should be shown.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED && grantResults[2] != PackageManager.PERMISSION_GRANTED) {

                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ActivityCompat.requestPermissions(login.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_INTERNET);
                        }
                    } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            ActivityCompat.requestPermissions(login.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_INTERNET);
                        }
                    } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(login.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_INTERNET);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below Android M, or with a null
     * context or array, it returns true without checking, because runtime grants do not apply
     * there.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
