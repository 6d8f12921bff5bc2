/*
 * Holds one homework entry as twenty-four strings with unchecked getters and setters. The file,
 * video, audio and image fields each come as a URL string paired with an id string, and the
 * status, remark, colour and submission fields describe how the entry is shown and whether it was
 * handed in. Any field that is never set reads as null.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One homework entry with its file, video, audio and image lists (comma-separated).
 */
public class Model_Homework_Matrial
{

    /**
     * All fields are package-private strings, so code in this package can also write them
     * directly.
     */
    String StudeyMetrialId,Partofexam,Title,PublishDate,AddedDate,Subject,Chapter,Download_status,FilenameURl,FileID,VedioURL,VEdioID,AudioURL,AudioID,ImageURL,ImagesID,Homeworktopic,Status,Remark,Headercolor,Color,Submited_Date,Homework_Submitted,Textheadercolor;

    public String getStudeyMetrialId() {
        return StudeyMetrialId;
    }

    public void setStudeyMetrialId(String studeyMetrialId) {
        StudeyMetrialId = studeyMetrialId;
    }

    public String getPartofexam() {
        return Partofexam;
    }

    public void setPartofexam(String partofexam) {
        Partofexam = partofexam;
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

    public String getDownload_status() {
        return Download_status;
    }

    public void setDownload_status(String download_status) {
        Download_status = download_status;
    }

    /**
     * A comma list is split on commas. "".split(",") gives one empty element rather than none, and
     * "a,b,".split(",") gives two, because trailing empty pieces are dropped.
     */
    public String getFilenameURl() {
        return FilenameURl;
    }

    public void setFilenameURl(String filenameURl) {
        FilenameURl = filenameURl;
    }

    /**
     * Kept as a separate string from FilenameURl, so splitting one list does not split the other.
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

    public String getHomeworktopic() {
        return Homeworktopic;
    }

    public void setHomeworktopic(String homeworktopic) {
        Homeworktopic = homeworktopic;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Colour values are stored as given text; nothing here checks their format.
     */
    public String getHeadercolor() {
        return Headercolor;
    }

    public void setHeadercolor(String headercolor) {
        Headercolor = headercolor;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getSubmited_Date() {
        return Submited_Date;
    }

    public void setSubmited_Date(String submited_Date) {
        Submited_Date = submited_Date;
    }

    /**
     * Text, not a boolean, so any test must compare strings.
     */
    public String getHomework_Submitted() {
        return Homework_Submitted;
    }

    public void setHomework_Submitted(String homework_Submitted) {
        Homework_Submitted = homework_Submitted;
    }

    public void setTextheadercolor(String textheadercolor) {
        Textheadercolor = textheadercolor;
    }
}
