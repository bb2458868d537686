/*
 * Shows a read-only summary of one verification case and lets the user mark it completed. onCreate
 * binds the views, then asks the server for the case details by the id from the launching intent,
 * using the session's access token. The response fills the text views and the Fi, Bank and
 * GeoLimit fields. The submit button sends a completion update for the same id and, on a 2xx
 * reply, returns to MainActivity. While the screen is visible, onStart checks that GPS is on and
 * subscribes to fused location updates, and onStop ends that subscription.
 */
package com.app.locationtec.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsResponse;
import com.app.locationtec.ClicktoCall.pojo.UpdateCaseResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance handles one case: the intent extra Id is read once in getData and then reused as
 * the key for both the fetch and the update.
 */
public class AgriCaseBvSummary extends AppCompatActivity implements LocationListener {
    ImageView imgBack ;
    Button btnSubmit;
    /**
     * These start as empty strings. getData overwrites each one only when the matching response
     * field is non-null, so a field missing from the reply keeps the empty default.
     */
    String Id = "",Fi = "",GeoLimit = "",Bank = "";
    APIInterface apiInterfaceNew;
    Session session;
    double lat = 0.0,lon = 0.0;
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 9002;
    public static final int PERMISSIONS_REQUEST_ENABLE_GPS = 9003;
    TextView txtDetails,txtDate,txtPersonMet,txtPersonMetDesignation,txtNameofCo,txtAddressConfirmation,txtApplicatnDesignation,
            txtResidenceAddress,txtNature,txtOwnership,txtWorkingSince,txtNoOfEmp,
            txtStocks,txtNatureOfBusiness,txtBusinessActivity,txtSignBoard,txtOfficeSeen,
            txtVehicleDetails,txtStability,txtCustomerSign,txtTpc1Name,txtTpc1Check,txtTpc2Name,txtTpc2Check,
            txtVerifiedFeedback,txtRejectReason,txtAgentRemarks,txtApproxIncome;
    
