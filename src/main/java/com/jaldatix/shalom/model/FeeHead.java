package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one fee head of an invoice (invoice_detail, the "fee_heads" array); amounts are
 * strings as the server sends them.
 */
public class FeeHead {

    @SerializedName("fee_head")
    @Expose
    private String feeHead;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("concession")
    @Expose
    private String concession;
    /**
     * All four amounts are strings, so any arithmetic needs parsing first, and an empty value
     * would make Double.parseDouble throw.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;

    public String getFeeHead() {
        return feeHead;
    }

    public String getAmount() {
        return amount;
    }

    public String getConcession() {
        return concession;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
