/*
 * Lists the fee items of one invoice, one row per item, each showing the item name and its amount
 * after a rupee sign.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Single_Invoice_FeesItem;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Single_Invoice_Info extends ArrayAdapter<Model_Single_Invoice_FeesItem> {

    /**
     * Set to the position most recently bound in getView.
     */
    int GloblePosition;
    ArrayList<Model_Single_Invoice_FeesItem> arrModelAreaDetails = new ArrayList<>();
    Context context;


    LayoutInflater inflater;
    /**
     * Shared field, overwritten on every getView call; each row keeps its own holder in its tag.
     */
    ViewHolder holder;

    public Adapter_Single_Invoice_Info(Context context, int resource, ArrayList<Model_Single_Invoice_FeesItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated and its two text views are looked up once; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter__single__invoice__info,
                    null);
            holder = new ViewHolder();


            holder.feeslist = (TextView) convertView
                    .findViewById(R.id.textView_single_invoice_info_feeslist_title);
            holder.feesamount = (TextView) convertView
                    .findViewById(R.id.textView_single_invoice_info_feeslist_amount);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.feeslist.setText(arrModelAreaDetails.get(position).getFeesItem());
        // An amount of 500 shows as "₹ 500".
        holder.feesamount.setText("₹ " + arrModelAreaDetails.get(position).getFeesAmount());
        // The listener does nothing, but setting it marks the row clickable, so the row itself
        // takes the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        return convertView;
    }


    public static class ViewHolder {
        TextView feeslist, feesamount;
    }
}
