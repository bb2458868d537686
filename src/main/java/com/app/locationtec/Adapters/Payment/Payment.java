/*
 * Holds one payment record as six package-private strings, so only classes in this package, such
 * as PaymentAdapter, read them directly.
 */
package com.app.locationtec.Adapters.Payment;

public class Payment {

    String Amount;
    String Bank;
    String CaseId;
    String CaseType;
    String GeoLimit;
    String Date;

    public Payment() {
    }

    public Payment(String amount, String bank, String caseId, String caseType, String geoLimit, String date) {
        Amount = amount;
        Bank = bank;
        CaseId = caseId;
        CaseType = caseType;
        GeoLimit = geoLimit;
        Date = date;
    }
}
