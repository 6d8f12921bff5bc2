/*
 * Binds homework records to list rows and lets the user tick rows, open a homework callback and
 * fetch attached files. Each attachment icon splits its comma-separated URLs and IDs into the
 * shared lists categoryContent and getfileid. A single file opens a confirm dialog
 * (closeapplication) that hands its URL to Utilities.DownloadData. Several files open a picker
 * (onCreateDialog) whose OK button posts the chosen IDs to the server, and a "Success" reply
 * passes the returned zip URL to Utilities.DownloadData. Another chain of tasks downloads a zip
 * into /Schoolbell, unpacks it and reports the file name back to the server. filter() narrows the
 * visible rows using an unfiltered copy kept at construction.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Model.Model_HomeWork_Uploaded_Data;
import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import demo.f1coders.schoolbell.domain.Utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The list passed to the constructor is shared: ArrayAdapter holds it, arrModelans points to the
 * same object, and filter() rewrites it in place. As a result, the adapter's count and getView see
 * the filtered rows, while the field arraylist keeps a separate unfiltered copy.
 */
public class Adapter_Homework_matrial extends ArrayAdapter<Model_Homework_Matrial> {

    /**
     * Set to 1, 2 or 3 by the file, image, audio and video icon handlers just before the
     * multi-file picker opens (audio and video both use 3). Being static, it is shared by every
     * adapter instance.
     */
    public static int multiplefilecomefromposition=0;
    /**
     * Static list of the IDs of ticked rows, taken from getStudeyMetrialId. A tick adds an ID and
     * an untick removes its first occurrence, so the list outlives any one adapter.
     */
    public static ArrayList<String> listofselecteidfordownload= new ArrayList<String>();
    /**
     * File IDs ticked in the multi-file picker. OK joins them into one request string, and both
     * Close and OK empty the list.
     */
    public static ArrayList<String> selectedfiledownloadfromgridview= new  ArrayList<String>();
    /**
     * Id that selects the picker case in onCreateDialog.
     */
    public final int CATEGORY_ID = 0;
    /**
     * Built and shown by onCreateDialogdownloadshow, then updated and dismissed by the two
     * download tasks.
     */
    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    PreferenceUtils pref;

    /**
     * Outcome of the most recent server call. The background threads write these three fields and
     * onPostExecute reads them, because the tasks return null rather than a result.
     */
    String downloadfilestatusformserver;
    String zipfileUrl;
    String zipfileUrlName;

    Context context;
    /**
     * Holds whichever dialog was built last, by onCreateDialog or by closeapplication; the button
     * handlers dismiss the dialog held here at click time.
     */
    Dialog dialog;
    LayoutInflater inflater;
    /**
     * Dialog layout inflated on each getView and again after the picker closes; onCreateDialog
     * takes its list and buttons from it.
     */
    View layout;
    /**
     * filename and Urlname are set by the single-file branch of an icon handler; imagename is the
     * drawable shown on every picker row.
     */
    String filename;
    String Urlname;
    int imagename;
    /**
     * Read from shared preferences on every getView (empty when absent) and sent as
     * student_details_id.
     */
    String Studentdetailid;

    /**
     * Screen size in pixels, used by closeapplication to size the single-file dialog.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Parallel lists: position n of categoryContent is a file's display name and position n of
     * getfileid is that file's ID.
     */
    ArrayList<String> categoryContent = new ArrayList<String>();
    ArrayList<String> getfileid = new ArrayList<String>();
    ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_dataArrayList;
    /**
     * Unfiltered copy of the rows; filter() reads from it and the tick flags are indexed by
     * positions in it.
     */
    private ArrayList<Model_Homework_Matrial> arraylist;

    ArrayList<Model_Homework_Matrial> arrModelans = new ArrayList<Model_Homework_Matrial>();

    ViewHolder holder;

    ListView gridview;

    // Array that holds the selection statuses of all the getters
    boolean[] checkBoxState;

