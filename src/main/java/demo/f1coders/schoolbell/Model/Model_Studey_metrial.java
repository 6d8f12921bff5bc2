/*
 * Holds one study material entry as sixteen strings with unchecked getters and setters. The file,
 * video, audio and image fields each come as a URL string plus an id string, read separately. Any
 * field that is never set reads as null.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One study material entry with its file, video, audio and image lists (comma-separated).
 */
public class Model_Studey_metrial
{

    /**
     * All fields are package-private strings; same-package code can write them without the
     * setters.
     */
    String StudeyMetrialId,Title,PublishDate,AddedDate,Subject,Chapter,Download_status,FilenameURl,FileID,VedioURL,VEdioID,AudioURL,AudioID,ImageURL,ImagesID,Studytopoc;

    public String getStudeyMetrialId() {
        return StudeyMetrialId;
    }

    public void setStudeyMetrialId(String studeyMetrialId) {
        StudeyMetrialId = studeyMetrialId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    /**
     * Text, not a boolean; compare it as a string.
     */
    public String getDownload_status() {
        return Download_status;
    }

    public void setDownload_status(String download_status) {
        Download_status = download_status;
    }

    /**
     * To list the files, split this on commas. An empty string splits to a single empty element,
     * so check for emptiness first.
     */
    public String getFilenameURl() {
        return FilenameURl;
    }

    public void setFilenameURl(String filenameURl) {
        FilenameURl = filenameURl;
    }

    /**
     * A separate string from FilenameURl; split it the same way to get the ids for those files.
     */
    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public String getVedioURL() {
        return VedioURL;
    }

    public void setVedioURL(String vedioURL) {
        VedioURL = vedioURL;
    }

    public String getVEdioID() {
        return VEdioID;
    }

    public void setVEdioID(String vEdioID) {
        VEdioID = vEdioID;
    }

    public String getAudioURL() {
        return AudioURL;
    }

    public void setAudioURL(String audioURL) {
        AudioURL = audioURL;
    }

    public String getAudioID() {
        return AudioID;
    }

    public void setAudioID(String audioID) {
        AudioID = audioID;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImagesID() {
        return ImagesID;
    }

    public void setImagesID(String imagesID) {
        ImagesID = imagesID;
    }

    /**
     * Returns the topic as set, or null if it was never set.
     */
    public String getStudytopoc() {
        return Studytopoc;
    }

    public void setStudytopoc(String studytopoc) {
        Studytopoc = studytopoc;
    }
}
