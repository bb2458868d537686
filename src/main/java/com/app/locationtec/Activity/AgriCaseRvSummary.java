/*
 * Shows a read-only summary of one agricultural case fetched from a REST service, and lets the
 * agent mark that case completed. onCreate binds the views, then getData reads the "Id" intent
 * extra and fetches the case details with the session's bearer token. The callback copies each
 * non-null answer into its TextView and keeps Fi, Bank and GeoLimit in fields. viewClick wires the
 * back image and the submit button, which sends a "Completed" update with timestamps for the same
 * Id and returns to MainActivity on success. Separately, onStart insists that GPS is on and starts
 * high-accuracy location updates, which onStop removes.
 */
package com.app.locationtec.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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

public class AgriCaseRvSummary extends AppCompatActivity implements LocationListener {

    /**
     * Bound in viewInilization, each shows one answer from the case details; when the response
     * leaves an answer null the view keeps whatever text the layout gives it.
     */
    TextView txtDetails,txtDate,txtAddressConfirmation,txtPersonName,txtRelationship,txtStability,txtEarningDetails;
    TextView txtAgriLandTotal,txtLandDetails,txtSourceOfIrrigation, txtCropType,txtRejectReason,txtAgentRemarks;
    TextView txtOwnershipResidence,txtFamilyMembers,txtNumberofEarningMembers,txtDependants,txtCPVStatus;
    TextView txtOfficeAddress,txtResidenceProof,txtAgricultureLending,txtInterior,txtExterior,txtVehicleDetails;
    TextView txtNeighbourCheck1, txtNeighbourCheck2;


    Button btnSubmit;
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 9002;
    public static final int PERMISSIONS_REQUEST_ENABLE_GPS = 9003;
    /**
     * Created in viewInilization, which runs in onCreate before onStart, so onStart and onStop can
     * use it without a null check.
     */
    private FusedLocationProviderClient client;
    /**
     * Stays null until an onStart finds GPS enabled, which is why onStop checks it before removing
     * updates.
     */
    private LocationCallback mLocationCallback;

    ImageView imgBack;
    Session session;
    APIInterface apiInterfaceNew;
    Context mContext;
    /**
     * Set by getData from the intent; both the details request and the submit request use this
     * value, and it becomes null if the intent carries no "Id" extra.
     */
    String Id="";
    double lat = 0.0,lon=0.0;
    /**
     * Filled from the details response only when the matching getter is non-null; otherwise each
     * stays "".
     */
    String  Fi="", GeoLimit="", Bank="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_summary);
        // FLAG_SECURE stops screenshots and screen recording of this screen and hides its content
        // in the recent-apps view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        mContext = getApplicationContext();
        session = new Session(mContext);

