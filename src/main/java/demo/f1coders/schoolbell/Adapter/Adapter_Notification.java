/*
 * Lists notifications with their message and date, and turns taps into dialogs. Tapping the
 * message opens a dialog whose text links URLs, phone numbers and emails, and tapping the audio
 * icon opens a play prompt for the row's file. The click listeners hand data to the dialogs
 * through the url and dialogMessage fields rather than parameters, and each dialog method replaces
 * the shared dialog field. When the play prompt starts playback, it closes and opens a second
 * dialog whose cancel button stops the static MediaPlayer. Both tap handlers share the flag field,
 * which blocks further taps for 1500 ms after one is accepted.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import demo.f1coders.schoolbell.Model.Model_Notification_list;
import demo.f1coders.schoolbell.R;

import java.io.IOException;
import java.util.ArrayList;

public class Adapter_Notification extends ArrayAdapter<Model_Notification_list> {
    Context context;
    ViewHolder holder;
    LayoutInflater inflater;
    Dialog dialog;
    String dialogMessage;
    /**
     * Tap gate: "0" accepts a tap and "1" ignores it. It is shared by both listeners on every row.
     */
    String flag = "0";
    /**
     * Audio address of the last accepted icon tap, read later by the play button in SortingDialog.
     */
    String url;
    /**
     * Static, so one player is shared by all instances of this adapter; each play press assigns a
     * new player to it.
     */
    static MediaPlayer mPlayer = null;
    /**
     * Holds the position of the most recently drawn row, not of a tapped one; the play button logs
     * it.
     */
    int GloblePosition;


    ArrayList<Model_Notification_list> arrModelAreaDetails = new ArrayList<>();

    public Adapter_Notification(Context context, int textViewResourceId, ArrayList<Model_Notification_list> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row view is inflated only when there is none to recycle; a recycled view brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_notification, null);
            holder = new ViewHolder();
            holder.notification_text_id = (TextView) convertView.findViewById(R.id.notification_text_id);
            holder.Date_Id = (TextView) convertView.findViewById(R.id.Date_Id);
            holder.notification_icon_id = (ImageView) convertView.findViewById(R.id.notification_icon_id);
            holder.notification_audio_id = (ImageView) convertView.findViewById(R.id.notification_audio_id);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.notification_text_id.setText(arrModelAreaDetails.get(position).getMessage());
        holder.Date_Id.setText(arrModelAreaDetails.get(position).getDate());
        Log.d("postionAutopostion", arrModelAreaDetails.get(position).getFile());
        // The icon shows whenever the file text is anything other than "null" in any letter case.
        // INVISIBLE keeps its space in the row, so the layout does not shift between rows with and
        // without audio.
        if (!arrModelAreaDetails.get(position).getFile().equalsIgnoreCase("null")) {
            holder.notification_audio_id.setVisibility(View.VISIBLE);

        } else {
            holder.notification_audio_id.setVisibility(View.INVISIBLE);

        }

        // The row position travels in the view tag, so the listener reads it back from the view
        // that was tapped.
        holder.notification_audio_id.setTag(position);
        holder.notification_audio_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap within 1500 ms of an accepted one, on this icon or on any message,
                // finds flag at "1" and does nothing.
                if (flag.equals("0")) {
                    flag = "1";

                    Integer taggedPositio;
                    taggedPositio = (Integer) v.getTag();
                    Log.d("Position::-", Integer.toString(taggedPositio));
                    url = arrModelAreaDetails.get(taggedPositio).getFile();
                    // Spaces are encoded before the address reaches the player, so "voice
                    // note.mp3" becomes "voice%20note.mp3"; no other characters are changed.
                    url = url.replaceAll(" ", "%20");
                    SortingDialog(context, 600, 450);

                    // A Handler created here posts to the thread running this listener, so flag is
                    // reset on that thread after 1500 ms.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // allow taps again
                            flag = "0";
                        }
                    }, 1500);

                }
            }
        });

        holder.notification_text_id.setTag(position);
        holder.notification_text_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag.equals("0")) {
                    flag = "1";

                    Integer taggedPositio;

                    taggedPositio = (Integer) v.getTag();

                    // The message goes into a field because SortingDialognotification reads
                    // dialogMessage, not a parameter.
                    dialogMessage = arrModelAreaDetails.get(taggedPositio).getMessage().toString();
                    SortingDialognotification(context, 600, 450);

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // allow taps again
                            flag = "0";
                        }
                    }, 1500);

                }
            }
        });

        return convertView;
    }


    /**
     * Opens a play prompt that back presses and outside touches cannot dismiss, so only its two
     * buttons close it. The window is sized to 90% of the screen in each direction; for example, a
     * 1080 by 1920 pixel screen gives 972 by 1728.
     */
    public Dialog SortingDialog(Context con, int width, int height) {
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_play_audiofile);

        Button okID = (Button) dialog.findViewById(R.id.playid);
        Button cancelid = (Button) dialog.findViewById(R.id.cancleid);


        okID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Log.d("Postionaudio", "" + GloblePosition);
                Log.d("Nottification>>>>>", url);
                // Setup runs on the calling thread: prepare returns once the source at url is
                // ready. Only then does playback start, the prompt close and the playing dialog
                // open.
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // On any failure below the message is shown and the prompt stays open, with nothing
                // started.
                try {
                    mPlayer.setDataSource(url);

                } catch (IllegalArgumentException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    return;
                } catch (SecurityException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    return;
                } catch (IllegalStateException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    mPlayer.prepare();
                } catch (IllegalStateException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    return;
                } catch (IOException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                    return;
                }
                mPlayer.start();
                dialog.cancel();
                Starttheplay(context, 600, 450);


            }
        });


        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        int newWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int newHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

        // The window is shown before its gravity and layout are changed, and setLayout runs last,
        // so the 90% size is what remains.
        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.getWindow().setLayout(newWidth, newHeight);
        return dialog;
    }

    /**
     * Shown after playback starts. Its cancel button is the only place in this class that stops
     * the player, and it stops the player before closing the dialog.
     */
    public Dialog Starttheplay(Context con, int width, int height) {
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_start_audio_play);

        Button cancelid = (Button) dialog.findViewById(R.id.cancleid);

        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPlayer.stop();

                dialog.cancel();
            }
        });

        int newWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int newHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        dialog.getWindow().setLayout(newWidth, newHeight);
        return dialog;
    }

    /**
     * Shows the tapped message in a dialog that back presses and outside touches cannot dismiss.
     * Link taps are only logged, and the button closes the dialog. It is sized to 90% of the
     * screen like the other dialogs.
     */
    public Dialog SortingDialognotification(Context con, int width, int height) {
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_notification_dialog);

        AutoLinkTextView autoLinkTextView = (AutoLinkTextView) dialog.findViewById(R.id.textView1);


        autoLinkTextView.addAutoLinkMode(
                AutoLinkMode.MODE_URL,
                AutoLinkMode.MODE_PHONE,
                AutoLinkMode.MODE_EMAIL
        );

// URLs are shown in red
        autoLinkTextView.setUrlModeColor(ContextCompat.getColor(context, R.color.red));

// underline URL
        autoLinkTextView.enableUnderLine();

// setText
        autoLinkTextView.setText(dialogMessage);

        Button okID = (Button) dialog.findViewById(R.id.playid);

        autoLinkTextView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                Log.e("TAG", "JORDAN URL-autoLinkMode = " + autoLinkMode);
                Log.e("TAG", "JORDAN URL-matchedText = " + matchedText);
            }
        });

        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // show is called both before and after the gravity change, and the size is set only once
        // the window is showing.
        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        int newWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int newHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

        dialog.getWindow().setLayout(newWidth, newHeight);
        return dialog;


    }

    public static class ViewHolder {
        TextView notification_text_id;
        TextView Date_Id;
        ImageView notification_icon_id;
        ImageView notification_audio_id;

    }


}
