/*
 * Handles incoming Firebase data messages by posting a notification and sending a local broadcast
 * with the same text. onMessageReceived extracts the "message" entry, calls sendNotification, then
 * broadcasts on "com.example.Broadcast". sendNotification looks up the saved student name in
 * Config.PREF to decide whether tapping opens login or Spalish_Activity. Unlike
 * FirebaseMessagingSanjaya, it has no token handling and no expanded text style.
 */
package demo.f1coders.schoolbell;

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

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    String StudentNameShared, url;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // A missing key yields null, which is passed on unchanged as the notification text.
            String message = remoteMessage.getData().get("message");
            sendNotification(message);
            // The broadcast carries the message ("" when the payload has none) under "some_msg",
            // the key MyReceiver reads.
            Intent intent_Broadcast = new Intent("com.example.Broadcast").putExtra("some_msg", message == null ? "" : message);
            sendBroadcast(intent_Broadcast);
        }
    }

    private void sendNotification(String messageBody) {

        SharedPreferences Preference = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        // The empty-string default makes a never-saved name count as empty, which picks the login
        // branch below.
        StudentNameShared = Preference.getString("studentname", "");
        System.out.println("Student Name : " + StudentNameShared);
        // On O and later the channel must exist before a notification carrying its id is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("CHANNEL 2", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        if (StudentNameShared.equals("")) {

            // This is an intent to send when we tap on the notification
            Intent intent = new Intent(this, login.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Both branches use request code 0 with different target activities, so their
            // PendingIntents stay distinct.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"CHANNEL 2")
                    .setSmallIcon(R.drawable.schoolbellq_notification_tiny)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.schoolbellq_notification_large))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("SchoolBellQ*")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(soundUri).setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Both branches notify with id 0, so any new message replaces whichever notification
            // from this service is currently shown.
            notificationManager.notify(0, notificationBuilder.build());
        } else {
            // This is an intent to send when we tap on the notification
            Intent intent = new Intent(this, Spalish_Activity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.schoolbellq_notification_tiny)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.schoolbellq_notification_large))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("SchoolBellQ*")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(soundUri).setContentIntent(contentIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
