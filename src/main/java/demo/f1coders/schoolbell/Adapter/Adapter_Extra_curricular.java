/*
 * Shows extra-curricular activities as list rows and lets a student ask to take part in one.
 * getView builds a new row per call and fills in the date, name, time, type and message. It loads
 * the image with Picasso, then uses the record's status and a single SharedPreferences key to
 * choose between a Participate button and a status label. Tapping Participate starts
 * asyncParticipate_activity, which posts the activity id, the stored student id and the total
 * status to the server. On success it shows a dialog, marks the row, writes the key and asks the
 * list to redraw. A second button opens ViewCurricularActivity with the activity's report path.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.ViewCurricularActivity;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Adapter_Extra_curricular extends ArrayAdapter<Modle_Extra_curricular>{
    Context context;
    /**
     * These point at the views of the row built last, because each getView call reassigns them.
     */
    TextView ActivityOn_Date_Id,Competition_Name_Id,Time_Id,last_Date_Id,Participation_flag_ID,activitymassageid,activitytypeid;
    Dialog dialog ;
    ArrayList<Modle_Extra_curricular> arrModelAreaDetails = new ArrayList<Modle_Extra_curricular>();
    PreferenceUtils pref;
    ImageView HolidayImagesID;
    /**
     * Studentid is read from preferences in getView and in the click handler, and doInBackground
     * sends it, so the request carries the value read most recently.
     */
    String Activityid, Studentid, Activityidandstudentid, Participation_flag_IDstring, Imagesfile;
    LinearLayout view_activity_layout;
    Button view_activity_btn_id, Participate_Button_id;
    public Adapter_Extra_curricular(Context context, int resource, ArrayList<Modle_Extra_curricular> objects) {
        super(context, resource, objects);
        this.context = context;
        arrModelAreaDetails = objects;
        pref = new PreferenceUtils(context);
    }


    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and convertView is never reused, so the listeners
        // below always attach to this new row.
        View row = inflater.inflate(R.layout.row_extra_curricular_activity, null);
        ActivityOn_Date_Id = (TextView) row.findViewById(R.id.ActivityOn_Date_Id);
        Competition_Name_Id = (TextView) row.findViewById(R.id.Competition_Name_Id);
        last_Date_Id = (TextView) row.findViewById(R.id.last_Date_Id);
        activitytypeid = (TextView) row.findViewById(R.id.activitytypeid);
        Time_Id = (TextView) row.findViewById(R.id.Time_Id);
        view_activity_layout = (LinearLayout) row.findViewById(R.id.view_activity_layout);
        Participation_flag_ID = (TextView) row.findViewById(R.id.Participation_flag_ID);
        Participate_Button_id = (Button) row.findViewById(R.id.Participate_Button_id);
        view_activity_btn_id = (Button) row.findViewById(R.id.view_activity_btn_id);
        activitymassageid = (TextView) row.findViewById(R.id.activitymassageid);
        HolidayImagesID = (ImageView) row.findViewById(R.id.HolidayImagesID);

        Imagesfile =  arrModelAreaDetails.get(position).getFile();

        ActivityOn_Date_Id.setText("Activity On " + arrModelAreaDetails.get(position).getActivity_date());
        Competition_Name_Id.setText(arrModelAreaDetails.get(position).getName());
        Time_Id.setText(arrModelAreaDetails.get(position).getTime());

        // A non-empty last participation date marks the activity Optional and is shown with its
        // label. An empty one marks it Mandatory, and the date view then gets a single space.
        if(!arrModelAreaDetails.get(position).getLast_participation_date().equalsIgnoreCase("")){
            last_Date_Id.setText("Last participation date  : "  + arrModelAreaDetails.get(position).getLast_participation_date());
            activitytypeid.setText("Activity type  : Optional");
        }else {
            last_Date_Id.setText(" " + arrModelAreaDetails.get(position).getLast_participation_date());
            activitytypeid.setText("Activity type  : Mandatory");
        }

        activitymassageid.setText(arrModelAreaDetails.get(position).getActivity_msg());

        // Only the literal text "null", in any case, skips loading. Otherwise Picasso shows the
        // profile drawable until the image arrives.
        if(!(Imagesfile.equalsIgnoreCase("null"))){
            Picasso.get().load(Imagesfile).placeholder(R.drawable.profile).into(HolidayImagesID);
        }

        // Status "0" is the only case where the Participate button can show. Any other status
        // hides it and shows the record's getStat() text instead.
        if (arrModelAreaDetails.get(position).getStatus().equalsIgnoreCase("0")){

            Activityid = arrModelAreaDetails.get(position).getId();
            String Totalstatu = arrModelAreaDetails.get(position).getTotalstatus();

            // Only one key is stored, and each accepted participation request overwrites it. So only
            // the most recently requested activity shows as Pending here.
            SharedPreferences pref44 = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
            // Both values default to "" when the keys are absent.
            Studentid = pref44.getString("Studentid", "");
            Activityidandstudentid = pref44.getString("Activityidandstudentid", "");

            Log.d("Activitylog",Activityidandstudentid + "-----" + Studentid + Activityid);

            // The stored key marks the activity this student has already applied for
            if (Activityidandstudentid.equalsIgnoreCase(Studentid + Activityid)) {
                Participate_Button_id.setVisibility(View.GONE);
                Participation_flag_ID.setVisibility(View.VISIBLE);
                Participation_flag_ID.setText("Pending");
            }else {

                Participation_flag_ID.setVisibility(View.GONE);
                Participate_Button_id.setVisibility(View.VISIBLE);

            }
        }else {
            Participate_Button_id.setVisibility(View.GONE);
            Participation_flag_ID.setVisibility(View.VISIBLE);
            Participation_flag_ID.setText(arrModelAreaDetails.get(position).getStat());
        }

        Participate_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the key again at click time, so a request that finished after the row was
                // drawn still blocks a repeat. This also refreshes the shared Studentid that
                // doInBackground sends.
                Activityid = arrModelAreaDetails.get(position).getId();
                String Totalstatu = arrModelAreaDetails.get(position).getTotalstatus();

                SharedPreferences pref44 = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                Studentid = pref44.getString("Studentid", "");
                Activityidandstudentid = pref44.getString("Activityidandstudentid", "");

                Log.d("Activitylog",Activityidandstudentid + "-----" + Studentid + Activityid);

                if (!Activityidandstudentid.equalsIgnoreCase(Studentid + Activityid)) {
                    // The row is handed over so the task updates the tapped row's views and not
                    // those of the row drawn last.
                    asyncParticipate_activity asyncParticipate_activity = new asyncParticipate_activity(row);
                    // params[0] is the activity id and params[1] is the total status, which is
                    // sent as total_seats.
                    asyncParticipate_activity.execute(Activityid, Totalstatu);

                }else {
                    Toast.makeText(context ,"Student has applied for Participation in this activity.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Uses the same "" or "null" rule, here deciding whether the report button shows.
        if(arrModelAreaDetails.get(position).getActivity_report().equalsIgnoreCase("") || arrModelAreaDetails.get(position).getActivity_report().equalsIgnoreCase("null")){
            view_activity_btn_id.setVisibility(View.GONE);
        }else {
            view_activity_btn_id.setVisibility(View.VISIBLE);
        }

        view_activity_btn_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report path is read at click time from the entry now at this position.
                String activityReport = arrModelAreaDetails.get(position).getActivity_report();
                Intent intent = new Intent(context, ViewCurricularActivity.class);
                intent.putExtra("activityReport", activityReport);
                context.startActivity(intent);
            }
        });

        return row;
    }

    /**
     * Builds and shows a dialog with the dialog_extra_caricular layout, no title and a transparent
     * background. Neither the back key nor an outside touch closes it; only its playid button
     * does. It is created on the adapter's context and kept in the adapter's dialog field, not in
     * the task's ProgressDialog of the same name.
     */
    public Dialog Starttheplay(Context con, int messagelength, int linelength) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_extra_caricular);

        final Button btnOk = (Button) dialog.findViewById(R.id.playid);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // The size scales the two numbers by 8/11.7 and 8/13.7 in double math and then truncates.
        // For Starttheplay(context, 600, 450), the width is 600 / 11.7 * 8 ≈ 410.26 → 410 and the
        // height is 450 / 13.7 * 8 ≈ 262.77 → 262, in pixels.
        dialog.getWindow().setLayout((int) (messagelength / 11.7 * 8), (int) (linelength / 13.7 * 8));

        return dialog;
    }

    /**
     * Runs one participation request. onPreExecute shows a progress dialog on the UI thread, and
     * doInBackground posts the request and returns the server's status string or null.
     * onPostExecute then closes the dialog and updates the saved row. Each instance can be
     * executed only once, as AsyncTask requires.
     */
    class asyncParticipate_activity extends AsyncTask<String, Integer, String> {
        /**
         * This field hides the adapter's dialog field inside the task.
         */
        ProgressDialog dialog;
        // The tapped row's views and activity: drawing other rows re-points the shared fields.
        TextView flag;
        Button button;
        String activityId;

        asyncParticipate_activity(View row) {
            flag = (TextView) row.findViewById(R.id.Participation_flag_ID);
            button = (Button) row.findViewById(R.id.Participate_Button_id);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getContext());
            dialog.show();
            dialog.setMessage("Loading");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Kept on the task so onPostExecute writes the key for this request's activity
                // even if the shared Activityid has since changed.
                activityId = params[0];
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Participate_activity";// Function name
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("activity_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("student_id", Studentid));
                nameValuePairs.add(new BasicNameValuePair("total_seats", params[1]));

                Log.e("TAG", "--0---activityId = " + params[0]);
                Log.e("TAG", "--1---Studentid = " + Studentid);
                Log.e("TAG", "--2--- totalSeats = " + params[1]);

                // The reply is parsed as JSON. A reply that is not valid JSON or lacks "Status"
                // throws, ends in the catch and makes the method return null.
                String result = sh.makeServiceCallString(url, 2, nameValuePairs);
                JSONObject obj = new JSONObject(result);
                Log.d("flage>>>", "result = " + result);
                // The status string is updated only when "Status" equals "Success", ignoring case,
                // and is then returned. On any other reply or on an exception null is returned.
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    JSONObject object = obj.getJSONObject("Data");
                    Participation_flag_IDstring = object.getString("status");
                    Log.d("flage>>>", object.getString("status"));
                    return Participation_flag_IDstring;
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
            // On null the row keeps its Participate button, so the student can tap again.
            if (s == null) {
                Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_LONG).show();
                return;
            }
            Starttheplay(context, 600, 450);
            // doInBackground set Participation_flag_IDstring to the same value it returned as s.
            flag.setText(Participation_flag_IDstring);
            flag.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);

            // The key is written once the server accepted the request. The rows are then rebuilt,
            // so getView finds the key and hides the button.
            SharedPreferences pref44 = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref44.edit();
            editor.putString("Activityidandstudentid",Studentid + activityId);
            editor.apply();
            notifyDataSetChanged();
        }
    }
}
