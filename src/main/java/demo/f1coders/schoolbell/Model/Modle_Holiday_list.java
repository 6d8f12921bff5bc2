/*
 * Holds one holiday as text: its id, date, day, number of days, name and image URL, each written
 * through its own setter.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One holiday, as ParseData reads it.
 */
public class Modle_Holiday_list
{

    String Id,date,Todays,Numberofdays,HolidayName,ImagesURl;

    public void setId(String id) {
        Id = id;
    }

    /**
     * The field keeps a lowercase name that the parameter shadows, so the assignment needs
     * this.date to reach the field rather than the parameter.
     */
    public void setdate(String date) {
        this.date = date;
    }

    public void setTodays(String todays) {
        Todays = todays;
    }

    public void setNumberofdays(String numberofdays) {
        Numberofdays = numberofdays;
    }

    public void setHolidayName(String holidayName) {
        HolidayName = holidayName;
    }

    public void setImagesURl(String imagesURl) {
        ImagesURl = imagesURl;
    }
}
