package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's homework page of the school server, as WebDailyTimeTableActivity does.
 */
public class WebHomeWorkActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/homework/";
        strTitle = " Homework";
    }
}
