/*
 * Pairs a subject name with its list of MarksByTermModel entries; the getter returns the stored
 * list, not a copy.
 */
package com.jaldatix.shalom.model;

import java.util.List;

public class MarksByTermGroupModel {

    private String subject;
    private List<MarksByTermModel> model;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<MarksByTermModel> getModel() {
        return model;
    }

    public void setModel(List<MarksByTermModel> model) {
        this.model = model;
    }

    /**
     * A null subject prints as subject='null', and a null list as model=null.
     */
    @Override
    public String toString() {
        return "MarksByTermGroupModel{" +
                "subject='" + subject + '\'' +
                ", model=" + model +
                '}';
    }
}
