package demo.f1coders.schoolbell.Model;

/**
 * One fee item of an invoice: its name and amount.
 */
public class Model_Single_Invoice_FeesItem
{

    String FeesItem,FeesAmount;

    public Model_Single_Invoice_FeesItem(String feesItem, String feesAmount) {
        FeesItem = feesItem;
        FeesAmount = feesAmount;
    }

    public String getFeesItem() {
        return FeesItem;
    }

    public String getFeesAmount() {
        return FeesAmount;
    }
}
