/*
 * Checks the survey flow for one child: the list's state per survey, answering a survey's
 * questions, and the report's list and pie-chart pages. `surveys` opens the list (from the drawer
 * or from a deep link) and waits for all four surveys. `page` finds a fragment's view inside the
 * report screen. The row and text helpers come from the all-round report tests. The tests depend
 * on the submission the first test makes: after it, the canteen survey shows as answered with two
 * respondents.
 */
package demo.f1coders.schoolbell;

import static demo.f1coders.schoolbell.AllRoundReportTest.row;
import static demo.f1coders.schoolbell.AllRoundReportTest.text;
import static demo.f1coders.schoolbell.AllRoundReportTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.Servay_Report_Activity;
import demo.f1coders.schoolbell.Activity.Servey_Question_Activity;
import demo.f1coders.schoolbell.Adapter.Adapter_Servey_Question_List1;
import demo.f1coders.schoolbell.Fragment.Servay_Report_graph;
import demo.f1coders.schoolbell.Fragment.Servay_Report_list;
import demo.f1coders.schoolbell.domain.Config;

/** Surveys: the list with each survey's state, answering an open one, and the report of the answers. */
public class SurveyTest extends AppHarness {

    // Aarav's class sees: 0 Canteen feedback (open), 1 Bus routes (answered), 2 Annual day (expired), 3 Homework load (open, no report)

