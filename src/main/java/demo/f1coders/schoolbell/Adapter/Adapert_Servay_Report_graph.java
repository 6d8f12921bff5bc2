/*
 * Draws one pie chart per survey question. For each row, getView fills the shared yData and xData
 * lists with the percentage and text of every option whose parsed question id matches the row's.
 * It then configures the row's PieChart, stores it in mChart, and calls addData, which turns those
 * two lists into chart entries, labels and colours. Because yData, xData and mChart are adapter
 * fields rewritten per row, addData must run inside the same getView call, after the lists are
 * filled and mChart is assigned.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;
import java.util.List;

public class Adapert_Servay_Report_graph extends ArrayAdapter<Model_Servay_Report_Question> {

    ArrayList<Model_Servay_Report_Question> arrModelAreaDetails = new ArrayList<Model_Servay_Report_Question>();
    ArrayList<Model_Servay_Report_Option> arrModelans = new ArrayList<Model_Servay_Report_Option>();
    Context context;
    TextView Question_Id;

    RadioButton[] checkBox = new RadioButton[20];
    TextView[] textview = new TextView[20];


    /**
     * Points at the chart of the row being built; addData draws into whichever chart this holds.
     */
    private PieChart mChart;
    /**
     * Parallel lists: index i holds the percentage and the option text of the ith matching option.
     */
    List<Float> yData = new ArrayList<Float>();
    ArrayList<String> xData = new ArrayList<String>();

    public Adapert_Servay_Report_graph(Context context, int resource, ArrayList<Model_Servay_Report_Question> objects, ArrayList<Model_Servay_Report_Option> objects1) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        this.arrModelans= objects1;
    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowone = inflater.inflate(R.layout.row_servay_report_graph, null);

        Question_Id=(TextView)rowone.findViewById(R.id.Question_Id);
        Question_Id.setText(arrModelAreaDetails.get(position).getQuestion());

        // Cleared first so options collected for a previous row do not end up in this row's chart.
        yData.clear();
        xData.clear();
        for (int row = 0; row < 1; row++) {
            // This RadioGroup gets no children in getView and is added, empty, to the RespondentId
            // container at the end of the loop.
            RadioGroup ll = new RadioGroup(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i <arrModelans.size(); i++) {

                if (Integer.parseInt(arrModelAreaDetails.get(position).getId())==Integer.parseInt(arrModelans.get(i).getQusetionId())) {
                    // The stored percentage is parsed as a float, so "37.5" becomes 37.5f; a
                    // non-numeric string throws NumberFormatException.
                    yData.add(Float.parseFloat(arrModelans.get(i).getAnsCountPersents()));
                    xData.add(arrModelans.get(i).getQuestionOption());
                }
            }

            mChart =(PieChart)rowone.findViewById(R.id.chart1);

            // With percent values on, each slice shows its share of the total, so stored
            // percentages of 40 and 40 both display as 50%.
            mChart.setUsePercentValues(true);
            mChart.setDescription("");

            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColorTransparent(true);

            // Hole and transparent-circle radii are given as a percent of the chart radius.
            mChart.setHoleRadius(7);
            mChart.setTransparentCircleRadius(10);

            mChart.setRotationAngle(0);
            // enable rotation of the chart by touch
            mChart.setRotationEnabled(true);

            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    if (e == null)
                        return;

                }

                @Override
                public void onNothingSelected() {


                }
            });

            // Must follow the filling of yData and xData and the assignment of mChart, since
            // addData reads all three.
            addData();

            // addData disables the legend, and this block runs after it, turning the legend back
            // on below the chart on the left with word wrap.
            Legend l = mChart.getLegend();
            l.setEnabled(true);
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setXEntrySpace(5f);
            l.setYEntrySpace(5f);
            l.setWordWrapEnabled(true);

            ((ViewGroup) rowone.findViewById(R.id.RespondentId)).addView(ll);
        }

        return rowone;
    }


    /**
     * Builds the pie data from yData and xData: each value becomes an Entry whose x index is its
     * position, matched to the label at that same index.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.size(); i++)
            yVals1.add(new Entry(yData.get(i).floatValue(), i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.size(); i++)
            xVals.add(xData.get(i));

// create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1,"");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

// add many colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Five template palettes plus holo blue are concatenated, and the data set assigns them to
        // slices in that order.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);
        // Slice labels are not drawn on the pie, so the option texts only reach the screen through
        // the legend.
        mChart.setDrawSliceText(false);

        mChart.setDescription("");
        mChart.getLegend().setEnabled(false);

        mChart.setData(data);

// undo all highlights
        mChart.highlightValues(null);
        // Redraws after the highlight clear above, so the new data appears with no slice selected.
        mChart.invalidate();
    }
}
