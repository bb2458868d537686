/*
 * Shows a read-only summary of one verification case and lets the user mark that case Completed.
 * onCreate binds the views, starts an asynchronous case-details request that fills the text views
 * when it returns, and wires the back and submit buttons. Submit sends a status update with
 * timestamps and opens MainActivity when the server accepts it. Both requests send the session
 * access token as a bearer header and use the Id field taken from the launching intent. onStart
 * either starts fused location updates when GPS is on or shows a blocking dialog that leaves the
 * screen, and onStop removes those updates.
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
 * Implements LocationListener, but that callback is empty; live location comes from the fused
 * provider client registered in onStart.
 */
public class CreditCardRvSummary extends AppCompatActivity implements LocationListener {

    ImageView imgBack;
    /**
     * One view per answer of the case. Each is written only when the matching response field is
     * non-null, so a missing answer keeps whatever text the layout gives it.
     */
    TextView txtDetails,txtDate,txtAddressConfirmation,txtPersonName,txtRelationship,
            txtStability,txtOwnershipResidence,txtFamilyMembers,txtNumberofEarningMembers,
            txtEarningDetails,txtDependants,txtSpouseWorking,txtEarningMemebers,txtNbfc,
            txtLoanAmount,txtPurpose,txtResidentStatus,txtPermanentAddress,txtContactPerson,
            txtRent,txtAssetDetails,txtAssetAppliedFor,txtAssetToBeUsed,txtArea,txtVerifiedFrom,
            txtLandmark,txtEaseofLocate,txtResidenceType,txtLocality,txtResidenceArea,txtResidenceConstruction,
            txtExterior,txtInterior,txtAssetSeen,txtTwoWheeler,txtTwoWheelerModel,txtTwoWheelerManufacture,
            txtCar,txtCarModel,txtCarManufacturing,txtVehicleUsedBy,txtVerifiationPersonName,txtApplicantDetailsConfirmed,
            txtNegativeFeedback,txtResidentLocked,txtRejectReason,txtCPVStatus;
    Button btnSubmit;
    Context mContext;
    Session session;
    /**
     * Retrofit service built once in onCreate and shared by the details request and the update
     * request.
     */
    APIInterface apiInterfaceNew;
    /**
     * Set in getData from the intent extra "Id" and reused by submit. getStringExtra gives null
     * when the extra is absent, and both requests would then carry that null.
     */
    String Id = "";
    /**
     * Created in viewInilization, which runs in onCreate before any onStart, so onStart and onStop
     * always find it non-null.
     */
    private FusedLocationProviderClient client;
    private LocationCallback locationCallback;

    double lat = 0.0;
    double lon = 0.0;

    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 9002;
    public static final int PERMISSIONS_REQUEST_ENABLE_GPS = 9003;
    /**
     * Fi, GeoLimit and Bank are copied from the case response when present. They keep the empty
     * string otherwise, and no other code in this class reads them.
     */
    String Fi = "";
    String GeoLimit = "";
    String Bank = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before viewInilization, because findViewById only finds views in the layout
        // inflated here.
        setContentView(R.layout.activity_credit_card_rv_summary);
        mContext = getApplicationContext();
        session = new Session(mContext);
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        // Order matters: views are bound first because the getData callback writes into them and
        // viewClick attaches listeners to imgBack and btnSubmit, which would be null if looked up
        // later.
        viewInilization();
        getData();
        viewClick();
        // FLAG_SECURE keeps the case details out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);    }

