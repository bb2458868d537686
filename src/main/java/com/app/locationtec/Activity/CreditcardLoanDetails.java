/*
 * Shows the credit card loan details layout with no data loading or listeners of its own, and
 * marks the window secure to block screenshots and non-secure displays.
 */
package com.app.locationtec.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.app.locationtec.R;

public class CreditcardLoanDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditcard_loan_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);    }
}
