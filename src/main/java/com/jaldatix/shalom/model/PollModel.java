package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one poll question (poll_list, the "polls" array), with the user's answer if given.
 */
public class PollModel {

    @SerializedName("pollID")
    @Expose
    private String pollID;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * "open", "option", "scale" or "voting"; it picks the row layout.
     */
    @SerializedName("ques_type")
    @Expose
    private String quesType;
    /**
     * option1 to option4 back the "option" type, and answer stores the chosen one as "1" to "4",
     * not its text.
     */
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;
    /**
     * Upper end of the scale, an integer string.
     */
    @SerializedName("scale2")
    @Expose
    private String scale2;
    /**
     * Empty or null until answered; then the text, the option number "1" to "4", the scale
     * value, or "Y"/"N".
     */
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getPollID() {
        return pollID;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuesType() {
        return quesType;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getScale2() {
        return scale2;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Keeps the user's answer locally, in the same forms listed for answer, so an answered row
     * shows it without a reload.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
