/*
 * Drives a residence verification form for one case as a sequence of cards. currentCounter, from 1
 * to 14, picks the single card that setViews shows. Each Next press validates that card, posts
 * only its answers plus the last known coordinates, and moves on once the server replies with
 * success. Some forward moves skip a position: 4 to 6, 7 to 9, 10 to 12 for Positive or Neutral,
 * and 12 to 14 without photos. Back always steps down by one, and only positions 11 and 13
 * redirect further, using cpvStatus and photoState.
 */
package com.app.locationtec.Activity;

import android.Manifest;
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
import android.widget.CheckBox;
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
import com.google.gson.JsonElement;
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
 * Multi-step verification form for one case. Each step checks its own fields, sends them with
 * updateCaseResponse, and moves on when the server has saved them. Saved answers are loaded once by
 * viewGetData. After the CPV status and optional photos, the agent-sign choice submits the remarks
 * and the photo strings and opens the next screen.
 */
public class CreditCardRvDetails extends AppCompatActivity implements LocationListener {
    /**
     * Retrofit service created in onCreate. viewGetData uses it once for caseDetailsResponse, and
     * every save on this screen goes through updateCaseResponse with a Bearer token and the case
     * Id.
     */
    APIInterface apiInterfaceNew;
    Button btnNext;
    Context mContext;
    Session session;
    /**
     * Each spinner is bound in setSpinnerData to one of the option lists below. The code compares
     * its selected text, never its position, both when validating a step and when building a save
     * body. spApplicationDetails, spApplicationDetails2 and spVerificationLocked share the yesNo
     * list.
     */
    Spinner spAsset, spAreaofResidence, spLocality, spResidence, spEaseofLocate, spArea, spResidenceStatus, spEarningMembers, spSpouseWorking, spStay, spOccupation, spVehicleUsed, spTwoWheeler, spResidenceConstruction, spCommentExterior, spInterior, spRelationWithApplicant, spStability, spOwnership, spCar, spRejectionReason, spCpvStatus, spEducation, spApplicationDetails, spApplicationDetails2, spVerificationLocked;
    TextView txtApplicantName, txtDetails;
    ImageView imgBack, imgCamera;
    Button btnAddressConfirmNo, btnTakePhotoNo, btnAgentSignYes, btnTakePhotoYes, btnAddressConfirmYes, btnAgentSignNo;
    int imgCounter = 0;
    /**
     * Current form position, 1 to 14. The Next handler dispatches on it and setViews maps it to
     * one visible card. It changes only in a save's success callback, in the photo buttons'
     * callbacks, in the step 13 Next branch, in onBackPressed, or when setViews redirects 11 down
     * to 10 or 13 down to 12.
     */
    int currentCounter = 1;
    /**
     * Case id taken from the launching Intent's "Id" extra in viewGetData. The load, every save
     * and both follow-up Intents carry this value, and onCreate calls viewGetData right after
     * wiring the handlers.
     */
    String Id = "";
    CardView cvAddressConfirmation, cvPersonMetDetails, cvResidenceInformation, cvFamilyInformation, cvOtherInformation, cvTakePhoto, cvPhotoView, cvAgentRemarks, cvCpvStatus, cvNegativeReason, cvCrossVerificationInformation, cvOtherInformation1, cvOtherInformation2, cvOtherInformation3;
    /**
     * Either "" or "Positive". Step 10 sets "Positive" when the saved CPV status is Positive or
     * Neutral (UnDecided), and "" for any other status. setViews at position 11 reads it, so that
     * Back from 12 skips the rejection card that was never shown on the way forward.
     */
    String cpvStatus = "";
    /**
     * Photo step state. It is "" when No was tapped or nothing was chosen, "Yes" after the Yes
     * button while no upload has succeeded, and "Added" after an upload succeeded. A removal in
     * ImageViewAdapter that empties the list puts it back to "Yes". Step 13 Next and setViews at
     * 13 both read it.
     */
    String photoState = "";
    EditText edtStability;
    EditText edtOwnershipResidence, edtAge,edtLandmark,edtCarManufacture,edtCarModel,edtBikeManufacture,edtBikeModel, edtPersonName, edtTotalMembersCount, edtEarningMembersCount, edtNbfcName, edtPurpose, edtLoanAmount, edtPermanentAddress, edtContactPerson, edtRent, edtAssetDetails, edtAssetAppliedFor, edtAssetUsed, edtPersonNameVerification, edtPersonNameVerification2, edtNegative, edtAgentRemarks, edtBranch, edtOtherInformation, edtIncome, edtLandDetails;
    CheckBox ckCompany, ckNamePlate, ckSociety, ckWatchMan;
    /**
     * Address confirmation answer for step 1. It is "" until one of the two buttons is tapped or
     * viewGetData fills it, then "Yes" or "No". Step 1 refuses to save while it is empty.
     */
    String addressConfirmation = "";
    /**
     * Coordinates of the last known location, filled by the getLastLocation success callback in
     * onCreate. Until then, or when the device has no last location, they stay 0.0. Every save
     * then sends "0.0,0.0", and the photo stamp shows the same pair.
     */
    double lat = 0.0;
    double lon = 0.0;
    /**
     * Option lists for the spinners. Each starts with "Select" at index 0, which every step treats
     * as no choice made. setSpinnerData fills them once and hands them to the adapters.
     * viewGetData uses contains and indexOf on them to turn a saved answer back into a spinner
     * position, so an entry's index here equals its position in the spinner.
     */
    ArrayList<String> relationshipWithApplicant = new ArrayList<>();
    ArrayList<String> stability = new ArrayList<>();
    ArrayList<String> rejectReason = new ArrayList<>();
    ArrayList<String> ownershipResidence = new ArrayList<>();
    ArrayList<String> yesNo = new ArrayList<>();
    ArrayList<String> earningsMembers = new ArrayList<>();
    ArrayList<String> residenceStatus = new ArrayList<>();
    ArrayList<String> area = new ArrayList<>();
    ArrayList<String> easeofAddress = new ArrayList<>();
    ArrayList<String> typeOfResidence = new ArrayList<>();
    ArrayList<String> localityOfResidence = new ArrayList<>();
    ArrayList<String> areaOfResidence = new ArrayList<>();
    ArrayList<String> residenceConstruction = new ArrayList<>();
    ArrayList<String> commentonExterior = new ArrayList<>();
    ArrayList<String> commentonInterior = new ArrayList<>();
    ArrayList<String> assetsSeenAt = new ArrayList<>();
    ArrayList<String> twoWheeler = new ArrayList<>();
    ArrayList<String> car = new ArrayList<>();
    ArrayList<String> vehicleUsed = new ArrayList<>();
    ArrayList<String> cpvStatusData = new ArrayList<>();
    ArrayList<String> stayConfimred = new ArrayList<>();
    ArrayList<String> education = new ArrayList<>();
    ArrayList<String> occupation = new ArrayList<>();
    /**
     * imagePaths and imageData grow together in uploadImageTos3 and shrink together in
     * ImageViewAdapter, so index i in both is the same photo. imagePaths holds the full share URL
     * and feeds the thumbnail list. imageData holds the same URL cut at its first "?", and the
     * agent-sign buttons send it as the photos array.
     */
    ArrayList<ImagePath> imagePaths = new ArrayList<>();
    ArrayList<String> imageData = new ArrayList<>();
    RecyclerView imgView;
    /**
     * Blocking "Uploading Image" dialog, shown by showLoading and dismissed by hideLoading around
     * each S3 upload.
     */
    ProgressDialog progressDialog;
    FileCompressor mCompressor;
    private FusedLocationProviderClient fusedLocationClient;
    private FusedLocationProviderClient client;
    /**
     * Uri of the image currently being read in onActivityResult; for a capture it is a copy of
     * imageUri.
     */
    Uri imageHoldUri = null;

