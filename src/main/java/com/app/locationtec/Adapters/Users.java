/*
 * Holds one user's profile as eleven public strings: name, email, number, user id, password, IMEI,
 * approval status, and ID and address proofs with their image values. The no-argument constructor
 * leaves every field null.
 */
package com.app.locationtec.Adapters;

public class Users {
    public String AddressProof;
    public String AddressProofImage;
    public String ApprovalStatus;
    public String Email;
    public String IdProof;
    public String IdProofImage;
    public String Name;
    public String Number;
    public String UserId;
    public String Password;
    public String IMEI;

    public Users() {
    }

    /**
     * Every parameter is a String set by position, so passing two in swapped order, such as email
     * and number, still compiles and stores them in the wrong fields.
     */
    public Users(String addressProof, String addressProofImage, String approvalStatus, String email, String idProof, String idProofImage, String name, String number, String userId, String password, String IMEI) {
        AddressProof = addressProof;
        AddressProofImage = addressProofImage;
        ApprovalStatus = approvalStatus;
        Email = email;
        IdProof = idProof;
        IdProofImage = idProofImage;
        Name = name;
        Number = number;
        UserId = userId;
        Password = password;
        this.IMEI = IMEI;
    }
}
