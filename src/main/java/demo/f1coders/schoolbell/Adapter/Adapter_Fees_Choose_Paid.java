/*
 * getView binds one paid invoice per row by position. It inflates a row only when no recycled view
 * is given, and caches its seven text views in a ViewHolder stored as the view's tag. Each bind
 * overwrites every field, so a reused row never shows the previous invoice.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Paid;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Adapter for paid fee invoices. Rows are recycled, and a ViewHolder stores the looked-up views of
 * each row.
 */
public class Adapter_Fees_Choose_Paid extends ArrayAdapter<Model_Fees_Choose_Paid> {

    Context context;
    /**
     * This is the same list handed to the superclass, so getCount and get(position) here agree.
     */
    ArrayList<Model_Fees_Choose_Paid> arrModelAreaDetails;

    public Adapter_Fees_Choose_Paid(Context context, int resource, ArrayList<Model_Fees_Choose_Paid> objects) {
        super(context, resource, objects);
        this.context = context;
        arrModelAreaDetails = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView attach the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter__fees__choose__paid, parent, false);
            holder = new ViewHolder();
            holder.Invoice_no = (TextView) convertView.findViewById(R.id.textView_Paid_InvoiceNo);
            holder.Plan = (TextView) convertView.findViewById(R.id.textView_Paid_Plan);
            holder.Net_Amount = (TextView) convertView.findViewById(R.id.textView_Paid_NetAmount);
            holder.Invoice_date = (TextView) convertView.findViewById(R.id.textView_Paid_InvoiceDate);
            holder.Due_date = (TextView) convertView.findViewById(R.id.textView_Paid_DueDate);
            holder.Status = (TextView) convertView.findViewById(R.id.textView_Paid_Status);
            holder.Payment_date = (TextView) convertView.findViewById(R.id.textView_Paid_PaymentDate);
            // The tag carries the holder to later binds of this view, which skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is a label joined with the model's value. If a getter returns null, Java
        // string joining shows the text "null".
        Model_Fees_Choose_Paid paid = arrModelAreaDetails.get(position);
        holder.Invoice_no.setText("Invoice No : " + paid.getInvoice_No());
        holder.Plan.setText("Plan : " + paid.getPlan_Id_Name());
        // The amount is shown as given, behind a rupee sign, for example "Net amount : ₹ 1500".
        holder.Net_Amount.setText("Net amount : ₹ " + paid.getNet_Amount());
        holder.Invoice_date.setText("Invoice date : " + paid.getInvoice_Date());
        holder.Due_date.setText("Due date : " + paid.getDue_Date());
        holder.Status.setText("Status : " + paid.getStatus());
        holder.Payment_date.setText("Payment date : " + paid.getPayment_Date());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView Invoice_no, Plan, Net_Amount, Invoice_date, Due_date, Status, Payment_date;
    }
}
