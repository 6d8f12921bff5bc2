/*
 * Holds one teacher comment in the all-round report, with the comment's text, its time and the
 * teacher's name, each with its own getter and setter.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One teacher comment in the all-round report.
 */
public class model_All_round_Over_All_Comment_And_Reports
{

    String Comment,Time,Teachername;

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTeachername() {
        return Teachername;
    }

    public void setTeachername(String teachername) {
        Teachername = teachername;
    }
}
