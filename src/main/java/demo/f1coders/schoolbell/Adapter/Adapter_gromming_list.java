/*
 * Shows one row per entry of the first list, with that entry's date as the row title. Under the
 * title is a bulleted list built from the grooming data of the entry at the same index in the
 * second list. Each getView inflates a new row with no recycling and adds a vertical LinearLayout
 * of black 16-size "* " text lines into the row's radiogroup container. Both branches of the
 * position-0 check build the same bullet list. The counter field only records that position 0 has
 * already been drawn once.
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
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.Model.grommingdatanewmodel;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_gromming_list extends ArrayAdapter<Model_Gromming_list> {

    Context context;
    ArrayList<Model_Gromming_list> arrModelAreaDetails = new ArrayList<>();
    /**
     * Indexed by the same position as arrModelAreaDetails. Because getCount uses the first list's
     * size, this list must be at least as long or get throws IndexOutOfBoundsException.
     */
    ArrayList<Model_Gromming_list> arrModelAreaDetails1 = new ArrayList<>();

    /**
     * Reassigned on every getView, so each field refers only to the most recently built row.
     */
    TextView  Question_Id;
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> groomingData = new ArrayList<>();
    ArrayList<String> list = new ArrayList<>();
    LinearLayout Redio_Button_ID;



    int defaultint=0;
    /**
     * Starts at 0 and becomes 1 after the first bind of position 0. No shown code resets it.
     */
    int counter=0;

    public Adapter_gromming_list(Context context, int resource, ArrayList<Model_Gromming_list> objects, ArrayList<Model_Gromming_list> objects1) {
        super(context, resource, objects);

        this.context = context;
        arrModelAreaDetails = objects;
        arrModelAreaDetails1 = objects1;
    }


    @Override
    public int getCount() {
        // Counts rows from the date list even though the bullet text comes from
        // arrModelAreaDetails1.
        return arrModelAreaDetails.size();


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowone;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so bullets added below
        // never pile up on a reused view.
        rowone = inflater.inflate(R.layout.row_gromming_list, null);

        Redio_Button_ID = (LinearLayout) rowone.findViewById(R.id.Redio_Button_ID);
        Question_Id = (TextView) rowone.findViewById(R.id.Question_Id);



        Question_Id.setText(arrModelAreaDetails.get(position).getDate());




        if(position == 0 && counter ==0) {

            counter = 1;

            // The loop runs exactly once, for k = 0. It produces one bullet container per row.
            for (int k = 0; k < 1; k++) {


                LinearLayout ll = new LinearLayout(this.getContext());
                ll.setOrientation(LinearLayout.VERTICAL);


                // Each entry of getGroomingDataList must be a grommingdatanewmodel or the cast
                // throws. An empty list adds an empty layout.
                for (int i = 0; i < arrModelAreaDetails1.get(position).getGroomingDataList().size(); i++) {

                    TextView bulletText = new TextView(this.getContext());
                    bulletText.setText("* " +((grommingdatanewmodel) arrModelAreaDetails1.get(position).getGroomingDataList().get(i)).getData());

                    Log.d("data","" +((grommingdatanewmodel) arrModelAreaDetails1.get(position).getGroomingDataList().get(i)).getData());

                    bulletText.setTextColor(Color.parseColor("#000000"));
                    bulletText.setTextSize(16);
                    ll.addView(bulletText);

                }


                ((ViewGroup) rowone.findViewById(R.id.radiogroup)).addView(ll);

            }



        } else {

            // Same steps as the first branch. Every position other than the first bind of position
            // 0 comes here.
            for (int k = 0; k < 1; k++) {


                LinearLayout ll = new LinearLayout(this.getContext());
                ll.setOrientation(LinearLayout.VERTICAL);


                for (int i = 0; i < arrModelAreaDetails1.get(position).getGroomingDataList().size(); i++) {

                    TextView bulletText = new TextView(this.getContext());
                    bulletText.setText("* " +((grommingdatanewmodel) arrModelAreaDetails1.get(position).getGroomingDataList().get(i)).getData());

                    Log.d("data","" +((grommingdatanewmodel) arrModelAreaDetails1.get(position).getGroomingDataList().get(i)).getData());

                    bulletText.setTextColor(Color.parseColor("#000000"));
                    bulletText.setTextSize(16);
                    ll.addView(bulletText);

                }


                ((ViewGroup) rowone.findViewById(R.id.radiogroup)).addView(ll);

            }

        }



        return rowone;
    }

}
