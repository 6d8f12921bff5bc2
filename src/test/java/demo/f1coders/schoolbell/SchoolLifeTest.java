/*
 * Exercises the school-life screens of the main activity against the local SchoolServer. Each test
 * signs in, reaches a screen through a drawer item, a dashboard tile or a deep link, and then
 * reads its views. drawer and tile make the tap and idle the main looper so the fragment is in
 * R.id.frame. drawn keeps frames running while it waits, so ListView and RecyclerView children get
 * laid out. tapDay reaches the calendar's private listener by reflection, and offline clears the
 * active network. Expected dates are computed from today, so holiday, absence and activity dates
 * move with the day the tests run.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import demo.f1coders.schoolbell.Activity.Bus_Bording_Activity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.PlacesDisplayTask;
import demo.f1coders.schoolbell.Activity.ViewCircularsActivity;
import demo.f1coders.schoolbell.Activity.ViewCurricularActivity;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import stubserver.SchoolServer;

/** The main screen's school-life screens: almanac, holidays, attendance, in/out, activities, circulars, bus. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp") // a tall screen, so each list shows all its rows at once
public class SchoolLifeTest extends AppHarness {

    /**
     * The school's files are served under demo_school/files/ on the address SchoolServer.start
     * returns.
     */
    String files() { return SchoolServer.start() + "demo_school/files/"; }

    /** Taps a drawer item of the main screen: the fragment it puts in the frame. */
    static Fragment drawer(Nevagation_Activity main, int item) {
        // Idling after the menu action runs the fragment transaction it starts, so
        // findFragmentById sees the new fragment.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Taps the dashboard tile of this module: the fragment it puts in the frame. */
    static Fragment tile(Nevagation_Activity main, String module) {
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Tiles exist only after the grid has laid them out, so drawn is used rather than a plain
        // wait.
        drawn(() -> find(grid, module) != null);
        // The click goes to the tile's R.id.layout child, which holds the click handler, not to
        // the tile view itself.
        find(grid, module).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits as waitFor does, letting the screens draw frames meanwhile: lists lay out their rows then. */
    static void drawn(BooleanSupplier done) {
        waitFor(() -> {
            // Each poll moves the main looper 20 ms on, which lets queued frames run so pending
            // layouts happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    static View find(RecyclerView grid, String module) {
        // Only attached children are searched, so a tile that is not laid out gives null and the
        // wait goes on.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (module.equals(((TextView) tile.findViewById(R.id.module_name)).getText().toString())) return tile.findViewById(R.id.layout);
        }
        return null;
    }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * Converts the day to the Date at local midnight, the form the calendar's getEvents and
     * onDayClick take.
     */
    static Date date(LocalDate day) { return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()); }

    /** Aarav's absent day among the two in the sample data that is not a Sunday (Sundays are holidays). */
    static LocalDate absentDay() {
        LocalDate d = LocalDate.now().minusDays(3);
        // The fallback keeps the absence off a Sunday. For example, if three days ago was a
        // Sunday, today is a Wednesday and eleven days ago is a Saturday.
        return d.getDayOfWeek() == DayOfWeek.SUNDAY ? LocalDate.now().minusDays(11) : d;
    }

    /** A tap on a calendar day, as the calendar reports it to the screen's listener. */
    static void tapDay(CompactCalendarView calendar, LocalDate day) {
        try {
            // The controller and its listener are private fields of the calendar library, read by
            // reflection to call onDayClick as a real tap would.
            Field controller = CompactCalendarView.class.getDeclaredField("compactCalendarController");
            controller.setAccessible(true);
            Object c = controller.get(calendar);
            Field listener = c.getClass().getDeclaredField("listener");
            listener.setAccessible(true);
            ((CompactCalendarView.CompactCalendarViewListener) listener.get(c)).onDayClick(date(day));
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field ends the test with an AssertionError rather than a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    void offline() {
        // Clearing the active network info is what the app's connectivity check sees as being
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void almanacShowsTheSchoolsFile() {
        Nevagation_Activity main = signIn(AARAV);
        Fragment almanac = drawer(main, R.id.AlMANAC);
        WebView web = almanac.getView().findViewById(R.id.webView_Almanac);
        // The web view loads the almanac URL stored for the school, which is document.pdf under
        // the files path.
        assertEquals(files() + "document.pdf", shadowOf(web).getLastLoadedUrl());
        // The download listener is fired as a PDF download, and the app answers by starting an
        // activity whose data is the file's URI.
        shadowOf(web).getDownloadListener().onDownloadStart(files() + "document.pdf", "", "", "application/pdf", 597);
        assertEquals(Uri.parse(files() + "document.pdf"), shadowOf(app).getNextStartedActivity().getData()); // a PDF viewer shows it
    }

    @Test
    public void almanacWithoutAFileOrANetwork() {
        Nevagation_Activity main = signIn(AARAV);
        // The screen takes the almanac URL from the schoolalmanac preference. The literal string
        // null makes it show the no-data view and hide the web view.
        app.getSharedPreferences(Config.PREF, 0).edit().putString("schoolalmanac", "null").commit();
        View v = drawer(main, R.id.AlMANAC).getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.Nodatavalibleid).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.webView_Almanac).getVisibility());

        app.getSharedPreferences(Config.PREF, 0).edit().putString("schoolalmanac", files() + "document.pdf").commit();
        // With a real URL stored again but no network, the screen shows a toast and never loads
        // the web view.
        offline();
        v = drawer(main, R.id.AlMANAC).getView();
        assertEquals("Please connect to an internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) v.findViewById(R.id.webView_Almanac)).getLastLoadedUrl());
    }

    @Test
    public void holidayTileListsTheClassHolidays() {
        Nevagation_Activity main = signIn(AARAV);
        // tile finds the dashboard tile by its visible module name, here Holiday_List.
        ListView list = tile(main, "Holiday_List").getView().findViewById(R.id.HOLIDAY_LIST_id);
        drawn(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(2, list.getChildCount()); // the class IV tour is not Aarav's
        View diwali = list.getChildAt(0);
        assertEquals("Diwali vacation", text(diwali, R.id.holidaynameID));
        assertEquals("5", text(diwali, R.id.NumberofDaysID));
        // The Diwali vacation runs from 25 to 29 days from now, which is the five days the row
        // shows, counted inclusively.
        assertEquals(LocalDate.now().plusDays(25).toString(), text(diwali, R.id.FromDataID));
        assertEquals(LocalDate.now().plusDays(29).toString(), text(diwali, R.id.TodateID));
        assertEquals("Founders' Day", text(list.getChildAt(1), R.id.holidaynameID));
    }

    @Test
    public void holidaysWithoutDataOrANetwork() {
        Nevagation_Activity main = signIn(AARAV);
        // On the server, class 99 has no holidays, so the screen toasts that no data is available.
        new demo.f1coders.schoolbell.domain.PreferenceUtils(app).setClassId("99");
        drawer(main, R.id.HOLIDAY_LIST);
        waitFor(() -> "No data available.".equals(ShadowToast.getTextOfLatestToast()));

        offline();
        drawer(main, R.id.HOLIDAY_LIST);
        // Offline, the holiday screen says "No internet connection", which is worded differently
        // from the almanac's toast.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attendanceMarksEachDayWithItsStatusAndColour() {
        Nevagation_Activity main = signIn(AARAV);
        View v = drawer(main, R.id.ATTENDANCE).getView();
        CompactCalendarView calendar = v.findViewById(R.id.compactcalendar_view);
        // Today's event appears once the month's attendance has arrived, and only then is the
        // status read.
        waitFor(() -> !calendar.getEvents(new Date()).isEmpty());
        boolean sunday = LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY;
        // Sundays are holidays in the sample data, so today's expected status depends on the
        // weekday the test runs.
        assertEquals(sunday ? "Holiday" : "Present", text(v, R.id.txtStudentStatus));

        List<Event> absent = calendar.getEvents(date(absentDay()));
        assertEquals("Absent", absent.get(0).getData());
        assertEquals(Color.parseColor("#F44336"), absent.get(0).getColor());
        // A tap sets the status text from the tapped day's event.
        tapDay(calendar, absentDay());
        assertEquals("Absent", text(v, R.id.txtStudentStatus));

        tapDay(calendar, LocalDate.now().minusDays(120)); // before the term: no entry
        assertEquals("-", text(v, R.id.txtStudentStatus));
    }

    @Test
    public void studentInOutShowsTodayAndTheTappedDay() {
        Nevagation_Activity main = signIn(AARAV);
        View v = drawer(main, R.id.STUDENTINOUT).getView();
        boolean sunday = LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY;
        // The status reads - until the server's answer for today arrives.
        waitFor(() -> !text(v, R.id.txtStudentStatus).equals("-"));
        // Unlike the attendance screen, this one writes H for a holiday.
        assertEquals(sunday ? "H" : "Present", text(v, R.id.txtStudentStatus));
        if (!sunday) {
            // Only the hours are fixed; the minutes are matched by pattern.
            assertTrue(text(v, R.id.txtSchoolInTime).matches("07:\\d\\d"));
            assertTrue(text(v, R.id.txtSchoolBusInTime).matches("07:\\d\\d"));
            assertTrue(text(v, R.id.txtThumbOutTime).matches("12:\\d\\d"));
        }

        // the arrow loads last month, so any of the last weeks' days can be tapped
        String month = text(v, R.id.monthtitle);
        v.findViewById(R.id.imgPrev).performClick();
        assertFalse(month.equals(text(v, R.id.monthtitle)));
        CompactCalendarView calendar = v.findViewById(R.id.compactcalendar_view);
        waitFor(() -> { // its days answer once it has arrived
            tapDay(calendar, absentDay());
            return text(v, R.id.txtStudentStatus).equals("Absent");
        });
        // For the past absent day, the in time stays -.
        assertEquals("-", text(v, R.id.txtSchoolInTime));

        // Walks back from yesterday to the latest Sunday. For example, run on a Wednesday it stops
        // three days back, and run on a Sunday it goes seven days back, because it starts from
        // yesterday.
        LocalDate sundayBefore = LocalDate.now().minusDays(1);
        while (sundayBefore.getDayOfWeek() != DayOfWeek.SUNDAY) sundayBefore = sundayBefore.minusDays(1);
        tapDay(calendar, sundayBefore);
        assertEquals("H", text(v, R.id.txtStudentStatus));
    }

    @Test
    public void studentInOutWithoutTheInOutServer() {
        Nevagation_Activity main = signIn(AARAV);
        // The static URL outlives this test, so it is saved here and put back in finally even when
        // an assertion throws.
        String server = Config.BASE_URL_PHP1;
        Config.BASE_URL_PHP1 = "http://127.0.0.1:9/motrss/"; // nothing listens there
        try {
            View v = drawer(main, R.id.STUDENTINOUT).getView();
            // The latest dialog must have closed after the unanswered request before the day is
            // tapped.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            tapDay((CompactCalendarView) v.findViewById(R.id.compactcalendar_view), LocalDate.now());
            // A tapped day with no answer from the in/out server gives this toast and leaves the
            // status at -.
            assertEquals("Data not available right now!!!", ShadowToast.getTextOfLatestToast());
            assertEquals("-", text(v, R.id.txtStudentStatus));
        } finally {
            Config.BASE_URL_PHP1 = server;
        }
    }

    @Test
    public void extraCurricularParticipationChangesTheTappedRow() {
        signIn(AARAV);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?module=extra_curricular"));
        // A VIEW intent whose module parameter is extra_curricular opens that screen directly,
        // with no drawer tap.
        Nevagation_Activity main = Robolectric.buildActivity(Nevagation_Activity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.EXTRA_CURRICULAR_Id);
        // The screen has four activities, and the tall screen qualifier lets all four rows be laid
        // out together, so getChildAt reaches each one.
        drawn(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View chess = list.getChildAt(0);
        assertEquals("Inter-school chess", text(chess, R.id.Competition_Name_Id));
        assertEquals("Activity On " + LocalDate.now().plusDays(12), text(chess, R.id.ActivityOn_Date_Id));
        assertEquals("Last participation date  : " + LocalDate.now().plusDays(5), text(chess, R.id.last_Date_Id));
        assertEquals("10:00 AM - 01:00 PM", text(chess, R.id.Time_Id));
        assertEquals("Registration closed", text(list.getChildAt(3), R.id.Participation_flag_ID));

        // Participating hides this row's button, shows Requested in its flag and opens a dialog
        // with a playid button, while the third row keeps its button.
        chess.findViewById(R.id.Participate_Button_id).performClick();
        waitFor(() -> chess.findViewById(R.id.Participation_flag_ID).getVisibility() == View.VISIBLE);
        assertEquals("Requested", text(chess, R.id.Participation_flag_ID));
        assertEquals(View.GONE, chess.findViewById(R.id.Participate_Button_id).getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.playid));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.Participate_Button_id).getVisibility());

        // the school now lists Aarav for it
        ListView again = drawer(main, R.id.EXTRA_CURRICULAR).getView().findViewById(R.id.EXTRA_CURRICULAR_Id);
        drawn(() -> again.getAdapter() != null && again.getChildCount() == 4);
        assertEquals("Requested", text(again.getChildAt(0), R.id.Participation_flag_ID));
    }

    @Test
    public void extraCurricularGivenParticipationAndItsReport() {
        Nevagation_Activity main = signIn(AARAV);
        ListView list = drawer(main, R.id.EXTRA_CURRICULAR).getView().findViewById(R.id.EXTRA_CURRICULAR_Id);
        drawn(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View sports = list.getChildAt(1);
        // A given participation shows its result in the flag and hides the button.
        assertEquals("Winner - 100 m race", text(sports, R.id.Participation_flag_ID));
        assertEquals(View.GONE, sports.findViewById(R.id.Participate_Button_id).getVisibility());
        assertEquals("Activity type  : Mandatory", text(sports, R.id.activitytypeid));

        // The view button opens the report activity, whose web view loads the document.
        sports.findViewById(R.id.view_activity_btn_id).performClick();
        ViewCurricularActivity report = next(ViewCurricularActivity.class);
        assertEquals(files() + "document.pdf", shadowOf((WebView) report.findViewById(R.id.webView_report)).getLastLoadedUrl());
    }

    @Test
    public void circularsOpenTheirDocument() {
        Nevagation_Activity main = signIn(AARAV);
        ListView list = drawer(main, R.id.CIRCULARS).getView().findViewById(R.id.list);
        // The newest circular comes first. With no remark and no document, its remark and view
        // button are GONE.
        drawn(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View latest = list.getChildAt(0), timings = list.getChildAt(1);
        assertEquals("Science exhibition projects", text(latest, R.id.title));
        assertEquals("Circular on date " + LocalDate.now().minusDays(2), text(latest, R.id.ActivityOn_Date_Id));
        assertEquals(View.GONE, latest.findViewById(R.id.remark).getVisibility());
        assertEquals(View.GONE, latest.findViewById(R.id.view_activity_btn_id).getVisibility());
        assertEquals("From next Monday school starts at 7:50 AM.", text(timings, R.id.description));
        assertEquals("Buses leave 10 minutes earlier.", text(timings, R.id.remark));

        timings.findViewById(R.id.view_activity_btn_id).performClick();
        ViewCircularsActivity circular = next(ViewCircularsActivity.class);
        assertEquals(files() + "document.pdf", shadowOf((WebView) circular.findViewById(R.id.webView_report)).getLastLoadedUrl());
    }

    @Test
    public void busLocationMapsThePositionTheMainScreenFetched() throws Exception {
        Nevagation_Activity main = signIn(AARAV);
        // After sign-in, the main screen stores the bus position in the lattitudeString
        // preference; the map is opened only once that value is there.
        waitFor(() -> "18.5590".equals(app.getSharedPreferences(Config.PREF, 0).getString("lattitudeString", "")));
        main.navigationView.getMenu().performIdentifierAction(R.id.BUS_BOARDING_LOCATION, 0);
        Bus_Bording_Activity bus = next(Bus_Bording_Activity.class);
        assertNotNull(bus.getSupportFragmentManager().findFragmentById(R.id.map));
        // The private coordinate fields are read by reflection to check that the map screen took
        // the stored position.
        Field lat = Bus_Bording_Activity.class.getDeclaredField("lattitudeString"), lng = Bus_Bording_Activity.class.getDeclaredField("longitudeString");
        lat.setAccessible(true);
        lng.setAccessible(true);
        assertEquals("18.5590", lat.get(bus));
        assertEquals("73.7868", lng.get(bus));
    }

    @Test
    public void aFailedParticipationRequestSaysSoAndKeepsTheButton() {
        Nevagation_Activity main = signIn(AARAV);
        ListView list = drawer(main, R.id.EXTRA_CURRICULAR).getView().findViewById(R.id.EXTRA_CURRICULAR_Id);
        drawn(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View chess = list.getChildAt(0);

        PreferenceUtils pref = new PreferenceUtils(app); // the school's server is gone
        // With api/ replaced by gone/, the participation request fails: a toast appears, the
        // button stays, and the Activityidandstudentid preference stays empty.
        pref.setBaseUrl(pref.getBaseUrl().replace("api/", "gone/"));
        chess.findViewById(R.id.Participate_Button_id).performClick();
        waitFor(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, chess.findViewById(R.id.Participate_Button_id).getVisibility());
        assertEquals("", app.getSharedPreferences(Config.PREF, 0).getString("Activityidandstudentid", ""));
    }

    @Test
    public void holidaysOfAChildWithoutAPhotoWhenTheServerFails() {
        Nevagation_Activity main = signIn(AARAV);
        // An empty stored photo path is part of the case under test.
        app.getSharedPreferences(Config.PREF, 0).edit().putString("Studentprofileimages", "").commit();
        PreferenceUtils pref = new PreferenceUtils(app);
        pref.setBaseUrl(pref.getBaseUrl() + "missing/"); // the school's server answers no such page
        drawer(main, R.id.HOLIDAY_LIST);
        waitFor(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
        // Loading must report false once the request has failed.
        assertFalse(TimetableTest.loading());
    }

    @Test
    public void fewerThanThreeNearbyPlacesAreStillSaved() {
        // The task gets a JSON reply holding a single result, and it still saves that place as
        // place0 in the landmark preferences.
        new PlacesDisplayTask().execute(null, "{\"results\":[{\"name\":\"Greenfield Public School\",\"vicinity\":\"Baner\","
                + "\"geometry\":{\"location\":{\"lat\":18.559,\"lng\":73.7868}}}]}", app);
        waitFor(() -> app.getSharedPreferences("landmark", Context.MODE_PRIVATE).contains("place0"));
        assertEquals("Greenfield Public School", app.getSharedPreferences("landmark", Context.MODE_PRIVATE).getString("place0", ""));
    }
}
