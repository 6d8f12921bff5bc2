package demo.f1coders.schoolbell.Activity;

/**
 * The type of Nevagation_Activity's appLocationService field, which the screen never assigns or
 * uses.
 */
public class AppLocationService {
}
