package com.app.locationtec.Activity;

import android.content.Intent;

/**
 * The agent's signature on the case in "Id", saved as its agentsignature; then the summary for the
 * form's "Type": CreditRv, Agri or AgriBv.
 */
public class AgentSignActivity extends SignatureActivity {

    @Override
    String signatureKey() {
        return "agentsignature";
    }

    @Override
    void onSignatureSaved() {
        String type = getIntent().getStringExtra("Type");
        Class<?> summary = "CreditRv".equals(type) ? CreditCardRvSummary.class
                : "Agri".equals(type) ? AgriCaseRvSummary.class
                : AgriCaseBvSummary.class;
        startActivity(new Intent(getApplicationContext(), summary).putExtra("Id", Id));
        finish();
    }
}
