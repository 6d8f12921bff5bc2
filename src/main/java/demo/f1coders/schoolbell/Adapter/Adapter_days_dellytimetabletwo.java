/*
 * Shows one day's timetable as list rows, one row per slot item. getView binds each item's time
 * slot and then picks one layout from the slot's fields in this order: an activity first, then a
 * break, then an ordinary period with remark, subject-chapter, teacher and lectures. A
 * join-meeting button appears unless the item's meeting value is "No". Tapping it opens the
 * meeting link in Chrome if appInstalledOrNot finds Chrome, and opens Chrome's Play Store page if
 * it does not. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_days_dellytimetabletwo extends ArrayAdapter<ModelDaysAdapter> {

    Context context;
    ArrayList<ModelDaysAdapter> arrModelAreaDetails = new ArrayList<>();
    int positionint;
    LayoutInflater inflater;
    /**
     * Shared across calls and reassigned on every getView, so it only ever points at the holder of
     * the row currently being bound.
     */
    ViewHolder holder;

    public Adapter_days_dellytimetabletwo(Context context, int resource, ArrayList<ModelDaysAdapter> objects) {
        super(context, resource, objects);

        this.context = context;

        arrModelAreaDetails = objects;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its child views looked up only when the list has no recycled
        // view to hand over. Otherwise the old lookups stored in the tag are reused.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_days_dellytimetable, null);
            holder = new ViewHolder();
            holder.Timeintervalid = (TextView) convertView.findViewById(R.id.Timeintervalid);
            holder.breakid = (TextView) convertView.findViewById(R.id.breakid);
            holder.activityid = (TextView) convertView.findViewById(R.id.activityid);
            holder.subjectidandsubjectid = (TextView) convertView.findViewById(R.id.subjectidandsubjectid);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.lectures = (TextView) convertView.findViewById(R.id.lectures);
            holder.remarkid = (TextView) convertView.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting = (Button) convertView.findViewById(R.id.button_joinMeeting);

            convertView.setTag(holder);
        }

        // For a recycled row this returns the holder set up when that view was first inflated.
        // Every field below is rewritten so that no value from the previous item stays on screen.
        holder = (ViewHolder) convertView.getTag();


        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());
        // Checked on every bind rather than at click time. The click handler uses this captured
        // value.
        boolean isAppInstalled= appInstalledOrNot("com.android.chrome");


        // String.matches compares the whole string as a regex, so only the exact text "No" hides
        // the button. For example, "no" or "No " leave it visible.
        if(arrModelAreaDetails.get(position).getJoinMeeting().matches("No")) {

            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);

        }else {

            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }

        // The listener captures this call's position, so a recycled view's button always opens the
        // link of the item it was last bound to.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isAppInstalled){
                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // The adapter's context may not be an Activity, and starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK 	);
                // Pinning the package makes the system resolve only Chrome. If Chrome cannot
                // handle the URI, the resulting ActivityNotFoundException is caught and shown as a
                // toast.
                i.setPackage("com.android.chrome");
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "The meeting link can't be opened.", Toast.LENGTH_LONG).show();
                }
                }else {
                    // Without Chrome, the Play Store listing is opened as a generic VIEW intent.
                    // This call has no new-task flag and no catch.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });

        // Precedence chain: a non-empty activity hides every other field, then a non-empty break
        // does the same, and only when both are empty is the period layout used. For example,
        // activity "" and break "Lunch" shows just "Lunch".
        if(!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {

            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            holder.remarkid.setVisibility(View.GONE);
            holder.breakid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);


        }else if(!arrModelAreaDetails.get(position).getTimebreak().equalsIgnoreCase("")) {
            holder.breakid.setVisibility(View.VISIBLE);
            holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
            holder.remarkid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);

            holder.activityid.setVisibility(View.GONE);

        }else {

            holder.breakid.setVisibility(View.GONE);
            holder.activityid.setVisibility(View.GONE);
            // Remark is shown only when non-empty and hidden otherwise, so a recycled row never
            // keeps an earlier remark visible.
            if(!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {

                holder.remarkid.setVisibility(View.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            }else {

                holder.remarkid.setVisibility(View.GONE);
            }


            if(!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")) {

                if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                    // Subject and chapter are joined with a hyphen. For example, subject "Math"
                    // with chapter "Fractions" shows "Math-Fractions".
                    holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject() + "-" + arrModelAreaDetails.get(position).getChapter());
                }else {
                    holder.subjectidandsubjectid.setVisibility(View.GONE);
                    holder.subjectidandsubjectid.setText("");

                }

            }else {

                holder.subjectidandsubjectid.setVisibility(View.GONE);
                // Clearing the text as well as hiding the view resets a recycled row fully.
                holder.subjectidandsubjectid.setText("");


            }


            if(!arrModelAreaDetails.get(position).getTeacher().equalsIgnoreCase("")) {

                if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.teacher.setVisibility(View.VISIBLE);
                    holder.teacher.setText(arrModelAreaDetails.get(position).getTeacher());

                }else {
                    holder.teacher.setVisibility(View.GONE);
                    holder.teacher.setText("");
                }

            }else {

                holder.teacher.setVisibility(View.GONE);
                holder.teacher.setText("");


            }



            if(!arrModelAreaDetails.get(position).getLectures().equalsIgnoreCase("")) {

                if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.lectures.setVisibility(View.VISIBLE);
                    holder.lectures.setText(arrModelAreaDetails.get(position).getLectures());

                }else {
                    holder.lectures.setVisibility(View.GONE);
                    holder.lectures.setText("");
                }

            }else {

                holder.lectures.setVisibility(View.GONE);
                holder.lectures.setText("");


            }



        }




        return convertView;

    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with this name is installed.
     * That exception is the only path that returns false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed=false;
         try {
             packageManager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
             app_installed=true;
         } catch (PackageManager.NameNotFoundException e) {
             app_installed=false;
         }
         return app_installed;
    }

    /**
     * Caches the child view lookups for one inflated row. It is stored with setTag and read back
     * with getTag.
     */
    public static class ViewHolder {


        TextView Timeintervalid, breakid, subjectidandsubjectid, teacher, lectures, activityid,remarkid;

        Button button_joinMeeting;

        RelativeLayout relativeLayout_joinMeeting;


    }

}
