/*
 * Shows future fee plan entries as list rows and reuses recycled row views through a ViewHolder
 * stored in each view's tag. Every call fills the plan id, name, invoice date, amount with a rupee
 * sign and due date from the entry at that position, then attaches a click listener to the row.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Future;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Fees_Choose_Future extends ArrayAdapter<Model_Fees_Choose_Future> {

    /**
     * Holds the holder of the row bound last and is reassigned on every getView call.
     */
    ViewHolder holder;

        Context context;
        LayoutInflater inflater;
        /**
         * Records the position passed to the most recent getView call.
         */
        int GloblePosition;
        ArrayList<Model_Fees_Choose_Future> arrModelAreaDetails = new ArrayList<>();

    public Adapter_Fees_Choose_Future(Context context, int resource, ArrayList<Model_Fees_Choose_Future> objects) {
        super(context, resource, objects);
            this.context = context;
            arrModelAreaDetails = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GloblePosition = position;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The lookups run only when a view is first inflated. A recycled view brings its
            // holder in its tag, so every view that reaches the else branch must have been
            // inflated here.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.adapter_fees_choose_future, null);
                holder = new ViewHolder();
                holder.Plan_id = (TextView) convertView.findViewById(R.id.textView_Future_Plan_ID);
                holder.Plan_name = (TextView) convertView.findViewById(R.id.textView_Future_Plan_Name);
                holder.Invoice_date = (TextView) convertView.findViewById(R.id.textView_Future_InvoiceDate);
                holder.Net_Amount = (TextView) convertView.findViewById(R.id.textView_Future_NetAmount);
                holder.Due_date = (TextView) convertView.findViewById(R.id.textView_Future_DueDate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.Plan_id.setText(arrModelAreaDetails.get(position).getFuture_Plan_ID());
            holder.Plan_name.setText(arrModelAreaDetails.get(position).getFuture_Plan_Name());
            holder.Invoice_date.setText(arrModelAreaDetails.get(position).getFuture_Invoice_Date());
            // An amount of "1500" shows as "₹ 1500".
            holder.Net_Amount.setText("₹ " + arrModelAreaDetails.get(position).getFuture_Net_Amount());
            holder.Due_date.setText(arrModelAreaDetails.get(position).getFuture_Due_Date());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        /**
         * Static, so it holds no reference to the adapter, and it caches the five text views found
         * when the row is inflated.
         */
        public static class ViewHolder {
            TextView Plan_id, Plan_name, Invoice_date, Net_Amount, Due_date;
            LinearLayout bg1, bg2, bg3, bg4,bg5,bg6;
        }
    }
