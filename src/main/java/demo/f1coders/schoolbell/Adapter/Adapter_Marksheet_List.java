/*
 * Lists the subject results of a marksheet, each row showing subject, maximum, passing and
 * obtained marks, grade and status, with an optional header above it. The subject list is the one
 * handed to the ArrayAdapter superclass, so it sets the row count, while the exam-name list is
 * kept only for the size log. getView reuses rows through a ViewHolder in the row's tag and shows
 * the header only for items whose header text is non-empty.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Exam_Names;
import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Marksheet_List extends ArrayAdapter<Model_exam_Subject_List> {
    LayoutInflater inflater;
    Context context;
    ArrayList<Model_Exam_Names> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_exam_Subject_List> arrModelans = new ArrayList<>();


    ViewHolder holder;

    /**
     * Only arrModelans backs the adapter, so arrModelAreaDetails can differ in size without
     * changing the rows shown.
     */
    public Adapter_Marksheet_List(Context context, int resource, ArrayList<Model_Exam_Names> arrModelAreaDetails, ArrayList<Model_exam_Subject_List> arrModelans) {
        super(context, resource, arrModelans);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        this.arrModelans = arrModelans;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_marksheetsubjetcontent, null);
            holder = new ViewHolder();


            holder.headerid = (TextView) convertView.findViewById(R.id.headerid);
            holder.SubjetID = (TextView) convertView.findViewById(R.id.SubjetID);
            holder.MaxMarkID = (TextView) convertView.findViewById(R.id.MaxMarkID);
            holder.PassingMarkID = (TextView) convertView.findViewById(R.id.PassingMarkID);
            holder.ObtainedMarkID = (TextView) convertView.findViewById(R.id.ObtainedMarkID);
            holder.GradeID = (TextView) convertView.findViewById(R.id.GradeID);
            holder.StatusID = (TextView) convertView.findViewById(R.id.StatusID);

            convertView.setTag(holder);
            // The holder is also stored on the header view's tag; getView reads back only the
            // row's tag.
            holder.headerid.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.d("formation", arrModelAreaDetails.size() + "----" + arrModelans.size());

        // All six result fields are overwritten on every call so a recycled row shows no values
        // from its previous item.
        holder.SubjetID.setText(arrModelans.get(position).getSubjectName());
        holder.MaxMarkID.setText(arrModelans.get(position).getMaxMarks());
        holder.PassingMarkID.setText(arrModelans.get(position).getPassingMArks());
        holder.ObtainedMarkID.setText(arrModelans.get(position).getObtainedMarks());
        holder.GradeID.setText(arrModelans.get(position).getGrade());
        holder.StatusID.setText(arrModelans.get(position).getStatus());


        // An empty header string hides the header with GONE, which also frees its space, so a
        // recycled row that once showed a header does not keep it; a non-empty one is made visible
        // and its text set above the subject line.
        if (!arrModelans.get(position).getHeaderiten().equalsIgnoreCase("")) {
            holder.headerid.setVisibility(View.VISIBLE);
            holder.headerid.setText(arrModelans.get(position).getHeaderiten());

        } else {
            holder.headerid.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Caches the seven text views of a row so they are looked up once, when the row is inflated.
     */
    public static class ViewHolder {
        TextView headerid;
        TextView SubjetID;
        TextView MaxMarkID;
        TextView PassingMarkID;
        TextView ObtainedMarkID;
        TextView GradeID;
        TextView StatusID;

    }


}
