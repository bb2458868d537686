/*
 * Runs a stepwise field-verification questionnaire for one Firestore case document, chosen by the
 * "Id" intent extra, and shows one card at a time. currentCounter holds the step from 1 to 14, and
 * setViews makes only that step's card visible. The Next button checks the required inputs of the
 * current step, merges its answers into Case/{Id} and moves on; the Yes/No buttons of steps 1, 12
 * and 14 move the flow themselves. On start the saved case is read once to refill the inputs, and
 * a snapshot listener on the case's Photo subcollection keeps the photo list and photoState
 * current until onDestroy. A new photo is stamped with the time and last known location, saved to
 * the device gallery and uploaded to Firebase Storage, and its download URL is added as a new
 * Photo document, which the listener then shows.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each new instance starts at step 1, because viewGetData resets currentCounter, and refills its
 * inputs from the stored case. A step's answers reach Firestore only when that step is left
 * through Next or one of the Yes/No buttons.
 */
public class PersonalLoanRvDetails extends AppCompatActivity implements LocationListener {

    TextView txtDetails,txtApplicantName;
    Context mContext;

    /**
     * Pairs of answer buttons: address confirmation on step 1, take photo on step 12, agent sign
     * on step 14. The tapped button is tinted primaryDark and its partner gets back its own
     * yesButton or noButton tint, so the tints show the current answer.
     */
    Button btnNext,btnAddressConfirmNo,btnAddressConfirmYes, btnTakePhotoYes, btnTakePhotoNo, btnAgentSignYes, btnAgentSignNo;
    /**
     * One card per step, in order: cvAddressConfirmation (1), cvPersonMetDetails (2),
     * cvResidenceInformation (3), cvFamilyInformation (4), cvOtherInformation to
     * cvOtherInformation3 (5 to 8), cvCrossVerificationInformation (9), cvCpvStatus (10),
     * cvNegativeReason (11), cvTakePhoto (12), cvPhotoView (13) and cvAgentRemarks (14). Only
     * setViews changes their visibility.
     */
    CardView cvAddressConfirmation, cvPersonMetDetails, cvFamilyInformation, cvOtherInformation,
            cvOtherInformation1, cvOtherInformation2, cvOtherInformation3, cvCrossVerificationInformation, cvCpvStatus, cvNegativeReason, cvResidenceInformation,
            cvTakePhoto, cvPhotoView, cvAgentRemarks;

    ImageView imgBack;
    Session session;
    /**
     * currentCounter is the visible step, from 1 to 14. onBackPressed never takes it below 1, and
     * Next never raises it past 14: step 13 moves to 14, and step 14 has no Next.
     */
    int imgCounter = 0,currentCounter=1;
    /**
     * photoState is "", "Yes" (photo chosen, none uploaded yet) or "Added" (a photo document
     * exists). cpvStatus is "Positive" when the rejection step is skipped, otherwise "".
     */
    String Id="",cpvStatus="",photoState="";
    /**
     * Handle of the Photo subcollection listener made in viewGetData. onDestroy removes it so
     * snapshots stop arriving once the views are gone.
     */
    ListenerRegistration photos;
    EditText edtPersonName,edtNbfcName,edtTotalMembersCount,edtRent,edtStability,edtOwnershipResidence,edtPurpose,edtPermanentAddress,edtContactPerson,
        edtAssetUsed,edtAssetDetails,edtAssetAppliedFor,edtPersonNameVerification,edtAgentRemarks,
            edtCarModel,edtCarManufacture,edtBikeModel,edtBikeManufacture,edtLandmark,edtNegative,edtEarningMembersCount,edtLoanAmount;

    /**
     * Each spinner shows one of the string lists below. The selected label text itself is what
     * gets written to the case document, and it is later matched back to a position with indexOf.
     */
    Spinner spRelationWithApplicant,spStability,spResidence,spLocality,spAreaofResidence,spResidenceConstruction,spCommentExterior,spInterior,spAsset,
            spTwoWheeler,spCar,spVehicleUsed,spApplicationDetails,spVerificationLocked,spSpouseWorking,spEarningMembers,spResidenceStatus,spArea,spEaseofLocate,
            spOwnership,spCpvStatus,spRejectionReason;

    CheckBox ckCompany,ckNamePlate,ckSociety,ckWatchMan;

    /**
     * Option lists for the spinners. Every list starts with the placeholder "Select" at index 0,
     * which the Next checks treat as no answer. The position of each label is also the spinner
     * position restored in viewGetData, so the order of the add calls matters.
     */
    ArrayList<String> relationshipWithApplicant=new ArrayList<>();
    ArrayList<String> stability=new ArrayList<>();
    ArrayList<String> rejectReason=new ArrayList<>();
    ArrayList<String> ownershipResidence=new ArrayList<>();
    /**
     * Shared by three adapters: spSpouseWorking, spApplicationDetails and spVerificationLocked all
     * show these three entries.
     */
    ArrayList<String> yesNo=new ArrayList<>();
    ArrayList<String> earningsMembers=new ArrayList<>(), residenceStatus =new ArrayList<>(), area =new ArrayList<>(), easeofAddress =new ArrayList<>();
    ArrayList<String> typeOfResidence=new ArrayList<>();
    ArrayList<String> localityOfResidence=new ArrayList<>();
    ArrayList<String> areaOfResidence=new ArrayList<>();
    ArrayList<String> residenceConstruction=new ArrayList<>();
    ArrayList<String> commentonExterior=new ArrayList<>();
    ArrayList<String> commentonInterior=new ArrayList<>();
    ArrayList<String> assetsSeenAt=new ArrayList<>();
    ArrayList<String> twoWheeler=new ArrayList<>();
    ArrayList<String> car=new ArrayList<>();
    ArrayList<String> vehicleUsed=new ArrayList<>();
    ArrayList<String> cpvStatusData=new ArrayList<>();
    ArrayList<String> imageData=new ArrayList<>();

    private static final int REQUEST_CAMERA = 3;
    private static final int SELECT_FILE = 2;

    ImageView imgCamera;
    RecyclerView imgView;

    private StorageReference mstorageReference;

    /**
     * Request code for the camera capture started in requestMultiplePermissions. When
     * onActivityResult sees this code, it reads the photo from imageUri.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the image picker opened by requestMultiplePermissions1. In onActivityResult
     * the picked image comes from the result intent's data.
     */
    private static final int REQUEST_CODE = 5;
    /**
     * Uri of the image being handled in onActivityResult, taken either from the picker result or
     * from imageUri.
     */
    Uri imageHoldUri = null;
    private final int RESULT_CROP = 400;
    /**
     * MediaStore entry created just before the camera starts. The camera writes the full-size
     * picture into it, and the camera branch of onActivityResult reads it back from here.
     */
    Uri imageUri;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Last known latitude and longitude, used for the photo stamp. They stay 0 when location
     * permission is missing or no fix is cached, so the stamp then reads "Location : 0.0,0.0".
     */
    double lat=0,lon=0;

