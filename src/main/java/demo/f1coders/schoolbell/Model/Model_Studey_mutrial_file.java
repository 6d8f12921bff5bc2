/*
 * Holds the three text values that link one file, by its ID and URL, to a study material; each
 * value is set on its own.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One file of a study material.
 */
public class Model_Studey_mutrial_file
{

    String StudeyMatrialID,FileID,FileURL;

    public void setStudeyMatrialID(String studeyMatrialID) {
        StudeyMatrialID = studeyMatrialID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public void setFileURL(String fileURL) {
        FileURL = fileURL;
    }
}
