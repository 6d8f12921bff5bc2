/*
 * Holds one fee plan row as strings: plan ids, plan type, amount, invoice number and date, due
 * date, status, and ids for the fee, submission and fee type. There is no constructor, so an
 * instance starts with every field null and is filled through the setters.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fee_chouseplan
{

    /**
     * fee_plan_id and feeplanid are two separate fields, each with its own accessors. Setting one
     * leaves the other unchanged, so callers must use whichever one their data fills.
     */
    String fee_plan_id,PlanType,Amount,InvoiceNumber,InvoiceDate,DueDate,Status,feeplanid,feeid,submissionid,feetypeid;

    public String getFee_plan_id() {
        return fee_plan_id;
    }

    public void setFee_plan_id(String fee_plan_id) {
        this.fee_plan_id = fee_plan_id;
    }

    public String getFeetypeid() {
        return feetypeid;
    }

    public void setFeetypeid(String feetypeid) {
        this.feetypeid = feetypeid;
    }

    public String getSubmissionid() {
        return submissionid;
    }

    public void setSubmissionid(String submissionid) {
        this.submissionid = submissionid;
    }

    public String getFeeid() {
        return feeid;
    }

    public void setFeeid(String feeid) {
        this.feeid = feeid;
    }

    public String getFeeplanid() {
        return feeplanid;
    }

    public void setFeeplanid(String feeplanid) {
        this.feeplanid = feeplanid;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    /**
     * Amount is a string, so any sum or comparison needs parsing first; an empty value would make
     * such parsing throw at the caller.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
