/*
 * Binds fee-plan invoice rows into a list and turns a tap on a row into a move to the invoice
 * detail screen. getView recycles row views through a ViewHolder kept in the view's tag. It fills
 * seven text fields from the item at that position and tints six row sections by whether the
 * status reads "paid". Each bound row gets a click listener that writes the item's plan, fee and
 * submission identifiers into the app's shared preferences and only then starts
 * view_Invoice_detalis, which receives no Intent extras.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Activity.view_Invoice_detalis;
import demo.f1coders.schoolbell.Model.Model_Fee_chouseplan;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;

/**
 * The same list is passed to the ArrayAdapter superclass and kept here, so the row count and
 * getView read one list.
 */
public class Adapter_Fees_Chuse_planid extends ArrayAdapter<Model_Fee_chouseplan> {
    LayoutInflater inflater;
    Context context;
    ArrayList<Model_Fee_chouseplan> arrModelAreaDetails = new ArrayList<>();
    ViewHolder holder;
    int GloblePosition;

    public Adapter_Fees_Chuse_planid(Context context, int resource, ArrayList<Model_Fee_chouseplan> arrModelAreaDetails) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in a ViewHolder set as the view's tag; a
        // recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_fees_chouse_plan, null);
            holder = new ViewHolder();
            holder.planTypeid = (TextView) convertView.findViewById(R.id.planTypeid);
            holder.invicenumber = (TextView) convertView.findViewById(R.id.invicenumber);
            holder.Invoicedate = (TextView) convertView.findViewById(R.id.Invoicedate);
            holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
            holder.duedateid = (TextView) convertView.findViewById(R.id.duedateid);
            holder.sttatus = (TextView) convertView.findViewById(R.id.sttatus);
            holder.feeplanid = (TextView) convertView.findViewById(R.id.feeplanid);

            holder.bg1 = (LinearLayout) convertView.findViewById(R.id.bg1);
            holder.bg2 = (LinearLayout) convertView.findViewById(R.id.bg2);
            holder.bg3 = (LinearLayout) convertView.findViewById(R.id.bg3);
            holder.bg4 = (LinearLayout) convertView.findViewById(R.id.bg4);
            holder.bg5 = (LinearLayout) convertView.findViewById(R.id.bg5);
            holder.bg6 = (LinearLayout) convertView.findViewById(R.id.bg6);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is rewritten on each call because a recycled row still shows the values of
        // the item it last displayed.
        holder.planTypeid.setText(arrModelAreaDetails.get(position).getPlanType());
        holder.invicenumber.setText(arrModelAreaDetails.get(position).getInvoiceNumber());
        holder.Invoicedate.setText(arrModelAreaDetails.get(position).getInvoiceDate());
        // The amount is shown with a rupee-sign prefix, e.g. an amount of "1500" is shown as "₹
        // 1500".
        holder.Amount.setText("₹ " + arrModelAreaDetails.get(position).getAmount());
        holder.duedateid.setText(arrModelAreaDetails.get(position).getDueDate());
        holder.sttatus.setText(arrModelAreaDetails.get(position).getStatus());
        holder.feeplanid.setText(arrModelAreaDetails.get(position).getFee_plan_id());


        // The status match ignores case, so "Paid" or "PAID" get the first tint and any other
        // status gets the second; both branches set all six sections so a recycled row never keeps
        // the previous item's tint.
        if (arrModelAreaDetails.get(position).getStatus().equalsIgnoreCase("paid")) {
            holder.bg1.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg2.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg3.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg4.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg5.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg6.setBackgroundColor(Color.parseColor("#c1f3a3"));

        } else {
            holder.bg1.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg2.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg3.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg4.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg5.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg6.setBackgroundColor(Color.parseColor("#f3b2b5"));
        }


        // A new listener replaces the previous one on each bind and reads the final position
        // parameter, so a tap acts on the item this row now shows, not on GloblePosition.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Seven values of the tapped item are stored under the "change..." keys of the
                // Config.PREF file; since the Intent below carries no extras, these keys are the
                // only data sent along with it.
                SharedPreferences pref = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("changeplanname", arrModelAreaDetails.get(position).getPlanType());
                editor.putString("changefeetypeid", arrModelAreaDetails.get(position).getFeetypeid());
                editor.putString("changesubmissionid", arrModelAreaDetails.get(position).getSubmissionid());
                editor.putString("changefeeid", arrModelAreaDetails.get(position).getFeeid());
                editor.putString("changefeeplanid", arrModelAreaDetails.get(position).getFeeplanid());
                editor.putString("changefeeplanidStatus", arrModelAreaDetails.get(position).getStatus());
                editor.putString("changefee_feeplanid", arrModelAreaDetails.get(position).getFee_plan_id());

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the values are already readable when the next screen starts.
                editor.apply();

                Intent intent = new Intent(context, view_Invoice_detalis.class);
                context.startActivity(intent);


            }
        });


        return convertView;
    }


    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView planTypeid;
        TextView invicenumber;
        TextView Invoicedate;
        TextView Amount;
        TextView duedateid;
        TextView sttatus;
        TextView feeplanid;

        LinearLayout bg1, bg2, bg3, bg4, bg5, bg6;

    }


}
