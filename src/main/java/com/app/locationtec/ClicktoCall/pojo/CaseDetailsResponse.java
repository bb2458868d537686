package com.app.locationtec.ClicktoCall.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The type Case details response.
 */
public class CaseDetailsResponse {

    @SerializedName("qearningmembersdetails")
    @Expose
    private String qearningmembersdetails;
    /**
     * Gson fills a String field from a JSON string, number or boolean, turning the last two into
     * their text. An object or array under one of these keys makes the whole parse throw
     * JsonSyntaxException. Null or empty therefore covers every field here that a caller reads.
     */
    @SerializedName("qdependentdetails")
    @Expose
    private String qdependentdetails;
    /**
     * The count is kept as text, so a caller that needs a number must parse it. Integer.parseInt
     * throws on null, on "" and on non-numeric text, and no conversion or default is applied here.
     */
    @SerializedName("qfamilymemberscount")
    @Expose
    private String qfamilymemberscount;
    @SerializedName("qresidenceownershiptext")
    @Expose
    private String qresidenceownershiptext;
    /**
     * qresidenceownership, qresidenceownershiptext and residenceownership each come from a
     * different key. Nothing here keeps them in step, and each one can be null while the others
     * hold values.
     */
    @SerializedName("qresidenceownership")
    @Expose
    private String qresidenceownership;
    @SerializedName("qpersonmet")
    @Expose
    private String qpersonmet;
    /**
     * qearningmembers, qearningmembersdetails and qearningmemberscount are read from three
     * separate keys. None of them is derived from another here.
     */
    @SerializedName("qearningmembers")
    @Expose
    private String qearningmembers;
    /**
     * qincome and qapproxincome come from different keys and are both plain text. Any arithmetic
     * on them needs parsing and a guard against null and non-numeric values first.
     */
    @SerializedName("qincome")
    @Expose
    private String qincome;
    @SerializedName("qage")
    @Expose
    private String qage;
    @SerializedName("qeducation")
    @Expose
    private String qeducation;
    @SerializedName("qspouseworking")
    @Expose
    private String qspouseworking;
    @SerializedName("qresidencestatus")
    @Expose
    private String qresidencestatus;
    /**
     * qpermanentaddress and permanentaddress are separate keys. Setting or receiving one leaves
     * the other unchanged.
     */
    @SerializedName("qpermanentaddress")
    @Expose
    private String qpermanentaddress;
    @SerializedName("qcontactperson")
    @Expose
    private String qcontactperson;
    @SerializedName("qassetdetails")
    @Expose
    private String qassetdetails;
    @SerializedName("qassetappliedfor")
    @Expose
    private String qassetappliedfor;
    @SerializedName("qassettobeusedby")
    @Expose
    private String qassettobeusedby;
    @SerializedName("qarea")
    @Expose
    private String qarea;
    @SerializedName("qverifiedfrom")
    @Expose
    private String qverifiedfrom;
    @SerializedName("qlandmark")
    @Expose
    private String qlandmark;
    @SerializedName("qeaseoflocate")
    @Expose
    private String qeaseoflocate;
    @SerializedName("qtypeofresidence")
    @Expose
    private String qtypeofresidence;
    @SerializedName("qlocalityofresidence")
    @Expose
    private String qlocalityofresidence;
    @SerializedName("qareaofresidence")
    @Expose
    private String qareaofresidence;
    @SerializedName("qresidenceconstruction")
    @Expose
    private String qresidenceconstruction;
    @SerializedName("qcommentonexterior")
    @Expose
    private String qcommentonexterior;
    @SerializedName("qcommentoninterior")
    @Expose
    private String qcommentoninterior;
    @SerializedName("qassetseenatresidence")
    @Expose
    private String qassetseenatresidence;
    /**
     * qrwowheelermodelname is bound to its own key and is separate from qtwowheelermodelname. A
     * value sent under either key lands only in its own field, so code reading one of them never
     * sees data sent under the other.
     */
    @SerializedName("qrwowheelermodelname")
    @Expose
    private String qrwowheelermodelname;
    @SerializedName("qpersonnameverification")
    @Expose
    private String qpersonnameverification;
    @SerializedName("qpersonnameverification2")
    @Expose
    private String qpersonnameverification2;
    @SerializedName("qnegativefeedback")
    @Expose
    private String qnegativefeedback;
    @SerializedName("qresidencelocked")
    @Expose
    private String qresidencelocked;
    @SerializedName("qoccupation")
    @Expose
    private String qoccupation;
    @SerializedName("qrent")
    @Expose
    private String qrent;
    @SerializedName("qbranchdistance")
    @Expose
    private String qbranchdistance;
    @SerializedName("qotherinformation")
    @Expose
    private String qotherinformation;
    @SerializedName("qofficeseen")
    @Expose
    private String qofficeseen;
    @SerializedName("qsignboard")
    @Expose
    private String qsignboard;
    @SerializedName("qearningmemberscount")
    @Expose
    private String qearningmemberscount;
    @SerializedName("qpersonstabilitytext")
    @Expose
    private String qpersonstabilitytext;
    @SerializedName("qpersonstability")
    @Expose
    private String qpersonstability;
    @SerializedName("qcpvstatus")
    @Expose
    private String qcpvstatus;
    @SerializedName("qpersonrelationship")
    @Expose
    private String qpersonrelationship;
    @SerializedName("qtotalagriland")
    @Expose
    private String qtotalagriland;
    @SerializedName("qlanddetails")
    @Expose
    private String qlanddetails;
    @SerializedName("qirrigationsource")
    @Expose
    private String qirrigationsource;
    @SerializedName("qcroptype")
    @Expose
    private String qcroptype;
    /**
     * This key has no q prefix. It is a field of its own, filled and returned independently of
     * qresidenceownership.
     */
    @SerializedName("residenceownership")
    @Expose
    private String residenceownership;
    /**
     * qofficeaddress and officeaddress are filled from different keys, and nothing here copies
     * between them.
     */
    @SerializedName("qofficeaddress")
    @Expose
    private String qofficeaddress;
    @SerializedName("qresidenceproofid")
    @Expose
    private String qresidenceproofid;
    @SerializedName("qagriculturelending")
    @Expose
    private String qagriculturelending;
    @SerializedName("qinterior")
    @Expose
    private String qinterior;
    @SerializedName("qexterior")
    @Expose
    private String qexterior;
    @SerializedName("qneighbour1")
    @Expose
    private String qneighbour1;
    @SerializedName("qneighbour2")
    @Expose
    private String qneighbour2;
    @SerializedName("qrejectreason")
    @Expose
    private String qrejectreason;
    @SerializedName("agentsignature")
    @Expose
    private String agentsignature;
    @SerializedName("qpersonmetdesignation")
    @Expose
    private String qpersonmetdesignation;
    @SerializedName("qcooffice")
    @Expose
    private String qcooffice;
    @SerializedName("qpersondesignation")
    @Expose
    private String qpersondesignation;
    /**
     * qresidentaddress and residenceaddress are separate keys with separate fields. Each can be
     * present while the other is null.
     */
    @SerializedName("qresidentaddress")
    @Expose
    private String qresidentaddress;
    @SerializedName("qnature")
    @Expose
    private String qnature;
    @SerializedName("qofficeownership")
    @Expose
    private String qofficeownership;
    @SerializedName("qworkingsince")
    @Expose
    private String qworkingsince;
    @SerializedName("qapproxincome")
    @Expose
    private String qapproxincome;
    @SerializedName("qnumberemployees")
    @Expose
    private String qnumberemployees;
    @SerializedName("qstocks")
    @Expose
    private String qstocks;
    @SerializedName("qbusinessproof")
    @Expose
    private String qbusinessproof;
    @SerializedName("qbusinessactivity")
    @Expose
    private String qbusinessactivity;
    @SerializedName("qsignboardtext")
    @Expose
    private String qsignboardtext;
    @SerializedName("qofficeseentext")
    @Expose
    private String qofficeseentext;
    @SerializedName("qvehicledetails")
    @Expose
    private String qvehicledetails;
    @SerializedName("qstability")
    @Expose
    private String qstability;
    @SerializedName("customersignature")
    @Expose
    private String customersignature;
    /**
     * qtpc1 with qtpc1check, and qtpc2 with qtpc2check, are filled independently. A check value
     * can arrive without its partner, so test each one for null on its own.
     */
    @SerializedName("qtpc1")
    @Expose
    private String qtpc1;
    @SerializedName("qtpc1check")
    @Expose
    private String qtpc1check;
    @SerializedName("qtpc2")
    @Expose
    private String qtpc2;
    @SerializedName("qtpc2check")
    @Expose
    private String qtpc2check;
    @SerializedName("qnbfcname")
    @Expose
    private String qnbfcname;
    /**
     * qloanamount and loanamount are two distinct keys kept as text. The response can carry
     * either, both or neither.
     */
    @SerializedName("qloanamount")
    @Expose
    private String qloanamount;
    @SerializedName("qpurpose")
    @Expose
    private String qpurpose;
    @SerializedName("qtwowheeler")
    @Expose
    private String qtwowheeler;
    @SerializedName("qtwowheelermodelname")
    @Expose
    private String qtwowheelermodelname;
    /**
     * Model years here are strings. Comparing or computing with them needs parsing, and a missing
     * key gives null rather than zero.
     */
    @SerializedName("qtwowheeleryear")
    @Expose
    private String qtwowheeleryear;
    @SerializedName("qcar")
    @Expose
    private String qcar;
    @SerializedName("qcarmodelname")
    @Expose
    private String qcarmodelname;
    @SerializedName("qcaryear")
    @Expose
    private String qcaryear;
    @SerializedName("qvehicleusedby")
    @Expose
    private String qvehicleusedby;
    @SerializedName("qapplicantdetailsconfirmed")
    @Expose
    private String qapplicantdetailsconfirmed;
    /**
     * "state" is expected to be a JSON array of strings. If the key is missing or null the field
     * is null, not an empty list, so check before iterating. If the server sends a single string
     * instead of an array, the parse fails with JsonSyntaxException. A null inside the array shows
     * up as a null element.
     */
    @SerializedName("state")
    @Expose
    private List<String> state;
    /**
     * The JSON key "_id" feeds the id field. The Java name can change, but the quoted key must
     * stay "_id" or the id arrives as null.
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
    @SerializedName("applicationid")
    @Expose
    private String applicationid;
    @SerializedName("customername")
    @Expose
    private String customername;
    /**
     * loanamount is text, like every amount field here. It is never parsed on arrival, so odd
     * formats pass straight through.
     */
    @SerializedName("loanamount")
    @Expose
    private String loanamount;
    /**
     * The number is held as text. A leading plus sign or zero sent as a JSON string is kept, and
     * an unquoted JSON number arrives as its literal digits.
     */
    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber;
    @SerializedName("hp")
    @Expose
    private String hp;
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
    /**
     * geolimit and tattime are stored as received text. Any unit or numeric meaning is applied
     * only by whoever parses them.
     */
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
    @SerializedName("residenceaddress")
    @Expose
    private String residenceaddress;
    @SerializedName("officeaddress")
    @Expose
    private String officeaddress;
    @SerializedName("permanentaddress")
    @Expose
    private String permanentaddress;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * fidate, fitime, timestamp, createdat and completedat are kept as raw strings. No date
     * parsing happens here, so a malformed value is accepted and only fails where a caller parses
     * it.
     */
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
     * Gson chooses this field's runtime type from the JSON value because the field is declared as
     * Object. A string becomes a String, a number becomes a Double, an object becomes a Map, an
     * array becomes a List, and JSON null stays null. For example, an unquoted 19900101 arrives as
     * the Double 1.9900101E7, not as text. Callers have to check the type with instanceof before
     * casting.
     */
    @SerializedName("dateofbirth")
    @Expose
    private Object dateofbirth;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * status is plain text with no fixed set of values enforced here. Any string the server sends
     * is accepted.
     */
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
     * The "__v" key is read into an Integer. A missing key leaves it null. A fractional value such
     * as 1.5, or one outside the int range, throws JsonSyntaxException and fails the whole
     * response, not just this field.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("qaddressconfirmed")
    @Expose
    private String qaddressconfirmed;
    @SerializedName("qstayconfirmed")
    @Expose
    private String qstayconfirmed;

