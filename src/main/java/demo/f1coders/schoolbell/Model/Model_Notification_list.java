/*
 * Holds one notification as six strings; id, type and read status can be set but not read back.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One notification. File is the text "null" when there is none.
 */
public class Model_Notification_list
{

    String Id,Date,Message,Notification_type,Read_status,File;

    public void setId(String id) {
        Id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setNotification_type(String notification_type) {
        Notification_type = notification_type;
    }

    public void setRead_status(String read_status) {
        Read_status = read_status;
    }

    /**
     * Compare this with the string "null" and also with a real null, since it is null until
     * setFile is called.
     */
    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }
}
