/*
 * Holds one LMS category as Gson maps it from JSON, with id, name, status and datetime bound to
 * their keys; it is Serializable so instances can go through Java object serialization.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LMSCategoryModel implements Serializable {

    @SerializedName("l_catID")
    @Expose
    private String lCatID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Serializing this object throws NotSerializableException if datetime holds a value that is
     * not itself Serializable.
     */
    @SerializedName("datetime")
    @Expose
    private Object datetime;

    public String getLCatID() {
        return lCatID;
    }

    public void setLCatID(String lCatID) {
        this.lCatID = lCatID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDatetime() {
        return datetime;
    }

    public void setDatetime(Object datetime) {
        this.datetime = datetime;
    }

}
