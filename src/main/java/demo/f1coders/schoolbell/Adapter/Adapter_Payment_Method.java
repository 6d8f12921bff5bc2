/*
 * Lists fee items as rows showing a title and an amount, each read from the Model_Monthly_Fees
 * entry at the row's position. getView reuses recycled row views through a ViewHolder stored as
 * the view's tag. It also records the last drawn position in positionint.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Monthly_Fees;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Payment_Method extends ArrayAdapter<Model_Monthly_Fees> {
    Context context;



    ViewHolder holder;
    int positionint;
    LayoutInflater inflater;
    ArrayList<Model_Monthly_Fees> arrModelAreaDetails = new ArrayList<>();

    public Adapter_Payment_Method(Context context, int textViewResourceId, ArrayList<Model_Monthly_Fees> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;

        this.arrModelAreaDetails = objects;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        positionint = position;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and view lookup happen only for a new row; a recycled view brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_payment_method, null);
            holder = new ViewHolder();

            holder.paymentlisttitleid = (TextView) convertView.findViewById(R.id.paymentlisttitleid);
            holder.paymentlistvalueid = (TextView) convertView.findViewById(R.id.paymentlistvalueid);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.paymentlisttitleid.setText(arrModelAreaDetails.get(position).getTitlefees());
        // The amount text is shown unformatted after a fixed symbol and a space, so an amount of
        // "500" appears as that symbol, a space, then 500.
        holder.paymentlistvalueid.setText("\u20B9 "+arrModelAreaDetails.get(position).getTitlefeesamount());


        return convertView;
    }



    /**
     * Caches the two TextViews of one row, so each inflated view looks them up only once.
     */
    public static class ViewHolder {

        TextView paymentlisttitleid;
        TextView paymentlistvalueid;


    }
}
