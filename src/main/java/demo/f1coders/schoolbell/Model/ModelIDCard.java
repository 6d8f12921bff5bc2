/*
 * Read-only holders for one student ID card. The outer object gives Status and the Data block, and
 * Data returns each card field as the string it was stored with. Because the same JSON is both
 * fetched and stored, one parse path serves both the network response and the saved copy.
 */
package demo.f1coders.schoolbell.Model;

/**
 * Gson target of Generate_idcard and Sync_idcard, also stored as JSON in the card table:
 * {"Status","Data":{"schoolLogo","schoolName","school_subtitle","student_name","className",
 * "section","admission_number","blood_group","address","phone","expiry_date" (yyyy-MM-dd)}}.
 */
public class ModelIDCard {

    /**
     * Names must equal the JSON keys exactly, because nothing renames them; a renamed field would
     * silently read as null.
     */
    private String Status;
    private ModelIDCardData Data;

    public String getStatus() {
        return Status;
    }

    public ModelIDCardData getData() {
        return Data;
    }

    /**
     * Null when the JSON has no Data object, so getData() results need a check before use.
     */
    public static class ModelIDCardData {

        private String schoolLogo;
        private String schoolName;
        private String school_subtitle;
        private String student_name;
        private String className;
        private String section;
        private String admission_number;
        private String blood_group;
        private String address;
        private String phone;
        /**
         * Kept as text. Two strings in yyyy-MM-dd form compare with compareTo in date order, but
         * any real date arithmetic needs parsing first.
         */
        private String expiry_date;

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchool_subtitle() {
            return school_subtitle;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getClassName() {
            return className;
        }

        public String getSection() {
            return section;
        }

        public String getAdmission_number() {
            return admission_number;
        }

        public String getBlood_group() {
            return blood_group;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getExpiry_date() {
            return expiry_date;
        }
    }
}
