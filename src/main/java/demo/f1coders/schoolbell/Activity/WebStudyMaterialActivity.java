package demo.f1coders.schoolbell.Activity;

/**
 * Shows the student's study material page of the school server, as WebDailyTimeTableActivity does.
 */
public class WebStudyMaterialActivity extends WebDailyTimeTableActivity {
    {
        strFixURL = "WebVews/study_material/";
        strTitle = " Study Material";
    }
}
