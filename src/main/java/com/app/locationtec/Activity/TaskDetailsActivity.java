/*
 * Loads the case named by the "Id" extra with the session's bearer token, fills the header views
 * from the reply and keeps the reply in caseDetails. The start button maps that stored reply to a
 * form class through formFor and passes the same Id on. Until a reply with a body has arrived,
 * caseDetails is null and the button only shows a toast. formFor is static and reads only its two
 * arguments, so the product-to-form mapping can be checked on its own.
 */
package com.app.locationtec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the case whose "Id" the row adapters pass, as the server has it, and starts the form for
 * its product and FI.
 */
public class TaskDetailsActivity extends AppCompatActivity {

    ImageView imgBack;
    TextView txtCustomerName, txtReferenceNumber, txtProduct, txtBankName, txtAddress, txtDeadline;
    Button btnStart;
    /**
     * Null until getData gets a reply with a body; the start button reads it to decide whether a
     * form can open.
     */
    CaseDetailsResponse caseDetails;
    Session session;
    APIInterface apiInterfaceNew;
    String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        session = new Session(getApplicationContext());
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        Id = getIntent().getStringExtra("Id");

        imgBack = findViewById(R.id.imgBack);
        txtCustomerName = findViewById(R.id.txtCustomerName);
        txtReferenceNumber = findViewById(R.id.txtReferenceNumber);
        txtProduct = findViewById(R.id.txtProduct);
        txtBankName = findViewById(R.id.txtBankName);
        txtAddress = findViewById(R.id.txtAddress);
        txtDeadline = findViewById(R.id.txtDeadline);
        btnStart = findViewById(R.id.btnStart);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing start before the data arrives gives null and the same toast as a case
                // that has no matching form.
                Class<?> form = caseDetails == null ? null : formFor(caseDetails.getProductname(), caseDetails.getFi());
                if (form == null) {
                    Toast.makeText(getApplicationContext(), "No Form For This Case", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(TaskDetailsActivity.this, form).putExtra("Id", Id));
            }
        });
        getData();
    }

    private void getData() {
        Call<CaseDetailsResponse> result = apiInterfaceNew.caseDetailsResponse("Bearer " + session.getAccessToken(), Id);
        result.enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {
                CaseDetailsResponse details = response.body();
                // A reply without a body, such as an HTTP error, leaves the views as the layout
                // set them and leaves caseDetails null.
                if (details == null) {
                    return;
                }
                caseDetails = details;
                txtCustomerName.setText(details.getCustomername());
                txtReferenceNumber.setText("Reference Number : " + details.getApplicationid());
                txtProduct.setText(details.getProductname() + " " + details.getFi());
                txtBankName.setText("Bank Name : " + details.getBank());
                // The first non-empty address among office, residence and permanent is shown. For
                // example, with an empty office address and a residence address of "Lane 4", the
                // view shows "Address : Lane 4". The permanent address is used without its own
                // check.
                if (!TextUtils.isEmpty(details.getOfficeaddress()))
                    txtAddress.setText("Address : " + details.getOfficeaddress());
                else if (!TextUtils.isEmpty(details.getResidenceaddress()))
                    txtAddress.setText("Address : " + details.getResidenceaddress());
                else
                    txtAddress.setText("Address : " + details.getPermanentaddress());
                txtDeadline.setText("Deadline : " + details.getFidate());
            }

            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                // A network failure is only logged; the screen keeps its layout text and the start
                // button keeps showing the toast.
                Log.e("TaskDetailsActivity", "onFailure: " + t);
            }
        });
    }

    /** The verification form for a product and FI ("RV" or "BV"), or null when none fits. */
    static Class<?> formFor(String productName, String fi) {
        // A null product name becomes "" and matches no product. Lower-casing with Locale.ROOT
        // makes "CREDIT Card" match "credit" whatever the device language is.
        String product = productName == null ? "" : productName.toLowerCase(Locale.ROOT);
        // The FI value must be exactly "RV" or "BV", with that case; "rv" or null gives no form.
        boolean rv = "RV".equals(fi), bv = "BV".equals(fi);
        // The checks run in order, so a product name containing both "credit" and "agri" gets the
        // credit card form. For example, "Agri Loan" with "BV" fails the credit check and returns
        // AgriLoanBvDetails.
        if (product.contains("credit") && (rv || bv)) return rv ? CreditCardRvDetails.class : CreditCardBvDetails.class;
        if (product.contains("agri") && (rv || bv)) return rv ? AgriLoanRvDetails.class : AgriLoanBvDetails.class;
        if (product.contains("personal") && (rv || bv)) return rv ? PersonalLoanRvDetails.class : PersonalLoanBvDetails.class;
        return null;
    }
}
