/*
 * Shows one row per survey with its publish date, name, description, last day and expiry status,
 * plus a Start button and a View button. The survey status and a shared-preferences flag decide
 * which buttons look active or are hidden. Before opening the question or report screen, each
 * button stores the survey's id under "SurveyID" in the Config.PREF preferences. The student name
 * read from the same preferences is combined with the "serveysend" flag to tell whether this
 * student has already submitted.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Activity.Servay_Report_Activity;
import demo.f1coders.schoolbell.Activity.Servey_Question_Activity;
import demo.f1coders.schoolbell.Model.Model_servey_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;

public class Adapter_servey_List extends ArrayAdapter<Model_servey_list> {

    Context context;
    ArrayList<Model_servey_list> arrModelAreaDetails = new ArrayList<>();
    /**
     * View fields are reassigned on every getView, so they always refer to the last row built. The
     * click listeners capture position instead.
     */
    TextView Servey_Date_Id, Servey_Name_Id, servey_desccription_Id, LastDate_id,expserveyid;

    Button Start_Button_id, View_servey_Button_id;
    String studentnameString;


    public Adapter_servey_List(Context context, int resource, ArrayList<Model_servey_list> objects) {
        super(context, resource, objects);

        this.context = context;
        arrModelAreaDetails = objects;
    }


    @Override
    public int getCount() {
        return arrModelAreaDetails.size();


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so button states set
        // below never carry over from another survey.
        row = inflater.inflate(R.layout.row_survey, null);

        Servey_Date_Id = (TextView) row.findViewById(R.id.Servey_Date_Id);
        Servey_Name_Id = (TextView) row.findViewById(R.id.Servey_Name_Id);
        servey_desccription_Id = (TextView) row.findViewById(R.id.servey_desccription_Id);
        LastDate_id = (TextView) row.findViewById(R.id.LastDate_id);
        Start_Button_id = (Button) row.findViewById(R.id.Start_Button_id);
        View_servey_Button_id = (Button) row.findViewById(R.id.View_servey_Button_id);
        expserveyid = (TextView) row.findViewById(R.id.expserveyid);


        Servey_Date_Id.setText(arrModelAreaDetails.get(position).getPublish_date());
        Servey_Name_Id.setText(arrModelAreaDetails.get(position).getName());
        servey_desccription_Id.setText(arrModelAreaDetails.get(position).getDesc());
        LastDate_id.setText(arrModelAreaDetails.get(position).getLast_day());
        expserveyid.setText(arrModelAreaDetails.get(position).getServay_Exp_Status());

        // Falls back to "" when no student name is stored. In that case the flag is compared with
        // plain "serveysend".
        studentnameString=context.getApplicationContext().getSharedPreferences(Config.PREF,Context.MODE_PRIVATE).getString("studentname","");

        // A status of "0" offers Start. If the "serveysend" preference equals "serveysend" plus
        // the student name (compared ignoring case), Start is drawn with the grey style to show
        // the survey was already sent. Otherwise Start is active and View is greyed and invisible.
        // Any other status hides Start and activates View.
        if (arrModelAreaDetails.get(position).getSurvey_status().equalsIgnoreCase("0")) {
            String Rediobuttoncheakornot
                    = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).getString("serveysend", "");

            // For example, student name "S1" matches a stored flag of "serveysendS1" or
            // "SERVEYSENDS1". The flag holds a single string, so it cannot record separate
            // surveys.
            if (Rediobuttoncheakornot.equalsIgnoreCase("serveysend"+studentnameString)) {
                Log.d("CLICKED POSITION", Integer.valueOf(position).toString());
                Start_Button_id.setBackgroundResource(R.drawable.button_gay_style);
            } else {
                Start_Button_id.setBackgroundResource(R.drawable.button_style);
                View_servey_Button_id.setBackgroundResource(R.drawable.button_gay_style);
                View_servey_Button_id.setVisibility(View.INVISIBLE);
            }
        } else {
            Start_Button_id.setBackgroundResource(R.drawable.button_gay_style);
            Start_Button_id.setVisibility(View.INVISIBLE);
            View_servey_Button_id.setBackgroundResource(R.drawable.button_style);
        }



        Start_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same status and flag test is repeated at click time, so a submission made
                // after the row was drawn still blocks a second start. For a status other than
                // "0", the click does nothing.
                if (arrModelAreaDetails.get(position).getSurvey_status().equalsIgnoreCase("0")) {
                    String Rediobuttoncheakornot
                            = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).getString("serveysend", "");

                    if (Rediobuttoncheakornot.equalsIgnoreCase("serveysend"+studentnameString)) {
                        Toast.makeText(context, "Survey is already submitted.", Toast.LENGTH_LONG).show();
                        Log.d("CLICKED POSITION", Integer.valueOf(position).toString());
                        v.setBackgroundResource(R.drawable.button_gay_style);
                    } else {
                        SharedPreferences SurveyID_sp = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor SurveyID_sp1 = SurveyID_sp.edit();
                        SurveyID_sp1.putString("SurveyID", arrModelAreaDetails.get(position).getId());
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background. A later read of "SurveyID" through the same preferences
                        // file sees the new id.
                        SurveyID_sp1.apply();
                        Log.d("SurveyID>>>>", arrModelAreaDetails.get(position).getId());


                        Intent intent = new Intent(context, Servey_Question_Activity.class);

                        // Starting an activity from a context that is not an Activity would need
                        // FLAG_ACTIVITY_NEW_TASK. This intent sets no flags.
                        context.startActivity(intent);
                    }
                }
            }
        });


        View_servey_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("position", "-" + arrModelAreaDetails.get(position).getReport_status());

                // A report status of "0" opens the report screen for this survey. Any other value
                // only shows a toast.
                if (arrModelAreaDetails.get(position).getReport_status().equalsIgnoreCase("0")) {

                    SharedPreferences SurveyID_sp = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor SurveyID_sp1 = SurveyID_sp.edit();
                    SurveyID_sp1.putString("SurveyID", arrModelAreaDetails.get(position).getId());
                    SurveyID_sp1.apply();
                    Log.d("SurveyID>>>>", arrModelAreaDetails.get(position).getId());

                    Intent intent = new Intent(context, Servay_Report_Activity.class);

                    context.startActivity(intent);

                } else {

                    Toast.makeText(getContext(), "Survey result not published.", Toast.LENGTH_LONG).show();

                }
            }
        });


        return row;
    }
}
