/*
 * Holds one extra-curricular activity as text: its dates and time, a message, a file, a report and
 * several status values. The status values are read through separately named accessors.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One extra-curricular activity. Status holds the server's "stat" code, Stat its "status" label.
 */
public class Modle_Extra_curricular
{

    /**
     * Every field is a String with no default value, so the getter of any field that was never set
     * returns null.
     */
    String Id,Name,Activity_date,Last_participation_date,Time,Status,Totalstatus,Stat,Activity_msg,File,Activity_report;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getActivity_date() {
        return Activity_date;
    }

    public void setActivity_date(String activity_date) {
        Activity_date = activity_date;
    }

    public String getLast_participation_date() {
        return Last_participation_date;
    }

    public void setLast_participation_date(String last_participation_date) {
        Last_participation_date = last_participation_date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    /**
     * This returns the value stored through setStatus, which the class comment describes as the
     * server's code rather than its label. A caller that wants the label text must call getStat
     * instead.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTotalstatus() {
        return Totalstatus;
    }

    public void setTotalstatus(String totalstatus) {
        Totalstatus = totalstatus;
    }

    /**
     * This is the label counterpart of getStatus. Swapping these two calls shows a code where a
     * label is expected, or the other way round.
     */
    public String getStat() {
        return Stat;
    }

    public void setStat(String stat) {
        Stat = stat;
    }

    public String getActivity_msg() {
        return Activity_msg;
    }

    public void setActivity_msg(String activity_msg) {
        Activity_msg = activity_msg;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    public String getActivity_report() {
        return Activity_report;
    }

    public void setActivity_report(String activity_report) {
        Activity_report = activity_report;
    }
}
