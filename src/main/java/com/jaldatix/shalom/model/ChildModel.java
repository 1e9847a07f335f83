package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one child of a parent (get_student_parent); the chosen one is the stored student.
 */
public class ChildModel implements Serializable {

    /**
     * The stored child's studentID is what a non-student user sends as studentID, as in
     * invoice_detail.
     */
    @SerializedName("studentID")
    @Expose
    private String studentID;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The child's class and section ids, as sent.
     */
    @SerializedName("classesID")
    @Expose
    private String classesID;
    @SerializedName("sectionID")
    @Expose
    private String sectionID;

    public String getStudentID() {
        return studentID;
    }

    public String getName() {
        return name;
    }

    public String getClassesID() {
        return classesID;
    }

    public String getSectionID() {
        return sectionID;
    }
}