    /**
     * Looks up every view by id and creates the fused location client; it must run after
     * setContentView.
     */
    public void viewInilization(){
        txtDetails = findViewById(R.id.txtDetails);
        imgBack = findViewById(R.id.imgBack);
        txtDate = findViewById(R.id.txtDate);
        txtAddressConfirmation = findViewById(R.id.txtAddressConfirmation);
        txtPersonName = findViewById(R.id.txtPersonName);
        txtRelationship = findViewById(R.id.txtRelationship);
        txtStability = findViewById(R.id.txtStability);
        txtOwnershipResidence = findViewById(R.id.txtOwnershipResidence);
        txtFamilyMembers = findViewById(R.id.txtFamilyMembers);
        txtNumberofEarningMembers = findViewById(R.id.txtNumberofEarningMembers);
        txtEarningDetails = findViewById(R.id.txtEarningDetails);
        txtDependants = findViewById(R.id.txtDependants);
        txtSpouseWorking = findViewById(R.id.txtSpouseWorking);
        txtEarningMemebers = findViewById(R.id.txtEarningMemebers);
        txtNbfc = findViewById(R.id.txtNbfc);
        txtLoanAmount = findViewById(R.id.txtLoanAmount);
        txtPurpose = findViewById(R.id.txtPurpose);
        txtResidentStatus = findViewById(R.id.txtResidentStatus);
        txtPermanentAddress = findViewById(R.id.txtPermanentAddress);
        txtContactPerson = findViewById(R.id.txtContactPerson);
        txtRent = findViewById(R.id.txtRent);
        txtVerifiedFrom = findViewById(R.id.txtVerifiedFrom);
        txtArea = findViewById(R.id.txtArea);
        txtAssetDetails = findViewById(R.id.txtAssetDetails);
        txtAssetAppliedFor = findViewById(R.id.txtAssetAppliedFor);
        txtAssetToBeUsed = findViewById(R.id.txtAssetToBeUsed);
        txtEaseofLocate = findViewById(R.id.txtEaseofLocate);
        txtLandmark = findViewById(R.id.txtLandmark);
        txtResidenceType = findViewById(R.id.txtResidenceType);
        txtLocality = findViewById(R.id.txtLocality);
        txtResidenceArea = findViewById(R.id.txtResidenceArea);
        txtResidenceConstruction = findViewById(R.id.txtResidenceConstruction);
        txtExterior = findViewById(R.id.txtExterior);
        txtInterior = findViewById(R.id.txtInterior);
        txtAssetSeen = findViewById(R.id.txtAssetSeen);
        txtTwoWheeler = findViewById(R.id.txtTwoWheeler);
        txtTwoWheelerModel = findViewById(R.id.txtTwoWheelerModel);
        txtTwoWheelerManufacture = findViewById(R.id.txtTwoWheelerManufacture);
        txtCar = findViewById(R.id.txtCar);
        txtCarModel = findViewById(R.id.txtCarModel);
        txtCarManufacturing = findViewById(R.id.txtCarManufacturing);
        txtVehicleUsedBy = findViewById(R.id.txtVehicleUsedBy);
        txtVerifiationPersonName = findViewById(R.id.txtVerifiationPersonName);
        txtApplicantDetailsConfirmed = findViewById(R.id.txtApplicantDetailsConfirmed);
        txtNegativeFeedback = findViewById(R.id.txtNegativeFeedback);
        txtResidentLocked = findViewById(R.id.txtResidentLocked);
        txtRejectReason = findViewById(R.id.txtRejectReason);
        txtCPVStatus = findViewById(R.id.txtCPVStatus);
        btnSubmit = findViewById(R.id.btnSubmit);

        // Created here rather than in onStart so that onStop removes updates through the same
        // client instance that registered them.
        client = LocationServices.getFusedLocationProviderClient(getApplicationContext());
    }

