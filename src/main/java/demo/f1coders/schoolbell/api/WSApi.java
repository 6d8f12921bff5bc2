/*
 * Declares, in one Retrofit 1 interface, the calls made to the central portal, to the student's
 * school and to the in/out server. Each method returns void and takes a Callback, so the call runs
 * asynchronously and its parsed result or failure reaches that callback. Each POST is
 * form-encoded: every @Field is sent as a key and value pair in the request body under the name
 * the server reads. The comment groups record which APIService factory a call is meant to be
 * created through, since the interface itself carries no base URL.
 */
package demo.f1coders.schoolbell.api;

import demo.f1coders.schoolbell.Model.ModelCardOTP;
import demo.f1coders.schoolbell.Model.ModelEventList;
import demo.f1coders.schoolbell.Model.ModelGroomingReport;
import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.Model.ModelStudentInOut;
import demo.f1coders.schoolbell.Model.ModelVersion;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * The server calls made through Retrofit. Each answer is JSON read into the model named in its
 * callback; the factory in APIService decides which server a call goes to.
 */
public interface WSApi {

    // central portal (APIService.createService)

    @GET("/get_app_version")
    void getVersion(Callback<ModelVersion> callback);

    @FormUrlEncoded
    @POST("/get_module_list")
    void getModuleList(@Field("school_id") String schoolId, Callback<ModelModuleHideShow> callback);

    // the student's school (APIService.createServiceForWS)

    @FormUrlEncoded
    @POST("/get_all_events")
    void getEventList(@Field("class_id") String classId, @Field("student_details_id") String studentDetailId,
                      Callback<ModelEventList> callback);

    /**
     * Only the student detail id is sent, so the report returned is for that one student.
     */
    @FormUrlEncoded
    @POST("/Grooming_report")
    void getGroomingData(@Field("student_details_id") String studentDetailId, Callback<ModelGroomingReport> callback);

    /**
     * This is keyed by class rather than by student, so every student in a class receives the same
     * holiday list.
     */
    @FormUrlEncoded
    @POST("/Holiday_list")
    void getHolidayList(@Field("class_id") String classId, Callback<ModelHolidayList> callback);

    /**
     * This call and the two below it send the same pair of student detail id and device id, tying
     * the OTP and the card to one device. The card itself comes back through ModelIDCard from
     * Generate_idcard and Sync_idcard.
     */
    @FormUrlEncoded
    @POST("/Send_idcard_otp")
    void sendOTP(@Field("student_details_id") String studentDetailId, @Field("device_id") String androidId,
                 Callback<ModelCardOTP> callback);

    @FormUrlEncoded
    @POST("/Generate_idcard")
    void getGenerateCard(@Field("student_details_id") String studentDetailId, @Field("device_id") String androidId,
                         Callback<ModelIDCard> callback);

    @FormUrlEncoded
    @POST("/Sync_idcard")
    void syncCard(@Field("student_details_id") String studentDetailId, @Field("device_id") String androidId,
                  Callback<ModelIDCard> callback);

    // the in/out server (APIService.createServiceForInOut)

    @FormUrlEncoded
    @POST("/Student_in_out")
    void getInOutData(@Field("month") String month, @Field("year") String year,
                      @Field("student_details_id") String studentDetailId, Callback<ModelStudentInOut> callback);
}
