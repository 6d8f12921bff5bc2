/*
 * Checks the two timetables reached from the drawer. The daily timetable is a WebView page on the
 * school server, and its fetched content is checked through `get`. The exam timetable is a
 * fragment in the main screen's frame: a current tab, and a past tab with a filter dialog that
 * narrows the list to one exam. `frame` finds the fragment shown in the main screen, and `loading`
 * reports whether a progress dialog is still up. The expected dates are computed from the day the
 * test runs.
 */
package demo.f1coders.schoolbell;

import static demo.f1coders.schoolbell.HomeworkTest.get;
import static demo.f1coders.schoolbell.HomeworkTest.menu;
import static demo.f1coders.schoolbell.HomeworkTest.row;
import static demo.f1coders.schoolbell.HomeworkTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.WebDailyTimeTableActivity;
import demo.f1coders.schoolbell.domain.Config;

/** The daily timetable (the school's page) and the exam timetable, current and past. */
public class TimetableTest extends AppHarness {

    @Test
    public void drawerOpensTheChildsDailyRoutinePage() throws IOException {
        Nevagation_Activity main = signIn(AARAV);
        menu(main).performIdentifierAction(R.id.DAILY_TIME_TABLE, 0);
        WebView page = next(WebDailyTimeTableActivity.class).findViewById(R.id.webView_DailyTimetable);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/demo_school/WebVews/daily_routine/45"));
        // Fetching the loaded URL checks that the school server actually serves this child's
        // routine, not just that the URL has the right shape.
        assertTrue(get(url).contains("Poetry: The Brook"));
    }

    @Test
    public void examTimetableShowsTheComingExamAndThePastOnesOfThePickedExam() {
        Nevagation_Activity main = signIn(AARAV);
        menu(main).performIdentifierAction(R.id.EXAM_TIME_TABLE, 0);
        waitFor(() -> frame(main).getView() != null);
        View exams = frame(main).getView();
        ListView current = exams.findViewById(R.id.list);
        waitFor(() -> current.getAdapter() != null);
        assertEquals(4, current.getAdapter().getCount());
        View row = row(current, 0);
        // The date is written in ISO form by `LocalDate.toString`, so the first current exam must
        // be 20 days after today.
        assertEquals(LocalDate.now().plusDays(20) + "|09:00 AM - 12:00 PM|Mathematics|100", texts(row, R.id.Dateid, R.id.timeid, R.id.subjectid, R.id.maxmarkid));

        ((TabLayout) exams.findViewById(R.id.tabs)).getTabAt(1).select();
        // Running the queued main-looper tasks lets the tab switch attach the past fragment before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment past = frame(main).getChildFragmentManager().findFragmentById(R.id.pastframe);
        ListView pastList = past.getView().findViewById(R.id.list);
        // All eight past exams must be loaded and the progress dialog gone before the filter is
        // used, so the filter acts on a full list.
        waitFor(() -> pastList.getAdapter() != null && pastList.getAdapter().getCount() == 8 && !loading());
        assertEquals(View.GONE, exams.findViewById(R.id.currentlayoutid).getVisibility());

        past.getView().findViewById(R.id.filterid).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ListView names = sort.findViewById(R.id.lv);
        assertEquals("Half Yearly", names.getAdapter().getItem(1));
        // Picking "Half Yearly" leaves four rows, the first dated 30 days ago.
        shadowOf(names).performItemClick(1);
        waitFor(() -> pastList.getAdapter().getCount() == 4);
        assertEquals(LocalDate.now().minusDays(30) + "|Mathematics|100", texts(row(pastList, 0), R.id.Dateid, R.id.subjectid, R.id.maxmarkid));
    }

    static Fragment frame(Nevagation_Activity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Whether a screen still shows its loading dialog. */
    static boolean loading() {
        // Any shown progress dialog counts, whichever screen it belongs to.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void theDailyRoutineOpensForASchoolWithoutALogo() {
        signIn(AARAV);
        app.getSharedPreferences(Config.PREF, 0).edit().putString("schoollogoUrl", "").commit();
        WebView page = Robolectric.buildActivity(WebDailyTimeTableActivity.class).setup().get().findViewById(R.id.webView_DailyTimetable);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/demo_school/WebVews/daily_routine/45"));
    }
}
