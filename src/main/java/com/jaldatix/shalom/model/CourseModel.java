package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one study material item (study_material_list, the "list" array). Serializable, as
 * the subject and chapter filter sheets get lists of it in their arguments.
 */
public class CourseModel implements Serializable {

    /**
     * These are the values the subject and chapter filter sheets offer.
     */
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("chapter")
    @Expose
    private String chapter;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Shown through Utils.getTimeStamp.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Bare file name, found under <base_url>/uploads/study_material/ for a course.
     */
    @SerializedName("filename")
    @Expose
    private String filename;
    /**
     * "YOUTUBE" for a video, whose id is taken from url after the last '='.
     */
    @SerializedName("file_type")
    @Expose
    private String fileType;
    /**
     * For a YOUTUBE item the id is the text after the last '=': ".../watch?v=abc123" gives
     * "abc123".
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getSubject() {
        return subject;
    }

    public String getChapter() {
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }
}
