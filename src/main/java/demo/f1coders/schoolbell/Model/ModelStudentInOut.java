/*
 * Carries a monthly attendance response: a status string and a data object whose
 * monthly_attendance list has one entry per day. Each entry holds the date, weekday, holiday flag
 * and details, and a set of bus and school time stamps. It also holds two before and after lunch
 * fields and an attendance status. Every value is a string passed through unchanged, so time and
 * flag formats are whatever filled the object.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

public class ModelStudentInOut {

    private String Status;
    private ModelStudentInOutData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public ModelStudentInOutData getData() {
        return Data;
    }

    public void setData(ModelStudentInOutData Data) {
        this.Data = Data;
    }

    /**
     * Holds only the list; the getter hands back the stored list itself, so edits through it
     * change this object.
     */
    public class ModelStudentInOutData {
        private ArrayList<ModelStudentInOutMonthlytAttendance> monthly_attendance;

        public ArrayList<ModelStudentInOutMonthlytAttendance> getMonthly_attendance() {
            return monthly_attendance;
        }

        public void setMonthly_attendance(ArrayList<ModelStudentInOutMonthlytAttendance> monthly_attendance) {
            this.monthly_attendance = monthly_attendance;
        }
    }

    /**
     * One day's record; nothing checks that the times are present or in order, so a time that is
     * never set stays null.
     */
    public class ModelStudentInOutMonthlytAttendance {

        private String date;
        private String day;
        /**
         * Stored as text rather than a boolean, so callers must compare its string value.
         */
        private String is_holiday;
        /**
         * Unlike the other fields, this name starts with a capital H; any code that matches fields
         * by name has to use this exact spelling.
         */
        private String Holiday_details;
        /**
         * The _1 and _2 suffixes are part of the names as given, and this class imposes no
         * ordering between these time fields.
         */
        private String bus_in_time_1;
        private String bus_out_time_1;
        private String school_in_time_2;
        private String school_thumb_before_lunch;
        private String school_thumb_after_lunch;
        private String school_out_time_2;
        private String bus_in_time_2;
        private String bus_out_time_2;
        /**
         * A free string; this class enforces no fixed set of values.
         */
        private String attendance_status;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getIs_holiday() {
            return is_holiday;
        }

        public void setIs_holiday(String is_holiday) {
            this.is_holiday = is_holiday;
        }

        public String getHoliday_details() {
            return Holiday_details;
        }

        public void setHoliday_details(String Holiday_details) {
            this.Holiday_details = Holiday_details;
        }

        public String getBus_in_time_1() {
            return bus_in_time_1;
        }

        public void setBus_in_time_1(String bus_in_time_1) {
            this.bus_in_time_1 = bus_in_time_1;
        }

        public String getBus_out_time_1() {
            return bus_out_time_1;
        }

        public void setBus_out_time_1(String bus_out_time_1) {
            this.bus_out_time_1 = bus_out_time_1;
        }

        public String getSchool_in_time_2() {
            return school_in_time_2;
        }

        public void setSchool_in_time_2(String school_in_time_2) {
            this.school_in_time_2 = school_in_time_2;
        }

        public String getSchool_thumb_before_lunch() {
            return school_thumb_before_lunch;
        }

        public void setSchool_thumb_before_lunch(String school_thumb_before_lunch) {
            this.school_thumb_before_lunch = school_thumb_before_lunch;
        }

        public String getSchool_thumb_after_lunch() {
            return school_thumb_after_lunch;
        }

        public void setSchool_thumb_after_lunch(String school_thumb_after_lunch) {
            this.school_thumb_after_lunch = school_thumb_after_lunch;
        }

        public String getSchool_out_time_2() {
            return school_out_time_2;
        }

        public void setSchool_out_time_2(String school_out_time_2) {
            this.school_out_time_2 = school_out_time_2;
        }

        public String getBus_in_time_2() {
            return bus_in_time_2;
        }

        public void setBus_in_time_2(String bus_in_time_2) {
            this.bus_in_time_2 = bus_in_time_2;
        }

        public String getBus_out_time_2() {
            return bus_out_time_2;
        }

        public void setBus_out_time_2(String bus_out_time_2) {
            this.bus_out_time_2 = bus_out_time_2;
        }

        public String getAttendance_status() {
            return attendance_status;
        }

        public void setAttendance_status(String attendance_status) {
            this.attendance_status = attendance_status;
        }
    }
}
