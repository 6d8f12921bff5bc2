/*
 * Shows one row per subject with its maximum, passing and obtained marks, grade and status, plus a
 * bar chart comparing obtained, average and median marks. getView stores the position in the
 * positionint field, and getXAxisValues and getDataSet read that field to pick the subject, so
 * both helpers must be called after it is set. Rows are recycled through a ViewHolder kept in the
 * view tag. The row count comes from the first list through ArrayAdapter, while every value shown
 * is read from the second list at the same index.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import demo.f1coders.schoolbell.Model.Model_All_Round_Report_Acadamic;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_All_Round_Acadamic extends ArrayAdapter<Model_All_Round_Report_Acadamic> {

    ArrayList<Model_All_Round_Report_Acadamic> arrModelAreaDetails = new ArrayList<Model_All_Round_Report_Acadamic>();
    ArrayList<Model_All_Round_Report_Acadamic> arrModelans = new ArrayList<Model_All_Round_Report_Acadamic>();
    Context context;

    LayoutInflater inflater;
    ViewHolder holder;
    /**
     * Position of the row currently being bound, read by both chart helpers.
     */
    int positionint;

    public Adapter_All_Round_Acadamic(Context context, int resource, ArrayList<Model_All_Round_Report_Acadamic> objects, ArrayList<Model_All_Round_Report_Acadamic> objects1) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        this.arrModelans = objects1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        positionint =position;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // if it's not recycled, initialize some attributes
        if (convertView == null) {
            // A new row is inflated and its views are looked up once, then cached in the tag; a
            // recycled row gets its holder back from the tag, so the lookups are not repeated.
            convertView = inflater.inflate(R.layout.row_all_round_academics, null);
            holder = new ViewHolder();

            holder.SubjetID=(TextView)convertView.findViewById(R.id.SubjetID);
            holder.MaxMarkID=(TextView)convertView.findViewById(R.id.MaxMarkID);
            holder.PassingMarkID=(TextView)convertView.findViewById(R.id.PassingMarkID);
            holder.ObtainedMarkID=(TextView)convertView.findViewById(R.id.ObtainedMarkID);
            holder.GradeID=(TextView)convertView.findViewById(R.id.GradeID);
            holder.StatusID=(TextView)convertView.findViewById(R.id.StatusID);
            holder.chart=(BarChart)convertView.findViewById(R.id.chart);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // One x-axis label and three data sets, each holding one entry at x index 0, so the three
        // bars are grouped under the subject label.
        BarData data = new BarData(getXAxisValues(), getDataSet());
        holder.chart.setData(data);
        // The 2000 ms animation replays every time a row is bound, including recycled rows.
        holder.chart.animateXY(2000, 2000);
        holder.chart.invalidate();
        holder.chart.setDescription("");  // Hide the description

        // The position must exist in the second list, or get throws IndexOutOfBoundsException.
        holder.SubjetID.setText(arrModelans.get(position).getSubjectName());
        holder.MaxMarkID.setText(arrModelans.get(position).getMaxMark());
        holder.PassingMarkID.setText(arrModelans.get(position).getPassingMarks());
        holder.ObtainedMarkID.setText(arrModelans.get(position).getObtainedMarks());
        holder.GradeID.setText(arrModelans.get(position).getGrade());
        holder.StatusID.setText(arrModelans.get(position).getStatus());


        return convertView;
    }
    public static class ViewHolder {
        TextView SubjetID,MaxMarkID,PassingMarkID,ObtainedMarkID,GradeID,StatusID;
        BarChart chart ;
    }

    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet3 = new ArrayList<>();
        ArrayList<BarEntry> valueSet2 = new ArrayList<>();
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();

        // Each of the three blocks follows the same rule. A null or empty value leaves its data
        // set without an entry, so no bar is drawn. An unparsable value such as "AB", or a missing
        // list index, is caught and yields a bar of 0. A value of "72" yields a bar of height 72.
        try {
            if (arrModelans.get(positionint).getObtainedMarks() != null) {
                if (!arrModelans.get(positionint).getObtainedMarks().equals("")) {

                    BarEntry v1e1 = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getObtainedMarks()), 0);
                    valueSet1.add(v1e1);
                }
            }
        }catch (Exception e)
        {
            BarEntry v1e1 = new BarEntry(0, 0);
            valueSet1.add(v1e1);
        }

        try {
            if (arrModelans.get(positionint).getAvrageMarks() != null) {
                if (!arrModelans.get(positionint).getAvrageMarks().equals("")) {
                    BarEntry v2e1 = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getAvrageMarks()), 0);
                    valueSet2.add(v2e1);
                }
            }
        }catch (Exception e)
        {
            BarEntry v2e1 = new BarEntry(0, 0);
            valueSet2.add(v2e1);

        }
        try {
            if (arrModelans.get(positionint).getMedianMarks() != null) {
                if (!arrModelans.get(positionint).getMedianMarks().equals("")) {
                    BarEntry v2e3 = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getMedianMarks()), 0);
                    valueSet3.add(v2e3);
                }
            }
        } catch (Exception e)
        {
            BarEntry v2e3 = new BarEntry(0, 0);
            valueSet3.add(v2e3);
        }

        // Legend labels and colours are added in order: obtained in green, average in blue, median
        // in red.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Obtained Marks");
        //setcolor
        barDataSet1.setColor(Color.rgb(0, 155, 0));
        BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Average Marks");
        barDataSet2.setColor(Color.rgb(0, 0, 155));
        //median
        BarDataSet barDataSet3 = new BarDataSet(valueSet3, "Median Marks");
        barDataSet3.setColor(Color.rgb(155, 0, 0));

        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);
        dataSets.add(barDataSet3);

        return dataSets;
    }

    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        // A subject named Maths gives the single label "Subject :- Maths".
        xAxis.add("Subject :- "+arrModelans.get(positionint).getSubjectName());

        return xAxis;
    }
}
