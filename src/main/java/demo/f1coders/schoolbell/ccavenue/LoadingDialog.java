/*
 * Shows one blocking, non-cancelable progress dialog at a time through a shared static field, and
 * cancelLoading cancels whichever dialog showLoadingDialog created last.
 */
package demo.f1coders.schoolbell.ccavenue;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String message) {

        // A dialog already on screen is kept and the new message is ignored, so repeated calls
        // don't stack dialogs.
        if (!(progressDialog != null && progressDialog.isShowing())) {

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    //To ‘Cancel’ a dialog we can call its ‘cancel()’ method.
    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }
}
