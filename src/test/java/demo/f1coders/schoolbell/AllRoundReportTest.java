/*
 * Drives the all-round report from the navigation drawer of a signed-in activity and checks what
 * its four tabs show. Each test opens the report through the drawer menu, polls tab() until the
 * needed fragment has a view, and then reads the screen through text(), row() and texts(). The
 * average picker is exercised through the most recently shown dialog: exams are ticked on its list
 * and testbutton confirms the choice, after which the averages list fills below the marks. Rows
 * are compared as their visible texts joined by "|".
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Fragment.AllRound_Academics;
import demo.f1coders.schoolbell.Fragment.AllRound_Basic_Information;
import demo.f1coders.schoolbell.Fragment.AllRound_Extra_Curricular_Activity;
import demo.f1coders.schoolbell.Fragment.Over_All_Comments_and_Recomendation;

/** The all-round report: its four tabs from All_round_report, and the averages of the exams picked. */
public class AllRoundReportTest extends AppHarness {

    /**
     * Goes through all four tabs in one run and checks one fixed value or row in each, ending with
     * the averages of both exams.
     */
    @Test
    public void drawerOpensTheReportWithEveryTabAndTheAveragesOfPickedExams() {
        Nevagation_Activity main = signIn(AARAV);
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.allRoundReport, 0);
        // Waiting on the last tab comes first, because the lookups below call getView() on the
        // other tabs without waiting of their own. tab() returns null for any tab not yet
        // attached, which would make those calls throw.
        waitFor(() -> tab(main, Over_All_Comments_and_Recomendation.class) != null);

        View basic = tab(main, AllRound_Basic_Information.class).getView();
        // Asserting before the text arrives would read an empty field, so the wait is on non-empty
        // text rather than on the view existing.
        waitFor(() -> text(basic, R.id.registrationid).length() > 0);
        assertEquals("GPS/2019/045", text(basic, R.id.registrationid));
        assertEquals("Ravi Sharma", text(basic, R.id.fathernameid));

        View academics = tab(main, AllRound_Academics.class).getView();
        ListView marks = academics.findViewById(R.id.list);
        // The wait covers both the marks adapter and the exam name, so neither assertion below can
        // read a view that has not been filled yet.
        waitFor(() -> marks.getAdapter() != null && text(academics, R.id.ExamnameID).length() > 0);
        assertEquals("Half Yearly", text(academics, R.id.ExamnameID));
        String row = texts(row(marks, 0));
        // Because cells are joined by "|", "|88|" matches 88 only as a whole middle cell and not
        // inside 188 or 880. The startsWith and endsWith checks fix the first and last cells.
        assertTrue(row, row.startsWith("Mathematics") && row.contains("|88|") && row.contains("|A2|") && row.endsWith("|Pass"));

        // The exams to pick come from Exam_list_all_round_report; the averages of those picked show below.
        academics.findViewById(R.id.AvrageButtonID).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView exams = pick.findViewById(R.id.list);
        // There are two exams in the picker. The second test relies on position 1 being Half
        // Yearly.
        assertEquals(2, exams.getAdapter().getCount());
        exams.setItemChecked(0, true);
        exams.setItemChecked(1, true);
        pick.findViewById(R.id.testbutton).performClick();
        ListView averages = academics.findViewById(R.id.Average_of_Previous_ExamsID);
        waitFor(() -> averages.getAdapter() != null);
        // The footer holding the averages only becomes visible once the averages are shown, so it
        // is checked after the adapter appears.
        assertEquals(View.VISIBLE, academics.findViewById(R.id.footerviewid).getVisibility());
        // Mathematics: 42/50 and 88/100 are 84% and 88%
        assertEquals("Mathematics|86", texts(row(averages, 0)));

        View extra = tab(main, AllRound_Extra_Curricular_Activity.class).getView();
        ListView acts = extra.findViewById(R.id.EXTRA_CURRICULAR_Id);
        waitFor(() -> acts.getAdapter() != null);
        assertTrue(texts(row(acts, 0)).contains("Winner - 100 m race"));

