/*
 * getView binds one unpaid invoice per row and recycles rows through a ViewHolder kept in the
 * view's tag. The Pay button's visibility and click target are set anew on every bind from the
 * current invoice, so both depend only on the row's current position.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Fees_Choose_UnpaidPending;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Adapter for unpaid fee invoices. When the server's payment_button_setting is "Yes", each row
 * shows a Pay button that opens the school's page for that invoice.
 */
public class Adapter_Fees_Choose_Unpaid extends ArrayAdapter<Model_Fees_Choose_UnpaidPending> {

    Context context;
    /**
     * This is the caller's list, the same one the superclass counts.
     */
    ArrayList<Model_Fees_Choose_UnpaidPending> arrModelAreaDetails;

    public Adapter_Fees_Choose_Unpaid(Context context, int resource, ArrayList<Model_Fees_Choose_UnpaidPending> objects) {
        super(context, resource, objects);
        this.context = context;
        arrModelAreaDetails = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter__fees__choose__unpaid, parent, false);
            holder = new ViewHolder();
            holder.Invoice_no = (TextView) convertView.findViewById(R.id.textView_Unpaid_InvoiceNo);
            holder.Plan = (TextView) convertView.findViewById(R.id.textView_Unpaid_Plan);
            holder.Net_Amount = (TextView) convertView.findViewById(R.id.textView_Unpaid_NetAmount);
            holder.Invoice_date = (TextView) convertView.findViewById(R.id.textView_Unpaid_InvoiceDate);
            holder.Due_date = (TextView) convertView.findViewById(R.id.textView_Unpaid_DueDate);
            holder.Status = (TextView) convertView.findViewById(R.id.textView_Unpaid_Status);
            // The button is looked up once with the other views and reused across binds.
            holder.Pay = (Button) convertView.findViewById(R.id.button_Unpaid_Pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final so the click listener below can keep this row's invoice.
        final Model_Fees_Choose_UnpaidPending unpaid = arrModelAreaDetails.get(position);
        // A null getter value would show as the text "null" after its label.
        holder.Invoice_no.setText("Invoice No : " + unpaid.getInvoice_No());
        holder.Plan.setText("Plan : " + unpaid.getPlan_Id_Name());
        holder.Net_Amount.setText("Net amount : ₹ " + unpaid.getNet_Amount());
        holder.Invoice_date.setText("Invoice date : " + unpaid.getInvoice_Date());
        holder.Due_date.setText("Due date : " + unpaid.getDue_Date());
        holder.Status.setText("Status : " + unpaid.getStatus());
        // Visibility is set on every bind, since a recycled row keeps the previous state.
        holder.Pay.setVisibility("Yes".equalsIgnoreCase(unpaid.getPayment_Button_Setting()) ? View.VISIBLE : View.GONE);
        // A new listener replaces the old one on each bind. Without this, a recycled row would
        // open the link of the invoice it showed before.
        holder.Pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens in whatever app handles it, usually a browser. A null
                // payment_button_setting hides the button, since "Yes".equalsIgnoreCase(null) is
                // false.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(unpaid.getPayment_Link())));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView Invoice_no, Plan, Net_Amount, Invoice_date, Due_date, Status;
        Button Pay;
    }
}
