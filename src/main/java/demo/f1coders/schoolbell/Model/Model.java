package demo.f1coders.schoolbell.Model;

/**
 * One survey question's answer state in the question list. current is the index of the checked
 * option in the row's RadioGroup; 1000 means none is checked.
 */
public class Model
{

    String Question;
    public int current = 1000;

    public Model(String question) {
        Question = question;
    }
}