    /**
     * Returns as soon as the request is queued. The text views are filled later in onResponse,
     * which Retrofit delivers on the main thread, so a fast submit can go out before the details
     * arrive.
     */
    public void getData(){
        Id = getIntent().getStringExtra("Id");
        String token = session.getAccessToken();
        Call<CaseDetailsResponse> caseDetailsResponseCall;
        // The header is "Bearer " followed by the stored token, and the case id is passed as the
        // second argument.
        caseDetailsResponseCall = apiInterfaceNew.caseDetailsResponse("Bearer "+token,Id);
        caseDetailsResponseCall.enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {

                Log.e("00.00.00.00..00", "onResponse: "+response );

                // When the body is null, which is what Retrofit gives for a non-2xx status,
                // nothing is filled and no message is shown, unlike the failure path.
                if (response.body()!=null){

                    // These assert statements restate the outer null check. They have no runtime
                    // effect unless assertions are enabled, which Android does not do by default.
                    assert response.body() != null;
                    // The first values are kept in fields rather than shown; each falls back to
                    // its empty-string default when the server omits it.
                    if (response.body().getFi() != null) {
                        Fi = response.body().getFi();
                    }
                    assert response.body() != null;
                    if (response.body().getBank() != null) {
                        Bank = response.body().getBank();
                    }
                    assert response.body() != null;
                    if (response.body().getGeolimit()!=null){
                        GeoLimit = response.body().getGeolimit();
                    }

                    assert response.body() != null;
                    if (response.body().getGeolimit()!=null){
                        GeoLimit = response.body().getGeolimit();
                    }
                    assert response.body() != null;
                    // From here on the pattern is the same for every answer: the getter is called
                    // once for the null check and again for setText, and a null leaves the view
                    // untouched.
                    if (response.body().getQaddressconfirmed() != null) {
                        txtAddressConfirmation.setText(response.body().getQaddressconfirmed());
                    }
                    assert response.body() != null;
                    if (response.body().getQaddressconfirmed() != null) {
                        txtAddressConfirmation.setText(response.body().getQaddressconfirmed());
                    }
                    assert response.body() != null;
                    if (response.body().getQcpvstatus() != null) {
                        txtCPVStatus.setText(response.body().getQcpvstatus());
                    }
                    assert response.body() != null;
                    // Person-met block: name, relationship to the applicant and stability at the
                    // address.
                    if (response.body().getQpersonmet() != null) {
                        txtPersonName.setText(response.body().getQpersonmet());
                    }
                    assert response.body() != null;
                    if (response.body().getQpersonrelationship() != null) {
                        txtRelationship.setText(response.body().getQpersonrelationship());
                    }
                    assert response.body() != null;
                    if (response.body().getQpersonstability() != null) {
                        txtStability.setText(response.body().getQpersonstability());
                    }
                    assert response.body() != null;
                    if (response.body().getQresidenceownership() != null) {
                        txtOwnershipResidence.setText(response.body().getQresidenceownership());
                    }
                    assert response.body() != null;
                    // Household counts are passed straight to setText as returned, with no
                    // formatting or numeric parsing here.
                    if (response.body().getQfamilymemberscount() != null) {
                        txtFamilyMembers.setText(response.body().getQfamilymemberscount());
                    }
                    assert response.body() != null;
                    if (response.body().getQearningmemberscount() != null) {
                        txtNumberofEarningMembers.setText(response.body().getQearningmemberscount());
                    }
                    assert response.body() != null;
                    if (response.body().getQearningmembersdetails() != null) {
                        txtEarningDetails.setText(response.body().getQearningmembersdetails());
                    }
                    assert response.body() != null;
                    if (response.body().getQdependentdetails() != null) {
                        txtDependants.setText(response.body().getQdependentdetails());
                    }
                    assert response.body() != null;
                    if (response.body().getQspouseworking() != null) {
                        txtSpouseWorking.setText(response.body().getQspouseworking());
                    }
                    assert response.body() != null;
                    if (response.body().getQearningmembers() != null) {
                        txtEarningMemebers.setText(response.body().getQearningmembers());
                    }
                    assert response.body() != null;
                    // Loan block: lender name, amount and purpose, shown exactly as the server
                    // sends them.
                    if (response.body().getQnbfcname() != null) {
                        txtNbfc.setText(response.body().getQnbfcname());
                    }
                    assert response.body() != null;
                    if (response.body().getQloanamount() != null) {
                        txtLoanAmount.setText(response.body().getQloanamount());
                    }
                    assert response.body() != null;
                    if (response.body().getQpurpose() != null) {
                        txtPurpose.setText(response.body().getQpurpose());
                    }
                    assert response.body() != null;
                    if (response.body().getQresidencestatus() != null) {
                        txtResidentStatus.setText(response.body().getQresidencestatus());
                    }
                    assert response.body() != null;
                    // Residence and contact answers: status, permanent address, contact person and
                    // rent.
                    if (response.body().getQpermanentaddress() != null) {
                        txtPermanentAddress.setText(response.body().getQpermanentaddress());
                    }
                    assert response.body() != null;
                    if (response.body().getQcontactperson() != null) {
                        txtContactPerson.setText(response.body().getQcontactperson());
                    }
                    assert response.body() != null;
                    if (response.body().getQrent() != null) {
                        txtRent.setText(response.body().getQrent());
                    }
                    assert response.body() != null;
                    // Asset answers: what was applied for and who will use it.
                    if (response.body().getQassetdetails() != null) {
                        txtAssetDetails.setText(response.body().getQassetdetails());
                    }
                    assert response.body() != null;
                    if (response.body().getQassetappliedfor() != null) {
                        txtAssetAppliedFor.setText(response.body().getQassetappliedfor());
                    }
                    assert response.body() != null;
                    if (response.body().getQassettobeusedby() != null) {
                        txtAssetToBeUsed.setText(response.body().getQassettobeusedby());
                    }

                    assert response.body() != null;
                    // Location answers: area, source of verification, landmark and how easy the
                    // address was to find.
                    if (response.body().getQarea() != null) {
                        txtArea.setText(response.body().getQarea());
                    }
                    assert response.body() != null;
                    if (response.body().getQverifiedfrom() != null) {
                        txtVerifiedFrom.setText(response.body().getQverifiedfrom());
                    }
                    assert response.body() != null;
                    if (response.body().getQlandmark() != null) {
                        txtLandmark.setText(response.body().getQlandmark());
                    }

                    assert response.body() != null;
                    if (response.body().getQeaseoflocate() != null) {
                        txtEaseofLocate.setText(response.body().getQeaseoflocate());
                    }

                    assert response.body() != null;
                    // Residence description: type, locality, size, construction and remarks on the
                    // exterior and interior.
                    if (response.body().getQtypeofresidence() != null) {
                        txtResidenceType.setText(response.body().getQtypeofresidence());
                    }
                    assert response.body() != null;
                    if (response.body().getQlocalityofresidence() != null) {
                        txtLocality.setText(response.body().getQlocalityofresidence());
                    }
                    assert response.body() != null;
                    if (response.body().getQareaofresidence() != null) {
                        txtResidenceArea.setText(response.body().getQareaofresidence());
                    }
                    assert response.body() != null;
                    if (response.body().getQresidenceconstruction() != null) {
                        txtResidenceConstruction.setText(response.body().getQresidenceconstruction());
                    }
                    assert response.body() != null;
                    if (response.body().getQcommentonexterior() != null) {
                        txtExterior.setText(response.body().getQcommentonexterior());
                    }
                    assert response.body() != null;
                    if (response.body().getQcommentoninterior() != null) {
                        txtInterior.setText(response.body().getQcommentoninterior());
                    }
                    assert response.body() != null;
                    if (response.body().getQassetseenatresidence() != null) {
                        txtAssetSeen.setText(response.body().getQassetseenatresidence());
                    }
                    assert response.body() != null;
                    // Vehicle answers come in two groups, two-wheeler and car, each with
                    // ownership, model name and year.
                    if (response.body().getQtwowheeler() != null) {
                        txtTwoWheeler.setText(response.body().getQtwowheeler());
                    }
                    assert response.body() != null;
                    if (response.body().getQtwowheelermodelname() != null) {
                        txtTwoWheelerModel.setText(response.body().getQtwowheelermodelname());
                    }
                    assert response.body() != null;
                    if (response.body().getQtwowheeleryear() != null) {
                        txtTwoWheelerManufacture.setText(response.body().getQtwowheeleryear());
                    }

                    assert response.body() != null;
                    if (response.body().getQcar() != null) {
                        txtCar.setText(response.body().getQcar());
                    }
                    assert response.body() != null;
                    if (response.body().getQcarmodelname() != null) {
                        txtCarModel.setText(response.body().getQcarmodelname());
                    }
                    assert response.body() != null;
                    if (response.body().getQcaryear() != null) {
                        txtCarManufacturing.setText(response.body().getQcaryear());
                    }
                    assert response.body() != null;
                    if (response.body().getQvehicleusedby() != null) {
                        txtVehicleUsedBy.setText(response.body().getQvehicleusedby());
                    }
                    assert response.body() != null;
                    // Closing answers: verifying person, whether applicant details were confirmed,
                    // negative feedback, locked residence, reject reason and the final status.
                    if (response.body().getQpersonnameverification() != null) {
                        txtVerifiationPersonName.setText(response.body().getQpersonnameverification());
                    }

                    assert response.body() != null;
                    if (response.body().getQapplicantdetailsconfirmed() != null) {
                        txtApplicantDetailsConfirmed.setText(response.body().getQapplicantdetailsconfirmed());
                    }

                    assert response.body() != null;
                    if (response.body().getQnegativefeedback() != null) {
                        txtNegativeFeedback.setText(response.body().getQnegativefeedback());
                    }

                    assert response.body() != null;
                    if (response.body().getQresidencelocked() != null) {
                        txtResidentLocked.setText(response.body().getQresidencelocked());
                    }
                    assert response.body() != null;
                    if (response.body().getQresidencelocked() != null) {
                        txtResidentLocked.setText(response.body().getQresidencelocked());
                    }
                    assert response.body() != null;
                    if (response.body().getQrejectreason() != null) {
                        txtRejectReason.setText(response.body().getQrejectreason());
                    }
                    assert response.body() != null;
                    if (response.body().getQcpvstatus() != null) {
                        txtCPVStatus.setText(response.body().getQcpvstatus());
                    }
                }

            }

            // A network or parse failure is logged and toasted. The screen stays on layout
            // defaults and submit remains usable.
            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                // The failure is logged with the same tag and "onResponse" label as the success
                // path, so the Throwable text is what tells the two apart in the log.
                Log.e("00.00.00.00..00", "onResponse: "+t );
                Toast.makeText(CreditCardRvSummary.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Wires the two buttons; it relies on viewInilization having bound imgBack and btnSubmit.
     */
    public void viewClick(){
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the default back handling, so the screen closes exactly as if the system
                // back button had been pressed.
                onBackPressed();
            }
        });

