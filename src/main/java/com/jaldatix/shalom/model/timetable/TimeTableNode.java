/*
 * One period of a timetable day, held as strings that Gson fills from the listed keys; a key
 * missing from the JSON leaves its field null, and the getters pass that on unchanged.
 */
package com.jaldatix.shalom.model.timetable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one period of a timetable day.
 */
public class TimeTableNode {

    /**
     * Times as "HH:mm:ss"; the seconds are cut off for display.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * The JSON key differs from the field name, so renaming the field is harmless, but the
     * annotation value must match the server's key or the field stays null.
     */
    @SerializedName("teacher_name")
    @Expose
    private String teacherName;
    @SerializedName("classes")
    @Expose
    private String classes;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("room")
    @Expose
    private String room;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClasses() {
        return classes;
    }

    public String getSection() {
        return section;
    }

    public String getRoom() {
        return room;
    }
}
