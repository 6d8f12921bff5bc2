package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's fees page of the school server, as WebDailyTimeTableActivity does.
 */
public class WebFeesActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/fees/";
        strTitle = " Fees";
    }
}
