/*
 * Holds the logged-in user's identity and role as plain strings that Gson fills by reflection from
 * the keys below; with no setters, a key missing from the JSON leaves its getter returning null.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the logged-in user, read from the first object of the login answer.
 */
public class UserModel implements Serializable {

    /**
     * For a student, this ID is what the screens send as studentID.
     */
    @SerializedName("loginuserID")
    @Expose
    private String loginuserID;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The screens compare this with "Student", ignoring case, to choose between this user's own ID
     * and the stored child's ID.
     */
    @SerializedName("usertype")
    @Expose
    private String usertype;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("classesID")
    @Expose
    private String classesID;
    @SerializedName("sectionID")
    @Expose
    private String sectionID;

    public String getLoginuserID() {
        return loginuserID;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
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
