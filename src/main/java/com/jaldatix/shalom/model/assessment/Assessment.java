package com.jaldatix.shalom.model.assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one exam of the assessment (get_assessment) with its subject reports.
 */
public class Assessment {

    /**
     * Gson leaves report null, not empty, when the answer lacks the key.
     */
    @SerializedName("exam")
    @Expose
    private String exam;
    @SerializedName("report")
    @Expose
    private List<Report> report;

    public String getExam() {
        return exam;
    }

    public List<Report> getReport() {
        return report;
    }
}
