package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one event of the calendar (calender, the "event" array). Serializable, as it
 * travels inside CalendarModel.
 */
public class EventModel implements Serializable {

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
     * Dates as "yyyy-MM-dd"; fdate places the event in the grid.
     */
    @SerializedName("fdate")
    @Expose
    private String fdate;
    /**
     * Ends the range. Only fdate places the event, so an event spanning several days is marked on
     * its first day.
     */
    @SerializedName("tdate")
    @Expose
    private String tdate;
    /**
     * Times are strings as sent. Nothing here parses them.
     */
    @SerializedName("ftime")
    @Expose
    private String ftime;
    @SerializedName("ttime")
    @Expose
    private String ttime;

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

    public String getFtime() {
        return ftime;
    }

    public String getTtime() {
        return ttime;
    }
}