    /**
     * Code for the runtime CAMERA request made from the Add Photo dialog.
     * onRequestPermissionsResult matches it before opening the camera.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;

    private FusedLocationProviderClient client;

    /**
     * Sets up the screen, then asks once for the last known location. viewInitilization must come
     * first, because the click setup and the data load both use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_loan_rv_details);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings, and the system
        // shows it blank in the recent apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Application context, used for the Session and as the Intent context when opening the
        // next screens.
        mContext = getApplicationContext();

        session = new Session(mContext);
        // The order matters. viewInitilization binds every view, viewOnclicks attaches listeners
        // to those views, and viewGetData fills the spinners, shows step 1 and starts the
        // Firestore reads.
        viewInitilization();
        viewOnclicks();
        viewGetData();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The two checks are joined with &&, so either fine or coarse permission is enough to go
        // on. With neither, a toast appears and the location request is skipped, leaving lat and
        // lon at 0; the form is already fully set up by then.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission
                (this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Location Permission Denied", Toast.LENGTH_LONG).show();
            return;
        }
        // getLastLocation returns the cached fix without starting new updates. It can succeed with
        // a null Location, and then lat and lon keep their previous values. Listeners added with
        // the activity as first argument are detached when it stops.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            lat = location.getLatitude();
                            lon = location.getLongitude();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(getApplicationContext(), "Location Error", Toast.LENGTH_LONG).show();
                        Log.e("Location", "Error getting location", e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Guarded because photos is set only once viewGetData has registered the listener.
        if (photos != null) {
            photos.remove();
        }
        super.onDestroy();
    }

    /**
     * Binds every field to its view. It must run before any other setup method, since all of them
     * use these references.
     */
    public void viewInitilization(){
        imgBack=findViewById(R.id.imgBack);
        txtDetails=findViewById(R.id.txtDetails);
        txtApplicantName=findViewById(R.id.txtApplicantName);

        edtPersonName=findViewById(R.id.edtPersonName);
        edtNbfcName=findViewById(R.id.edtNbfcName);
        edtTotalMembersCount=findViewById(R.id.edtTotalMembersCount);
        edtLoanAmount=findViewById(R.id.edtLoanAmount);
        edtStability=findViewById(R.id.edtStability);
        edtOwnershipResidence=findViewById(R.id.edtOwnershipResidence);
        // The rent text box starts hidden, and the spOwnership listener shows it only while
        // "Rented" is chosen. edtStability gets its visibility from the spStability listener once
        // that spinner reports its first selection.
        edtOwnershipResidence.setVisibility(View.GONE);
        edtPurpose=findViewById(R.id.edtPurpose);
        edtPersonNameVerification=findViewById(R.id.edtPersonNameVerification);
        edtNegative=findViewById(R.id.edtNegative);
        edtCarManufacture=findViewById(R.id.edtCarManufacture);
        edtCarModel=findViewById(R.id.edtCarModel);
        edtBikeManufacture=findViewById(R.id.edtBikeManufacture);
        edtBikeModel=findViewById(R.id.edtBikeModel);
        edtLandmark=findViewById(R.id.edtLandmark);
        edtAssetUsed=findViewById(R.id.edtAssetUsed);
        edtAssetAppliedFor=findViewById(R.id.edtAssetAppliedFor);
        edtAssetDetails=findViewById(R.id.edtAssetDetails);
        edtRent=findViewById(R.id.edtRent);
        edtContactPerson=findViewById(R.id.edtContactPerson);
        edtPermanentAddress=findViewById(R.id.edtPermanentAddress);
        edtAgentRemarks=findViewById(R.id.edtAgentRemarks);
        edtEarningMembersCount=findViewById(R.id.edtEarningMembersCount);

        spRelationWithApplicant=findViewById(R.id.spRelationWithApplicant);
        spStability=findViewById(R.id.spStability);
        spOwnership=findViewById(R.id.spOwnership);
        spInterior=findViewById(R.id.spInterior);
        spSpouseWorking=findViewById(R.id.spSpouseWorking);
        spEarningMembers =findViewById(R.id.spEarningMembers);
        spResidenceStatus =findViewById(R.id.spResidenceStatus);
        spArea =findViewById(R.id.spArea);
        spEaseofLocate =findViewById(R.id.spEaseofLocate);
        spResidence=findViewById(R.id.spResidence);
        spLocality=findViewById(R.id.spLocality);
        spAreaofResidence=findViewById(R.id.spAreaofResidence);
        spResidenceConstruction=findViewById(R.id.spResidenceConstruction);
        spCommentExterior=findViewById(R.id.spCommentExterior);
        spAsset=findViewById(R.id.spAsset);
        spTwoWheeler=findViewById(R.id.spTwoWheeler);
        spCar=findViewById(R.id.spCar);
        spVehicleUsed=findViewById(R.id.spVehicleUsed);
        spApplicationDetails=findViewById(R.id.spApplicationDetails);
        spVerificationLocked=findViewById(R.id.spVerificationLocked);
        spCpvStatus=findViewById(R.id.spCpvStatus);
        spRejectionReason=findViewById(R.id.spRejectionReason);

        btnAddressConfirmNo=findViewById(R.id.btnAddressConfirmNo);
        btnAddressConfirmYes=findViewById(R.id.btnAddressConfirmYes);
        btnNext=findViewById(R.id.btnNext);
        btnTakePhotoNo=findViewById(R.id.btnTakePhotoNo);
        btnTakePhotoYes=findViewById(R.id.btnTakePhotoYes);
        btnAgentSignNo=findViewById(R.id.btnAgentSignNo);
        btnAgentSignYes=findViewById(R.id.btnAgentSignYes);

        cvAddressConfirmation=findViewById(R.id.cvAddressConfirmation);
        cvPersonMetDetails=findViewById(R.id.cvPersonMetDetails);
        cvResidenceInformation=findViewById(R.id.cvResidenceInformation);
        cvFamilyInformation=findViewById(R.id.cvFamilyInformation);
        cvOtherInformation=findViewById(R.id.cvOtherInformation);
        cvOtherInformation1=findViewById(R.id.cvOtherInformation1);
        cvOtherInformation2=findViewById(R.id.cvOtherInformation2);
        cvOtherInformation3=findViewById(R.id.cvOtherInformation3);
        cvCrossVerificationInformation=findViewById(R.id.cvCrossVerificationInformation);
        cvCpvStatus=findViewById(R.id.cvCpvStatus);
        cvNegativeReason=findViewById(R.id.cvNegativeReason);
        cvAgentRemarks=findViewById(R.id.cvAgentRemarks);
        cvTakePhoto=findViewById(R.id.cvTakePhoto);
        cvPhotoView=findViewById(R.id.cvPhotoView);
        imgCamera=findViewById(R.id.imgCamera);
        imgView=findViewById(R.id.imgView);

        ckCompany=findViewById(R.id.ckCompany);
        ckNamePlate=findViewById(R.id.ckNamePlate);
        ckSociety=findViewById(R.id.ckSociety);
        ckWatchMan=findViewById(R.id.ckWatchMan);

        imgCamera.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.VISIBLE);