        // One Retrofit service object per activity, shared by the details fetch and the submit
        // request.
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);

        // Views must be bound first, because the getData callback writes into the TextViews and
        // viewClick attaches listeners to btnSubmit and imgBack.
        viewInilization();
        getData();
        viewClick();
    }

    public void viewInilization(){
        txtDetails = (TextView)findViewById(R.id.txtDetails);
        txtDate = (TextView)findViewById(R.id.txtDate);
        txtAddressConfirmation = (TextView)findViewById(R.id.txtAddressConfirmation);
        txtPersonName = (TextView)findViewById(R.id.txtPersonName);
        txtRelationship = (TextView)findViewById(R.id.txtRelationship);
        txtStability = (TextView)findViewById(R.id.txtStability);
        txtAgriLandTotal = (TextView)findViewById(R.id.txtAgriLandTotal);
        txtLandDetails = (TextView)findViewById(R.id.txtLandDetails);
        txtSourceOfIrrigation = (TextView)findViewById(R.id.txtSourceOfIrrigation);
        txtCropType = (TextView)findViewById(R.id.txtCropType);
        txtOwnershipResidence = (TextView)findViewById(R.id.txtOwnershipResidence);
        txtFamilyMembers = (TextView)findViewById(R.id.txtFamilyMembers);
        txtNumberofEarningMembers = (TextView)findViewById(R.id.txtNumberofEarningMembers);
        txtDependants = (TextView)findViewById(R.id.txtDependants);
        txtOfficeAddress = (TextView)findViewById(R.id.txtOfficeAddress);
        txtResidenceProof = (TextView)findViewById(R.id.txtResidenceProof);
        txtAgricultureLending = (TextView)findViewById(R.id.txtAgricultureLending);
        txtInterior = (TextView)findViewById(R.id.txtInterior);
        txtExterior = (TextView)findViewById(R.id.txtExterior);
        txtVehicleDetails = (TextView)findViewById(R.id.txtVehicleDetails);
        txtNeighbourCheck1 = (TextView)findViewById(R.id.txtNeighbourCheck1);
        txtNeighbourCheck2 = (TextView)findViewById(R.id.txtNeighbourCheck2);
        txtCPVStatus = (TextView)findViewById(R.id.txtCPVStatus);
        txtRejectReason = (TextView)findViewById(R.id.txtRejectReason);
        txtAgentRemarks = (TextView)findViewById(R.id.txtAgentRemarks);
        txtEarningDetails = (TextView)findViewById(R.id.txtEarningDetails);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        imgBack  = (ImageView) findViewById(R.id.imgBack);
        client = LocationServices.getFusedLocationProviderClient(getApplicationContext());

    }

    public void getData(){
        Id = getIntent().getStringExtra("Id");

        String token = session.getAccessToken();
        // The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure on
        // the main thread, which lets the callback call setText directly.
        apiInterfaceNew.caseDetailsResponse("Bearer "+ token, Id).enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {
                Log.e("00.00.00.00..00", "onResponse: "+ response);
                // Retrofit leaves body() null for a non-2xx reply, so in that case nothing on
                // screen changes and no message is shown.
                if (response.body() != null){
                    // Each field is checked separately, so a partial response fills only the views
                    // whose answers are present.
                    if (response.body().getFi() != null){
                        Fi = response.body().getFi();
                    }
                    if (response.body().getBank() != null){
                        Bank = response.body().getBank();
                    }
                    if (response.body().getGeolimit() != null){
                        GeoLimit = response.body().getGeolimit();
                    }
                    if (response.body().getQaddressconfirmed() != null){
                        txtAddressConfirmation.setText(response.body().getQaddressconfirmed());
                    }
                    if (response.body().getQcpvstatus() != null){
                        txtCPVStatus.setText(response.body().getQcpvstatus());
                    }
                    if (response.body().getQpersonmet() != null){
                        txtPersonName.setText(response.body().getQpersonmet());
                    }
                    if (response.body().getQpersonrelationship() != null){
                        txtRelationship.setText(response.body().getQpersonrelationship());
                    }
                    if (response.body().getQpersonstability() != null){
                        txtStability.setText(response.body().getQpersonstability());
                    }
                    if (response.body().getQtotalagriland() != null){
                        txtAgriLandTotal.setText(response.body().getQtotalagriland());
                    }
                    if (response.body().getQlanddetails() != null){
                        txtLandDetails.setText(response.body().getQlanddetails());
                    }
                    if (response.body().getQcroptype() != null){
                        txtCropType.setText(response.body().getQcroptype());
                    }
                    if (response.body().getQirrigationsource() != null){
                        txtSourceOfIrrigation.setText(response.body().getQirrigationsource());
                    }
                    if (response.body().getQresidenceownership() != null){
                        txtOwnershipResidence.setText(response.body().getQresidenceownership());
                    }
                    if (response.body().getQfamilymemberscount() != null){
                        txtFamilyMembers.setText(response.body().getQfamilymemberscount());
                    }
                    if (response.body().getQearningmemberscount() != null){
                        txtNumberofEarningMembers.setText(response.body().getQearningmemberscount());
                    }
                    if (response.body().getQearningmembersdetails() != null){
                        txtEarningDetails.setText(response.body().getQearningmembersdetails());
                    }
                    if (response.body().getQdependentdetails() != null){
                        txtDependants.setText(response.body().getQdependentdetails());
                    }
                    if (response.body().getQofficeaddress() != null){
                        txtOfficeAddress.setText(response.body().getQofficeaddress());
                    }
                    if (response.body().getQresidenceproofid() != null){
                        txtResidenceProof.setText(response.body().getQresidenceproofid());
                    }
                    if (response.body().getQvehicledetails() != null){
                        txtVehicleDetails.setText(response.body().getQvehicledetails());
                    }
                    if (response.body().getQinterior() != null){
                        txtInterior.setText(response.body().getQinterior());
                    }
                    if (response.body().getQexterior() != null){
                        txtExterior.setText(response.body().getQexterior());
                    }
                    if (response.body().getQagriculturelending() != null){
                        txtAgricultureLending.setText(response.body().getQagriculturelending());
                    }
                    if (response.body().getQneighbour1() != null){
                        txtNeighbourCheck1.setText(response.body().getQneighbour1());
                    }
                    if (response.body().getQneighbour2() != null){
                        txtNeighbourCheck2.setText(response.body().getQneighbour2());
                    }
                    if (response.body().getQrejectreason() != null){
                        txtRejectReason.setText(response.body().getQrejectreason());
                    }

                }
            }

            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                Log.e("00.00.00.00..00", "onResponse: "+ t     );
                // onFailure covers network errors and failures to convert the reply; the "" prefix
                // keeps a null message from failing the concatenation, printing "null" instead.
                Toast.makeText(AgriCaseRvSummary.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void viewClick(){
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The back image behaves exactly like the system back action.
            onBackPressed();

            }
        });

        // Kept in a local because inside the anonymous listener below "this" refers to the
        // listener, not the activity.
        Activity activity = this;

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The permission dialog is asynchronous and does not block, so the update below is
                // sent whether or not the user grants it.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            activity, new String[]
                                    {Manifest.permission.ACCESS_FINE_LOCATION},
                            100);
                }


                JsonObject jsonObject = null;
                // Built with org.json, then serialized and reparsed into the Gson JsonObject that
                // updateCaseResponse takes.
                JSONObject jsonObject2 = new JSONObject();

                try {
                    // The 'Z' is a quoted literal, not a zone pattern, so the formatter is set to
                    // UTC. The two fields below are in the device's default time zone, for
                    // example "14:05" for tattime.
                    SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                    jsonObject2.put("submittedat", utc.format(new Date()));
                    jsonObject2.put("tattime", "" + new SimpleDateFormat("HH:mm").format(new Date()));
                   jsonObject2.put("timestamp", "" + new SimpleDateFormat("dd/MM/yyyy , HH:mm").format(new Date()));
                    // Together with the two times above, this is the whole body of the update; no
                    // answers from the screen are sent.
                    jsonObject2.put("status", "Completed");

                    jsonObject = JsonParser.parseString(jsonObject2.toString()).getAsJsonObject();

                } catch (JSONException e) {
                    // put throws a checked exception that the click listener cannot declare, so it
                    // is rethrown unchecked.
                    throw new RuntimeException(e);
                }

                // The token is read again at click time rather than reused from getData.
                String token = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer "+ token, Id, jsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: "+ response );
                        // On a non-2xx reply the user stays on this screen and can press submit
                        // again.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // With CLEAR_TOP, if MainActivity is already in the task, the activities
                        // above it, this one included, are finished and it is brought forward.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: "+  t );
                        Toast.makeText(AgriCaseRvSummary.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network-based location being on does not satisfy this
        // check.
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!statusOfGPS) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AgriCaseRvSummary.this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("GPS!")
                    .setContentText("Please Enable GPS to continue!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                            // Confirming leaves the screen; since the dialog is made
                            // non-cancelable, back or an outside touch cannot dismiss it, so the
                            // user cannot stay here with GPS off.
                            onBackPressed();

                        }
                    });
            sweetAlertDialog.show();
            sweetAlertDialog.setCancelable(false);
        } else {
            LocationRequest mLocationRequest = LocationRequest.create();
            // Updates are wanted about once a minute, but may arrive as often as every 5 seconds
            // when other apps request location.
            mLocationRequest.setInterval(60000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                    }
                }

                ;
            };

            // requestLocationUpdates needs the permission; without it a toast is shown and no
            // updates start until a later onStart finds it granted.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
                return;
            }
            // A null Looper delivers callbacks on the calling thread, which is the main thread in
            // onStart.
            client.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        }
    }

    /** Ends the updates that onStart asked for; the next onStart asks again. */
    @Override
    public void onStop() {
        if (mLocationCallback != null) {
            client.removeLocationUpdates(mLocationCallback);
        }
        super.onStop();
    }

    /**
     * Required by LocationListener; this activity receives its updates through mLocationCallback
     * instead.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {

    }
}
