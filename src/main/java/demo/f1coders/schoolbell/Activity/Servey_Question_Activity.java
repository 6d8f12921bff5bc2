/*
 * Shows the questions of one survey for the stored student and posts the chosen answers back to
 * the school server. onCreate reads the survey, student and parent ids and the display details
 * from the shared preferences file, fills the header and toolbar, and wires the two buttons. When
 * a network is available it also starts surveyQuestionsasynch, which fetches and parses the
 * questions in the background and then builds, on the main thread, the adapter the user answers
 * through. Submit copies the answered rows out of that adapter into the activity's parallel lists,
 * and surveySubmitasynch posts them as indexed fields. On a "Success" status it stores a sent flag
 * and closes the screen.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.Adapter.Adapter_Servey_Question_List1;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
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
import org.json.JSONObject;

public class Servey_Question_Activity extends AppCompatActivity {
    /**
     * Display size in pixels, taken once in onCreate.
     */
    public int screenWidth;
    public int screenHeight;
    Adapter_Servey_Question_List1 adapterQuestion;
    ListView questionList;
    Model_Servey_Question_list modelServeyQuestion;
    /**
     * surveyQuestionsasynch replaces these three lists with parsed results, and all three are
     * handed to the adapter together.
     */
    ArrayList<Model_Servey_Question_list> arrModelServeyQuestion = new ArrayList<>();
    ArrayList<Model_servey_answar_list> arrModeanswar = new ArrayList<>();
    ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1 = new ArrayList<>();
    ImageView profilepic;
    TextView Student_Name_Id,Class_Id;
    String Surveyid,parentid;
    String Studentdetailid;
    String studentnameString;
    String statusStr="";
    String studentprofileimages,schoollogoUrl;
    private Toolbar toolbar;
    PreferenceUtils pref;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Boolean internetflag;
    Button Submit_Button_id,Cancel_Button_id;
    /**
     * Parallel lists rebuilt on every Submit tap: index i of question_id, answer_id and comments
     * describes the same answered question. surveySubmitasynch reads them on a background thread,
     * which is why Submit is disabled while it runs.
     */
    ArrayList<String> question_id = new ArrayList<>();
    ArrayList<String> answer_id = new ArrayList<>();
    ArrayList<String> comments = new ArrayList<>();
    /**
     * Holds "questionId:answerId" pairs built from the other lists; here it is only logged.
     */
    ArrayList<String> option = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servey_question_activity);
        pref = new PreferenceUtils(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        questionList = (ListView) findViewById(R.id.Servey_Question_LIST_id);
        // Every key read here defaults to "" when it was never stored.
        SharedPreferences pref2 = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        Surveyid = pref2.getString("SurveyID", "");
        Studentdetailid = pref2.getString("Studentdetailid", "");
        parentid = pref2.getString("parentid", "");
        studentnameString = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE).getString("studentname","");
        Log.d("Servayidxx","djkfdfjkd"+Surveyid);
        schoollogoUrl = getApplicationContext().getSharedPreferences(Config.PREF,MODE_PRIVATE).getString("schoollogoUrl","");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Survey");
        setSupportActionBar(toolbar);
        // The logo is scaled to 90x90 and set as the action bar icon. The home/up arrow is enabled
        // only inside onBitmapLoaded, so if the logo fails to load or the URL is empty, no up
        // arrow is shown.
        if (!schoollogoUrl.isEmpty()) Picasso.get().load(schoollogoUrl).resize(90,90).into(new Target() {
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

        Student_Name_Id = (TextView) findViewById(R.id.Student_Name_Id);
        Class_Id = (TextView) findViewById(R.id.Class_Id);
        profilepic = (ImageView) findViewById(R.id.Student_image_Id);
        SharedPreferences pref1 = getApplicationContext().getSharedPreferences(Config.PREF,MODE_PRIVATE);
        Student_Name_Id.setText(""+pref1.getString("studentname",""));
        // With class "5" and section "B" this shows "class  5 (B) ".
        Class_Id.setText("class  "+pref1.getString("Studentclass","")+" "+"("+pref1.getString("Studentsection","")+")"+" ");
        studentprofileimages=pref1.getString("Studentprofileimages","");
        // An empty value or a stored literal "null" means the student has no picture. In that case
        // the view keeps the image from the layout.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null"))
        {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profilepic);
        }
        Submit_Button_id = (Button) findViewById(R.id.Submit_Button_id);
        Cancel_Button_id = (Button) findViewById(R.id.Cancel_Button_id);
        Submit_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first keeps a repeated tap from appending to the previous selection.
                question_id.clear();
                answer_id.clear();
                comments.clear();
                option.clear();
                if (adapterQuestion != null){
                   // Collect only the questions that have been answered
                   for (int i=0;i<adapterQuestion.getQuestion_id().size(); i++){
                       // An empty id at position i marks that row as unanswered. Rows with an id
                       // copy the answer and comment at the same index, so the adapter's three
                       // lists must be the same length or get(i) throws. Example: ids ["7","","9"]
                       // with answers ["21","","30"] give question_id ["7","9"] and answer_id
                       // ["21","30"].
                       if (!adapterQuestion.getQuestion_id().get(i).equals("")){
                           question_id.add(adapterQuestion.getQuestion_id().get(i));
                           answer_id.add(adapterQuestion.getAnswer_id().get(i));
                           comments.add(adapterQuestion.getComments().get(i));
                       }

                    }

                    // comments.size() equals question_id.size() because the loop above fills all
                    // three lists together; the ids above give "7:21" and "9:30".
                    for (int i = 0; i< comments.size(); i++){

                        option.add(question_id.get(i) + ":" + answer_id.get(i));
                    }

                }

                Log.e("TAG", "List --- Question id = " + question_id);
                Log.e("TAG", "List --- Answer id = " + answer_id);
                Log.e("TAG", "List --- Comments = " + comments);
                Log.e("TAG", "List --- Option = " + option);


                String Rediobutton= getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE).getString("Rediobutton", "");
                ArrayList<String> arrayString = new ArrayList<String>();

                    arrayString.add("whattttttttt");

                ArrayList<String> arrayString1 = new ArrayList<String>();

                    arrayString.add("Manas");

                ArrayList<String> arrayString2 = new ArrayList<String>();

                arrayString.add("Manas");

                // Nothing is sent when no question was answered. This includes the case where the
                // questions never loaded and adapterQuestion is still null.
                if (question_id.size()>0){
                    // An AsyncTask instance can execute only once, so each tap creates a new one.
                    new surveySubmitasynch().execute();
                }
                else{
                    Toast.makeText(Servey_Question_Activity.this,"Please answer the question...",Toast.LENGTH_SHORT).show();
                }


            }
        });
        Cancel_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records "notSelected" under "Rediobutton" before closing; apply() writes the
                // change asynchronously.
                SharedPreferences pref = getSharedPreferences(Config.PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("Rediobutton", "notSelected");
                editor.apply();
                finish();
            }
        });
        // Questions load only when a network is available. Without one, adapterQuestion stays null and
        // Submit only shows the "Please answer" toast.
        try {
            if (ConnectionDetector.isNetworkAvailable(Servey_Question_Activity.this)) {
                new surveyQuestionsasynch().execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Every menu item, including the toolbar's home/up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return true;
    }

    /**
     * Does blocking network I/O with a 10-second connect timeout, so it must run off the main
     * thread. It returns true only for an HTTP 200 response, and it also stores the result in
     * internetflag; an IOException yields false.
     */
    public boolean isInternetWorking()
    {
        boolean success = false;
        try
        {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return internetflag = success;
    }

    class surveyQuestionsasynch extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Servey_Question_Activity.this);
            pDialog.setMessage("Favourites Dishesh Loading..");
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                // Posts survey_id to the base URL plus "View_survey_questions" and parses the same
                // response three times.
                String url = pref.getBaseUrl() + "View_survey_questions";
                ArrayList<NameValuePair> postData = new ArrayList<>();
                postData.add(new BasicNameValuePair("survey_id", Surveyid));

                String jsonstr = serviceHandler.makeServiceCallString(url, 2, postData);
                Log.d("jsonresult new>>>", jsonstr);
                ParseData parseData = new ParseData();
                // The three assignments run in order. If the call or any parser throws, the
                // exception is printed and each list keeps whatever it held before the failing
                // step. On a first load those earlier values are empty, and onPostExecute still
                // builds the adapter from them.
                arrModelServeyQuestion = parseData.getarrviewserveyquestionlist(jsonstr);
                arrModeanswar = parseData.getarranswarlist(jsonstr);
                arrModeanswar1 = parseData.getarranswarlist1(jsonstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is not used; the parsed lists travel through the fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pDialog.dismiss();
            // adapterQuestion is assigned only here, on the main thread. Until this runs, Submit sees
            // null and sends nothing.
            adapterQuestion = new Adapter_Servey_Question_List1(Servey_Question_Activity.this,
                    R.layout.row_servey_question_list, arrModelServeyQuestion, arrModeanswar, arrModeanswar1);
            // From here on, Submit reads the user's choices from this adapter.
            questionList.setAdapter(adapterQuestion);
        }


    }

    class surveySubmitasynch extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps a second tap from clearing and refilling the shared lists while doInBackground
            // is iterating over them.
            Submit_Button_id.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Submit_survey";
                ArrayList<NameValuePair> postData = new ArrayList<>();
                postData.add(new BasicNameValuePair("parent_id", parentid));
                postData.add(new BasicNameValuePair("student_details_id", Studentdetailid));
                // With the lists above and comments ["","late"], this sends question_id[0]=7,
                // question_option[0]=21, survey_comment[0]= (empty), then question_id[1]=9,
                // question_option[1]=30, survey_comment[1]=late. The "" + prefix turns a null
                // entry into the text "null".
                for (int i=0;i<question_id.size();i++){
                    postData.add(new BasicNameValuePair("question_id["+i+"]" , ""+question_id.get(i)));
                    postData.add(new BasicNameValuePair("question_option["+i+"]" , ""+answer_id.get(i)));
                    postData.add(new BasicNameValuePair("survey_comment["+i+"]" , ""+comments.get(i)));
                }
                postData.add(new BasicNameValuePair("survey_id", Surveyid));
                String jsonstr = serviceHandler.makeServiceCallString(url, 2, postData);
                JSONObject jsonObject = new JSONObject(jsonstr);
                // If the request, the JSON parse or the "Status" lookup throws, statusStr keeps
                // its earlier value. That value starts empty, so a first failed run reaches the
                // error toast.
                statusStr = jsonObject.getString("Status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Re-enabled before the status check, so a failed submission can be retried.
            Submit_Button_id.setEnabled(true);
            try {
                // The comparison ignores case, so "success" also counts.
                if (statusStr.equalsIgnoreCase("Success")){
                    // The survey list reads this flag to keep the survey from being started again.
                    getSharedPreferences(Config.PREF, MODE_PRIVATE).edit().putString("serveysend", "serveysend" + studentnameString).apply();
                    Toast.makeText(getApplicationContext(),"Survey submitted successfully...",Toast.LENGTH_LONG).show();
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),"something wrong please try later...",Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e){
            }

        }
    }
}
