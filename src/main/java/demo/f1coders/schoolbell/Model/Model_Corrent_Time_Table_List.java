/*
 * Holds one exam timetable row as four strings for date, time, subject and marks, each with a
 * plain getter and setter.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Corrent_Time_Table_List {
    /**
     * These fields are package-private, so classes in the same package can read them without the
     * getters.
     */
    String ExamData, ExamTime, ExamSubject, ExamMearks;

    public String getExamData() {
        return ExamData;
    }

    public void setExamData(String examData) {
        ExamData = examData;
    }

    public String getExamTime() {
        return ExamTime;
    }

    public void setExamTime(String examTime) {
        ExamTime = examTime;
    }

    public String getExamSubject() {
        return ExamSubject;
    }

    public void setExamSubject(String examSubject) {
        ExamSubject = examSubject;
    }

    public String getExamMearks() {
        return ExamMearks;
    }

    public void setExamMearks(String examMearks) {
        ExamMearks = examMearks;
    }
}
