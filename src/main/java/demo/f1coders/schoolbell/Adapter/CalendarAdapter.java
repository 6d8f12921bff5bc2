package demo.f1coders.schoolbell.Adapter;

/**
 * Calendar adapter of the in/out screen. StudentInOutFragment only declares a field of this type.
 */
public class CalendarAdapter {
}
