/*
 * Builds three title-less, non-cancelable dialogs centred on screen: one for a missing connection,
 * one for a connection that returns no data, and one asking to close the app. Each method stores
 * the given activity and the new dialog in fields that the button listeners read at click time, so
 * they act on whatever the latest call stored. Size is applied after show(), as a fixed share of
 * the passed screen width and height.
 */
package demo.f1coders.schoolbell.domain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import demo.f1coders.schoolbell.R;

/**
 * Shows the no-connection, no-data and close-application dialogs,
 * sized relative to the given screen width and height.
 */
public class NoDataDialog extends Activity {


    Activity context;
    Dialog dialog;

    public NoDataDialog(Activity context) {
        this.context = context;
    }

    public Dialog noConnectionDialog(final Activity con, int width, int height) {
        context = con;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_connection);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        final Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system Settings screen through startActivityForResult with request
                // code 0 on the stored activity; the dialog stays up meanwhile.
                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                context.startActivityForResult(settingsIntent, 0);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // OK closes the dialog and also finishes the stored activity.
                context.finish();
            }
        });

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();

        // setLayout after show() sizes the window: the width is 8/9.7 of the screen width and the
        // height 1/3.6 of the screen height. For 1080 x 1920 that gives (int)(111.34 * 8) = 890
        // and (int)533.33 = 533.
        dialog.getWindow().setLayout((int) ((width / 9.7) * 8), (int) ((height / 3.6)));
        return dialog;
    }

    public Dialog internetisconnectednotworking(final Activity con, int width, int height) {
        context = con;
        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_data);
        final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishes the activity passed to this call directly rather than the stored field.
                con.finish();
            }
        });

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();

        dialog.getWindow().setLayout((int) ((width / 9.7) * 8), (int) ((height / 3.6)));
        return dialog;
    }

    public Dialog closeapplication(Activity con, int width, int height) {
        context = con;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_close_application);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        final Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second button only dismisses, leaving the app running.
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // System.exit(0) ends the whole process rather than finishing the activity.
                System.exit(0);
            }
        });

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();

        dialog.getWindow().setLayout((int) ((width / 9.7) * 8), (int) ((height / 3.6)));
        return dialog;
    }

}
