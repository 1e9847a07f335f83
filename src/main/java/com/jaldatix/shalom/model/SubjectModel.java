/*
 * Holds three strings from the subjects response. If a key is missing, Gson leaves that field null
 * and its getter returns null.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one subject of the student's class (subjects).
 */
public class SubjectModel {

    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Read only through its getter, as sent.
     */
    @SerializedName("subject_author")
    @Expose
    private String subjectAuthor;
    @SerializedName("teacher_name")
    @Expose
    private String teacherName;

    public String getSubject() {
        return subject;
    }

    public String getSubjectAuthor() {
        return subjectAuthor;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
