/*
 * Carries one fee invoice or payment record as Gson maps it from a JSON object. Each field is
 * bound to the key in its @SerializedName, and Gson fills fields directly by reflection, so
 * setters are not run during parsing and any key missing from the JSON leaves its field null. The
 * accessors only read or replace one field each; nothing here checks, converts or links one value
 * to another.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * With no constructor declared, the implicit no-argument one serves both Gson and callers, so
 * every field starts null and isChecked starts false.
 */
public class InvoiceModel {

    @SerializedName("invoicefeeID")
    @Expose
    private String invoicefeeID;
    @SerializedName("invoicetype")
    @Expose
    private String invoicetype;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("classesId")
    @Expose
    private String classesId;
    /**
     * class is a reserved word in Java, so the field is named _class while the JSON key stays
     * class.
     */
    @SerializedName("class")
    @Expose
    private String _class;
    @SerializedName("sectionID")
    @Expose
    private String sectionID;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("studentID")
    @Expose
    private String studentID;
    @SerializedName("student")
    @Expose
    private String student;
    /**
     * Object-typed fields take any JSON value as it comes: Gson gives a String for a string, a
     * Double for any number (12 becomes 12.0), a map for an object, a list for an array and null
     * for null, so callers must test the runtime type before casting.
     */
    @SerializedName("roll")
    @Expose
    private Object roll;
    /**
     * Balances, amounts and fine are Strings, so no arithmetic or range check happens here; Gson
     * reads a JSON number in such a slot as its text, e.g. 150 becomes the string 150, and callers
     * must parse before computing.
     */
    @SerializedName("previous_balance")
    @Expose
    private String previousBalance;
    @SerializedName("previous_conn")
    @Expose
    private String previousConn;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("payment_with_fee_head")
    @Expose
    private Object paymentWithFeeHead;
    @SerializedName("payment_with_facility_head")
    @Expose
    private Object paymentWithFacilityHead;
    @SerializedName("payment_with_fine")
    @Expose
    private Object paymentWithFine;
    /**
     * dueAmount and paidAmount are stored side by side exactly as received; nothing in this class
     * keeps them consistent with amount, previousBalance or fine.
     */
    @SerializedName("due_amount")
    @Expose
    private String dueAmount;
    @SerializedName("paid_amount")
    @Expose
    private String paidAmount;
    @SerializedName("concessionID")
    @Expose
    private String concessionID;
    @SerializedName("concession")
    @Expose
    private String concession;
    @SerializedName("con_type")
    @Expose
    private String conType;
    @SerializedName("other_mode_no")
    @Expose
    private Object otherModeNo;
    @SerializedName("chequeno")
    @Expose
    private String chequeno;
    /**
     * chequeDate, lastPaymentDate and payOn are Object rather than String, so they may hold null
     * or any decoded value and are never parsed as dates here.
     */
    @SerializedName("cheque_date")
    @Expose
    private Object chequeDate;
    @SerializedName("bank_detail")
    @Expose
    private String bankDetail;
    @SerializedName("check_status")
    @Expose
    private String checkStatus;
    @SerializedName("last_payment_date")
    @Expose
    private Object lastPaymentDate;
    @SerializedName("usertype")
    @Expose
    private String usertype;
    @SerializedName("uname")
    @Expose
    private String uname;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("paymenttype")
    @Expose
    private String paymenttype;
    /**
     * date, year, fyear and addedOn are plain text in whatever format the JSON supplies; no
     * parsing or comparison of them takes place in this class.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("fyear")
    @Expose
    private String fyear;
    @SerializedName("added_on")
    @Expose
    private String addedOn;
    @SerializedName("fine")
    @Expose
    private String fine;
    @SerializedName("txnid")
    @Expose
    private Object txnid;
    @SerializedName("mhid")
    @Expose
    private Object mhid;
    @SerializedName("pay_on")
    @Expose
    private Object payOn;
    /**
     * satus is bound to its own JSON key and is independent of status; a record may carry either,
     * both or neither, and neither is derived from the other.
     */
    @SerializedName("satus")
    @Expose
    private String satus;
    @SerializedName("feetypeID")
    @Expose
    private String feetypeID;
    @SerializedName("feetype")
    @Expose
    private String feetype;
    @SerializedName("note")
    @Expose
    private String note;
    public boolean isChecked;

    public String getInvoicefeeID() {
        return invoicefeeID;
    }

    /**
     * Setters store the given reference as is, null included, with no validation; Gson never calls
     * them while parsing.
     */
    public void setInvoicefeeID(String invoicefeeID) {
        this.invoicefeeID = invoicefeeID;
    }

    public String getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    /**
     * The trailing underscore is required because Object.getClass() is final and cannot be
     * redeclared with a String return type.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public Object getRoll() {
        return roll;
    }

    public void setRoll(Object roll) {
        this.roll = roll;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    public String getPreviousConn() {
        return previousConn;
    }

    public void setPreviousConn(String previousConn) {
        this.previousConn = previousConn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored value itself, which after parsing may be a map or list that a caller can
     * change in place, thereby changing this record.
     */
    public Object getPaymentWithFeeHead() {
        return paymentWithFeeHead;
    }

    public void setPaymentWithFeeHead(Object paymentWithFeeHead) {
        this.paymentWithFeeHead = paymentWithFeeHead;
    }

    public Object getPaymentWithFacilityHead() {
        return paymentWithFacilityHead;
    }

    public void setPaymentWithFacilityHead(Object paymentWithFacilityHead) {
        this.paymentWithFacilityHead = paymentWithFacilityHead;
    }

    public Object getPaymentWithFine() {
        return paymentWithFine;
    }

    public void setPaymentWithFine(Object paymentWithFine) {
        this.paymentWithFine = paymentWithFine;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getConcessionID() {
        return concessionID;
    }

    public void setConcessionID(String concessionID) {
        this.concessionID = concessionID;
    }

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public String getConType() {
        return conType;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public Object getOtherModeNo() {
        return otherModeNo;
    }

    public void setOtherModeNo(Object otherModeNo) {
        this.otherModeNo = otherModeNo;
    }

    public String getChequeno() {
        return chequeno;
    }

    public void setChequeno(String chequeno) {
        this.chequeno = chequeno;
    }

    public Object getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(Object chequeDate) {
        this.chequeDate = chequeDate;
    }

    public String getBankDetail() {
        return bankDetail;
    }

    public void setBankDetail(String bankDetail) {
        this.bankDetail = bankDetail;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Object getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(Object lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFyear() {
        return fyear;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    /**
     * txnid and mhid are Object, so a numeric value arrives as a Double, whose text for 1001 is
     * 1001.0 rather than 1001.
     */
    public Object getTxnid() {
        return txnid;
    }

    public void setTxnid(Object txnid) {
        this.txnid = txnid;
    }

    public Object getMhid() {
        return mhid;
    }

    public void setMhid(Object mhid) {
        this.mhid = mhid;
    }

    public Object getPayOn() {
        return payOn;
    }

    public void setPayOn(Object payOn) {
        this.payOn = payOn;
    }

    public String getSatus() {
        return satus;
    }

    public void setSatus(String satus) {
        this.satus = satus;
    }

    public String getFeetypeID() {
        return feetypeID;
    }

    public void setFeetypeID(String feetypeID) {
        this.feetypeID = feetypeID;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
