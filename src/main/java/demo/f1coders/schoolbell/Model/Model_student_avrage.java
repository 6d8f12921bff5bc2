/*
 * Pairs a subject name with its average, both as text, so an average such as "86" is shown as
 * given and never recomputed here.
 */
package demo.f1coders.schoolbell.Model;

/**
 * A subject's average for the student.
 */
public class Model_student_avrage
{

    String Subjectname,Avrage;

    public String getSubjectname() {
        return Subjectname;
    }

    public void setSubjectname(String subjectname) {
        Subjectname = subjectname;
    }

    public String getAvrage() {
        return Avrage;
    }

    public void setAvrage(String avrage) {
        Avrage = avrage;
    }
}
