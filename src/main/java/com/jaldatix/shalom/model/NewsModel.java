package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one news item (news, the "news" array). Serializable, as the detail sheet gets it
 * in its arguments.
 */
public class NewsModel implements Serializable {

    /**
     * title, headlines and news are HTML text.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("headlines")
    @Expose
    private String headlines;
    @SerializedName("news")
    @Expose
    private String news;
    /**
     * Not HTML, unlike the three fields above, and null when the key is missing.
     */
    @SerializedName("added_on")
    @Expose
    private String addedOn;
    @SerializedName("added_by")
    @Expose
    private String addedBy;
    /**
     * Full URL of the picture.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getTitle() {
        return title;
    }

    public String getHeadlines() {
        return headlines;
    }

    public String getNews() {
        return news;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getImage() {
        return image;
    }
}
