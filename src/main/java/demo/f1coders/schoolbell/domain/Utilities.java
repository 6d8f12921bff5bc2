package demo.f1coders.schoolbell.domain;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: one progress dialog at a time, toasts, the time stamps
 * kept with the ID card, and downloads into the "Schoolbell" folder of external storage.
 */
public class Utilities {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DOWNLOAD_FOLDER = "Schoolbell";

    private static ProgressDialog progressDialog;

    public static void showProgress(String message, Context context) {
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Safe to call when nothing is showing. */
    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /** The device's local time as text; getDifference reads this form back. */
    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * Whole hours from a time given by getCurrentTime until now. A time that cannot be read
     * counts as too old to trust.
     */
    public static long getDifference(String time) {
        try {
            Date then = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).parse(time);
            return (System.currentTimeMillis() - then.getTime()) / (60 * 60 * 1000L);
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    public static void displayToastMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the file to the system download manager, which saves it as Schoolbell/fileName in the
     * public Download folder (the only places it writes to) and notifies when it is done.
     */
    public static void DownloadData(Context context, Uri uri, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FOLDER + "/" + fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Announces a file the app downloaded itself. The download manager lists it and shows a
     * "download complete" notification that opens the file when tapped.
     */
    public static void sendNotification(Context context, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH));
        if (type == null) {
            type = "application/octet-stream";
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.addCompletedDownload(name, "Download Complete", true, type,
                file.getAbsolutePath(), file.length(), true);
    }
}