    /**
     * Gets qearningmembersdetails.
     *
     * @return the qearningmembersdetails
     */
    public String getQearningmembersdetails() {
        // Gson reads and writes the fields directly, so these accessors are never called during
        // parsing. Changing them does not affect the JSON mapping.
        return qearningmembersdetails;
    }

    /**
     * Sets qearningmembersdetails.
     *
     * @param qearningmembersdetails the qearningmembersdetails
     */
    public void setQearningmembersdetails(String qearningmembersdetails) {
        // The setters store whatever they receive, null included, with no trimming or checks. A
        // field set to null is left out of the JSON when Gson serializes with its default
        // settings.
        this.qearningmembersdetails = qearningmembersdetails;
    }

    /**
     * Gets qdependentdetails.
     *
     * @return the qdependentdetails
     */
    public String getQdependentdetails() {
        return qdependentdetails;
    }

    /**
     * Sets qdependentdetails.
     *
     * @param qdependentdetails the qdependentdetails
     */
    public void setQdependentdetails(String qdependentdetails) {
        this.qdependentdetails = qdependentdetails;
    }

    /**
     * Gets qfamilymemberscount.
     *
     * @return the qfamilymemberscount
     */
    public String getQfamilymemberscount() {
        return qfamilymemberscount;
    }

    /**
     * Sets qfamilymemberscount.
     *
     * @param qfamilymemberscount the qfamilymemberscount
     */
    public void setQfamilymemberscount(String qfamilymemberscount) {
        this.qfamilymemberscount = qfamilymemberscount;
    }

