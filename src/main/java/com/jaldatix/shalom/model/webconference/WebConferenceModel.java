package com.jaldatix.shalom.model.webconference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one web conference (web_confrence_list) or web link (web_url_list).
 * Serializable, as a web link is passed to WebConferenceWebviewActivity.
 */
public class WebConferenceModel implements Serializable {

    /**
     * Any field the answer lacks stays null, as Gson sets only the keys it finds.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("chapter")
    @Expose
    private String chapter;
    /**
     * Shown through Utils.getTimeStamp.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * For a conference the last path segment is the room and the rest the server, e.g.
     * "https://meet.example.org/room1"; for a web link, the page to open.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getChapter() {
        return chapter;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returned exactly as sent, so a split on the last '/' works on the server's own string.
     */
    public String getUrl() {
        return url;
    }
}