    /**
     * The context is cast to Activity, so it must be one. Besides copying the list, the
     * constructor creates the /Schoolbell folder on external storage when it is missing; mkdir
     * creates that last level alone.
     */
    public Adapter_Homework_matrial(Context context, int resource, ArrayList<Model_Homework_Matrial> arraylist) {
        super(context, resource, arraylist);
        this.context=context;

        arrModelans = arraylist;
        pref=new PreferenceUtils(context);
        // One flag per item, sized from the list at construction and indexed by the item's place
        // in the unfiltered copy, so a tick stays with its item when filter() moves the rows.
        checkBoxState = new boolean[arrModelans.size()];

        // Raw display size in pixels, read once here.
        screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

        // Copied before any filtering, so these entries survive when filter() clears arrModelans.
        this.arraylist = new ArrayList<Model_Homework_Matrial>();
        this.arraylist.addAll(arrModelans);

        // Download and unzip targets below all live in this folder.
        File folder = new File(Environment.getExternalStorageDirectory()+ "/Schoolbell");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }
    /**
     * Binds one visible row. It reuses a recycled view through its ViewHolder, sets texts, colours
     * and icon visibility from the model, and attaches fresh listeners on every bind so that each
     * listener captures this row's position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Re-read on each bind, so the download request uses the value current at the latest bind.
        Studentdetailid  = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).getString("Studentdetailid","");
        System.out.println("Home Work Student Detail ID :- "+Studentdetailid);
        inflater   = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated and its child lookups cached only when no recycled view is offered.
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.row_studey_metrial, null);
            holder=new ViewHolder();

            holder.headercolorid=(LinearLayout)convertView.findViewById(R.id.headercolorid);
            holder.submitbylayoutid=(LinearLayout)convertView.findViewById(R.id.submitbylayoutid);
            holder.partofexamlayoutid=(LinearLayout)convertView.findViewById(R.id.partofexamlayoutid);
            holder.remarklayoutid=(LinearLayout)convertView.findViewById(R.id.remarklayoutid);
            holder.Submited_Date_layout=(LinearLayout)convertView.findViewById(R.id.Submited_Date_layout);
            holder.remarkValueId=(TextView)convertView.findViewById(R.id.remarkValueId);
            holder.Submited_Date_id=(TextView)convertView.findViewById(R.id.Submited_Date_id);
            // These sections are made visible once, at inflation, and no bind step changes them
            // afterwards.
            holder.submitbylayoutid.setVisibility(View.VISIBLE);
            holder.partofexamlayoutid.setVisibility(View.VISIBLE);
            holder.statusid=(TextView)convertView.findViewById(R.id.statusid);
            holder.statusid.setVisibility(View.VISIBLE);
            holder.Submited_Date_layout.setVisibility(View.VISIBLE);
            holder.Subjetnameid=(TextView)convertView.findViewById(R.id.Subjetnameid);
            holder.chapaternameid=(TextView)convertView.findViewById(R.id.chapaternameid);
            holder.statudid=(TextView)convertView.findViewById(R.id.statudid);
            holder.Downloadstatusid=(TextView)convertView.findViewById(R.id.Downloadstatusid);
            holder.topicnameid=(TextView)convertView.findViewById(R.id.topicnameid);
            holder.isapartofexamid=(TextView)convertView.findViewById(R.id.isapartofexamid);
            holder.submitdateid=(TextView)convertView.findViewById(R.id.submitdateid);
            holder.icontfourid=(ImageView)convertView.findViewById(R.id.icontfourid);
            holder.iconthreeid=(ImageView)convertView.findViewById(R.id.iconthreeid);
            holder.icontwoid=(ImageView)convertView.findViewById(R.id.icontwoid);
            holder.icononeid=(ImageView)convertView.findViewById(R.id.icononeid);
            holder.datecheakid=(CheckBox)convertView.findViewById(R.id.datecheakid);

            holder.relativeLayout_HomeworkLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_HomeworkLayout);
            holder.textView_HomeworkCount = (TextView) convertView.findViewById(R.id.textView_HomeworkCount);
            holder.button_OpenHomework = (Button) convertView.findViewById(R.id.button_OpenHomework);

            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        // Finds this row's model in the unfiltered copy. filter() refills arrModelans from
        // arraylist entries, so the model is found there. For example, if the filter leaves only
        // the third original item, position 0 maps to item 2 and the row shows checkBoxState[2].
        final int item = arraylist.indexOf(arrModelans.get(position));
        holder.datecheakid.setChecked(checkBoxState[item]);

        // Reset to visible first, because a recycled view may have been hidden by the "No" branch
        // below.
        holder.relativeLayout_HomeworkLayout.setVisibility(View.VISIBLE);
        // The submitted value picks the look: "0" gives the plain button with no count, "No" hides
        // the whole section, and anything else gives a green button with a count. For example, "1"
        // shows "1 File Submitted" and "3" shows "3 Files Submitted".
        if(arrModelans.get(position).getHomework_Submitted().matches("0"))
        {
            holder.button_OpenHomework.setBackgroundResource(R.drawable.button_style);
            holder.textView_HomeworkCount.setVisibility(View.GONE);
        }
        else if(arrModelans.get(position).getHomework_Submitted().matches("No"))
        {
            holder.relativeLayout_HomeworkLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.button_OpenHomework.setBackgroundResource(R.drawable.button_green_style);
            holder.textView_HomeworkCount.setVisibility(View.VISIBLE);
            if(arrModelans.get(position).getHomework_Submitted().matches("1"))
            {
                holder.textView_HomeworkCount.setText(arrModelans.get(position).getHomework_Submitted()+" File Submitted");
            }
            else
            {
                holder.textView_HomeworkCount.setText(arrModelans.get(position).getHomework_Submitted()+" Files Submitted");
            }
        }

        // A tick is recorded twice: in checkBoxState at the unfiltered index, so it survives
        // filtering, and in the static ID list used for downloads.
        holder.datecheakid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When every getter' View is clicked, we keep track the
                // selection status in the array
                // (The clicked checkbox could be either checked or unchecked at
                // this point)
                CheckBox cb = (CheckBox) v;
                Model_Studey_metrial host = (Model_Studey_metrial) cb
                        .getTag();
                holder.datecheakid.setSelected(cb.isChecked());
                if (((CheckBox) v).isChecked())
                {
                    checkBoxState[item] = true;
                    listofselecteidfordownload.add(arrModelans.get(position).getStudeyMetrialId());
                }
                else
                {
                    checkBoxState[item] = false;
                    listofselecteidfordownload.remove(arrModelans.get(position).getStudeyMetrialId());
                }
            }
        });





        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise, so the header and status colour strings from the model must be in that form.
        holder.headercolorid.setBackgroundColor(Color.parseColor(arrModelans.get(position).getHeadercolor()));
        holder.datecheakid.setText(arrModelans.get(position).getPublishDate());
        holder.Subjetnameid.setText(arrModelans.get(position).getSubject());
        holder.chapaternameid.setText(arrModelans.get(position).getChapter());
        holder.topicnameid.setText(arrModelans.get(position).getHomeworktopic());
        holder.statusid.setText(arrModelans.get(position).getStatus());
        holder.statusid.setTextColor(Color.parseColor(arrModelans.get(position).getColor()));
        holder.Submited_Date_id.setText(arrModelans.get(position).getSubmited_Date());


        // Each icon appears when its URL string is non-empty. INVISIBLE, unlike GONE, keeps the
        // icon's space, so the other icons stay in place.
        if(!arrModelans.get(position).getFilenameURl().equalsIgnoreCase("")){
            holder.icontfourid.setVisibility(View.VISIBLE);
        }else{
            holder.icontfourid.setVisibility(View.INVISIBLE);
        }

        if(!arrModelans.get(position).getImageURL().equalsIgnoreCase("")){
            holder.iconthreeid.setVisibility(View.VISIBLE);
        }else{
            holder.iconthreeid.setVisibility(View.INVISIBLE);
        }


        if(!arrModelans.get(position).getAudioURL().equalsIgnoreCase("")){
            holder.icontwoid.setVisibility(View.VISIBLE);
        }else{
            holder.icontwoid.setVisibility(View.INVISIBLE);
        }


        if(!arrModelans.get(position).getVedioURL().equalsIgnoreCase("")){
            holder.icononeid.setVisibility(View.VISIBLE);
        }else{
            holder.icononeid.setVisibility(View.INVISIBLE);
        }



        holder.Downloadstatusid.setText(arrModelans.get(position).getDownload_status());
        holder.statudid.setText(arrModelans.get(position).getTitle());
        holder.isapartofexamid.setText(arrModelans.get(position).getPartofexam());
        holder.submitdateid.setText(arrModelans.get(position).getAddedDate());

        // The remark section is removed from the layout entirely when there is no remark.
        if(!arrModelans.get(position).getRemark().equalsIgnoreCase("")){
            holder.remarklayoutid.setVisibility(View.VISIBLE);
            holder.remarkValueId.setText(arrModelans.get(position).getRemark());
        }else{
            holder.remarklayoutid.setVisibility(View.GONE);
        }

        // Passes the position in the filtered list to the registered listener; nothing happens
        // until one is set.
        holder.button_OpenHomework.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if (onHomeworkClickListener != null) {
                    onHomeworkClickListener.onClickShowHomework(position);
                }
            }
        });

        // URLs and IDs are split on commas and paired by index, so the ID string needs at least as
        // many parts as the URL string. For example, "a/x.pdf,a/y.pdf" with "11,12" adds x.pdf and
        // y.pdf to categoryContent and "11" and "12" to getfileid, and because there are two
        // entries the picker opens.
        holder.icontfourid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] strArray= arrModelans.get(position).getFilenameURl().split(",");
                String[] strArray1= arrModelans.get(position).getFileID().split(",");
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray));
                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1));
                imagename= R.drawable.downloadfile;
                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);
                    String[] bits = Splitarray.split("/");
                    // The text after the last '/' becomes the name shown to the user.
                    String lastOne = bits[bits.length - 1];
                    // Entries are appended; both lists are emptied once a dialog is done with
                    // them. The dialog's checkbox at position n uses getfileid.get(n), so the two
                    // lists must stay in step.
                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }

                // With one file, the loop runs once and reads categoryContent.get(0). The lists
                // are emptied when a dialog closes, so index 0 is this file's name.
                if (aList.size() == 1) {
                    for (int i = 0; i< aList.size();i++){

                        Urlname=aList.get(i);
                        filename=categoryContent.get(i);
                        closeapplication(context,screenWidth,screenHeight,filename,Urlname);
                        Log.d("filestringstate>>>"," -->" + aList.get(i) + " " + categoryContent.get(i));
                    }
                } else {
                    multiplefilecomefromposition = 1;
                    try {
                        // Any failure while building or showing the picker is only logged.
                        Dialog dialog = onCreateDialog(CATEGORY_ID);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }

            }
        });

        // Works like the file icon but reads the image URLs and IDs; its picker rows show the
        // downloadaudio drawable.
        holder.iconthreeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] strArray= arrModelans.get(position).getImageURL().split(",");
                String[] strArray1= arrModelans.get(position).getImagesID().split(",");
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray));
                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1));

                imagename= R.drawable.downloadaudio;
                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);
                    String[] bits = Splitarray.split("/");
                    String lastOne = bits[bits.length - 1];
                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }


                if (aList.size() == 1) {
                    for (int i = 0; i< aList.size();i++){
                        Urlname=aList.get(i);
                        filename=categoryContent.get(i);
                        closeapplication(context,screenWidth,screenHeight,filename,Urlname);

                    }
                } else {
                    multiplefilecomefromposition = 2;
                    try {
                        Dialog dialog = onCreateDialog(CATEGORY_ID);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }
            }
        });


        // Same flow for audio attachments.
        holder.icontwoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] strArray= arrModelans.get(position).getAudioURL().split(",");
                String[] strArray1= arrModelans.get(position).getAudioID().split(",");
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray));
                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1));

                imagename= R.drawable.downloadaudio;
                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);
                    String[] bits = Splitarray.split("/");
                    String lastOne = bits[bits.length - 1];
                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }

                if (aList.size() == 1) {
                    for (int i = 0; i< aList.size();i++){
                        Log.d("filestringstate>>>"," -->" + aList.get(i) + " "+ getfileid + " " + categoryContent.get(i));
                        Urlname=aList.get(i);
                        filename=categoryContent.get(i);
                        closeapplication(context,screenWidth,screenHeight,filename,Urlname);
                    }
                } else {
                    multiplefilecomefromposition = 3;
                    try {
                        Dialog dialog = onCreateDialog(CATEGORY_ID);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }
            }
        });



        // Same flow for video attachments; it sets the same marker value, 3, as audio.
        holder.icononeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] strArray= arrModelans.get(position).getVedioURL().split(",");
                String[] strArray1= arrModelans.get(position).getVEdioID().split(",");
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray));
                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1));


                imagename= R.drawable.downloadaudio;
                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);
                    String[] bits = Splitarray.split("/");
                    String lastOne = bits[bits.length - 1];
                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }

                if (aList.size() == 1) {
                    for (int i = 0; i< aList.size();i++){
                        Log.d("filestringstate>>>"," -->" + aList.get(i) + " "+ getfileid + " " + categoryContent.get(i));
                        Urlname=aList.get(i);
                        filename=categoryContent.get(i);
                        closeapplication(context,screenWidth,screenHeight,filename,Urlname);

                    }
                } else {
                    multiplefilecomefromposition = 3;
                    try {
                        Dialog dialog = onCreateDialog(CATEGORY_ID);
                        dialog.show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }
            }
        });

        // A fresh picker layout is inflated on every bind, so onCreateDialog uses the one from the
        // most recent bind.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.categorydialog,
                (ViewGroup) convertView.findViewById(R.id.layout_root));

        return convertView;
    }

    /**
     * Lower-cases the query with the default locale, empties the shared list and refills it from
     * the unfiltered copy. An empty query restores every row; otherwise a row stays when its
     * subject or chapter contains the query, so "math" keeps a row whose subject is "Mathematics".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrModelans.clear();
        if (charText.length() == 0) {
            arrModelans.addAll(arraylist);
        }
        else
        {
            for (Model_Homework_Matrial wp : arraylist)
            {
                if (wp.getSubject().toLowerCase(Locale.getDefault()).contains(charText) || wp.getChapter().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    arrModelans.add(wp);
                }
            }
        }
        // The ArrayAdapter holds this same list, so this notification makes the ListView re-read
        // the count and rows.
        notifyDataSetChanged();
    }


    /**
     * Caches a row's child views so that recycled rows skip repeated findViewById calls.
     */
    public  static class ViewHolder {
        TextView Subjetnameid;
        TextView chapaternameid;
        TextView statudid;
        TextView Downloadstatusid;
        TextView topicnameid;
        TextView isapartofexamid;
        TextView submitdateid;
        TextView statusid;
        TextView Submited_Date_id;
        LinearLayout headercolorid;
        CheckBox datecheakid;
        LinearLayout submitbylayoutid;
        LinearLayout partofexamlayoutid;
        LinearLayout remarklayoutid;
        LinearLayout Submited_Date_layout;
        ImageView icononeid;
        ImageView icontwoid;
        ImageView iconthreeid;
        ImageView icontfourid;
        TextView remarkValueId;