    /**
     * Gets qresidenceownershiptext.
     *
     * @return the qresidenceownershiptext
     */
    public String getQresidenceownershiptext() {
        return qresidenceownershiptext;
    }

    /**
     * Sets qresidenceownershiptext.
     *
     * @param qresidenceownershiptext the qresidenceownershiptext
     */
    public void setQresidenceownershiptext(String qresidenceownershiptext) {
        this.qresidenceownershiptext = qresidenceownershiptext;
    }

    /**
     * Gets qresidenceownership.
     *
     * @return the qresidenceownership
     */
    public String getQresidenceownership() {
        return qresidenceownership;
    }

    /**
     * Sets qresidenceownership.
     *
     * @param qresidenceownership the qresidenceownership
     */
    public void setQresidenceownership(String qresidenceownership) {
        this.qresidenceownership = qresidenceownership;
    }

    /**
     * Gets qpersonmet.
     *
     * @return the qpersonmet
     */
    public String getQpersonmet() {
        return qpersonmet;
    }

    /**
     * Sets qpersonmet.
     *
     * @param qpersonmet the qpersonmet
     */
    public void setQpersonmet(String qpersonmet) {
        this.qpersonmet = qpersonmet;
    }

    /**
     * Gets qearningmembers.
     *
     * @return the qearningmembers
     */
    public String getQearningmembers() {
        return qearningmembers;
    }

    /**
     * Sets qearningmembers.
     *
     * @param qearningmembers the qearningmembers
     */
    public void setQearningmembers(String qearningmembers) {
        this.qearningmembers = qearningmembers;
    }

    /**
     * Gets qincome.
     *
     * @return the qincome
     */
    public String getQincome() {
        return qincome;
    }

    /**
     * Sets qincome.
     *
     * @param qincome the qincome
     */
    public void setQincome(String qincome) {
        this.qincome = qincome;
    }

    /**
     * Gets qage.
     *
     * @return the qage
     */
    public String getQage() {
        return qage;
    }

    /**
     * Sets qage.
     *
     * @param qage the qage
     */
    public void setQage(String qage) {
        this.qage = qage;
    }

    /**
     * Gets qeducation.
     *
     * @return the qeducation
     */
    public String getQeducation() {
        return qeducation;
    }

    /**
     * Sets qeducation.
     *
     * @param qeducation the qeducation
     */
    public void setQeducation(String qeducation) {
        this.qeducation = qeducation;
    }

    /**
     * Gets qspouseworking.
     *
     * @return the qspouseworking
     */
    public String getQspouseworking() {
        return qspouseworking;
    }

    /**
     * Sets qspouseworking.
     *
     * @param qspouseworking the qspouseworking
     */
    public void setQspouseworking(String qspouseworking) {
        this.qspouseworking = qspouseworking;
    }

    /**
     * Gets qresidencestatus.
     *
     * @return the qresidencestatus
     */
    public String getQresidencestatus() {
        return qresidencestatus;
    }

    /**
     * Sets qresidencestatus.
     *
     * @param qresidencestatus the qresidencestatus
     */
    public void setQresidencestatus(String qresidencestatus) {
        this.qresidencestatus = qresidencestatus;
    }

    /**
     * Gets qpermanentaddress.
     *
     * @return the qpermanentaddress
     */
    public String getQpermanentaddress() {
        return qpermanentaddress;
    }

    /**
     * Sets qpermanentaddress.
     *
     * @param qpermanentaddress the qpermanentaddress
     */
    public void setQpermanentaddress(String qpermanentaddress) {
        this.qpermanentaddress = qpermanentaddress;
    }

    /**
     * Gets qcontactperson.
     *
     * @return the qcontactperson
     */
    public String getQcontactperson() {
        return qcontactperson;
    }

    /**
     * Sets qcontactperson.
     *
     * @param qcontactperson the qcontactperson
     */
    public void setQcontactperson(String qcontactperson) {
        this.qcontactperson = qcontactperson;
    }

    /**
     * Gets qassetdetails.
     *
     * @return the qassetdetails
     */
    public String getQassetdetails() {
        return qassetdetails;
    }

    /**
     * Sets qassetdetails.
     *
     * @param qassetdetails the qassetdetails
     */
    public void setQassetdetails(String qassetdetails) {
        this.qassetdetails = qassetdetails;
    }

    /**
     * Gets qassetappliedfor.
     *
     * @return the qassetappliedfor
     */
    public String getQassetappliedfor() {
        return qassetappliedfor;
    }

    /**
     * Sets qassetappliedfor.
     *
     * @param qassetappliedfor the qassetappliedfor
     */
    public void setQassetappliedfor(String qassetappliedfor) {
        this.qassetappliedfor = qassetappliedfor;
    }

    /**
     * Gets qassettobeusedby.
     *
     * @return the qassettobeusedby
     */
    public String getQassettobeusedby() {
        return qassettobeusedby;
    }

    /**
     * Sets qassettobeusedby.
     *
     * @param qassettobeusedby the qassettobeusedby
     */
    public void setQassettobeusedby(String qassettobeusedby) {
        this.qassettobeusedby = qassettobeusedby;
    }

    /**
     * Gets qarea.
     *
     * @return the qarea
     */
    public String getQarea() {
        return qarea;
    }

    /**
     * Sets qarea.
     *
     * @param qarea the qarea
     */
    public void setQarea(String qarea) {
        this.qarea = qarea;
    }

    /**
     * Gets qverifiedfrom.
     *
     * @return the qverifiedfrom
     */
    public String getQverifiedfrom() {
        return qverifiedfrom;
    }

    /**
     * Sets qverifiedfrom.
     *
     * @param qverifiedfrom the qverifiedfrom
     */
    public void setQverifiedfrom(String qverifiedfrom) {
        this.qverifiedfrom = qverifiedfrom;
    }

    /**
     * Gets qlandmark.
     *
     * @return the qlandmark
     */
    public String getQlandmark() {
        return qlandmark;
    }

    /**
     * Sets qlandmark.
     *
     * @param qlandmark the qlandmark
     */
    public void setQlandmark(String qlandmark) {
        this.qlandmark = qlandmark;
    }

    /**
     * Gets qeaseoflocate.
     *
     * @return the qeaseoflocate
     */
    public String getQeaseoflocate() {
        return qeaseoflocate;
    }

    /**
     * Sets qeaseoflocate.
     *
     * @param qeaseoflocate the qeaseoflocate
     */
    public void setQeaseoflocate(String qeaseoflocate) {
        this.qeaseoflocate = qeaseoflocate;
    }

    /**
     * Gets qtypeofresidence.
     *
     * @return the qtypeofresidence
     */
    public String getQtypeofresidence() {
        return qtypeofresidence;
    }

    /**
     * Sets qtypeofresidence.
     *
     * @param qtypeofresidence the qtypeofresidence
     */
    public void setQtypeofresidence(String qtypeofresidence) {
        this.qtypeofresidence = qtypeofresidence;
    }

