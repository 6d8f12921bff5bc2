/*
 * Fills the home screen grid of modules: each HomepageModuleDTO in the list becomes one row
 * showing its name, description and icon, and a tap on the row opens the screen that the name maps
 * to. Rows are inflated in onCreateViewHolder, their views are looked up once in MyViewHolder, and
 * onBindViewHolder fills and wires them. The click handler matches the row's shown name against
 * fixed strings. A matching name either swaps a fragment into the hosting Nevagation_Activity's
 * frame or starts a separate activity, and any other name shows a toast. The activity, database
 * adapter and preference values are captured once in the constructor and shared by every row, and
 * two standalone string helpers sit at the end.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.Bus_Bording_Activity;
import demo.f1coders.schoolbell.Activity.IDCardActivity;
import demo.f1coders.schoolbell.Activity.IDCardFormActivity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.OnlineTestActivity;
import demo.f1coders.schoolbell.Activity.WebDailyTimeTableActivity;
import demo.f1coders.schoolbell.Activity.WebFeesActivity;
import demo.f1coders.schoolbell.Activity.WebHomeWorkActivity;
import demo.f1coders.schoolbell.Activity.WebQuickHelpActivity;
import demo.f1coders.schoolbell.Activity.WebReportCardActivity;
import demo.f1coders.schoolbell.Activity.WebStudyMaterialActivity;
import demo.f1coders.schoolbell.Activity.WebViewScreenActivity;
import demo.f1coders.schoolbell.Fragment.All_Round_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Almanac_Fragment;
import demo.f1coders.schoolbell.Fragment.Attendance_Fragment;
import demo.f1coders.schoolbell.Fragment.Circulars_Fragment;
import demo.f1coders.schoolbell.Fragment.Exam_Time_Table_Fragment;
import demo.f1coders.schoolbell.Fragment.Extra_curricular_Fragment;
import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.Fragment.Grooming_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Holiday_List_Fragment;
import demo.f1coders.schoolbell.Fragment.Marksheet_Fragment;
import demo.f1coders.schoolbell.Fragment.Notification_Fragment;
import demo.f1coders.schoolbell.Fragment.StudentInOutFragment;
import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.Model.HomepageModuleDTO;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
    /**
     * The adapter keeps this exact list, so getItemCount and onBindViewHolder read whatever it
     * holds at the time they run; changes to it show only once RecyclerView is told to rebind.
     */
    private List<HomepageModuleDTO> moduleList;
    /**
     * Typed as Nevagation_Activity rather than a plain Context because the click handler reaches
     * into its fragment manager, toolbar, navigationView and static CustiomPosition.
     */
    private Nevagation_Activity context;
    /**
     * Created once and shared by all rows; it is opened and closed only inside the IDCard branch
     * of the click handler.
     */
    DBAdapter db;
    PreferenceUtils pref;
    /**
     * Read from preferences once in the constructor, so a base URL or parent id saved later is not
     * seen by this adapter instance.
     */
    String baseUrl;
    String parenId;

    /**
     * Preferences are read here, so PreferenceUtils must already hold the values when the adapter
     * is built.
     */
    public RecyclerAdapter(List<HomepageModuleDTO> moduleList, Nevagation_Activity context) {
        this.moduleList = moduleList;
        this.context = context;
        this.db = new DBAdapter(context);
        this.pref = new PreferenceUtils(context);
        this.baseUrl = pref.getBaseUrl();
        this.parenId = pref.getParentId();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row layout params sized for the list.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_item_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
        // position comes from RecyclerView and is always within 0 to getItemCount() - 1, so get
        // never runs past the list.
        final HomepageModuleDTO module = moduleList.get(position);

        module.getModuleAppIcon().toString();

        // These three prints write each bound module's name, description and icon value to
        // standard output, which Android routes to logcat.
        System.out.println("Module Name :- "+ module.getModuleName());

        System.out.println("Module Desc :- "+ module.getModuleDesc());

        System.out.println("Module Image :- "+ module.getModuleAppIcon());

        // The text set here is what the click handler compares later, so the module name must
        // exactly match one of the handler's strings, case included, for a tap to do anything but
        // the toast.
        viewHolder.module_name.setText(module.getModuleName());

        viewHolder.module_desc.setText(module.getModuleDesc());

     // The icon must not be null, since isEmpty is called on it. An empty string skips the Picasso
     // load and shows the layout's own icon.
     if(!module.getModuleAppIcon().isEmpty())
     {
         // Picasso cancels any earlier request still aimed at this ImageView before starting the
         // new one, so a recycled row ends up with this module's icon.
         Picasso.get().load(module.getModuleAppIcon()).into(viewHolder.module_image);
     }
     else
     {
         // Cancelling first matters for a recycled row: a load started for the row's previous
         // module could still finish and cover the launcher icon set on the next line.
         Picasso.get().cancelRequest(viewHolder.module_image);
         viewHolder.module_image.setImageResource(R.mipmap.ic_launcher);
     }

        // A new listener is attached on every bind and replaces the previous one, and it reads the
        // holder's current text when tapped, so a recycled row always routes by the module it now
        // shows.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chain compares with equals from top to bottom and takes the first match; for
                // example a module named "Holiday" skips "Holiday_List" and reaches its own
                // branch, which opens the same fragment with a different title and position.
                if(viewHolder.module_name.getText().toString().equals("Circulars"))
                {
                    Circulars_Fragment fragment = new Circulars_Fragment();
                    // Every fragment branch follows this order: replace the content of R.id.frame,
                    // commit, then set the toolbar title, check a drawer menu item by index and
                    // store a branch-specific number in the static CustiomPosition. The
                    // transaction is never added to the back stack, so Back does not bring back
                    // the fragment it replaced.
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Circulars");
                    // Menu indexes are fixed positions in the drawer; the branches use indexes 1,
                    // 4, 5 and 15, so the drawer menu needs at least 16 items for every branch to
                    // run.
                    context.navigationView.getMenu().getItem(4).setChecked(true);
                    // Each fragment branch, plus IDCard and Transport, stores its own value from 1
                    // to 19, with no two branches sharing one; branches that only start an
                    // activity leave CustiomPosition unchanged.
                    Nevagation_Activity.CustiomPosition = 1;
                }
                else if(viewHolder.module_name.getText().toString().equals("Notification"))
                {
                    Notification_Fragment fragment = new Notification_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Notification");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 2;

                }
                else if(viewHolder.module_name.getText().toString().equals("Daily_Timetable"))
                {
                    // Activity branches such as this one only start the screen; they leave the
                    // toolbar, drawer selection and CustiomPosition as they were.
                    Intent webDailyTimeTableIntent = new Intent(context, WebDailyTimeTableActivity.class);
                    context.startActivity(webDailyTimeTableIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("Attendance"))
                {
                    Attendance_Fragment fragment = new Attendance_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Attendance");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 4;
                }
                else if(viewHolder.module_name.getText().toString().equals("Homework"))
                {
                    Intent webHomeWorkIntent = new Intent(context, WebHomeWorkActivity.class);
                    context.startActivity(webHomeWorkIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("Study_Material"))
                {
                    Intent webStudyMaterialIntent = new Intent(context, WebStudyMaterialActivity.class);
                    context.startActivity(webStudyMaterialIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("Report_Card"))
                {
                    Intent reportCardIntent = new Intent(context, WebReportCardActivity.class);
                    context.startActivity(reportCardIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("Grooming_Report"))
                {
                    Grooming_Report_Fragment fragment = new Grooming_Report_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Grooming Report");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 7;
                }
                else if(viewHolder.module_name.getText().toString().equals("Extra_Curricular"))
                {
                    Extra_curricular_Fragment fragment = new Extra_curricular_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Extra Curricular");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 8;
                }
                else if(viewHolder.module_name.getText().toString().equals("Holiday_List"))
                {
                    Holiday_List_Fragment fragment = new Holiday_List_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Holiday List");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 9;
                }
                else if(viewHolder.module_name.getText().toString().equals("Fee"))
                {
                    Fee_chouseplanid_Fragment fragment = new Fee_chouseplanid_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Fee");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 10;
                }
                else if(viewHolder.module_name.getText().toString().equals("Survey"))
                {
                    Survey_Fragment fragment = new Survey_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Survey");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 11;
                }
                else if(viewHolder.module_name.getText().toString().equals("Exam_TimeTable"))
                {
                    Exam_Time_Table_Fragment fragment = new Exam_Time_Table_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Exam Time Table");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 12;
                }
                else if(viewHolder.module_name.getText().toString().equals("All_Round_Report"))
                {
                    All_Round_Report_Fragment fragment = new All_Round_Report_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  All Round Report");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 13;
                }
                else if(viewHolder.module_name.getText().toString().equals("Marksheet"))
                {
                    Marksheet_Fragment fragment = new Marksheet_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Marksheet");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 14;
                }
                else if(viewHolder.module_name.getText().toString().equals("ALMANAC"))
                {
                    Almanac_Fragment fragment = new Almanac_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  ALMANAC");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 15;
                }
                else if(viewHolder.module_name.getText().toString().equals("Student_INOUT"))
                {
                    StudentInOutFragment fragment = new StudentInOutFragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Student INOUT");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 16;
                }
                else if(viewHolder.module_name.getText().toString().equals("Holiday"))
                {
                    Holiday_List_Fragment fragment = new Holiday_List_Fragment();
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.commit();
                    context.toolbar.setTitle("  Holiday");
                    context.navigationView.getMenu().getItem(1).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 17;
                }
                else if(viewHolder.module_name.getText().toString().equals("Parent_Concern"))
                {
                    Intent webParentIntent = new Intent(context, WebViewScreenActivity.class);
                    context.startActivity(webParentIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("IDCard"))
                {
                    // The database must be open before checkCardData is called and is closed right
                    // after, so the shared db is held open only for this one query.
                    db.open();
                    // When checkCardData returns true, the stored card is shown; when it returns
                    // false, the form activity is started to collect card details instead.
                    if(db.checkCardData()){
                    Intent intent = new Intent(context, IDCardActivity.class);
                    context.startActivity(intent);
                    }
                    else{
                        Intent intent = new Intent(context, IDCardFormActivity.class);
                        context.startActivity(intent);
                    }
                    db.close();
                    // Title, drawer item 5 and position 18 are set after the activity starts, so
                    // they apply to the navigation screen seen on returning from the ID card
                    // screens.
                    context.toolbar.setTitle("  SchoolBellq*");
                    context.navigationView.getMenu().getItem(5).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 18;

                }
                else if(viewHolder.module_name.getText().toString().equals("Transport"))
                {

                    Intent transportIntent = new Intent(context, Bus_Bording_Activity.class);
                    context.startActivity(transportIntent);
                    // Unlike the fragment titles, this one has no leading spaces; item 15 is the
                    // highest drawer index used in this handler.
                    context.toolbar.setTitle("Transport");
                    context.navigationView.getMenu().getItem(15).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 19;
                }
                else if(viewHolder.module_name.getText().toString().equals("Fees"))
                {
                    Intent webFeesIntent = new Intent(context, WebFeesActivity.class);
                    context.startActivity(webFeesIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("Quick_Support"))
                {
                    Intent webQuickHelpIntent = new Intent(context, WebQuickHelpActivity.class);
                    context.startActivity(webQuickHelpIntent);
                }
                else if(viewHolder.module_name.getText().toString().equals("Online_Test"))
                {
                    Intent OnlineTestIntent = new Intent(context, OnlineTestActivity.class);
                    context.startActivity(OnlineTestIntent);
                }
                else
                {
                    // Any name not matched above, including an empty one, ends here with a short
                    // toast and no navigation.
                    Toast.makeText(context, "Coming soon", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the list's current size; an empty list shows no rows, and a null list
        // would throw here.
        return moduleList.size();
    }

    /**
     * Static so it holds no reference to the adapter; it caches the four views a bind touches so
     * findViewById runs once per inflated row rather than on each bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView module_name,module_desc;
        ImageView module_image;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The casts require R.layout.activity_item_row to hold views with these ids and types;
            // a mismatch throws ClassCastException when the holder is built, and a missing id
            // leaves the field null.
            module_name = (TextView)itemView.findViewById(R.id.module_name);
            module_desc = (TextView)itemView.findViewById(R.id.module_desc);
            module_image = (ImageView)itemView.findViewById(R.id.module_image);
            // The click listener goes on this container, so taps anywhere inside the row reach the
            // handler.
            layout = (LinearLayout)itemView.findViewById(R.id.layout);

        }
    }


    /**
     * Drops the last count characters; for example ("abcd", 2) returns "ab". Null and empty
     * strings are returned unchanged, while a count larger than the length, or a negative count,
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public String removeLast(String string, int count) {
        if (string != null && !string.isEmpty()) {
            string = string.substring(0, string.length() - count);
        }
        return string;
    }

    /**
     * Encodes the UTF-8 bytes of s as Base64; with Base64.DEFAULT the output is wrapped at 76
     * characters and ends with a newline, so "ab" gives "YWI=\n". A null s throws
     * NullPointerException, which the catch below does not handle.
     */
    public String convertToBase64(String s)
    {
        String result = "";
        try {
            result = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On the encoding exception the caller receives the literal text "Error" instead of
            // Base64, so it cannot tell failure apart from a successful encoding except by
            // comparing with that string.
            result = "Error";
        }
        return result;
    }
}
