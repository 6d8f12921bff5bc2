/*
 * Holds one circular's title, description, file path, remark and date as text.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One circular. Doc_file_path is "" or "null" when there is no file.
 */
public class model_circular
{

    String Doc_title,Doc_desc,Doc_file_path,Doc_remark,Doc_date;

    public String getDoc_title() {
        return Doc_title;
    }

    public void setDoc_title(String doc_title) {
        Doc_title = doc_title;
    }

    public String getDoc_desc() {
        return Doc_desc;
    }

    public void setDoc_desc(String doc_desc) {
        Doc_desc = doc_desc;
    }

    /**
     * A caller deciding whether to offer the file has to test for "" and "null" as well as a Java
     * null, since a path that was never set comes back as null. Checking for only one of the three
     * lets an empty path through.
     */
    public String getDoc_file_path() {
        return Doc_file_path;
    }

    public void setDoc_file_path(String doc_file_path) {
        Doc_file_path = doc_file_path;
    }

    public String getDoc_remark() {
        return Doc_remark;
    }

    public void setDoc_remark(String doc_remark) {
        Doc_remark = doc_remark;
    }

    public String getDoc_date() {
        return Doc_date;
    }

    public void setDoc_date(String doc_date) {
        Doc_date = doc_date;
    }
}