    /**
     * Gets qlocalityofresidence.
     *
     * @return the qlocalityofresidence
     */
    public String getQlocalityofresidence() {
        return qlocalityofresidence;
    }

    /**
     * Sets qlocalityofresidence.
     *
     * @param qlocalityofresidence the qlocalityofresidence
     */
    public void setQlocalityofresidence(String qlocalityofresidence) {
        this.qlocalityofresidence = qlocalityofresidence;
    }

    /**
     * Gets qareaofresidence.
     *
     * @return the qareaofresidence
     */
    public String getQareaofresidence() {
        return qareaofresidence;
    }

    /**
     * Sets qareaofresidence.
     *
     * @param qareaofresidence the qareaofresidence
     */
    public void setQareaofresidence(String qareaofresidence) {
        this.qareaofresidence = qareaofresidence;
    }

    /**
     * Gets qresidenceconstruction.
     *
     * @return the qresidenceconstruction
     */
    public String getQresidenceconstruction() {
        return qresidenceconstruction;
    }

    /**
     * Sets qresidenceconstruction.
     *
     * @param qresidenceconstruction the qresidenceconstruction
     */
    public void setQresidenceconstruction(String qresidenceconstruction) {
        this.qresidenceconstruction = qresidenceconstruction;
    }

    /**
     * Gets qcommentonexterior.
     *
     * @return the qcommentonexterior
     */
    public String getQcommentonexterior() {
        return qcommentonexterior;
    }

    /**
     * Sets qcommentonexterior.
     *
     * @param qcommentonexterior the qcommentonexterior
     */
    public void setQcommentonexterior(String qcommentonexterior) {
        this.qcommentonexterior = qcommentonexterior;
    }

    /**
     * Gets qcommentoninterior.
     *
     * @return the qcommentoninterior
     */
    public String getQcommentoninterior() {
        return qcommentoninterior;
    }

    /**
     * Sets qcommentoninterior.
     *
     * @param qcommentoninterior the qcommentoninterior
     */
    public void setQcommentoninterior(String qcommentoninterior) {
        this.qcommentoninterior = qcommentoninterior;
    }

    /**
     * Gets qassetseenatresidence.
     *
     * @return the qassetseenatresidence
     */
    public String getQassetseenatresidence() {
        return qassetseenatresidence;
    }

    /**
     * Sets qassetseenatresidence.
     *
     * @param qassetseenatresidence the qassetseenatresidence
     */
    public void setQassetseenatresidence(String qassetseenatresidence) {
        this.qassetseenatresidence = qassetseenatresidence;
    }

    /**
     * Gets qrwowheelermodelname.
     *
     * @return the qrwowheelermodelname
     */
    public String getQrwowheelermodelname() {
        return qrwowheelermodelname;
    }

    /**
     * Sets qrwowheelermodelname.
     *
     * @param qrwowheelermodelname the qrwowheelermodelname
     */
    public void setQrwowheelermodelname(String qrwowheelermodelname) {
        this.qrwowheelermodelname = qrwowheelermodelname;
    }

    /**
     * Gets qpersonnameverification.
     *
     * @return the qpersonnameverification
     */
    public String getQpersonnameverification() {
        return qpersonnameverification;
    }

    /**
     * Sets qpersonnameverification.
     *
     * @param qpersonnameverification the qpersonnameverification
     */
    public void setQpersonnameverification(String qpersonnameverification) {
        this.qpersonnameverification = qpersonnameverification;
    }

    /**
     * Gets qpersonnameverification2.
     *
     * @return the qpersonnameverification2
     */
    public String getQpersonnameverification2() {
        return qpersonnameverification2;
    }

    /**
     * Gets qnegativefeedback.
     *
     * @return the qnegativefeedback
     */
    public String getQnegativefeedback() {
        return qnegativefeedback;
    }

    /**
     * Sets qnegativefeedback.
     *
     * @param qnegativefeedback the qnegativefeedback
     */
    public void setQnegativefeedback(String qnegativefeedback) {
        this.qnegativefeedback = qnegativefeedback;
    }

    /**
     * Gets qresidencelocked.
     *
     * @return the qresidencelocked
     */
    public String getQresidencelocked() {
        return qresidencelocked;
    }

    /**
     * Sets qresidencelocked.
     *
     * @param qresidencelocked the qresidencelocked
     */
    public void setQresidencelocked(String qresidencelocked) {
        this.qresidencelocked = qresidencelocked;
    }

    /**
     * Gets qoccupation.
     *
     * @return the qoccupation
     */
    public String getQoccupation() {
        return qoccupation;
    }

    /**
     * Sets qoccupation.
     *
     * @param qoccupation the qoccupation
     */
    public void setQoccupation(String qoccupation) {
        this.qoccupation = qoccupation;
    }

    /**
     * Gets qrent.
     *
     * @return the qrent
     */
    public String getQrent() {
        return qrent;
    }

    /**
     * Sets qrent.
     *
     * @param qrent the qrent
     */
    public void setQrent(String qrent) {
        this.qrent = qrent;
    }

    /**
     * Gets qbranchdistance.
     *
     * @return the qbranchdistance
     */
    public String getQbranchdistance() {
        return qbranchdistance;
    }

    /**
     * Sets qbranchdistance.
     *
     * @param qbranchdistance the qbranchdistance
     */
    public void setQbranchdistance(String qbranchdistance) {
        this.qbranchdistance = qbranchdistance;
    }

    /**
     * Gets qotherinformation.
     *
     * @return the qotherinformation
     */
    public String getQotherinformation() {
        return qotherinformation;
    }

    /**
     * Sets qotherinformation.
     *
     * @param qotherinformation the qotherinformation
     */
    public void setQotherinformation(String qotherinformation) {
        this.qotherinformation = qotherinformation;
    }

    /**
     * Gets qofficeseen.
     *
     * @return the qofficeseen
     */
    public String getQofficeseen() {
        return qofficeseen;
    }

    /**
     * Sets qofficeseen.
     *
     * @param qofficeseen the qofficeseen
     */
    public void setQofficeseen(String qofficeseen) {
        this.qofficeseen = qofficeseen;
    }

    /**
     * Gets qsignboard.
     *
     * @return the qsignboard
     */
    public String getQsignboard() {
        return qsignboard;
    }

    /**
     * Sets qsignboard.
     *
     * @param qsignboard the qsignboard
     */
    public void setQsignboard(String qsignboard) {
        this.qsignboard = qsignboard;
    }

    /**
     * Gets qearningmemberscount.
     *
     * @return the qearningmemberscount
     */
    public String getQearningmemberscount() {
        return qearningmemberscount;
    }

    /**
     * Sets qearningmemberscount.
     *
     * @param qearningmemberscount the qearningmemberscount
     */
    public void setQearningmemberscount(String qearningmemberscount) {
        this.qearningmemberscount = qearningmemberscount;
    }

