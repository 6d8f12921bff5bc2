/*
 * Holds one survey as text: its id, name and description, its publish and last dates, and three
 * separate status values.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One survey with its dates and status flags.
 */
public class Model_servey_list
{

    /**
     * The dates and statuses are plain strings with no link between them in this class. Whatever
     * decides that a survey is closed or its report is ready must read Last_day or the status
     * fields itself.
     */
    String Id,Name,Desc,Publish_date,Last_day,Survey_status,Report_status,Servay_Exp_Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getPublish_date() {
        return Publish_date;
    }

    public void setPublish_date(String publish_date) {
        Publish_date = publish_date;
    }

    public String getLast_day() {
        return Last_day;
    }

    public void setLast_day(String last_day) {
        Last_day = last_day;
    }

    public String getSurvey_status() {
        return Survey_status;
    }

    public void setSurvey_status(String survey_status) {
        Survey_status = survey_status;
    }

    public String getReport_status() {
        return Report_status;
    }

    public void setReport_status(String report_status) {
        Report_status = report_status;
    }

    public String getServay_Exp_Status() {
        return Servay_Exp_Status;
    }

    public void setServay_Exp_Status(String servay_Exp_Status) {
        Servay_Exp_Status = servay_Exp_Status;
    }
}
