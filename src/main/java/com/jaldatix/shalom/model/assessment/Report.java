package com.jaldatix.shalom.model.assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one subject's marks within an assessment exam.
 */
public class Report {

    /**
     * The subject's name, paired with marks, which stays a string for display.
     */
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * A string, as it goes straight to setText.
     */
    @SerializedName("marks")
    @Expose
    private String marks;

    public String getSubject() {
        return subject;
    }

    public String getMarks() {
        return marks;
    }
}