    /**
     * Gets qpersonstabilitytext.
     *
     * @return the qpersonstabilitytext
     */
    public String getQpersonstabilitytext() {
        return qpersonstabilitytext;
    }

    /**
     * Sets qpersonstabilitytext.
     *
     * @param qpersonstabilitytext the qpersonstabilitytext
     */
    public void setQpersonstabilitytext(String qpersonstabilitytext) {
        this.qpersonstabilitytext = qpersonstabilitytext;
    }

    /**
     * Gets qpersonstability.
     *
     * @return the qpersonstability
     */
    public String getQpersonstability() {
        return qpersonstability;
    }

    /**
     * Sets qpersonstability.
     *
     * @param qpersonstability the qpersonstability
     */
    public void setQpersonstability(String qpersonstability) {
        this.qpersonstability = qpersonstability;
    }

    /**
     * Gets qcpvstatus.
     *
     * @return the qcpvstatus
     */
    public String getQcpvstatus() {
        return qcpvstatus;
    }

    /**
     * Sets qcpvstatus.
     *
     * @param qcpvstatus the qcpvstatus
     */
    public void setQcpvstatus(String qcpvstatus) {
        this.qcpvstatus = qcpvstatus;
    }

    /**
     * Gets qpersonrelationship.
     *
     * @return the qpersonrelationship
     */
    public String getQpersonrelationship() {
        return qpersonrelationship;
    }

    /**
     * Sets qpersonrelationship.
     *
     * @param qpersonrelationship the qpersonrelationship
     */
    public void setQpersonrelationship(String qpersonrelationship) {
        this.qpersonrelationship = qpersonrelationship;
    }

    /**
     * Gets qtotalagriland.
     *
     * @return the qtotalagriland
     */
    public String getQtotalagriland() {
        return qtotalagriland;
    }

    /**
     * Sets qtotalagriland.
     *
     * @param qtotalagriland the qtotalagriland
     */
    public void setQtotalagriland(String qtotalagriland) {
        this.qtotalagriland = qtotalagriland;
    }

    /**
     * Gets qlanddetails.
     *
     * @return the qlanddetails
     */
    public String getQlanddetails() {
        return qlanddetails;
    }

    /**
     * Sets qlanddetails.
     *
     * @param qlanddetails the qlanddetails
     */
    public void setQlanddetails(String qlanddetails) {
        this.qlanddetails = qlanddetails;
    }

    /**
     * Gets qirrigationsource.
     *
     * @return the qirrigationsource
     */
    public String getQirrigationsource() {
        return qirrigationsource;
    }

    /**
     * Sets qirrigationsource.
     *
     * @param qirrigationsource the qirrigationsource
     */
    public void setQirrigationsource(String qirrigationsource) {
        this.qirrigationsource = qirrigationsource;
    }

    /**
     * Gets qcroptype.
     *
     * @return the qcroptype
     */
    public String getQcroptype() {
        return qcroptype;
    }

    /**
     * Sets qcroptype.
     *
     * @param qcroptype the qcroptype
     */
    public void setQcroptype(String qcroptype) {
        this.qcroptype = qcroptype;
    }

    /**
     * Gets residenceownership.
     *
     * @return the residenceownership
     */
    public String getResidenceownership() {
        return residenceownership;
    }

    /**
     * Sets residenceownership.
     *
     * @param residenceownership the residenceownership
     */
    public void setResidenceownership(String residenceownership) {
        this.residenceownership = residenceownership;
    }

    /**
     * Gets qofficeaddress.
     *
     * @return the qofficeaddress
     */
    public String getQofficeaddress() {
        return qofficeaddress;
    }

    /**
     * Sets qofficeaddress.
     *
     * @param qofficeaddress the qofficeaddress
     */
    public void setQofficeaddress(String qofficeaddress) {
        this.qofficeaddress = qofficeaddress;
    }

    /**
     * Gets qresidenceproofid.
     *
     * @return the qresidenceproofid
     */
    public String getQresidenceproofid() {
        return qresidenceproofid;
    }

    /**
     * Sets qresidenceproofid.
     *
     * @param qresidenceproofid the qresidenceproofid
     */
    public void setQresidenceproofid(String qresidenceproofid) {
        this.qresidenceproofid = qresidenceproofid;
    }

    /**
     * Gets qagriculturelending.
     *
     * @return the qagriculturelending
     */
    public String getQagriculturelending() {
        return qagriculturelending;
    }

    /**
     * Sets qagriculturelending.
     *
     * @param qagriculturelending the qagriculturelending
     */
    public void setQagriculturelending(String qagriculturelending) {
        this.qagriculturelending = qagriculturelending;
    }

    /**
     * Gets qinterior.
     *
     * @return the qinterior
     */
    public String getQinterior() {
        return qinterior;
    }

    /**
     * Sets qinterior.
     *
     * @param qinterior the qinterior
     */
    public void setQinterior(String qinterior) {
        this.qinterior = qinterior;
    }

    /**
     * Gets qexterior.
     *
     * @return the qexterior
     */
    public String getQexterior() {
        return qexterior;
    }

    /**
     * Sets qexterior.
     *
     * @param qexterior the qexterior
     */
    public void setQexterior(String qexterior) {
        this.qexterior = qexterior;
    }

    /**
     * Gets qneighbour1.
     *
     * @return the qneighbour1
     */
    public String getQneighbour1() {
        return qneighbour1;
    }

    /**
     * Sets qneighbour1.
     *
     * @param qneighbour1 the qneighbour1
     */
    public void setQneighbour1(String qneighbour1) {
        this.qneighbour1 = qneighbour1;
    }

    /**
     * Gets qneighbour2.
     *
     * @return the qneighbour2
     */
    public String getQneighbour2() {
        return qneighbour2;
    }

    /**
     * Sets qneighbour2.
     *
     * @param qneighbour2 the qneighbour2
     */
    public void setQneighbour2(String qneighbour2) {
        this.qneighbour2 = qneighbour2;
    }

    /**
     * Gets qrejectreason.
     *
     * @return the qrejectreason
     */
    public String getQrejectreason() {
        return qrejectreason;
    }

    /**
     * Sets qrejectreason.
     *
     * @param qrejectreason the qrejectreason
     */
    public void setQrejectreason(String qrejectreason) {
        this.qrejectreason = qrejectreason;
    }

    /**
     * Gets agentsignature.
     *
     * @return the agentsignature
     */
    public String getAgentsignature() {
        return agentsignature;
    }

    /**
     * Sets agentsignature.
     *
     * @param agentsignature the agentsignature
     */
    public void setAgentsignature(String agentsignature) {
        this.agentsignature = agentsignature;
    }

    /**
     * Gets qpersonmetdesignation.
     *
     * @return the qpersonmetdesignation
     */
    public String getQpersonmetdesignation() {
        return qpersonmetdesignation;
    }

    /**
     * Sets qpersonmetdesignation.
     *
     * @param qpersonmetdesignation the qpersonmetdesignation
     */
    public void setQpersonmetdesignation(String qpersonmetdesignation) {
        this.qpersonmetdesignation = qpersonmetdesignation;
    }

