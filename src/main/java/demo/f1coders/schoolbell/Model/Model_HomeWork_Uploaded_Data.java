/*
 * Holds four strings that can only be set through the constructor, because the class has no
 * setters.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One file uploaded against a homework: file name, upload id, homework id and link.
 */
public class Model_HomeWork_Uploaded_Data
{

    String StrHomeworkFileName,StrHomeworkUploadedID,StrHomeworkID,StrHomeworkFileLink;

    /**
     * The argument order is name, upload id, homework id, then link. Since all four are strings,
     * swapping two of them still compiles.
     */
    public Model_HomeWork_Uploaded_Data(String strHomeworkFileName, String strHomeworkUploadedID, String strHomeworkID, String strHomeworkFileLink) {
        StrHomeworkFileName = strHomeworkFileName;
        StrHomeworkUploadedID = strHomeworkUploadedID;
        StrHomeworkID = strHomeworkID;
        StrHomeworkFileLink = strHomeworkFileLink;
    }

    public String getStrHomeworkFileName() {
        return StrHomeworkFileName;
    }

    public String getStrHomeworkUploadedID() {
        return StrHomeworkUploadedID;
    }

    public String getStrHomeworkID() {
        return StrHomeworkID;
    }

    public String getStrHomeworkFileLink() {
        return StrHomeworkFileLink;
    }
}
