/*
 * Opens the grooming report from the drawer after signing in and checks its list: two rows from
 * the stub server, each with its own date and its own criteria as bullet lines. Without a network
 * the screen shows a toast and the list gets no adapter. The expected dates are computed from
 * today.
 */
package demo.f1coders.schoolbell;

import static demo.f1coders.schoolbell.AllRoundReportTest.row;
import static demo.f1coders.schoolbell.AllRoundReportTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;

/** The grooming report: one row per date with that day's criteria, from WSApi.getGroomingData. */
public class GroomingTest extends AppHarness {


    @Test
    public void drawerShowsEachDateWithItsOwnCriteria() {
        Nevagation_Activity main = signIn(AARAV);
        open(main);
        waitFor(() -> main.findViewById(R.id.Gromming_list) != null);
        ListView days = main.findViewById(R.id.Gromming_list);
        waitFor(() -> days.getAdapter() != null);

        assertEquals(2, days.getAdapter().getCount());
        LocalDate today = LocalDate.now();
        // Row 0 is the more recent day, five days ago, with a single criterion.
        assertEquals(today.minusDays(5) + "|*  Nails not trimmed", texts(row(days, 0)));
        // A day with two criteria shows each one on its own bulleted line, joined by a newline.
        assertEquals(today.minusDays(12) + "|*  Untidy uniform\n*  Shoes not polished", texts(row(days, 1)));
    }

    @Test
    public void withoutANetworkItAsksForOneAndLoadsNothing() {
        Nevagation_Activity main = signIn(AARAV);
        // The network is dropped only after signing in, so only the report's own load runs
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(main);
        waitFor(() -> main.findViewById(R.id.Gromming_list) != null);
        assertEquals("Please connect to an internet", ShadowToast.getTextOfLatestToast());
        // The list view exists but never receives an adapter.
        assertNull(((ListView) main.findViewById(R.id.Gromming_list)).getAdapter());
    }

    static void open(Nevagation_Activity main) {
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.GROOMING_REPORT, 0);
    }
}
