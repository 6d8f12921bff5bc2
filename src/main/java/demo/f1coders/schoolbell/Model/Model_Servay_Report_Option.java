/*
 * Holds one survey report option with its answer count and percentage, all as strings.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One option of a survey report question, with its answer count and percentage.
 */
public class Model_Servay_Report_Option
{

    /**
     * QusetionId ties this option to a question's Id, so grouping options by question means
     * matching these strings.
     */
    String Id,QusetionId,QuestionOption,AnsCount,AnsCountPersents;

    public void setId(String id) {
        Id = id;
    }

    public String getQusetionId() {
        return QusetionId;
    }

    public void setQusetionId(String qusetionId) {
        QusetionId = qusetionId;
    }

    public String getQuestionOption() {
        return QuestionOption;
    }

    public void setQuestionOption(String questionOption) {
        QuestionOption = questionOption;
    }

    public String getAnsCount() {
        return AnsCount;
    }

    public void setAnsCount(String ansCount) {
        AnsCount = ansCount;
    }

    /**
     * Text, so it must be parsed before drawing bars or summing.
     */
    public String getAnsCountPersents() {
        return AnsCountPersents;
    }

    public void setAnsCountPersents(String ansCountPersents) {
        AnsCountPersents = ansCountPersents;
    }
}
