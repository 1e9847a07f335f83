package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one notice (get_notices). Serializable, as the detail sheet gets it in its
 * arguments.
 */
public class NoticeModel implements Serializable {

    /**
     * Plain title. Only notice carries HTML.
     */
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML text.
     */
    @SerializedName("notice")
    @Expose
    private String notice;
    /**
     * Shown through Utils.getTimeStamp.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }

    public String getDate() {
        return date;
    }
}
