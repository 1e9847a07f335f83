package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one paper of the exam date sheet (get_exam_datesheet, the "datesheet" array).
 */
public class MyExamModel {

    /**
     * edate and examfrom are shown as sent.
     */
    @SerializedName("edate")
    @Expose
    private String edate;
    @SerializedName("examfrom")
    @Expose
    private String examfrom;
    /**
     * subject and subjectCode are shown as sent, and are null when the key is missing.
     */
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("subject_code")
    @Expose
    private String subjectCode;

    public String getEdate() {
        return edate;
    }

    public String getExamfrom() {
        return examfrom;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectCode() {
        return subjectCode;
    }
}
