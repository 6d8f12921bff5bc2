/*
 * Holds one upcoming fee plan entry: its id, name, net amount, invoice date and due date as
 * strings.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fees_Choose_Future
{
    String Future_Plan_ID,Future_Plan_Name,Future_Net_Amount,Future_Invoice_Date,Future_Due_Date;

    /**
     * Takes all five values in field order, so each instance is fully set at creation. The setters
     * allow later changes one field at a time, and null arguments are stored as given.
     */
    public Model_Fees_Choose_Future(String future_Plan_ID, String future_Plan_Name, String future_Net_Amount, String future_Invoice_Date, String future_Due_Date) {
        Future_Plan_ID = future_Plan_ID;
        Future_Plan_Name = future_Plan_Name;
        Future_Net_Amount = future_Net_Amount;
        Future_Invoice_Date = future_Invoice_Date;
        Future_Due_Date = future_Due_Date;
    }

    public String getFuture_Plan_ID() {
        return Future_Plan_ID;
    }

    public void setFuture_Plan_ID(String future_Plan_ID) {
        Future_Plan_ID = future_Plan_ID;
    }

    public String getFuture_Plan_Name() {
        return Future_Plan_Name;
    }

    public void setFuture_Plan_Name(String future_Plan_Name) {
        Future_Plan_Name = future_Plan_Name;
    }

    /**
     * Net amount is kept as text, so callers parse it before any arithmetic.
     */
    public String getFuture_Net_Amount() {
        return Future_Net_Amount;
    }

    public void setFuture_Net_Amount(String future_Net_Amount) {
        Future_Net_Amount = future_Net_Amount;
    }

    public String getFuture_Invoice_Date() {
        return Future_Invoice_Date;
    }

    public void setFuture_Invoice_Date(String future_Invoice_Date) {
        Future_Invoice_Date = future_Invoice_Date;
    }

    public String getFuture_Due_Date() {
        return Future_Due_Date;
    }

    public void setFuture_Due_Date(String future_Due_Date) {
        Future_Due_Date = future_Due_Date;
    }
}
