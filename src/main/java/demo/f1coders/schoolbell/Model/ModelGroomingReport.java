/*
 * Mirrors a three-level response. A status and a data object sit at the top; the data's grooming
 * list holds one entry per date with a count, and each entry holds its own list of criteria with
 * ids. All values are strings, and every list is null until its setter is called.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

public class ModelGroomingReport {

    private String Status;
    private ModelGroomingReportData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public ModelGroomingReportData getData() {
        return Data;
    }

    public void setData(ModelGroomingReportData Data) {
        this.Data = Data;
    }

    /**
     * Inner non-static class; each instance needs an enclosing ModelGroomingReport.
     */
    public class ModelGroomingReportData {
        private ArrayList<ModelGroomingGroming> grooming;

        public ArrayList<ModelGroomingGroming> getGrooming() {
            return grooming;
        }

        public void setGrooming(ArrayList<ModelGroomingGroming> grooming) {
            this.grooming = grooming;
        }
    }

    public class ModelGroomingGroming {

        private String date;
        /**
         * count is a string, not a number, and nothing here ties it to the size of grooming_data;
         * callers must parse it before any arithmetic.
         */
        private String count;
        /**
         * The getter returns the stored list object itself, so changes made through it affect this
         * entry.
         */
        private ArrayList<ModelGroomingGroomingData> grooming_data;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<ModelGroomingGroomingData> getGrooming_data() {
            return grooming_data;
        }

        public void setGrooming_data(ArrayList<ModelGroomingGroomingData> grooming_data) {
            this.grooming_data = grooming_data;
        }
    }

    public class ModelGroomingGroomingData {

        private String id;
        private String grooming_criteria;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGrooming_criteria() {
            return grooming_criteria;
        }

        public void setGrooming_criteria(String grooming_criteria) {
            this.grooming_criteria = grooming_criteria;
        }
    }
}