    /**
     * Gets qcooffice.
     *
     * @return the qcooffice
     */
    public String getQcooffice() {
        return qcooffice;
    }

    /**
     * Sets qcooffice.
     *
     * @param qcooffice the qcooffice
     */
    public void setQcooffice(String qcooffice) {
        this.qcooffice = qcooffice;
    }

    /**
     * Gets qpersondesignation.
     *
     * @return the qpersondesignation
     */
    public String getQpersondesignation() {
        return qpersondesignation;
    }

    /**
     * Sets qpersondesignation.
     *
     * @param qpersondesignation the qpersondesignation
     */
    public void setQpersondesignation(String qpersondesignation) {
        this.qpersondesignation = qpersondesignation;
    }

    /**
     * Gets qresidentaddress.
     *
     * @return the qresidentaddress
     */
    public String getQresidentaddress() {
        return qresidentaddress;
    }

    /**
     * Sets qresidentaddress.
     *
     * @param qresidentaddress the qresidentaddress
     */
    public void setQresidentaddress(String qresidentaddress) {
        this.qresidentaddress = qresidentaddress;
    }

    /**
     * Gets qnature.
     *
     * @return the qnature
     */
    public String getQnature() {
        return qnature;
    }

    /**
     * Sets qnature.
     *
     * @param qnature the qnature
     */
    public void setQnature(String qnature) {
        this.qnature = qnature;
    }

    /**
     * Gets qofficeownership.
     *
     * @return the qofficeownership
     */
    public String getQofficeownership() {
        return qofficeownership;
    }

    /**
     * Sets qofficeownership.
     *
     * @param qofficeownership the qofficeownership
     */
    public void setQofficeownership(String qofficeownership) {
        this.qofficeownership = qofficeownership;
    }

    /**
     * Gets qworkingsince.
     *
     * @return the qworkingsince
     */
    public String getQworkingsince() {
        return qworkingsince;
    }

    /**
     * Sets qworkingsince.
     *
     * @param qworkingsince the qworkingsince
     */
    public void setQworkingsince(String qworkingsince) {
        this.qworkingsince = qworkingsince;
    }

    /**
     * Gets qapproxincome.
     *
     * @return the qapproxincome
     */
    public String getQapproxincome() {
        return qapproxincome;
    }

    /**
     * Sets qapproxincome.
     *
     * @param qapproxincome the qapproxincome
     */
    public void setQapproxincome(String qapproxincome) {
        this.qapproxincome = qapproxincome;
    }

    /**
     * Gets qnumberemployees.
     *
     * @return the qnumberemployees
     */
    public String getQnumberemployees() {
        return qnumberemployees;
    }

    /**
     * Sets qnumberemployees.
     *
     * @param qnumberemployees the qnumberemployees
     */
    public void setQnumberemployees(String qnumberemployees) {
        this.qnumberemployees = qnumberemployees;
    }

    /**
     * Gets qstocks.
     *
     * @return the qstocks
     */
    public String getQstocks() {
        return qstocks;
    }

    /**
     * Sets qstocks.
     *
     * @param qstocks the qstocks
     */
    public void setQstocks(String qstocks) {
        this.qstocks = qstocks;
    }

    /**
     * Gets qbusinessproof.
     *
     * @return the qbusinessproof
     */
    public String getQbusinessproof() {
        return qbusinessproof;
    }

    /**
     * Sets qbusinessproof.
     *
     * @param qbusinessproof the qbusinessproof
     */
    public void setQbusinessproof(String qbusinessproof) {
        this.qbusinessproof = qbusinessproof;
    }

    /**
     * Gets qbusinessactivity.
     *
     * @return the qbusinessactivity
     */
    public String getQbusinessactivity() {
        return qbusinessactivity;
    }

    /**
     * Sets qbusinessactivity.
     *
     * @param qbusinessactivity the qbusinessactivity
     */
    public void setQbusinessactivity(String qbusinessactivity) {
        this.qbusinessactivity = qbusinessactivity;
    }

    /**
     * Gets qsignboardtext.
     *
     * @return the qsignboardtext
     */
    public String getQsignboardtext() {
        return qsignboardtext;
    }

    /**
     * Sets qsignboardtext.
     *
     * @param qsignboardtext the qsignboardtext
     */
    public void setQsignboardtext(String qsignboardtext) {
        this.qsignboardtext = qsignboardtext;
    }

    /**
     * Gets qofficeseentext.
     *
     * @return the qofficeseentext
     */
    public String getQofficeseentext() {
        return qofficeseentext;
    }

    /**
     * Sets qofficeseentext.
     *
     * @param qofficeseentext the qofficeseentext
     */
    public void setQofficeseentext(String qofficeseentext) {
        this.qofficeseentext = qofficeseentext;
    }

    /**
     * Gets qvehicledetails.
     *
     * @return the qvehicledetails
     */
    public String getQvehicledetails() {
        return qvehicledetails;
    }

    /**
     * Sets qvehicledetails.
     *
     * @param qvehicledetails the qvehicledetails
     */
    public void setQvehicledetails(String qvehicledetails) {
        this.qvehicledetails = qvehicledetails;
    }

    /**
     * Gets qstability.
     *
     * @return the qstability
     */
    public String getQstability() {
        return qstability;
    }

    /**
     * Sets qstability.
     *
     * @param qstability the qstability
     */
    public void setQstability(String qstability) {
        this.qstability = qstability;
    }

    /**
     * Gets customersignature.
     *
     * @return the customersignature
     */
    public String getCustomersignature() {
        return customersignature;
    }

    /**
     * Sets customersignature.
     *
     * @param customersignature the customersignature
     */
    public void setCustomersignature(String customersignature) {
        this.customersignature = customersignature;
    }

    /**
     * Gets qtpc1.
     *
     * @return the qtpc1
     */
    public String getQtpc1() {
        return qtpc1;
    }

    /**
     * Sets qtpc1.
     *
     * @param qtpc1 the qtpc1
     */
    public void setQtpc1(String qtpc1) {
        this.qtpc1 = qtpc1;
    }

    /**
     * Gets qtpc1check.
     *
     * @return the qtpc1check
     */
    public String getQtpc1check() {
        return qtpc1check;
    }

    /**
     * Sets qtpc1check.
     *
     * @param qtpc1check the qtpc1check
     */
    public void setQtpc1check(String qtpc1check) {
        this.qtpc1check = qtpc1check;
    }

    /**
     * Gets qtpc2.
     *
     * @return the qtpc2
     */
    public String getQtpc2() {
        return qtpc2;
    }

    /**
     * Sets qtpc2.
     *
     * @param qtpc2 the qtpc2
     */
    public void setQtpc2(String qtpc2) {
        this.qtpc2 = qtpc2;
    }

    /**
     * Gets qtpc2check.
     *
     * @return the qtpc2check
     */
    public String getQtpc2check() {
        return qtpc2check;
    }

