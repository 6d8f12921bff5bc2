package demo.f1coders.schoolbell.Activity;

/**
 * Shows a circular's file, whose URL Adapter_Circulars passes in the "activityReport" extra.
 */
public class ViewCircularsActivity extends ViewCurricularActivity {
    {
        strTitle = "Circular";
    }
}
