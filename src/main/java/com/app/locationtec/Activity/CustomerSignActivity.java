package com.app.locationtec.Activity;

/**
 * The customer's signature on the case in "Id", saved as its customersignature; then back to the
 * form.
 */
public class CustomerSignActivity extends SignatureActivity {

    @Override
    String signatureKey() {
        return "customersignature";
    }

    @Override
    void onSignatureSaved() {
        finish();
    }
}
