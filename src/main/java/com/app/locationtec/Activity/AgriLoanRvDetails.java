/*
 * Runs an agricultural-loan residence verification as one screen that steps through eleven cards,
 * one visible at a time, chosen by currentCounter. On start it reads the case Id from the intent,
 * fills the spinner lists, loads saved answers from the case-details endpoint to prefill fields,
 * and caches the last known location. Each step's button posts only that step's answers plus the
 * current coordinates to the update endpoint, and moves the counter only after a successful
 * response. setViews then shows the matching card, skipping the rejection card or the photo view
 * when cpvStatus or photoState rule them out. Camera photos are stamped with time and location,
 * uploaded to S3, listed in a RecyclerView, and sent with the final agent sign choice, which opens
 * the next screen.
 */
package com.app.locationtec.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsResponse;
import com.app.locationtec.ClicktoCall.pojo.UpdateCaseResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.app.locationtec.aws.S3Uploader;
import com.app.locationtec.aws.S3Utils;
import com.app.locationtec.utils.FileCompressor;
import com.app.locationtec.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Coordinates come from the single getLastLocation call in onCreate. Every payload reads lat and
 * lon as they stand at the moment of the tap, so a fix that arrives late is used only by requests
 * sent after it.
 */
public class AgriLoanRvDetails extends AppCompatActivity implements LocationListener {
    ImageView imgBack, imgCamera;
    /**
     * Choice buttons show the chosen option by tinting it primaryDark and resetting its partners
     * to yesButton or noButton. Apart from the posted value, those tints are the only on-screen
     * record of which option was picked.
     */
    Button btnNext, btnAddressConfirmYes, btnAddressConfirmNo, btnCpvPositive, btnCpvNegative, btnCpvRefer, btnTakePhotoYes, btnTakePhotoNo, btnAgentSignYes, btnAgentSignNo;
    TextView txtDetails, txtApplicantName;
    /**
     * Each spinner is backed by a list filled in setSpinnerData. Index 0 is always "Select", and
     * the Next validation treats that entry as no answer.
     */
    Spinner spRelationWithApplicant, spStability, spSourceofIrrigation, spOwnership, spAgricultureLending, spInterior, spExterior, spRejectionReason, spTpc1Checked, spTpc2Checked;
    EditText edtPersonName, edtStability, edtOwnershipResidence, edtTotalAgriLand, edtPattaNumber, edtCropType, edtTotalMembersCount, edtEarningMembersCount, edtOfficeAddress, edtResidenceProofId, edtVehicleDetails, edtNeighbourCheck1, edtNeighbourCheck2, edtAgentRemarks, edtTpc1Name, edtTpc2Name;
    /**
     * One card per step: 1 address, 2 person met, 3 residence, 4 family, 5 other information, 6
     * cross verification, 7 CPV status, 8 negative reason, 9 take photo, 10 photo view, 11 agent
     * remarks.
     */
    CardView cvAddressConfirmation, cvPersonMetDetails, cvResidenceInformation, cvFamilyInformation, cvOtherInformation, cvCrossVerificationInformation, cvCpvStatus, cvNegativeReason, cvAgentRemarks, cvTakePhoto, cvPhotoView;
    RecyclerView imgView;
    Context mContext;
    Session session;
    FileCompressor mCompressor;
    /**
     * currentCounter is the step number from 1 to 11. It is changed by the success callbacks, by
     * Back, and by the redirects inside setViews.
     */
    int imgCounter = 0, currentCounter = 1;
    /**
     * photoState has three values. "" means no photo was chosen or "No" was
     * tapped. "Yes" means the agent chose to take photos but none has uploaded yet. "Added" means
     * at least one upload succeeded.
     */
    String Id = "", cpvStatus = "", photoState = "";
    File mPhotoFile;
    APIInterface apiInterfaceNew;
    /**
     * Content URI of the MediaStore row that launchCamera creates. The camera writes the capture
     * there, and onActivityResult reads it back from this field.
     */
    Uri imageUri;
    S3Uploader s3uploaderObj;
    ProgressDialog progressDialog;
    /**
     * Both stay 0.0 until getLastLocation returns a fix. A payload sent before that, or without
     * location permission, carries "0.0,0.0".
     */
    double lat = 0.0, lon = 0.0;
    /**
     * Spinner option lists. setSpinnerData only appends to them, so they must be filled exactly
     * once per activity instance or every option would appear twice.
     */
    ArrayList<String> relationshipWithApplicant = new ArrayList<>();
    ArrayList<String> stability = new ArrayList<>();
    ArrayList<String> sourceOfIrrigation = new ArrayList<>();
    ArrayList<String> ownershipResidence = new ArrayList<>();
    ArrayList<String> agricultureLending = new ArrayList<>();
    ArrayList<String> interior = new ArrayList<>();
    ArrayList<String> exterior = new ArrayList<>();
    ArrayList<String> rejectReason = new ArrayList<>();
    ArrayList<String> tpcChecked = new ArrayList<>();
    /**
     * Photos shown in the RecyclerView. imageData holds the same photo's URL, without its query
     * string, at the same index. The two lists must keep the same length and order, because the
     * adapter's close button uses an index from this list to remove from the other.
     */
    ArrayList<ImagePath> imagePaths = new ArrayList<>();
    /**
     * Sent as the photos array with either agent sign choice. Nothing else reads it.
     */
    ArrayList<String> imageData = new ArrayList<>();
    Uri imageHoldUri = null;
    private FusedLocationProviderClient fusedLocationClient;
    private FusedLocationProviderClient client;
    private final int RESULT_CROP = 400;
    /**
     * Share URL of the most recent upload. Each successful upload overwrites it before it is split
     * and stored in the two lists.
     */
    String urlFromS3 = null;

