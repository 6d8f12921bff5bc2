/*
 * Holds one survey question: its number, ids, text and answer fields as strings, only some of
 * which have getters.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One survey question. The adapters read the question number straight from the public index field.
 */
public class Model_Servey_Question_list
{

    /**
     * Stored as text, so sorting by it as a string puts "10" before "2".
     */
    public String index;
    String Idsurveyquestion,Surveyidsurveyquestion,Question,Ansid,Ansquestionid,Answar;

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * This id is the value to match answers against, since the answer fields have setters only.
     */
    public String getIdsurveyquestion() {
        return Idsurveyquestion;
    }

    public void setIdsurveyquestion(String idsurveyquestion) {
        Idsurveyquestion = idsurveyquestion;
    }

    public void setSurveyidsurveyquestion(String surveyidsurveyquestion) {
        Surveyidsurveyquestion = surveyidsurveyquestion;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setAnsid(String ansid) {
        Ansid = ansid;
    }

    public void setAnsquestionid(String ansquestionid) {
        Ansquestionid = ansquestionid;
    }

    public void setAnswar(String answar) {
        Answar = answar;
    }
}