        View comments = tab(main, Over_All_Comments_and_Recomendation.class).getView();
        ListView says = comments.findViewById(R.id.EXTRA_CURRICULAR_Id);
        waitFor(() -> says.getAdapter() != null);
        assertTrue(texts(row(says, 0)).contains("Mrs. Meera Iyer says,"));
        // count - 1 reaches the closing row, so the comments list ends with a fixed "End of
        // Report" row after the teachers' comments.
        assertEquals("End of Report", texts(row(says, says.getAdapter().getCount() - 1)));
    }

    /**
     * Checks that confirming with nothing ticked keeps the dialog open, and that a tick later
     * removed does not count toward the averages.
     */
    @Test
    public void onlyExamsStillTickedCountAndNoneKeepsThePickerOpen() {
        Nevagation_Activity main = signIn(AARAV);
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.allRoundReport, 0);
        waitFor(() -> tab(main, AllRound_Academics.class) != null);
        View academics = tab(main, AllRound_Academics.class).getView();
        waitFor(() -> ((ListView) academics.findViewById(R.id.list)).getAdapter() != null);

        academics.findViewById(R.id.AvrageButtonID).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView exams = pick.findViewById(R.id.list);
        // No exam is ticked yet, so this confirm must leave the picker showing.
        pick.findViewById(R.id.testbutton).performClick();
        assertTrue(pick.isShowing());

        // Ticking position 0 and then unticking it proves that the picker reads the current
        // checked state rather than counting taps. Only position 1 then counts, which gives 88
        // instead of the 86 of both exams.
        exams.setItemChecked(0, true);
        exams.setItemChecked(0, false);
        exams.setItemChecked(1, true);
        pick.findViewById(R.id.testbutton).performClick();
        assertFalse(pick.isShowing());
        ListView averages = academics.findViewById(R.id.Average_of_Previous_ExamsID);
        waitFor(() -> averages.getAdapter() != null);
        // Half Yearly alone: 88 of 100 in Mathematics
        assertEquals("Mathematics|88", texts(row(averages, 0)));
    }

    /**
     * Finds the report fragment in R.id.frame and searches its child fragments for the first one
     * of the given type that has a view. It returns null until both conditions hold, so waitFor
     * can poll it safely.
     */
    static <T extends Fragment> T tab(Nevagation_Activity main, Class<T> type) {
        Fragment report = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        if (report == null || !report.isAdded()) return null;
        List<Fragment> tabs = report.getChildFragmentManager().getFragments();
        for (Fragment f : tabs) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        ListAdapter a = list.getAdapter();
        // Passing null as convertView makes the adapter build a fresh row. This works for any
        // position, including rows never scrolled onto the screen.
        return a.getView(position, null, list);
    }

    /** The texts a row shows (visible ones), in order, joined by "|". */
    static String texts(View v) {
        // Both INVISIBLE and GONE text views yield "", because only VISIBLE passes the check. An
        // empty result is skipped by the join below, so a hidden cell leaves no doubled "|".
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                // The walk is depth-first in child order. For example, a row of "Mathematics",
                // then a hidden cell, then "88" yields "Mathematics|88".
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? "|" : "").append(t);
            }
        }
        return sb.toString();
    }

    /**
     * Clears the stored photo before opening the report, then checks that picking two exams opens
     * one loading dialog and still gives the same averages.
     */
    @Test
    public void aChildWithoutAPhotoGetsTheAveragesOfTwoExamsInOneRequest() {
        Nevagation_Activity main = signIn(AARAV);
        // commit() writes synchronously, so the empty value is already stored when the report
        // opens and reads it.
        app.getSharedPreferences(demo.f1coders.schoolbell.domain.Config.PREF, 0).edit().putString("Studentprofileimages", "").commit();
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.allRoundReport, 0);
        waitFor(() -> tab(main, Over_All_Comments_and_Recomendation.class) != null);
        View academics = tab(main, AllRound_Academics.class).getView();
        waitFor(() -> ((ListView) academics.findViewById(R.id.list)).getAdapter() != null);

        academics.findViewById(R.id.AvrageButtonID).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView exams = pick.findViewById(R.id.list);
        exams.setItemChecked(0, true);
        exams.setItemChecked(1, true);
        // Taking the count just before the confirm means the assertion below counts only the
        // dialogs that the confirm itself opens.
        int shown = ShadowDialog.getShownDialogs().size();
        pick.findViewById(R.id.testbutton).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // one loading dialog: one request
        ListView averages = academics.findViewById(R.id.Average_of_Previous_ExamsID);
        waitFor(() -> averages.getAdapter() != null);
        // The result is the same 86 as in the first test, so having no photo leaves the averages
        // unchanged.
        assertEquals("Mathematics|86", texts(row(averages, 0)));
    }
}
