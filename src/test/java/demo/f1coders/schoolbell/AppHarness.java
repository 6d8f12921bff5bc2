package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.login;
import stubserver.SchoolServer;

/**
 * What the device and the school give the app before a test drives it: the stub school server
 * (stubs/server) with its sample data fresh for each test, FirebaseApp and Picasso's singleton
 * (a device's library content providers set them up; aapt merges no library manifest), and a way
 * to wait for the app's background work, whose results the main looper delivers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static final String PARENT = "ravi.sharma@example.com", PASSWORD = "parent123";
    static final int AARAV = 0, DIYA = 1;
    /** A browser's intent link to the homework list (the main screen's web_key extra). */
    static final String HOMEWORK_LINK = "intent://open#Intent;scheme=schoolbell;package=demo.f1coders.schoolbell;S.web_key=web_value;end";

    Application app;

    @Before
    public void host() {
        SchoolServer.start();
        SchoolServer.reset();
        app = RuntimeEnvironment.getApplication();
        // As a user who allowed what the app asks for at start: otherwise the system's request comes first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // one per process, as on a device
        }
    }

    /** Runs the main looper until done holds: background tasks finish on their own threads. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, created and shown as the system would. */
    <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that this link resolves to, as the system resolves a tapped link, started with it. */
    Activity follow(Intent link) throws ClassNotFoundException {
        ResolveInfo to = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        return Robolectric.buildActivity(Class.forName(to.activityInfo.name).asSubclass(Activity.class), link).setup().get();
    }

    /** Signs in on the login screen as the parent does and picks a child: the main screen that opens. */
    Nevagation_Activity signIn(int child) {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) screen.findViewById(R.id.email_id)).setText(PARENT);
        ((EditText) screen.findViewById(R.id.password_id)).setText(PASSWORD);
        screen.findViewById(R.id.Login_id).performClick();
        waitFor(() -> childPicker() != null);
        ListView children = childPicker().findViewById(R.id.lv);
        shadowOf(children).performItemClick(child);
        return next(Nevagation_Activity.class);
    }

    static Dialog childPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.lv) != null ? d : null;
    }
}
