/*
 * Shows subject names and averages as recycled list rows. The row count comes from the list given
 * to ArrayAdapter (objects), but the text is taken from the second list (objects1) at the same
 * position. So objects1 must hold at least as many items or get throws IndexOutOfBoundsException.
 * A ViewHolder stored in each view's tag saves repeating the child lookups.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_student_avrage;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_student_avrage extends ArrayAdapter<Model_student_avrage> {

    Context context;
    ArrayList<Model_student_avrage> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_student_avrage> arrModelans = new ArrayList<>();
    int positionint;
    LayoutInflater inflater;
    /**
     * Shared field reassigned on each getView. It is valid only for the row being bound.
     */
    ViewHolder holder;

    public Adapter_student_avrage(Context context, int resource, ArrayList<Model_student_avrage> objects, ArrayList<Model_student_avrage> objects1) {
        super(context, resource, objects);

        this.context = context;

        arrModelAreaDetails = objects;
        arrModelans = objects1;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates and caches the lookups only for a new row. A recycled row's holder is read back
        // from its tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_studentavrage, null);
            holder = new ViewHolder();
            holder.subjectnameid = (TextView) convertView.findViewById(R.id.subjectnameid);
            holder.avrageid = (TextView) convertView.findViewById(R.id.avrageid);
            convertView.setTag(holder);
        }else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Reads from arrModelans, not arrModelAreaDetails. Both text fields are overwritten on
        // every bind, so recycled rows show the current item.
        holder.subjectnameid.setText(arrModelans.get(position).getSubjectname());
        holder.avrageid.setText(arrModelans.get(position).getAvrage());

        return convertView;

    }

    public static class ViewHolder {

        TextView subjectnameid, avrageid;
    }

}
