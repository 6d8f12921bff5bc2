package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's online test page of the school server, as WebDailyTimeTableActivity does.
 */
public class OnlineTestActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/online_test/";
        strTitle = " Online Test";
    }
}
