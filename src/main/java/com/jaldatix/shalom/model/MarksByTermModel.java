/*
 * Gson fills the four fields from the JSON keys in @SerializedName, and the class has getters
 * only, so each value stays exactly as sent.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one mark of an exam term (marks_by_examtermid, the "list" array).
 */
public class MarksByTermModel {

    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("exam")
    @Expose
    private String exam;
    /**
     * mark and max_marks are kept as strings, so a value that is not a number is passed on
     * unchanged.
     */
    @SerializedName("mark")
    @Expose
    private String mark;
    @SerializedName("max_marks")
    @Expose
    private String maxMarks;

    public String getSubject() {
        return subject;
    }

    public String getExam() {
        return exam;
    }

    public String getMark() {
        return mark;
    }

    public String getMaxMarks() {
        return maxMarks;
    }
}
