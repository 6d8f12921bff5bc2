/*
 * Turns a list of circular records into list rows, inflating a new row on each getView call. Each
 * row shows the circular's date. The title, description and remark appear only when their text is
 * neither empty nor the word "null", and a section's heading is hidden or shown with its body. A
 * view button appears only when the record has a file path, and tapping it opens
 * ViewCircularsActivity with that path under the "activityReport" extra. The view fields are
 * overwritten on every call, so they refer only to the row built last.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import demo.f1coders.schoolbell.Activity.ViewCircularsActivity;
import demo.f1coders.schoolbell.Model.model_circular;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import java.util.ArrayList;

public class Adapter_Circulars  extends ArrayAdapter<model_circular> {
    Context context;
    TextView ActivityOn_Date_Id,title,description,remark,description_title,remark_title;
    Dialog dialog ;
    /**
     * Replaced in the constructor by the caller's list, which is also handed to the superclass, so
     * both hold the same entries.
     */
    ArrayList<model_circular> arrModelAreaDetails = new ArrayList<model_circular>();
    PreferenceUtils pref;
    Button view_activity_btn_id;
    String Activityid, Studentid, Activityidandstudentid, Participation_flag_IDstring;
    public Adapter_Circulars(Context context, int resource, ArrayList<model_circular> objects) {
        super(context, resource, objects);
        this.context = context;
        arrModelAreaDetails = objects;
        pref = new PreferenceUtils(context);
    }


    @Override
    public int getCount() {
        // Counts the constructor's list directly, so getView is asked for positions 0 to size-1 of
        // that list.
        return arrModelAreaDetails.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused: each call inflates a new row with no parent, and the lookups
        // below bind to that new row.
        View row = inflater.inflate(R.layout.row_circulars_activity, null);
        ActivityOn_Date_Id = (TextView) row.findViewById(R.id.ActivityOn_Date_Id);
        title = (TextView) row.findViewById(R.id.title);
        description = (TextView) row.findViewById(R.id.description);
        remark = (TextView) row.findViewById(R.id.remark);
        description_title = (TextView) row.findViewById(R.id.description_title);
        remark_title = (TextView) row.findViewById(R.id.remark_title);
        view_activity_btn_id = (Button) row.findViewById(R.id.view_activity_btn_id);

        ActivityOn_Date_Id.setText("Circular on date "+arrModelAreaDetails.get(position).getDoc_date());

        // The comparison ignores case, so a title of "", "null" or "NULL" hides the TextView, and
        // any other text is shown as it is.
        if(arrModelAreaDetails.get(position).getDoc_title().equalsIgnoreCase("") || arrModelAreaDetails.get(position).getDoc_title().equalsIgnoreCase("null")){
            title.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            title.setText(arrModelAreaDetails.get(position).getDoc_title());
        }

        // The description and its heading are hidden or shown together, by the same rule as the
        // title.
        if(arrModelAreaDetails.get(position).getDoc_desc().equalsIgnoreCase("") || arrModelAreaDetails.get(position).getDoc_desc().equalsIgnoreCase("null")){
            description.setVisibility(View.GONE);
            description_title.setVisibility(View.GONE);
        }else {
            description_title.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            description.setText(arrModelAreaDetails.get(position).getDoc_desc());
        }

        if(arrModelAreaDetails.get(position).getDoc_remark().equalsIgnoreCase("") || arrModelAreaDetails.get(position).getDoc_remark().equalsIgnoreCase("null")){
            remark.setVisibility(View.GONE);
            remark_title.setVisibility(View.GONE);
        }else {
            remark_title.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
            remark.setText(arrModelAreaDetails.get(position).getDoc_remark());
        }

        // Only the button's visibility depends on the file path here; the path itself is read
        // again when the button is tapped.
        if((arrModelAreaDetails.get(position).getDoc_file_path().equalsIgnoreCase("") || arrModelAreaDetails.get(position).getDoc_file_path().equalsIgnoreCase("null"))){
            view_activity_btn_id.setVisibility(View.GONE);
        }else {
            view_activity_btn_id.setVisibility(View.VISIBLE);
        }

        view_activity_btn_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time, so it uses whatever entry sits at this position
                // then.
                String activityReport = arrModelAreaDetails.get(position).getDoc_file_path();
                Intent intent = new Intent(context, ViewCircularsActivity.class);
                intent.putExtra("activityReport", activityReport);
                context.startActivity(intent);
            }
        });
        return row;
    }
}
