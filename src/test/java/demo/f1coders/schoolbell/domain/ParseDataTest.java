/*
 * Checks that `ParseData` turns nested server JSON into flat model rows without mixing the nested
 * lists of different entries. The grooming case feeds two dates with different criteria lists. The
 * fee case feeds one submission with two plan details. Each test builds its JSON inline, parses it
 * once and checks the rows field by field.
 */
package demo.f1coders.schoolbell.domain;

import static org.junit.Assert.assertEquals;

import demo.f1coders.schoolbell.Model.Model_Fee_chouseplan;
import demo.f1coders.schoolbell.Model.Model_Gromming_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParseDataTest {

    @Test
    public void eachGroomingDateKeepsItsOwnCriteria() {
        String json = "{\"Data\":{\"grooming\":["
                + "{\"date\":\"2024-01-05\",\"count\":\"2\",\"grooming_data\":[{\"grooming_criteria\":\"Nails\"},{\"grooming_criteria\":\"Shoes\"}]},"
                + "{\"date\":\"2024-01-06\",\"count\":\"1\",\"grooming_data\":[{\"grooming_criteria\":\"Hair\"}]}]}}";

        ArrayList<Model_Gromming_list> rows = new ParseData().getarrGromminglist_new(json);

        assertEquals(2, rows.size());
        // Two criteria on the first date and one on the second show that each row gets its own
        // list rather than a shared or accumulated one.
        assertEquals(2, rows.get(0).getGroomingDataList().size());
        assertEquals("Nails", rows.get(0).getGroomingDataList().get(0).getData());
        assertEquals("Shoes", rows.get(0).getGroomingDataList().get(1).getData());
        assertEquals(1, rows.get(1).getGroomingDataList().size());
        assertEquals("Hair", rows.get(1).getGroomingDataList().get(0).getData());
    }

    @Test
    public void eachFeeDetailGivesItsOwnRow() {
        String json = "{\"Data\":{\"fee_submission\":[{\"fee_fk_status_id\":\"1\",\"submission_payment_status\":\"success\","
                + "\"submission_invoice_number\":\"INV-7\",\"submission_invoice_status\":\"Paid\",\"fee_fk_fee_type\":\"3\","
                + "\"submission_pk_id\":\"41\",\"submission_fk_fee_id\":\"9\",\"fee_fk_plan_id\":\"2\",\"details\":["
                + "{\"plan_type\":\"Quarterly\",\"fee_total\":\"1500\",\"fee_invoice_date\":\"2024-04-01\",\"fee_due_date\":\"2024-04-10\",\"fee_pk_id\":\"11\"},"
                + "{\"plan_type\":\"Quarterly\",\"fee_total\":\"1700\",\"fee_invoice_date\":\"2024-07-01\",\"fee_due_date\":\"2024-07-10\",\"fee_pk_id\":\"12\"}]}]}}";

        ArrayList<Model_Fee_chouseplan> rows = new ParseData().getchuseplanlistfee(json);

        // One submission with two details gives two rows. `fee_total` and `fee_pk_id` come from
        // each detail, while the invoice number and submission id are copied from the submission,
        // here checked on the second row.
        assertEquals(2, rows.size());
        assertEquals("1500", rows.get(0).getAmount());
        assertEquals("11", rows.get(0).getFee_plan_id());
        assertEquals("1700", rows.get(1).getAmount());
        assertEquals("12", rows.get(1).getFee_plan_id());
        assertEquals("INV-7", rows.get(1).getInvoiceNumber());
        assertEquals("41", rows.get(1).getSubmissionid());
    }
}
