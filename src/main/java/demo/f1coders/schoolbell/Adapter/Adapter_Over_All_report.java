/*
 * Shows overall comments, one row per entry, with the time, the comment text and the teacher's
 * name followed by " says,". getView inflates a fresh row on every call without reusing
 * convertView, then fills it from the entry at that position. The three TextView fields are
 * overwritten on each call, so they hold the views of the last row built.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.model_All_round_Over_All_Comment_And_Reports;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Over_All_report extends ArrayAdapter<model_All_round_Over_All_Comment_And_Reports> {
    Context context;

    TextView activityDtateid;
    TextView commentid;
    TextView Teachernamevalueid;

    ArrayList<model_All_round_Over_All_Comment_And_Reports> arrModelAreaDetails = new ArrayList<>();

    public Adapter_Over_All_report(Context context, int textViewResourceId, ArrayList<model_All_round_Over_All_Comment_And_Reports> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }

    /**
     * Counts the list passed to the constructor, which is the same list handed to the superclass.
     */
    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_over_all_all_round_reoprt, null);

        activityDtateid = (TextView) row.findViewById(R.id.activityDtateid);
        commentid = (TextView) row.findViewById(R.id.commentid);
        Teachernamevalueid = (TextView) row.findViewById(R.id.Teachernamevalueid);


        activityDtateid.setText(arrModelAreaDetails.get(position).getTime());

        commentid.setText(arrModelAreaDetails.get(position).getComment());

        // A teacher name X is shown as "X says,".
        Teachernamevalueid.setText(arrModelAreaDetails.get(position).getTeachername()+" says,");

        return row;
    }
}
