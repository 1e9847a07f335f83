package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one exam term (exam_terms). Serializable, as it is passed to MarksByTermActivity
 * and, as a list, to ChooseSessionDialogFragment.
 */
public class ExamModel implements Serializable {

    /**
     * examtypeID identifies the term. name and date are for display.
     */
    @SerializedName("examtypeID")
    @Expose
    private String examtypeID;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Shown through Utils.getTimeStamp.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getExamtypeID() {
        return examtypeID;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
