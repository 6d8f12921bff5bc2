/*
 * Converts JSON response strings into lists of model objects. Every public method follows the same
 * path: it parses the whole string, descends into the top-level "Data" object, walks one named
 * array (sometimes an array nested inside each entry), and copies string fields into a fresh model
 * per item. Any JSONException is caught and printed, and the method still returns the list built
 * up to that point, so callers receive a shorter or empty list instead of an error. Several
 * methods read the same response shape in different ways. The "marksheet", "survey_question",
 * "daily_routine" and fee responses each have more than one reader. The only state kept between
 * calls is the indextext counter, which only the survey question parser writes.
 */
package demo.f1coders.schoolbell.domain;

import android.util.Log;

import demo.f1coders.schoolbell.Model.GpsNotificationModel;
import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.Model.Model_All_Round_Report_Acadamic;
import demo.f1coders.schoolbell.Model.Model_Attendance;
import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
import demo.f1coders.schoolbell.Model.Model_Exam_Names;
import demo.f1coders.schoolbell.Model.Model_Fee_chouseplan;
import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
import demo.f1coders.schoolbell.Model.Model_Monthly_Fees;
import demo.f1coders.schoolbell.Model.Model_Notification_list;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.Model.Model_Studey_mutrial_file;
import demo.f1coders.schoolbell.Model.Model_all_round_report_extra_activity;
import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.Model.Model_servey_list;
import demo.f1coders.schoolbell.Model.Model_student_avrage;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
import demo.f1coders.schoolbell.Model.Modle_Holiday_list;
import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
import demo.f1coders.schoolbell.Model.grommingdatanewmodel;
import demo.f1coders.schoolbell.Model.model_All_round_Over_All_Comment_And_Reports;
import demo.f1coders.schoolbell.Model.model_circular;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method builds and returns a new ArrayList and reads nothing from earlier calls except the
 * indextext field, so the methods can be called in any order on one instance.
 */
public class ParseData {

