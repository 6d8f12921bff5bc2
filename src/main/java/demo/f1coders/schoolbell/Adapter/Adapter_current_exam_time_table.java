/*
 * Fills a list with exam timetable rows, showing each entry's date, time, subject and maximum
 * marks in four TextViews. getView builds a new row for every position and reads all four values
 * from the list passed to the constructor.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_current_exam_time_table extends ArrayAdapter<Model_Corrent_Time_Table_List> {
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    ArrayList<Model_Corrent_Time_Table_List> arrModelAreaDetails = new ArrayList<Model_Corrent_Time_Table_List>();
    Context context;
    /**
     * Fields rather than locals, so they are overwritten on each getView call and only refer to
     * the row built most recently.
     */
    TextView Dateid,timeid,subjectid,maxmarkid;

    public Adapter_current_exam_time_table(@NonNull Context context, int resource, @NonNull ArrayList<Model_Corrent_Time_Table_List> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }


    @Override
    public int getCount() {
        // The count comes from the stored list, so adding to the caller's list changes the count.
        return arrModelAreaDetails.size();
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and no parent is passed, so every call inflates a new row.
        View rowone = inflater.inflate(R.layout.row_current_exam_time_table, null);

        Dateid = (TextView) rowone.findViewById(R.id.Dateid);
        timeid = (TextView) rowone.findViewById(R.id.timeid);
        subjectid = (TextView) rowone.findViewById(R.id.subjectid);
        maxmarkid = (TextView) rowone.findViewById(R.id.maxmarkid);

        // Any exception while filling the row is swallowed, and the row is returned with whatever
        // text was set before the failure.
        try {
            Dateid.setText(arrModelAreaDetails.get(position).getExamData());
            timeid.setText(arrModelAreaDetails.get(position).getExamTime());
            subjectid.setText(arrModelAreaDetails.get(position).getExamSubject());
            maxmarkid.setText(arrModelAreaDetails.get(position).getExamMearks());

        } catch (Exception e) {
        }
        return rowone;
    }
}
