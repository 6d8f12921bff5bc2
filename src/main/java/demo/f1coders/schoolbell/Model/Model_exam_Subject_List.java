/*
 * Holds one subject's result within an exam as text: the marks obtained, the maximum, the pass
 * mark, the median and the average, along with the grade and the status, all keyed by the exam's
 * ID.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One subject row of a marksheet exam. Headeriten holds the exam name on the row that starts an exam.
 */
public class Model_exam_Subject_List
{

    /**
     * Every mark is kept as a String exactly as set, so any comparison or sum must parse it first.
     * Compared as strings, "9" sorts after "10", and a value that isn't a number only fails at the
     * point where it is parsed.
     */
    String ExamID,SubjectName,MaxMarks,ObtainedMarks,PassingMArks,Grade,Status,MedianMarks,AvrageMarks,Headeriten;

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public String getObtainedMarks() {
        return ObtainedMarks;
    }

    public void setObtainedMarks(String obtainedMarks) {
        ObtainedMarks = obtainedMarks;
    }

    public String getPassingMArks() {
        return PassingMArks;
    }

    public void setPassingMArks(String passingMArks) {
        PassingMArks = passingMArks;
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

    /**
     * Rows other than an exam's first are expected to leave this unset, so its getter returns null
     * for them and a caller can tell a header row by a non-null value.
     */
    public String getHeaderiten() {
        return Headeriten;
    }

    public void setHeaderiten(String headeriten) {
        Headeriten = headeriten;
    }
}
