package demo.f1coders.schoolbell.Activity;

/**
 * The type of Nevagation_Activity's gps field, which the screen never assigns or uses.
 */
public class GPSTracker {
}
