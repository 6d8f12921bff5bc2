/*
 * Hands messages and tokens straight to the app's FirebaseMessagingSanjaya service, built through
 * Robolectric, as Firebase would. The tests check the system notification the service posts, the
 * activity its tap opens, the broadcast it sends, the notification channel, and the token passed
 * on at login. posted reads a notification back from the shadow NotificationManager by id, and
 * opens unwraps the intent saved in a PendingIntent.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.Spalish_Activity;
import demo.f1coders.schoolbell.Activity.login;

/** Firebase's delivery to the declared messaging service, as the host hands it a message or a new token. */
public class PushMessageTest extends AppHarness {


    @Test
    public void dataMessageIsNotifiedAndTheMainScreenRefreshesItsBadge() {
        Nevagation_Activity main = signIn(AARAV);
        TextView badge = main.findViewById(R.id.badge_notification_1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        AtomicBoolean counted = new AtomicBoolean(); // the screen's own count requests are done
        // The serial executor runs tasks in the order they were queued. Once this task has flagged
        // done, the screen's earlier count requests have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> counted.set(true));
        waitFor(counted::get);
        // Idling delivers their results to the badge before button1 clears it, so the push starts
        // from an empty badge.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.button1).performClick();
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // The data message posts a notification whose tap opens the splash screen. The main screen
        // then shows the badge again with the server's count of 2.
        service().onMessageReceived(message("Sports day moves to Friday"));
        Notification shown = posted(0);
        assertEquals("SchoolBellQ*", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sports day moves to Friday", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Spalish_Activity.class.getName(), opens(shown.contentIntent));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void signedOutTheTapOpensLoginAndLoginSendsTheNewToken() {
        FirebaseMessagingSanjaya service = service();
        service.onMessageReceived(message("Fees are due"));
        // With nobody signed in, the tap leads to the login screen instead.
        assertEquals(login.class.getName(), opens(posted(6).contentIntent));

        // A token received before sign-in shows up in the LoginResult1 log at login, after PARENT
        // and before a trailing space.
        service.onNewToken("fcm-token-7");
        signIn(AARAV);
        assertTrue(ShadowLog.getLogsForTag("LoginResult1").stream().anyMatch(l -> l.msg.startsWith(PARENT + " fcm-token-7 ")));
    }

    static FirebaseMessagingSanjaya service() {
        return Robolectric.buildService(FirebaseMessagingSanjaya.class).create().get();
    }

    static RemoteMessage message(String text) {
        // The text is sent in the data payload under the key message, not as a notification
        // payload.
        return new RemoteMessage.Builder("school@fcm.googleapis.com").addData("message", text).build();
    }

    Notification posted(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static String opens(PendingIntent tap) {
        return shadowOf(tap).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aDataMessageWithoutAMessageEntryIsStillBroadcast() {
        // The message carries only a title entry, yet the service still sends the
        // com.example.Broadcast intent.
        service().onMessageReceived(new RemoteMessage.Builder("school@fcm.googleapis.com").addData("title", "Fees").build());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.example.Broadcast".equals(i.getAction())));
    }

    @Test
    public void theNotificationsChannelExists() {
        service().onMessageReceived(message("Fees are due"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id on the posted notification must be registered with the
        // NotificationManager.
        assertNotNull(manager.getNotificationChannel(posted(6).getChannelId()));
    }
}
