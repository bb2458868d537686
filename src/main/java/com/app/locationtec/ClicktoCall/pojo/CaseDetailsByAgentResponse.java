/*
 * Carries one case record from the auth/case/agents reply, one instance per element of the
 * returned array. Gson maps each JSON key named in SerializedName onto a private field, and the
 * getters and setters only read and write those fields, with no checks or conversion. Almost every
 * value is kept as a String, including amounts, dates and times, so any parsing happens in
 * callers. The class is Serializable, so an instance can be written with Java object serialization
 * as long as the value held in dateofbirth is itself serializable.
 */
package com.app.locationtec.ClicktoCall.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized instances unreadable.
 */
public class CaseDetailsByAgentResponse implements Serializable {

    /**
     * Gson puts a new list here only when the key holds an array; if the key is absent or null the
     * field stays null, so callers must check before iterating.
     */
    @SerializedName("state")
    @Expose
    private List<String> state = null;
    /**
     * The leading underscore exists only in the JSON key; the Java field and its accessors are
     * plain id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("bank")
    @Expose
    private String bank;
    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("hp")
    @Expose
    private String hp;
    @SerializedName("applicationid")
    @Expose
    private String applicationid;
    @SerializedName("customername")
    @Expose
    private String customername;
    /**
     * Kept as text, so a value such as "250000" must be parsed by the caller before any
     * arithmetic; a non-numeric reply does not fail here.
     */
    @SerializedName("loanamount")
    @Expose
    private String loanamount;
    /**
     * Held as a String, so leading zeros or a plus sign survive exactly as the server sent them.
     */
    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    @SerializedName("coapplicantname")
    @Expose
    private String coapplicantname;
    @SerializedName("agentname")
    @Expose
    private String agentname;
    @SerializedName("agent")
    @Expose
    private String agent;
    @SerializedName("agentid")
    @Expose
    private String agentid;
    @SerializedName("geolimit")
    @Expose
    private String geolimit;
    @SerializedName("tattime")
    @Expose
    private String tattime;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("fi")
    @Expose
    private String fi;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("fidate")
    @Expose
    private String fidate;
    @SerializedName("fitime")
    @Expose
    private String fitime;
    @SerializedName("fiflag")
    @Expose
    private String fiflag;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string gives a String, a
     * number a Double, an object a map, and null gives null; callers must check the type before
     * casting.
     */
    @SerializedName("dateofbirth")
    @Expose
    private Object dateofbirth;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("paid")
    @Expose
    private String paid;
    @SerializedName("completedat")
    @Expose
    private String completedat;
    @SerializedName("createdat")
    @Expose
    private String createdat;
    /**
     * Read from the __v key; as a boxed Integer it is null when the key is missing, and a
     * fractional number in the JSON makes Gson fail the whole parse.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    /**
     * The three address fields exist only in this class and not in UpdateCaseResponse, so a case
     * read through updateCaseResponse carries no addresses.
     */
    @SerializedName("residenceaddress")
    @Expose
    private String residenceaddress;
    @SerializedName("officeaddress")
    @Expose
    private String officeaddress;
    @SerializedName("permanentaddress")
    @Expose
    private String permanentaddress;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later call
     * on this instance.
     */
    public List<String> getState() {

        return state;
    }

    /**
     * Keeps the caller's reference rather than a copy; later changes to that list show up here.
     */
    public void setState(List<String> state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getApplicationid() {
        return applicationid;
    }

    public void setApplicationid(String applicationid) {
        this.applicationid = applicationid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getLoanamount() {
        return loanamount;
    }

    public void setLoanamount(String loanamount) {
        this.loanamount = loanamount;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getCoapplicantname() {
        return coapplicantname;
    }

    public void setCoapplicantname(String coapplicantname) {
        this.coapplicantname = coapplicantname;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getGeolimit() {
        return geolimit;
    }

    public void setGeolimit(String geolimit) {
        this.geolimit = geolimit;
    }

    public String getTattime() {
        return tattime;
    }

    public void setTattime(String tattime) {
        this.tattime = tattime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFi() {
        return fi;
    }

    public void setFi(String fi) {
        this.fi = fi;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFidate() {
        return fidate;
    }

    public void setFidate(String fidate) {
        this.fidate = fidate;
    }

    public String getFitime() {
        return fitime;
    }

    public void setFitime(String fitime) {
        this.fitime = fitime;
    }

    public String getFiflag() {
        return fiflag;
    }

    public void setFiflag(String fiflag) {
        this.fiflag = fiflag;
    }

    /**
     * Returns whatever runtime type Gson chose for the dateofbirth value, possibly null.
     */
    public Object getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(Object dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getCompletedat() {
        return completedat;
    }

    public void setCompletedat(String completedat) {
        this.completedat = completedat;
    }

    public String getCreatedat() {
        return createdat;
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    /**
     * May return null, in which case unboxing it into an int throws NullPointerException.
     */
    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getResidenceaddress() {
        return residenceaddress;
    }

    public void setResidenceaddress(String residenceaddress) {
        this.residenceaddress = residenceaddress;
    }

    public String getOfficeaddress() {
        return officeaddress;
    }

    public void setOfficeaddress(String officeaddress) {
        this.officeaddress = officeaddress;
    }

    public String getPermanentaddress() {
        return permanentaddress;
    }

    /**
     * Like every setter here, it stores the value as given, including null or an empty string.
     */
    public void setPermanentaddress(String permanentaddress) {
        this.permanentaddress = permanentaddress;
    }

}
