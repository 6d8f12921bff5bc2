/*
 * Holds one survey report question with its id, survey id and text.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One question of a survey report.
 */
public class Model_Servay_Report_Question
{

    String Id,Servayid,Question;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setServayid(String servayid) {
        Servayid = servayid;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }
}
