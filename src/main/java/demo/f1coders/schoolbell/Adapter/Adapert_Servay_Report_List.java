/*
 * Shows each survey question as a row headed "Q<n>.<text>", with two side-by-side columns built
 * from the option list: read-only radio buttons carrying the option text, and text views carrying
 * the answer count and percentage. For every row, getView scans the whole option list and keeps,
 * in list order, the options whose parsed question id equals the row question's parsed id. Because
 * both columns use the same scan, the nth button and the nth count line up. The view fields and
 * arrays are overwritten on each call and only refer to the latest row.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapert_Servay_Report_List extends ArrayAdapter<Model_Servay_Report_Question> {

    ArrayList<Model_Servay_Report_Question> arrModelAreaDetails = new ArrayList<Model_Servay_Report_Question>();
    ArrayList<Model_Servay_Report_Option> arrModelans = new ArrayList<Model_Servay_Report_Option>();
    Context context;
    TextView Question_Id;

    LinearLayout RespondentId,Redio_Button_ID;

    /**
     * Both arrays are indexed by an option's position in the full option list, not within its
     * question, so a matching option at index 200 or beyond throws ArrayIndexOutOfBoundsException.
     */
    RadioButton[] checkBox = new RadioButton[200];
    TextView[] textview = new TextView[200];

    public Adapert_Servay_Report_List(Context context, int resource, ArrayList<Model_Servay_Report_Question> objects, ArrayList<Model_Servay_Report_Option> objects1) {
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
        View rowone = inflater.inflate(R.layout.row_servey_report_list, null);
        // Numbering is one-based: position 0 gives the heading "Q1." followed by the question
        // text.
        int positionint=position+1;
        Redio_Button_ID =(LinearLayout)rowone.findViewById(R.id.Redio_Button_ID);

        Question_Id=(TextView)rowone.findViewById(R.id.Question_Id);
        Question_Id.setText("Q"+positionint+"."+arrModelAreaDetails.get(position).getQuestion());

        Log.d("modelsize>>",""+arrModelans.size());
        Log.d("modelsizequestion>>",""+arrModelAreaDetails.size());

        // Runs exactly once; the loop only scopes the radio group built for this row.
        for (int row = 0; row < 1; row++) {
            RadioGroup ll = new RadioGroup(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setEnabled(false);
            for (int i = 0; i <arrModelans.size(); i++) {

                // Ids are compared as integers, so "7" matches "07"; a non-numeric id on either
                // side throws NumberFormatException.
                if (Integer.parseInt(arrModelAreaDetails.get(position).getId())==Integer.parseInt(arrModelans.get(i).getQusetionId())) {
                    checkBox[i] = new RadioButton(getContext());
                    // Every button in the group gets the same id, the question id.
                    checkBox[i].setId(Integer.parseInt(arrModelans.get(i).getQusetionId()));
                    checkBox[i].setText(arrModelans.get(i).getQuestionOption());
                    checkBox[i].setClickable(false);
                    ll.addView(checkBox[i]);

                }
            }

            ((ViewGroup) rowone.findViewById(R.id.radiogroup)).addView(ll);
        }

        for (int row = 0; row < 1; row++) {
            RadioGroup ll = new RadioGroup(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setEnabled(false);
            for (int i = 0; i <arrModelans.size(); i++) {

                if (Integer.parseInt(arrModelAreaDetails.get(position).getId())==Integer.parseInt(arrModelans.get(i).getQusetionId())) {
                    textview[i] = new TextView(getContext());
                    textview[i].setTextColor(Color.BLACK);
                    textview[i].setTextSize(14);
                    textview[i].setPadding(0, 10, 0, 10);
                    // The leading and inner spaces act as column spacing; a count of 3 at "25"
                    // percent prints spaces, 3, spaces, then 25%.
                    textview[i].setText("                "+arrModelans.get(i).getAnsCount()+"       "+arrModelans.get(i).getAnsCountPersents()+"%");
                    ll.addView(textview[i]);

                }
            }

            ((ViewGroup) rowone.findViewById(R.id.RespondentId)).addView(ll);
        }

        return rowone;
    }
}