    /**
     * Sets qtpc2check.
     *
     * @param qtpc2check the qtpc2check
     */
    public void setQtpc2check(String qtpc2check) {
        this.qtpc2check = qtpc2check;
    }

    /**
     * Gets qnbfcname.
     *
     * @return the qnbfcname
     */
    public String getQnbfcname() {
        return qnbfcname;
    }

    /**
     * Sets qnbfcname.
     *
     * @param qnbfcname the qnbfcname
     */
    public void setQnbfcname(String qnbfcname) {
        this.qnbfcname = qnbfcname;
    }

    /**
     * Gets qloanamount.
     *
     * @return the qloanamount
     */
    public String getQloanamount() {
        return qloanamount;
    }

    /**
     * Sets qloanamount.
     *
     * @param qloanamount the qloanamount
     */
    public void setQloanamount(String qloanamount) {
        this.qloanamount = qloanamount;
    }

    /**
     * Gets qpurpose.
     *
     * @return the qpurpose
     */
    public String getQpurpose() {
        return qpurpose;
    }

    /**
     * Sets qpurpose.
     *
     * @param qpurpose the qpurpose
     */
    public void setQpurpose(String qpurpose) {
        this.qpurpose = qpurpose;
    }

    /**
     * Gets qtwowheeler.
     *
     * @return the qtwowheeler
     */
    public String getQtwowheeler() {
        return qtwowheeler;
    }

    /**
     * Sets qtwowheeler.
     *
     * @param qtwowheeler the qtwowheeler
     */
    public void setQtwowheeler(String qtwowheeler) {
        this.qtwowheeler = qtwowheeler;
    }

    /**
     * Gets qtwowheelermodelname.
     *
     * @return the qtwowheelermodelname
     */
    public String getQtwowheelermodelname() {
        return qtwowheelermodelname;
    }

    /**
     * Sets qtwowheelermodelname.
     *
     * @param qtwowheelermodelname the qtwowheelermodelname
     */
    public void setQtwowheelermodelname(String qtwowheelermodelname) {
        this.qtwowheelermodelname = qtwowheelermodelname;
    }

    /**
     * Gets qtwowheeleryear.
     *
     * @return the qtwowheeleryear
     */
    public String getQtwowheeleryear() {
        return qtwowheeleryear;
    }

    /**
     * Sets qtwowheeleryear.
     *
     * @param qtwowheeleryear the qtwowheeleryear
     */
    public void setQtwowheeleryear(String qtwowheeleryear) {
        this.qtwowheeleryear = qtwowheeleryear;
    }

    /**
     * Gets qcar.
     *
     * @return the qcar
     */
    public String getQcar() {
        return qcar;
    }

    /**
     * Sets qcar.
     *
     * @param qcar the qcar
     */
    public void setQcar(String qcar) {
        this.qcar = qcar;
    }

    /**
     * Gets qcarmodelname.
     *
     * @return the qcarmodelname
     */
    public String getQcarmodelname() {
        return qcarmodelname;
    }

    /**
     * Sets qcarmodelname.
     *
     * @param qcarmodelname the qcarmodelname
     */
    public void setQcarmodelname(String qcarmodelname) {
        this.qcarmodelname = qcarmodelname;
    }

    /**
     * Gets qcaryear.
     *
     * @return the qcaryear
     */
    public String getQcaryear() {
        return qcaryear;
    }

    /**
     * Sets qcaryear.
     *
     * @param qcaryear the qcaryear
     */
    public void setQcaryear(String qcaryear) {
        this.qcaryear = qcaryear;
    }

    /**
     * Gets qvehicleusedby.
     *
     * @return the qvehicleusedby
     */
    public String getQvehicleusedby() {
        return qvehicleusedby;
    }

    /**
     * Sets qvehicleusedby.
     *
     * @param qvehicleusedby the qvehicleusedby
     */
    public void setQvehicleusedby(String qvehicleusedby) {
        this.qvehicleusedby = qvehicleusedby;
    }

    /**
     * Gets qapplicantdetailsconfirmed.
     *
     * @return the qapplicantdetailsconfirmed
     */
    public String getQapplicantdetailsconfirmed() {
        return qapplicantdetailsconfirmed;
    }

