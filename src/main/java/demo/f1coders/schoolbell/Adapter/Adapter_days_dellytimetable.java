/*
 * Shows one day's timetable slots in a list. Each row shows its time slot and then one of three
 * layouts, chosen in this order: an activity alone, a break alone, or lecture details (remark,
 * subject with chapter, teacher, lectures), each shown only when non-empty. A join-meeting panel
 * appears unless the slot's JoinMeeting value is exactly "No". Its button opens that value as a
 * URL in one specific browser package if installed, and otherwise opens that browser's store page.
 * Rows are recycled through convertView with a tagged ViewHolder, so each branch sets the
 * visibility of all six detail views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_days_dellytimetable extends ArrayAdapter<ModelDaysAdapter> {
    ArrayList<ModelDaysAdapter> arrModelAreaDetails = new ArrayList<ModelDaysAdapter>();
    Context context;
    LayoutInflater inflater;
    /**
     * Shared across getView calls and reassigned from the row's tag on every call, so it always
     * refers to the holder of the row being bound.
     */
    ViewHolder holder;
    int positionint;

    public Adapter_days_dellytimetable(@NonNull Context context, int resource, @NonNull ArrayList<ModelDaysAdapter> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row and holder are built only when no recycled view is offered; setTag links the
        // holder to that view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_days_dellytimetable, null);
            holder = new ViewHolder();
            holder.Timeintervalid = (TextView) convertView.findViewById(R.id.Timeintervalid);
            holder.breakid =  (TextView) convertView.findViewById(R.id.breakid);
            holder.activityid = (TextView) convertView.findViewById(R.id.activityid);
            holder.subjectidandsubjectid = (TextView) convertView.findViewById(R.id.subjectidandsubjectid);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.lectures = (TextView) convertView.findViewById(R.id.lectures);
            holder.remarkid = (TextView) convertView.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting = convertView.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting = convertView.findViewById(R.id.button_joinMeeting);
            convertView.setTag(holder);
        }
        // Read back from the tag in both cases, so a recycled row is filled through its own
        // holder.
        holder = (ViewHolder) convertView.getTag();
        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());
        // The package lookup runs on every bind, and the result is captured for the click listener
        // below.
        final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");
        // matches("No") is a case-sensitive whole-string check: only "No" hides the panel, while
        // "no", an empty string or any URL shows it.
        if (arrModelAreaDetails.get(position).getJoinMeeting().matches("No")) {
            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
        } else {
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }

        // Setting a new listener replaces the one left on a recycled row, so a click uses this
        // bind's position.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled) {
                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an
                    // Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setPackage limits the intent to that browser; if it cannot handle the URI,
                    // the ActivityNotFoundException is caught and a toast is shown.
                    i.setPackage("com.android.chrome");
                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "The meeting link can't be opened.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // When the browser is missing, the store page opens through a plain
                    // ACTION_VIEW with no exception handling.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });

        // Activity has top priority, then break, then lecture details. For example, with activity
        // "Sports" and break "Lunch" both set, only "Sports" is shown.
        if (!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            holder.remarkid.setVisibility(View.GONE);
            holder.breakid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);
        } else {
            // Reached only when the activity is empty; a non-empty break hides everything except
            // itself.
            if (!arrModelAreaDetails.get(position).getTimebreak().equalsIgnoreCase("")) {
                holder.breakid.setVisibility(View.VISIBLE);
                holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
                holder.remarkid.setVisibility(View.GONE);
                holder.subjectidandsubjectid.setVisibility(View.GONE);
                holder.teacher.setVisibility(View.GONE);
                holder.lectures.setVisibility(View.GONE);
                holder.activityid.setVisibility(View.GONE);
            } else {
                holder.breakid.setVisibility(View.GONE);
                holder.activityid.setVisibility(View.GONE);
                // Lecture layout: break and activity are already hidden, and each remaining field
                // shows only when non-empty.
                if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {
                    holder.remarkid.setVisibility(View.VISIBLE);
                    holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
                } else {
                    holder.remarkid.setVisibility(View.GONE);
                }
                if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                        // Subject and chapter are joined with a hyphen: "Maths" and "Algebra" give
                        // "Maths-Algebra", and an empty chapter gives "Maths-".
                        holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject() + "-" + arrModelAreaDetails.get(position).getChapter());
                    } else {
                        holder.subjectidandsubjectid.setVisibility(View.GONE);
                        holder.subjectidandsubjectid.setText("");
                    }
                } else {
                    holder.subjectidandsubjectid.setVisibility(View.GONE);
                    holder.subjectidandsubjectid.setText("");
                }

                // Hidden fields also get empty text, so a recycled row does not keep an earlier
                // teacher's name.
                if (!arrModelAreaDetails.get(position).getTeacher().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.teacher.setVisibility(View.VISIBLE);
                        holder.teacher.setText(arrModelAreaDetails.get(position).getTeacher());
                    } else {
                        holder.teacher.setVisibility(View.GONE);
                        holder.teacher.setText("");
                    }
                } else {
                    holder.teacher.setVisibility(View.GONE);
                    holder.teacher.setText("");
                }

                // Lectures follow the same rule: shown with text when non-empty, otherwise hidden
                // and cleared.
                if (!arrModelAreaDetails.get(position).getLectures().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.lectures.setVisibility(View.VISIBLE);
                        holder.lectures.setText(arrModelAreaDetails.get(position).getLectures());
                    } else {
                        holder.lectures.setVisibility(View.GONE);
                        holder.lectures.setText("");
                    }
                } else {
                    holder.lectures.setVisibility(View.GONE);
                    holder.lectures.setText("");
                }
            }
        }

        return convertView;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not found, which is turned
     * into false; a found package gives true.
     */
    private boolean appInstalledOrNot(String packageName){
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Holds the row's nine views; it is attached to each row with setTag.
     */
    public static class ViewHolder {
        TextView Timeintervalid, breakid, activityid, subjectidandsubjectid, teacher, lectures, remarkid;
        RelativeLayout relativeLayout_joinMeeting;
        Button button_joinMeeting;
    }
}
