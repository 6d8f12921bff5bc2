/*
 * Binds each ModelDaysAdapter entry to a reused timetable row. The row always shows the time slot
 * and may show a join-meeting button, and then one of three layouts: an activity line, a break
 * line, or the lesson fields (remark, subject-chapter, teacher, lectures). getView inflates a row
 * once and caches its child views in a ViewHolder tag. Every later bind resets each field's
 * visibility, because a recycled row keeps whatever the previous entry left. The join button opens
 * the entry's link in one fixed browser package, checked through appInstalledOrNot, or opens that
 * package's store page when it is missing.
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
 * The row count comes from the list handed to super, while getView reads the same list through
 * arrModelAreaDetails by position, so the two must stay the same list.
 */
public class Adapter_days_dellytimetablefour extends ArrayAdapter<ModelDaysAdapter> {

    Context context;
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    ViewHolder holder;
    int positionint;

    ArrayList<ModelDaysAdapter> arrModelAreaDetails =new ArrayList<>();

    public Adapter_days_dellytimetablefour(Context context, int resource, ArrayList<ModelDaysAdapter> objects) {
        super(context, resource,objects);

        this.context=context;
        this.arrModelAreaDetails=objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint=position;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no recycled row, the layout is inflated and its views are looked up once and kept
        // as the tag. A recycled row reuses that tag and skips the lookups.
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

        // Checked at bind time rather than at click time, so a click acts on the install state
        // from when the row was last drawn.
        boolean isAppInstalled = appInstalledOrNot("com.android.chrome");

        // matches treats "No" as a regex that must cover the whole string, so only exactly "No"
        // hides the area; "no", " No" or a URL leave it visible.
        if (arrModelAreaDetails.get(position).getJoinMeeting().matches("No")){
            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
        }
        else{
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }
        // A fresh listener replaces the old one on each bind, so a recycled button uses the
        // current position rather than the row it showed before.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAppInstalled) {
                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Lets startActivity succeed even when context is not an Activity, which would
                    // otherwise throw.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Limits the link to that one package. If it has no matching activity,
                    // startActivity throws ActivityNotFoundException, which shows a toast.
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

        // Priority order is activity, then break, then lesson fields; an entry with activity
        // "Assembly" and break "Lunch" shows only "Assembly". equalsIgnoreCase("") is true only
        // for an empty string, and each getter must return non-null or this throws
        // NullPointerException.
        if (!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            // Only visibility is reset, so the hidden views keep stale text; a branch that later
            // shows a view always sets its text first.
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
            // Hidden because a recycled row may last have shown an activity or a break.
            holder.breakid.setVisibility(View.GONE);
            holder.activityid.setVisibility(View.GONE);

            if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")){
                holder.remarkid.setVisibility(View.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            }
            else {
                holder.remarkid.setVisibility(View.GONE);
            }

            // Each lesson field shows only when its own value is non-empty. The hidden cases also
            // clear the text so no earlier entry's value lingers.
            if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")){
                if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
                    holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                    // Joins the values with a hyphen: subject "Maths" and chapter "4" give
                    // "Maths-4", and an empty chapter gives "Maths-".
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
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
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
     * getPackageInfo returns normally for an installed package and throws NameNotFoundException
     * otherwise; the exception is swallowed and becomes false.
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
