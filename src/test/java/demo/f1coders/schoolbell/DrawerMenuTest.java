/*
 * Inflates the main screen's layout under the app theme and reads the drawer's menu, without
 * starting the app or the stub server. Items that the main activity reaches by position must stand
 * at those positions, and items it reaches by id must exist somewhere in the menu.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nevagation_Activity checks drawer items by index (getMenu().getItem(n)): the menu must match. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void drawerItemsStandAtTheIndicesTheActivityChecks() {
        // Material views need a suitable theme to inflate, so the application context is wrapped
        // in the app theme first. Inflating with a null parent returns the layout's own root.
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.activity_navagation, null);
        Menu menu = ((NavigationView) root.findViewById(R.id.navigationviewid)).getMenu();

        // index -> item the activity means by it; 3 is not checked by index (0 = skip)
        int[] byIndex = {R.id.DASHBOARD, R.id.AlMANAC, R.id.STUDENTINOUT, 0, R.id.ATTENDANCE,
                R.id.EXTRA_CURRICULAR, R.id.CIRCULARS, R.id.HOMEWORK, R.id.STUDY_MATERIAL,
                R.id.EXAM_TIME_TABLE, R.id.MARKSHEET, R.id.FEE, R.id.GROOMING_REPORT, R.id.SURVEY,
                R.id.HOLIDAY_LIST, R.id.NOTIFICATION, R.id.allRoundReport, R.id.BUS_BOARDING_LOCATION,
                R.id.IDCARD};
        for (int i = 0; i < byIndex.length; i++) {
            // A zero entry is skipped, so position 3 may hold any item. Every other position, 0 to
            // 18, must match exactly: for example, position 7 must be the homework item and
            // position 11 the fee item.
            if (byIndex[i] != 0) assertEquals("drawer item " + i, byIndex[i], menu.getItem(i).getItemId());
        }
        // hideItem() and the click handler find these by id
        for (int id : new int[] {R.id.DAILY_TIME_TABLE, R.id.onlinetestid, R.id.parent_concern, R.id.fees,
                R.id.quick_help, R.id.reportcard, R.id.logoutid}) {
            // These are only looked up by id, so their position in the menu does not matter.
            assertNotNull(menu.findItem(id));
        }
    }
}
