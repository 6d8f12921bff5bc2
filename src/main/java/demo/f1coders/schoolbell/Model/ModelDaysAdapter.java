/*
 * Plain holder for one routine row: nine string fields, each with an unchecked getter and setter,
 * so any field that is never set reads as null.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One time slot of a day's routine, as ParseData reads it from Daily_Routine.
 */
public class ModelDaysAdapter
{

    /**
     * Every value is kept as the text it was given, with no trimming or default, including the
     * meeting link in JoinMeeting.
     */
    String Timeslot,Timebreak,Activity,Subject,Teacher,Chapter,Lectures,Remark,JoinMeeting;

    public String getTimeslot() {
        return Timeslot;
    }

    public void setTimeslot(String timeslot) {
        Timeslot = timeslot;
    }

    public String getTimebreak() {
        return Timebreak;
    }

    public void setTimebreak(String timebreak) {
        Timebreak = timebreak;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTeacher() {
        return Teacher;
    }

    public void setTeacher(String teacher) {
        Teacher = teacher;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public String getLectures() {
        return Lectures;
    }

    public void setLectures(String lectures) {
        Lectures = lectures;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getJoinMeeting() {
        return JoinMeeting;
    }

    public void setJoinMeeting(String joinMeeting) {
        JoinMeeting = joinMeeting;
    }
}
