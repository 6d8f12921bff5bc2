/*
 * Maps each ModelDaysAdapter entry onto a recycled timetable row. Every row shows its time slot, a
 * join-meeting button unless the entry says "No", and one of three layouts: activity only, break
 * only, or the lesson fields (remark, subject-chapter, teacher and lectures). Child views are
 * looked up once per inflated row and kept in a ViewHolder tag. Each bind reassigns every field's
 * visibility because recycled rows retain the prior entry's state. The button opens the meeting
 * link in a single browser package when appInstalledOrNot reports it installed, and otherwise
 * opens that package's store page.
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
 * The list given to super sets the row count, and the same list is read by position in getView
 * through arrModelAreaDetails, so both must refer to one list.
 */
public class Adapter_days_dellytimetablethree extends ArrayAdapter<ModelDaysAdapter> {

    Context context;
    LayoutInflater inflater;
    /**
     * Set anew by each getView call, so it is meaningful only while that row is being bound.
     */
    ViewHolder holder;
    int positionint;

    ArrayList<ModelDaysAdapter> arrModelAreaDetails =new ArrayList<>();

    public Adapter_days_dellytimetablethree(Context context, int resource, ArrayList<ModelDaysAdapter> objects) {
        super(context, resource,objects);

        this.context=context;
        this.arrModelAreaDetails=objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint=position;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and view lookups happen only when no row is recycled; a recycled row hands
        // back its cached holder through the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_days_dellytimetable, null);
            holder = new ViewHolder();
            holder.Timeintervalid = (TextView)convertView.findViewById(R.id.Timeintervalid);
            holder.breakid = (TextView)convertView.findViewById(R.id.breakid);
            holder.activityid = (TextView)convertView.findViewById(R.id.activityid);
            holder.subjectidandsubjectid = (TextView) convertView.findViewById(R.id.subjectidandsubjectid);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.lectures = (TextView)convertView.findViewById(R.id.lectures);
            holder.remarkid = (TextView) convertView.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting = (RelativeLayout)convertView.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting = (Button) convertView.findViewById(R.id.button_joinMeeting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot()

        );

        // Taken once per bind, so the click handler uses the install state from when the row was
        // drawn.
        boolean isAppInstalled = appInstalledOrNot("com.android.chrome");

        // matches demands a full-string regex match, so only exactly "No" hides the meeting area;
        // "no" or any link keep it shown.
        if (arrModelAreaDetails.get(position).getJoinMeeting().matches("No")){
            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
        }
        else{
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }
        // A new listener on each bind keeps a recycled button tied to the current position instead
        // of its earlier entry.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAppInstalled) {
                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Allows startActivity from a context that is not an Activity, which would
                    // otherwise throw.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricts handling to that one package. With no matching activity there,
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

        // Precedence is activity, then break, then lesson fields; an entry with activity
        // "Assembly" and break "Lunch" shows only "Assembly". equalsIgnoreCase("") holds only for
        // an empty string, and every getter must return non-null or a NullPointerException is
        // thrown.
        if (!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            // These views are only hidden, and their old text stays; whichever branch later makes
            // one visible writes its text first.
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
            // Needed because the recycled row may have last displayed an activity or a break.
            holder.breakid.setVisibility(View.GONE);
            holder.activityid.setVisibility(View.GONE);

            if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")){
                holder.remarkid.setVisibility(View.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            }
            else {
                holder.remarkid.setVisibility(View.GONE);
            }

            // Each lesson field appears only when its own value is non-empty; when hidden, its
            // text is also cleared so a recycled row shows nothing stale.
            if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")){
                if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
                    holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                    // The two values are joined by a hyphen: "Maths" and "4" give "Maths-4", and
                    // an empty chapter gives "Maths-".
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

        // Whether freshly inflated or recycled, the row now reflects only this position's entry.
        return convertView;
    }
    /**
     * Stores the row's child views so findViewById is run once per inflated row, not on each bind.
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
     * getPackageInfo succeeds for an installed package and throws NameNotFoundException when it is
     * missing; the catch ignores the exception and the method returns false.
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
