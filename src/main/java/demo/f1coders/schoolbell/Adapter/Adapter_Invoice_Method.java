/*
 * Shows the fee lines of an invoice as label and amount pairs in a list. getView reuses recycled
 * rows through a ViewHolder stored in the row's tag and writes both texts from the item at that
 * position.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Invoice_Method extends ArrayAdapter<Modle_Invoice_list> {
    LayoutInflater inflater;
    Context context;
    ArrayList<Modle_Invoice_list> arrModelAreaDetails = new ArrayList<>();

    ViewHolder holder;
    int positionint;

    public Adapter_Invoice_Method(Context context, int resource, ArrayList<Modle_Invoice_list> arrModelAreaDetails) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Keeps the last position bound; getView itself does not read it.
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Without a recycled row a new one is inflated and its two text views are cached in the
        // tag; otherwise the cached holder is reused and both texts are overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_payment_method, null);
            holder = new ViewHolder();
            holder.paymentlisttitleid = (TextView) convertView.findViewById(R.id.paymentlisttitleid);
            holder.paymentlistvalueid = (TextView) convertView.findViewById(R.id.paymentlistvalueid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.paymentlisttitleid.setText(arrModelAreaDetails.get(position).getFeesLable());
        // The amount gets a rupee-sign prefix, e.g. "250" shows as "₹ 250".
        holder.paymentlistvalueid.setText("₹ " + arrModelAreaDetails.get(position).getFeesAmount());


        return convertView;
    }


    public static class ViewHolder {
        TextView paymentlisttitleid;
        TextView paymentlistvalueid;

    }


}
