package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one holiday of the calendar (calender, the "holiday" array). Serializable, as it
 * travels inside CalendarModel.
 */
public class HolidayModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML text.
     */
    @SerializedName("details")
    @Expose
    private String details;
    /**
     * Dates as "yyyy-MM-dd"; fdate places the holiday in the grid.
     */
    @SerializedName("fdate")
    @Expose
    private String fdate;
    /**
     * Ends the range. Only fdate places the holiday, so a span is shown on its first day.
     */
    @SerializedName("tdate")
    @Expose
    private String tdate;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getFdate() {
        return fdate;
    }

    public String getTdate() {
        return tdate;
    }
}
