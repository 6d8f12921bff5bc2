/*
 * Plain holder for one extra activity in the all-round report: its name, date and status, all kept
 * as text and each read and written through its own getter and setter.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One extra activity in the all-round report.
 */
public class Model_all_round_report_extra_activity
{

    String Name,ActivityDate,Status;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