    /**
     * Set once in viewInilization. Because onStart always runs after onCreate, onStart and onStop
     * can use it without a null check.
     */
    private FusedLocationProviderClient client;
    /**
     * Created anew on each onStart that finds GPS enabled. If the first onStart returns early at
     * the GPS check, this stays null, which is why onStop tests it before removing updates.
     */
    private LocationCallback callback;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_case_summary_bv);
        // FLAG_SECURE makes the system block screenshots and screen recording of this window and
        // blank it in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        session = new Session(getApplicationContext());
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        // The order matters: the views must be bound before the click listeners are attached and
        // before the response callback writes into them.
        viewInilization();
        getData();
        viewClick();
    }

    public void viewInilization(){
        imgBack = findViewById(R.id.imgBack);
        txtDetails = findViewById(R.id.txtDetails);
        txtDate = findViewById(R.id.txtDate);
        txtPersonMet = findViewById(R.id.txtPersonMet);
        txtPersonMetDesignation = findViewById(R.id.txtPersonMetDesignation);
        txtNameofCo = findViewById(R.id.txtNameofCo);
        txtAddressConfirmation = findViewById(R.id.txtAddressConfirmation);
        txtApplicatnDesignation = findViewById(R.id.txtApplicatnDesignation);
        txtResidenceAddress = findViewById(R.id.txtResidenceAddress);
        txtNature = findViewById(R.id.txtNature);
        txtOwnership = findViewById(R.id.txtOwnership);
        txtWorkingSince = findViewById(R.id.txtWorkingSince);
        txtNoOfEmp = findViewById(R.id.txtNoOfEmp);
        txtStocks = findViewById(R.id.txtStocks);
        txtNatureOfBusiness = findViewById(R.id.txtNatureOfBusiness);
        txtBusinessActivity = findViewById(R.id.txtBusinessActivity);
        txtSignBoard = findViewById(R.id.txtSignBoard);
        txtOfficeSeen = findViewById(R.id.txtOfficeSeen);
        txtVehicleDetails = findViewById(R.id.txtVehicleDetails);
        txtStability = findViewById(R.id.txtStability);
        txtCustomerSign = findViewById(R.id.txtCustomerSign);
        txtTpc1Name = findViewById(R.id.txtTpc1Name);
        txtTpc1Check = findViewById(R.id.txtTpc1Check);
        txtTpc2Name = findViewById(R.id.txtTpc2Name);
        txtTpc2Check = findViewById(R.id.txtTpc2Check);
        txtVerifiedFeedback = findViewById(R.id.txtVerifiedFeedback);
        txtRejectReason = findViewById(R.id.txtRejectReason);
        txtAgentRemarks = findViewById(R.id.txtAgentRemarks);
        txtApproxIncome = findViewById(R.id.txtApproxIncome);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The same client is used by onStart to request updates and by onStop to remove them, so
        // both act on one subscription.
        client = LocationServices.getFusedLocationProviderClient(getApplicationContext());
    }

    public void getData(){
        // getStringExtra returns null when the extra is absent, and that null is then passed as
        // the id to both calls.
        Id = getIntent().getStringExtra("Id");
        String authToken = session.getAccessToken();
        // The token gets a "Bearer " prefix. enqueue returns at once, and Retrofit on Android
        // delivers onResponse and onFailure on the main thread, which is why setText is allowed
        // inside them.
        apiInterfaceNew.caseDetailsResponse("Bearer "+authToken, Id).enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<CaseDetailsResponse> call, @NonNull Response<CaseDetailsResponse> response) {
                Log.e("00.00.00.00..00", "onResponse: "+response );
                // Retrofit leaves the body null for a non-2xx response. In that case every view
                // and field keeps its current value, and unlike onFailure, no toast is shown.
                if (response.body()!= null){
                    if (response.body().getFi() != null){
                        Fi = response.body().getFi();
                    }
                    if (response.body().getBank() != null){
                        Bank = response.body().getBank();
                    }
                    if (response.body().getGeolimit() != null){
                        GeoLimit = response.body().getGeolimit();
                    }
                    // Each view is written only when its field is non-null, so a missing value
                    // leaves the text the layout started with.
                    if (response.body().getQpersonmet()!=null){
                        txtPersonMet.setText(response.body().getQpersonmet());
                    }
                    if (response.body().getQpersonmetdesignation()!=null){
                        txtPersonMetDesignation.setText(response.body().getQpersonmetdesignation());
                    }
                    if (response.body().getQpersondesignation()!=null){
                        txtApplicatnDesignation.setText(response.body().getQpersondesignation());
                    }
                    if (response.body().getQcooffice()!=null){
                        txtNameofCo.setText(response.body().getQcooffice());
                    }

                    if (response.body().getQaddressconfirmed()!=null){
                        txtAddressConfirmation.setText(response.body().getQaddressconfirmed());
                    }
                    if (response.body().getQaddressconfirmed()!=null){
                        txtAddressConfirmation.setText(response.body().getQaddressconfirmed());
                    }
                    if (response.body().getQresidentaddress()!=null){
                        txtResidenceAddress.setText(response.body().getQresidentaddress());
                    }
                    if (response.body().getQnature()!=null){
                        txtNature.setText(response.body().getQnature());
                    }
                    if (response.body().getQofficeownership()!=null){
                        txtOwnership.setText(response.body().getQofficeownership());
                    }

                    if (response.body().getQworkingsince()!=null){
                        txtWorkingSince.setText(response.body().getQworkingsince());
                    }
                    if (response.body().getQapproxincome()!=null){
                        txtApproxIncome.setText(response.body().getQapproxincome());
                    }
                    if (response.body().getQnumberemployees()!=null){
                        txtNoOfEmp.setText(response.body().getQnumberemployees());
                    }
                    if (response.body().getQstocks()!=null){
                        txtStocks.setText(response.body().getQstocks());
                    }
                    if (response.body().getQbusinessproof()!=null){
                        // The business-proof field is shown in the view named for nature of
                        // business.
                        txtNatureOfBusiness.setText(response.body().getQbusinessproof());
                    }
                    if (response.body().getQbusinessactivity()!=null){
                        txtBusinessActivity.setText(response.body().getQbusinessactivity());
                    }
                    if (response.body().getQsignboardtext()!=null){
                        txtSignBoard.setText(response.body().getQsignboardtext());
                    }
                    if (response.body().getQofficeseentext()!=null){
                        txtOfficeSeen.setText(response.body().getQofficeseentext());
                    }
                    if (response.body().getQvehicledetails()!=null){
                        txtVehicleDetails.setText(response.body().getQvehicledetails());
                    }
                    if (response.body().getQstability()!=null){
                        txtStability.setText(response.body().getQstability());
                    }
                    if (response.body().getQtpc1()!=null){
                        txtTpc1Name.setText(response.body().getQtpc1());
                    }
                    if (response.body().getQtpc1check()!=null){
                        txtTpc1Check.setText(response.body().getQtpc1check());
                    }
                    if (response.body().getQtpc2()!=null){
                        txtTpc2Name.setText(response.body().getQtpc2());
                    }
                    if (response.body().getQtpc2check()!=null){
                        txtTpc2Check.setText(response.body().getQtpc2check());
                    }
                    if (response.body().getQrejectreason()!=null){
                        txtRejectReason.setText(response.body().getQrejectreason());
                    }

                }

            }
            @Override
            public void onFailure(@NonNull Call<CaseDetailsResponse> call, @NonNull Throwable t) {
                // The screen stays on its layout defaults, and a toast tells the user why.
                Log.e("00.00.00.00..00", "onResponse: "+t );
                // Prefixing "" turns a null exception message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(AgriCaseBvSummary.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void viewClick(){
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With default back handling this finishes the activity. The GPS dialog in onStart
                // uses the same call to leave the screen.
                onBackPressed();
            }
        });
        // Inside the anonymous listener below, "this" would mean the listener, so the activity is
        // captured here for requestPermissions.
        Activity activity = this;
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                // Request code 100 is the value any onRequestPermissionsResult would receive.
                // requestPermissions returns at once, and the rest of this click runs in the same
                // call.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String [] {Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                }

                // The body is built with org.json and then reparsed into a Gson JsonObject at the
                // end of the try, because that is the type updateCaseResponse takes.
                JSONObject jsonObject = new JSONObject();
                JsonObject object = new JsonObject();
                try {
                    // All three values come from separate new Date() calls: submittedat in UTC, as
                    // its 'Z' says, the other two in the device's default time zone. tattime is
                    // hour and minute only, such as 14:05. timestamp puts the date and time around
                    // " , ".
                    SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                    jsonObject.put("submittedat", utc.format(new Date()));
                    jsonObject.put("tattime","" +(new SimpleDateFormat("HH:mm")).format(new Date()));
                    jsonObject.put("timestamp","" +(new SimpleDateFormat("dd/MM/yyyy , HH:mm")).format(new Date()));
                    // The literal status value "Completed" is what marks the case as finished on
                    // the server.
                    jsonObject.put("status","Completed");
                    object = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    // JSONObject.put throws only for a null key or a non-finite number. Here every
                    // key is a literal and every value is a string, and the exception is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
                String authToken = session.getAccessToken();
                // The update uses the same Id and token source as getData, with the four-field
                // object as its body.
                apiInterfaceNew.updateCaseResponse("Bearer "+authToken, Id, object).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<UpdateCaseResponse> call, @NonNull Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: "+response );
                        // On a non-2xx reply the user stays on this screen with the summary still
                        // shown, so the submit can be pressed again.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only a 2xx response counts as done here. CLEAR_TOP finishes the
                        // activities stacked above an existing MainActivity.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    @Override
                    public void onFailure(@NonNull Call<UpdateCaseResponse> call, @NonNull Throwable t) {
                        // Covers network errors and failures to convert the reply. As with a
                        // non-2xx reply, the screen stays open.
                        Log.e("00.00.00.00..00", "onResponse: "+t );
                        Toast.makeText(AgriCaseBvSummary.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // If the GPS provider is off, a warning dialog appears and the method returns before a
        // callback is built. No updates are requested, and callback keeps whatever value it had.
        if (!manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            SweetAlertDialog dialog;
            dialog = new SweetAlertDialog(AgriCaseBvSummary.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("GPS!")
                    .setContentText("Please Enable GPS to continue!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // Confirming both dismisses the dialog and leaves the screen, so the
                            // user cannot stay here with GPS off.
                            onBackPressed();
                        }
                    });
            dialog.show();
            // Applied after show, it still stops the back key and outside taps from closing the
            // dialog, so the confirm button is the only way out.
            dialog.setCancelable(false);
            return;
        }
        LocationRequest request = LocationRequest.create();
        // 60000 ms asks for about one fix a minute. The 5000 ms fastest interval lets this client
        // accept fixes as often as every five seconds when other requests produce them. High
        // accuracy favours GPS.
        request.setInterval(60000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        callback = new LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The null guard skips a delivery that carries no result before getLocations is
                // called.
                if (locationResult == null){
                    return;
                }
                for (Location location: locationResult.getLocations()){
                }

            }
        };
        // Without fine-location permission, only a toast is shown and no updates are requested.
        // The callback built above is still assigned, so onStop will call removeLocationUpdates
        // for it.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
        }else{
            // A null looper makes the fused client use the calling thread's looper. Because
            // onStart runs on the main thread, results arrive there.
            client.requestLocationUpdates(request, callback, null);
        }
    }

    /** Ends the updates that onStart asked for; the next onStart asks again. */
    @Override
    public void onStop() {
        if (callback != null) {
            // Removal happens before super.onStop so the subscription ends while the activity is
            // still in its stopping state.
            client.removeLocationUpdates(callback);
        }
        super.onStop();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {}
}
