package demo.f1coders.schoolbell;

import static demo.f1coders.schoolbell.HomeworkTest.get;
import static demo.f1coders.schoolbell.HomeworkTest.menu;
import static demo.f1coders.schoolbell.HomeworkTest.row;
import static demo.f1coders.schoolbell.HomeworkTest.text;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.WebDailyTimeTableActivity;
import demo.f1coders.schoolbell.Fragment.Dashbord_Fragment;

/** The daily timetable (school page and the six day pages) and the exam timetable, current and past. */
public class TimetableTest extends AppHarness {

    @Test
    public void drawerOpensTheChildsDailyRoutinePage() throws IOException {
        Nevagation_Activity main = signIn(AARAV);
        menu(main).performIdentifierAction(R.id.DAILY_TIME_TABLE, 0);
        WebView page = next(WebDailyTimeTableActivity.class).findViewById(R.id.webView_DailyTimetable);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/demo_school/WebVews/daily_routine/45"));
        assertTrue(get(url).contains("Poetry: The Brook"));
    }

    @Test
    public void dashboardTileShowsTheLessonsOfEachWeekday() {
        Fragment week = dailyTimetable(signIn(AARAV));
        TabLayout tabs = week.getView().findViewById(R.id.tabs);
        assertEquals("Saturday", tabs.getTabAt(5).getText().toString());

        ListView monday = day(week, 0);
        assertEquals(4, monday.getAdapter().getCount());
        View first = row(monday, 0);
        assertEquals("08:00-08:45|Mathematics-Fractions|Mrs. Meera Iyer|Lecture 1",
                texts(first, R.id.Timeintervalid, R.id.subjectidandsubjectid, R.id.teacher, R.id.lectures));
        assertEquals(View.GONE, first.findViewById(R.id.relativeLayout_joinMeeting).getVisibility());
        assertEquals("Short break", text(row(monday, 2), R.id.breakid));
        View science = row(monday, 3);
        assertEquals("Bring the lab notebook", text(science, R.id.remarkid));
        assertEquals(View.VISIBLE, science.findViewById(R.id.relativeLayout_joinMeeting).getVisibility());

        String[] firstLessons = {"Hindi-Vyakaran", "Science-Light", "English-Reading", "Mathematics-Decimals"};
        for (int d = 1; d <= 4; d++) assertEquals(firstLessons[d - 1], text(row(day(week, d), 0), R.id.subjectidandsubjectid));
        View saturday = row(day(week, 5), 0);
        assertEquals("Sports and yoga", text(saturday, R.id.activityid));
        assertEquals(View.GONE, saturday.findViewById(R.id.subjectidandsubjectid).getVisibility());
    }

    @Test
    public void aDayWithoutLessonsSaysSo() {
        Fragment week = dailyTimetable(signIn(DIYA));
        ListView saturday = day(week, 5);
        assertEquals(0, saturday.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) saturday.getParent()).findViewById(R.id.Nodatavalibleid).getVisibility());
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
        assertEquals(LocalDate.now().plusDays(20) + "|09:00 AM - 12:00 PM|Mathematics|100", texts(row, R.id.Dateid, R.id.timeid, R.id.subjectid, R.id.maxmarkid));

        ((TabLayout) exams.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment past = frame(main).getChildFragmentManager().findFragmentById(R.id.pastframe);
        ListView pastList = past.getView().findViewById(R.id.list);
        waitFor(() -> pastList.getAdapter() != null && pastList.getAdapter().getCount() == 8 && !loading());
        assertEquals(View.GONE, exams.findViewById(R.id.currentlayoutid).getVisibility());

        past.getView().findViewById(R.id.filterid).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ListView names = sort.findViewById(R.id.lv);
        assertEquals("Half Yearly", names.getAdapter().getItem(1));
        shadowOf(names).performItemClick(1);
        waitFor(() -> pastList.getAdapter().getCount() == 4);
        assertEquals(LocalDate.now().minusDays(30) + "|Mathematics|100", texts(row(pastList, 0), R.id.Dateid, R.id.subjectid, R.id.maxmarkid));
    }

    /** The daily timetable, opened from the dashboard's tile. */
    static Fragment dailyTimetable(Nevagation_Activity main) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Dashbord_Fragment()).commitNow();
        frame(main).getView().findViewById(R.id.Daily_Time_Table).performClick();
        waitFor(() -> !(frame(main) instanceof Dashbord_Fragment) && frame(main).getView() != null);
        return frame(main);
    }

    /** The list of one day's page, shown as a swipe to it shows it. */
    static ListView day(Fragment week, int day) {
        ViewPager pager = week.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(day);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = week.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + day);
        ListView list = page.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static Fragment frame(Nevagation_Activity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Whether a screen still shows its loading dialog. */
    static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }
}
