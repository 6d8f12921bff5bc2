/*
 * Checks the splash screen, the login screen and the update prompt the login screen shows, each
 * time building a fresh activity with Robolectric and reading the results from shadows, toasts and
 * shared preferences. The splash tests advance the main looper by hand to pin down when the next
 * screen opens. The update test sets the system property `stubserver.version`, and
 * `storeVersionBack` clears it after every test so later tests start without it. `updateDialog`
 * and `type` are the helpers other tests in the package can reuse.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.Spalish_Activity;
import demo.f1coders.schoolbell.Activity.login;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

/** The splash, the login screen and the login screen's update check. */
public class SplashLoginTest extends AppHarness {

    /**
     * Runs after each test, so the version "18" that the update test sets cannot make a later
     * test's login screen show the update dialog.
     */
    @After
    public void storeVersionBack() {
        System.clearProperty("stubserver.version");
    }

    @Test
    public void splashOpensLoginOrTheStoredStudentAndStoresTheVersion() {
        Robolectric.buildActivity(Spalish_Activity.class).setup();
        waitFor(() -> "17".equals(new PreferenceUtils(app).getVersionName()));
        // The splash delay falls between 4900 and 5000 ms: nothing has started at 4900 ms, and the
        // next 100 ms (5000 ms in total) starts the login screen.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With a stored student name, the same splash opens the main screen instead of login.
        app.getSharedPreferences(Config.PREF, 0).edit().putString("studentname", "Aarav").apply();
        Robolectric.buildActivity(Spalish_Activity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Nevagation_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The child picker lists two children; picking Diya has to store her name and
     * `Studentdetailid` "46", set a base URL ending in "/api/" and finish the login screen.
     */
    @Test
    public void parentPicksAChildWhoseDetailsAreStoredAndIsRemembered() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        type(screen, PARENT, PASSWORD);
        ((CheckBox) screen.findViewById(R.id.remberUnamePwd)).setChecked(true);
        screen.findViewById(R.id.Login_id).performClick();
        waitFor(() -> childPicker() != null);
        ListView children = childPicker().findViewById(R.id.lv);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals("Diya Sharma", children.getAdapter().getItem(DIYA));
        shadowOf(children).performItemClick(DIYA);
        waitFor(() -> screen.isFinishing());
        assertEquals(Nevagation_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences child = app.getSharedPreferences(Config.PREF, 0);
        assertEquals("Diya Sharma", child.getString("studentname", ""));
        assertEquals("46", child.getString("Studentdetailid", ""));
        assertTrue(new PreferenceUtils(app).getBaseUrl().endsWith("/api/"));

        // Because the remember box was checked, a new login screen starts with the same email and
        // password already filled in.
        login again = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(PARENT, ((EditText) again.findViewById(R.id.email_id)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.password_id)).getText().toString());
    }

    @Test
    public void loginRefusesBadInputAndAWrongPassword() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // Each row holds an email, a password and the toast expected for them: both empty, an
        // email without a full domain, a four-character password (below the five required), and a
        // well-formed login the server refuses.
        String[][] cases = {{"", "", "Please enter valid email id and password."},
                {"ravi.sharma@example", PASSWORD, "Please enter a valid e-mail id."},
                {PARENT, "abcd", "Please enter password of minimum 5 characters."},
                {PARENT, "wrong-password", "Invalid Username or password..."}};
        for (String[] c : cases) {
            // Clearing the toasts first means the wait below can only end on this case's toast,
            // not on the one left by the case before.
            ShadowToast.reset();
            type(screen, c[0], c[1]);
            screen.findViewById(R.id.Login_id).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused logins may reach the step that asks which child to open.
        assertNull(childPicker());
    }

    @Test
    public void forgottenPasswordOpensTheParentPortal() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.findViewById(R.id.forgetPassword).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://parent-portal.example/demo_school_superadmin/parent_login", browser.getDataString());
    }

    /**
     * Without the property no dialog appears. With "18", the positive button opens the Play Store
     * page and closes the dialog. The negative button only closes it and starts nothing.
     */
    @Test
    public void loginAsksToUpdateOnlyWhenTheStoreHasAnotherVersion() {
        assertNull(updateDialog(Robolectric.buildActivity(login.class).setup().get()));

        System.setProperty("stubserver.version", "18");
        MaterialDialog update = updateDialog(Robolectric.buildActivity(login.class).setup().get());
        update.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());

        update = updateDialog(Robolectric.buildActivity(login.class).setup().get());
        update.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(update.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The update dialog ("New Version Available") that the screen shows, or null. */
    static MaterialDialog updateDialog(Activity screen) {
        // The loop keeps the last dialog that matches, so if several are showing, the most
        // recently shown one is returned.
        MaterialDialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != screen) c = ((ContextWrapper) c).getBaseContext();
            // Dialogs from screens built earlier in the same test stay in the shown list, so
            // matching the context keeps only this screen's dialog.
            if (d instanceof MaterialDialog && d.isShowing() && c == screen) shown = (MaterialDialog) d;
        }
        return shown;
    }

    /**
     * Only fills the two fields; the caller still clicks the login button.
     */
    static void type(login screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email_id)).setText(email);
        ((EditText) screen.findViewById(R.id.password_id)).setText(password);
    }
}
