/*
 * Shows holidays as list rows with name, day count, start and end dates and an optional image
 * loaded by Picasso. getCount reports the size of the list held here. getView inflates a fresh row
 * on every call, fills its four text views from the item at that position and starts the image
 * load.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Holiday_list extends ArrayAdapter<ModelHolidayList.ModelHolidayData> {
    Context context;
    ArrayList<ModelHolidayList.ModelHolidayData> arrModelAreaDetails1 = new ArrayList<>();
    TextView HolidayName;
    TextView NUmberofDays;
    TextView Fromdata;
    TextView Todate;
    ImageView HolidayImagesID;

    public Adapter_Holiday_list(Context context, int resource, ArrayList<ModelHolidayList.ModelHolidayData> arrModelAreaDetails1) {
        super(context, resource, arrModelAreaDetails1);
        this.context = context;
        this.arrModelAreaDetails1 = arrModelAreaDetails1;
    }

    /**
     * Counts the list kept by this adapter, the same list handed to the superclass.
     */
    @Override
    public int getCount() {
        return arrModelAreaDetails1.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so each call builds its views from scratch and the text view
        // fields refer to the last row bound.
        View row = inflater.inflate(R.layout.row_holiday_list, null);


        HolidayName = (TextView) row.findViewById(R.id.holidaynameID);
        HolidayName.setText(arrModelAreaDetails1.get(position).getName());

        NUmberofDays = (TextView) row.findViewById(R.id.NumberofDaysID);
        NUmberofDays.setText(arrModelAreaDetails1.get(position).getDays());

        Fromdata = (TextView) row.findViewById(R.id.FromDataID);
        Fromdata.setText(arrModelAreaDetails1.get(position).getFrom_date());

        Todate = (TextView) row.findViewById(R.id.TodateID);
        Todate.setText(arrModelAreaDetails1.get(position).getTo_date());

        HolidayImagesID = (ImageView) row.findViewById(R.id.HolidayImagesID);

        // An item whose file is the text "null", in any case, gets no load and keeps the layout's
        // own image; otherwise Picasso shows the holiday drawable until the image arrives.
        if (!arrModelAreaDetails1.get(position).getFile().equalsIgnoreCase("null"))
            Picasso.get().load(arrModelAreaDetails1.get(position).getFile()).placeholder(R.drawable.holiday).into(HolidayImagesID);

        return row;
    }
}