    @Test
    public void answeringAnOpenSurveyStoresTheAnswersAndTheReportShowsThem() {
        Nevagation_Activity main = signIn(AARAV);
        ListView surveys = surveys(main, true);
        View canteen = row(surveys, 0);
        assertEquals("Canteen feedback", text(canteen, R.id.Servey_Name_Id));
        assertEquals("Active", text(canteen, R.id.expserveyid));
        // A survey the child has already answered hides its start button instead of removing the
        // row.
        assertEquals(View.INVISIBLE, row(surveys, 1).findViewById(R.id.Start_Button_id).getVisibility());
        assertEquals("Expired", text(row(surveys, 2), R.id.expserveyid));

        canteen.findViewById(R.id.Start_Button_id).performClick();
        Servey_Question_Activity questions = next(Servey_Question_Activity.class);
        ListView asked = questions.findViewById(R.id.Servey_Question_LIST_id);
        waitFor(() -> asked.getAdapter() != null);
        View quality = row(asked, 0), variety = row(asked, 1);
        assertEquals("Q 1.How do you rate the food quality?", text(quality, R.id.Question_Id));
        assertEquals("Excellent", text(quality, R.id.radioButton1));
        // The second question offers no third option, which is why the report below shows only Yes
        // and No for it.
        assertEquals(View.GONE, variety.findViewById(R.id.radioButton3).getVisibility());

        // Submitting with no answer chosen is refused with a toast, and the screen stays open.
        questions.findViewById(R.id.Submit_Button_id).performClick();
        assertEquals("Please answer the question...", ShadowToast.getTextOfLatestToast());
        quality.findViewById(R.id.radioButton1).performClick();
        variety.findViewById(R.id.radioButton2).performClick();
        questions.findViewById(R.id.Submit_Button_id).performClick();
        // A successful submit finishes the question screen, so waiting on `isFinishing` marks when
        // the server call has completed.
        waitFor(questions::isFinishing);
        assertEquals("Survey submitted successfully...", ShadowToast.getTextOfLatestToast());

        // The row shown before the list reloads can no longer start the survey.
        canteen.findViewById(R.id.Start_Button_id).performClick();
        assertEquals("Survey is already submitted.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Reloaded, it is a submitted survey whose report holds these answers beside the other parent's.
        surveys = surveys(main, true);
        View done = row(surveys, 0);
        assertEquals(View.INVISIBLE, done.findViewById(R.id.Start_Button_id).getVisibility());
        done.findViewById(R.id.View_servey_Button_id).performClick();
        Servay_Report_Activity report = next(Servay_Report_Activity.class);
        ListView list = page(report, Servay_Report_list.class).findViewById(R.id.lvonecardsystemhistory);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Total Number of Respondent : 2", text(page(report, Servay_Report_list.class), R.id.NumberOfrespondedid));
        String first = texts(row(list, 0));
        assertTrue(first, first.startsWith("Q1.How do you rate the food quality?|Option|Answers / %|Excellent|Good|Average|Poor|"));
        // Runs of spaces are squeezed to one before the comparison, so padding in the report cells
        // doesn't matter. With two respondents, Excellent (this answer) and Good (the other) each
        // count 1, which is 1 of 2 = 50%.
        assertTrue(first, first.replaceAll(" +", " ").endsWith("| 1 50%| 1 50%| 0 0%| 0 0%"));

        ListView graphs = page(report, Servay_Report_graph.class).findViewById(R.id.lvonecardsystemhistory);
        waitFor(() -> graphs.getAdapter() != null);
        // The chart's data is read from its field by reflection. Row 1 is the second question,
        // where this parent picked No and the other parent Yes, so the shares are 50 and 50.
        PieData pie = ReflectionHelpers.getField((PieChart) row(graphs, 1).findViewById(R.id.chart1), "data");
        assertEquals(List.of("Yes", "No"), pie.getXVals());
        List<Float> shares = new ArrayList<>();
        for (Entry e : pie.getDataSet().getEntries()) shares.add(e.getVal());
        assertEquals(List.of(50f, 50f), shares);
    }

    @Test
    public void theDeepLinkOpensTheListAndOnlyAPublishedReportOpens() {
        signIn(AARAV);
        // A VIEW intent whose URL has `module=survey` opens the survey list directly, which is why
        // `surveys` is then called without the drawer.
        Nevagation_Activity linked = Robolectric.buildActivity(Nevagation_Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://schoolbell.example/app?module=survey"))).setup().get();
        ListView surveys = surveys(linked, false);

        // Homework load (row 3) has no published report and only gives a toast. Annual day (row 2)
        // is expired but still opens its report.
        row(surveys, 3).findViewById(R.id.View_servey_Button_id).performClick();
        assertEquals("Survey result not published.", ShadowToast.getTextOfLatestToast());
        row(surveys, 2).findViewById(R.id.View_servey_Button_id).performClick();
        Servay_Report_Activity report = next(Servay_Report_Activity.class);
        ListView list = page(report, Servay_Report_list.class).findViewById(R.id.lvonecardsystemhistory);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(texts(row(list, 0)).startsWith("Q1.Rate the programme"));
    }

    @Test
    public void aSecondSubmissionOfTheSameSurveyFailsAndKeepsTheScreenOpen() {
        Nevagation_Activity main = signIn(AARAV);
        View canteen = row(surveys(main, true), 0);
        canteen.findViewById(R.id.Start_Button_id).performClick();
        Servey_Question_Activity first = next(Servey_Question_Activity.class);
        // The same row is started twice before either screen submits, giving two open question
        // screens for one survey.
        canteen.findViewById(R.id.Start_Button_id).performClick();
        Servey_Question_Activity second = next(Servey_Question_Activity.class);

        for (Servey_Question_Activity screen : new Servey_Question_Activity[] {first, second}) {
            ListView asked = screen.findViewById(R.id.Servey_Question_LIST_id);
            waitFor(() -> asked.getAdapter() != null);
            row(asked, 0).findViewById(R.id.radioButton4).performClick();
            screen.findViewById(R.id.Submit_Button_id).performClick();
            // Both screens answer the first question with the fourth option and submit one after
            // the other.
            waitFor(() -> ShadowToast.shownToastCount() > 0);
        }
        // The toast count is already above zero after the first submit, so the test waits for the
        // second submission's error text itself.
        waitFor(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    /** The survey list the main screen shows, opened from the drawer or already open. */
    static ListView surveys(Nevagation_Activity main, boolean fromDrawer) {
        // The drawer's SURVEY item swaps the survey list into the main screen; a deep-linked
        // screen already shows it.
        if (fromDrawer) ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.SURVEY, 0);
        waitFor(() -> main.findViewById(R.id.Servey_List_Id) != null);
        ListView list = main.findViewById(R.id.Servey_List_Id);
        // The wait ends only once exactly four rows load, matching the four surveys listed at the
        // top of the class.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    static View page(Servay_Report_Activity report, Class<? extends Fragment> type) {
        waitFor(() -> {
            // The report screen holds both the list fragment and the graph fragment; this waits
            // until one of the requested type has its view created.
            for (Fragment f : report.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : report.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    @Test
    public void aCommentOnAnUnansweredQuestionOutlivesARedraw() {
        Nevagation_Activity main = signIn(AARAV);
        row(surveys(main, true), 0).findViewById(R.id.Start_Button_id).performClick();
        ListView asked = next(Servey_Question_Activity.class).findViewById(R.id.Servey_Question_LIST_id);
        waitFor(() -> asked.getAdapter() != null);
        // The comment button on an unanswered question opens a dialog with a text field and an OK
        // button.
        row(asked, 0).findViewById(R.id.commentid).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).setText("Less oil, please.");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("Comments added successfully.", ShadowToast.getTextOfLatestToast());

        row(asked, 0); // drawn again, as when the list scrolls back to it
        // The adapter keeps comments per question position, so redrawing row 0 must not drop the
        // text entered in the dialog.
        assertEquals("Less oil, please.", ((Adapter_Servey_Question_List1) asked.getAdapter()).getComments().get(0));
    }

    @Test
    public void theQuestionsOpenForASchoolWithoutALogoAndAChildWithoutAPhoto() {
        Nevagation_Activity main = signIn(AARAV);
        // Blank logo and photo URLs are stored after sign-in. The wait below passes only if the
        // question list still loads rows with them.
        app.getSharedPreferences(Config.PREF, 0).edit().putString("schoollogoUrl", "").putString("Studentprofileimages", "").commit();
        row(surveys(main, true), 0).findViewById(R.id.Start_Button_id).performClick();
        ListView asked = next(Servey_Question_Activity.class).findViewById(R.id.Servey_Question_LIST_id);
        waitFor(() -> asked.getAdapter() != null && asked.getAdapter().getCount() > 0);
    }
}
