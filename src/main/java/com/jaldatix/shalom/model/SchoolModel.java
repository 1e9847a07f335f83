/*
 * Holds one school entry, either mapped by Gson from JSON (id, name, base URL, detail text and
 * date) or built by hand through the constructors; it is Serializable so whole instances can go
 * through Java object serialization.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("school_name")
    @Expose
    private String schoolName;
    @SerializedName("base_url")
    @Expose
    private String baseUrl;
    @SerializedName("school_detail")
    @Expose
    private String schoolDetail;
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Fills only id and schoolName; baseUrl, schoolDetail and date stay null until set.
     */
    public SchoolModel(String id, String schoolName) {
        this.id = id;
        this.schoolName = schoolName;
    }

    /**
     * Declaring other constructors removes Java's implicit no-argument one, so this empty
     * constructor is what new SchoolModel() and Gson's default construction rely on.
     */
    public SchoolModel() {

    }

    public SchoolModel(String id, String schoolName, String baseUrl, String schoolDetail, String date) {
        this.id = id;
        this.schoolName = schoolName;
        this.baseUrl = baseUrl;
        this.schoolDetail = schoolDetail;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSchoolDetail() {
        return schoolDetail;
    }

    public void setSchoolDetail(String schoolDetail) {
        this.schoolDetail = schoolDetail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
