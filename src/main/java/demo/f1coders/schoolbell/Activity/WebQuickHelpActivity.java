package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's quick help page of the school server, as WebDailyTimeTableActivity does.
 */
public class WebQuickHelpActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/quick_help/";
        strTitle = " Quick Help";
    }
}
