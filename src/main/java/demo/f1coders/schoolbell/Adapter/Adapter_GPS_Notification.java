/*
 * Lists notifications whose message text has its HTML breaks and a fixed login link removed before
 * display, and opens the full cleaned message in a dialog when the text is tapped. getView
 * recycles rows through a ViewHolder, writes the cleaned message into the field rowMessage and
 * sets it with the date. The tap handler cleans that row's message again into the field
 * dialogMessage. SortingDialognotification then builds, shows and sizes a dialog that displays
 * that field.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.GpsNotificationModel;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_GPS_Notification extends ArrayAdapter<GpsNotificationModel> {
    LayoutInflater inflater;
    Context context;
    ArrayList<GpsNotificationModel> arrModelAreaDetails = new ArrayList<>();
    Dialog dialog;
    ViewHolder holder;
    String dialogMessage;
    String rowMessage;

    public Adapter_GPS_Notification(Context context, int resource, ArrayList<GpsNotificationModel> arrModelAreaDetails) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_notification, null);
            holder = new ViewHolder();
            holder.notification_text_id = convertView.findViewById(R.id.notification_text_id);
            holder.Date_Id = convertView.findViewById(R.id.Date_Id);
            holder.notification_icon_id = convertView.findViewById(R.id.notification_icon_id);
            holder.notification_audio_id = convertView.findViewById(R.id.notification_audio_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Turn the HTML line breaks and login link of the message into plain text
        rowMessage =
                arrModelAreaDetails.get(position).getMassage().replaceAll("<br/><br/>","\n").replaceAll("<br/>","\n").replaceAll("<br />","\n");

        // By this point each <br/>, <br/><br/> and <br /> has become a newline, the double break
        // first so "a<br/><br/>b" ends as "a\nb" rather than "a\n\nb"; these lines then drop the
        // link's opening tag with its fixed text, in both spacing variants for each of the two
        // link hosts.
        rowMessage = rowMessage.replaceAll("<br /><br /><a href=\"http://campus-a.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.","\n");
        rowMessage = rowMessage.replaceAll("<a href=\"http://campus-a.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.","\n");
        rowMessage = rowMessage.replaceAll("<a href=\"http://campus-b.example/demo_school_superadmin/parent_login\"target=\"_blank\">Click Here to view the details of notification.","\n");
        rowMessage = rowMessage.replaceAll("<a href=\"http://campus-b.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.","\n");
        // Closing anchor tags become newlines, so the link leaves a line break rather than markup
        // behind.
        rowMessage = rowMessage.replaceAll("</a>","\n");


        // Only the text and date are set per row; the icon and audio views held in the ViewHolder
        // are left as the layout defines them.
        holder.notification_text_id.setText(""+rowMessage);
        holder.Date_Id.setText(arrModelAreaDetails.get(position).getDate());

        holder.notification_text_id.setTag(position);


        holder.notification_text_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message is cleaned again from this row's item because rowMessage
                // holds whatever row was bound last.
                String massage =arrModelAreaDetails.get(position).getMassage().replaceAll("<br/><br/>","\n").replaceAll("<br/>","\n").replaceAll("<br />","\n");
                massage = massage.replaceAll("<br /><br /><a href=\"http://campus-a.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.","\n");
                massage = massage.replaceAll("<a href=\"http://campus-b.example/demo_school_superadmin/parent_login\"target=\"_blank\">Click Here to view the details of notification.","\n");
                massage = massage.replaceAll("<a href=\"http://campus-b.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.","\n");
                massage = massage.replaceAll("<a href=\"http://campus-a.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.","\n");
                dialogMessage = massage.replaceAll("</a>","\n");

                Log.d("pandend>>", "s" + dialogMessage);


                // The dialog reads dialogMessage rather than a parameter, so it must be
                // assigned before this call.
                SortingDialognotification(context, 600, 600);
            }
        });


        return convertView;
    }


    public Dialog SortingDialognotification(Context con, int width, int height) {

        // The dialog is built on the adapter's context field, and both the back key and outside
        // touches are disabled, so only the button below closes it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_notification_dialog);


        // The text comes from dialogMessage, so whatever the last tap stored is what this dialog
        // shows.
        TextView mListCell = (TextView) dialog.findViewById(R.id.textView1);
        mListCell.setText(dialogMessage);




        // ScrollingMovementMethod lets a message longer than the text view scroll inside it.
        mListCell.setMovementMethod(new ScrollingMovementMethod());
        // The button with id playid is the only way out; cancel dismisses the dialog.
        Button okID = (Button) dialog.findViewById(R.id.playid);
        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.cancel();
            }
        });


        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // The size is scaled from the passed dimensions; with the 600 by 600 used by the tap
        // handler, 600 / 11.7 * 8 truncates to 410 and 600 / 13.7 * 8 truncates to 350 pixels.
        dialog.getWindow().setLayout((int) ((width / 11.7) * 8), (int) ((height / 13.7) * 8));

        return dialog;
    }


    /**
     * Holds a row's views so they are looked up only when the row is first inflated.
     */
    public static class ViewHolder {
        TextView notification_text_id;
        ImageView notification_icon_id, notification_audio_id;
        TextView Date_Id;
    }
}
