/*
 * Fills reused timetable rows from a list of ModelDaysAdapter entries. Each row gets the time
 * slot, an optional join-meeting button and then either the activity, the break, or the lesson
 * details (remark, subject-chapter, teacher, lectures). Views are found once per inflated row and
 * stored in a ViewHolder tag. Each bind then sets every field's visibility again, since recycled
 * rows carry the previous entry's state. The button's click either opens the meeting link in one
 * browser package, if appInstalledOrNot finds it, or opens that package's store page.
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

/**
 * super and arrModelAreaDetails receive the same list, which fixes both the row count and what
 * getView reads at each position.
 */
public class Adapter_days_dellytimetablesix extends ArrayAdapter<ModelDaysAdapter> {

    Context context;
    LayoutInflater inflater;
    /**
     * Reassigned in each getView call, so it is only valid for the row currently being bound.
     */
    ViewHolder holder;
    int positionint;

    ArrayList<ModelDaysAdapter> arrModelAreaDetails =new ArrayList<>();

    public Adapter_days_dellytimetablesix(Context context, int resource, ArrayList<ModelDaysAdapter> objects) {
        super(context, resource,objects);

        this.context=context;
        this.arrModelAreaDetails=objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint=position;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means nothing is recycled, so the layout is inflated and its views
        // are cached in the tag. Otherwise the cached holder is reused without further lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_days_dellytimetable, null);
            holder = new ViewHolder();
            holder.Timeintervalid = convertView.findViewById(R.id.Timeintervalid);
            holder.breakid = convertView.findViewById(R.id.breakid);
            holder.activityid = convertView.findViewById(R.id.activityid);
            holder.subjectidandsubjectid = convertView.findViewById(R.id.subjectidandsubjectid);
            holder.teacher = convertView.findViewById(R.id.teacher);
            holder.lectures = convertView.findViewById(R.id.lectures);
            holder.remarkid = convertView.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting = convertView.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting = convertView.findViewById(R.id.button_joinMeeting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot()

        );

        // Evaluated when the row is bound, so the listener below works with that snapshot rather
        // than checking again on click.
        boolean isAppInstalled = appInstalledOrNot("com.android.chrome");

        // matches needs the whole string to fit the regex "No", so only exactly "No" hides the
        // meeting area; "NO" or a link keep it visible.
        if (arrModelAreaDetails.get(position).getJoinMeeting().matches("No")){
            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
        }
        else{
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind so that a recycled button acts on the current position, not the
        // entry it displayed earlier.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAppInstalled) {
                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Needed when context is not an Activity, because starting an activity from
                    // such a context without this flag throws.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only that package may handle the link. If none of its activities match,
                    // ActivityNotFoundException is thrown and a toast says so.
                    i.setPackage("com.android.chrome");
                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "The meeting link can't be opened.", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });

        // An activity outranks a break, and a break outranks the lesson details; break "Lunch"
        // together with activity "Assembly" shows only "Assembly". equalsIgnoreCase("") matches
        // only the empty string, and a null getter result throws NullPointerException here.
        if (!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            // Only visibility changes here, so old text stays in the hidden views until a later
            // branch shows them and sets new text.
            holder.remarkid.setVisibility(View.GONE);
            holder. breakid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);
        }
        else if (!arrModelAreaDetails.get(position).getTimebreak().equalsIgnoreCase("")){
            holder.breakid.setVisibility(View.VISIBLE);
            holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
            holder.remarkid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);
            holder.activityid.setVisibility(View.GONE);
        }
        else {
            // Reset because the recycled row may last have shown an activity or a break entry.
            holder.breakid.setVisibility(View.GONE);
            holder.activityid.setVisibility(View.GONE);

            if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")){
                holder.remarkid.setVisibility(View.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            }
            else {
                holder.remarkid.setVisibility(View.GONE);
            }
            // A lesson field is visible only when its own value is non-empty, and hiding it also
            // clears the text so nothing from a previous entry remains.
            if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")){
                if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
                    holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                    // Subject "Maths" with chapter "4" becomes "Maths-4"; an empty chapter leaves
                    // a trailing "Maths-".
                    holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject() + "-" + arrModelAreaDetails.get(position).getChapter());
                }
                else {
                    holder.subjectidandsubjectid.setVisibility(View.GONE);
                    holder.subjectidandsubjectid.setText("");
                }

            }
            else {
                holder.subjectidandsubjectid.setVisibility(View.GONE);
                holder.subjectidandsubjectid.setText("");
            }
            if (!arrModelAreaDetails.get(position).getTeacher().equalsIgnoreCase("")){
                if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
                    holder.teacher.setVisibility(View.VISIBLE);
                    holder.teacher.setText(arrModelAreaDetails.get(position).getTeacher());
                }
                else {
                    holder.teacher.setVisibility(View.GONE);
                    holder.teacher.setText("");
                }
            }
            else {
                holder.teacher.setVisibility(View.GONE);
                holder.teacher.setText("");
            }
            if (!arrModelAreaDetails.get(position).getLectures().equalsIgnoreCase("")){
                if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.lectures.setVisibility(View.VISIBLE);
                    holder.lectures.setText(arrModelAreaDetails.get(position).getLectures());
                }
                else {
                    holder.lectures.setVisibility(View.GONE);
                    holder.lectures.setText("");
                }
            }
            else {
                holder.lectures.setVisibility(View.GONE);
                holder.lectures.setText("");
            }
        }

        return convertView;
    }
    /**
     * Keeps the row's child views so the lookups happen once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        TextView Timeintervalid;
        TextView breakid;
        TextView activityid;
        TextView subjectidandsubjectid;
        TextView teacher;
        TextView lectures;
        TextView remarkid;
        RelativeLayout relativeLayout_joinMeeting;
        Button button_joinMeeting;
    }

    /**
     * Returns true when getPackageInfo finds the package. NameNotFoundException, thrown when it is
     * absent, is caught silently and becomes false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