        RelativeLayout relativeLayout_HomeworkLayout;
        TextView textView_HomeworkCount;
        Button button_OpenHomework;
    }

    //======================== dialog box Start here ==========

    public Dialog onCreateDialog(int id) {
        // Builds the multi-file picker from the current layout. Its list shows categoryContent
        // through a new ImageAdapter, Close discards the selection, and OK sends the ticked IDs.
        // Only CATEGORY_ID is handled.
        switch(id) {
            case CATEGORY_ID:

                gridview = (ListView) layout.findViewById(
                        R.id.gridview);
                // The new adapter reads the shared lists when the picker is displayed, so they
                // must be filled before this call.
                gridview.setAdapter(new ImageAdapter(context));

                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                    }
                });

                Button close = (Button) layout.findViewById(R.id.close);

                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After dismissing, the layout is re-inflated: AlertDialog.setView on a
                        // view that already has a parent throws IllegalStateException, so the next
                        // picker needs a fresh view. Emptying the lists makes the next icon click
                        // start from scratch.
                        dialog.dismiss();
                        layout = inflater.inflate(R.layout.categorydialog, null);
                        categoryContent.clear();
                        getfileid.clear();
                        selectedfiledownloadfromgridview.clear();

                    }
                });



                Button btnOk = (Button) layout.findViewById(
                        R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With nothing ticked, the user gets a toast and the picker stays open.
                        if(selectedfiledownloadfromgridview.size()==0)
                        {
                            Toast.makeText(context, "please select at least one item..",  Toast.LENGTH_LONG).show();
                        }
                        else
                        {


                            dialog.dismiss();
                            layout = inflater.inflate(R.layout.categorydialog, null);
                            categoryContent.clear();
                            getfileid.clear();
                            // ArrayList.toString gives text such as "[11, 12]", and the substring
                            // drops the brackets to send "11, 12". The text is captured before the
                            // list is emptied.
                            String SendidtoserverStr=selectedfiledownloadfromgridview.toString();
                            selectedfiledownloadfromgridview.clear();
                            String serversidesendid=SendidtoserverStr.substring(1,SendidtoserverStr.length() - 1);
                            // The request task starts only when the folder exists or was just
                            // created.
                            File folder = new File(Environment.getExternalStorageDirectory()+ "/Schoolbell");
                            boolean success = true;
                            if (!folder.exists()) {
                                success = folder.mkdir();
                            }
                            if (success) {
                                downloadthefilefromtheserverwebservices downloadTask=new downloadthefilefromtheserverwebservices();
                                downloadTask.execute(Studentdetailid, serversidesendid);
                            }
                        }
                    }
                });
                // Close and OK are the ways out, because setCancelable(false) follows.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layout);
                dialog = builder.create();
                // With cancel disabled, the dialog can only be left through Close or OK, which
                // clear the lists, so a later icon click starts from empty lists.
                dialog.setCancelable(false);
                break;

            default:
                // Any other id yields null; the icon handlers call show() inside try, so that case
                // is logged.
                dialog = null;
        }
        return dialog;
    }

    /**
     * Posts the student ID and the joined file IDs to Download_homework. On a "Success" status it
     * hands the returned file_path to Utilities.DownloadData under the fixed name c2b.zip.
     */
    class downloadthefilefromtheserverwebservices extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first, so a failed request isn't read as an earlier request's success.
            downloadfilestatusformserver = null;
            try {

                ServiceHandler serviceHandler = new ServiceHandler();
                // Endpoint = base URL from preferences + "Download_homework".
                String url = pref.getBaseUrl() + "Download_homework";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("homework_id", params[1]));

                Log.d("matrinal size>>>",nameValuePairs+ "    " + Studentdetailid);
                Log.d("TAG>>>","Study_Material_id ====== > " + params[1]);

                String jsonStr = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                // Expects a reply shaped like {"Status": ..., "Data": {"file_path": ...,
                // "file_name": ...}}; a missing key throws JSONException, which is caught below.
                JSONObject jsonObject = new JSONObject(jsonStr);
                downloadfilestatusformserver= jsonObject.getString("Status");
                JSONObject arrayobj= jsonObject.getJSONObject("Data");

                zipfileUrl=arrayobj.getString("file_path");
                zipfileUrlName=arrayobj.getString("file_name");
            }
            catch (Exception e) {
                // Any network or JSON error is only logged. onPostExecute then finds no status
                // and shows the failure toast.
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            // equalsIgnoreCase with a null argument returns false, so a cleared status leads to
            // the failure toast.
            if("Success".equalsIgnoreCase(downloadfilestatusformserver))
            {
            Utilities.DownloadData(context, Uri.parse(zipfileUrl), "c2b.zip");

            }
            else
            {
                Toast.makeText(context,"something wrong please try later...", Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Posts a file name to Unlink_homework_file. On "Success" it calls startDownload, which
     * downloads the file_path from this same reply.
     */
    class sendthestatusofdownloadfiletoserver extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first, as in the other request task, so that only this reply's status is
            // tested.
            downloadfilestatusformserver = null;
            try {

                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Unlink_homework_file";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("file_name", params[0]));
                String jsonStr = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                JSONObject jsonObject = new JSONObject(jsonStr);
                downloadfilestatusformserver= jsonObject.getString("Status");
                JSONObject arrayobj= jsonObject.getJSONObject("Data");

                // Overwrites zipfileUrl, the URL that startDownload then reads.
                zipfileUrl=arrayobj.getString("file_path");
                zipfileUrlName=arrayobj.getString("file_name");


            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if("Success".equalsIgnoreCase(downloadfilestatusformserver))
            {
                startDownload();
            }
            else
            {
                Toast.makeText(context,"something wrong please try later...", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Streams a URL into /Schoolbell/c2b.zip while updating a progress bar, then unpacks the zip
     * into the same folder.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog must exist before onProgressUpdate runs, since it writes to
            // mProgressDialog.
            onCreateDialogdownloadshow(DIALOG_DOWNLOAD_PROGRESS).show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Percent = total*100/length, computed in long so total*100 doesn't overflow int
                // on large files; for example, 512 of 2048 bytes gives 25.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // The bytes come from a second stream opened by openStream; the first connection
                // supplies only the length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Schoolbell/c2b.zip");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }
            catch (Exception e) {}
            return null;

        }
        /**
         * Runs on the UI thread, turning the percent text back into an int for the bar; the "99"
         * check only logs.
         */
        protected void onProgressUpdate(String... progress) {
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            if(progress[0].equalsIgnoreCase("99"))
            {
                Log.d("ANDRO_ASYNC",progress[0]);
            }

        }
        @Override
        protected void onPostExecute(String unused) {
            // The zip is unpacked on the UI thread once the bar is dismissed.
            mProgressDialog.dismiss();
            unpackZip(Environment.getExternalStorageDirectory() + "/Schoolbell/", "c2b.zip");
        }

        /**
         * Extracts each entry of path+zipname under path, skipping entries whose resolved location
         * falls outside it. After a full run it deletes the zip and reports zipfileUrlName to the
         * server. An IOException returns false before the delete, leaving the zip in place.
         */
        private boolean unpackZip(String path, String zipname)
        {
            InputStream is;
            ZipInputStream zis;
            try
            {

                String filename;
                // The canonical form resolves ".." and symbolic links, so it can be compared with
                // each target's canonical path.
                File baseDir = new File(path).getCanonicalFile();
                is = new FileInputStream(path + zipname);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;

                while ((ze = zis.getNextEntry()) != null)
                {
                    filename = ze.getName();
                    File target = new File(path + filename);
                    // An entry named like "../other/x" resolves outside the base folder and is
                    // skipped; closeEntry moves the stream past it.
                    if (!isInsideFolder(baseDir, target)) {
                        zis.closeEntry();
                        continue;
                    }

                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    if (ze.isDirectory()) {
                        // Directory entries only create folders, and no bytes are copied for them.
                        target.mkdirs();
                        continue;
                    }

                    // FileOutputStream replaces any existing file of the same name.
                    FileOutputStream fout = new FileOutputStream(target);

                    while ((count = zis.read(buffer)) != -1)
                    {
                        fout.write(buffer, 0, count);
                    }

                    fout.close();
                    zis.closeEntry();
                }

                zis.close();

            }
            catch(IOException e)
            {
                e.printStackTrace();
                return false;
            }
            File file = new File(path + zipname);
            file.delete();
            // Sends the name of the zip just processed to the unlink endpoint.
            sendthestatusofdownloadfiletoserver sendStatusTask=new sendthestatusofdownloadfiletoserver();
            sendStatusTask.execute(zipfileUrlName);
            return true;
        }

        /**
         * The trailing separator makes the prefix test match whole folder names: with base
         * "/sd/Schoolbell", the target "/sd/Schoolbell2/x" fails because it doesn't start with
         * "/sd/Schoolbell/".
         */
        private boolean isInsideFolder(File baseDir, File target) throws IOException
        {
            String basePath = baseDir.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        }
    }


    /**
     * Creates, shows and stores the horizontal progress dialog for id 0 and returns null for any
     * other id. ProgressDialog's default maximum is 100, so the percent values map directly onto
     * the bar.
     */
    protected Dialog onCreateDialogdownloadshow(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }



    /**
     * Supplies the picker rows: one per entry of categoryContent, each with the file name, the
     * imagename icon and a tick box. getItem and getItemId return fixed values.
     */
    class ImageAdapter extends BaseAdapter {
        public ImageAdapter(Context c) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(c);
            mContext = c;
        }

        /**
         * The number of items equals the number of collected file names.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            return categoryContent.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *      android.view.ViewGroup)
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // When convertView is not null, we can reuse it directly, there is
            // no need
            // to reinflate it. We only inflate a new View when the convertView
            // supplied
            // by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.categorycontent, null);
                // Creates a ViewHolder and store references to the children
                // views
                // we want to bind data to.
                holdernew = new ViewHolder();
                holdernew.title = (TextView) convertView
                        .findViewById(R.id.categoryText);

                holdernew.icon = (ImageView) convertView
                        .findViewById(R.id.categoryimage);

                holdernew.downladselectedifle=(CheckBox)convertView.findViewById(R.id.selectedfileid);
                // Bind the data efficiently with the holder.
                convertView.setTag(holdernew);
            } else {
                // Get the ViewHolder back to get fast access to the TextView
                // and the ImageView.
                holdernew = (ViewHolder) convertView.getTag();
            }
            // The icon is the drawable chosen by the last icon click.
            holdernew.icon.setAdjustViewBounds(true);
            holdernew.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holdernew.title.setText(categoryContent.get(position));

            holdernew.icon.setImageResource(imagename);
            // A tick adds the row's file ID from getfileid at the same position, and an untick
            // removes its first occurrence, so the two shared lists must line up.
            holdernew.downladselectedifle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    holdernew.downladselectedifle.setSelected(cb.isChecked());
                    if (cb.isChecked()) {
                        selectedfiledownloadfromgridview.add(getfileid.get(position));
                    }
                    //If the CheckBox is not checked
                    else{
                        selectedfiledownloadfromgridview.remove(getfileid.get(position));
                    }
                }
            });

            return convertView;
        }

        /**
         * Cached child views of one picker row.
         */
        class ViewHolder {
            TextView title;
            ImageView icon;
            CheckBox downladselectedifle;
        }

        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Holds the holder of the picker row bound most recently.
         */
        ViewHolder holdernew;
    }
    /**
     * Shows a small title-less dialog for one file and also replaces the adapter's context with
     * the argument. btnConnect passes the URL to Utilities.DownloadData under its last path
     * segment; btnOk just closes. Both buttons empty the shared file lists.
     */
    public Dialog closeapplication(Context context, int screenWidth, int screenHeight, final String filename, final String urlname) {

        this.context = context;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.row_activity_dialogbox);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Log.d("finalydownloadfile>>>",Urlname+ " " + Adapter_Homework_matrial.this.filename);
                // Keeps the text after the last '/': a URL ending in "/files/a.pdf" gives "a.pdf".
                // With no '/', lastIndexOf returns -1, so the whole string is kept.
                String fileName = urlname.substring(urlname.lastIndexOf('/') + 1);
                Utilities.DownloadData(Adapter_Homework_matrial.this.context, Uri.parse(urlname), fileName);
                dialog.dismiss();
                // Emptied so that the next single-file click reads its own name at index 0.
                categoryContent.clear();
                getfileid.clear();


            }
        });



        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                categoryContent.clear();
                getfileid.clear();
            }
        });

        // The window is centred, and its size is set after show(). Width = screenWidth/9.7*8 and
        // height = screenHeight/3.6, so a 1080x1920 screen gives about 890 by 533 pixels.
        final WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        dialog.show();
        dialog.getWindow().setLayout((int) ((screenWidth / 9.7) * 8.0), (int) (screenHeight / 3.6));
        return dialog;
    }

    /**
     * Downloads from zipfileUrl, as set by the last server reply.
     */
    private void startDownload() {
        String url = zipfileUrl;
        new DownloadFileAsync().execute(url);

    }

    /**
     * Downloads the URL chosen by the last single-file click into /Schoolbell under the filename
     * field.
     */
    private void startDownloadsinglefile() {
        String url = Urlname;
        new DownloadFileAsyncsinglefile().execute(url);

    }

    /**
     * Uses the same stream-and-progress loop as the zip task, but writes /Schoolbell/filename and
     * finishes with a toast and a notification rather than unpacking.
     */
    class DownloadFileAsyncsinglefile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onCreateDialogdownloadshow(DIALOG_DOWNLOAD_PROGRESS).show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Schoolbell/" + filename);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }
            catch (Exception e) {}
            return null;

        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            Toast.makeText(context,"Homework is Download Successfully.... ", Toast.LENGTH_LONG).show();


            // Rebuilds the path the file was written to and passes it to
            // Utilities.sendNotification.
            File f = new File(Environment.getExternalStorageDirectory() + "/Schoolbell/" + filename);
            Log.e("TAG", "File ===== " + f.getAbsolutePath());
            Utilities.sendNotification(context,f);

        }
    }

    /**
     * Null until setOnHomeworkClickListener is called; the button handler checks for null.
     */
    private OnHomeworkClickListener onHomeworkClickListener;

    public void setOnHomeworkClickListener(OnHomeworkClickListener onHomeworkClickListener) {
        this.onHomeworkClickListener = onHomeworkClickListener;
    }

    /**
     * pos is the row's position in the filtered list, not in the unfiltered copy.
     */
    public interface OnHomeworkClickListener {
        void onClickShowHomework(int pos);
    }
}
