package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one assignment (get_student_assignments). Serializable, as the subject filter
 * sheet gets the list in its arguments.
 */
public class AssignmentModel implements Serializable {

    /**
     * All fields are strings as sent, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("assignmentID")
    @Expose
    private String assignmentID;
    /**
     * Shown as the row's subject and offered by the subject filter, which matches it whole.
     */
    @SerializedName("subjectID")
    @Expose
    private String subjectID;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * lastDate is a string. This class does no parsing.
     */
    @SerializedName("last_date")
    @Expose
    private String lastDate;
    /**
     * Full URL of the attached file, loaded and downloaded as it is; when nothing is attached
     * the server sends a text containing "no file attached".
     */
    @SerializedName("doc_file")
    @Expose
    private String docFile;

    public String getAssignmentID() {
        return assignmentID;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getRemark() {
        return remark;
    }

    public String getLastDate() {
        return lastDate;
    }

    public String getDocFile() {
        return docFile;
    }
}
