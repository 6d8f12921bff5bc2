/*
 * Checks the notification list reached from the drawer of a signed-in student against the school
 * server the base URL points to. open taps the drawer item and waits for the list's adapter. text
 * builds a row view to read its message. unread asks the server directly for the badge count, so
 * the tests can tell whether opening the list marked entries read. The tests cover the order of
 * the rows, the link dialog, audio playback through Robolectric's ShadowMediaPlayer, a player
 * error, and the offline case, where the list still shows but the count does not change.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Model.Model_Notification_list;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

public class NotificationTest extends AppHarness {

    @Test
    public void drawerListsNotificationsNewestFirstMarksThemReadAndOpensTextAndAudio() throws Exception {
        Nevagation_Activity main = signIn(AARAV);
        // Two entries are unread before the list opens. After it has loaded the server reports
        // zero, so opening the list marked them read.
        assertEquals("2", unread());
        ListView list = open(main);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount());
        assertTrue(text(rows, 0).startsWith("School will remain closed"));
        assertTrue(text(rows, 1).startsWith("The revised term calendar"));
        assertTrue(text(rows, 2).startsWith("Voice message"));
        assertEquals("0", unread());

        // the text opens in a dialog with its link made tappable
        View linkRow = rows.getView(1, null, list);
        // A text-only row keeps its audio button INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, linkRow.findViewById(R.id.notification_audio_id).getVisibility());
        linkRow.findViewById(R.id.notification_text_id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spanned shown = (Spanned) ((TextView) d.findViewById(R.id.textView1)).getText();
        // Exactly one clickable span is expected. The text it covers must be the whole document
        // URL, which is the base URL with api/ replaced by files/document.pdf.
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        String link = shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString();
        assertEquals(new PreferenceUtils(app).getBaseUrl().replace("api/", "files/document.pdf"), link);
        // In the text dialog, the play button dismisses the dialog.
        d.findViewById(R.id.playid).performClick();
        assertFalse(d.isShowing());
        // Advancing the main looper 1500 ms runs any delayed tasks the text dialog queued before
        // the audio row is used.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        // the audio one plays its file from the server
        String audio = new PreferenceUtils(app).getBaseUrl().replace("api/", "files/voice_note.wav");
        assertEquals(audio, ((Model_Notification_list) rows.getItem(2)).getFile());
        // Robolectric's player accepts a data source only if media info is registered for it, here
        // with a duration of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The create listener keeps the shadow of the player the app creates. It is stored in a
        // one-element array because a lambda cannot assign a local variable.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        View audioRow = rows.getView(2, null, list);
        assertEquals(View.VISIBLE, audioRow.findViewById(R.id.notification_audio_id).getVisibility());
        audioRow.findViewById(R.id.notification_audio_id).performClick();
        // Play in the audio prompt starts the player on the file's URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.playid).performClick();
        assertEquals(DataSource.toDataSource(audio), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // By now the latest dialog is the one shown while playing, and its cancel button stops the
        // player.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancleid).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player[0].getState());
    }

    @Test
    public void offlineTheListStillLoadsButNothingIsMarkedRead() throws Exception {
        Nevagation_Activity main = signIn(AARAV);
        // With no active network the list still fills and a toast asks for internet. The server
        // count stays at 2, so nothing was marked read.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(3, open(main).getAdapter().getCount());
        assertEquals("Please connect to an internet", ShadowToast.getTextOfLatestToast());
        assertEquals("2", unread());
    }

    /** Opens Notifications from the drawer and waits for its list. */
    static ListView open(Nevagation_Activity main) {
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.NOTIFICATION, 0);
        waitFor(() -> {
            // The list view can be missing right after the tap, while the fragment is still being
            // added, so both the view and its adapter are checked.
            ListView l = main.findViewById(R.id.notification_list);
            return l != null && l.getAdapter() != null;
        });
        return main.findViewById(R.id.notification_list);
    }

    static String text(ListAdapter rows, int i) {
        // The row is built fresh with no convertView and no parent, so it reflects the adapter's
        // data rather than what is on screen.
        return ((TextView) rows.getView(i, null, null).findViewById(R.id.notification_text_id)).getText().toString();
    }

    /** The unread count the server gives the main screen's badge. */
    String unread() throws Exception {
        // The request goes to the server directly rather than through the app's connectivity
        // check. That is why it still answers after the offline test clears the active network.
        String json = new ServiceHandler().makeServiceCallString(new PreferenceUtils(app).getBaseUrl() + "Notification_count", 2,
                Collections.singletonList(new BasicNameValuePair("student_details_id", "45")));
        // The count is read as a string from Data.notification_count in the JSON reply.
        return new JSONObject(json).getJSONObject("Data").getString("notification_count");
    }

    @Test
    public void anUnreachableAudioFileSaysSoAndPlaysNothing() {
        ListAdapter rows = open(signIn(AARAV)).getAdapter();
        String audio = new PreferenceUtils(app).getBaseUrl().replace("api/", "files/voice_note.wav");
        // The player is set up to throw IOException when it is given the audio URL.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio), new IOException("unreachable"));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            player[0] = shadow;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
        });
        rows.getView(2, null, null).findViewById(R.id.notification_audio_id).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.playid).performClick();
        // The app reports the error in a toast and stays on the prompt: no new dialog opens, the
        // prompt is still showing, and the player never reaches STARTED.
        assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
        assertEquals(prompt, ShadowDialog.getLatestDialog()); // no now-playing dialog
        assertTrue(prompt.isShowing());
        assertFalse(player[0].getState() == ShadowMediaPlayer.State.STARTED);
    }
}
