/*
 * Holds one subject's exam figures as ten strings with unchecked setters and getters. Code that
 * charts or compares marks has to convert these strings to numbers itself.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One subject's marks in the all-round report.
 */
public class Model_All_Round_Report_Acadamic
{

    /**
     * Every mark is text. Integer.parseInt or Double.parseDouble on a value such as an empty
     * string throws NumberFormatException, so callers that do arithmetic need to guard against it.
     */
    String ExamId,ExamName,SubjectName,MaxMark,ObtainedMarks,PassingMarks,Grade,Status,MedianMarks,AvrageMarks;

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getMaxMark() {
        return MaxMark;
    }

    public void setMaxMark(String maxMark) {
        MaxMark = maxMark;
    }

    public String getObtainedMarks() {
        return ObtainedMarks;
    }

    public void setObtainedMarks(String obtainedMarks) {
        ObtainedMarks = obtainedMarks;
    }

    /**
     * Compare ObtainedMarks with this only after both are parsed. As strings, "9" sorts after
     * "40".
     */
    public String getPassingMarks() {
        return PassingMarks;
    }

    public void setPassingMarks(String passingMarks) {
        PassingMarks = passingMarks;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMedianMarks() {
        return MedianMarks;
    }

    public void setMedianMarks(String medianMarks) {
        MedianMarks = medianMarks;
    }

    public String getAvrageMarks() {
        return AvrageMarks;
    }

    public void setAvrageMarks(String avrageMarks) {
        AvrageMarks = avrageMarks;
    }
}
