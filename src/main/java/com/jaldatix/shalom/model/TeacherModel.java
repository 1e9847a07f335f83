package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one teacher of the student's class (teacher_by_class), with the subject taught.
 */
public class TeacherModel {

    /**
     * One entry pairs a teacher's name with one subject taught.
     */
    @SerializedName("tname")
    @Expose
    private String tname;
    @SerializedName("subject")
    @Expose
    private String subject;

    public String getTname() {
        return tname;
    }

    public String getSubject() {
        return subject;
    }
}
