/*
 * Backs a list of survey-report questions with an ArrayAdapter. The row count comes from the
 * question list given to the constructor, and each row is a newly inflated survey-report graph
 * layout with no data written into it.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapert_Marksheet_Result_Graph extends ArrayAdapter<Model_Servay_Report_Question> {

    ArrayList<Model_Servay_Report_Question> arrModelAreaDetails = new ArrayList<Model_Servay_Report_Question>();
    ArrayList<Model_Servay_Report_Option> arrModelans = new ArrayList<Model_Servay_Report_Option>();
    Context context;

    public Adapert_Marksheet_Result_Graph(Context context, int resource, ArrayList<Model_Servay_Report_Question> objects,ArrayList<Model_Servay_Report_Option> objects1) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        this.arrModelans= objects1;
    }

    @Override
    public int getCount() {
        // One row per question in the stored list; the second list passed to the constructor does
        // not affect the count.
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent on each call and without reusing convertView, so every position
        // gets the same empty layout.
        View rowone = inflater.inflate(R.layout.row_servay_report_graph, null);

        return rowone;
    }
}
