/*
 * Holds one paid invoice as strings: number, plan id or name, net amount, invoice and due dates,
 * status, payment date and a student details id.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fees_Choose_Paid
{

    String Invoice_No,Plan_Id_Name,Net_Amount,Invoice_Date,Due_Date,Status,Payment_Date,Student_Details_Id;

    /**
     * Arguments map to fields by position, and all eight are strings. Swapping two at a call site,
     * for example passing the due date before the invoice date, still compiles and stores the
     * values in the wrong fields.
     */
    public Model_Fees_Choose_Paid(String invoice_No, String plan_Id_Name, String net_Amount, String invoice_Date, String due_Date, String status, String payment_Date, String student_Details_Id) {
        Invoice_No = invoice_No;
        Plan_Id_Name = plan_Id_Name;
        Net_Amount = net_Amount;
        Invoice_Date = invoice_Date;
        Due_Date = due_Date;
        Status = status;
        Payment_Date = payment_Date;
        Student_Details_Id = student_Details_Id;
    }

    public String getInvoice_No() {
        return Invoice_No;
    }

    public void setInvoice_No(String invoice_No) {
        Invoice_No = invoice_No;
    }

    public String getPlan_Id_Name() {
        return Plan_Id_Name;
    }

    public void setPlan_Id_Name(String plan_Id_Name) {
        Plan_Id_Name = plan_Id_Name;
    }

    public String getNet_Amount() {
        return Net_Amount;
    }

    public void setNet_Amount(String net_Amount) {
        Net_Amount = net_Amount;
    }

    public String getInvoice_Date() {
        return Invoice_Date;
    }

    public void setInvoice_Date(String invoice_Date) {
        Invoice_Date = invoice_Date;
    }

    public String getDue_Date() {
        return Due_Date;
    }

    public void setDue_Date(String due_Date) {
        Due_Date = due_Date;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * This payment date is what sets this model apart from Model_Fees_Choose_UnpaidPending, which
     * has no such field; it is set through the constructor like the rest.
     */
    public String getPayment_Date() {
        return Payment_Date;
    }

    public void setPayment_Date(String payment_Date) {
        Payment_Date = payment_Date;
    }

    public String getStudent_Details_Id() {
        return Student_Details_Id;
    }

    public void setStudent_Details_Id(String student_Details_Id) {
        Student_Details_Id = student_Details_Id;
    }
}
