/*
 * Holds one invoice line as a label and an amount, both kept as text, so any total must parse each
 * amount first.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One line of an invoice: label and amount.
 */
public class Modle_Invoice_list
{

    String FeesLable,FeesAmount;

    public String getFeesLable() {
        return FeesLable;
    }

    public void setFeesLable(String feesLable) {
        FeesLable = feesLable;
    }

    public String getFeesAmount() {
        return FeesAmount;
    }

    public void setFeesAmount(String feesAmount) {
        FeesAmount = feesAmount;
    }
}
