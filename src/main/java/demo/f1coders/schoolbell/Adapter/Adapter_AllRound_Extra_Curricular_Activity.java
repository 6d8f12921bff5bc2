/*
 * Fills one row per extra-curricular activity with its date, name and status, inflating a fresh
 * row layout on every getView call. The row count follows the list given to the constructor.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_all_round_report_extra_activity;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_AllRound_Extra_Curricular_Activity extends ArrayAdapter<Model_all_round_report_extra_activity> {

    ArrayList<Model_all_round_report_extra_activity> arrModelAreaDetails = new ArrayList<Model_all_round_report_extra_activity>();
    Context context;

    public Adapter_AllRound_Extra_Curricular_Activity(Context context, int resource, ArrayList<Model_all_round_report_extra_activity> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    /**
     * Shared across calls: each getView reassigns them to the views of the row it is building, so
     * they only refer to the last row bound.
     */
    TextView activityDtateid,activitynameid,statudid;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and without reusing convertView, so each call costs a full
        // inflation.
        View row = inflater.inflate(R.layout.row_all_round_extra_carrucular_activity, null);

        activityDtateid =(TextView)row.findViewById(R.id.activityDtateid);
        activitynameid =(TextView)row.findViewById(R.id.activitynameid);
        statudid =(TextView)row.findViewById(R.id.statudid);

        activityDtateid.setText(arrModelAreaDetails.get(position).getActivityDate());
        activitynameid.setText(arrModelAreaDetails.get(position).getName());
        statudid.setText(arrModelAreaDetails.get(position).getStatus());

        return row;
    }
}