    /**
     * Sets qapplicantdetailsconfirmed.
     *
     * @param qapplicantdetailsconfirmed the qapplicantdetailsconfirmed
     */
    public void setQapplicantdetailsconfirmed(String qapplicantdetailsconfirmed) {
        this.qapplicantdetailsconfirmed = qapplicantdetailsconfirmed;
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    public List<String> getState() {
        // This returns the list held by this object, not a copy, so a caller that changes it
        // changes this response. It is null when "state" was missing.
        return state;
    }

    /**
     * Sets state.
     *
     * @param state the state
     */
    public void setState(List<String> state) {
        // The list reference is kept as given. Later changes the caller makes to that list show up
        // here.
        this.state = state;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        // Holds the value of the "_id" key, or null when the response had none.
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets bank.
     *
     * @return the bank
     */
    public String getBank() {
        return bank;
    }

    /**
     * Sets bank.
     *
     * @param bank the bank
     */
    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * Gets productname.
     *
     * @return the productname
     */
    public String getProductname() {
        return productname;
    }

    /**
     * Sets productname.
     *
     * @param productname the productname
     */
    public void setProductname(String productname) {
        this.productname = productname;
    }

    /**
     * Gets applicationid.
     *
     * @return the applicationid
     */
    public String getApplicationid() {
        return applicationid;
    }

    /**
     * Sets applicationid.
     *
     * @param applicationid the applicationid
     */
    public void setApplicationid(String applicationid) {
        this.applicationid = applicationid;
    }

    /**
     * Gets customername.
     *
     * @return the customername
     */
    public String getCustomername() {
        return customername;
    }

    /**
     * Sets customername.
     *
     * @param customername the customername
     */
    public void setCustomername(String customername) {
        this.customername = customername;
    }

    /**
     * Gets loanamount.
     *
     * @return the loanamount
     */
    public String getLoanamount() {
        return loanamount;
    }

    /**
     * Sets loanamount.
     *
     * @param loanamount the loanamount
     */
    public void setLoanamount(String loanamount) {
        this.loanamount = loanamount;
    }

    /**
     * Gets mobilenumber.
     *
     * @return the mobilenumber
     */
    public String getMobilenumber() {
        // Returns the text exactly as parsed. Any formatting or validation of the number is up to
        // the caller.
        return mobilenumber;
    }

    /**
     * Sets mobilenumber.
     *
     * @param mobilenumber the mobilenumber
     */
    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    /**
     * Gets hp.
     *
     * @return the hp
     */
    public String getHp() {
        return hp;
    }

    /**
     * Sets hp.
     *
     * @param hp the hp
     */
    public void setHp(String hp) {
        this.hp = hp;
    }

    /**
     * Gets vehicle.
     *
     * @return the vehicle
     */
    public String getVehicle() {
        return vehicle;
    }

    /**
     * Sets vehicle.
     *
     * @param vehicle the vehicle
     */
    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Gets coapplicantname.
     *
     * @return the coapplicantname
     */
    public String getCoapplicantname() {
        return coapplicantname;
    }

    /**
     * Sets coapplicantname.
     *
     * @param coapplicantname the coapplicantname
     */
    public void setCoapplicantname(String coapplicantname) {
        this.coapplicantname = coapplicantname;
    }

    /**
     * Gets agentname.
     *
     * @return the agentname
     */
    public String getAgentname() {
        return agentname;
    }

    /**
     * Sets agentname.
     *
     * @param agentname the agentname
     */
    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    /**
     * Gets agent.
     *
     * @return the agent
     */
    public String getAgent() {
        return agent;
    }

    /**
     * Sets agent.
     *
     * @param agent the agent
     */
    public void setAgent(String agent) {
        this.agent = agent;
    }

    /**
     * Gets agentid.
     *
     * @return the agentid
     */
    public String getAgentid() {
        return agentid;
    }

    /**
     * Sets agentid.
     *
     * @param agentid the agentid
     */
    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    /**
     * Gets geolimit.
     *
     * @return the geolimit
     */
    public String getGeolimit() {
        return geolimit;
    }

    /**
     * Sets geolimit.
     *
     * @param geolimit the geolimit
     */
    public void setGeolimit(String geolimit) {
        this.geolimit = geolimit;
    }

    /**
     * Gets tattime.
     *
     * @return the tattime
     */
    public String getTattime() {
        return tattime;
    }

    /**
     * Sets tattime.
     *
     * @param tattime the tattime
     */
    public void setTattime(String tattime) {
        this.tattime = tattime;
    }

    /**
     * Gets remarks.
     *
     * @return the remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets remarks.
     *
     * @param remarks the remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Gets fi.
     *
     * @return the fi
     */
    public String getFi() {
        // Returns the raw "fi" value as text, with no interpretation applied here.
        return fi;
    }

    /**
     * Sets fi.
     *
     * @param fi the fi
     */
    public void setFi(String fi) {
        this.fi = fi;
    }

    /**
     * Gets residenceaddress.
     *
     * @return the residenceaddress
     */
    public String getResidenceaddress() {
        return residenceaddress;
    }

    /**
     * Sets residenceaddress.
     *
     * @param residenceaddress the residenceaddress
     */
    public void setResidenceaddress(String residenceaddress) {
        this.residenceaddress = residenceaddress;
    }

    /**
     * Gets officeaddress.
     *
     * @return the officeaddress
     */
    public String getOfficeaddress() {
        return officeaddress;
    }

    /**
     * Sets officeaddress.
     *
     * @param officeaddress the officeaddress
     */
    public void setOfficeaddress(String officeaddress) {
        this.officeaddress = officeaddress;
    }

    /**
     * Gets permanentaddress.
     *
     * @return the permanentaddress
     */
    public String getPermanentaddress() {
        return permanentaddress;
    }

    /**
     * Sets permanentaddress.
     *
     * @param permanentaddress the permanentaddress
     */
    public void setPermanentaddress(String permanentaddress) {
        this.permanentaddress = permanentaddress;
    }

    /**
     * Gets location.
     *
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets location.
     *
     * @param location the location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Gets fidate.
     *
     * @return the fidate
     */
    public String getFidate() {
        return fidate;
    }

    /**
     * Sets fidate.
     *
     * @param fidate the fidate
     */
    public void setFidate(String fidate) {
        this.fidate = fidate;
    }

    /**
     * Gets fitime.
     *
     * @return the fitime
     */
    public String getFitime() {
        return fitime;
    }

    /**
     * Sets fitime.
     *
     * @param fitime the fitime
     */
    public void setFitime(String fitime) {
        this.fitime = fitime;
    }

    /**
     * Gets fiflag.
     *
     * @return the fiflag
     */
    public String getFiflag() {
        // The flag is a string, not a boolean. Callers comparing it must match the exact text the
        // server sends.
        return fiflag;
    }

    /**
     * Sets fiflag.
     *
     * @param fiflag the fiflag
     */
    public void setFiflag(String fiflag) {
        this.fiflag = fiflag;
    }

    /**
     * Gets dateofbirth.
     *
     * @return the dateofbirth
     */
    public Object getDateofbirth() {
        // The runtime type depends on the JSON value that was parsed, as described at the field.
        // Casting without an instanceof check can throw ClassCastException.
        return dateofbirth;
    }

    /**
     * Sets dateofbirth.
     *
     * @param dateofbirth the dateofbirth
     */
    public void setDateofbirth(Object dateofbirth) {
        // Any object is accepted. When serialized, Gson writes it according to its runtime class,
        // so a String and a Date stored here produce differently shaped JSON.
        this.dateofbirth = dateofbirth;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Sets timestamp.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gets paid.
     *
     * @return the paid
     */
    public String getPaid() {
        // paid is text, not a boolean or an amount, so any check on it compares strings.
        return paid;
    }

    /**
     * Sets paid.
     *
     * @param paid the paid
     */
    public void setPaid(String paid) {
        this.paid = paid;
    }

    /**
     * Gets completedat.
     *
     * @return the completedat
     */
    public String getCompletedat() {
        return completedat;
    }

    /**
     * Sets completedat.
     *
     * @param completedat the completedat
     */
    public void setCompletedat(String completedat) {
        this.completedat = completedat;
    }

    /**
     * Gets createdat.
     *
     * @return the createdat
     */
    public String getCreatedat() {
        return createdat;
    }

    /**
     * Sets createdat.
     *
     * @param createdat the createdat
     */
    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    /**
     * Gets v.
     *
     * @return the v
     */
    public Integer getV() {
        // This can return null when "__v" was missing. Assigning the result to an int unboxes it
        // and throws NullPointerException.
        return v;
    }

    /**
     * Sets v.
     *
     * @param v the v
     */
    public void setV(Integer v) {
        // Null is accepted and, with default Gson settings, means "__v" is left out when this
        // object is serialized.
        this.v = v;
    }

    /**
     * Gets qaddressconfirmed.
     *
     * @return the qaddressconfirmed
     */
    public String getQaddressconfirmed() {
        return qaddressconfirmed;
    }

    /**
     * Sets qaddressconfirmed.
     *
     * @param qaddressconfirmed the qaddressconfirmed
     */
    public void setQaddressconfirmed(String qaddressconfirmed) {
        this.qaddressconfirmed = qaddressconfirmed;
    }

    /**
     * Gets qstayconfirmed.
     *
     * @return the qstayconfirmed
     */
    public String getQstayconfirmed() {
        return qstayconfirmed;
    }

    /**
     * Sets qstayconfirmed.
     *
     * @param qstayconfirmed the qstayconfirmed
     */
    public void setQstayconfirmed(String qstayconfirmed) {
        this.qstayconfirmed = qstayconfirmed;
    }

}
