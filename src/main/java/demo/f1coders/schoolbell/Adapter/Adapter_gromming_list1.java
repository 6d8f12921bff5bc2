/*
 * Shows a list of rows, each pairing a date string with the grooming text at the same index.
 * getCount uses the date list's size, so the groomingData list must be at least as long. Each
 * getView inflates a new row and a new Holder, with no view recycling.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_gromming_list1 extends BaseAdapter {

    public ArrayList<String> date;
    public ArrayList<String> groomingData;
    Activity activity;
    /**
     * Static, so it is shared by every instance and holds the inflater from whichever adapter was
     * constructed last. It comes from the application context.
     */
    private static LayoutInflater inflater=null;

    public Adapter_gromming_list1(Activity activity,ArrayList<String> date,ArrayList<String> groomingData) {

        this.date =date;
        this.groomingData=groomingData;
        this.activity = activity;
        inflater = (LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return date.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the date or grooming entry.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.row_gromming_list1, null);
        holder.txtDate = rowView.findViewById(R.id.txtDate);
        holder.txtGroomingData = rowView.findViewById(R.id.txtGroomingData);
        holder.txtDate.setText(date.get(position));
        // Both branches set the same text, so a "~" in the data changes nothing on screen.
        if(groomingData.get(position).contains("~")){
            holder.txtGroomingData.setText(groomingData.get(position));
        }else {
            holder.txtGroomingData.setText(groomingData.get(position));
        }

        return rowView;

    }

    public class Holder {

        TextView txtDate;

        TextView txtGroomingData;


    }

}
