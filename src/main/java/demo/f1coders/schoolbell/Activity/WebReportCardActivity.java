package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's report card page of the school server, as WebDailyTimeTableActivity does.
 */
public class WebReportCardActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/report_card/";
        strTitle = " Report Card";
    }
}
