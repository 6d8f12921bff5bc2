/*
 * Draws one bar chart per row comparing a subject's obtained, average and median marks, read from
 * the second list given to the constructor. getView stores the row position in positionint, then
 * builds the chart data through getXAxisValues and getDataSet. Both of those read that field, so
 * they only describe the right row when called straight after getView sets it. A row with
 * non-empty header text also shows that text above its chart and records the row's exam ID in
 * Position and Arraypostion. Rows reuse inflated views through ViewHolder tags.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Marksheet_graph extends ArrayAdapter<Model_exam_Subject_List> {
    Context context;
    /**
     * Gets an exam ID appended each time a header row is drawn, so drawing the same header row
     * again adds its ID again.
     */
    ArrayList Arraypostion = new ArrayList();
    /**
     * Holds the exam ID of the most recently drawn header row, and starts as "0".
     */
    String Position = "0";


    ViewHolder holder;
    /**
     * Position of the row being drawn; getDataSet and getXAxisValues read it instead of taking a
     * parameter.
     */
    int positionint;
    LayoutInflater inflater;
    ArrayList<Model_exam_Subject_List> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_exam_Subject_List> arrModelans = new ArrayList<>();

    public Adapter_Marksheet_graph(Context context, int textViewResourceId, ArrayList<Model_exam_Subject_List> objects, ArrayList<Model_exam_Subject_List> objectsmainmodel) {
        // The row count follows objectsmainmodel, the list the rows read from.
        super(context, textViewResourceId, objectsmainmodel);
        this.context = context;
        // The first list is kept in arrModelAreaDetails, while every row lookup in this class uses
        // arrModelans.
        this.arrModelAreaDetails = objects;
        this.arrModelans = objectsmainmodel;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        positionint = position;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row view is inflated only when there is none to recycle; the holder is stored as the
        // view's tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_marksheet_grap, null);
            holder = new ViewHolder();

            holder.chart = (BarChart) convertView.findViewById(R.id.chart);
            holder.headerid = (TextView) convertView.findViewById(R.id.headerid);

            convertView.setTag(holder);
            holder.headerid.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches give the chart the same data; they differ only in whether the header text
        // is shown. An empty header hides the TextView with GONE, so it takes no space in the row.
        if (!arrModelans.get(position).getHeaderiten().equalsIgnoreCase("")) {
            BarData data = new BarData(getXAxisValues(), getDataSet());
            holder.chart.setData(data);
            holder.chart.animateXY(2000, 2000);
            holder.chart.invalidate();
            holder.chart.setDescription("");
            Position = arrModelans.get(position).getExamID();
            holder.headerid.setVisibility(View.VISIBLE);
            holder.headerid.setText(arrModelans.get(position).getHeaderiten());

            Arraypostion.add(arrModelans.get(position).getExamID());


        } else {
            BarData data = new BarData(getXAxisValues(), getDataSet());
            holder.chart.setData(data);
            holder.chart.animateXY(2000, 2000);
            holder.chart.invalidate();
            holder.chart.setDescription("");
            holder.headerid.setVisibility(View.GONE);


        }

        return convertView;
    }

    /**
     * Builds three data sets of at most one bar each, all at x index 0, so they sit together under
     * the single subject label. Each mark string is parsed as a float: "45.5" gives a bar of
     * height 45.5, an empty string adds no entry to that set, and text that fails to parse, such
     * as "abc", gives a bar of 0.
     */
    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> valueSet3 = new ArrayList<BarEntry>();


        try {
            if (!arrModelans.get(positionint).getObtainedMarks().equals("")) {
                BarEntry v1e1 = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getObtainedMarks()), 0);
                valueSet1.add(v1e1);
            }
        } catch (NumberFormatException nfe) {
            BarEntry v1e1 = new BarEntry(0, 0);
            valueSet1.add(v1e1);
        }

        try {
            if (!arrModelans.get(positionint).getAvrageMarks().equals("")) {
                BarEntry v2e1 = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getAvrageMarks()), 0);
                valueSet2.add(v2e1);
            }
        } catch (NumberFormatException nfe) {
            BarEntry v2e1 = new BarEntry(0, 0);
            valueSet2.add(v2e1);
        }

        try {
            if (!arrModelans.get(positionint).getMedianMarks().equals("")) {
                BarEntry v2e3 = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getMedianMarks()), 0);
                valueSet3.add(v2e3);
            }
        } catch (NumberFormatException nfe) {
            BarEntry v2e3 = new BarEntry(0, 0);
            valueSet3.add(v2e3);
        }

        // Colours are fixed per set: green for obtained, blue for average and red for median.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Obtained Marks");
        barDataSet1.setColor(Color.rgb(0, 155, 0));
        BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Average Marks");
        barDataSet2.setColor(Color.rgb(0, 0, 155));
        BarDataSet barDataSet3 = new BarDataSet(valueSet3, "Median Marks");
        barDataSet3.setColor(Color.rgb(155, 0, 0));


        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);
        dataSets.add(barDataSet3);
        return dataSets;
    }

    ArrayList<String> xAxis;

    /**
     * Returns a one-item label list, so subject name "Maths" gives "Subject :- Maths"; each call
     * also replaces the xAxis field.
     */
    private ArrayList<String> getXAxisValues() {
        xAxis = new ArrayList<>();

        Log.d("datachange>>", "MAD " + positionint + "--" + arrModelans.get(positionint).getSubjectName());
        xAxis.add("Subject :- " + arrModelans.get(positionint).getSubjectName());
        return xAxis;
    }

    public static class ViewHolder {
        BarChart chart;
        TextView headerid;
    }
}
