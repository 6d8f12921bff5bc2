/*
 * Displays a day's timetable in a list, one row per slot, starting with the slot's time range.
 * Below it the row shows an activity, or else a break, or else the lecture fields (remark,
 * subject-chapter, teacher and lecture count), each only when non-empty. A join-meeting panel is
 * hidden only when JoinMeeting equals "No". Its button opens that value as a URL in one named
 * browser package when installed, or opens the store listing for that browser. Recycled rows reuse
 * a ViewHolder stored as the view's tag, so every branch sets visibility for all six detail views.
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

public class Adapter_days_dellytimetablefive extends ArrayAdapter<ModelDaysAdapter> {
    ArrayList<ModelDaysAdapter> arrModelAreaDetails = new ArrayList<ModelDaysAdapter>();
    Context context;
    LayoutInflater inflater;
    /**
     * Reassigned from the row's tag on each getView call, so it always matches the row currently
     * being filled.
     */
    ViewHolder holder;
    int positionint;

    public Adapter_days_dellytimetablefive(@NonNull Context context, int resource, @NonNull ArrayList<ModelDaysAdapter> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and view lookups happen only for a new row; a recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_days_dellytimetable, null);
            holder = new ViewHolder();
            holder.Timeintervalid = (TextView) convertView.findViewById(R.id.Timeintervalid);
            holder.breakid = (TextView) convertView.findViewById(R.id.breakid);
            holder.activityid = (TextView) convertView.findViewById(R.id.activityid);
            holder.subjectidandsubjectid = (TextView) convertView.findViewById(R.id.subjectidandsubjectid);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.lectures = (TextView) convertView.findViewById(R.id.lectures);
            holder.remarkid = (TextView) convertView.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting = convertView.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting = convertView.findViewById(R.id.button_joinMeeting);
            convertView.setTag(holder);
        }
        // Taken from the tag in both the new and recycled cases.
        holder = (ViewHolder) convertView.getTag();
        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());
        // Checked on each bind and captured for the click handler.
        final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");
        // matches("No") compares the whole string case-sensitively, so any other value, including
        // an empty one, shows the panel.
        if (arrModelAreaDetails.get(position).getJoinMeeting().matches("No")) {
            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
        } else {
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }

        // Replacing the listener on each bind stops a recycled row from opening the link of the
        // slot it showed before.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled) {
                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets this start from a non-Activity context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent targets only that browser; a missing handler raises
                    // ActivityNotFoundException, which is caught and shown as a toast.
                    i.setPackage("com.android.chrome");
                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "The meeting link can't be opened.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Store listing opened with a generic ACTION_VIEW; this call has no try/catch.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });

        // Priority is activity, then break, then lecture fields: with activity "Assembly" and
        // break "Recess" both set, only "Assembly" appears.
        if (!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            holder.remarkid.setVisibility(View.GONE);
            holder.breakid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);
        } else {
            // Only reached with an empty activity; a non-empty break hides all other detail views.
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
                // Remark, subject, teacher and lectures are each decided separately.
                if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {
                    holder.remarkid.setVisibility(View.VISIBLE);
                    holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
                } else {
                    holder.remarkid.setVisibility(View.GONE);
                }
                if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                        // Subject and chapter are joined with "-": "Physics" and "Optics" give
                        // "Physics-Optics", and an empty chapter leaves a trailing hyphen.
                        holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject() + "-" + arrModelAreaDetails.get(position).getChapter());
                    } else {
                        holder.subjectidandsubjectid.setVisibility(View.GONE);
                        holder.subjectidandsubjectid.setText("");
                    }
                } else {
                    holder.subjectidandsubjectid.setVisibility(View.GONE);
                    holder.subjectidandsubjectid.setText("");
                }

                // When hidden, the text is also cleared so recycled rows carry nothing stale.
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

                // The lecture count follows the same show-or-clear rule as the fields above.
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
     * Reports true when getPackageInfo finds the package, and false when it throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Holds the nine row views that getView looks up once per inflated row.
     */
    public static class ViewHolder {
        TextView Timeintervalid, breakid, activityid, subjectidandsubjectid, teacher, lectures, remarkid;
        RelativeLayout relativeLayout_joinMeeting;
        Button button_joinMeeting;
    }
}
