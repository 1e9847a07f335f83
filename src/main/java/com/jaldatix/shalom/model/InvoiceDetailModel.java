/*
 * Gson mapping of an invoice-detail response: a result status, a list of fee heads, and the
 * invoice total, previous balance and net amount, all kept as strings exactly as received.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceDetailModel {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("fee_heads")
    @Expose
    private List<FeeHead> feeHeads = null;

    @SerializedName("invoice_total")
    @Expose
    private String invoiceTotal;
    @SerializedName("previous_balance")
    @Expose
    private String previousBalance;
    @SerializedName("net_amount")
    @Expose
    private String netAmount;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<FeeHead> getFeeHeads() {
        return feeHeads;
    }

    public void setFeeHeads(List<FeeHead> feeHeads) {
        this.feeHeads = feeHeads;
    }

    public String getInvoiceTotal() {
        return invoiceTotal;
    }

    public void setInvoiceTotal(String invoiceTotal) {
        this.invoiceTotal = invoiceTotal;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

}
