/*
 * Drives the marksheet screen of a signed-in student from the drawer and checks its two ViewPager
 * pages: the exam-by-exam list of marks and the list of bar charts. page switches the pager to a
 * tab and finds that tab's fragment by the tag FragmentPagerAdapter gives it. sort opens the
 * filter dialog from the list's parent and sets both spinners, and pick idles the main looper
 * after each choice. drawn renders a chart onto a recording canvas and collects the strings it
 * draws. The sorting test waits after each OK or Cancel until the adapter count reaches its
 * expected value before reading rows.
 */
package demo.f1coders.schoolbell;

import static demo.f1coders.schoolbell.HomeworkTest.menu;
import static demo.f1coders.schoolbell.HomeworkTest.row;
import static demo.f1coders.schoolbell.HomeworkTest.text;
import static demo.f1coders.schoolbell.HomeworkTest.texts;
import static demo.f1coders.schoolbell.TimetableTest.frame;
import static demo.f1coders.schoolbell.TimetableTest.loading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;

/** The marksheet: marks by exam and subject as a list, filtered in the sorting dialog, and as bar charts. */
public class MarksheetTest extends AppHarness {

    @Test
    public void drawerShowsTheMarksOfEachExamAsListAndCharts() {
        Nevagation_Activity main = signIn(AARAV);
        menu(main).performIdentifierAction(R.id.MARKSHEET, 0);
        ListView marks = page(main, 0);
        // Eight rows for Aarav. The exam header text shows only on an exam's first row, so row 1
        // hides it and row 4 starts Half Yearly.
        assertEquals(8, marks.getAdapter().getCount());
        View first = row(marks, 0);
        // The expected string lists the seven fields joined by bars, in the order of the ids
        // given.
        assertEquals("Unit Test 1|Mathematics|50|18|42|A2|Pass", texts(first, R.id.headerid, R.id.SubjetID, R.id.MaxMarkID, R.id.PassingMarkID,
                R.id.ObtainedMarkID, R.id.GradeID, R.id.StatusID));
        assertEquals(View.GONE, row(marks, 1).findViewById(R.id.headerid).getVisibility());
        assertEquals("Half Yearly", text(row(marks, 4), R.id.headerid));

        ListView charts = page(main, 1);
        assertEquals(10, charts.getAdapter().getCount());
        // Half Yearly's English: Aarav 79, class average 71.5, median 74.5
        List<String> drawn = drawn(row(charts, 6).findViewById(R.id.chart));
        // The check uses containsAll because drawn records every string in draw order, axis labels
        // included; the full list is the failure message.
        assertTrue(drawn.toString(), drawn.containsAll(List.of("79", "71.5", "74.5", "Subject :- English", "Obtained Marks", "Median Marks")));
    }

    @Test
    public void sortingDialogShowsTheMarksOfThePickedExamOrSubject() {
        Nevagation_Activity main = signIn(AARAV);
        menu(main).performIdentifierAction(R.id.MARKSHEET, 0);
        ListView marks = page(main, 0);
        // sort looks up R.id.filterid under the view it is given, and the filter button sits
        // beside the list, so the list's parent is passed.
        View list = (View) marks.getParent();
        // The dialog is opened only after loading ends, so its spinners and the list are settled.
        waitFor(() -> !loading());

        // Exam position 2 with subject position 0: the spinner shows Half Yearly, and OK narrows
        // the list to four rows led by Mathematics with 88.
        Dialog sort = sort(list, 2, 0);
        assertEquals("Half Yearly", ((Spinner) sort.findViewById(R.id.filterbyexamid)).getSelectedItem());
        sort.findViewById(R.id.okID).performClick();
        waitFor(() -> marks.getAdapter().getCount() == 4 && !loading());
        assertEquals("Half Yearly|Mathematics|88", texts(row(marks, 0), R.id.headerid, R.id.SubjetID, R.id.ObtainedMarkID));

        // Exam position 0 with subject position 3 leaves two rows, both Science, with 45 and 91.
        sort(list, 0, 3).findViewById(R.id.okID).performClick();
        waitFor(() -> marks.getAdapter().getCount() == 2 && !loading());
        assertEquals("Science|45|Science|91", texts(row(marks, 0), R.id.SubjetID, R.id.ObtainedMarkID) + "|"
                + texts(row(marks, 1), R.id.SubjetID, R.id.ObtainedMarkID));

        // Cancel after picking exam 2 and subject 3 brings back all eight rows instead of applying
        // the pick.
        sort(list, 2, 3).findViewById(R.id.cancelid).performClick();
        waitFor(() -> marks.getAdapter().getCount() == 8);
    }

    /** The list of the marksheet's tab, as a swipe to it shows it. */
    static ListView page(Nevagation_Activity main, int tab) {
        // The frame fragment and its view must exist before the pager can be looked up in them.
        waitFor(() -> frame(main) != null && frame(main).getView() != null);
        ViewPager pager = frame(main).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // Idling the main looper runs the pending fragment work, so the tab's fragment has a view
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page as android:switcher:, the pager id and the position.
        // For example, tab 1 is found as android:switcher:<pager id>:1.
        Fragment page = frame(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        ListView list = page.getView().findViewById(R.id.list);
        // Returns only once the list has an adapter with at least one row, so callers can read
        // rows straight away.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Opens the sorting dialog and picks the exam and subject at these spinner positions. */
    static Dialog sort(View list, int exam, int subject) {
        list.findViewById(R.id.filterid).performClick();
        // The latest dialog Robolectric has seen is taken, so no other dialog may open between the
        // click and this line.
        Dialog d = ShadowDialog.getLatestDialog();
        pick(d.findViewById(R.id.filterbyexamid), exam);
        pick(d.findViewById(R.id.filterbysublectid), subject);
        return d;
    }

    static void pick(Spinner spinner, int position) {
        // Idling after the selection lets the spinner's selection listener run before the next
        // pick or the OK click.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a chart draws. */
    static List<String> drawn(View chart) {
        List<String> texts = new ArrayList<>();
        // A view that has not been laid out has zero width and height, so the chart is given 600
        // by 400 before drawing.
        chart.layout(0, 0, 600, 400);
        // Only drawText is overridden, so bars and lines still go to the bitmap while each text
        // string is recorded.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