        // Captured because inside the anonymous listener "this" refers to the listener, while
        // requestPermissions needs the activity.
        Activity activity = this;
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestPermissions only shows the system prompt and returns at once. The update
                // below is sent in the same click whatever the user answers, and this class does
                // not override onRequestPermissionsResult for code 100.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                }
                // The body is built with org.json and then turned into a Gson JsonObject, because
                // updateCaseResponse takes the Gson type.
                JSONObject jsonObjectUpdate = new JSONObject();
                // Replaced inside the try; this empty object is only what would be sent if the
                // conversion did not run.
                JsonObject jsonObjectUpdate_obj = new JsonObject();


                try {
                    // The 'Z' is literal text, so the formatter must be set to UTC for the suffix
                    // to be true. A click at 14:05:09.123 UTC gives a value ending in
                    // T14:05:09.123Z.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    jsonObjectUpdate.put("submittedat", simpleDateFormat.format(new Date()));
                    // Uses the device default time zone, unlike submittedat. The same instant on a
                    // device at UTC+5:30 gives "19:35".
                    jsonObjectUpdate.put("tattime", "" + new SimpleDateFormat("HH:mm").format(new Date()));
                    // Also device-local: two-digit day and month, four-digit year, then the
                    // literal " , " and the local HH:mm.
                    jsonObjectUpdate.put("timestamp", "" + new SimpleDateFormat("dd/MM/yyyy , HH:mm").format(new Date()));

                    // Completed is the only status this screen ever sends.
                    jsonObjectUpdate.put("status","Completed");

                    // Round-trips through the JSON text so the Gson object holds exactly the four
                    // string fields put above.
                    jsonObjectUpdate_obj = JsonParser.parseString(jsonObjectUpdate.toString()).getAsJsonObject();

                } catch (JSONException e) {
                    // put only throws for a null name or a non-finite number, and neither can
                    // occur with these literal keys and string values. Rethrowing unchecked would
                    // crash the app rather than send a partial body.
                    throw new RuntimeException(e);
                }