    private StorageReference mstorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_loanrv_details);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and blanks it in
        // the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The application context is used for toasts, spinner adapters, Glide and building
        // intents.
        mContext = getApplicationContext();
        session = new Session(mContext);
        mCompressor = new FileCompressor(this);
        s3uploaderObj = new S3Uploader(this);
        progressDialog = new ProgressDialog(this);
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        // The order matters here. Views must be bound before listeners are attached, and before
        // viewGetData calls setViews and sets the spinner adapters.
        viewInitilization();
        viewOnclicks();
        viewGetData();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The lookup goes ahead if either fine or coarse permission is held. Only when both are
        // missing does it toast and return, which leaves lat and lon at 0.0 for the whole session.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Location Permission Denied", Toast.LENGTH_LONG).show();
            return;
        }
        // getLastLocation gives a cached fix and can give null when none exists. The null check
        // then leaves 0.0 in place. The listeners are bound to this activity, so they are dropped
        // once it stops.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(), "Location Error", Toast.LENGTH_LONG).show();
                Log.e("Location", "Error getting location", e);
            }
        });
    }

    /**
     * Binds every view field to the layout. All other methods assume these fields are non-null, so
     * this must run before anything else touches the views.
     */
    public void viewInitilization() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        txtApplicantName = (TextView) findViewById(R.id.txtApplicantName);
        edtPersonName = (EditText) findViewById(R.id.edtPersonName);
        edtTotalAgriLand = (EditText) findViewById(R.id.edtTotalAgriLand);
        edtPattaNumber = (EditText) findViewById(R.id.edtPattaNumber);
        edtCropType = (EditText) findViewById(R.id.edtCropType);
        edtTotalMembersCount = (EditText) findViewById(R.id.edtTotalMembersCount);
        edtEarningMembersCount = (EditText) findViewById(R.id.edtEarningMembersCount);
        edtResidenceProofId = (EditText) findViewById(R.id.edtResidenceProofId);
        edtVehicleDetails = (EditText) findViewById(R.id.edtVehicleDetails);
        edtNeighbourCheck1 = (EditText) findViewById(R.id.edtNeighbourCheck1);
        edtNeighbourCheck2 = (EditText) findViewById(R.id.edtNeighbourCheck2);
        edtAgentRemarks = (EditText) findViewById(R.id.edtAgentRemarks);
        edtOfficeAddress = (EditText) findViewById(R.id.edtOfficeAddress);
        edtStability = (EditText) findViewById(R.id.edtStability);
        edtOwnershipResidence = (EditText) findViewById(R.id.edtOwnershipResidence);
        // The rent detail field starts hidden. Only a "Rented" selection, either from the
        // ownership spinner listener or from the prefill, shows it again.
        edtOwnershipResidence.setVisibility(View.GONE);
        spRelationWithApplicant = (Spinner) findViewById(R.id.spRelationWithApplicant);
        spStability = (Spinner) findViewById(R.id.spStability);
        spSourceofIrrigation = (Spinner) findViewById(R.id.spSourceofIrrigation);
        spOwnership = (Spinner) findViewById(R.id.spOwnership);
        spAgricultureLending = (Spinner) findViewById(R.id.spAgricultureLending);
        spInterior = (Spinner) findViewById(R.id.spInterior);
        spExterior = (Spinner) findViewById(R.id.spExterior);
        spRejectionReason = (Spinner) findViewById(R.id.spRejectionReason);
        btnAddressConfirmNo = (Button) findViewById(R.id.btnAddressConfirmNo);
        btnAddressConfirmYes = (Button) findViewById(R.id.btnAddressConfirmYes);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnCpvNegative = (Button) findViewById(R.id.btnCpvNegative);
        btnCpvPositive = (Button) findViewById(R.id.btnCpvPositive);
        btnCpvRefer = (Button) findViewById(R.id.btnCpvRefer);
        btnTakePhotoNo = (Button) findViewById(R.id.btnTakePhotoNo);
        btnTakePhotoYes = (Button) findViewById(R.id.btnTakePhotoYes);
        btnAgentSignNo = (Button) findViewById(R.id.btnAgentSignNo);
        btnAgentSignYes = (Button) findViewById(R.id.btnAgentSignYes);
        cvAddressConfirmation = (CardView) findViewById(R.id.cvAddressConfirmation);
        cvPersonMetDetails = (CardView) findViewById(R.id.cvPersonMetDetails);
        cvResidenceInformation = (CardView) findViewById(R.id.cvResidenceInformation);
        cvFamilyInformation = (CardView) findViewById(R.id.cvFamilyInformation);
        cvOtherInformation = (CardView) findViewById(R.id.cvOtherInformation);
        cvCrossVerificationInformation = (CardView) findViewById(R.id.cvCrossVerificationInformation);
        cvCpvStatus = (CardView) findViewById(R.id.cvCpvStatus);
        cvNegativeReason = (CardView) findViewById(R.id.cvNegativeReason);
        cvAgentRemarks = (CardView) findViewById(R.id.cvAgentRemarks);
        cvTakePhoto = (CardView) findViewById(R.id.cvTakePhoto);
        cvPhotoView = (CardView) findViewById(R.id.cvPhotoView);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        imgView = (RecyclerView) findViewById(R.id.imgView);
        imgCamera.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.VISIBLE);
        spTpc1Checked = (Spinner) findViewById(R.id.spTpc1Checked);
        spTpc2Checked = (Spinner) findViewById(R.id.spTpc2Checked);
        edtTpc1Name = (EditText) findViewById(R.id.edtTpc1Name);
        edtTpc2Name = (EditText) findViewById(R.id.edtTpc2Name);
        mstorageReference = FirebaseStorage.getInstance().getReference();
    }

    public void viewGetData() {
        // Id is the case key. It goes into every request path, the intents to the next screens,
        // and the Firestore photo path. If the extra is missing, getStringExtra gives null.
        Id = getIntent().getStringExtra("Id");
        // The screen starts on the address card before any data arrives. Prefilled answers never
        // move the step, so an agent who reopens a case begins at step 1 again.
        currentCounter = 1;
        setViews();
        // Must run before the case details arrive. The indexOf lookups in onResponse need the
        // lists filled, otherwise no saved answer is found in them.
        setSpinnerData();
        String accesstoken = session.getAccessToken();
        // The header is "Bearer " followed by the session token. The response is handled on the
        // main thread, which is why the callback can touch views directly.
        Call<CaseDetailsResponse> getCaseDetailsResponseCall = apiInterfaceNew.caseDetailsResponse("Bearer " + accesstoken, Id);
        getCaseDetailsResponseCall.enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {
                Log.e("00.00.00.00..00", "onResponse: " + response);
                // A null body, as with an error status, skips all prefilling and leaves every
                // field at its default.
                if (response.body() != null) {
                    // Only the exact string "Yes" highlights Yes. Any other non-null value, such
                    // as "No", highlights No.
                    if (response.body().getQaddressconfirmed() != null) {
                        if (response.body().getQaddressconfirmed().equals("Yes")) {
                            btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        } else {
                            btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                        }
                    }
                    // This restores cpvStatus as well as the tints, so setViews and Back can later
                    // show or skip the rejection card. Any saved value other than "Positive" or
                    // "Negative" is treated as "Credit".
                    if (response.body().getQcpvstatus() != null) {
                        if (response.body().getQcpvstatus().equals("Positive")) {
                            cpvStatus = "Positive";
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                            btnCpvRefer.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        } else if (response.body().getQcpvstatus().equals("Negative")) {
                            cpvStatus = "Negative";
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                            btnCpvRefer.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        } else {
                            cpvStatus = "Credit";
                            btnCpvRefer.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                        }
                    }
                    if (response.body().getQpersonmet() != null) {
                        edtPersonName.setText(response.body().getQpersonmet());
                    }
                    // contains is also false for a null answer, because no list holds null. A
                    // missing saved value therefore leaves the spinner on "Select".
                    if (relationshipWithApplicant.contains(response.body().getQpersonrelationship())) {
                        // Pre-selection needs the server string to match a list entry exactly,
                        // including case. For example "Father" gives index 2, and "father" leaves
                        // the spinner at "Select".
                        spRelationWithApplicant.setSelection(relationshipWithApplicant.indexOf(response.body().getQpersonrelationship()));
                    }
                    if (stability.contains(response.body().getQpersonstability())) {
                        spStability.setSelection(stability.indexOf(response.body().getQpersonstability()));
                        // The free-text field is shown at once, so the saved text can be written
                        // into it. The stability listener would reach the same visibility later,
                        // but only after this point.
                        if (spStability.getSelectedItem().toString().equals("Others")) {
                            edtStability.setVisibility(View.VISIBLE);
                            if (response.body().getQpersonstabilitytext() != null) {
                                edtStability.setText(response.body().getQpersonstabilitytext());
                            }
                        }
                    }
                    // Text fields are filled only for non-null values. A null leaves the field
                    // empty rather than showing the word null.
                    if (response.body().getQtotalagriland() != null) {
                        edtTotalAgriLand.setText(response.body().getQtotalagriland());
                    }
                    if (response.body().getQlanddetails() != null) {
                        edtPattaNumber.setText(response.body().getQlanddetails());
                    }
                    if (response.body().getQcroptype() != null) {
                        edtCropType.setText(response.body().getQcroptype());
                    }
                    if (sourceOfIrrigation.contains(response.body().getQirrigationsource())) {
                        spSourceofIrrigation.setSelection(sourceOfIrrigation.indexOf(response.body().getQirrigationsource()));
                    }
                    if (ownershipResidence.contains(response.body().getQresidenceownership())) {
                        spOwnership.setSelection(ownershipResidence.indexOf(response.body().getQresidenceownership()));
                        // Matches the stability case: only "Rented" reveals the rent detail field
                        // and loads its saved text.
                        if (spOwnership.getSelectedItem().toString().equals("Rented")) {
                            edtOwnershipResidence.setVisibility(View.VISIBLE);
                            if (response.body().getQresidenceownershiptext() != null) {
                                edtOwnershipResidence.setText(response.body().getQresidenceownershiptext());
                            }
                        }
                    }
                    if (response.body().getQfamilymemberscount() != null) {
                        edtTotalMembersCount.setText(response.body().getQfamilymemberscount());
                    }
                    if (response.body().getQearningmemberscount() != null) {
                        edtEarningMembersCount.setText(response.body().getQearningmemberscount());
                    }
                    if (response.body().getQofficeaddress() != null) {
                        edtOfficeAddress.setText(response.body().getQofficeaddress());
                    }
                    if (response.body().getQresidenceproofid() != null) {
                        edtResidenceProofId.setText(response.body().getQresidenceproofid());
                    }
                    if (response.body().getQvehicledetails() != null) {
                        edtVehicleDetails.setText(response.body().getQvehicledetails());
                    }
                    // Interior, exterior, agriculture lending and rejection reason are restored
                    // the same way. An exact list match selects the entry; anything else stays on
                    // "Select".
                    if (interior.contains(response.body().getQinterior())) {
                        spInterior.setSelection(interior.indexOf(response.body().getQinterior()));
                    }
                    if (exterior.contains(response.body().getQexterior())) {
                        spExterior.setSelection(exterior.indexOf(response.body().getQexterior()));
                    }
                    if (agricultureLending.contains(response.body().getQagriculturelending())) {
                        spAgricultureLending.setSelection(agricultureLending.indexOf(response.body().getQagriculturelending()));
                    }
                    if (response.body().getQneighbour1() != null) {
                        edtNeighbourCheck1.setText(response.body().getQneighbour1());
                    }
                    if (response.body().getQneighbour2() != null) {
                        edtNeighbourCheck2.setText(response.body().getQneighbour2());
                    }
                    if (rejectReason.contains(response.body().getQrejectreason())) {
                        spRejectionReason.setSelection(rejectReason.indexOf(response.body().getQrejectreason()));
                    }
                }
            }

            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                // On a network failure nothing is prefilled. The agent can still work through the
                // steps from blank fields.
                Log.e("00.00.00.00..00", "onResponse: " + t);
            }
        });
    }

    /**
     * Attaches every listener once. Each choice button tints itself and posts its answer, and its
     * success callback sets the next step directly.
     */
    public void viewOnclicks() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Dispatches on currentCounter. Only steps 2 to 6, 8 and 10 have a branch, which matches
        // the steps where setViews shows Next. On any other step a tap does nothing.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentCounter == 2) {
                    // Checks run in order and stop at the first gap: name, then relation, then
                    // stability. For example, an empty name with relation on "Select" reports only
                    // the name.
                    if (TextUtils.isEmpty(edtPersonName.getText().toString())) {
                        edtPersonName.setError("Enter Person Name");
                        edtPersonName.requestFocus();
                    } else if (spRelationWithApplicant.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Relation With Applicant", Toast.LENGTH_LONG).show();
                    } else if (spStability.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Stability With Applicant", Toast.LENGTH_LONG).show();
                    } else {
                        // The payload is built with org.json, then re-parsed into a Gson
                        // JsonObject because updateCaseResponse takes the Gson type. The same
                        // pattern repeats in every handler below.
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            // Coordinates go as one string. For example, lat 10.5 and lon 76.25
                            // give "10.5,76.25".
                            jsonObject.put("locationcoordinates", (lat + "," + lon));
                            jsonObject.put("qpersonmet", edtPersonName.getText().toString());
                            jsonObject.put("qpersonrelationship", spRelationWithApplicant.getSelectedItem().toString());
                            jsonObject.put("qpersonstability", spStability.getSelectedItem().toString());
                            // qpersonstabilitytext is added only for "Others". For any other
                            // stability the key is left out of the payload.
                            if (spStability.getSelectedItem().toString().equals("Others")) {
                                jsonObject.put("qpersonstabilitytext", edtStability.getText().toString());
                            }
                            JsonParser jsonParser = new JsonParser();
                            gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                        } catch (JSONException e) {
                            // A JSONException is rethrown unchecked, which stops the click before
                            // any request is sent.
                            throw new RuntimeException(e);
                        }
                        String accesstoken = session.getAccessToken();
                        // Only this step's keys are posted for the case Id. Earlier answers were
                        // already saved by their own steps.
                        Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                        updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The step advances only when the server saved it. An error
                                // status or a network failure keeps the user on this step.
                                currentCounter++;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });
                    }
                } else if (currentCounter == 3) {
                    // Step 3 has no required field. Empty text and spinners still on "Select" are
                    // posted as they stand.
                    JSONObject jsonObject = new JSONObject();
                    JsonObject gsonObject = new JsonObject();
                    try {
                        jsonObject.put("locationcoordinates", (lat + "," + lon));
                        jsonObject.put("qtotalagriland", edtTotalAgriLand.getText().toString());
                        jsonObject.put("qlanddetails", edtPattaNumber.getText().toString());
                        jsonObject.put("qirrigationsource", spSourceofIrrigation.getSelectedItem().toString());
                        jsonObject.put("qcroptype", edtCropType.getText().toString());
                        jsonObject.put("qresidenceownership", spOwnership.getSelectedItem().toString());
                        // The rent text joins the payload only while ownership is "Rented",
                        // mirroring the visibility rule of its field.
                        if (spOwnership.getSelectedItem().toString().equals("Rented")) {
                            jsonObject.put("qresidenceownershiptext", edtOwnershipResidence.getText().toString());
                        }
                        JsonParser jsonParser = new JsonParser();
                        gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String accesstoken = session.getAccessToken();
                    Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                    updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                        @Override
                        public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                            Log.e("00.00.00.00..00", "onResponse: " + response);
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            currentCounter++;
                            setViews();
                        }

                        @Override
                        public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: " + t);
                        }
                    });
                } else if (currentCounter == 4) {
                    // Step 4 posts both counts as the typed text. An empty field sends an empty
                    // string.
                    JSONObject jsonObject = new JSONObject();
                    JsonObject gsonObject = new JsonObject();
                    try {
                        jsonObject.put("locationcoordinates", (lat + "," + lon));
                        jsonObject.put("qfamilymemberscount", edtTotalMembersCount.getText().toString());
                        jsonObject.put("qearningmemberscount", edtEarningMembersCount.getText().toString());
                        JsonParser jsonParser = new JsonParser();
                        gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String accesstoken = session.getAccessToken();
                    Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                    updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                        @Override
                        public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                            Log.e("00.00.00.00..00", "onResponse: " + response);
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            currentCounter++;
                            setViews();
                        }

                        @Override
                        public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: " + t);
                        }
                    });
                } else if (currentCounter == 5) {
                    // In step 5 the residence proof, interior and exterior are required. Office
                    // address, vehicle details and agriculture lending are sent whatever they
                    // hold.
                    if (TextUtils.isEmpty(edtResidenceProofId.getText().toString())) {
                        edtResidenceProofId.setError("Enter Residence Proof Sighted");
                        edtResidenceProofId.requestFocus();
                    } else if (spInterior.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Interior", Toast.LENGTH_LONG).show();
                    } else if (spExterior.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Exterior", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", (lat + "," + lon));
                            jsonObject.put("qofficeaddress", edtOfficeAddress.getText().toString());
                            jsonObject.put("qresidenceproofid", edtResidenceProofId.getText().toString());
                            jsonObject.put("qagriculturelending", spAgricultureLending.getSelectedItem().toString());
                            jsonObject.put("qinterior", spInterior.getSelectedItem().toString());
                            jsonObject.put("qexterior", spExterior.getSelectedItem().toString());
                            jsonObject.put("qvehicledetails", edtVehicleDetails.getText().toString());
                            JsonParser jsonParser = new JsonParser();
                            gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accesstoken = session.getAccessToken();
                        Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                        updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                currentCounter++;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });
                    }
                } else if (currentCounter == 6) {
                    // In step 6 the first neighbour check, the TPC 1 name and the TPC 1 status are
                    // required. The second neighbour and TPC 2 may be empty or on "Select".
                    if (TextUtils.isEmpty(edtNeighbourCheck1.getText().toString())) {
                        edtNeighbourCheck1.setError("Enter Neighbour Check");
                        edtNeighbourCheck1.requestFocus();
                    } else if (TextUtils.isEmpty(edtTpc1Name.getText().toString())) {
                        edtTpc1Name.setError("Enter TPC 1 Name");
                        edtTpc1Name.requestFocus();
                    } else if (spTpc1Checked.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select TPC 1 Status", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", (lat + "," + lon));
                            jsonObject.put("qneighbour1", edtNeighbourCheck1.getText().toString());
                            jsonObject.put("qneighbour2", edtNeighbourCheck2.getText().toString());
                            jsonObject.put("qtpc1", edtTpc1Name.getText().toString());
                            jsonObject.put("qtpc1check", spTpc1Checked.getSelectedItem().toString());
                            jsonObject.put("qtpc2", edtTpc2Name.getText().toString());
                            jsonObject.put("qtpc2check", spTpc2Checked.getSelectedItem().toString());
                            JsonParser jsonParser = new JsonParser();
                            gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accesstoken = session.getAccessToken();
                        Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                        updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Success here moves the step to 7, the CPV card, which has no
                                // Next button. From there only the three CPV buttons move the step
                                // on.
                                currentCounter++;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });
                    }
                } else if (currentCounter == 8) {
                    // Step 8 is shown only for a Negative CPV. Its reason must be picked before
                    // the post, and success moves the step to 9.
                    if (spRejectionReason.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Reason of rejection", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", (lat + "," + lon));
                            jsonObject.put("qrejectreason", spRejectionReason.getSelectedItem().toString());
                            JsonParser jsonParser = new JsonParser();
                            gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accesstoken = session.getAccessToken();
                        Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                        updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                currentCounter++;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });
                    }
                } else if (currentCounter == 10) {
                    // Next on the photo view step needs photoState to be "Added", meaning at least
                    // one upload succeeded. Both "" and "Yes" are refused. Nothing is posted here;
                    // the photos go out with the agent sign choice.
                    if (!(photoState.equals("Yes")) && !(TextUtils.isEmpty(photoState))) {
                        currentCounter++;
                        setViews();
                    } else {
                        Toast.makeText(getApplicationContext(), "Upload Photo", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Both address answers lead to step 2. No differs from Yes only in the value posted and in
        // the tints.
        btnAddressConfirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qaddressconfirmed", "No");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The counter is set absolutely rather than incremented, so a repeated tap
                        // or a late response still lands on step 2.
                        currentCounter = 2;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnAddressConfirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qaddressconfirmed", "Yes");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 2;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnCpvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cpvStatus changes at tap time, before the post. setViews and Back follow the new
                // choice even if the save fails.
                cpvStatus = "Negative";
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                btnCpvRefer.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qcpvstatus", "Negative");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Step 8 opens the rejection reason card. setViews shows it because
                        // cpvStatus is now "Negative".
                        currentCounter = 8;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnCpvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positive skips step 8 and goes straight to the photo question at 9.
                cpvStatus = "Positive";
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                btnCpvRefer.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qcpvstatus", "Positive");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Setting 9 directly means a Positive case never passes through the
                        // rejection card going forward. Going back, setViews turns 8 into 7.
                        currentCounter = 9;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnCpvRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The referred choice is stored and posted as "Credit". It follows the same path
                // as Positive, landing on step 9.
                cpvStatus = "Credit";
                btnCpvRefer.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qcpvstatus", "Credit");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 9;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnTakePhotoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing photoState makes step 10 bounce back to 9 if the user later navigates
                // there, and it lets a later "Yes" set "Yes" again.
                photoState = "";
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    // qphoto is sent in lowercase, "no" here and "yes" in the Yes handler, unlike
                    // the capitalised values used for the other answers.
                    jsonObject.put("qphoto", "no");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // No skips the photo view and opens agent remarks at 11.
                        currentCounter = 11;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnTakePhotoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty state becomes "Yes". An "Added" state is kept, so photos already
                // uploaded still let step 10 pass.
                if (TextUtils.isEmpty(photoState)) {
                    photoState = "Yes";
                }
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qphoto", "yes");
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Opens the photo view step. setViews at 10 would send the user back to 9
                        // if photoState were still empty, which this click prevents.
                        currentCounter = 10;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        // This is the final step. It sends the sign choice, the remarks and every uploaded photo
        // URL in one request.
        btnAgentSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                // Copies imageData into an array for the JSONArray. Two uploads give a two-element
                // array of URLs without query strings; no uploads give an empty array.
                String[] photosArray = new String[imageData.size()];
                imageData.toArray(photosArray);
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qagentsign", "No");
                    jsonObject.put("qagentremarks", edtAgentRemarks.getText().toString());
                    jsonObject.put("photos", new JSONArray(Arrays.asList(photosArray)));
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                    Log.d("Data", "" + gsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Not signing opens the summary screen for the same case.
                        Intent intent = new Intent(mContext, AgriCaseRvSummary.class);
                        intent.putExtra("Id", Id);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        btnAgentSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                String[] photosArray = new String[imageData.size()];
                imageData.toArray(photosArray);
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", (lat + "," + lon));
                    jsonObject.put("qagentsign", "Yes");
                    jsonObject.put("qagentremarks", edtAgentRemarks.getText().toString());
                    jsonObject.put("photos", new JSONArray(Arrays.asList(photosArray)));
                    JsonParser jsonParser = new JsonParser();
                    gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
                    Log.d("Data", "" + gsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accesstoken = session.getAccessToken();
                Call<UpdateCaseResponse> updateCaseCall = apiInterfaceNew.updateCaseResponse("Bearer " + accesstoken, Id, gsonObject);
                updateCaseCall.enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Signing opens the signature screen. Type "Agri" tells it which kind of
                        // case this is, along with the same Id.
                        Intent intent = new Intent(mContext, AgentSignActivity.class);
                        intent.putExtra("Id", Id);
                        intent.putExtra("Type", "Agri");
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        // The dialog offers only the camera. "Cancel" just dismisses it.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Take Photo", "Cancel"};
                AlertDialog.Builder ad;
                ad = new AlertDialog.Builder(AgriLoanRvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                ad.setTitle("Add Photo!");
                ad.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            // On Android 6 and later without the CAMERA grant, this asks for it
                            // and stops. Earlier versions grant at install time, so the camera
                            // opens directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                            } else {
                                cameraIntent();
                            }
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                ad.show();
            }
        });
        // Tapping the photo list opens the same dialog as the camera icon, so photos can be added
        // from either view.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Take Photo", "Cancel"};
                AlertDialog.Builder ad;
                ad = new AlertDialog.Builder(AgriLoanRvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                ad.setTitle("Add Photo!");
                ad.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                            } else {
                                cameraIntent();
                            }
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                ad.show();
            }
        });
        spStability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the free-text field in step with "Others". The listener also runs for the
                // initial selection, which hides the field while "Select" is shown.
                if (spStability.getSelectedItem().toString().equals("Others")) {
                    edtStability.setVisibility(View.VISIBLE);
                } else {
                    edtStability.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spOwnership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule for ownership: only "Rented" shows the rent detail field. Switching
                // away hides it, and its text is then left out of the step 3 payload.
                if (spOwnership.getSelectedItem().toString().equals("Rented")) {
                    edtOwnershipResidence.setVisibility(View.VISIBLE);
                } else {
                    edtOwnershipResidence.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows one card for the current step and hides the rest. Next is visible on 2 to 6, 8 and 10,
     * where the Next handler has a branch. It is hidden on 1, 7, 9 and 11, whose own buttons move
     * the step. A counter outside 1 to 11 leaves the views as they are.
     */
    public void setViews() {
        if (currentCounter == 1) {
            cvAddressConfirmation.setVisibility(View.VISIBLE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 2) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.VISIBLE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 3) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.VISIBLE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 4) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.VISIBLE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 5) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.VISIBLE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 6) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.VISIBLE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 7) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.VISIBLE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            // The CPV card hides Next because each of its three buttons posts and moves the step
            // by itself.
            btnNext.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 8) {
            // A Positive or referred (Credit) case never shows the rejection step. Arriving at 8,
            // for example by Back from 9, drops to 7 instead.
            if (cpvStatus.equals("Positive") || cpvStatus.equals("Credit")) {
                // The redirect recurses exactly once, since 7 has no further check.
                currentCounter--;
                setViews();
            } else {
                cvAddressConfirmation.setVisibility(View.GONE);
                cvPersonMetDetails.setVisibility(View.GONE);
                cvResidenceInformation.setVisibility(View.GONE);
                cvFamilyInformation.setVisibility(View.GONE);
                cvOtherInformation.setVisibility(View.GONE);
                cvCrossVerificationInformation.setVisibility(View.GONE);
                cvCpvStatus.setVisibility(View.GONE);
                cvNegativeReason.setVisibility(View.VISIBLE);
                cvAgentRemarks.setVisibility(View.GONE);
                cvTakePhoto.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                cvPhotoView.setVisibility(View.GONE);
            }
        } else if (currentCounter == 9) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
        } else if (currentCounter == 10) {
            // An empty photoState sends the agent to 9 instead. For example, after No, Back from
            // 11 gives 10, which turns into 9.
            if (TextUtils.isEmpty(photoState)) {
                currentCounter--;
                setViews();
            } else {
                cvAddressConfirmation.setVisibility(View.GONE);
                cvPersonMetDetails.setVisibility(View.GONE);
                cvResidenceInformation.setVisibility(View.GONE);
                cvFamilyInformation.setVisibility(View.GONE);
                cvOtherInformation.setVisibility(View.GONE);
                cvCrossVerificationInformation.setVisibility(View.GONE);
                cvCpvStatus.setVisibility(View.GONE);
                cvNegativeReason.setVisibility(View.GONE);
                cvAgentRemarks.setVisibility(View.GONE);
                cvTakePhoto.setVisibility(View.GONE);
                // Next is shown so the agent can leave the photo view. The handler lets them
                // through only once an upload has set "Added".
                btnNext.setVisibility(View.VISIBLE);
                cvPhotoView.setVisibility(View.VISIBLE);
            }
        } else if (currentCounter == 11) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            // Agent remarks has no Next. The two sign buttons post the remarks and leave this
            // screen.
            cvAgentRemarks.setVisibility(View.VISIBLE);
            cvTakePhoto.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the options and sets one adapter per spinner. It is called once from viewGetData,
     * before the case details arrive.
     */
    public void setSpinnerData() {
        relationshipWithApplicant.add("Select");
        relationshipWithApplicant.add("Self");
        relationshipWithApplicant.add("Father");
        relationshipWithApplicant.add("Mother");
        relationshipWithApplicant.add("Sister");
        relationshipWithApplicant.add("Wife");
        relationshipWithApplicant.add("Husband");
        relationshipWithApplicant.add("Son/Daughter");
        relationshipWithApplicant.add("Brother");
        relationshipWithApplicant.add("Relative");
        relationshipWithApplicant.add("Other");
        // Each adapter reads the same list that the prefill code searches. An indexOf result is
        // therefore also the spinner position.
        ArrayAdapter aa = new ArrayAdapter(getApplicationContext(), R.layout.spinner, relationshipWithApplicant);
        spRelationWithApplicant.setAdapter(aa);
        // "Others" is the only entry that reveals edtStability, both in the listener and in the
        // prefill. Renaming it here needs matching changes in both places.
        stability.add("Select");
        stability.add("By Birth");
        stability.add("Others");
        ArrayAdapter aa1 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, stability);
        spStability.setAdapter(aa1);
        sourceOfIrrigation.add("Select");
        sourceOfIrrigation.add("Well");
        sourceOfIrrigation.add("Tube Well");
        sourceOfIrrigation.add("Others");
        ArrayAdapter aa2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, sourceOfIrrigation);
        spSourceofIrrigation.setAdapter(aa2);
        // "Rented" plays the same part for the ownership field. The Next handler for step 3 also
        // checks this exact text.
        ownershipResidence.add("Select");
        ownershipResidence.add("Self Owned");
        ownershipResidence.add("Owned By Relative");
        ownershipResidence.add("Rented");
        ownershipResidence.add("Company Accommodation");
        ownershipResidence.add("Paying Guest");
        ArrayAdapter aa3 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, ownershipResidence);
        spOwnership.setAdapter(aa3);
        agricultureLending.add("Select");
        agricultureLending.add("Yes");
        agricultureLending.add("No");
        ArrayAdapter aa4 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, agricultureLending);
        spAgricultureLending.setAdapter(aa4);
        interior.add("Select");
        interior.add("Good");
        interior.add("Above Average");
        interior.add("Average");
        interior.add("Below Average");
        interior.add("Other");
        ArrayAdapter aa5 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, interior);
        spInterior.setAdapter(aa5);
        exterior.add("Select");
        exterior.add("Good");
        exterior.add("Above Average");
        exterior.add("Average");
        exterior.add("Below Average");
        exterior.add("Other");
        ArrayAdapter aa6 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, exterior);
        spExterior.setAdapter(aa6);
        rejectReason.add("Select");
        rejectReason.add("Poor Living Condition");
        rejectReason.add("Address Not Traceable/Does Not Exists");
        rejectReason.add("Door Locked");
        rejectReason.add("Person does not exists");
        rejectReason.add("Details Mismatch");
        rejectReason.add("Any Other Reason (Not Covered Above");
        rejectReason.add("Applicant or Family member not met");
        rejectReason.add("Non Targeted Area");
        rejectReason.add("Outside geographical location");
        rejectReason.add("Residence Cum office");
        rejectReason.add("Defaulter/Bad Market Reputation");
        rejectReason.add("Negative Neighbourhood Check");
        rejectReason.add("Shared/Bachelor Accommodation");
        rejectReason.add("Incomplete Address");
        rejectReason.add("Wrong Address");
        rejectReason.add("Entry not allowed");
        rejectReason.add("Details Refuse/Applicant Not intrested for loan");
        ArrayAdapter aa7 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, rejectReason);
        spRejectionReason.setAdapter(aa7);
        // Both TPC spinners share one option list but get separate adapters, so their selections
        // stay independent.
        tpcChecked.add("Select");
        tpcChecked.add("Positive");
        tpcChecked.add("Negative");
        tpcChecked.add("Not Verified");
        ArrayAdapter aa8 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc1Checked.setAdapter(aa8);
        ArrayAdapter aa9 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc2Checked.setAdapter(aa9);
    }

    @Override
    public void onBackPressed() {
        // Back walks back through the steps, and only step 1 closes the activity. Moving back
        // posts nothing. Example: a Positive case at 9 goes to 8, which setViews turns into 7.
        if (currentCounter == 1) {
            super.onBackPressed();
        } else {
            currentCounter = currentCounter - 1;
            setViews();
        }
    }

    // The camera opens once the agent allows it in the dialog that Take Photo asked for.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to this request code with a first-entry grant. A denial or an empty result
        // does nothing.
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        }
    }

    private void cameraIntent() {
        launchCamera();
    }

    private void galleryIntent() {
        launchGalleryPicker();
    }

    /**
     * Opens the camera, writing the full-size photo to a new MediaStore row.
     */
    private void launchCamera() {
        // The camera is given a new MediaStore row to write the full-size photo into. Its URI is
        // kept in imageUri, because with EXTRA_OUTPUT set the result intent may carry no data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyPicture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void launchGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked gallery item is turned into a file path by Utils.getPathGallery. A null result
        // ends quietly without an upload.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            imageHoldUri = data.getData();
            Uri selectedImage = Utils.getPathGallery(this, imageHoldUri);
            if (selectedImage == null) {
                return;
            }
            uploadImageTos3(selectedImage.getPath());
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The capture is read from the URI saved in launchCamera, not from the result intent.
            imageHoldUri = imageUri;
            if (imageHoldUri != null) {
                Bitmap bitmap = null;
                String filePath = null;

                try {
                    // Loads the full-size capture as a bitmap. A read error leaves bitmap null,
                    // and the flow ends with a toast.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stamp the capture time and location onto the photo
                EditText textOverlay = findViewById(R.id.edit);
                // The pattern gives a two-digit day, a short month name, a four-digit year and a
                // 12-hour time with an AM/PM marker. The stamp's second line adds the coordinates.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                String currentDateTime = dateFormat.format(new Date());
                textOverlay.setText(currentDateTime + "\n" + "Location : " + lat + "," + lon);

                // Create a bitmap from the text view
                textOverlay.buildDrawingCache();
                Bitmap captureTextView = Bitmap.createBitmap(textOverlay.getDrawingCache());

                // Combine the photo and text overlay
                Bitmap combinedImage = combineImages(bitmap, captureTextView);

                // Save the combined image and obtain the URI
                long imageName = System.currentTimeMillis();
                // The millisecond timestamp names the stored image under "Cases/" with a .webp
                // suffix.
                String imageLoc = imageName + "";
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                combinedImage.compress(Bitmap.CompressFormat.WEBP, 50, bytes);

                // insertImage stores the combined bitmap in the shared images collection and
                // returns its content URI as a string, or null when the insert fails.
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(), combinedImage, "Cases/" + imageLoc + ".webp", null);

                // Retrieve file path from URI
                Uri uri = path == null ? null : Uri.parse(path);
                // The DATA column holds the absolute file path. If the insert failed or the query
                // finds no row, filePath stays null and uploadImageTos3 only shows "Null Path".
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = uri == null ? null : getContentResolver().query(uri, projection, null, null, null);
                // Only the first row is read. The cursor is closed whether or not a row was found.
                if (cursor != null && cursor.moveToFirst()) {
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                if (cursor != null) {
                    cursor.close();
                }

                // Upload the image to S3
                uploadImageTos3(filePath);
            } else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request codes: CAMERA_REQUEST_CODE tags the capture started in launchCamera, REQUEST_CODE
     * tags the gallery pick, and REQUEST_CAMERA_ACCESS_PERMISSION tags the runtime permission
     * request.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_CODE = 5;
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds a new bitmap the size of the screen, draws photo c scaled to exactly that size, then
     * draws s at the bottom-right corner. For example, a 4000x3000 capture on a 1080x2340 screen
     * becomes 1080x2340, and a 600x120 overlay has its top-left at (480, 2220).
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {

        Bitmap cs = null;

        int width, height = 0;

        // The default display reports its size in pixels, so the output matches the screen rather
        // than the camera's resolution.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        width = screenWidth;
        height = screenHeight;

        // ARGB_8888 takes four bytes per pixel. A 1080x2340 result therefore needs 1080 × 2340 × 4
        // = 10,108,800 bytes, about 10 MB.
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        // Passing true applies filtering while scaling, which smooths the resized photo.
        c = Bitmap.createScaledBitmap(c, width, height, true);

        comboImage.drawBitmap(c, 0f, 0f, null);

        // Overlay bitmap goes in the bottom-right corner
        comboImage.drawBitmap(s, comboImage.getWidth() - s.getWidth(), comboImage.getHeight() - s.getHeight(), null);

        return cs;
    }

    /**
     * Starts an S3 upload of the local file. On success it records the photo in both lists and
     * refreshes the photo list. A null path only shows "Null Path".
     */
    private void uploadImageTos3(String file) {

        if (file != null) {
            showLoading();
            s3uploaderObj.initUpload(file);
            s3uploaderObj.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    // The photo is recorded only when the response equals "Success", ignoring
                    // case.
                    if (response.equalsIgnoreCase("Success")) {
                        hideLoading();
                        urlFromS3 = S3Utils.generates3ShareUrl(getApplicationContext(), file);
                        // Entries from uploads carry an empty id, so the close button never calls
                        // Firestore for them.
                        imagePaths.add(new ImagePath(urlFromS3, ""));
                        // Splitting on "?" keeps the part before the query. For example,
                        // "path?sig=x" gives "path", and a URL without "?" is kept whole. The full
                        // URL is what the list displays; the bare one goes into the payload.
                        String[] str = urlFromS3.split("\\?");
                        imageData.add(str[0]);
                        // Marks at least one upload, which is what lets Next on the photo view
                        // step through.
                        photoState = "Added";
                        // A new layout manager and adapter are set after each upload. Both sit
                        // over the shared imagePaths list, so the adapter's removals change this
                        // activity's list as well.
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        ImageViewAdapter imageViewAdapter = new ImageViewAdapter(getApplicationContext(), imagePaths);
                        imgView.setAdapter(imageViewAdapter);
                    }
                }

                @Override
                public void onUploadError(String response) {
                    // Errors hide the dialog and log only. The lists and photoState are left
                    // unchanged.
                    hideLoading();
                    Log.e("12312332313", "Error Uploading");
                }
            });

        } else
            Toast.makeText(this, "Null Path", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    private void showLoading() {
        // The check stops dialogs from stacking when a second upload starts while one is showing.
        // Not cancelable, so it stays up until hideLoading.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("Uploading Image !!");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void hideLoading() {
        // Dismisses only a dialog that is showing, so an extra call does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.app.locationtec.provider", photoFile);
            mPhotoFile = photoFile;
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        return image;
    }

    /**
     * Path is the URL that Glide loads. Id is a Firestore photo document id, empty for photos
     * uploaded on this screen.
     */
    public static class ImagePath {
        String Path;
        String Id;

        public ImagePath() {
        }

        public ImagePath(String path, String id) {
            Path = path;
            Id = id;
        }
    }

    /**
     * Lists the uploaded photos, each with a close button. It holds the same list object as
     * imagePaths, so removals here change the activity's list.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder> {

        Context mContext;
        ArrayList<ImagePath> arrayList;

        public ImageViewAdapter(Context mContext, ArrayList<ImagePath> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ImageViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.imageview_row, parent, false);
            return new ImageViewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewAdapter.MyViewHolder holder, int position) {
            ImagePath imagePath = arrayList.get(position);
            // FitCenter scales the image into the row, then RoundedCorners rounds it with a 10 px
            // radius.
            RequestOptions requestOptions = new RequestOptions().transform(new FitCenter(), new RoundedCorners(10));
            Glide.with(getApplicationContext()).load(imagePath.Path).apply(requestOptions).into(holder.imgView);
            // The listener is set again on every bind and acts on the imagePath taken at this
            // position during that bind.
            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    // Deletes Case/<case Id>/Photo/<photo id> in Firestore when the photo has an
                    // id, then takes the photo off the list and out of the photos sent. With none
                    // left, the photo step asks for one again.
                    if (!TextUtils.isEmpty(imagePath.Id)) {
                        db.collection("Case").document(Id).collection("Photo").document(imagePath.Id).delete();
                    }
                    // imageData is removed first because indexOf finds the entry only while it is
                    // still in the list. Example: close the second of three photos, indexOf gives
                    // 1, and both lists drop to two.
                    imageData.remove(arrayList.indexOf(imagePath));
                    arrayList.remove(imagePath);
                    if (arrayList.isEmpty()) {
                        photoState = "Yes";
                    }
                    // Rebinds every row, so the listeners now capture the shifted positions.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so uploads and removals both show after a
            // refresh.
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgView, imgClose;

            /**
             * Binds the thumbnail and close icon from the row layout once per holder. Binding then
             * only sets the image and the listener.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
                imgView = (ImageView) itemView.findViewById(R.id.imgView);
            }
        }
    }

}