        // Root of the default Storage bucket. The uploads in onActivityResult go to
        // Cases/<millis>.webp below it.
        mstorageReference = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Reads the case id, shows step 1, builds the spinner lists, then starts two Firestore reads:
     * a live listener for photos and a one-time read to refill the answers. Both run
     * asynchronously, so the inputs may fill in a moment after step 1 appears.
     */
    public void viewGetData(){
        // The "Id" extra must be present, because every Firestore path in this activity is built
        // from it.
        Id=getIntent().getStringExtra("Id");
        currentCounter=1;
        setViews();
        // The lists must be filled before the stored answers are matched against them with
        // contains and indexOf. setSpinnerData appends to the lists, so it must run only once per
        // instance.
        setSpinnerData();
        // Captured by the listener and refilled on each snapshot. It is cleared and rebuilt from
        // all current documents, so removed photos disappear and none are listed twice.
        ArrayList<ImagePath> imagePaths=new ArrayList<>();
        // The listener stays registered until onDestroy.
        photos = FirebaseFirestore.getInstance().collection("Case").document(Id).
                collection("Photo").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                // On a listener error nothing is touched, so the last shown list and photoState
                // stay as they were.
                if (error==null){
                    if (!value.isEmpty()){
                        imagePaths.clear();
                        for (DocumentSnapshot snapshot : value.getDocuments()) {
                            if (snapshot.exists()) {
                                // Every existing document sets photoState to "Added", even one
                                // without a Photo field. Such a document is left out of the list
                                // but still lets step 13 pass.
                                if (snapshot.contains("Photo")){
                                    // The document id is kept beside the URL so that the close
                                    // button in the adapter can delete exactly this document.
                                    imagePaths.add(new ImagePath(snapshot.get("Photo").toString(),snapshot.getId()));
                                }
                                photoState="Added";
                            }
                        }
                        // A new layout manager and adapter are set on each snapshot, so the
                        // RecyclerView always shows the freshly built imagePaths.
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        ImageViewAdapter adapter=new ImageViewAdapter(getApplicationContext(),imagePaths);
                        imgView.setAdapter(adapter);
                    }
                    else {
                        // With every photo deleted, the photo step asks for one again.
                        if (photoState.equals("Added")) {
                            photoState = "Yes";
                        }
                        imagePaths.clear();
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        ImageViewAdapter adapter=new ImageViewAdapter(getApplicationContext(),imagePaths);
                        imgView.setAdapter(adapter);
                    }
                }
            }
        });


        // One-time read of the case to restore earlier answers. Nothing happens if the document is
        // missing or the read fails. No step is advanced here, so the agent still starts from the
        // address question.
        FirebaseFirestore.getInstance().collection("Case").document(Id).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()){
                    if (documentSnapshot.contains("QAddressConfirmed")){
                        // A stored "Yes" tints Yes as chosen. Any other stored value, such as
                        // "No", tints No as chosen. Only the tints change, not the step.
                        if (documentSnapshot.get("QAddressConfirmed").toString().equals("Yes")){
                            btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        }
                        else {
                            btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                        }
                    }
                    if (documentSnapshot.contains("QPersonMet")){
                        edtPersonName.setText(documentSnapshot.get("QPersonMet").toString());
                    }
                    // Passing the raw field value to contains handles absent fields: get returns
                    // null, no list holds null, and the spinner stays at Select. A stored value
                    // that is not a string never equals a label, so it is skipped the same way.
                    if (relationshipWithApplicant.contains(documentSnapshot.get("QPersonRelationship"))){
                        // Stored text that is not one of the options, for example after an
                        // option label has been renamed, leaves the spinner at Select.
                        spRelationWithApplicant.setSelection(relationshipWithApplicant.indexOf(documentSnapshot.get("QPersonRelationship").toString()));
                    }
                    if (stability.contains(documentSnapshot.get("QPersonStability"))){
                        spStability.setSelection(stability.indexOf(documentSnapshot.get("QPersonStability").toString()));
                        // setSelection updates getSelectedItem at once, so this check sees the
                        // restored value. The extra text is restored only for "Others", which
                        // matches when step 2 writes it.
                        if (spStability.getSelectedItem().toString().equals("Others")){
                            edtStability.setVisibility(View.VISIBLE);
                            if (documentSnapshot.contains("QPersonStabilityText")){
                                edtStability.setText(documentSnapshot.get("QPersonStabilityText").toString());
                            }
                        }
                    }
                    if (ownershipResidence.contains(documentSnapshot.get("QResidenceOwnership"))){
                        spOwnership.setSelection(ownershipResidence.indexOf(documentSnapshot.get("QResidenceOwnership").toString()));
                        // Same pattern as stability: the ownership text is shown and refilled only
                        // when the restored choice is "Rented".
                        if (spOwnership.getSelectedItem().toString().equals("Rented")){
                            edtOwnershipResidence.setVisibility(View.VISIBLE);
                            if (documentSnapshot.contains("QResidenceOwnershipText")){
                                edtOwnershipResidence.setText(documentSnapshot.get("QResidenceOwnershipText").toString());
                            }
                        }
                    }
                    // Counts are saved at step 4 as the raw EditText strings, so toString gives
                    // back exactly what was typed, including an empty string.
                    if (documentSnapshot.contains("QFamilyMembersCount")){
                        edtTotalMembersCount.setText(documentSnapshot.get("QFamilyMembersCount").toString());
                    }
                    if (documentSnapshot.contains("QEarningMembersCount")){
                        edtEarningMembersCount.setText(documentSnapshot.get("QEarningMembersCount").toString());
                    }
                    if (yesNo.contains(documentSnapshot.get("QSpouseWorking"))){
                        spSpouseWorking.setSelection(yesNo.indexOf(documentSnapshot.get("QSpouseWorking").toString()));
                    }
                    if (earningsMembers.contains(documentSnapshot.get("QEarningMembers"))){
                        spEarningMembers.setSelection(earningsMembers.indexOf(documentSnapshot.get("QEarningMembers").toString()));
                    }
                    if (documentSnapshot.contains("QNbfcName")){
                        edtNbfcName.setText(documentSnapshot.get("QNbfcName").toString());
                    }
                    if (documentSnapshot.contains("QLoanAmount")){
                        edtLoanAmount.setText(documentSnapshot.get("QLoanAmount").toString());
                    }
                    if (documentSnapshot.contains("QPurpose")){
                        edtPurpose.setText(documentSnapshot.get("QPurpose").toString());
                    }
                    if (residenceStatus.contains(documentSnapshot.get("QResidenceStatus"))){
                        spResidenceStatus.setSelection(residenceStatus.indexOf(documentSnapshot.get("QResidenceStatus").toString()));
                    }
                    if (documentSnapshot.contains("QPermanentAddress")){
                        edtPermanentAddress.setText(documentSnapshot.get("QPermanentAddress").toString());
                    }
                    if (documentSnapshot.contains("QContactPerson")){
                        edtContactPerson.setText(documentSnapshot.get("QContactPerson").toString());
                    }
                    if (documentSnapshot.contains("QRent")){
                        edtRent.setText(documentSnapshot.get("QRent").toString());
                    }
                    if (documentSnapshot.contains("QAssetDetails")){
                        edtAssetDetails.setText(documentSnapshot.get("QAssetDetails").toString());
                    }
                    if (documentSnapshot.contains("QAssetAppliedFor")){
                        edtAssetAppliedFor.setText(documentSnapshot.get("QAssetAppliedFor").toString());
                    }

                    if (documentSnapshot.contains("QAssetToBeUsedBy")){
                        edtAssetUsed.setText(documentSnapshot.get("QAssetToBeUsedBy").toString());
                    }

                    if (area.contains(documentSnapshot.get("QArea"))){
                        spArea.setSelection(area.indexOf(documentSnapshot.get("QArea").toString()));
                    }

                    // QVerifiedFrom is the comma-joined text built at step 6, for example "Name
                    // Plate,Watch Man,". Each checkbox is ticked when its label appears anywhere
                    // in that text, so the trailing comma and the order do not matter.
                    if (documentSnapshot.contains("QVerifiedFrom")){
                        if(documentSnapshot.get("QVerifiedFrom").toString().contains("Company Based")){
                            ckCompany.setChecked(true);
                        }
                        if(documentSnapshot.get("QVerifiedFrom").toString().contains("Name Plate")){
                            ckNamePlate.setChecked(true);
                        }
                        if(documentSnapshot.get("QVerifiedFrom").toString().contains("Society Board")){
                            ckSociety.setChecked(true);
                        }
                        if(documentSnapshot.get("QVerifiedFrom").toString().contains("Watch Man")){
                            ckWatchMan.setChecked(true);
                        }
                    }
                    if (documentSnapshot.contains("QLandmark")){
                        edtLandmark.setText(documentSnapshot.get("QLandmark").toString());
                    }
                    if (easeofAddress.contains(documentSnapshot.get("QEaseOfLocate"))){
                        spEaseofLocate.setSelection(easeofAddress.indexOf(documentSnapshot.get("QEaseOfLocate").toString()));
                    }
                    if (typeOfResidence.contains(documentSnapshot.get("QTypeOfResidence"))){
                        spResidence.setSelection(typeOfResidence.indexOf(documentSnapshot.get("QTypeOfResidence").toString()));
                    }
                    if (localityOfResidence.contains(documentSnapshot.get("QLocalityOfResidence"))){
                        spLocality.setSelection(localityOfResidence.indexOf(documentSnapshot.get("QLocalityOfResidence").toString()));
                    }
                    if (areaOfResidence.contains(documentSnapshot.get("QAreaofResidence"))){
                        spAreaofResidence.setSelection(areaOfResidence.indexOf(documentSnapshot.get("QAreaofResidence").toString()));
                    }
                    if (residenceConstruction.contains(documentSnapshot.get("QResidenceConstruction"))){
                        spResidenceConstruction.setSelection(residenceConstruction.indexOf(documentSnapshot.get("QResidenceConstruction").toString()));
                    }
                    if (commentonExterior.contains(documentSnapshot.get("QCommentOnExterior"))){
                        spCommentExterior.setSelection(commentonExterior.indexOf(documentSnapshot.get("QCommentOnExterior").toString()));
                    }
                    if (commentonInterior.contains(documentSnapshot.get("QCommentOnInterior"))){
                        spInterior.setSelection(commentonInterior.indexOf(documentSnapshot.get("QCommentOnInterior").toString()));
                    }
                    if (assetsSeenAt.contains(documentSnapshot.get("QAssetSeenAtResidence"))){
                        spAsset.setSelection(assetsSeenAt.indexOf(documentSnapshot.get("QAssetSeenAtResidence").toString()));
                    }
                    if (twoWheeler.contains(documentSnapshot.get("QTwoWheeler"))){
                        spTwoWheeler.setSelection(twoWheeler.indexOf(documentSnapshot.get("QTwoWheeler").toString()));
                    }
                    // Model names and years are stored as typed text and restored as they are,
                    // whatever the two-wheeler or car choice is.
                    if (documentSnapshot.contains("QTwoWheelerModelName")){
                        edtBikeModel.setText(documentSnapshot.get("QTwoWheelerModelName").toString());
                    }
                    if (documentSnapshot.contains("QTwoWheelerYear")){
                        edtBikeManufacture.setText(documentSnapshot.get("QTwoWheelerYear").toString());
                    }
                    if (car.contains(documentSnapshot.get("QCar"))){
                        spCar.setSelection(car.indexOf(documentSnapshot.get("QCar").toString()));
                    }
                    if (documentSnapshot.contains("QCarModelName")){
                        edtCarModel.setText(documentSnapshot.get("QCarModelName").toString());
                    }
                    if (documentSnapshot.contains("QCarYear")){
                        edtCarManufacture.setText(documentSnapshot.get("QCarYear").toString());
                    }
                    if (vehicleUsed.contains(documentSnapshot.get("QVehicleUsedBy"))){
                        spVehicleUsed.setSelection(vehicleUsed.indexOf(documentSnapshot.get("QVehicleUsedBy").toString()));
                    }
                    if (documentSnapshot.contains("QPersonNameVerification")){
                        edtPersonNameVerification.setText(documentSnapshot.get("QPersonNameVerification").toString());
                    }
                    if (yesNo.contains(documentSnapshot.get("QApplicantDetailsConfirmed"))){
                        // spApplicationDetails and spVerificationLocked are backed by the
                        // yesNo list (Select, Yes, No), so their stored values are looked
                        // up in that list.
                        spApplicationDetails.setSelection(yesNo.indexOf(documentSnapshot.get("QApplicantDetailsConfirmed").toString()));
                    }
                    if (documentSnapshot.contains("QNegativeFeedback")){
                        edtNegative.setText(documentSnapshot.get("QNegativeFeedback").toString());
                    }
                    if (yesNo.contains(documentSnapshot.get("QResidenceLocked"))){
                        spVerificationLocked.setSelection(yesNo.indexOf(documentSnapshot.get("QResidenceLocked").toString()));
                    }
                    // Only the spinner is restored here. The cpvStatus field, which controls
                    // skipping step 11, is set only when Next is pressed on step 10.
                    if (cpvStatusData.contains(documentSnapshot.get("QCpvStatus"))){
                        spCpvStatus.setSelection(cpvStatusData.indexOf(documentSnapshot.get("QCpvStatus").toString()));
                    }

                }
            }
        });
    }

    /**
     * Wires every button, spinner and photo control. Steps 2 to 11 and step 13 advance through
     * btnNext; steps 1, 12 and 14 advance through their Yes/No buttons.
     */
    public void viewOnclicks(){
        // Goes through onBackPressed, so the arrow steps back one card instead of closing, except
        // on step 1.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // Dispatches on currentCounter. Each handled step checks its required inputs and returns
        // on the first failure with an error or a toast; otherwise it merges its answers into
        // Case/{Id} and moves on. Writes are not awaited, so the next card shows at once whether
        // or not the write later succeeds. Steps 1, 12 and 14 have no branch, because setViews
        // hides this button there.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (currentCounter==2){
                    // Only emptiness is checked, so a name made of spaces passes.
                    if (TextUtils.isEmpty(edtPersonName.getText().toString())){
                        edtPersonName.setError("Enter Person Name");
                        edtPersonName.requestFocus();
                        return;
                    }
                    // "Select" is the index 0 placeholder of each list; a required spinner still
                    // on it blocks the step.
                    if (spRelationWithApplicant.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Relation With Applicant", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (spStability.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Stability With Applicant", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QPersonMet",edtPersonName.getText().toString());
                    map.put("QPersonRelationship",spRelationWithApplicant.getSelectedItem().toString());
                    map.put("QPersonStability",spStability.getSelectedItem().toString());
                    // The stability text is written only for "Others". Because the write merges, a
                    // text saved earlier stays in the document after the choice is changed to "By
                    // Birth".
                    if (spStability.getSelectedItem().toString().equals("Others")){
                        map.put("QPersonStabilityText",edtStability.getText().toString());
                    }
                    // SetOptions.merge writes only the keys in the map and keeps every other field
                    // of the case. It creates the document if it does not exist yet.
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==3){
                    // Only the ownership choice is required. For "Rented" the text is saved even
                    // when it is empty.
                    if (spOwnership.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Ownership of Residence", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QResidenceOwnership",spOwnership.getSelectedItem().toString());
                    if (spOwnership.getSelectedItem().toString().equals("Rented")){
                        map.put("QResidenceOwnershipText",edtOwnershipResidence.getText().toString());
                    }
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==4){
                    // Only the earning-members spinner is required. The counts may be empty, and
                    // spSpouseWorking may be saved as "Select".
                    if (spEarningMembers.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Earning Members", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QFamilyMembersCount",edtTotalMembersCount.getText().toString());
                    map.put("QEarningMembersCount",edtEarningMembersCount.getText().toString());
                    map.put("QSpouseWorking",spSpouseWorking.getSelectedItem().toString());
                    map.put("QEarningMembers",spEarningMembers.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==5){
                    // Residence status is the only required input here. The name, amount and
                    // purpose are saved as typed.
                    if (spResidenceStatus.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Residence Status", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QNbfcName",edtNbfcName.getText().toString());
                    map.put("QLoanAmount",edtLoanAmount.getText().toString());
                    map.put("QPurpose",edtPurpose.getText().toString());
                    map.put("QResidenceStatus",spResidenceStatus.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==6){
                    // checkedCount counts the ticked boxes; at least one is required.
                    int checkedCount=0;
                    // Built by appending each ticked label with a trailing comma. For example,
                    // with Company Based and Watch Man ticked it becomes "Company Based,Watch
                    // Man," and the count is 2.
                    String verifyFrom="";
                    if (ckCompany.isChecked()){
                        verifyFrom=verifyFrom+"Company Based,";
                        checkedCount++;
                    }
                    if (ckNamePlate.isChecked()){
                        verifyFrom=verifyFrom+"Name Plate,";
                        checkedCount++;
                    }
                    if (ckSociety.isChecked()){
                        verifyFrom=verifyFrom+"Society Board,";
                        checkedCount++;
                    }
                    if (ckWatchMan.isChecked()){
                        verifyFrom=verifyFrom+"Watch Man,";
                        checkedCount++;
                    }

                    if (checkedCount==0){
                        Toast.makeText(getApplicationContext(), "Select Verified From", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (spArea.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Area", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QPermanentAddress",edtPermanentAddress.getText().toString());
                    map.put("QContactPerson",edtContactPerson.getText().toString());
                    map.put("QRent",edtRent.getText().toString());
                    // The telephone field is always written as an empty string at this step.
                    map.put("QTelephoneNumber","");
                    map.put("QVerifiedFrom",verifyFrom);
                    map.put("QArea",spArea.getSelectedItem().toString());
                    map.put("QAssetDetails",edtAssetDetails.getText().toString());
                    map.put("QAssetAppliedFor",edtAssetAppliedFor.getText().toString());
                    map.put("QAssetToBeUsedBy",edtAssetUsed.getText().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==7){
                    // Only ease of locate and type of residence are required. The other spinners
                    // on this card are saved even when they are at "Select".
                    if (spEaseofLocate.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Ease of Locate Address", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (spResidence.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Type of Residence", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QEaseOfLocate",spEaseofLocate.getSelectedItem().toString());
                    map.put("QLandmark",edtLandmark.getText().toString());
                    map.put("QTypeOfResidence",spResidence.getSelectedItem().toString());
                    map.put("QLocalityOfResidence",spLocality.getSelectedItem().toString());
                    map.put("QAreaofResidence",spAreaofResidence.getSelectedItem().toString());
                    map.put("QResidenceConstruction",spResidenceConstruction.getSelectedItem().toString());
                    map.put("QCommentOnExterior",spCommentExterior.getSelectedItem().toString());
                    map.put("QCommentOnInterior",spInterior.getSelectedItem().toString());
                    map.put("QAssetSeenAtResidence",spAsset.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==8){
                    // Only the two-wheeler choice is required. The car and vehicle-user spinners
                    // and the text boxes are saved as they stand.
                    if (spTwoWheeler.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Two Wheeler", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QTwoWheeler",spTwoWheeler.getSelectedItem().toString());
                    map.put("QTwoWheelerModelName",edtBikeModel.getText().toString());
                    map.put("QTwoWheelerYear",edtBikeManufacture.getText().toString());
                    map.put("QCar",spCar.getSelectedItem().toString());
                    map.put("QCarModelName",edtCarModel.getText().toString());
                    map.put("QCarYear",edtCarManufacture.getText().toString());
                    map.put("QVehicleUsedBy",spVehicleUsed.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==9){
                    // The verifying person's name is the only required input on this card. The
                    // other two spinners are saved as they stand, "Select" included.
                    if (TextUtils.isEmpty(edtPersonNameVerification.getText().toString())){
                        edtPersonNameVerification.setError("Enter Person Name");
                        edtPersonNameVerification.requestFocus();
                        return;
                    }

                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();

                    map.put("QPersonNameVerification",edtPersonNameVerification.getText().toString());
                    map.put("QApplicantDetailsConfirmed",spApplicationDetails.getSelectedItem().toString());
                    map.put("QNegativeFeedback",edtNegative.getText().toString());
                    map.put("QResidenceLocked",spVerificationLocked.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();

                }

                else if (currentCounter==10){
                    // The status is saved before the branch, so the chosen value is stored
                    // whichever way the flow goes.
                    if (spCpvStatus.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select CPV Status", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    map.put("QCpvStatus",spCpvStatus.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    // "Positive" and "Neutral (UnDecided)" skip the rejection reason: the step
                    // jumps from 10 straight to 12, and cpvStatus is set so that stepping back
                    // from 12 lands on 10. Any other status, for example Negative, goes on to step
                    // 11.
                    if (spCpvStatus.getSelectedItem().toString().equals("Positive")||
                            spCpvStatus.getSelectedItem().toString().equals("Neutral (UnDecided)")){
                        currentCounter=12;
                        cpvStatus="Positive";
                        setViews();
                    }
                    else {
                        // Clearing cpvStatus lets step 11 show again if the status was first
                        // positive and then changed on a second pass.
                        cpvStatus="";
                        currentCounter=currentCounter+1;
                        setViews();
                    }
                }
                else if (currentCounter==11){
                    if (spRejectionReason.getSelectedItem().toString().equals("Select")){
                        Toast.makeText(getApplicationContext(), "Select Reason of rejection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                    Map<String,Object> map=new HashMap<>();
                    // After the rejection reason the flow goes to step 12, the photo question.
                    map.put("QRejectReason",spRejectionReason.getSelectedItem().toString());
                    documentReference.set(map, SetOptions.merge());
                    currentCounter=currentCounter+1;
                    setViews();
                }
                else if (currentCounter==13){
                    // photoState is "Yes" right after tapping Yes with nothing uploaded. It becomes
                    // "Added" once the Photo listener sees any photo document, so only an existing
                    // photo lets the form pass step 13.
                    if (photoState.equals("Yes")||TextUtils.isEmpty(photoState)){
                        Toast.makeText(getApplicationContext(), "Upload Photo", Toast.LENGTH_LONG).show();
                    }
                    else {
                        currentCounter=currentCounter+1;
                        setViews();
                    }
                }
            }
        });

        // Both address answers save QAddressConfirmed and continue to step 2. They differ only in
        // the stored value and the tints.
        btnAddressConfirmNo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                FirebaseFirestore firebaseFirestore=FirebaseFirestore.getInstance();
                btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference documentReference= firebaseFirestore.collection("Case").document(Id);
                Map<String,Object> map=new HashMap<>();
                map.put("QAddressConfirmed","No");
                documentReference.set(map, SetOptions.merge());
                currentCounter=2;
                setViews();
            }
        });
        btnAddressConfirmYes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                btnAddressConfirmYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAddressConfirmNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String,Object> map=new HashMap<>();
                map.put("QAddressConfirmed","Yes");
                documentReference.set(map, SetOptions.merge());
                currentCounter=2;
                setViews();
            }
        });

        btnTakePhotoNo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing photoState makes setViews skip step 13 when going back from 14.
                photoState="";
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String,Object> map=new HashMap<>();
                // Answering No saves QPhoto as No, writes an empty top-level Photo field on the
                // case, and jumps to step 14. Documents already in the Photo subcollection are not
                // deleted.
                map.put("QPhoto","No");
                map.put("Photo","");
                documentReference.set(map, SetOptions.merge());
                currentCounter=14;
                setViews();
            }
        });

        btnTakePhotoYes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only an empty state becomes "Yes"; an "Added" state is kept. Returning to step
                // 13 with photos already uploaded therefore still lets Next pass without waiting
                // for a new snapshot.
                if (TextUtils.isEmpty(photoState)){
                    photoState="Yes";
                }
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String,Object> map=new HashMap<>();
                map.put("QPhoto","Yes");
                documentReference.set(map, SetOptions.merge());
                // Step 13 shows the photo list with the camera control. Next there stays blocked
                // until a photo document exists.
                currentCounter=13;
                setViews();
            }
        });

        // Saves the No answer and the remarks, then opens CreditCardRvSummary for the same case.
        // This activity is not finished, so pressing back returns to step 14.
        btnAgentSignNo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String,Object> map=new HashMap<>();
                map.put("QAgentSign","No");
                map.put("QAgentRemarks",edtAgentRemarks.getText().toString());
                documentReference.set(map, SetOptions.merge());
                Intent intent=new Intent(mContext,CreditCardRvSummary.class);
                intent.putExtra("Id",Id);
                startActivity(intent);
            }
        });

        // Saves the Yes answer and the remarks, then opens AgentSignActivity with the case id and
        // the Type extra "CreditRv".
        btnAgentSignYes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference documentReference= FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String,Object> map=new HashMap<>();
                map.put("QAgentSign","Yes");
                map.put("QAgentRemarks",edtAgentRemarks.getText().toString());
                documentReference.set(map, SetOptions.merge());
                Intent intent=new Intent(mContext,AgentSignActivity.class);
                intent.putExtra("Id",Id);
                intent.putExtra("Type","CreditRv");
                startActivity(intent);
            }
        });

        // Fires on user changes and also after the setSelection calls in the prefill, so the extra
        // text box always follows the chosen stability.
        spStability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spStability.getSelectedItem().toString().equals("Others")){
                    edtStability.setVisibility(View.VISIBLE);
                }
                else {
                    edtStability.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same as for stability: the rent text box is visible only while "Rented" is selected.
        spOwnership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spOwnership.getSelectedItem().toString().equals("Rented")){
                    edtOwnershipResidence.setVisibility(View.VISIBLE);
                }
                else {
                    edtOwnershipResidence.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Offers Take Photo or Cancel. On Android M and later the CAMERA permission is checked
        // first; if it is missing, it is requested with REQUEST_CAMERA_ACCESS_PERMISSION, and the
        // result handler opens the camera. Older versions grant permissions at install, so the
        // camera opens directly.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final CharSequence[] items = { "Take Photo", "Cancel" };
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalLoanRvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                                } else {
                                    cameraIntent();
                                }
                            } else {
                                cameraIntent();
                            }
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // Same Add Photo dialog and permission steps as imgCamera, attached to the photo list
        // itself.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final CharSequence[] items = { "Take Photo", "Cancel" };
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalLoanRvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                                } else {
                                    cameraIntent();
                                }
                            } else {
                                cameraIntent();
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
     * Shows the card for currentCounter and hides the rest. Every branch sets all fourteen cards
     * and btnNext, so a new card must be hidden in every branch too. A value outside 1 to 14
     * changes nothing. Steps 11 and 13 can move currentCounter back one and call setViews again.
     */
    public void setViews(){
        // Step 1 hides Next because the address Yes/No buttons move the flow on.
        if (currentCounter==1){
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
            btnNext.setVisibility(View.GONE);
        }

        else if (currentCounter==2){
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
        }
        else if (currentCounter==3){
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
        }
        else if (currentCounter==4){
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
        }
        else if (currentCounter==5){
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
        }
        else if (currentCounter==6){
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
        }
        else if (currentCounter==7){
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
        }
        else if (currentCounter==8){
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
        }
        else if (currentCounter==9){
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
        }
        else if (currentCounter==10){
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
        }
        else if (currentCounter==11){
            // A positive CPV status skips the rejection step, so stepping back lands on the status step
            if (cpvStatus.equals("Positive")){
                // Step 10 always shows its own card, so this redirect recurses only once.
                currentCounter=currentCounter-1;
                setViews();
            }
            else {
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
        }
        else if (currentCounter==12){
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
            // Next is hidden on the photo question; btnTakePhotoYes and btnTakePhotoNo choose
            // between step 13 and step 14.
            btnNext.setVisibility(View.GONE);
        }
        else if (currentCounter==13){
            // photoState is empty when No was chosen or no photo decision is pending. Going back
            // from step 14 then lands on the Yes/No photo question instead of an empty photo list.
            // Step 12 never redirects, so the recursion stops after one level.
            if (TextUtils.isEmpty(photoState)){
                currentCounter=currentCounter-1;
                setViews();
            }
            else {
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
        }
        else if (currentCounter==14){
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
            // The last step has no Next. The agent sign buttons save the remarks and open another
            // screen.
            btnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every option list and attaches an ArrayAdapter that uses R.layout.spinner for its
     * rows. The labels are both the stored answers and the keys that viewGetData matches. Adds
     * append, so a second call would duplicate every entry.
     */
    public void setSpinnerData(){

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
        // The ArrayAdapter keeps this list as its data, so one list serves both display and the
        // indexOf lookups.
        ArrayAdapter<String> GenderArray = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, relationshipWithApplicant);
        spRelationWithApplicant.setAdapter(GenderArray);

        stability.add("Select");
        stability.add("By Birth");
        stability.add("Others");
        ArrayAdapter<String> Array = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, stability);
        spStability.setAdapter(Array);

        ownershipResidence.add("Select");
        ownershipResidence.add("Self Owned");
        ownershipResidence.add("Owned By Relative");
        ownershipResidence.add("Rented");
        ownershipResidence.add("Company Accommodation");
        ownershipResidence.add("Paying Guest");
        ArrayAdapter<String> array = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, ownershipResidence);
        spOwnership.setAdapter(array);

        // Offered on step 11 and stored as QRejectReason.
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
        ArrayAdapter<String> arrayouter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, rejectReason);
        spRejectionReason.setAdapter(arrayouter);

        yesNo.add("Select");
        yesNo.add("Yes");
        yesNo.add("No");
        ArrayAdapter<String> Array1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, yesNo);
        spSpouseWorking.setAdapter(Array1);

        earningsMembers.add("Select");
        earningsMembers.add("Brother");
        earningsMembers.add("Daughter");
        earningsMembers.add("Father");
        earningsMembers.add("Mother");
        earningsMembers.add("Sister");
        earningsMembers.add("Husband");
        earningsMembers.add("Son");
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, earningsMembers);
        spEarningMembers.setAdapter(arrayAdapter1);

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
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, residenceStatus);
        spResidenceStatus.setAdapter(arrayAdapter2);

        // Labels are stored exactly as written; their order here only sets the spinner positions.
        area.add("Select");
        area.add("400 To 800");
        area.add("Greater Than 400");
        area.add(">1200 To 1500");
        area.add(">1500");
        area.add(">800 To 1200");
        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, area);
        spArea.setAdapter(arrayAdapter3);

        easeofAddress.add("Select");
        easeofAddress.add("Difficult");
        easeofAddress.add("Easy");
        easeofAddress.add("Untraceable");
        ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, easeofAddress);
        spEaseofLocate.setAdapter(arrayAdapter4);

        typeOfResidence.add("Select");
        typeOfResidence.add("Bungalow");
        typeOfResidence.add("Hutmen/Sitting Chawl");
        typeOfResidence.add("Independent House");
        typeOfResidence.add("Multi Tenant House");
        typeOfResidence.add("Part Of Independent House");
        typeOfResidence.add("Row House");
        typeOfResidence.add("Temporary Shed");
        typeOfResidence.add("Standing Chwal/Janta Flat");
        ArrayAdapter<String> arrayAdapter5 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, typeOfResidence);
        spResidence.setAdapter(arrayAdapter5);

        localityOfResidence.add("Select");
        localityOfResidence.add("Lower Middle Class");
        localityOfResidence.add("Middle Class");
        localityOfResidence.add("Posh Locality");
        localityOfResidence.add("Slums");
        localityOfResidence.add("Upper Middle Class");
        localityOfResidence.add("Village Area");
        localityOfResidence.add("Other");
        ArrayAdapter<String> arrayAdapter6 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, localityOfResidence);
        spLocality.setAdapter(arrayAdapter6);

        residenceConstruction.add("Select");
        residenceConstruction.add("Pukka");
        residenceConstruction.add("Semi-Pakka");
        residenceConstruction.add("Temporary");
        ArrayAdapter<String> arrayAdapter7 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, residenceConstruction);
        spResidenceConstruction.setAdapter(arrayAdapter7);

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
        ArrayAdapter<String> arrayAdapter8 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, commentonExterior);
        spCommentExterior.setAdapter(arrayAdapter8);

        commentonInterior.add("Select");
        commentonInterior.add("Average");
        commentonInterior.add("Carpeted");
        commentonInterior.add("Clean");
        commentonInterior.add("Good");
        commentonInterior.add("Painted");
        commentonInterior.add("Sofa");
        commentonInterior.add("Venetian Blinds");
        ArrayAdapter<String> arrayAdapter9 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, commentonInterior);
        spInterior.setAdapter(arrayAdapter9);

        assetsSeenAt.add("Select");
        assetsSeenAt.add("Air Conditioner");
        assetsSeenAt.add("Car");
        assetsSeenAt.add("Furniture A/c");
        assetsSeenAt.add("Music System");
        assetsSeenAt.add("Refrigerator");
        assetsSeenAt.add("Television");
        ArrayAdapter<String> arrayAdapter10 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, assetsSeenAt);
        spAsset.setAdapter(arrayAdapter10);

        areaOfResidence.add("Select");
        areaOfResidence.add("Negative Area");
        areaOfResidence.add("Non Negative Area");
        ArrayAdapter<String> arrayAdapter11 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, areaOfResidence);
        spAreaofResidence.setAdapter(arrayAdapter11);
        
        twoWheeler.add("Select");
        twoWheeler.add("Company Provided");
        twoWheeler.add("Financed");
        twoWheeler.add("Owned A/c");
        ArrayAdapter<String> arrayAdapter12 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, twoWheeler);
        spTwoWheeler.setAdapter(arrayAdapter12);
        
        car.add("Select");
        car.add("Company Provided");
        car.add("Financed");
        car.add("Owned A/c");
        ArrayAdapter<String> arrayAdapter13 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, car);
        spCar.setAdapter(arrayAdapter13);
        
        vehicleUsed.add("Select");
        vehicleUsed.add("Children");
        vehicleUsed.add("Employee");
        vehicleUsed.add("Friend");
        vehicleUsed.add("Parents");
        vehicleUsed.add("Self");
        vehicleUsed.add("Spouse");
        ArrayAdapter<String> arrayAdapter14 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, vehicleUsed);
        spVehicleUsed.setAdapter(arrayAdapter14);

        // These two spinners reuse the yesNo list as a plain Select/Yes/No choice.
        ArrayAdapter<String> arrayAdapter15 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, yesNo);
        spApplicationDetails.setAdapter(arrayAdapter15);

        ArrayAdapter<String> arrayAdapter151 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, yesNo);
        spVerificationLocked.setAdapter(arrayAdapter151);

        // "Positive" and "Neutral (UnDecided)" must match the strings compared at step 10 exactly,
        // or choosing them no longer skips step 11.
        cpvStatusData.add("Select");
        cpvStatusData.add("Positive");
        cpvStatusData.add("Negative");
        cpvStatusData.add("Refer to Credit");
        cpvStatusData.add("Neutral (UnDecided)");
        cpvStatusData.add("Not Compeleted");
        ArrayAdapter<String> arrayAdapter16 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, cpvStatusData);
        spCpvStatus.setAdapter(arrayAdapter16);

    }

    /**
     * On step 1 the activity closes as usual; on any other step it moves back one card. setViews
     * then applies the skips: for example, from 12 after a positive status, 11 redirects to 10,
     * and from 14 after answering No to photos, 13 redirects to 12.
     */
    @Override
    public void onBackPressed() {
        if (currentCounter==1){
            super.onBackPressed();
        }
        else {
            currentCounter=currentCounter-1;
            setViews();
        }
    }

    // The camera opens once the agent allows it in the dialog that Take Photo asked for.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since this request asks for CAMERA alone. A denial
        // does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        }
    }

    /**
     * The camera is opened through the Dexter check, which asks for camera and storage permissions
     * together before launching the capture intent.
     */
    private void cameraIntent() {
        requestMultiplePermissions();
    }

    /**
     * Same idea for picking an existing image: the request goes through the Dexter check in
     * requestMultiplePermissions1.
     */
    private void galleryIntent() {
        requestMultiplePermissions1();
    }

    /**
     * Asks for CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE in one Dexter request. The
     * capture starts only when all three are granted, and any permanently denied one sends the
     * user to the app's settings page.
     */
    private void requestMultiplePermissions() {
        Dexter.withContext(getApplicationContext())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT makes the camera write the
                            // full picture to the given uri.
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                            values.put(MediaStore.Images.Media.DESCRIPTION,"Photo taken on " + System.currentTimeMillis());
                            // insert creates a MediaStore row titled MyPicture. Its uri is both
                            // handed to the camera and kept in imageUri for onActivityResult.
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        }

                        // Checked separately from the grant branch. When every permission is
                        // granted this is false, so at most one of the two actions happens.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }

                    // Continuing the token goes straight to the system dialog without showing any
                    // rationale first.
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A Dexter error only shows a toast; no camera or picker is opened.
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Same permission request as requestMultiplePermissions, but on success it opens a picker for
     * any image type and waits for REQUEST_CODE.
     */
    private void requestMultiplePermissions1() {
        Dexter.withContext(getApplicationContext())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.setType("image/*");
                            startActivityForResult(i, REQUEST_CODE);
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Handles the picker result (REQUEST_CODE) and the camera result (CAMERA_REQUEST_CODE) the
     * same way once the uri is known: decode, stamp, save to the gallery, upload, then add a Photo
     * document. Cancelled results and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            // For ACTION_GET_CONTENT, the chosen image's uri comes in the result intent's data.
            Uri selectedImageUri = data.getData();
            imageHoldUri = selectedImageUri;

            if (imageHoldUri != null) {
                Bitmap bitmapholdimage = null;
                try {
                    // If decoding fails the error is printed and the photo is dropped with a toast.
                    bitmapholdimage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmapholdimage == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stamp the photo with the capture time and last known location
                EditText edit = (EditText) findViewById(R.id.edit);
                // The pattern uses a 12-hour hh with an am/pm marker. The month
                // abbreviation and the marker follow the device's default locale.
                DateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                Date today = Calendar.getInstance().getTime();
                String reportDate = df.format(today);
                // A two-line stamp: the formatted time, then "Location : " with lat and lon joined
                // by a comma, for example "Location : 0.0,0.0" when no fix was found.
                edit.setText(reportDate + "\n" + "Location : " + lat + "," + lon);
                // The drawing cache holds the R.id.edit view rendered with the new text at its
                // laid-out size. That image becomes the stamp drawn by combineImages.
                edit.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(edit.getDrawingCache());
                // The decoded photo is replaced by a screen-sized bitmap that carries the stamp in
                // its bottom-right corner.
                bitmapholdimage =  combineImages(bitmapholdimage, bitmap);

                // One millisecond timestamp names both the gallery copy and the Storage object.
                // The download URL below is fetched for the same Cases/<timestamp>.webp path.
                String timestamp = "" + System.currentTimeMillis();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmapholdimage.compress((Bitmap.CompressFormat.WEBP), 50, bytes);
                // insertImage saves the stamped bitmap as a new image in the device gallery and
                // returns its content uri as a string. The upload reads from that uri.
                String Holdpath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapholdimage, "Cases/" + timestamp + ".webp", null);
                // insertImage gives null when the photo could not be saved; nothing is uploaded then.
                if (Holdpath == null) {
                    Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each photo gets its own Storage object, so uploads do not overwrite each other
                // unless two start in the same millisecond.
                StorageReference imageRef = mstorageReference.child("Cases/" + timestamp + ".webp");
                // The user cannot dismiss this dialog; it closes on upload success or failure.
                final ProgressDialog mprogress = new ProgressDialog(this);
                mprogress.setTitle("Updating....!");
                mprogress.show();
                mprogress.setCancelable(false);
                // Uploads, then fetches the download URL, then writes a new Photo document with
                // it. The snapshot listener from viewGetData then adds the photo to the list and
                // sets photoState to "Added".
                imageRef.putFile(Uri.parse(Holdpath)).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                        session.setpp("");
                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        final StorageReference pathReference = storage.getReference();
                        final String[] u = new String[1];
                        // A second asynchronous request. The dialog is closed right after it
                        // starts, before the URL arrives.
                        pathReference.child("Cases/"+timestamp+".webp").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                u[0] =  uri.toString();
                                FirebaseFirestore firebaseFirestore= FirebaseFirestore.getInstance();
                                Map<String,Object> map=new HashMap<>();
                                map.put("Photo", u[0]);
                                // document() with no id creates a new auto-id document for each
                                // upload, so photos accumulate instead of replacing each other.
                                firebaseFirestore.collection("Case").document(Id)
                                        .collection("Photo").document().set(map, SetOptions.merge());
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        mprogress.dismiss();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        mprogress.dismiss();
                        // A failed upload writes no Photo document, so step 13 stays blocked until
                        // another photo succeeds.
                        Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // Progress is the percentage of bytes sent, cut to an integer. For
                        // example, 512 of 2048 bytes gives 25.0 and the message "25%Uploaded".
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        mprogress.setMessage(((int) progress) + "%Uploaded");
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {

            // For the camera, the uri is imageUri, set in requestMultiplePermissions before the
            // capture started. The result intent is not read.
            imageHoldUri = imageUri;
            if (imageHoldUri != null) {
                Bitmap bitmapholdimage = null;
                try {
                    bitmapholdimage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmapholdimage == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }

                // From here the camera branch repeats the picker branch step for step: stamp,
                // gallery copy, upload and a new Photo document.
                EditText edit = (EditText) findViewById(R.id.edit);
                DateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                Date today = Calendar.getInstance().getTime();
                String reportDate = df.format(today);
                edit.setText(reportDate + "\n" + "Location : " + lat + "," + lon);
                edit.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(edit.getDrawingCache());
                bitmapholdimage =  combineImages(bitmapholdimage, bitmap);

                String timestamp = "" + System.currentTimeMillis();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmapholdimage.compress((Bitmap.CompressFormat.WEBP), 50, bytes);
                String Holdpath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapholdimage, "Cases/" + timestamp + ".webp", null);
                // insertImage gives null when the photo could not be saved; nothing is uploaded then.
                if (Holdpath == null) {
                    Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The same Cases/<timestamp>.webp naming as the picker branch, so the later
                // download URL lookup finds this object.
                StorageReference imageRef = mstorageReference.child("Cases/" + timestamp + ".webp");
                final ProgressDialog mprogress = new ProgressDialog(this);
                mprogress.setTitle("Updating....!");
                mprogress.show();
                mprogress.setCancelable(false);
                imageRef.putFile(Uri.parse(Holdpath)).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                        session.setpp("");
                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        final StorageReference pathReference = storage.getReference();
                        final String[] u = new String[1];
                        pathReference.child("Cases/"+timestamp+".webp").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                u[0] =  uri.toString();
                                FirebaseFirestore firebaseFirestore= FirebaseFirestore.getInstance();
                                Map<String,Object> map=new HashMap<>();
                                map.put("Photo", u[0]);
                                // As in the picker branch, each upload adds a separate auto-id
                                // Photo document, which the listener then picks up.
                                firebaseFirestore.collection("Case").document(Id)
                                        .collection("Photo").document().set(map, SetOptions.merge());
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        mprogress.dismiss();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        mprogress.dismiss();
                        Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        mprogress.setMessage(((int) progress) + "%Uploaded");
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Empty body. lat and lon are set only by the getLastLocation call in onCreate.
     */
    public void onLocationChanged(Location location) {

    }

    // Scales the photo to the screen size and draws the stamp in the bottom-right corner
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;

        // The output size is the display size in pixels, not the photo's own size.
        int width=getWindowManager().getDefaultDisplay().getWidth();
        int height=getWindowManager().getDefaultDisplay().getHeight();
        cs = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        // The photo is stretched to exactly width by height, so its aspect ratio is not kept. For
        // example, a 4000 by 3000 picture on a 1080 by 2340 screen comes out 1080 by 2340.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(c, width, height, true);
        Canvas comboImage = new Canvas(cs);
        comboImage.drawBitmap(scaledBitmap, 0f, 0f, null);
        // The stamp's left and top are the canvas size minus the stamp size. A 600 by 120 stamp on
        // a 1080 by 2340 canvas goes at 480, 2220. A stamp wider than the canvas gets a negative
        // left and is cut off on that side.
        comboImage.drawBitmap(s, comboImage.getWidth()-s.getWidth(), comboImage.getHeight()-s.getHeight(), null);

        // Returns the new ARGB_8888 bitmap; the two inputs are only read.
        return cs;
    }

    /**
     * Pairs a photo's download URL (Path) with the id of its Photo document (Id).
     */
    public static class ImagePath{
        String Path,Id;
        public ImagePath() {
        }

        public ImagePath(String path, String id) {
            Path = path;
            Id = id;
        }
    }

    /**
     * An inner class, so that the close handler can use the activity's case Id when deleting.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder>{

        Context mContext;
        ArrayList<ImagePath> arrayList;

        public ImageViewAdapter(Context mContext, ArrayList<ImagePath> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ImageViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView adds the row itself.
            View v= LayoutInflater.from(mContext).inflate(R.layout.imageview_row,parent,false);
            return new ImageViewAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewAdapter.MyViewHolder holder, int position) {
            final ImagePath imagePath=arrayList.get(position);

            // FitCenter scales the whole image to fit inside the view, then RoundedCorners rounds
            // the result with a radius of 10 pixels.
            RequestOptions requestOption = new RequestOptions()
                    .transforms(new FitCenter(), new RoundedCorners(10));
            // Loads the download URL with the application context, so the request is not tied to
            // this activity's lifecycle.
            Glide.with(getApplicationContext()).load(imagePath.Path).apply(requestOption).into(holder.imgView);
            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes this row's Photo document. The list itself changes only when the
                    // snapshot listener receives the deletion and sets a new adapter.
                    FirebaseFirestore.getInstance().collection("Case").document(Id)
                            .collection("Photo").document(imagePath.Id).delete();
                    // Redraws the rows from the current list, which still holds the deleted item
                    // until that snapshot arrives.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is the size of the list passed to the constructor; the listener replaces
            // the whole adapter instead of changing this list.
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imgClose,imgView;

            /**
             * Finds the thumbnail and its close button in each row.
             */
            MyViewHolder(View v)
            {
                super(v);
                imgClose=v.findViewById(R.id.imgClose);
                imgView=v.findViewById(R.id.imgView);
            }
        }
    }
}
