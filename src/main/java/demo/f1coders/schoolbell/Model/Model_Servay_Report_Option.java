package demo.f1coders.schoolbell.Model;

/**
 * One option of a survey report question, with its answer count and percentage.
 */
public class Model_Servay_Report_Option
{

    String Id,QusetionId,QuestionOptionID,AnsCount,AnsCountPersents;

    public void setId(String id) {
        Id = id;
    }

    public String getQusetionId() {
        return QusetionId;
    }

    public void setQusetionId(String qusetionId) {
        QusetionId = qusetionId;
    }

    public String getQuestionOptionID() {
        return QuestionOptionID;
    }

    public void setQuestionOptionID(String questionOptionID) {
        QuestionOptionID = questionOptionID;
    }

    public String getAnsCount() {
        return AnsCount;
    }

    public void setAnsCount(String ansCount) {
        AnsCount = ansCount;
    }

    public String getAnsCountPersents() {
        return AnsCountPersents;
    }

    public void setAnsCountPersents(String ansCountPersents) {
        AnsCountPersents = ansCountPersents;
    }
}