    /**
     * Expects {"Data":{"holiday":[...]}} and builds one Modle_Holiday_list per array entry.
     * "from_date" goes to setdate, "to_date" goes to setTodays, and "days" goes to
     * setNumberofdays, all kept as strings.
     */
    public ArrayList<Modle_Holiday_list> getarrHolidaylist(String strjson) {

        ArrayList<Modle_Holiday_list> arrHolidaylist = new ArrayList<>();

        try {
            // Malformed text throws JSONException here, before anything is added, so the method
            // returns an empty list. The same happens when "Data" or "holiday" is missing.
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("holiday");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Modle_Holiday_list model = new Modle_Holiday_list();
                // getString throws when a key is absent, so every holiday entry must carry all six
                // keys. The first entry that lacks one ends the loop.
                model.setId(json3.getString("id"));
                model.setdate(json3.getString("from_date"));
                model.setTodays(json3.getString("to_date"));
                model.setNumberofdays(json3.getString("days"));
                model.setHolidayName(json3.getString("name"));
                model.setImagesURl(json3.getString("file"));

                arrHolidaylist.add(model);

            }

        } catch (JSONException e) {
            // The exception is only printed. Whatever was added before it is still returned. For
            // example, if the third of five holidays has no "file" key, the caller gets two items
            // and no sign of the failure.
            e.printStackTrace();
        }
        return arrHolidaylist;
    }

    /**
     * Reads {"Data":{"activity":[...]}} into Modle_Extra_curricular items, copying eleven string
     * fields per activity. A missing key in any entry stops the parse at that entry, and the
     * earlier entries are returned.
     */
    public ArrayList<Modle_Extra_curricular> getarrExtracurricular(String strjson) {

        ArrayList<Modle_Extra_curricular> arrExtracurricular = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("activity");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Modle_Extra_curricular model = new Modle_Extra_curricular();

                model.setId(json3.getString("id"));
                model.setName(json3.getString("name"));
                model.setActivity_date(json3.getString("activity_date"));
                model.setLast_participation_date(json3.getString("last_participation_date"));
                model.setTime(json3.getString("time"));
                // The JSON keys cross over here: "stat" is stored through setStatus, while
                // "status" is stored through setStat on the line after next. Anyone reading the
                // model must use the setter pairing, not the key names.
                model.setStatus(json3.getString("stat"));
                // The seat count from "total_seats" is stored through setTotalstatus as a string,
                // without numeric parsing.
                model.setTotalstatus(json3.getString("total_seats"));
                model.setStat(json3.getString("status"));
                model.setActivity_msg(json3.getString("activity_msg"));
                model.setFile(json3.getString("file"));
                model.setActivity_report(json3.getString("activity_report"));

                arrExtracurricular.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExtracurricular;
    }

    /**
     * Reads {"Data":{"circular_list":[...]}}. Each circular becomes one model_circular holding its
     * title, description, file path, remark and date exactly as sent.
     */
    public ArrayList<model_circular> getarrCirculars(String strjson) {

        ArrayList<model_circular> arrCirculars = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("circular_list");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                model_circular model = new model_circular();

                model.setDoc_title(json3.getString("doc_title"));
                model.setDoc_desc(json3.getString("doc_desc"));
                model.setDoc_file_path(json3.getString("doc_file_path"));
                model.setDoc_remark(json3.getString("doc_remark"));
                model.setDoc_date(json3.getString("doc_date"));

                arrCirculars.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrCirculars;
    }

    /**
     * Reads {"Data":{"survey":[...]}} into Model_servey_list items. Survey status, report status
     * and the "survey_expired" flag stay as raw strings, so the caller does any comparison.
     */
    public ArrayList<Model_servey_list> getarrserveylist(String strjson) {

        ArrayList<Model_servey_list> arrserveylist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("survey");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);
                Model_servey_list model = new Model_servey_list();

                model.setId(json4.getString("id"));
                model.setName(json4.getString("name"));
                model.setDesc(json4.getString("desc"));
                model.setPublish_date(json4.getString("publish_date"));
                model.setLast_day(json4.getString("last_day"));
                model.setSurvey_status(json4.getString("survey_status"));
                model.setReport_status(json4.getString("report_status"));
                // The JSON key is "survey_expired", but the value is stored through
                // setServay_Exp_Status.
                model.setServay_Exp_Status(json4.getString("survey_expired"));

                arrserveylist.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrserveylist;
    }

    /**
     * Reads {"Data":{"grooming":[...]}}, where each entry has a "date", a "count" and an inner
     * "grooming_data" array. One Model_Grooming_list is produced per outer entry.
     */
    public ArrayList<Model_Gromming_list> getarrGromminglist(String strjson) {

        ArrayList<Model_Gromming_list> arrGromminglist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("grooming");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                // getJSONArray throws when "grooming_data" is missing, so an entry without it ends
                // the whole parse, even though date and count would have been readable.
                JSONArray grommingdata = json4.getJSONArray("grooming_data");

                Model_Gromming_list model = new Model_Gromming_list();

                model.setDate(json4.getString("date"));
                model.setCount(json4.getString("count"));

                for (int j = 0; j < grommingdata.length(); j++) {
                    // optJSONObject returns null for an element that is not a JSON object. The
                    // getString call after it would then throw NullPointerException, which this
                    // method's JSONException handler does not catch, so it reaches the caller.
                    JSONObject json3 = grommingdata.optJSONObject(j);


                    model.setGroomingcriteria(json3.getString("grooming_criteria"));


                }

                arrGromminglist.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrGromminglist;
    }

    /**
     * Builds one Model_Gromming_list per grooming entry. Each model gets its own list of
     * grommingdatanewmodel items, one per "grooming_criteria" value in that entry's
     * "grooming_data".
     */
    public ArrayList<Model_Gromming_list> getarrGromminglist_new(String strjson) {
        ArrayList<Model_Gromming_list> arrGromminglist = new ArrayList<>();
        ArrayList<grommingdatanewmodel> groomingDataList = new ArrayList<>();
        Model_Gromming_list model = new Model_Gromming_list();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("grooming");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                JSONArray grommingdata = json4.getJSONArray("grooming_data");

                // A new criteria list and a new model are created for every outer entry. If the
                // list were reused, every model would point at the same list and each one would
                // show the criteria of all days together. For example, two days with three and one
                // criteria give two models whose lists hold 3 and 1 items.
                groomingDataList = new ArrayList<>();
                model = new Model_Gromming_list();

                for (int j = 0; j < grommingdata.length(); j++) {
                    JSONObject json3 = grommingdata.optJSONObject(j);

                    grommingdatanewmodel criterion = new grommingdatanewmodel();

                    criterion.setData(json3.getString("grooming_criteria"));

                    groomingDataList.add(criterion);


                }

                // The list is attached before it is filled by later passes only in the sense that
                // it is already complete here. The inner loop has finished, so each model receives
                // its full set of criteria.
                model.setGroomingDataList(groomingDataList);

                arrGromminglist.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrGromminglist;
    }

    /**
     * Reads the "survey_question" array into Model_Servey_Question_list items. Each item gets the
     * question id, the survey id, a 1-based display index and the question text.
     */
    public ArrayList<Model_Servey_Question_list> getarrviewserveyquestionlist(String strjson) {

        ArrayList<Model_Servey_Question_list> arrviewserveyquestionlist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("survey_question");

            for (int i = 0; i < jsonArray.length(); i++) {

               // The position is written to the shared indextext field rather than a local
               // variable. It is 1-based, so questions at i = 0, 1, 2 get the indexes "1", "2",
               // "3".
               indextext=i+1;

                JSONObject json4 = jsonArray.getJSONObject(i);

                // Each question must carry a "question_options" array. A question without one
                // throws and ends the parse, and the questions already added are returned.
                JSONArray questionOptions = json4.getJSONArray("question_options");

                Model_Servey_Question_list model = new Model_Servey_Question_list();

                model.setIdsurveyquestion(json4.getString("id"));
                model.setSurveyidsurveyquestion(json4.getString("survey_id"));
                // Concatenating with an empty string turns the int into its decimal text, so the
                // index is stored as a String like the other fields.
                model.setIndex(""+indextext);
                model.setQuestion(json4.getString("question"));

                for (int j = 0; j < questionOptions.length(); j++) {
                    JSONObject json3 = questionOptions.optJSONObject(j);

                    model.setAnsid(json3.getString("id"));
                    model.setAnsquestionid(json3.getString("question_id"));
                    model.setAnswar(json3.getString("question_option"));
                }

                arrviewserveyquestionlist.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrviewserveyquestionlist;
    }

    /**
     * Flattens the options of every question into one list. Each option keeps its "question_id" so
     * it can be matched back to its question. For example, two questions with 4 and 3 options give
     * a list of 7 items in question order.
     */
    public ArrayList<Model_servey_answar_list> getarranswarlist(String strjson) {

        ArrayList<Model_servey_answar_list> arranswarlist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("survey_question");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                JSONArray questionOptions = json4.getJSONArray("question_options");


                for (int j = 0; j < questionOptions.length(); j++) {
                    Model_servey_answar_list model = new Model_servey_answar_list();
                    // optJSONObject yields null for a non-object element. The getString call that
                    // follows then throws NullPointerException, which escapes this method's
                    // JSONException handler.
                    JSONObject json3 = questionOptions.optJSONObject(j);

                    model.setAnsid(json3.getString("id"));
                    model.setAnsquestionid(json3.getString("question_id"));
                    model.setAnswar(json3.getString("question_option"));

                    arranswarlist.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arranswarlist;
    }

    /**
     * Returns the same options as getarranswarlist, but grouped by question: the inner list at
     * position i holds the options of the i-th question in "survey_question".
     */
    public ArrayList<ArrayList<Model_servey_answar_list>> getarranswarlist1(String strjson) {

        ArrayList<ArrayList<Model_servey_answar_list>> arranswarlist1 = new ArrayList<>();
        ArrayList<Model_servey_answar_list> arranswarlist = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("survey_question");

            for (int i = 0; i < jsonArray.length(); i++) {
                // A new inner list is created for each question. Without it, every slot of the
                // outer list would reference one shared list holding all options of all questions.
                arranswarlist = new ArrayList<>();

                JSONObject json4 = jsonArray.getJSONObject(i);

                JSONArray questionOptions = json4.getJSONArray("question_options");


                for (int j = 0; j < questionOptions.length(); j++) {
                    Model_servey_answar_list model = new Model_servey_answar_list();
                    JSONObject json3 = questionOptions.optJSONObject(j);

                    model.setAnsid(json3.getString("id"));
                    model.setAnsquestionid(json3.getString("question_id"));
                    model.setAnswar(json3.getString("question_option"));

                    arranswarlist.add(model);
                }

                // The inner list is added even when a question has no options. This keeps the
                // outer index aligned with the question index: a question with an empty
                // "question_options" array still gets a slot, holding an empty list.
                arranswarlist1.add(arranswarlist);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arranswarlist1;
    }

    /**
     * Package-private counter written only by getarrviewserveyquestionlist. After a full parse it
     * holds the number of questions. After a failed parse it holds the 1-based position of the
     * question that was being read.
     */
    int indextext;
    /**
     * Produces one Model_Servay_Report_Question per entry in "survey_question", with id, survey id
     * and question text. The per-option counts from the same response are read separately by
     * getarrreoprtanswarlist.
     */
    public ArrayList<Model_Servay_Report_Question> getarrvserveyreportquestionlist(String strjson) {

        ArrayList<Model_Servay_Report_Question> arrvserveyreportquestionlist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("survey_question");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                // This lookup still requires every question to have "question_options". A question
                // without it throws and ends the parse at that question.
                JSONArray questionOptions = json4.getJSONArray("question_options");

                Model_Servay_Report_Question model = new Model_Servay_Report_Question();
                model.setId(json4.getString("id"));
                model.setServayid(json4.getString("survey_id"));
                model.setQuestion(json4.getString("question"));

                arrvserveyreportquestionlist.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrvserveyreportquestionlist;
    }

    /**
     * Flattens every option of every report question into one list. Each item carries the option
     * id, its "question_id", the option text and the answer count and percentage, all kept as
     * strings exactly as the server sent them.
     */
    public ArrayList<Model_Servay_Report_Option> getarrreoprtanswarlist(String strjson) {

        ArrayList<Model_Servay_Report_Option> arrreoprtanswarlist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("survey_question");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                JSONArray questionOptions = json4.getJSONArray("question_options");


                for (int j = 0; j < questionOptions.length(); j++) {
                    Model_Servay_Report_Option model = new Model_Servay_Report_Option();
                    JSONObject json3 = questionOptions.optJSONObject(j);

                    model.setId(json3.getString("id"));
                    model.setQusetionId(json3.getString("question_id"));
                    model.setQuestionOption(json3.getString("question_option"));
                    model.setAnsCount(json3.getString("ans_count"));
                    // The percentage is taken from "ans_cnt_percentage" as text. No number is
                    // computed here, so its formatting depends on the response.
                    model.setAnsCountPersents(json3.getString("ans_cnt_percentage"));

                    arrreoprtanswarlist.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrreoprtanswarlist;
    }

    public ArrayList<Modle_Extra_curricular> getDailyTimeTable(String strjson) {

        ArrayList<Modle_Extra_curricular> arrExtracurricular = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("marksheet");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonmarks = jsonArray.getJSONObject(i);

                String examname = jsonmarks.getString("exam_name");
                String exam_id = jsonmarks.getString("exam_id");
                JSONArray examarray = jsonmarks.optJSONArray("exam_marks");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExtracurricular;
    }

    /**
     * Reads {"Data":{"attendance":[...]}}. Each entry becomes a Model_Attendance holding only
     * status, color and title, all copied verbatim.
     */
    public ArrayList<Model_Attendance> getarrAttendance(String strjson) {

        ArrayList<Model_Attendance> arrAttendance = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("attendance");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Attendance model = new Model_Attendance();

                model.setStatus(json3.getString("status"));
                model.setColor(json3.getString("color"));
                model.setTitle(json3.getString("title"));

                arrAttendance.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrAttendance;
    }

    /**
     * Reads the "exam_timetable" array. Exam date, time, subject and marks are copied into
     * Model_Corrent_Time_Table_List, with the date stored through setExamData and the marks
     * through setExamMearks.
     */
    public ArrayList<Model_Corrent_Time_Table_List> getcirrenttimetablelist(String strjson) {

        ArrayList<Model_Corrent_Time_Table_List> arrcirrenttimetablelist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("exam_timetable");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Corrent_Time_Table_List model = new Model_Corrent_Time_Table_List();

                model.setExamData(json3.getString("exam_date"));
                model.setExamTime(json3.getString("time"));
                model.setExamSubject(json3.getString("subject"));
                model.setExamMearks(json3.getString("marks"));

                arrcirrenttimetablelist.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrcirrenttimetablelist;
    }

    /**
     * Reads only the outer level of the "marksheet" array. It takes each exam's id and name and
     * ignores the nested "exam_marks".
     */
    public ArrayList<Model_Exam_Names> getMarksheetExamName(String strjson) {

        ArrayList<Model_Exam_Names> arrMarksheetExamName = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("marksheet");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Exam_Names model = new Model_Exam_Names();

                model.setExamID(json3.getString("exam_id"));
                model.setExamName(json3.getString("exam_name"));

                arrMarksheetExamName.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrMarksheetExamName;
    }

    /**
     * Flattens the "exam_marks" of every exam in "marksheet" into one subject list, in exam order
     * and then row order within each exam.
     */
    public ArrayList<Model_exam_Subject_List> getMarksheetSubjectList(String strjson) {
        ArrayList<Model_exam_Subject_List> arrMarksheetSubjectList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("marksheet");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                JSONArray examMarks = json4.getJSONArray("exam_marks");


                for (int j = 0; j < examMarks.length(); j++) {
                    Model_exam_Subject_List model = new Model_exam_Subject_List();
                    JSONObject json3 = examMarks.optJSONObject(j);

                    // The name is read first because the filter below needs it. A row lacking
                    // "subject_name" therefore throws here and ends the parse, even if it would
                    // have been filtered out.
                    String subject_name = json3.getString("subject_name");

                    // The "Total" row is left out of the subject list
                    if (!subject_name.equalsIgnoreCase("Total")) {
                        // equalsIgnoreCase means "TOTAL" and "total" are dropped too. For example,
                        // the rows Maths, Science and TOTAL produce two models.
                        model.setExamID(json3.getString("exam_id"));
                        model.setSubjectName(json3.getString("subject_name"));
                        model.setMaxMarks(json3.getString("max_marks"));
                        model.setObtainedMarks(json3.getString("obtained_marks"));
                        model.setPassingMArks(json3.getString("passing_marks"));
                        model.setGrade(json3.getString("grade"));
                        model.setStatus(json3.getString("status"));
                        model.setMedianMarks(json3.getString("median_marks"));
                        model.setAvrageMarks(json3.getString("average_marks"));
                        // The header text comes from the "exam_name" field on each mark row, not
                        // from the parent marksheet entry. Every row must therefore repeat the
                        // exam name.
                        model.setHeaderiten(json3.getString("exam_name"));

                        arrMarksheetSubjectList.add(model);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrMarksheetSubjectList;
    }

    /**
     * Parses "marksheet" exactly as getMarksheetExamName does and returns an equal list of exam
     * ids and names.
     */
    public ArrayList<Model_Exam_Names> getMarksheetExamNamegrap(String strjson) {

        ArrayList<Model_Exam_Names> arrMarksheetExamName = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("marksheet");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Exam_Names model = new Model_Exam_Names();

                model.setExamID(json3.getString("exam_id"));
                model.setExamName(json3.getString("exam_name"));

                arrMarksheetExamName.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrMarksheetExamName;
    }

    /**
     * Same flattening as getMarksheetSubjectList, but without the "Total" filter. Total rows are
     * kept. For example, Maths, Science and Total produce three models, with the Total row last if
     * the response lists it last.
     */
    public ArrayList<Model_exam_Subject_List> getMarksheetSubjectListgrp(String strjson) {
        ArrayList<Model_exam_Subject_List> arrMarksheetSubjectList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("marksheet");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json4 = jsonArray.getJSONObject(i);

                JSONArray examMarks = json4.getJSONArray("exam_marks");


                for (int j = 0; j < examMarks.length(); j++) {
                    Model_exam_Subject_List model = new Model_exam_Subject_List();
                    JSONObject json3 = examMarks.optJSONObject(j);

                    model.setExamID(json3.getString("exam_id"));
                    model.setSubjectName(json3.getString("subject_name"));
                    model.setMaxMarks(json3.getString("max_marks"));
                    model.setObtainedMarks(json3.getString("obtained_marks"));
                    model.setPassingMArks(json3.getString("passing_marks"));
                    model.setGrade(json3.getString("grade"));
                    model.setStatus(json3.getString("status"));
                    model.setMedianMarks(json3.getString("median_marks"));
                    model.setAvrageMarks(json3.getString("average_marks"));
                    model.setHeaderiten(json3.getString("exam_name"));

                    arrMarksheetSubjectList.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrMarksheetSubjectList;
    }

    /**
     * Reads the "extra_activity" array of an all-round report. Only each activity's name, date and
     * status are kept.
     */
    public ArrayList<Model_all_round_report_extra_activity> allroundgetarrExtracurricular(String strjson) {

        ArrayList<Model_all_round_report_extra_activity> arrExtracurricular = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("extra_activity");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_all_round_report_extra_activity model = new Model_all_round_report_extra_activity();

                model.setName(json3.getString("name"));
                model.setActivityDate(json3.getString("activity_date"));
                model.setStatus(json3.getString("status"));

                arrExtracurricular.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExtracurricular;
    }

    /**
     * Reads the "comments" array. Each entry becomes one model with the comment text, its time and
     * the teacher's name.
     */
    public ArrayList<model_All_round_Over_All_Comment_And_Reports> allroundgetarrcommentandRecomentation(String strjson) {

        ArrayList<model_All_round_Over_All_Comment_And_Reports> arrComments = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("comments");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                model_All_round_Over_All_Comment_And_Reports model = new model_All_round_Over_All_Comment_And_Reports();

                model.setComment(json3.getString("comment"));
                model.setTime(json3.getString("time"));
                model.setTeachername(json3.getString("teacher_name"));

                arrComments.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrComments;
    }

    /**
     * Unlike the marksheet readers, this one expects "exam_marks" directly under "Data" as a flat
     * array. Each row already carries its own exam id and exam name alongside the subject's marks,
     * grade and status.
     */
    public ArrayList<Model_All_Round_Report_Acadamic> allroundgetarrAcadamic(String strjson) {

        ArrayList<Model_All_Round_Report_Acadamic> arrAcadamic = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("exam_marks");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_All_Round_Report_Acadamic model = new Model_All_Round_Report_Acadamic();

                model.setExamId(json3.getString("exam_id"));
                model.setExamName(json3.getString("exam_name"));
                model.setSubjectName(json3.getString("subject_name"));

                model.setMaxMark(json3.getString("max_marks"));
                model.setObtainedMarks(json3.getString("obtained_marks"));
                model.setPassingMarks(json3.getString("passing_marks"));
                model.setGrade(json3.getString("grade"));
                model.setStatus(json3.getString("status"));
                model.setMedianMarks(json3.getString("median_marks"));
                model.setAvrageMarks(json3.getString("average_marks"));

                arrAcadamic.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrAcadamic;
    }

    /**
     * Reads "stud_avg" into one Model_student_avrage per subject. The average is kept as the
     * string found under "average".
     */
    public ArrayList<Model_student_avrage> allroundgetarrStudentAvg(String strjson) {

        ArrayList<Model_student_avrage> arrStudentAvg = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("stud_avg");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_student_avrage model = new Model_student_avrage();

                model.setSubjectname(json3.getString("subject_name"));
                model.setAvrage(json3.getString("average"));
                arrStudentAvg.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrStudentAvg;
    }

    /**
     * Reads "study_material" into Model_Studey_metrial items. Alongside the descriptive fields, it
     * copies four URL and id pairs from the keys "F"/"F_id", "V"/"V_id", "A"/"A_id" and
     * "I"/"I_id".
     */
    public ArrayList<Model_Studey_metrial> getarrStudeyMetrial(String strjson) {

        ArrayList<Model_Studey_metrial> arrStudeyMetrial = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");

            JSONArray jsonArray = json2.getJSONArray("study_material");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Studey_metrial model = new Model_Studey_metrial();

                model.setStudeyMetrialId(json3.getString("id"));
                model.setTitle(json3.getString("title"));
                model.setPublishDate(json3.getString("publish_date"));
                model.setAddedDate(json3.getString("added_date"));
                model.setSubject(json3.getString("subject"));
                model.setChapter(json3.getString("chapter"));
                model.setDownload_status(json3.getString("download_status"));

                // All eight of these keys are read with getString, so each material must include
                // all of them, even as empty strings. Otherwise parsing stops at that material.
                model.setFilenameURl(json3.getString("F"));
                model.setFileID(json3.getString("F_id"));

                model.setVedioURL(json3.getString("V"));
                model.setVEdioID(json3.getString("V_id"));

                model.setAudioURL(json3.getString("A"));
                model.setAudioID(json3.getString("A_id"));

                model.setImageURL(json3.getString("I"));
                model.setImagesID(json3.getString("I_id"));

                model.setStudytopoc(json3.getString("study_comment"));

                arrStudeyMetrial.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrStudeyMetrial;
    }

    /**
     * Flattens the "study_file" arrays of all materials into one list. Each file keeps its
     * "study_material_id", which can be compared with the id stored by getarrStudeyMetrial when
     * both parse the same response.
     */
    public ArrayList<Model_Studey_mutrial_file> getStudeymutrialfile(String strjson) {
        ArrayList<Model_Studey_mutrial_file> arrStudeymutrialfile = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("study_material");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                // A material without a "study_file" array throws and ends the parse. Files already
                // collected from earlier materials are still returned.
                JSONArray studyFiles = json4.getJSONArray("study_file");
                for (int j = 0; j < studyFiles.length(); j++) {
                    Model_Studey_mutrial_file model = new Model_Studey_mutrial_file();
                    JSONObject json3 = studyFiles.optJSONObject(j);

                    model.setStudeyMatrialID(json3.getString("study_material_id"));
                    model.setFileID(json3.getString("id"));
                    model.setFileURL(json3.getString("file"));

                    arrStudeymutrialfile.add(model);


                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrStudeymutrialfile;
    }

    /**
     * Collects every slot listed under the key "2" of each "daily_routine" entry. The sibling
     * methods below do the same for the keys "1", "3", "4", "5" and "6".
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledays(String strjson) {
        ArrayList<ModelDaysAdapter> arrSlots = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            // The raw response is logged under debug tags before and after the "Data" lookup.
            // Seeing only the first tag in logcat shows that the lookup failed.
            Log.d("fristpanal1", "" + strjson);

            JSONObject json2 = json.getJSONObject("Data");

            Log.d("fristpanal2", "" + strjson);
            JSONArray jsonArray = json2.getJSONArray("daily_routine");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                // Every daily_routine entry must contain an array under "2". The first entry that
                // lacks it throws, and only the slots gathered from earlier entries are returned.
                JSONArray slots = json4.getJSONArray("2");
                for (int j = 0; j < slots.length(); j++) {
                    ModelDaysAdapter model = new ModelDaysAdapter();
                    JSONObject json3 = slots.optJSONObject(j);

                    model.setTimeslot(json3.getString("timeslot"));
                    model.setTimebreak(json3.getString("break"));
                    model.setActivity(json3.getString("activity"));
                    model.setSubject(json3.getString("subject"));
                    model.setTeacher(json3.getString("teacher"));
                    model.setChapter(json3.getString("chapter"));

                    // Lectures and remark are required like the fields above. A slot missing
                    // either one ends the parse at that slot.
                    model.setLectures(json3.getString("lectures"));
                    model.setRemark(json3.getString("remark"));

                    // "meeting_url" is optional. When the key is absent, the literal "No" is
                    // stored, so callers can tell "no meeting" apart from a real link by comparing
                    // against that string.
                    if (json3.has("meeting_url")) {
                        model.setJoinMeeting(json3.getString("meeting_url"));
                    } else {
                        model.setJoinMeeting("No");
                    }


                    arrSlots.add(model);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSlots;
    }

    /**
     * Same slot parsing as getdelaytimetabledays, but reads the array under key "1" of each
     * daily_routine entry, and does no logging.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysONE(String strjson) {
        ArrayList<ModelDaysAdapter> arrSlots = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("daily_routine");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                JSONArray slots = json4.getJSONArray("1");
                for (int j = 0; j < slots.length(); j++) {
                    ModelDaysAdapter model = new ModelDaysAdapter();
                    JSONObject json3 = slots.optJSONObject(j);

                    model.setTimeslot(json3.getString("timeslot"));
                    model.setTimebreak(json3.getString("break"));
                    model.setActivity(json3.getString("activity"));
                    model.setSubject(json3.getString("subject"));
                    model.setTeacher(json3.getString("teacher"));
                    model.setChapter(json3.getString("chapter"));

                    model.setLectures(json3.getString("lectures"));
                    model.setRemark(json3.getString("remark"));

                    // A missing "meeting_url" is stored as "No". A present key is copied as given,
                    // even if empty.
                    if (json3.has("meeting_url")) {
                        model.setJoinMeeting(json3.getString("meeting_url"));
                    } else {
                        model.setJoinMeeting("No");
                    }

                    arrSlots.add(model);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSlots;
    }

    /**
     * Same slot parsing, reading the array under key "3" of each daily_routine entry.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysTHREE(String strjson) {
        ArrayList<ModelDaysAdapter> arrSlots = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("daily_routine");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                // Each routine entry must have key "3". A missing key throws and returns the slots
                // read so far.
                JSONArray slots = json4.getJSONArray("3");
                for (int j = 0; j < slots.length(); j++) {
                    ModelDaysAdapter model = new ModelDaysAdapter();
                    JSONObject json3 = slots.optJSONObject(j);

                    model.setTimeslot(json3.getString("timeslot"));
                    model.setTimebreak(json3.getString("break"));
                    model.setActivity(json3.getString("activity"));
                    model.setSubject(json3.getString("subject"));
                    model.setTeacher(json3.getString("teacher"));
                    model.setChapter(json3.getString("chapter"));

                    model.setLectures(json3.getString("lectures"));
                    model.setRemark(json3.getString("remark"));

                    if (json3.has("meeting_url")) {
                        model.setJoinMeeting(json3.getString("meeting_url"));
                    } else {
                        model.setJoinMeeting("No");
                    }


                    arrSlots.add(model);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSlots;
    }

    /**
     * Same slot parsing, reading the array under key "4".
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysfour(String strjson) {
        ArrayList<ModelDaysAdapter> arrSlots = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("daily_routine");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                JSONArray slots = json4.getJSONArray("4");
                for (int j = 0; j < slots.length(); j++) {
                    ModelDaysAdapter model = new ModelDaysAdapter();
                    JSONObject json3 = slots.optJSONObject(j);

                    model.setTimeslot(json3.getString("timeslot"));
                    model.setTimebreak(json3.getString("break"));
                    model.setActivity(json3.getString("activity"));
                    model.setSubject(json3.getString("subject"));
                    model.setTeacher(json3.getString("teacher"));
                    model.setChapter(json3.getString("chapter"));

                    model.setLectures(json3.getString("lectures"));
                    model.setRemark(json3.getString("remark"));

                    // Same optional meeting link rule: the string "No" is stored when the key is
                    // absent.
                    if (json3.has("meeting_url")) {
                        model.setJoinMeeting(json3.getString("meeting_url"));
                    } else {
                        model.setJoinMeeting("No");
                    }


                    arrSlots.add(model);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSlots;
    }

    /**
     * Same slot parsing, reading the array under key "5".
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysfive(String strjson) {
        ArrayList<ModelDaysAdapter> arrSlots = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("daily_routine");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                JSONArray slots = json4.getJSONArray("5");
                for (int j = 0; j < slots.length(); j++) {
                    ModelDaysAdapter model = new ModelDaysAdapter();
                    JSONObject json3 = slots.optJSONObject(j);

                    model.setTimeslot(json3.getString("timeslot"));
                    model.setTimebreak(json3.getString("break"));
                    model.setActivity(json3.getString("activity"));
                    model.setSubject(json3.getString("subject"));
                    model.setTeacher(json3.getString("teacher"));
                    model.setChapter(json3.getString("chapter"));

                    model.setLectures(json3.getString("lectures"));
                    model.setRemark(json3.getString("remark"));

                    // The meeting link falls back to "No" when the slot has no "meeting_url" key.
                    if (json3.has("meeting_url")) {
                        model.setJoinMeeting(json3.getString("meeting_url"));
                    } else {
                        model.setJoinMeeting("No");
                    }


                    arrSlots.add(model);

                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSlots;
    }

    /**
     * Same slot parsing, reading the array under key "6".
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledayssix(String strjson) {
        ArrayList<ModelDaysAdapter> arrSlots = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("daily_routine");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json4 = jsonArray.getJSONObject(i);
                JSONArray slots = json4.getJSONArray("6");
                for (int j = 0; j < slots.length(); j++) {
                    ModelDaysAdapter model = new ModelDaysAdapter();
                    JSONObject json3 = slots.optJSONObject(j);

                    model.setTimeslot(json3.getString("timeslot"));
                    model.setTimebreak(json3.getString("break"));
                    model.setActivity(json3.getString("activity"));
                    model.setSubject(json3.getString("subject"));
                    model.setTeacher(json3.getString("teacher"));
                    model.setChapter(json3.getString("chapter"));

                    model.setLectures(json3.getString("lectures"));
                    model.setRemark(json3.getString("remark"));

                    // The meeting link falls back to "No" when the slot has no "meeting_url" key.
                    if (json3.has("meeting_url")) {
                        model.setJoinMeeting(json3.getString("meeting_url"));
                    } else {
                        model.setJoinMeeting("No");
                    }


                    arrSlots.add(model);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSlots;
    }

    /**
     * Reads "homework_material" into Model_Homework_Matrial items. It uses the same file, video,
     * audio and image key pairs as study material, plus homework-specific status, remark, colours
     * and submission date.
     */
    public ArrayList<Model_Homework_Matrial> getarrHomework(String strjson) {
        ArrayList<Model_Homework_Matrial> arrHomwwork = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("homework_material");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Homework_Matrial model = new Model_Homework_Matrial();

                model.setStudeyMetrialId(json3.getString("id"));
                model.setPartofexam(json3.getString("exam_part"));
                model.setTitle(json3.getString("title"));
                model.setPublishDate(json3.getString("publish_date"));
                model.setAddedDate(json3.getString("added_date"));
                model.setSubject(json3.getString("subject"));
                model.setChapter(json3.getString("chapter"));
                model.setDownload_status(json3.getString("download_status"));

                model.setFilenameURl(json3.getString("F"));
                model.setFileID(json3.getString("F_id"));

                model.setVedioURL(json3.getString("V"));
                model.setVEdioID(json3.getString("V_id"));

                model.setAudioURL(json3.getString("A"));
                model.setAudioID(json3.getString("A_id"));

                model.setImageURL(json3.getString("I"));
                model.setImagesID(json3.getString("I_id"));
                model.setImagesID(json3.getString("I_id"));

                model.setHomeworktopic(json3.getString("homework_topic"));
                model.setStatus(json3.getString("status"));
                model.setRemark(json3.getString("remark"));
                // The keys and setters cross here. "background_color" is stored through
                // setHeadercolor and "header_color" through setTextheadercolor, and "color" is
                // kept separately.
                model.setHeadercolor(json3.getString("background_color"));
                model.setTextheadercolor(json3.getString("header_color"));
                model.setColor(json3.getString("color"));
                // "homework_submission_date" is read with getString, so it must be present on
                // every item. Only the submitted flag below is optional.
                model.setSubmited_Date(json3.getString("homework_submission_date"));

                // An absent "homework_submitted" key becomes the string "No", so every model ends
                // up with a non-null value for this field.
                if (json3.has("homework_submitted")) {
                    model.setHomework_Submitted(json3.getString("homework_submitted"));
                } else {
                    model.setHomework_Submitted("No");
                }

                arrHomwwork.add(model);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrHomwwork;
    }

    /**
     * Reads the "notification" array into Model_Notification_list items. Each keeps its id, date,
     * message, type, read status and attached file.
     */
    public ArrayList<Model_Notification_list> getarrnotificationList(String strjson) {
        ArrayList<Model_Notification_list> arrNotificationList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("notification");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json3 = jsonArray.getJSONObject(i);
                Model_Notification_list model = new Model_Notification_list();

                model.setId(json3.getString("id"));
                model.setDate(json3.getString("date"));
                model.setMessage(json3.getString("message"));
                model.setNotification_type(json3.getString("notification_type"));
                model.setRead_status(json3.getString("read_status"));
                model.setFile(json3.getString("file"));

                arrNotificationList.add(model);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrNotificationList;
    }

    /**
     * Reads the same "notification" array shape as getarrnotificationList, but fills
     * GpsNotificationModel. It additionally requires "notification_target" and does not read
     * "file".
     */
    public ArrayList<GpsNotificationModel> getarrgpsnotificationList(String strjson) {
        ArrayList<GpsNotificationModel> arrGpsNotificationList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("notification");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json3 = jsonArray.getJSONObject(i);
                GpsNotificationModel model = new GpsNotificationModel();

                model.setId(json3.getString("id"));
                model.setDate(json3.getString("date"));
                // The "message" value is stored through setMassage.
                model.setMassage(json3.getString("message"));
                model.setNotificationTarget(json3.getString("notification_target"));
                model.setNotificationType(json3.getString("notification_type"));
                model.setReadStatus(json3.getString("read_status"));

                arrGpsNotificationList.add(model);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrGpsNotificationList;
    }

    /**
     * Expects {"Data":{"fee_details":[{"fees":[...]}]}} and returns one label and amount pair per
     * fee line of the first fee_details entry.
     */
    public ArrayList<Modle_Invoice_list> getarrInvoice(String strjson) {
        ArrayList<Modle_Invoice_list> arrInvoice = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("fee_details");
            // Only index 0 is read, so any further fee_details entries are ignored. An empty
            // fee_details array makes getJSONObject(0) throw, and the method returns an empty
            // list.
            JSONObject feeDetail = jsonArray.getJSONObject(0);
            JSONArray fees = feeDetail.getJSONArray("fees");

            for (int i = 0; i < fees.length(); i++) {
                JSONObject json3 = fees.getJSONObject(i);
                Modle_Invoice_list model = new Modle_Invoice_list();
                model.setFeesLable(json3.getString("fees_criteria_label"));
                model.setFeesAmount(json3.getString("fee_detail_amount"));

                arrInvoice.add(model);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrInvoice;
    }

    /**
     * Reads the "Monthly" plan from the first element of "fees". Each criterion becomes a
     * Model_Monthly_Fees holding its label and amount.
     */
    public ArrayList<Model_Monthly_Fees> getMonthlypaymentfee(String strjson) {

        ArrayList<Model_Monthly_Fees> arrFees = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("fees");

            JSONObject plan = jsonArray.getJSONObject(0);
            // The variable is reassigned from the outer fee object to its "Monthly" child. If that
            // plan key is missing, the method throws here and returns an empty list.
            plan = plan.getJSONObject("Monthly");
            JSONArray criteria = plan.getJSONArray("criteria");

            for (int j = 0; j < criteria.length(); j++) {
                Model_Monthly_Fees model = new Model_Monthly_Fees();
                JSONObject json3 = criteria.optJSONObject(j);

                model.setTitlefees(json3.getString("fees_criteria_label"));
                model.setTitlefeesamount(json3.getString("fee_detail_amount"));
                arrFees.add(model);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrFees;
    }

    /**
     * Same as getMonthlypaymentfee but reads the "Quarterly" plan. The results still use
     * Model_Monthly_Fees.
     */
    public ArrayList<Model_Monthly_Fees> getQuarterlypaymentfee(String strjson) {

        ArrayList<Model_Monthly_Fees> arrFees = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("fees");

            JSONObject plan = jsonArray.getJSONObject(0);
            // The plan key must match exactly, including case, because JSONObject lookups are
            // case-sensitive.
            plan = plan.getJSONObject("Quarterly");
            JSONArray criteria = plan.getJSONArray("criteria");

            for (int j = 0; j < criteria.length(); j++) {
                Model_Monthly_Fees model = new Model_Monthly_Fees();
                JSONObject json3 = criteria.optJSONObject(j);

                model.setTitlefees(json3.getString("fees_criteria_label"));
                model.setTitlefeesamount(json3.getString("fee_detail_amount"));
                arrFees.add(model);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrFees;
    }

    /**
     * Same criteria parsing for the plan stored under "Half Yearly". The key contains a space, and
     * a response using another spelling yields an empty list.
     */
    public ArrayList<Model_Monthly_Fees> getHalfYearlypaymentfee(String strjson) {

        ArrayList<Model_Monthly_Fees> arrFees = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("fees");

            JSONObject plan = jsonArray.getJSONObject(0);
            plan = plan.getJSONObject("Half Yearly");
            JSONArray criteria = plan.getJSONArray("criteria");

            for (int j = 0; j < criteria.length(); j++) {
                Model_Monthly_Fees model = new Model_Monthly_Fees();
                JSONObject json3 = criteria.optJSONObject(j);

                model.setTitlefees(json3.getString("fees_criteria_label"));
                model.setTitlefeesamount(json3.getString("fee_detail_amount"));
                arrFees.add(model);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrFees;
    }

    /**
     * Same criteria parsing for the "Yearly" plan. This method also logs the fees array and the
     * selected plan at debug level.
     */
    public ArrayList<Model_Monthly_Fees> getYearlypaymentfee(String strjson) {

        ArrayList<Model_Monthly_Fees> arrFees = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("fees");
            Log.d("yearlyfees", "" + jsonArray);

            JSONObject plan = jsonArray.getJSONObject(0);
            plan = plan.getJSONObject("Yearly");
            Log.d("yearlyyearlyjson", "" + plan);
            JSONArray criteria = plan.getJSONArray("criteria");

            for (int j = 0; j < criteria.length(); j++) {
                Model_Monthly_Fees model = new Model_Monthly_Fees();
                JSONObject json3 = criteria.optJSONObject(j);

                model.setTitlefees(json3.getString("fees_criteria_label"));
                model.setTitlefeesamount(json3.getString("fee_detail_amount"));
                arrFees.add(model);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrFees;
    }

    /**
     * Turns "fee_submission" into one Model_Fee_chouseplan per detail row. Each row combines the
     * submission's invoice number, status and ids with the detail's plan type, total, invoice
     * date, due date and id.
     */
    public ArrayList<Model_Fee_chouseplan> getchuseplanlistfee(String strjson) {

        ArrayList<Model_Fee_chouseplan> arrFeePlans = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(strjson);
            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("fee_submission");
            Log.d("yearlyfees", "" + jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json3 = jsonArray.getJSONObject(i);

                // "details" is read before the filter below, so even a submission that will be
                // skipped must carry that array. Otherwise the parse stops there.
                JSONArray details = json3.getJSONArray("details");

                String submission_payment_status = json3.getString("submission_payment_status");
                boolean show_flag = true;
                // Failed payments for fee status "2" are not listed
                if (json3.getString("fee_fk_status_id").equalsIgnoreCase("2")) {
                    // Both comparisons ignore case. A submission with status "2" and payment
                    // status "Failure" is dropped. A submission with status "1" and payment
                    // "failure" is still listed, as is status "2" with "success".
                    if (submission_payment_status.equalsIgnoreCase("failure")) {
                        show_flag = false;
                    }
                }

                if (show_flag) {
                    for (int j = 0; j < details.length(); j++) {
                        // optJSONObject returns null for a non-object detail. The detail.getString
                        // calls below would then throw NullPointerException, which is not caught
                        // by this method.
                        JSONObject detail = details.optJSONObject(j);
                        Model_Fee_chouseplan model = new Model_Fee_chouseplan();
                        // The submission-level fields are copied again into every detail row. A
                        // submission with three details yields three models that share one invoice
                        // number and submission id but differ in plan type, amount and dates.
                        model.setInvoiceNumber(json3.getString("submission_invoice_number"));
                        model.setStatus(json3.getString("submission_invoice_status"));

                        model.setFeetypeid(json3.getString("fee_fk_fee_type"));
                        model.setSubmissionid(json3.getString("submission_pk_id"));
                        model.setFeeid(json3.getString("submission_fk_fee_id"));
                        model.setFeeplanid(json3.getString("fee_fk_plan_id"));

                        model.setPlanType(detail.getString("plan_type"));
                        model.setAmount(detail.getString("fee_total"));
                        model.setInvoiceDate(detail.getString("fee_invoice_date"));
                        model.setDueDate(detail.getString("fee_due_date"));
                        model.setFee_plan_id(detail.getString("fee_pk_id"));

                        arrFeePlans.add(model);
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrFeePlans;
    }

    /**
     * Same label and amount extraction as getarrInvoice, but from the first entry of "main_fees".
     * An empty "main_fees" array throws at index 0 and leaves the list empty.
     */
    public ArrayList<Modle_Invoice_list> getarrviewInvoice(String strjson) {

        ArrayList<Modle_Invoice_list> arrInvoice = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strjson);

            JSONObject json2 = json.getJSONObject("Data");
            JSONArray jsonArray = json2.getJSONArray("main_fees");
            JSONObject mainFee = jsonArray.getJSONObject(0);

            JSONArray fees = mainFee.getJSONArray("fees");

            for (int i = 0; i < fees.length(); i++) {
                // getJSONObject throws for a fee entry that is not an object. The method then
                // returns the lines read before it.
                JSONObject json3 = fees.getJSONObject(i);
                Modle_Invoice_list model = new Modle_Invoice_list();
                model.setFeesLable(json3.getString("fees_criteria_label"));
                model.setFeesAmount(json3.getString("fee_detail_amount"));

                arrInvoice.add(model);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrInvoice;
    }
}
