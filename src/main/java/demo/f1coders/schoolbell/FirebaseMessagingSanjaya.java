/*
 * Turns incoming Firebase data messages into a status-bar notification and a local broadcast, and
 * stores refreshed FCM tokens. onMessageReceived takes the "message" value from the data map,
 * passes it to sendNotification, then rebroadcasts it on the "com.example.Broadcast" action.
 * sendNotification reads the saved student name from Config.PREF and uses it to pick the tap
 * target: an empty name leads to login, any other name to Spalish_Activity.
 */
package demo.f1coders.schoolbell;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import demo.f1coders.schoolbell.Activity.Spalish_Activity;
import demo.f1coders.schoolbell.Activity.login;
import demo.f1coders.schoolbell.domain.Config;

public class FirebaseMessagingSanjaya extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * StudentNameShared holds the name last read by sendNotification and is overwritten on each
     * call.
     */
    String StudentNameShared, url;

    /** Keeps the device's FCM token where login reads it to send as device_id. */
    @Override
    public void onNewToken(String token) {
        getSharedPreferences(login.MY_REFRESHED_TOKEN, MODE_PRIVATE).edit().putString("FCMToken", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // get returns null when the payload has no "message" key. That null goes to
            // sendNotification as the text, and only the broadcast below replaces it with an empty
            // string.
            String message = remoteMessage.getData().get("message");
            sendNotification(message);
            // The same "message" value ("" when the payload has none) is rebroadcast under the
            // "some_msg" extra key, which MyReceiver reads.
            Intent intent_Broadcast = new Intent("com.example.Broadcast").putExtra("some_msg", message == null ? "" : message);
            sendBroadcast(intent_Broadcast);
        }
    }

    public void sendNotification(String messageBody) {

        SharedPreferences Preferences = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        StudentNameShared = Preferences.getString("studentname", "");
        // On Android O and later a notification is posted only to an existing channel, so "CHANNEL
        // 2" is registered before the build. Both branches below use that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("CHANNEL 2", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The empty-string default means a name that was never saved behaves like an empty one, so
        // the tap goes to login. A stored name sends the tap to Spalish_Activity.
        if (StudentNameShared.equals("")) {
            // This is an intent to send when we tap on the notification
            Intent intent = new Intent(this, login.class);

            // CLEAR_TOP with SINGLE_TOP brings forward an existing instance of the target activity
            // and finishes the activities above it, rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Both branches use request code 0, but their intents target different classes, so
            // they give separate PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing one in
            // place.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This notification is posted under id 6, while the other branch uses 0. A newer
            // login-branch notification therefore replaces the older one, but the two kinds can be
            // shown together. Public visibility shows the full text on the lock screen.
            Notification notification = new NotificationCompat.Builder(this, "CHANNEL 2")
                    .setSmallIcon(R.drawable.schoolbellq_notification_tiny)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.schoolbellq_notification_large))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("SchoolBellQ*")
                    .setContentText(messageBody)
                    .setAutoCancel(true)

                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setSummaryText(messageBody))
                    .setSound(soundUri).setContentIntent(contentIntent).build();
            (
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .notify(6, notification);
        } else {


            // This is an intent to send when we tap on the notification
            Intent intent = new Intent(this, Spalish_Activity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Notification notification = new NotificationCompat.Builder(this, "CHANNEL 2")
                    .setSmallIcon(R.drawable.schoolbellq_notification_tiny)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.schoolbellq_notification_large))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("SchoolBellQ*")
                    .setContentText(messageBody)
                    .setAutoCancel(true)

                    .setSound(notificationSound) //A Uri object to set the sound to play when the notification is fired.
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setSummaryText(messageBody))
                    .setContentIntent(contentIntent).build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Id 0 makes each new notification from this branch replace the previous one from it.
            notificationManager.notify(0, notification);
        }
    }
}