                String token = session.getAccessToken();
                // Sends the same Id that getData used, with a freshly read token in case the
                // session changed since the screen opened.
                Call<UpdateCaseResponse> updateCaseResponseCall = apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, jsonObjectUpdate_obj);
                updateCaseResponseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: "+response );
                        // A non-2xx status shows a message and keeps the screen open, so the user
                        // can press submit again.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // With CLEAR_TOP, an existing MainActivity in the task is brought forward
                        // and the activities above it, this one included, are finished.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        // Network or conversion failures only show the message. The screen stays
                        // open and nothing is retried automatically.
                        Log.e("00.00.00.00..00", "onResponse: "+t );
                        Toast.makeText(CreditCardRvSummary.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }

    /**
     * Runs on every return to the foreground, so the GPS check and the update registration repeat
     * each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        // Only the GPS provider is checked, so a device with network location alone counts as off
        // and gets the dialog.
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (statusOfGPS) {

            LocationRequest locationRequest = LocationRequest.create();
            // Updates come about once a minute. If other apps request location more often, they
            // can arrive as often as every 5000 ms but no faster.
            locationRequest.setInterval(60000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Keeps location updates running until onStop; the results themselves are not used
            // here.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                    }
                }
            };

            // Without the permission, the screen shows a message and starts no updates.
            // locationCallback is already assigned at this point, so onStop still calls
            // removeLocationUpdates with it.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getApplicationContext(),"Permission Denied", Toast.LENGTH_LONG).show();
                return;
            }
            // A null looper makes the fused client deliver results on the calling thread's looper,
            // here the main thread.
            client.requestLocationUpdates(locationRequest, locationCallback, null);



        } else {

            // With GPS off, no updates are registered and this dialog is shown instead.
            SweetAlertDialog alertDialog = new SweetAlertDialog(CreditCardRvSummary.this, SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText("GPS!");
            alertDialog.setContentText("Please Enable GPS to continue!");
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // Confirming closes the dialog and then leaves this screen, so the summary
                    // cannot be used while GPS is off.
                    onBackPressed();
                }
            });
            alertDialog.show();
            // Applied after show. It stops the back button and outside touches from dismissing the
            // dialog, leaving the confirm button as the only way out.
            alertDialog.setCancelable(false);

        }

    }


    /** Ends the updates that onStart asked for; the next onStart asks again. */
    @Override
    public void onStop() {
        // locationCallback stays null only if GPS was off at every onStart so far, in which case
        // there is nothing to remove.
        if (locationCallback != null) {
            client.removeLocationUpdates(locationCallback);
        }
        super.onStop();
    }

    /**
     * Never called by the shown code, because this activity is not registered with
     * LocationManager; fused updates go to locationCallback instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }
}
