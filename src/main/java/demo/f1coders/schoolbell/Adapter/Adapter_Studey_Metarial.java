/*
 * Shows study-material rows in a list and lets the user download the files attached to each row.
 * Each row shows its subject, chapter, topic, publish date and download status, plus up to four
 * icons for files, images, audio and video, and each icon appears only when its comma-separated
 * URL string is non-empty. Tapping an icon splits the URL and ID strings into the shared lists
 * categoryContent and getfileid. A single entry opens a confirm dialog that passes the URL to
 * Utilities.DownloadData, while several entries open a checklist dialog. Confirming that checklist
 * posts the ticked IDs to Download_study_material, and the reply's file_path is fetched as
 * c2b.zip. The fields filename, Urlname, imagename, dialog and layout are shared by all rows and
 * are overwritten by each click or bind.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.Model.Model_Studey_mutrial_file;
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
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Adapter whose displayed list is arrModelans, the same list object handed to ArrayAdapter, so
 * filter() changes the rows by editing that list in place.
 */
public class Adapter_Studey_Metarial extends ArrayAdapter<Model_Studey_metrial> {

    /**
     * Holder of the row most recently bound by getView; it is replaced on each call.
     */
    ViewHolder holder = null;

    LayoutInflater inflater;
    Context context;

    /**
     * Unfiltered copy taken once in the constructor. filter() rebuilds the visible list from it,
     * and checkBoxState is indexed by positions in it.
     */
    private ArrayList<Model_Studey_metrial> arraylist;

    boolean[] checkBoxState;

    /**
     * The list passed to the constructor, shared with the superclass; clearing or refilling it
     * changes what the ListView shows after notifyDataSetChanged.
     */
    ArrayList<Model_Studey_metrial> arrModelans = new ArrayList<Model_Studey_metrial>();
    ArrayList<Model_Studey_mutrial_file> arrModelansfile = new ArrayList<Model_Studey_mutrial_file>();

    /**
     * Parallel to getfileid: index i holds the display name (last URL segment) of the same entry
     * whose ID is getfileid.get(i). Icon clicks fill both lists, and the dialogs' buttons empty
     * them.
     */
    ArrayList<String> categoryContent = new ArrayList<String>();
    ArrayList<String> getfileid = new ArrayList<String>();
    Dialog dialog;
    String filename;
    /**
     * Drawable resource ID that ImageAdapter draws beside every entry of the checklist dialog; it
     * is set by whichever icon was tapped last.
     */
    int imagename;

    /**
     * Checklist dialog view that onCreateDialog wires up; getView inflates a new one on each call,
     * and the dialog buttons inflate a fresh one after dismissing.
     */
    View layout;
    ListView gridview;
    /**
     * Only dialog ID that onCreateDialog builds; any other ID gives null.
     */
    public final int CATEGORY_ID = 0;
    private ProgressDialog mProgressDialog;
    /**
     * "Status" string from the latest service reply. It is written on the background thread and
     * read in onPostExecute.
     */
    String downloadfilestatusformserver;

    String Urlname;
    /**
     * file_path and file_name taken from the latest service reply; startDownload and the unlink
     * request read them.
     */
    String zipfileUrl,zipfileUrlName;

    public int screenWidth;
    public int screenHeight;
    /**
     * Set when an icon with several entries is tapped: 1 for files, 2 for images, 3 for audio and
     * also 3 for video.
     */
    public static int multiplefilecomefromposition = 0;

    /**
     * Static, so it is shared by every instance of this adapter; row checkboxes add or remove
     * their study material ID, and remove drops only the first equal string.
     */
    public static ArrayList<String> listofselecteidfordownload = new ArrayList<String>();

    /**
     * Static list of the IDs ticked in the checklist dialog; OK sends them and clears it, and
     * close clears it without sending.
     */
    public static ArrayList<String> selectedfiledownloadfromgridview = new ArrayList<String>();
    /**
     * Read from preferences on every getView; it is "" when the key is absent, and it is sent as
     * student_details_id.
     */
    String Studentdetailid;

    PreferenceUtils pref;

