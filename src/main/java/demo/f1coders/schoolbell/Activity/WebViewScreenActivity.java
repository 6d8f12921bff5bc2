package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's parent concern page of the school server, as WebDailyTimeTableActivity does.
 */
public class WebViewScreenActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/parent_concern/";
        strTitle = " Parent Concern";
    }
}
