package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Gson model for one birthday (birthday); the grid also builds instances for its day cells, which
 * carry only dateObj.
 */
public class BirthdayModel implements Serializable {

    /**
     * title and end are strings as sent, and null when the key is missing.
     */
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Date as "yyyy-MM-dd"; it decides the day the birthday is marked on.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    /**
     * Parsed date of the entry or of a grid cell; not part of the JSON.
     */
    private Date dateObj;

    /**
     * For Gson, since the other constructors take arguments.
     */
    public BirthdayModel() {

    }

    /**
     * A grid cell with no birthday: title, start and end stay null.
     */
    public BirthdayModel(Date dateObj) {
        this.dateObj = dateObj;
    }

    /**
     * Takes a parsed entry's fields together with its parsed date, so the cell keeps the
     * birthday's text.
     */
    public BirthdayModel(Date dateObj, String title, String start, String end) {
        this.dateObj = dateObj;
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public Date getDateObj() {
        return dateObj;
    }
}
