/*
 * Holds one answer option of a survey question. Ansquestionid carries the question's id, so
 * grouping answers by that id gives each question its list of options.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One answer option of a survey question.
 */
public class Model_servey_answar_list
{

    String Ansid,Ansquestionid,Answar;

    public String getAnsid() {
        return Ansid;
    }

    public void setAnsid(String ansid) {
        Ansid = ansid;
    }

    public String getAnsquestionid() {
        return Ansquestionid;
    }

    public void setAnsquestionid(String ansquestionid) {
        Ansquestionid = ansquestionid;
    }

    public String getAnswar() {
        return Answar;
    }

    public void setAnswar(String answar) {
        Answar = answar;
    }
}
