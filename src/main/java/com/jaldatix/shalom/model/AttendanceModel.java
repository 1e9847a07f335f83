package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model for one attendance day (student_zero_attendance, the "dates" array); the grid also
 * builds instances for its day cells, which carry only dateObj.
 */
public class AttendanceModel {

    /**
     * Date as "yyyy-MM-dd".
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * "P" present or "A" absent; other values are shown but not counted.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Parsed date of the entry or of a grid cell; not part of the JSON.
     */
    private Date dateObj;

    /**
     * For Gson, since the other constructors take arguments.
     */
    public AttendanceModel() {

    }

    /**
     * A grid cell with no entry: status and date stay null.
     */
    public AttendanceModel(Date dateObj) {
        this.dateObj = dateObj;
    }

    /**
     * An entry built by the app: the date string stays null, so readers of the day use dateObj.
     */
    public AttendanceModel(String status, Date dateObj) {
        this.status = status;
        this.dateObj = dateObj;
    }

    /**
     * Null on instances made by the two constructors above.
     */
    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public Date getDateObj() {
        return dateObj;
    }
}