    /**
     * objects1 is stored but is not read by the rest of the class.
     */
    public Adapter_Studey_Metarial(Context context, int resource, ArrayList<Model_Studey_metrial> objects,ArrayList<Model_Studey_mutrial_file> objects1) {
        super(context, resource, objects);

        this.context = context;
        this.arrModelans = objects;
        this.arrModelansfile = objects1;
        pref = new PreferenceUtils(context);
        // One flag per item in the list as it was passed in, indexed by the item's place in the
        // unfiltered copy, so a tick stays with its item when filter() moves the rows.
        checkBoxState = new boolean[arrModelans.size()];

        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here. The width and height are used later to size the confirm dialog in
        // closeapplication.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        // get the current display height
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        this.arraylist = new ArrayList<Model_Studey_metrial>();
        this.arraylist.addAll(arrModelans);

        // Creates the Schoolbell folder when it is missing. mkdir makes only the last level and
        // its result is ignored here; the OK button checks again before downloading.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Schoolbell");

        if (!folder.exists()) {
            folder.mkdir();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reloaded on every bind, so a change to Studentdetailid in preferences is picked up when
        // the next row is drawn.
        SharedPreferences pref1 = this.context.getApplicationContext().
                getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        Studentdetailid = pref1.getString("Studentdetailid", "");

        // A recycled row already carries its holder as a tag, so views are looked up only when a
        // row is inflated for the first time.
        if (convertView == null) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_studey_metrial, null);
            holder = new ViewHolder();

            holder.Subjetnameid = (TextView) convertView.findViewById(R.id.Subjetnameid);
            holder.chapaternameid = (TextView) convertView.findViewById(R.id.chapaternameid);
            holder.statudid = (TextView) convertView.findViewById(R.id.statudid);
            holder.topicnameid = (TextView) convertView.findViewById(R.id.topicnameid);
            holder.topicnameidtext = (TextView) convertView.findViewById(R.id.topicidtext);
            holder.Downloadstatusid = (TextView) convertView.findViewById(R.id.Downloadstatusid);
            holder.icontfourid = (ImageView) convertView.findViewById(R.id.icontfourid);
            holder.iconthreeid = (ImageView) convertView.findViewById(R.id.iconthreeid);
            holder.icontwoid = (ImageView) convertView.findViewById(R.id.icontwoid);
            holder.icononeid = (ImageView) convertView.findViewById(R.id.icononeid);
            holder.datecheakid = (CheckBox) convertView.findViewById(R.id.datecheakid);
            holder.relativeLayout_HomeworkLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_HomeworkLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder = (ViewHolder) convertView.getTag();

        // Maps the visible position to the item's index in the unfiltered copy. For example, with
        // the full list [A, B, C] and a filter that keeps only [C], position 0 maps to index 2.
        // indexOf compares with equals and returns -1 when nothing matches, and reading index -1
        // of the flags array would throw.
        final int item = arraylist.indexOf(arrModelans.get(position));
        // setChecked does not fire OnClickListener, so restoring the stored tick here does not
        // change listofselecteidfordownload.
        holder.datecheakid.setChecked(checkBoxState[item]);

        holder.relativeLayout_HomeworkLayout.setVisibility(View.GONE);

        // Each bind replaces the previous listener, so a recycled checkbox acts on the row it now
        // shows; item and position are captured for this row.
        holder.datecheakid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    checkBoxState[item] = true;
                    listofselecteidfordownload.add(arrModelans.get(position).getStudeyMetrialId());
                } else {
                    checkBoxState[item] = false;
                    listofselecteidfordownload.remove(arrModelans.get(position).getStudeyMetrialId());
                }
            }
        });
        // The publish date is shown as the checkbox's own label.
        holder.datecheakid.setText(arrModelans.get(position).getPublishDate());
        holder.topicnameidtext.setText("Study Topic :");
        holder.Subjetnameid.setText(arrModelans.get(position).getSubject());
        holder.chapaternameid.setText(arrModelans.get(position).getChapter());
        holder.topicnameid.setText(arrModelans.get(position).getTitle());

        // INVISIBLE hides the icon but keeps its space in the row, unlike the GONE used for the
        // homework layout.
        if(!arrModelans.get(position).getFilenameURl().equalsIgnoreCase("")) {
            holder.icontfourid.setVisibility(View.VISIBLE);
        }else {
            holder.icontfourid.setVisibility(View.INVISIBLE);
        }

        if(!arrModelans.get(position).getImageURL().equalsIgnoreCase("")) {
            holder.iconthreeid.setVisibility(View.VISIBLE);
        }else {
            holder.iconthreeid.setVisibility(View.INVISIBLE);
        }

        if(!arrModelans.get(position).getAudioURL().equalsIgnoreCase("")) {
            holder.icontwoid.setVisibility(View.VISIBLE);
        }else {
            holder.icontwoid.setVisibility(View.INVISIBLE);
        }

        if(!arrModelans.get(position).getVedioURL().equalsIgnoreCase("")) {
            holder.icononeid.setVisibility(View.VISIBLE);
        }else {
            holder.icononeid.setVisibility(View.INVISIBLE);
        }

        holder.Downloadstatusid.setText(arrModelans.get(position).getDownload_status());
        // The colour is set twice; the later call wins, so the status text shows black.
        holder.statudid.setTextColor(Color.RED);
        holder.statudid.setText(arrModelans.get(position).getStudytopoc());
        holder.statudid.setTextColor(Color.BLACK);

        // For example, the URL string "a/x.pdf,a/y.pdf" with the ID string "7,9" adds x.pdf and
        // y.pdf to categoryContent and 7 and 9 to getfileid. The ID string needs at least as many
        // comma parts as the URL string, or aList1.get(i) throws IndexOutOfBoundsException.
        holder.icontfourid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strArray = arrModelans.get(position).getFilenameURl();
                String strArray1 = arrModelans.get(position).getFileID();
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray.split(",")));

                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1.split(",")));

                imagename = R.drawable.downloadfile;

                if(aList.size()>0) {

                    for (int i = 0; i < aList.size(); i++) {
                        String Splitarray = aList.get(i);
                        String Splitedid = aList1.get(i);

                        // Keeps the text after the last slash as the display name; a URL with no
                        // slash is kept whole.
                        String[] bits = Splitarray.split("/");
                        String lastOne = bits[bits.length - 1];

                        categoryContent.add(lastOne);
                        getfileid.add(Splitedid);
                    }

                    // With one entry the loop runs once and the confirm dialog opens for that URL;
                    // its buttons clear the shared lists afterwards.
                    if (aList.size() == 1) {

                        for (int i = 0; i < aList.size(); i++) {

                            Urlname = aList.get(i);
                            filename = categoryContent.get(i);
                            closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                            Log.d("filestringstate>>>", " -->"+aList.get(i) + " " + categoryContent.get(i));
                        }
                    } else {

                        // With several entries the checklist dialog opens. Any exception from
                        // building or showing it is logged and dropped, so the click then does
                        // nothing visible.
                        multiplefilecomefromposition = 1;

                        try {
                            onCreateDialog(CATEGORY_ID).show();
                        } catch (Exception e) {
                            Log.e("TAG", "ERROR ON CLICK");

                        }
                    }
                }
            }
        });

        // Same flow as the file icon, but over the image URLs and image IDs; the list shows the
        // audio drawable for these entries.
        holder.iconthreeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strArray = arrModelans.get(position).getImageURL();
                String strArray1 = arrModelans.get(position).getImagesID();
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray.split(",")));

                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1.split(",")));

                imagename = R.drawable.downloadaudio;

                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);

                    String[] bits = Splitarray.split("/");
                    String lastOne = bits[bits.length - 1];

                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }

                if (aList.size() == 1) {

                    for (int i = 0; i < aList.size(); i++) {

                        Urlname = aList.get(i);
                        filename = categoryContent.get(i);
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                    }
                } else {

                multiplefilecomefromposition = 2;

                    try {
                        onCreateDialog(CATEGORY_ID).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");

                    }
                }
            }
        });

        // Same flow over the audio URLs and IDs.
        holder.icontwoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strArray = arrModelans.get(position).getAudioURL();
                String strArray1 = arrModelans.get(position).getAudioID();
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray.split(",")));

                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1.split(",")));

                imagename = R.drawable.downloadaudio;

                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);

                    String[] bits = Splitarray.split("/");
                    String lastOne = bits[bits.length - 1];

                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }

                if (aList.size() == 1) {

                    for (int i = 0; i < aList.size(); i++) {

                        Log.d("filestringstate>>>", " -->"+aList.get(i)+" "+getfileid+" "+categoryContent.get(i));
                        Urlname =aList.get(i);
                        filename = categoryContent.get(i);
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                      }
                } else {

                multiplefilecomefromposition = 3;

                    try {
                        onCreateDialog(CATEGORY_ID).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");

                    }
                }
            }
        });

        // Same flow over the video URLs and IDs.
        holder.icononeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strArray = arrModelans.get(position).getVedioURL();
                String strArray1 = arrModelans.get(position).getVEdioID();
                ArrayList<String> aList = new ArrayList<String>(Arrays.asList(strArray.split(",")));

                ArrayList<String> aList1 = new ArrayList<String>(Arrays.asList(strArray1.split(",")));

                imagename = R.drawable.downloadaudio;

                for (int i = 0; i < aList.size(); i++) {
                    String Splitarray = aList.get(i);
                    String Splitedid = aList1.get(i);

                    String[] bits = Splitarray.split("/");
                    String lastOne = bits[bits.length - 1];

                    categoryContent.add(lastOne);
                    getfileid.add(Splitedid);
                }

                if (aList.size() == 1) {

                    for (int i = 0; i < aList.size(); i++) {

                        Log.d("filestringstate>>>", " -->"+aList.get(i)+" "+getfileid+" "+categoryContent.get(i));
                        Urlname =aList.get(i);
                        filename = categoryContent.get(i);
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                 }
                } else {

                multiplefilecomefromposition = 3;

                    try {
                        onCreateDialog(CATEGORY_ID).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");

                    }
                }
            }
        });

        // inflate attaches the new view to a non-null root and returns that root; with a null root
        // it returns the inflated view itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.categorydialog, (ViewGroup) convertView.findViewById(R.id.layout_root));

        return convertView;
    }

    // Filter Class
    public void filter(String charText) {
        // Matching is case-insensitive in the default locale. For example, "math" matches the
        // subject "Mathematics", and an empty string restores every item.
        charText = charText.toLowerCase(Locale.getDefault());
        // The backing list is emptied before it is refilled, so the row count changes to the
        // number of matches.
        arrModelans.clear();
        if (charText.length() == 0) {
            arrModelans.addAll(arraylist);
        } else {
            for (Model_Studey_metrial wp : arraylist) {
                // A null subject or chapter on any item throws NullPointerException here.
                if (wp.getSubject().toLowerCase(Locale.getDefault())
                        .contains(charText) || wp.getChapter().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    arrModelans.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Wires the current layout into an AlertDialog that cannot be cancelled, so only close or OK
     * dismiss it. Choosing entries happens through the checkboxes in each item; the list's
     * item-click listener does nothing.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case CATEGORY_ID:
                gridview = (ListView) layout.findViewById(R.id.gridview);
                gridview.setAdapter(new ImageAdapter(context));
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    }
                });

                Button close = (Button) layout.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Re-inflates with no parent because the dismissed dialog still holds the
                        // old view; the next dialog needs a view that is not attached elsewhere.
                        layout = inflater.inflate(R.layout.categorydialog, null);
                        // Emptying both lists lets the next icon click start from an empty list,
                        // so index i again pairs a name with its ID.
                        categoryContent.clear();
                        getfileid.clear();
                        selectedfiledownloadfromgridview.clear();

                    }
                });

                Button btnOk = (Button) layout.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With nothing ticked, a toast is shown and the dialog stays open.
                        if(selectedfiledownloadfromgridview.size()==0){
                            Toast.makeText(context,"please select at least one item..",Toast.LENGTH_LONG).show();
                        }else{
                            dialog.dismiss();
                            layout = inflater.inflate(R.layout.categorydialog, null);
                            categoryContent.clear();
                            getfileid.clear();
                            String SendidtoserverStr = selectedfiledownloadfromgridview.toString();
                            selectedfiledownloadfromgridview.clear();

                            // ArrayList.toString() wraps the items in brackets and joins them with
                            // ", ", so ["12","15"] becomes "[12, 15]"; cutting the first and last
                            // character sends "12, 15" as the study_material_id value.
                            String serversidesendid = SendidtoserverStr.substring(1, SendidtoserverStr.length() - 1);

                            // The download starts only when the folder already exists or mkdir
                            // succeeds; otherwise the selection is dropped without any message.
                            File folder = new File(Environment.getExternalStorageDirectory() + "/Schoolbell");

                            boolean success = true;
                            if (!folder.exists()) {
                                success = folder.mkdir();
                            }
                            if (success) {
                                downloadthefilefromtheserverwebservices downloadTask = new downloadthefilefromtheserverwebservices();
                                // The first value goes out as student_details_id and the second as
                                // study_material_id.
                                downloadTask.execute(Studentdetailid, serversidesendid);
                            }
                        }
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layout);
                dialog = builder.create();
                dialog.setCancelable(false);
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Supplies the checklist dialog's rows straight from categoryContent and getfileid; getItem
     * and getItemId carry no data.
     */
    class ImageAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        ViewHolder holdernew;

        public ImageAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
            mContext = c;
        }

        @Override
        public int getCount() {
            // The count comes from the shared list, so it reflects whatever the latest icon click
            // added.
            return categoryContent.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.categorycontent, null);
                holdernew = new ViewHolder();
                holdernew.title = (TextView) convertView.findViewById(R.id.categoryText);
                holdernew.icon = (ImageView) convertView.findViewById(R.id.categoryimage);

                holdernew.downladselectedifle = (CheckBox) convertView.findViewById(R.id.selectedfileid);

                convertView.setTag(holdernew);
            } else {
                holdernew = (ViewHolder) convertView.getTag();
            }

            holdernew.icon.setAdjustViewBounds(true);
            holdernew.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each row shows the name at its index, and every row gets the same icon from
            // imagename.
            holdernew.title.setText(categoryContent.get(position));

            holdernew.icon.setImageResource(imagename);

            holdernew.downladselectedifle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    holdernew.downladselectedifle.setSelected(cb.isChecked());
                    // The ID at the same index in getfileid is added when ticked and removed when
                    // unticked; remove deletes only the first equal string.
                    if (cb.isChecked()) {

                        selectedfiledownloadfromgridview.add(getfileid.get(position));

                    } else {
                        selectedfiledownloadfromgridview.remove(getfileid.get(position));

                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView icon;
            CheckBox downladselectedifle;
        }
    }

    /**
     * Views of one study-material row, kept as the row's tag.
     */
    public static class ViewHolder {
        TextView Subjetnameid, Downloadstatusid,chapaternameid;
        TextView statudid, topicnameid, topicnameidtext;
        ImageView icontfourid, iconthreeid, icontwoid, icononeid;
        CheckBox datecheakid;
        RelativeLayout relativeLayout_HomeworkLayout;
    }

    /**
     * Creates and shows a horizontal progress dialog and stores it in mProgressDialog, where
     * onProgressUpdate writes the percentage. Callers call show() again on the returned dialog.
     * Any ID other than 0 returns null.
     */
    protected Dialog onCreateDialogdownloadshow(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    /**
     * Builds a confirm dialog for a single URL; the context and dialog fields are replaced with
     * this call's values. Its connect button downloads the URL and its OK button only closes. Both
     * buttons clear the shared lists.
     */
    public Dialog closeapplication(Context con, int width, int height, String filename, final String urlname) {
        context = con;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.row_activity_dialogbox);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The log reads the filename field through the outer instance, not the parameter
                // of the same name.
                Log.d("finalydownloadfile>>>", urlname+" "+Adapter_Studey_Metarial.this.filename);
                String fileName = urlname.substring(urlname.lastIndexOf('/') + 1);
                Utilities.DownloadData(context, Uri.parse(urlname),fileName);
                dialog.dismiss();
                categoryContent.clear();
                getfileid.clear();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                categoryContent.clear();
                getfileid.clear();
            }
        });
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();

        final Window window = dialog.getWindow();

        // Sets the window to about 82% of the width and 28% of the height. For example, 1080x1920
        // gives 1080/9.7*8 = 890 and 1920/3.6 = 533 after truncation.
        window.setLayout((int) (width / 9.7 * 8), (int) (height / 3.6));
        return dialog;
    }

    /**
     * Uses zipfileUrl as set by the latest service reply, so it must run after a reply has filled
     * it.
     */
    private void startDownload() {
        String url = zipfileUrl;
        new DownloadFileAsync().execute(url);
    }

    private void startDownloadsinglefile() {
        String url = Urlname;
        new DownloadFileAsyncsinglefile().execute(url);
    }

    /**
     * Downloads Urlname into Schoolbell under the current filename field, updating the progress
     * dialog as it goes.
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

                // The connection is opened once to read the content length, and the URL is opened
                // a second time to read the data.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() +
                        "/Schoolbell/" + filename);

                byte data[] = new byte[1024];

                long total = 0;

                // The total is a long so that total*100 does not overflow for large files. For
                // example, with a length of 2048, the first 1024-byte read reports 50. When the
                // length is unknown, getContentLength returns -1 and the percentages come out
                // negative; a length of 0 throws ArithmeticException, which the catch below
                // swallows.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * doInBackground returns null whether it succeeded or failed, so this success toast and
         * the navigation run in both cases.
         */
        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            Toast.makeText(context,"Study Material Download Successfully.... ", Toast.LENGTH_LONG).show();
            Intent mainIntent = new Intent(context,Nevagation_Activity.class);
            context.startActivity(mainIntent);
        }
    }

    /**
     * Downloads a URL to the fixed path Schoolbell/c2b.zip and unpacks it when the task finishes.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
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

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Schoolbell/c2b.zip");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            String contentPath = Environment.getExternalStorageDirectory() + "/Schoolbell/";
            String zipPath = "c2b.zip";
            // unpackZip opens the same c2b.zip name that doInBackground wrote.
            unpackZip(contentPath, zipPath);
        }

        /**
         * Extracts every entry under path and returns false on any IOException; in that case the
         * zip is not deleted and no unlink request is sent.
         */
        private boolean unpackZip(String path, String zipname) {
            InputStream is;
            ZipInputStream zis;
            try {
                String filename;
                is = new FileInputStream(path + zipname);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;
                // The separator is added because the canonical path drops the trailing slash;
                // without it, a sibling folder such as "Schoolbell2" would also pass the prefix
                // check.
                String targetDir = new File(path).getCanonicalPath() + File.separator;

                while ((ze = zis.getNextEntry()) != null) {
                    filename = ze.getName();

                    // Skip entries that would be written outside the target folder
                    if (!new File(path + filename).getCanonicalPath().startsWith(targetDir)) {
                        continue;
                    }

                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    if (ze.isDirectory()) {
                        File fmd = new File(path + filename);
                        fmd.mkdirs();
                        continue;
                    }

                    // A file entry whose parent folder was not created by an earlier directory
                    // entry makes this constructor throw, which ends the whole unpack with false.
                    FileOutputStream fout = new FileOutputStream(path + filename);

                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }

                    fout.close();
                    zis.closeEntry();
                }

                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // The archive is deleted only after every entry has been extracted.
            File file = new File(path + zipname);
            file.delete();

            // Reports zipfileUrlName to the server. A "Success" reply starts another zip download,
            // whose unpack reports again, so the chain continues until a reply is not Success.
            sendthestatusofdownloadfiletoserver sendStatusTask = new sendthestatusofdownloadfiletoserver();
            sendStatusTask.execute(zipfileUrlName);
            return true;
        }
    }

    /**
     * Posts a "Download Complete" notification with the path as its text.
     */
    private void addNotification(String path) {

        // nextInt(999) gives 0 to 998, so the ID is 1 to 999; a repeated ID replaces the earlier
        // notification.
        int randomnumber = new Random().nextInt(999) + 1;

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Download Complete")
                        .setContentText(path);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(randomnumber, builder.build());
    }

    /**
     * Posts file_name to Unlink_study_material_file and takes a new file_path and file_name from
     * the reply.
     */
    class sendthestatusofdownloadfiletoserver extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            downloadfilestatusformserver = null;
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Unlink_study_material_file";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("file_name", params[0]));

                String jsonStr = sh.makeServiceCallString(url,
                        2, nameValuePairs);

                // The reply must hold a "Status" string and a "Data" object with "file_path" and
                // "file_name"; a missing key throws, and the fields after it keep their earlier values.
                JSONObject Mainobj = new JSONObject(jsonStr);

                downloadfilestatusformserver = Mainobj.getString("Status");

                JSONObject obj = Mainobj.getJSONObject("Data");

                zipfileUrl = obj.getString("file_path");
                zipfileUrlName = obj.getString("file_name");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The literal comes first, so a null status (after a failed call) takes the toast
            // branch instead of throwing.
            if ("Success".equalsIgnoreCase(downloadfilestatusformserver)) {

                startDownload();
            } else {

                Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the student ID and the selected material IDs to Download_study_material. The reply's
     * file_path is handed to the download helper.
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
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Download_study_material";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("study_material_id", params[1]));
                Log.d("matrinal size>>>",nameValuePairs+"    "+Studentdetailid);

                String jsonStr = sh.makeServiceCallString(url,
                        2, nameValuePairs);
                // The raw reply is logged before parsing, so a reply that is not JSON can still be
                // seen in the log.
                Log.e("TAG", "RESPONSE ==== " + jsonStr);

                JSONObject Mainobj = new JSONObject(jsonStr);

                downloadfilestatusformserver = Mainobj.getString("Status");

                JSONObject obj = Mainobj.getJSONObject("Data");

                zipfileUrl = obj.getString("file_path");
                zipfileUrlName = obj.getString("file_name");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if ("Success".equalsIgnoreCase(downloadfilestatusformserver)) {


                String fileName = zipfileUrl.substring(zipfileUrl.lastIndexOf('/') + 1);
                // The URL is saved under the fixed name c2b.zip, the same name that
                // DownloadFileAsync writes and unpackZip opens.
                Utilities.DownloadData(context, Uri.parse(zipfileUrl),"c2b.zip");
            } else {

                Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
