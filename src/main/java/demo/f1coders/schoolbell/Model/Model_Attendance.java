/*
 * Holds three strings with plain getters and setters; any field never set reads as null.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One attendance entry: status, colour and title.
 */
public class Model_Attendance
{

    /**
     * Color is kept as text, and nothing here checks its format.
     */
    String Status,Color,Title;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
