/*
 * Read-only nested holders for the holiday list: the outer object gives Status and Data, Data
 * gives the list, and each row returns its stored strings.
 */
package demo.f1coders.schoolbell.Model;

import java.util.List;

/**
 * Gson target of Holiday_list: {"Status","Data":{"holiday":[{"id","name","days","from_date",
 * "to_date","file"}]}}. file is the text "null" when a holiday has no picture.
 */
public class ModelHolidayList {

    /**
     * Names must equal the JSON keys, capitals included.
     */
    private String Status;
    private ModelHolidayListData Data;

    public String getStatus() {
        return Status;
    }

    public ModelHolidayListData getData() {
        return Data;
    }

    public static class ModelHolidayListData {

        /**
         * Null when the response lacks the holiday key.
         */
        private List<ModelHolidayData> holiday;

        public List<ModelHolidayData> getHoliday() {
            return holiday;
        }
    }

    /**
     * One holiday row.
     */
    public static class ModelHolidayData {

        private String name;
        private String days;
        private String from_date;
        private String to_date;
        /**
         * Test this against the string "null" as well as against a real null, because a missing
         * key gives null.
         */
        private String file;

        public String getName() {
            return name;
        }

        public String getDays() {
            return days;
        }

        public String getFrom_date() {
            return from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public String getFile() {
            return file;
        }
    }
}
