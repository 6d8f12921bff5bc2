/*
 * Robolectric tests for the main navigation screen after sign-in: drawer header and menu, the
 * dashboard fragment in R.id.frame, the unread badge and bell list, deep links, back and logout,
 * the update prompt and the event gallery. Most tests trigger a drawer item or a view click and
 * then call opened, which idles the main looper and reports the next started activity or else the
 * fragment now in the frame. Waits poll through waitFor because module lists, counts and images
 * arrive from the stub server after the screen is up. A system property set by the update test is
 * cleared after every test.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import demo.f1coders.schoolbell.Activity.*;
import demo.f1coders.schoolbell.Fragment.*;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;

/** The main screen (drawer, badge, bell, deep links, back, logout), its dashboard and the event gallery. */
public class MainScreenTest extends AppHarness {

    /**
     * Runs after each test so the store version set for the update prompt does not reach later
     * tests.
     */
    @After
    public void storeVersionBack() {
        System.clearProperty("stubserver.version");
    }

    @Test
    public void mainScreenShowsTheChildAndHidesSwitchedOffModules() {
        Nevagation_Activity main = signIn(AARAV);
        View header = main.navigationView.getHeaderView(0);
        assertEquals("Aarav Sharma", text(header, R.id.studentname_header));
        assertEquals("Class  VII (A)", text(header, R.id.class_and_devision_header));
        assertEquals("Greenfield Public School", text(header, R.id.Class_Teacher_Name_header));
        // Images load asynchronously: the header photo is expected decoded 64 pixels wide and the
        // logo any positive width; width gives -1 while no bitmap is set.
        waitFor(() -> width(header, R.id.profile_image_header) == 64 && width(header, R.id.menuImg) > 0); // photo, school logo
        Menu menu = main.navigationView.getMenu();
        // Module visibility comes from the server's list, so the hidden item is awaited rather
        // than asserted at once.
        waitFor(() -> !menu.findItem(R.id.onlinetestid).isVisible());
        assertTrue(menu.findItem(R.id.SURVEY).isVisible());
        // At the default store version no update prompt is shown.
        assertNull(SplashLoginTest.updateDialog(main));

        // offline, the next start hides them as the module list cached last says
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh main screen built while offline must take its module visibility from the cached
        // list, with no wait.
        main = Robolectric.buildActivity(Nevagation_Activity.class).setup().get();
        Menu offline = main.navigationView.getMenu();
        assertFalse(offline.findItem(R.id.onlinetestid).isVisible());
        assertTrue(offline.findItem(R.id.SURVEY).isVisible());
        // Lets the dashboard fragment attach and lay out before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recyclerview);
        assertEquals(15, grid.getAdapter().getItemCount()); // the dashboard's tiles, from the same cache
        // The offline start also tells the user to connect.
        assertEquals("Please connect to an internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        Nevagation_Activity main = signIn(AARAV);
        // Pairs of drawer item id and the activity or fragment class that item should open.
        Object[][] screens = {{R.id.DASHBOARD, Dashbord_Fragment1.class}, {R.id.AlMANAC, Almanac_Fragment.class},
                {R.id.STUDENTINOUT, StudentInOutFragment.class}, {R.id.DAILY_TIME_TABLE, WebDailyTimeTableActivity.class},
                {R.id.ATTENDANCE, Attendance_Fragment.class}, {R.id.EXTRA_CURRICULAR, Extra_curricular_Fragment.class},
                {R.id.CIRCULARS, Circulars_Fragment.class}, {R.id.HOMEWORK, WebHomeWorkActivity.class},
                {R.id.STUDY_MATERIAL, WebStudyMaterialActivity.class}, {R.id.EXAM_TIME_TABLE, Exam_Time_Table_Fragment.class},
                {R.id.MARKSHEET, Marksheet_Fragment.class}, {R.id.FEE, Fee_chouseplanid_Fragment.class},
                {R.id.GROOMING_REPORT, Grooming_Report_Fragment.class}, {R.id.SURVEY, Survey_Fragment.class},
                {R.id.HOLIDAY_LIST, Holiday_List_Fragment.class}, {R.id.NOTIFICATION, Notification_Fragment.class},
                {R.id.allRoundReport, All_Round_Report_Fragment.class}, {R.id.BUS_BOARDING_LOCATION, Bus_Bording_Activity.class},
                {R.id.IDCARD, IDCardFormActivity.class}, {R.id.onlinetestid, OnlineTestActivity.class},
                {R.id.parent_concern, WebViewScreenActivity.class}, {R.id.fees, WebFeesActivity.class},
                {R.id.quick_help, WebQuickHelpActivity.class}, {R.id.reportcard, WebReportCardActivity.class}};
        Menu menu = main.navigationView.getMenu();
        // Each pass sees only its own start, because opened consumes the started intent; the item
        // title is the assertion message so a failure names the entry.
        for (Object[] s : screens) {
            MenuItem item = menu.findItem((Integer) s[0]);
            menu.performIdentifierAction((Integer) s[0], 0);
            assertEquals(item.getTitle().toString(), s[1], opened(main));
            assertTrue(item.getTitle() + " is the checked item", item.isChecked());
        }
    }

    @Test
    public void badgeShowsUnreadCountAndTheBellOpensNotificationsOrMovement() {
        Nevagation_Activity main = signIn(AARAV);
        TextView badge = main.findViewById(R.id.badge_notification_1);
        // The badge stays hidden until the unread count arrives, then shows 2.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        // The bell button opens the filter list and hides the badge.
        main.findViewById(R.id.button1).performClick();
        assertEquals(View.VISIBLE, main.filter_lay.getVisibility());
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The text is cleared so the next check proves the push broadcast refreshed the count, not
        // that the old text remained.
        badge.setText("");
        // A broadcast with this action and a some_msg extra stands for a push message and makes
        // the badge show again.
        app.sendBroadcast(new Intent("com.example.Broadcast").putExtra("some_msg", "Exam results are out"));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        ListView bell = main.findViewById(R.id.filter_list);
        // Row 0 of the bell list opens notifications and closes the list; the list is reopened
        // before row 1, which opens the movement screen.
        shadowOf(bell).performItemClick(0);
        assertEquals(Notification_Fragment.class, opened(main));
        assertEquals(View.INVISIBLE, main.filter_lay.getVisibility());
        main.findViewById(R.id.button1).performClick();
        shadowOf(bell).performItemClick(1);
        assertEquals(Bus_Bording_Activity.class, opened(main));
    }

    @Test
    public void deepLinksAndTheWebKeyOpenTheirScreens() throws Exception {
        signIn(AARAV);
        // Each entry is the module parameter, the screen expected, and the drawer item that must
        // become checked; an unknown module falls back to the dashboard.
        Object[][] links = {{"survey", Survey_Fragment.class, R.id.SURVEY}, {"fee_module", Fee_chouseplanid_Fragment.class, R.id.FEE},
                {"movment_manager", Bus_Bording_Activity.class, R.id.BUS_BOARDING_LOCATION},
                {"study_material", Study_Material_Fragment.class, R.id.STUDY_MATERIAL}, {"unknown", Dashbord_Fragment1.class, R.id.DASHBOARD}};
        for (Object[] link : links) {
            // Each link yields a new main screen, cast from the activity follow returns.
            Nevagation_Activity main = (Nevagation_Activity) follow(new Intent(Intent.ACTION_VIEW, Uri.parse("schoolbell://open?module=" + link[0])));
            assertEquals((String) link[0], link[1], opened(main));
            assertTrue((String) link[0], main.navigationView.getMenu().findItem((Integer) link[2]).isChecked());
        }
        // The homework link is an intent: URI, parsed with URI_INTENT_SCHEME so its action,
        // component and extras come from the string.
        Intent homework = Intent.parseUri(HOMEWORK_LINK, Intent.URI_INTENT_SCHEME);
        assertEquals(Homework_Fragment.class, opened((Nevagation_Activity) follow(homework)));
    }

    @Test
    public void backGoesToTheDashboardThenAsksToCloseAndLogoutForgetsTheChild() {
        Nevagation_Activity main = signIn(AARAV);
        main.navigationView.getMenu().performIdentifierAction(R.id.SURVEY, 0);
        assertEquals(Survey_Fragment.class, opened(main));
        // From a module, back returns to the dashboard and shows no dialog; only a second back,
        // from the dashboard, asks to close.
        main.onBackPressed();
        assertEquals(Dashbord_Fragment1.class, opened(main));
        assertNull(closeDialog());
        main.onBackPressed();
        // btnConnect declines closing, so the screen stays for the logout steps below.
        closeDialog().findViewById(R.id.btnConnect).performClick(); // "close the app?" - no

        DBAdapter db = new DBAdapter(app).open();
        // Waits until the child's data is stored, so the later check proves logout removed it.
        waitFor(db::checkData);
        main.navigationView.getMenu().performIdentifierAction(R.id.logoutid, 0);
        // Confirming logout opens login, sets the student name preference to an empty string,
        // empties the database and finishes the main screen.
        closeDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(login.class, opened(main));
        assertEquals("logout successfully", ShadowToast.getTextOfLatestToast());
        // Asserting an empty string, not the null default, shows the key is still present with its
        // value blanked.
        assertEquals("", app.getSharedPreferences(Config.PREF, 0).getString("studentname", null));
        assertFalse(db.checkData());
        db.close();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenAsksToUpdateWhenTheStoreHasAnotherVersion() {
        // A store version unlike the app's makes the main screen show the update prompt;
        // storeVersionBack clears it afterwards.
        System.setProperty("stubserver.version", "18");
        MaterialDialog update = SplashLoginTest.updateDialog(signIn(DIYA));
        // The positive action opens the store page for this package and dismisses the dialog.
        update.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void dashboardShowsEventsNotificationsAndModuleTilesThatOpenTheirScreens() {
        Nevagation_Activity main = signIn(AARAV);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals("Aarav Sharma", text(home, R.id.studentnameid));
        // The dashboard's class label ends with a space, unlike the header's.
        assertEquals("Class  VII (A) ", text(home, R.id.class_and_devision));
        assertEquals("Greenfield Public School", text(home, R.id.Schoolnameid));
        waitFor(() -> text(home, R.id.morqueid).contains("School will remain closed on Friday"));
        ViewPager events = home.findViewById(R.id.Galleryviewpager);
        waitFor(() -> events.getAdapter().getCount() == 2);
        waitFor(() -> events.getCurrentItem() == 1); // pages by itself every 5 s

        RecyclerView grid = home.findViewById(R.id.recyclerview);
        // The adapter may be set only after the module list loads, so null is checked before the
        // count.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 15); // the home page's modules
        // Maps the module name shown on a tile to the screen it opens; modules and opens are
        // parallel by index, so a change to one needs the same position changed in the other.
        Map<String, Class<?>> screens = new HashMap<>();
        Class<?>[] opens = {Notification_Fragment.class, WebDailyTimeTableActivity.class, Attendance_Fragment.class,
                WebHomeWorkActivity.class, WebStudyMaterialActivity.class, Circulars_Fragment.class, Extra_curricular_Fragment.class,
                Holiday_List_Fragment.class, Exam_Time_Table_Fragment.class, Marksheet_Fragment.class, Fee_chouseplanid_Fragment.class,
                Survey_Fragment.class, StudentInOutFragment.class, IDCardFormActivity.class, OnlineTestActivity.class};
        String[] modules = {"Notification", "Daily_Timetable", "Attendance", "Homework", "Study_Material", "Circulars",
                "Extra_Curricular", "Holiday_List", "Exam_TimeTable", "Marksheet", "Fee", "Survey", "Student_INOUT", "IDCard", "Online_Test"};
        for (int i = 0; i < modules.length; i++) screens.put(modules[i], opens[i]);

        // a tap on the shown event opens its photos
        View page = null;
        // ViewPager keeps only nearby pages as children, in no fixed order, so the event's page is
        // found by title; if none matches, page stays null and the click throws.
        for (int i = 0; i < events.getChildCount(); i++) {
            if (text(events.getChildAt(i), R.id.offer_title).equals("Science Exhibition")) page = events.getChildAt(i);
        }
        page.performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryImages.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the event id as a string extra.
        assertEquals("2", gallery.getStringExtra("event_id"));

        RecyclerView.Adapter<RecyclerView.ViewHolder> tiles = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        for (int i = 0; i < tiles.getItemCount(); i++) {
            // Each tile is bound into a fresh holder instead of read from the grid's children, so
            // all 15 items are tested even when not laid out; view type 0 is used for every
            // position.
            RecyclerView.ViewHolder tile = tiles.createViewHolder(grid, 0);
            tiles.bindViewHolder(tile, i);
            String module = text(tile.itemView, R.id.module_name);
            tile.itemView.performClick();
            // The tile's own label is both the map key and the failure message, so a wrong or
            // unmapped tile names itself.
            assertEquals(module, screens.get(module), opened(main));
        }
    }

    @Test
    public void eventGalleryPagesThroughTheEventsPhotos() {
        signIn(AARAV);
        // Opens the gallery directly for event 1 through the extra.
        GalleryImages gallery = Robolectric.buildActivity(GalleryImages.class,
                new Intent(app, GalleryImages.class).putExtra("event_id", "1")).setup().get();
        ViewPager photos = gallery.findViewById(R.id.pager);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        photos.setCurrentItem(1);
        // Idling lets the pager create the second page before its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        // Any child with the second photo's title and description counts, since child order need
        // not match page order.
        for (int i = 0; i < photos.getChildCount(); i++) {
            shown |= text(photos.getChildAt(i), R.id.gallery_title).equals("Prize distribution")
                    && text(photos.getChildAt(i), R.id.gallery_desc).equals("The chief guest gives away the prizes");
        }
        assertTrue(shown);
    }

    /** What the last step opened: the activity it started, else the fragment in the frame. */
    static Class<?> opened(Nevagation_Activity main) {
        // Idles first so pending fragment transactions and activity starts have run.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // since the previous one.
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        if (started != null) {
            try {
                return Class.forName(started.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                // A started class not on the test classpath fails the test instead of returning a
                // wrong answer.
                throw new AssertionError(e);
            }
        }
        // With no activity started, the answer is the class of the fragment now in the frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame).getClass();
    }

    /** The dialog asking to close the app (or to log out), if it is the latest dialog. */
    static Dialog closeDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Recognized by having btnOk; null when the latest dialog is dismissed or lacks that
        // button, as the update prompt does.
        return d != null && d.isShowing() && d.findViewById(R.id.btnOk) != null ? d : null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int width(View root, int id) {
        Drawable d = ((ImageView) root.findViewById(id)).getDrawable();
        // -1 when the view holds no BitmapDrawable, such as nothing loaded yet.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void dashboardOfAChildWithoutAPhotoStopsPagingItsEventsWhenLeft() {
        Nevagation_Activity main = signIn(AARAV);
        // commit writes at once, so the dashboard built next sees the empty photo.
        app.getSharedPreferences(Config.PREF, 0).edit().putString("Studentprofileimages", "").commit();
        // Leaving and coming back rebuilds the dashboard with no photo.
        main.navigationView.getMenu().performIdentifierAction(R.id.SURVEY, 0);
        main.onBackPressed();
        assertEquals(Dashbord_Fragment1.class, opened(main));
        ViewPager events = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.Galleryviewpager);
        waitFor(() -> events.getAdapter().getCount() == 2);

        // Leaving the dashboard again must stop its paging: 6 s later, past the first 5 s step,
        // the pager is still on page 0.
        main.navigationView.getMenu().performIdentifierAction(R.id.SURVEY, 0);
        long later = System.currentTimeMillis() + 6000; // past the gallery's first 5 s step
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(0, events.getCurrentItem());
    }

    @Test
    public void resumingAgainLeavesOneBadgeReceiver() {
        signIn(AARAV);
        ActivityController<Nevagation_Activity> screen = Robolectric.buildActivity(Nevagation_Activity.class).setup();
        Intent push = new Intent("com.example.Broadcast");
        // Receivers for the badge action once the screen is fully set up.
        int receivers = shadowOf(app).getReceiversForIntent(push).size();
        screen.pause().resume().pause().resume(); // back from two other screens
        // The count is unchanged, so each resume does not add a registration without removing the
        // earlier one.
        assertEquals(receivers, shadowOf(app).getReceiversForIntent(push).size());
    }

    @Test
    public void theMainScreenOpensWithoutWaitingForEarlierRequests() {
        signIn(AARAV);
        // The task below holds the serial AsyncTask executor for up to 20 s, until the latch is
        // counted down.
        CountDownLatch slow = new CountDownLatch(1);
        AtomicBoolean done = new AtomicBoolean(); // a slow request still queued from before
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slow.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            done.set(true);
        });
        // Setup returns while the blocker is still waiting, shown by done being false, so the
        // screen's start did not wait on the serial executor.
        Robolectric.buildActivity(Nevagation_Activity.class).setup();
        assertFalse(done.get());
        // Releases the blocker so it does not hold the executor for later tests.
        slow.countDown();
    }
}