    /**
     * REQUEST_CAMERA_ACCESS_PERMISSION links the camera permission prompt to
     * onRequestPermissionsResult. CAMERA_REQUEST_CODE and REQUEST_CODE tell onActivityResult
     * whether a result came from a capture or from the image picker.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_CODE = 5;
    private final int RESULT_CROP = 400;
    File mPhotoFile;
    /**
     * MediaStore entry created by launchCamera and handed to the camera app as its output target,
     * so it holds the unstamped full-size photo.
     */
    Uri imageUri;
    /**
     * Uploader built in onCreate with this activity. uploadImageTos3 starts each upload on it and
     * sets its completion listener.
     */
    S3Uploader s3uploaderObj;
    String urlFromS3 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_rv);

        // FLAG_SECURE makes the system treat the window as secure. Its content is then kept out of
        // screenshots and off non-secure displays while the form is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        mContext = getApplicationContext();
        session = new Session(mContext);
        mCompressor = new FileCompressor(this);
        s3uploaderObj = new S3Uploader(CreditCardRvDetails.this);
        // The dialog is built with the activity rather than the application context, because a
        // dialog needs the activity's window to be shown.
        progressDialog = new ProgressDialog(CreditCardRvDetails.this);
        // The service comes from APIClientNew's client. Each call adds its own Bearer header built
        // from the session's access token at the moment of the call.
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);

        // Order matters. viewInitilization binds the views, shows position 1, and fills the option
        // lists with their adapters. viewOnclicks then wires the handlers. viewGetData comes last
        // because its indexOf lookups and setSelection calls need the filled lists and the
        // adapters in place.
        viewInitilization();
        viewOnclicks();
        viewGetData();

        // The location is read once, as the last known fix. Nothing here asks for updates, so lat
        // and lon keep that value for the whole screen.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(CreditCardRvDetails.this);
        // The read goes ahead when either fine or coarse permission is held. Only when both are
        // missing does the toast appear, and lat and lon then stay 0.0.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Location Permission Denied", Toast.LENGTH_LONG).show();
        } else {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(CreditCardRvDetails.this , new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // lat and lon are plain fields read later by every save and by the
                                // photo stamp. The listener was registered with this activity, so
                                // it is dropped once the activity stops, and a fix arriving after
                                // that is not recorded.
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                            }
                        }
                    })
                    .addOnFailureListener(CreditCardRvDetails.this ,new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(getApplicationContext(), "Location Error", Toast.LENGTH_LONG).show();
                            Log.e("Location", "Error getting location", e);
                        }
                    });
        }

    }

    /**
     * Binds every view this screen uses and hides the rent-amount field until Rented is chosen. It
     * shows position 1 through setViews and fills all option lists and adapters through
     * setSpinnerData. It has to run before viewOnclicks and viewGetData, both of which use these
     * fields.
     */
    public void viewInitilization() {
        imgBack = findViewById(R.id.imgBack);
        txtDetails = findViewById(R.id.txtDetails);
        txtApplicantName = findViewById(R.id.txtApplicantName);

        edtPersonName = findViewById(R.id.edtPersonName);
        edtNbfcName = findViewById(R.id.edtNbfcName);
        edtTotalMembersCount = findViewById(R.id.edtTotalMembersCount);
        edtLoanAmount = findViewById(R.id.edtLoanAmount);
        edtPurpose = findViewById(R.id.edtPurpose);
        edtPersonNameVerification = findViewById(R.id.edtPersonNameVerification);
        edtPersonNameVerification2 = findViewById(R.id.edtPersonNameVerification2);
        edtNegative = findViewById(R.id.edtNegative);
        edtCarManufacture = findViewById(R.id.edtCarManufacture);
        edtCarModel = findViewById(R.id.edtCarModel);
        edtBikeManufacture = findViewById(R.id.edtBikeManufacture);
        edtBikeModel = findViewById(R.id.edtBikeModel);
        edtLandmark = findViewById(R.id.edtLandmark);
        edtAge = findViewById(R.id.edtAge);
        edtAssetUsed = findViewById(R.id.edtAssetUsed);
        edtAssetAppliedFor = findViewById(R.id.edtAssetAppliedFor);
        edtAssetDetails = findViewById(R.id.edtAssetDetails);
        edtRent = findViewById(R.id.edtRent);
        edtContactPerson = findViewById(R.id.edtContactPerson);
        edtPermanentAddress = findViewById(R.id.edtPermanentAddress);
        edtEarningMembersCount = findViewById(R.id.edtEarningMembersCount);
        edtStability = findViewById(R.id.edtStability);
        edtOwnershipResidence = findViewById(R.id.edtOwnershipResidence);
        edtAgentRemarks = findViewById(R.id.edtAgentRemarks);
        edtOtherInformation = findViewById(R.id.edtOtherInformation);
        edtBranch = findViewById(R.id.edtBranch);
        edtIncome = findViewById(R.id.edtIncome);
        edtLandDetails = findViewById(R.id.edtLandDetails);

        // The rent field starts hidden. The spOwnership listener and viewGetData make it visible
        // only when the ownership is Rented, and step 3 requires it only then.
        edtOwnershipResidence.setVisibility(View.GONE);

        spRelationWithApplicant = findViewById(R.id.spRelationWithApplicant);
        spStability = findViewById(R.id.spStability);
        spOwnership = findViewById(R.id.spOwnership);
        spInterior = findViewById(R.id.spInterior);

        spSpouseWorking = findViewById(R.id.spSpouseWorking);
        spEarningMembers = findViewById(R.id.spEarningMembers);
        spResidenceStatus = findViewById(R.id.spResidenceStatus);
        spArea = findViewById(R.id.spArea);

        spEaseofLocate = findViewById(R.id.spEaseofLocate);
        spResidence = findViewById(R.id.spResidence);
        spLocality = findViewById(R.id.spLocality);
        spAreaofResidence = findViewById(R.id.spAreaofResidence);
        spResidenceConstruction = findViewById(R.id.spResidenceConstruction);
        spCommentExterior = findViewById(R.id.spCommentExterior);
        spAsset = findViewById(R.id.spAsset);
        spTwoWheeler = findViewById(R.id.spTwoWheeler);
        spOccupation = findViewById(R.id.spOccupation);
        spCar = findViewById(R.id.spCar);
        spEducation = findViewById(R.id.spEducation);
        spVehicleUsed = findViewById(R.id.spVehicleUsed);
        spApplicationDetails = findViewById(R.id.spApplicationDetails);
        spApplicationDetails2 = findViewById(R.id.spApplicationDetails2);
        spVerificationLocked = findViewById(R.id.spVerificationLocked);
        spCpvStatus = findViewById(R.id.spCpvStatus);
        spRejectionReason = findViewById(R.id.spRejectionReason);
        spStay = findViewById(R.id.spStay);

        btnAddressConfirmNo = findViewById(R.id.btnAddressConfirmNo);
        btnAddressConfirmYes = findViewById(R.id.btnAddressConfirmYes);
        btnNext = findViewById(R.id.btnNext);
        btnTakePhotoNo = findViewById(R.id.btnTakePhotoNo);
        btnTakePhotoYes = findViewById(R.id.btnTakePhotoYes);
        btnAgentSignNo = findViewById(R.id.btnAgentSignNo);
        btnAgentSignYes = findViewById(R.id.btnAgentSignYes);

        cvAddressConfirmation = findViewById(R.id.cvAddressConfirmation);
        cvPersonMetDetails = findViewById(R.id.cvPersonMetDetails);
        cvResidenceInformation = findViewById(R.id.cvResidenceInformation);
        cvFamilyInformation = findViewById(R.id.cvFamilyInformation);
        cvOtherInformation = findViewById(R.id.cvOtherInformation);

        cvOtherInformation1 = findViewById(R.id.cvOtherInformation1);
        cvOtherInformation2 = findViewById(R.id.cvOtherInformation2);
        cvOtherInformation3 = findViewById(R.id.cvOtherInformation3);

        cvCrossVerificationInformation = findViewById(R.id.cvCrossVerificationInformation);
        cvCpvStatus = findViewById(R.id.cvCpvStatus);
        cvNegativeReason = findViewById(R.id.cvNegativeReason);
        cvAgentRemarks = findViewById(R.id.cvAgentRemarks);
        cvTakePhoto = findViewById(R.id.cvTakePhoto);
        cvPhotoView = findViewById(R.id.cvPhotoView);
        imgCamera = findViewById(R.id.imgCamera);
        imgView = findViewById(R.id.imgView);

        ckCompany = findViewById(R.id.ckCompany);
        ckNamePlate = findViewById(R.id.ckNamePlate);
        ckSociety = findViewById(R.id.ckSociety);
        ckWatchMan = findViewById(R.id.ckWatchMan);

        imgCamera.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.VISIBLE);

        // setViews runs here with currentCounter still at its initial 1, so the address
        // confirmation card is the first one shown.
        setViews();
        setSpinnerData();

    }

    /**
     * Loads the saved answers for the case and copies them into the form. A text field is filled
     * only when the server value is non-null. A spinner moves only when the value equals a list
     * entry exactly; contains is false for null or any other text, so such a field stays on
     * Select. The counter is reset to 1, so a reopened case starts at the first card with its
     * earlier answers filled in.
     */
    public void viewGetData() {
        // getStringExtra gives null when the extra is missing, and that null Id is then passed to
        // the load and to every save.
        Id = getIntent().getStringExtra("Id");
        currentCounter = 1;

        String token = session.getAccessToken();
        // The request is asynchronous, so the form is usable with empty fields until the reply
        // arrives. Answers typed before that can be overwritten by the prefill.
        apiInterfaceNew.caseDetailsResponse("Bearer " + token, Id).enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {
                Log.e("00.00.00.00..00", "onResponse: " + response);
                // A reply with no body, as with an error status, leaves every field as it was.
                if (response.body() != null) {
                    // Any non-null value other than "Yes" is shown as No. addressConfirmation is
                    // set as if the matching button had been tapped, so step 1 can be saved
                    // without a tap.
                    if (response.body().getQaddressconfirmed() != null) {
                        if (response.body().getQaddressconfirmed().equals("Yes")) {
                            btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                            addressConfirmation = "Yes";
                        } else {
                            btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                            addressConfirmation = "No";
                        }
                    }

                    if (stayConfimred.contains(response.body().getQstayconfirmed())) {
                        // setSelection takes the list index, so the server's text has to equal one
                        // of the entries added in setSpinnerData exactly.
                        spStay.setSelection(stayConfimred.indexOf(response.body().getQstayconfirmed()));
                    }
                    if (response.body().getQpersonmet() != null) {
                        edtPersonName.setText(response.body().getQpersonmet());
                    }
                    if (relationshipWithApplicant.contains(response.body().getQpersonrelationship())) {
                        spRelationWithApplicant.setSelection(relationshipWithApplicant.indexOf(response.body().getQpersonrelationship()));

                    }
                    // getSelectedItem already reports the entry just set, so the Others check
                    // below sees the saved value. The free-text field is then shown and filled
                    // with the saved stability text.
                    if (stability.contains(response.body().getQpersonstability())) {
                        spStability.setSelection(stability.indexOf(response.body().getQpersonstability()));
                        if (spStability.getSelectedItem().toString().equals("Others")) {
                            edtStability.setVisibility(View.VISIBLE);
                            if (response.body().getQpersonstabilitytext() != null) {
                                edtStability.setText(response.body().getQpersonstabilitytext());
                            }
                        }
                    }

                    // Same pattern for ownership. A saved Rented shows the rent field and fills it
                    // from the saved ownership text that step 3 sends.
                    if (ownershipResidence.contains(response.body().getQresidenceownership())) {
                        spOwnership.setSelection(ownershipResidence.indexOf(response.body().getQresidenceownership()));
                        if (spOwnership.getSelectedItem().toString().equals("Rented")) {
                            edtOwnershipResidence.setVisibility(View.VISIBLE);
                            if (response.body().getQresidenceownershiptext() != null) {
                                edtOwnershipResidence.setText(response.body().getQresidenceownershiptext());
                            }
                        }
                    }
                    if (response.body().getQage() != null) {
                        edtAge.setText(response.body().getQage());
                    }
                    if (education.contains(response.body().getQeducation())) {
                        spEducation.setSelection(education.indexOf(response.body().getQeducation()));
                    }


                    if (response.body().getQfamilymemberscount() != null) {
                        edtTotalMembersCount.setText(response.body().getQfamilymemberscount());
                    }
                    if (response.body().getQearningmemberscount() != null) {
                        edtEarningMembersCount.setText(response.body().getQearningmemberscount());
                    }
                    if (yesNo.contains(response.body().getQspouseworking())) {
                        spSpouseWorking.setSelection(yesNo.indexOf(response.body().getQspouseworking()));
                    }
                    if (earningsMembers.contains(response.body().getQearningmembers())) {
                        spEarningMembers.setSelection(earningsMembers.indexOf(response.body().getQearningmembers()));
                    }

                    if (response.body().getQnbfcname() != null) {
                        edtNbfcName.setText(response.body().getQnbfcname());
                    }
                    if (response.body().getQearningmemberscount() != null) {
                        edtEarningMembersCount.setText(response.body().getQearningmemberscount());
                    }
                    if (response.body().getQloanamount() != null) {
                        edtLoanAmount.setText(response.body().getQloanamount());
                    }
                    if (response.body().getQpurpose() != null) {
                        edtPurpose.setText(response.body().getQpurpose());
                    }
                    if (residenceStatus.contains(response.body().getQresidencestatus())) {
                        spResidenceStatus.setSelection(residenceStatus.indexOf(response.body().getQresidencestatus()));
                    }

                    if (response.body().getQpermanentaddress() != null) {
                        edtPermanentAddress.setText(response.body().getQpermanentaddress());
                    }
                    if (response.body().getQcontactperson() != null) {
                        edtContactPerson.setText(response.body().getQcontactperson());
                    }
                    if (response.body().getQrent() != null) {
                        edtRent.setText(response.body().getQrent());
                    }

                    if (response.body().getQassetdetails() != null) {
                        edtAssetDetails.setText(response.body().getQassetdetails());
                    }
                    if (response.body().getQassetappliedfor() != null) {
                        edtAssetAppliedFor.setText(response.body().getQassetappliedfor());
                    }
                    if (response.body().getQassettobeusedby() != null) {
                        edtAssetUsed.setText(response.body().getQassettobeusedby());
                    }


                    if (area.contains(response.body().getQarea())) {
                        spArea.setSelection(area.indexOf(response.body().getQarea()));
                    }

                    // Verified-from is saved by step 6 as a comma-joined string, so each box is
                    // ticked by a substring test. For example, "Company Based,Watch Man," ticks
                    // the first and last boxes. Boxes are only ticked here, never cleared.
                    if (response.body().getQverifiedfrom() != null) {
                        if (response.body().getQverifiedfrom().contains("Company Based")) {
                            ckCompany.setChecked(true);
                        }
                        if (response.body().getQverifiedfrom().contains("Name Plate")) {
                            ckNamePlate.setChecked(true);
                        }
                        if (response.body().getQverifiedfrom().contains("Society Board")) {
                            ckSociety.setChecked(true);
                        }
                        if (response.body().getQverifiedfrom().contains("Watch Man")) {
                            ckWatchMan.setChecked(true);
                        }
                    }


                    if (response.body().getQlandmark() != null) {
                        edtLandmark.setText(response.body().getQlandmark());
                    }
                    if (easeofAddress.contains(response.body().getQeaseoflocate())) {
                        spEaseofLocate.setSelection(easeofAddress.indexOf(response.body().getQeaseoflocate()));
                    }
                    if (typeOfResidence.contains(response.body().getQtypeofresidence())) {
                        spResidence.setSelection(typeOfResidence.indexOf(response.body().getQtypeofresidence()));
                    }
                    if (localityOfResidence.contains(response.body().getQlocalityofresidence())) {
                        spLocality.setSelection(localityOfResidence.indexOf(response.body().getQlocalityofresidence()));
                    }
                    if (areaOfResidence.contains(response.body().getQareaofresidence())) {
                        spAreaofResidence.setSelection(areaOfResidence.indexOf(response.body().getQareaofresidence()));
                    }
                    if (residenceConstruction.contains(response.body().getQresidenceconstruction())) {
                        spResidenceConstruction.setSelection(residenceConstruction.indexOf(response.body().getQresidenceconstruction()));
                    }
                    if (commentonExterior.contains(response.body().getQcommentonexterior())) {
                        spCommentExterior.setSelection(commentonExterior.indexOf(response.body().getQcommentonexterior()));
                    }
                    if (commentonInterior.contains(response.body().getQcommentoninterior())) {
                        spInterior.setSelection(commentonInterior.indexOf(response.body().getQcommentoninterior()));
                    }
                    if (assetsSeenAt.contains(response.body().getQassetseenatresidence())) {
                        spAsset.setSelection(assetsSeenAt.indexOf(response.body().getQassetseenatresidence()));
                    }

                    if (twoWheeler.contains(response.body().getQtwowheeler())) {
                        spTwoWheeler.setSelection(twoWheeler.indexOf(response.body().getQtwowheeler()));
                    }
                    if (response.body().getQtwowheelermodelname() != null) {
                        edtBikeModel.setText(response.body().getQtwowheelermodelname());
                    }
                    if (response.body().getQtwowheeleryear() != null) {
                        edtBikeManufacture.setText(response.body().getQtwowheeleryear());
                    }

                    if (car.contains(response.body().getQcar())) {
                        spCar.setSelection(car.indexOf(response.body().getQcar()));
                    }
                    if (response.body().getQcarmodelname() != null) {
                        edtCarModel.setText(response.body().getQcarmodelname());
                    }
                    if (response.body().getQcaryear() != null) {
                        edtCarManufacture.setText(response.body().getQcaryear());
                    }
                    if (vehicleUsed.contains(response.body().getQvehicleusedby())) {
                        spVehicleUsed.setSelection(vehicleUsed.indexOf(response.body().getQvehicleusedby()));
                    }


                    if (response.body().getQpersonnameverification() != null) {
                        edtPersonNameVerification.setText(response.body().getQpersonnameverification());
                    }


                    if (response.body().getQpersonnameverification2() != null) {
                        edtPersonNameVerification2.setText(response.body().getQpersonnameverification2());
                    }

                    if (yesNo.contains(response.body().getQapplicantdetailsconfirmed())) {
                        // spApplicationDetails and spVerificationLocked use the yesNo list
                        // (Select/Yes/No) as their adapter data, so indices from that list match
                        // their entries.
                        spApplicationDetails.setSelection(yesNo.indexOf(response.body().getQapplicantdetailsconfirmed()));
                    }

                    if (response.body().getQnegativefeedback() != null) {
                        edtNegative.setText(response.body().getQnegativefeedback());
                    }
                    if (yesNo.contains(response.body().getQresidencelocked())) {
                        spVerificationLocked.setSelection(yesNo.indexOf(response.body().getQresidencelocked()));
                    }

                    if (response.body().getQbranchdistance() != null) {
                        edtBranch.setText(response.body().getQbranchdistance());
                    }

                    if (response.body().getQotherinformation() != null) {
                        edtOtherInformation.setText(response.body().getQotherinformation());
                    }
                    // The saved occupation decides which of land details and income is shown and
                    // filled. This matches what the spOccupation listener does and what step 9
                    // requires.
                    if (occupation.contains(response.body().getQoccupation())) {
                        spOccupation.setSelection(occupation.indexOf(response.body().getQoccupation()));

                        if (spOccupation.getSelectedItem().toString().equals("Agriculture")) {
                            edtLandDetails.setVisibility(View.VISIBLE);
                            edtIncome.setVisibility(View.GONE);
                            if (response.body().getQlanddetails() != null) {
                                edtLandDetails.setText(response.body().getQlanddetails());
                            }
                        } else {
                            edtLandDetails.setVisibility(View.GONE);
                            edtIncome.setVisibility(View.VISIBLE);
                            if (response.body().getQincome() != null) {
                                edtIncome.setText(response.body().getQincome());
                            }
                        }
                    }

                    // Only the selection is restored; cpvStatus and the position are not. The step
                    // 10 reply branch therefore still runs when the user reaches that card and
                    // saves again.
                    if (cpvStatusData.contains(response.body().getQcpvstatus())) {
                        spCpvStatus.setSelection(cpvStatusData.indexOf(response.body().getQcpvstatus()));
                    }

                }
            }

            // A failed load is only logged. The form stays empty with every spinner on Select, and
            // the user can still fill and save it.
            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                Log.e("00.00.00.00..00", "onResponse: " + t);
            }
        });


    }

    /**
     * Wires every handler. Next runs one branch per position. Each branch checks that card's
     * required fields in order and stops at the first one missing, with a field error or a toast.
     * Otherwise it builds a JSON body with the coordinates and that card's keys and sends it with
     * updateCaseResponse. Positions 12 and 14 hide Next, so the photo and agent-sign buttons drive
     * those cards instead.
     */
    public void viewOnclicks() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 1, address and stay confirmation. Both answers are required: the address
                // from the two buttons, and the stay from a spinner whose Select entry counts as
                // empty.
                if (currentCounter == 1) {
                    if (TextUtils.isEmpty(addressConfirmation)) {
                        Toast.makeText(getApplicationContext(), "Select Address Confirmation", Toast.LENGTH_LONG).show();
                    } else if (spStay.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Stay Confimation", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            // Coordinates go as one string built from the two doubles; for
                            // example, 19.07 and 72.87 give "19.07,72.87".
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qaddressconfirmed", addressConfirmation);
                            jsonObject.put("qstayconfirmed", spStay.getSelectedItem().toString());
                            // The body is built with org.json and converted to a Gson JsonObject
                            // by printing and re-parsing it, because updateCaseResponse takes the
                            // Gson type.
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        // Each step sends only its own fields plus the coordinates for the same
                        // case Id. The step advances only when the server saved it. An error
                        // status shows a toast; onFailure, when no reply arrives, leaves the user
                        // on the same step with nothing shown.
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                // isSuccessful means an HTTP status from 200 to 299. Any other
                                // status keeps the current card, so tapping Next again resends the
                                // same body.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The position advances only inside the success callback, and
                                // setViews then swaps the visible card.
                                currentCounter++;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });
                    }
                } else if (currentCounter == 2) {
                    // Step 2, person met. Name, relation and stability are required in that order.
                    // The extra stability text is not checked, even when Others is chosen.
                    if (TextUtils.isEmpty(edtPersonName.getText().toString())) {
                        edtPersonName.setError("Enter Person Name");
                        edtPersonName.requestFocus();
                    } else if (spRelationWithApplicant.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Relation With Applicant", Toast.LENGTH_LONG).show();
                    } else if (spStability.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Stability With Applicant", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qpersonmet", edtPersonName.getText().toString());
                            jsonObject.put("qpersonrelationship", spRelationWithApplicant.getSelectedItem().toString());
                            jsonObject.put("qpersonstability", spStability.getSelectedItem().toString());
                            // The extra text is sent only with Others; with any other choice the
                            // key is left out of the body.
                            if (spStability.getSelectedItem().toString().equals("Others")) {
                                jsonObject.put("qpersonstabilitytext", edtStability.getText().toString());
                            }
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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
                } else if (currentCounter == 3) {
                    // Step 3, residence ownership, age and education. Ownership is checked first,
                    // then the rent amount (only for Rented), then age, then education.
                    if (spOwnership.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Ownership of Residence", Toast.LENGTH_LONG).show();
                    } else if (spOwnership.getSelectedItem().toString().equals("Rented") && TextUtils.isEmpty(edtOwnershipResidence.getText().toString())) {
                        // A Rented ownership needs an amount in the rent field, which the
                        // spOwnership listener made visible.
                        edtOwnershipResidence.setError("Enter Rent Amount");
                        edtOwnershipResidence.requestFocus();
                    } else if (TextUtils.isEmpty(edtAge.getText().toString())) {
                        edtAge.setError("Enter Applicant Age");
                        edtAge.requestFocus();
                    } else if (spEducation.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Education of Resident", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qresidenceownership", spOwnership.getSelectedItem().toString());
                            jsonObject.put("qeducation", spEducation.getSelectedItem().toString());
                            jsonObject.put("qage", edtAge.getText().toString());
                            // qresidenceownershiptext goes only with Rented, the one case where
                            // the field was shown and required.
                            if (spOwnership.getSelectedItem().toString().equals("Rented")) {
                                jsonObject.put("qresidenceownershiptext", edtOwnershipResidence.getText().toString());
                            }
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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
                } else if (currentCounter == 4) {

                    // Step 4, family. Only the earning-members spinner is checked. Both counts and
                    // the spouse answer may be empty or Select and are sent as they stand.
                    if (spEarningMembers.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Earning Members", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qfamilymemberscount", edtTotalMembersCount.getText().toString());
                            jsonObject.put("qearningmemberscount", edtEarningMembersCount.getText().toString());
                            jsonObject.put("qspouseworking", spSpouseWorking.getSelectedItem().toString());
                            jsonObject.put("qearningmembers", spEarningMembers.getSelectedItem().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // On success the form jumps from 4 to 6. Because onBackPressed
                                // steps down by one, the step 5 card is reached only by Back from
                                // 6.
                                currentCounter =6;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });

                    }
                } else if (currentCounter == 5) {

                    // Step 5, other information: lender name, loan amount, purpose and residence
                    // status. Only the residence status is required, and on success the form moves
                    // on to 6.
                    if (spResidenceStatus.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Residence Status", Toast.LENGTH_LONG).show();

                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qnbfcname", edtNbfcName.getText().toString());
                            jsonObject.put("qloanamount", edtLoanAmount.getText().toString());
                            jsonObject.put("qpurpose", edtPurpose.getText().toString());
                            jsonObject.put("qresidencestatus", spResidenceStatus.getSelectedItem().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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

                    // Step 6, permanent address and verification sources. verifyFrom joins the
                    // labels of the ticked boxes in box order, each followed by a comma. Ticking
                    // Company and Watch Man gives "Company Based,Watch Man," with checkedCount 2.
                    // viewGetData reads this string back by substring.
                    int checkedCount =0;
                    String verifyFrom = "";
                    if (ckCompany.isChecked()) {
                        verifyFrom = verifyFrom + "Company Based,";
                        checkedCount++;
                    }
                    if (ckNamePlate.isChecked()) {
                        verifyFrom = verifyFrom + "Name Plate,";
                        checkedCount++;
                    }
                    if (ckSociety.isChecked()) {
                        verifyFrom = verifyFrom + "Society Board,";
                        checkedCount++;
                    }
                    if (ckWatchMan.isChecked()) {
                        verifyFrom = verifyFrom + "Watch Man,";
                        checkedCount++;
                    }

                    // checkedCount counts the ticked boxes, and at least one is required.
                    if (checkedCount==0) {
                        Toast.makeText(getApplicationContext(), "Select Verified From", Toast.LENGTH_LONG).show();
                    } else if (spArea.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Area", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qpermanentaddress", edtPermanentAddress.getText().toString());
                            jsonObject.put("qcontactperson", edtContactPerson.getText().toString());
                            jsonObject.put("qrent", edtRent.getText().toString());
                            jsonObject.put("qtelephonenumber", "");
                            jsonObject.put("qverifiedfrom", verifyFrom);
                            jsonObject.put("qarea", spArea.getSelectedItem().toString());
                            jsonObject.put("qassetdetails", edtAssetDetails.getText().toString());
                            jsonObject.put("qassetappliedfor", edtAssetAppliedFor.getText().toString());
                            jsonObject.put("qassettobeusedby", edtAssetUsed.getText().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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
                } else if (currentCounter == 7) {

                    // Step 7, residence details. Ease of locate, locality, construction and type
                    // are required in that order. Landmark, area of residence, exterior, interior
                    // and asset may be empty or Select and are sent anyway.
                    if (spEaseofLocate.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Ease of Locate Address", Toast.LENGTH_LONG).show();
                    } else if (spLocality.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Locality of Residence", Toast.LENGTH_LONG).show();
                    } else if (spResidenceConstruction.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Residence Construction", Toast.LENGTH_LONG).show();
                    }  else if (spResidence.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Type of Residence", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qeaseoflocate", spEaseofLocate.getSelectedItem().toString());
                            jsonObject.put("qlandmark", edtLandmark.getText().toString());
                            jsonObject.put("qtypeofresidence", spResidence.getSelectedItem().toString());
                            jsonObject.put("qlocalityofresidence", spLocality.getSelectedItem().toString());
                            jsonObject.put("qareaofresidence", spAreaofResidence.getSelectedItem().toString());
                            jsonObject.put("qresidenceconstruction", spResidenceConstruction.getSelectedItem().toString());
                            jsonObject.put("qcommentonexterior", spCommentExterior.getSelectedItem().toString());
                            jsonObject.put("qcommentoninterior", spInterior.getSelectedItem().toString());
                            jsonObject.put("qassetseenatresidence", spAsset.getSelectedItem().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // On success the form jumps from 7 to 9, so the vehicle card at 8
                                // is reached only by Back from 9.
                                currentCounter =9;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });

                    }
                } else if (currentCounter == 8) {
                    // Step 8, vehicles. Only the two-wheeler spinner is required. The car fields
                    // and the vehicle user are sent as they stand, Select included.
                    if (spTwoWheeler.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Two Wheeler", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qtwowheeler", spTwoWheeler.getSelectedItem().toString());
                            jsonObject.put("qtwowheelermodelname", edtBikeModel.getText().toString());
                            jsonObject.put("qtwowheeleryear", edtBikeManufacture.getText().toString());
                            jsonObject.put("qcar", spCar.getSelectedItem().toString());
                            jsonObject.put("qcarmodelname", edtCarModel.getText().toString());
                            jsonObject.put("qcaryear", edtCarManufacture.getText().toString());
                            jsonObject.put("qvehicleusedby", spVehicleUsed.getSelectedItem().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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
                } else if (currentCounter == 9) {
                    // Step 9, cross verification and occupation. The two third-party names are
                    // checked first, then the education spinner that step 3 also uses. After that
                    // come land details or income depending on occupation, then branch distance
                    // and other information.
                    if (TextUtils.isEmpty(edtPersonNameVerification.getText().toString())) {
                        edtPersonNameVerification.setError("Enter Third Party Name Check");
                        edtPersonNameVerification.requestFocus();
                    } else if (TextUtils.isEmpty(edtPersonNameVerification2.getText().toString())) {
                        edtPersonNameVerification2.setError("Enter Third Party Name Check 2");
                        edtPersonNameVerification2.requestFocus();
                    } else if (spEducation.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Education ", Toast.LENGTH_LONG).show();
                    } else if (spOccupation.getSelectedItem().toString().equals("Agriculture") && TextUtils.isEmpty(edtLandDetails.getText().toString())) {
                        // Occupation Agriculture requires land details. Any other value, Select
                        // included, falls to the next test and requires income instead.
                        edtLandDetails.setError("Enter Land Details");
                        edtLandDetails.requestFocus();
                    } else if (!spOccupation.getSelectedItem().toString().equals("Agriculture") && TextUtils.isEmpty(edtIncome.getText().toString())) {
                        edtIncome.setError("Enter Income");
                        edtIncome.requestFocus();
                    } else if (TextUtils.isEmpty(edtBranch.getText().toString())) {
                        edtBranch.setError("Enter Distance From Branch");
                        edtBranch.requestFocus();
                    } else if (TextUtils.isEmpty(edtOtherInformation.getText().toString())) {
                        edtOtherInformation.setError("Enter Other Information");
                        edtOtherInformation.requestFocus();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qpersonnameverification", edtPersonNameVerification.getText().toString());
                            jsonObject.put("qapplicantdetailsconfirmed", spApplicationDetails.getSelectedItem().toString());
                            jsonObject.put("qpersonnameverification2", edtPersonNameVerification2.getText().toString());
                            jsonObject.put("qapplicantdetailsconfirmed2", spApplicationDetails2.getSelectedItem().toString());
                            jsonObject.put("qnegativefeedback", edtNegative.getText().toString());
                            jsonObject.put("qresidencelocked", "");
                            jsonObject.put("qoccupation", spOccupation.getSelectedItem().toString());
                            jsonObject.put("qbranchdistance", edtBranch.getText().toString());
                            jsonObject.put("qotherinformation", edtOtherInformation.getText().toString());
                            // Both land details and income are sent, whichever one was required.
                            // The hidden one goes with whatever text it holds.
                            jsonObject.put("qlanddetails", edtLandDetails.getText().toString());
                            jsonObject.put("qincome", edtIncome.getText().toString());

                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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

                    // Step 10, CPV status. Select is refused, and the reply branch below then
                    // decides whether the rejection reason card is shown.
                    if (spCpvStatus.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select CPV Status", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qcpvstatus", spCpvStatus.getSelectedItem().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Positive and Neutral (UnDecided) both go straight to 12 and
                                // record cpvStatus as "Positive", so Back from 12 later skips 11.
                                // Negative, Refer to Credit and Not Completed go to 11 and clear
                                // cpvStatus.
                                if (spCpvStatus.getSelectedItem().toString().equals("Positive") || spCpvStatus.getSelectedItem().toString().equals("Neutral (UnDecided)")) {
                                    currentCounter = 12;
                                    cpvStatus = "Positive";
                                    setViews();
                                } else {
                                    cpvStatus = "";
                                    currentCounter++;
                                    setViews();
                                }

                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t);
                            }
                        });

                    }
                } else if (currentCounter == 11) {
                    // Step 11, reason of rejection, reached only with a status other than Positive
                    // or Neutral. Select is refused, and on success the form moves on to the photo
                    // question at 12.
                    if (spRejectionReason.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Reason of rejection", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qrejectreason", spRejectionReason.getSelectedItem().toString());
                            JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                            gsonObject = jsonElement.getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String token = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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
                } else if (currentCounter == 13) {
                    // photoState is "Yes" right after the Yes button and becomes "Added" only after
                    // an upload succeeds. This check therefore blocks until at least one photo has
                    // been uploaded.
                    if (photoState.equals("Yes") || TextUtils.isEmpty(photoState)) {
                        Toast.makeText(getApplicationContext(), "Upload Photo", Toast.LENGTH_LONG).show();
                    } else {
                        // Moving from 13 to 14 makes no call; the uploaded photos are sent only by
                        // the agent-sign buttons at 14.
                        currentCounter++;
                        setViews();
                    }
                }
            }
        });

        // The address buttons only set addressConfirmation and swap tints. Nothing is saved until
        // Next at step 1.
        btnAddressConfirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseFirestore.getInstance();
                btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                addressConfirmation = "No";
            }
        });

        btnAddressConfirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                addressConfirmation = "Yes";
            }
        });

        btnTakePhotoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing photoState makes setViews send step 13 back to 12 if the user later
                // steps back from 14.
                photoState="";
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qphoto", "no");

                    JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                    gsonObject = jsonElement.getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String token = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Skipping photos goes straight to 14. Since photoState is now "", Back
                        // from 14 lands on 12 rather than on the photo list.
                        currentCounter = 14;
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
                // photoState is set to "Yes" only when it is empty. A second tap after uploads
                // therefore keeps "Added", and the photos already taken still count for step 13.
                if (TextUtils.isEmpty(photoState)) {
                    photoState = "Yes";
                }
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qphoto", "yes");
                    JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                    gsonObject = jsonElement.getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String token = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Yes saves qphoto and shows the photo list at 13, where imgCamera and
                        // imgView open the camera dialog.
                        currentCounter = 13;
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });

            }
        });

        // Final step with No agent sign. It sends the sign answer, the remarks and the photo URLs
        // in one body, and on success opens the summary screen for the case.
        btnAgentSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));

                // imageData becomes the photos array, so with no uploads an empty array is sent.
                // The stripped URLs are sent, not the full ones kept in imagePaths.
                String[] photosArray = new String[imageData.size()];
                imageData.toArray(photosArray);
                JSONObject jsonObject = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qagentsign", "No");
                    jsonObject.put("qagentremarks", edtAgentRemarks.getText().toString());
                    JSONArray jsonArray = new JSONArray(Arrays.asList(photosArray));
                    jsonObject.put("photos", jsonArray);
                    JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                    gsonObject = jsonElement.getAsJsonObject();
                    Log.d("Data", "" + gsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String token = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The summary screen opens only after the server saved the answers. When
                        // the call fails, the user stays here with no message.
                        Intent intent = new Intent(mContext, CreditCardRvSummary.class);
                        // Only the case Id is passed on; the summary screen gets nothing else from
                        // here.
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

        // Final step with agent sign Yes. The body matches the No button's except for qagentsign,
        // and on success it opens AgentSignActivity with the case Id and Type "CreditRv".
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
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qagentsign", "Yes");
                    jsonObject.put("qagentremarks", edtAgentRemarks.getText().toString());
                    JSONArray jsonArray = new JSONArray(Arrays.asList(photosArray));
                    jsonObject.put("photos", jsonArray);
                    JsonElement jsonElement = JsonParser.parseString(jsonObject.toString());
                    gsonObject = jsonElement.getAsJsonObject();
                    Log.d("Data", "" + gsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String token = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + token, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent(mContext, AgentSignActivity.class);
                        intent.putExtra("Id", Id);
                        intent.putExtra("Type", "CreditRv");
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });

            }
        });


        // The three spinner listeners keep the conditional fields in step with the choice:
        // stability Others shows its text field, occupation Agriculture swaps land details for
        // income, and ownership Rented shows the rent field.
        spStability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

        // Switching occupation only hides the other field. Its text stays, and step 9 still sends
        // it.
        spOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spOccupation.getSelectedItem().toString().equals("Agriculture")) {
                    edtLandDetails.setVisibility(View.VISIBLE);
                    edtIncome.setVisibility(View.GONE);
                } else {
                    edtLandDetails.setVisibility(View.GONE);
                    edtIncome.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spOwnership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

        // The camera icon and the photo list open the same two-item dialog. Take Photo opens the
        // camera at once when the camera permission is held, and otherwise asks for it;
        // onRequestPermissionsResult opens the camera once it is granted.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Take Photo", "Cancel"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardRvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            // Below Android 6.0 permissions are granted at install, so the runtime
                            // check is skipped there.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                cameraIntent();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                            }
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Take Photo", "Cancel"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardRvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                cameraIntent();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                            }
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Shows the one card that matches currentCounter and hides the other thirteen. Next is hidden
     * at 12 and 14, where the photo and agent-sign buttons take over. A value outside 1 to 14
     * changes nothing. Positions 11 and 13 may instead lower the counter and call this method once
     * more, which is how Back skips cards that were never shown on the way forward.
     */
    public void setViews() {
        if (currentCounter == 1) {
            cvAddressConfirmation.setVisibility(View.VISIBLE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 2) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.VISIBLE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 3) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.VISIBLE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 4) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.VISIBLE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 5) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.VISIBLE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 6) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.VISIBLE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 7) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.VISIBLE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 8) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.VISIBLE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 9) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.VISIBLE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 10) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.VISIBLE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 11) {
            // After a Positive or Neutral status the rejection card was skipped going forward.
            // Reaching 11 here then drops to 10 and shows the CPV status card, which happens on
            // Back from 12.
            if (cpvStatus.equals("Positive")) {
                currentCounter--;
                setViews();
            } else {
                cvAddressConfirmation.setVisibility(View.GONE);
                cvPersonMetDetails.setVisibility(View.GONE);
                cvResidenceInformation.setVisibility(View.GONE);
                cvFamilyInformation.setVisibility(View.GONE);
                cvOtherInformation.setVisibility(View.GONE);
                cvOtherInformation1.setVisibility(View.GONE);
                cvOtherInformation2.setVisibility(View.GONE);
                cvOtherInformation3.setVisibility(View.GONE);
                cvCrossVerificationInformation.setVisibility(View.GONE);
                cvCpvStatus.setVisibility(View.GONE);
                cvNegativeReason.setVisibility(View.VISIBLE);
                cvTakePhoto.setVisibility(View.GONE);
                cvPhotoView.setVisibility(View.GONE);
                cvAgentRemarks.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }
        } else if (currentCounter == 12) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            // Next is hidden on the photo question because the Yes and No buttons save qphoto and
            // move the form themselves.
            btnNext.setVisibility(View.GONE);
        } else if (currentCounter == 13) {
            // An empty photoState means the No photo branch was taken, or nothing was chosen, and
            // forward went from 12 straight to 14. Going back from 14 therefore falls through to
            // 12 instead of showing an empty photo list. Both "Yes" and "Added" show the card.
            if (TextUtils.isEmpty(photoState)) {
                currentCounter--;
                setViews();
            } else {
                cvAddressConfirmation.setVisibility(View.GONE);
                cvPersonMetDetails.setVisibility(View.GONE);
                cvResidenceInformation.setVisibility(View.GONE);
                cvFamilyInformation.setVisibility(View.GONE);
                cvOtherInformation.setVisibility(View.GONE);
                cvOtherInformation1.setVisibility(View.GONE);
                cvOtherInformation2.setVisibility(View.GONE);
                cvOtherInformation3.setVisibility(View.GONE);
                cvCrossVerificationInformation.setVisibility(View.GONE);
                cvCpvStatus.setVisibility(View.GONE);
                cvNegativeReason.setVisibility(View.GONE);
                cvTakePhoto.setVisibility(View.GONE);
                cvPhotoView.setVisibility(View.VISIBLE);
                cvAgentRemarks.setVisibility(View.GONE);

                btnNext.setVisibility(View.VISIBLE);
            }
        } else if (currentCounter == 14) {
            cvAddressConfirmation.setVisibility(View.GONE);
            cvPersonMetDetails.setVisibility(View.GONE);
            cvResidenceInformation.setVisibility(View.GONE);
            cvFamilyInformation.setVisibility(View.GONE);
            cvOtherInformation.setVisibility(View.GONE);
            cvOtherInformation1.setVisibility(View.GONE);
            cvOtherInformation2.setVisibility(View.GONE);
            cvOtherInformation3.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.VISIBLE);
            // Next is hidden on the last card; the agent-sign buttons submit it.
            btnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every option list and sets a plain ArrayAdapter on its spinner. The lists are fields
     * and add appends, so this must run only once, as viewInitilization does; a second call would
     * repeat every entry. The text of each entry is what steps send and what viewGetData matches.
     * Renaming an entry therefore changes both the saved value and which saved answers can be
     * restored.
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
        relationshipWithApplicant.add("Husband");
        relationshipWithApplicant.add("Other");
        ArrayAdapter<String> relationshipAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, relationshipWithApplicant);
        spRelationWithApplicant.setAdapter(relationshipAdapter);


        stability.add("Select");
        stability.add("By Birth");
        stability.add("Others");
        ArrayAdapter<String> stabilityAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, stability);
        spStability.setAdapter(stabilityAdapter);

        ownershipResidence.add("Select");
        ownershipResidence.add("Self Owned");
        ownershipResidence.add("Owned By Parents");
        ownershipResidence.add("Owned By Relative");
        ownershipResidence.add("Rented");
        ownershipResidence.add("Company Accommodation");
        ownershipResidence.add("Paying Guest");
        ArrayAdapter<String> ownershipAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, ownershipResidence);
        spOwnership.setAdapter(ownershipAdapter);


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
        rejectReason.add("Details Refuse/Applicant Not interested for loan");
        ArrayAdapter<String> rejectAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, rejectReason);
        spRejectionReason.setAdapter(rejectAdapter);

        // yesNo backs four spinners: spouse working here, and the two applicant-details spinners
        // and spVerificationLocked further down.
        yesNo.add("Select");
        yesNo.add("Yes");
        yesNo.add("No");
        ArrayAdapter<String> spouseWorkingAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spSpouseWorking.setAdapter(spouseWorkingAdapter);

        earningsMembers.add("Select");
        earningsMembers.add("Brother");
        earningsMembers.add("Daughter");
        earningsMembers.add("Father");
        earningsMembers.add("Mother");
        earningsMembers.add("Sister");
        earningsMembers.add("Husband");
        earningsMembers.add("Son");
        ArrayAdapter<String> earningMembersAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, earningsMembers);
        spEarningMembers.setAdapter(earningMembersAdapter);

        residenceStatus.add("Select");
        residenceStatus.add("Company Accomdation");
        residenceStatus.add("Lodging");
        residenceStatus.add("Owned");
        residenceStatus.add("Owned By Freind");
        residenceStatus.add("Owned By Parents");
        residenceStatus.add("Owned By Relative");
        residenceStatus.add("Paying Guest");
        residenceStatus.add("Rented");
        residenceStatus.add("Self Owned");
        residenceStatus.add("Other");
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, residenceStatus);
        spResidenceStatus.setAdapter(statusAdapter);

        area.add("Select");
        area.add("400 To 800");
        area.add("Greater Than 400");
        area.add(">1200 To 1500");
        area.add(">1500");
        area.add(">800 To 1200");
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, area);
        spArea.setAdapter(areaAdapter);

        easeofAddress.add("Select");
        easeofAddress.add("Difficult");
        easeofAddress.add("Easy");
        easeofAddress.add("Untraceable");
        ArrayAdapter<String> easeOfAddressAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, easeofAddress);
        spEaseofLocate.setAdapter(easeOfAddressAdapter);

        typeOfResidence.add("Select");
        typeOfResidence.add("Bungalow");
        typeOfResidence.add("Hutmen/Sitting Chawl");
        typeOfResidence.add("Independent House");
        typeOfResidence.add("Multi Tenant House");
        typeOfResidence.add("Part Of Independent House");
        typeOfResidence.add("Row House");
        typeOfResidence.add("Temporary Shed");
        typeOfResidence.add("Standing Chwal/Janta Flat");
        ArrayAdapter<String> typeOfResidenceAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, typeOfResidence);
        spResidence.setAdapter(typeOfResidenceAdapter);

        localityOfResidence.add("Select");
        localityOfResidence.add("Lower Middle Class");
        localityOfResidence.add("Middle Class");
        localityOfResidence.add("Posh Locality");
        localityOfResidence.add("Slums");
        localityOfResidence.add("Upper Middle Class");
        localityOfResidence.add("Village Area");
        localityOfResidence.add("Other");
        ArrayAdapter<String> residenceofLocalityAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, localityOfResidence);
        spLocality.setAdapter(residenceofLocalityAdapter);


        residenceConstruction.add("Select");
        residenceConstruction.add("Pukka");
        residenceConstruction.add("Semi-Pakka");
        residenceConstruction.add("Temporary");
        ArrayAdapter<String> constructionAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, residenceConstruction);
        spResidenceConstruction.setAdapter(constructionAdapter);

        commentonExterior.add("Select");
        commentonExterior.add("Average");
        commentonExterior.add("Building Wall");
        commentonExterior.add("Car Park");
        commentonExterior.add("Elevator");
        commentonExterior.add("Fenced / Compound Wall");
        commentonExterior.add("Garden");
        commentonExterior.add("Poor");
        commentonExterior.add("Security");
        commentonExterior.add("Others");
        ArrayAdapter<String> commentonExeriorAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, commentonExterior);
        spCommentExterior.setAdapter(commentonExeriorAdapter);


        commentonInterior.add("Select");
        commentonInterior.add("Average");
        commentonInterior.add("Carpeted");
        commentonInterior.add("Clean");
        commentonInterior.add("Good");
        commentonInterior.add("Painted");
        commentonInterior.add("Sofa");
        commentonInterior.add("Venetian Blinds");
        ArrayAdapter<String> commentonInteriorAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, commentonInterior);
        spInterior.setAdapter(commentonInteriorAdapter);

        assetsSeenAt.add("Select");
        assetsSeenAt.add("Air Conditioner");
        assetsSeenAt.add("Car");
        assetsSeenAt.add("Furniture A/c");
        assetsSeenAt.add("Music System");
        assetsSeenAt.add("Refrigerator");
        assetsSeenAt.add("Television");
        ArrayAdapter<String> assetsSeenAtAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, assetsSeenAt);
        spAsset.setAdapter(assetsSeenAtAdapter);

        areaOfResidence.add("Select");
        areaOfResidence.add("Negative Area");
        areaOfResidence.add("Non Negative Area");
        ArrayAdapter<String> areaOfResidenceAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, areaOfResidence);
        spAreaofResidence.setAdapter(areaOfResidenceAdapter);

        twoWheeler.add("Select");
        twoWheeler.add("Company Provided");
        twoWheeler.add("Financed");
        twoWheeler.add("Owned A/c");
        ArrayAdapter<String> twoWheelerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, twoWheeler);
        spTwoWheeler.setAdapter(twoWheelerAdapter);

        car.add("Select");
        car.add("Company Provided");
        car.add("Financed");
        car.add("Owned A/c");
        ArrayAdapter<String> carAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, car);
        spCar.setAdapter(carAdapter);

        vehicleUsed.add("Select");
        vehicleUsed.add("Children");
        vehicleUsed.add("Employee");
        vehicleUsed.add("Friend");
        vehicleUsed.add("Parents");
        vehicleUsed.add("Self");
        vehicleUsed.add("Spouse");
        ArrayAdapter<String> vehicleUsedAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, vehicleUsed);
        spVehicleUsed.setAdapter(vehicleUsedAdapter);
        // These three spinners share the yesNo list through separate adapters over the
        // same backing list.
        ArrayAdapter<String> spouseAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spApplicationDetails.setAdapter(spouseAdapter);
        ArrayAdapter<String> spouseAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spApplicationDetails2.setAdapter(spouseAdapter2);
        ArrayAdapter<String> spouseAdapter3 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spVerificationLocked.setAdapter(spouseAdapter3);
        // The labels checked in the step 10 reply, Positive and Neutral (UnDecided), must stay
        // spelled exactly as here for the jump to 12 to happen.
        cpvStatusData.add("Select");
        cpvStatusData.add("Positive");
        cpvStatusData.add("Negative");
        cpvStatusData.add("Refer to Credit");
        cpvStatusData.add("Neutral (UnDecided)");
        cpvStatusData.add("Not Completed");
        ArrayAdapter<String> cpvStatusAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, cpvStatusData);
        spCpvStatus.setAdapter(cpvStatusAdapter);

        stayConfimred.add("Select");
        stayConfimred.add("Yes");
        stayConfimred.add("No");
        ArrayAdapter<String> stayConfimredAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, stayConfimred);
        spStay.setAdapter(stayConfimredAdapter);

        education.add("Select");
        education.add("Graduate");
        education.add("Post Graduate");
        education.add("Under Graduate");
        education.add("Others");
        ArrayAdapter<String> educationAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, education);
        spEducation.setAdapter(educationAdapter);


        // Agriculture is the one occupation that the visibility and validation code compares
        // against.
        occupation.add("Select");
        occupation.add("Student");
        occupation.add("Housewife");
        occupation.add("Job");
        occupation.add("Business");
        occupation.add("Agriculture");
        occupation.add("Rental Income");
        ArrayAdapter<String> occupationAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, occupation);
        spOccupation.setAdapter(occupationAdapter);
    }

    /**
     * Back at position 1 leaves the screen; elsewhere it lowers the counter by one and lets
     * setViews redirect. At 14 after No photos, Back gives 13, setViews sees an empty photoState
     * and drops to 12. At 12 after a Positive status, Back gives 11 and setViews drops to 10.
     * Going back saves nothing.
     */
    @Override
    public void onBackPressed() {
        if (currentCounter == 1) {
            super.onBackPressed();
        } else {
            currentCounter--;
            setViews();
        }

    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }


    // The camera opens once the agent allows it in the dialog that Take Photo asked for.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an unrelated request code does nothing, and a later Take Photo tap repeats
        // the request.
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        }
    }

    //AWS IMAGES

    private void cameraIntent() {
        launchCamera();
    }

    private void galleryIntent() {
        launchGalleryPicker();
    }

    /**
     * Creates an empty MediaStore image entry and tells the camera app to write the full-size
     * photo there. Its Uri is kept in imageUri for onActivityResult, and the entry's description
     * includes the capture time in milliseconds.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyPicture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Opens the system picker for any image type; the chosen image comes back to onActivityResult
     * under REQUEST_CODE.
     */
    private void launchGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handles both image sources the same way: read the bitmap, draw the time and location stamp
     * onto it, store the result as a new MediaStore image, and upload it. A cancelled capture or
     * pick, or any other result code, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            imageHoldUri = data.getData();
            // The picked image is used only if Utils.getPathGallery finds a path for it; otherwise
            // the result is dropped without a message.
            if (Utils.getPathGallery(this, imageHoldUri) == null) {
                return;
            }
            imageHoldUri = data.getData();
            if (imageHoldUri != null) {
                Bitmap image = null;
                try {
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (image == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The stamp is made by putting the text into the layout's edit field and copying
                // that field's drawn pixels, so the stamp's size and look follow that view. The
                // pattern gives day, short month name, year and 12-hour time with an AM/PM marker,
                // and the coordinates follow on a second line.
                EditText edtText = (EditText) findViewById(R.id.edit);
                edtText.setText(new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date()) + "\n" + "Location : " + lat + "," + lon);
                edtText.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(edtText.getDrawingCache());
                // combineImages returns a screen-sized bitmap, so the stored image always has the
                // display's size, whatever the camera resolution.
                Bitmap finalImage = combineImages(image, bitmap);
                String uniqueNumber = "" + System.currentTimeMillis();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                finalImage.compress(Bitmap.CompressFormat.WEBP, 50, bytes);
                // insertImage stores the stamped bitmap as a new image and returns its content Uri
                // as a string, or null when the insert fails. This branch passes that string
                // straight to uploadImageTos3, where null shows "Null Path".
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), finalImage, "Cases/" + uniqueNumber + ".webp", null);
                uploadImageTos3(path);
            } else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // Get the Uri of the photo that was just taken
            imageHoldUri = imageUri;
            // imageUri was filled by launchCamera before the camera was launched.
            // The camera writes the full-size photo to that entry, which is why data is not read
            // in this branch.
            if (imageHoldUri != null) {
                Bitmap image = null;
                try {
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (image == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText edtText = (EditText) findViewById(R.id.edit);
                edtText.setText(new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date()) + "\n" + "Location : " + lat + "," + lon);
                edtText.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(edtText.getDrawingCache());

                Bitmap finalImage = combineImages(image, bitmap);


                String uniqueNumber = "" + System.currentTimeMillis();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                finalImage.compress(Bitmap.CompressFormat.WEBP, 50, bytes);
                // A second MediaStore entry is made for the stamped image; the entry created by
                // launchCamera still holds the unstamped photo.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), finalImage, "Cases/" + uniqueNumber + ".webp", null);

                // A failed insert gives a null Uri, and the query below is then not run.
                Uri imageUri = path == null ? null : Uri.parse(path);

                // The content URI is turned into a file path through the DATA column, because the
                // uploader here is given a path. If the insert failed or the query finds no row,
                // imagePath stays null and uploadImageTos3 shows "Null Path".
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = imageUri == null ? null : getContentResolver().query(imageUri, projection, null, null, null);
                String imagePath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(index);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // imagePath is a file path read from the DATA column, or null; uploadImageTos3
                // handles both.
                uploadImageTos3(imagePath);
            } else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The toast shows on every start, including returns from the camera, whenever fine location is
     * not granted, even if coarse location is. It does not stop anything.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stretches c to the display's width and height, ignoring its aspect ratio, and draws s
     * unscaled in the bottom-right corner. For a 1080 by 2340 display and a 400 by 120 stamp, the
     * stamp's top-left goes to (680, 2220). The result is a new bitmap, and neither input is
     * changed.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;
        int width, height = 0;
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);
        // Filtering is on, which smooths the photo as it is scaled to the screen size.
        Bitmap resizebitmap = Bitmap.createScaledBitmap(c, width, height, true);
        comboImage.drawBitmap(resizebitmap, 0f, 0f, null);
        comboImage.drawBitmap(s, comboImage.getWidth() - s.getWidth(), comboImage.getHeight() - s.getHeight(), null);
        return cs;
    }

    /**
     * Uploads the file at path. When the uploader reports Success, it records the photo in both
     * lists, marks photoState "Added" and redraws the list. A null path only shows a toast. The
     * dialog stays up during the upload, and the user cannot cancel it.
     */
    private void uploadImageTos3(String path) {
        if (path != null) {
            showLoading();
            s3uploaderObj.initUpload(path);
            s3uploaderObj.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    // The reply is compared with "Success" ignoring case; any other text passed to
                    // this callback does nothing here.
                    if (response.equalsIgnoreCase("Success")) {
                        hideLoading();
                        // The share URL is derived from the same local path that was uploaded.
                        urlFromS3 = S3Utils.generates3ShareUrl(getApplicationContext(), path);
                        imagePaths.add(new ImagePath(urlFromS3, ""));
                        // Everything from the first "?" on is dropped for imageData. For
                        // "x.webp?sig=1", imageData gets "x.webp" while imagePaths keeps the whole
                        // string for Glide.
                        String[] parts = urlFromS3.split("\\?");
                        String firstPart = parts[0];
                        imageData.add(firstPart);
                        photoState = "Added";
                        // A new adapter over the shared imagePaths list is set after each upload,
                        // so the list shows every photo uploaded so far.
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        ImageViewAdapter imageViewAdapter = new ImageViewAdapter(getApplicationContext(), imagePaths);
                        imgView.setAdapter(imageViewAdapter);
                    }
                }

                @Override
                public void onUploadError(String response) {
                    // On an upload error the lists and photoState stay as they were, so step 13
                    // still blocks if nothing else was uploaded.
                    hideLoading();
                    Log.e("12312332313", "Error Uploading");
                }
            });
        } else {
            Toast.makeText(CreditCardRvDetails.this, "Null Path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so overlapping uploads share one
     * dialog. setCancelable(false) keeps Back from dismissing it.
     */
    private void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("Uploading Image !!");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so a second call does nothing.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continue only if the File was successfully created
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(this, "com.app.locationtec.provider", photoFile);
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
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }


    /**
     * One uploaded photo in the list. Path is the full share URL that Glide loads, and Id is set
     * to an empty string by uploadImageTos3, its one caller.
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
     * Shows each uploaded photo with a close button. arrayList is the activity's imagePaths list
     * itself, passed by reference, so removing from it here also removes from imagePaths.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<ImagePath> arrayList;

        public ImageViewAdapter(Context context, ArrayList<ImagePath> arrayList) {
            mContext = context;
            this.arrayList = arrayList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.imageview_row, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ImagePath imagePath = arrayList.get(position);

            // FitCenter scales the image to fit the row's image view while keeping its
            // proportions, then RoundedCorners rounds the result with a 10-pixel radius.
            RequestOptions cropOptions = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(10));
            Glide.with(getApplicationContext()).load(imagePath.Path).apply(cropOptions).into(holder.imgView);

            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the tapped photo out of imagePaths and imageData. With none left, the
                    // photo step asks for one again.
                    imageData.remove(arrayList.indexOf(imagePath));
                    // This removal runs after the imageData one because that index comes from
                    // indexOf on arrayList. Removing here first would make indexOf return -1, and
                    // the imageData removal would throw.
                    arrayList.remove(imagePath);
                    if (arrayList.isEmpty()) {
                        photoState = "Yes";
                    }
                    // notifyDataSetChanged redraws the whole list, since the rows after the
                    // removed one shift up by one.
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the row's close button and image view from the imageview_row layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgClose, imgView;

            MyViewHolder(View itemView) {
                super(itemView);
                imgClose = itemView.findViewById(R.id.imgClose);
                imgView = itemView.findViewById(R.id.imgView);
            }
        }
    }
}
