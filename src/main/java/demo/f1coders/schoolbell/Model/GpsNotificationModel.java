/*
 * Holds one notification record as plain strings: its id, target, date, message text, type and
 * read status. Each field is set and read through a getter and setter pair with no checks or
 * conversion.
 */
package demo.f1coders.schoolbell.Model;

public class GpsNotificationModel {

    /**
     * Every value is kept as a string, so a date or read status is stored exactly as given and any
     * parsing is left to callers.
     */
    String Id,NotificationTarget, Date, Massage, NotificationType, ReadStatus;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNotificationTarget() {
        return NotificationTarget;
    }

    public void setNotificationTarget(String notificationTarget) {
        NotificationTarget = notificationTarget;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMassage() {
        return Massage;
    }

    public void setMassage(String massage) {
        Massage = massage;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }
}
