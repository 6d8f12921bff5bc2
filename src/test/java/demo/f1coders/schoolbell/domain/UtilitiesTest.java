/*
 * Checks Utilities.getDifference on timestamps written as yyyy-MM-dd HH:mm:ss, taken now, an hour
 * back and 25 hours back, against the limit of 24.
 */
package demo.f1coders.schoolbell.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    // IDCardActivity shows the stored card offline only while getDifference(lastSync) < 24.
    @Test
    public void cardSyncedAnHourAgoIsValidButNotOneSyncedADayAgo() {
        long hour = 60 * 60 * 1000L;
        // The locale is fixed so that the formatted digits do not depend on the machine's default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        assertTrue(Utilities.getDifference(Utilities.getCurrentTime()) < 24);
        assertTrue(Utilities.getDifference(format.format(new Date(System.currentTimeMillis() - hour))) < 24);
        // Going back 25 hours, rather than exactly 24, keeps this case clear of the limit even as
        // seconds pass during the test.
        assertFalse(Utilities.getDifference(format.format(new Date(System.currentTimeMillis() - 25 * hour))) < 24);
    }
}
