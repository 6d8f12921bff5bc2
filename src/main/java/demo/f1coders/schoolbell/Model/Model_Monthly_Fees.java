/*
 * Holds one fee label and its amount, both as strings.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One fee criterion of a plan: label and amount.
 */
public class Model_Monthly_Fees
{

    String Titlefees,Titlefeesamount;

    public String getTitlefees() {
        return Titlefees;
    }

    public void setTitlefees(String titlefees) {
        Titlefees = titlefees;
    }

    /**
     * The amount is text; it must be parsed before it can be summed.
     */
    public String getTitlefeesamount() {
        return Titlefeesamount;
    }

    public void setTitlefeesamount(String titlefeesamount) {
        Titlefeesamount = titlefeesamount;
    }
}
