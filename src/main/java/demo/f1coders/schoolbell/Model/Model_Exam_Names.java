package demo.f1coders.schoolbell.Model;

/**
 * One exam of the marksheet: id and name.
 */
public class Model_Exam_Names
{

    String ExamID,ExamName;

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }
}
