package com.jaldatix.shalom.model.timetable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one day of the class timetable (student_class_timetable, the "routines"
 * array) with its periods.
 */
public class TimeTableModel {

    /**
     * The day's name as sent. data lists that day's periods and stays null if absent.
     */
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("data")
    @Expose
    private List<TimeTableNode> data;

    public String getDay() {
        return day;
    }

    public List<TimeTableNode> getData() {
        return data;
    }
}
