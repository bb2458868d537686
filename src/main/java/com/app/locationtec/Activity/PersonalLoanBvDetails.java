/*
 * Runs a ten-step field verification form for one case, whose Firestore document id arrives in the
 * "Id" intent extra. onCreate binds views, attaches handlers, fills the spinner lists and loads
 * saved answers, in that order, then reads the last known location used to stamp photos.
 * currentCounter picks the card that setViews shows. Next validates the current card and merges
 * its answers into Case/{Id}, while choice buttons jump to fixed steps. Photos are captured,
 * stamped with time and coordinates, saved to MediaStore, uploaded to Firebase Storage and linked
 * as documents in the case's Photo subcollection. A live listener mirrors that subcollection into
 * the RecyclerView and into photoState.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All wizard state lives in fields shared by the click handlers, the Firestore callbacks and
 * setViews. currentCounter picks the card, cpvStatus and photoState steer the skips in steps 7 and
 * 9, and Id names the case document that every write targets. The LocationListener callback is
 * empty, so coordinates come only from the single getLastLocation call in onCreate.
 */
public class PersonalLoanBvDetails extends AppCompatActivity implements LocationListener {
    ImageView imgBack, imgCamera;
    RecyclerView imgView;
    Session session;
    int imgCounter = 0;
    TextView txtDetails, txtApplicantName;
    private FusedLocationProviderClient client;

    /**
     * One card per wizard step, and setViews shows one at a time: person met (1), business (2),
     * other details (3), customer sign (4), cross verification (5), CPV status (6), negative
     * reason (7), take photo (8), photo view (9), agent remarks (10).
     */
    CardView
            cvTakePhoto, cvPersonMetDetails, cvBusinessDetails, cvOtherDetails, cvCustomerSign, cvCrossVerificationInformation,
            cvCpvStatus, cvNegativeReason, cvPhotoView, cvAgentRemarks;

    /**
     * Text inputs for the steps. Next checks only some of them for emptiness; stocks, business
     * proof and the TPC 2 name are stored as typed, empty or not.
     */
    EditText
            edtPersonName, edtPersonDesignation, edtCoOffice, edtWorkingSince, edtApproxIncome,
            edtStocks, edtBusinessProof, edtSignBoardName, edtOfficeSeen, edtTpc1Name, edtTpc2Name, edtAgentRemarks, edtNumberofEmployees;

    /**
     * Every spinner list starts with "Select" at index 0, which Next treats as no answer for the
     * spinners it checks. Several spinners share one backing list from setSpinner: yesNo serves
     * three and tpcChecked serves two.
     */
    Spinner
            spAddressConfirmed, spDesignation, spNature, spOfficeOwnership, spBusinessActivity, spSignBoard, spOfficeSeen,
            spStability, spTpc1Checked, spTpc2Checked, spRejectionReason;

    /**
     * Paired choice buttons record an answer and move the wizard to a fixed step. The chosen
     * button gets the primaryDark tint and its partner gets its default yes or no color back.
     */
    Button
            btnCustomerSignNo, btnCustomerSignYes, btnCpvNegative, btnCpvPositive, btnTakePhotoYes, btnTakePhotoNo, btnNext,
            btnAgentSignYes, btnAgentSignNo;

    /**
     * Backing lists for the spinner adapters, filled in setSpinner. viewGetData uses indexOf on
     * them to turn a saved string back into a spinner position, so their order must match what the
     * adapters display.
     */
    ArrayList<String>
            yesNo = new ArrayList<>(), applicantDesignation = new ArrayList<>(), natureOfBusiness = new ArrayList<>(),
            officeOwnership = new ArrayList<>(), businessActivity = new ArrayList<>(), stability = new ArrayList<>(),
            tpcChecked = new ArrayList<>(), rejectReason = new ArrayList<>();


    ArrayList<String> imageData = new ArrayList<String>();
    /**
     * Request code for the camera capture; onActivityResult reads the photo from imageUri for it.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CAMERA = 3;
    /**
     * Request code for an image picked with ACTION_GET_CONTENT; for this code onActivityResult
     * takes the URI from the returned intent.
     */
    private static final int REQUEST_CODE = 5;
    /**
     * Runtime permission request code for CAMERA. onRequestPermissionsResult matches it before it
     * opens the camera.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;

    /**
     * Root of Firebase Storage; uploaded photos go under its Cases/ child.
     */
    private StorageReference mstorageReference;

    /**
     * Coordinates printed on every photo stamp. They stay 0.0 until getLastLocation returns a
     * non-null fix, so a photo taken without one reads "Location : 0.0,0.0".
     */
    double lat = 0.0, lon = 0.0;
    /**
     * Current wizard step, from 1 to 10. Every change must be followed by setViews so that the
     * visible card matches.
     */
    int currentCounter = 1;
    /**
     * photoState is "" for no photo chosen, "Yes" once photo is chosen but nothing is seen yet, and
     * "Added" once Photo documents exist. cpvStatus is "Positive", "Negative" or "".
     */
    String Id = "", cpvStatus = "", photoState = "";
    /**
     * Registration of the Photo subcollection listener from viewGetData, kept so that onDestroy
     * can detach it.
     */
    ListenerRegistration photos;
    /**
     * URI of the empty MediaStore row the camera writes into. It is set just before the camera is
     * launched and read back when CAMERA_REQUEST_CODE returns.
     */
    Uri imageUri;
    /**
     * Source URI of the photo being processed, taken from either the picker result or imageUri.
     */
    Uri imageHoldUri = null;

    private final int RESULT_CROP = 400;

    /**
     * The call order matters. Views must be bound before handlers and adapters use them, and
     * setSpinner must fill the lists before viewGetData maps saved values back to spinner
     * positions. FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_loan_bv_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        session = new Session(getApplicationContext());
        viewInitilization();
        viewOnclicks();
        setSpinner();
        viewGetData();

        // The location read runs when at least one of fine or coarse location is granted. If both
        // are denied, a toast appears and lat/lon stay 0.0. getLastLocation returns the cached fix
        // without requesting updates, so the result can be null.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Location Permission Denied", Toast.LENGTH_LONG).show();
        } else {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // A null fix, meaning none is cached, leaves the earlier values, which
                            // start at 0.0.
                            if (location != null) {
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Handle location retrieval failure
                            Toast.makeText(getApplicationContext(), "Location Error", Toast.LENGTH_LONG).show();
                            Log.e("Location", "Error getting location", e);
                        }
                    });
        }
    }

    /**
     * Detaches the Photo snapshot listener so that its events stop updating this activity's views
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (photos != null) {
            photos.remove();
        }
        super.onDestroy();
    }

    /**
     * Created in onCreate and used once there for the last known location.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Binds every view field and the Storage root. This must run before viewOnclicks, setSpinner
     * and setViews, because all of them dereference these fields.
     */
    public void viewInitilization() {
        txtDetails = findViewById(R.id.txtDetails);
        txtApplicantName = findViewById(R.id.txtApplicantName);
        edtPersonName = findViewById(R.id.edtPersonName);
        edtPersonDesignation = findViewById(R.id.edtPersonDesignation);
        edtCoOffice = findViewById(R.id.edtCoOffice);
        edtWorkingSince = findViewById(R.id.edtWorkingSince);
        edtApproxIncome = findViewById(R.id.edtApproxIncome);
        edtStocks = findViewById(R.id.edtStocks);
        edtBusinessProof = findViewById(R.id.edtBusinessProof);
        edtSignBoardName = findViewById(R.id.edtSignBoardName);
        edtOfficeSeen = findViewById(R.id.edtOfficeSeen);
        edtTpc1Name = findViewById(R.id.edtTpc1Name);
        edtTpc2Name = findViewById(R.id.edtTpc2Name);
        edtAgentRemarks = findViewById(R.id.edtAgentRemarks);
        edtNumberofEmployees = findViewById(R.id.edtNumberofEmployees);

        spAddressConfirmed = findViewById(R.id.spAddressConfirmed);
        spDesignation = findViewById(R.id.spDesignation);
        spNature = findViewById(R.id.spNature);
        spOfficeOwnership = findViewById(R.id.spOfficeOwnership);
        spBusinessActivity = findViewById(R.id.spBusinessActivity);
        spSignBoard = findViewById(R.id.spSignBoard);
        spOfficeSeen = findViewById(R.id.spOfficeSeen);
        spStability = findViewById(R.id.spStability);
        spTpc1Checked = findViewById(R.id.spTpc1Checked);
        spTpc2Checked = findViewById(R.id.spTpc2Checked);
        spRejectionReason = findViewById(R.id.spRejectionReason);

        imgBack = findViewById(R.id.imgBack);
        imgView = findViewById(R.id.imgView);
        imgCamera = findViewById(R.id.imgCamera);
        btnNext = findViewById(R.id.btnNext);

        btnCustomerSignNo = findViewById(R.id.btnCustomerSignNo);
        btnCustomerSignYes = findViewById(R.id.btnCustomerSignYes);
        btnCpvNegative = findViewById(R.id.btnCpvNegative);
        btnCpvPositive = findViewById(R.id.btnCpvPositive);
        btnTakePhotoYes = findViewById(R.id.btnTakePhotoYes);
        btnTakePhotoNo = findViewById(R.id.btnTakePhotoNo);
        btnAgentSignNo = findViewById(R.id.btnAgentSignNo);
        btnAgentSignYes = findViewById(R.id.btnAgentSignYes);

        cvPersonMetDetails = findViewById(R.id.cvPersonMetDetails);
        cvBusinessDetails = findViewById(R.id.cvBusinessDetails);
        cvOtherDetails = findViewById(R.id.cvOtherDetails);
        cvCustomerSign = findViewById(R.id.cvCustomerSign);
        cvCrossVerificationInformation = findViewById(R.id.cvCrossVerificationInformation);
        cvCpvStatus = findViewById(R.id.cvCpvStatus);
        cvNegativeReason = findViewById(R.id.cvNegativeReason);
        cvTakePhoto = findViewById(R.id.cvTakePhoto);
        cvPhotoView = findViewById(R.id.cvPhotoView);
        cvAgentRemarks = findViewById(R.id.cvAgentRemarks);

        mstorageReference = FirebaseStorage.getInstance().getReference();

        imgCamera.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches every listener. Next serves steps 1, 2, 3, 5, 7 and 9: each branch validates its
     * card, merges its fields into Case/{Id} with SetOptions.merge so that fields saved by other
     * steps are kept, and then advances. Steps 4, 6, 8 and 10 hide Next, and their choice buttons
     * set currentCounter directly.
     */
    public void viewOnclicks() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 1 checks the three text fields, then address confirmed, then nature of
                // business, in that order. The first failing check shows its error and stops the
                // click. spDesignation is saved as selected, without a check.
                if (currentCounter == 1) {
                    if (TextUtils.isEmpty(edtPersonName.getText().toString())) {
                        edtPersonName.setError("Enter Person Name");
                        edtPersonName.requestFocus();
                    } else if (TextUtils.isEmpty(edtPersonDesignation.getText().toString())) {
                        edtPersonDesignation.setError("Enter Person Designation");
                        edtPersonDesignation.requestFocus();
                    } else if (TextUtils.isEmpty(edtCoOffice.getText().toString())) {
                        edtCoOffice.setError("Enter Co Officer Name");
                        edtCoOffice.requestFocus();
                    } else if (spAddressConfirmed.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Address Confirmed", Toast.LENGTH_LONG).show();
                    } else if (spAddressConfirmed.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Address Confirmed", Toast.LENGTH_LONG).show();
                    } else if (spNature.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Nature of Business", Toast.LENGTH_LONG).show();
                    } else {
                        // The write is started but not awaited, so the step advances at once. The
                        // Q-prefixed keys are the same ones viewGetData reads back to refill the
                        // form.
                        DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                        Map<String, Object> map = new HashMap<>();
                        map.put("QPersonMet", edtPersonName.getText().toString());
                        map.put("QPersonMetDesignation", edtPersonDesignation.getText().toString());
                        map.put("QCoOffice", edtCoOffice.getText().toString());
                        map.put("QAddressConfirmed", spAddressConfirmed.getSelectedItem().toString());
                        map.put("QPersonDesignation", spDesignation.getSelectedItem().toString());
                        map.put("QNature", spNature.getSelectedItem().toString());
                        doc.set(map, SetOptions.merge());
                        // Step 1 moves to 2, and setViews then shows the business card.
                        currentCounter++;
                        setViews();
                    }
                } else if (currentCounter == 2) {
                    // Step 2 requires office ownership, working since, approximate income and
                    // employee count. Stocks and business proof are saved even when empty.
                    if (spOfficeOwnership.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Office Ownership", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(edtWorkingSince.getText().toString())) {
                        edtWorkingSince.setError("Enter Working Since");
                        edtWorkingSince.requestFocus();
                    } else if (TextUtils.isEmpty(edtApproxIncome.getText().toString())) {
                        edtApproxIncome.setError("Enter Approx Income");
                        edtApproxIncome.requestFocus();
                    } else if (TextUtils.isEmpty(edtNumberofEmployees.getText().toString())) {
                        edtNumberofEmployees.setError("Enter Number of Employees");
                        edtNumberofEmployees.requestFocus();
                    } else {
                        DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                        Map<String, Object> map = new HashMap<>();
                        map.put("QOfficeOwnership", spOfficeOwnership.getSelectedItem().toString());
                        map.put("QWorkingSince", edtWorkingSince.getText().toString());
                        map.put("QApproxIncome", edtApproxIncome.getText().toString());
                        map.put("QNumberEmployees", edtNumberofEmployees.getText().toString());
                        map.put("QStocks", edtStocks.getText().toString());
                        map.put("QBusinessProof", edtBusinessProof.getText().toString());
                        doc.set(map, SetOptions.merge());
                        currentCounter++;
                        setViews();
                    }
                } else if (currentCounter == 3) {
                    // Step 3 requires a stability choice. The sign board and office seen texts are
                    // required only while their spinner reads Yes, and the early returns stop the
                    // step from advancing while one is missing.
                    if (spStability.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Stability", Toast.LENGTH_LONG).show();
                    } else {
                        if (spSignBoard.getSelectedItem().toString().equals("Yes")) {
                            if (TextUtils.isEmpty(edtSignBoardName.getText().toString())) {
                                edtSignBoardName.setError("Enter The Details");
                                edtSignBoardName.requestFocus();
                                return;
                            }
                        }
                        if (spOfficeSeen.getSelectedItem().toString().equals("Yes")) {
                            if (TextUtils.isEmpty(edtOfficeSeen.getText().toString())) {
                                edtOfficeSeen.setError("Enter The Details");
                                edtOfficeSeen.requestFocus();
                                return;
                            }
                        }
                        // Both texts are saved whatever their spinner shows, so text typed before
                        // the spinner was switched to No still goes into the case.
                        DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                        Map<String, Object> map = new HashMap<>();
                        map.put("QBusinessActivity", spBusinessActivity.getSelectedItem().toString());
                        map.put("QSignBoard", spSignBoard.getSelectedItem().toString());
                        map.put("QSignBoardText", edtSignBoardName.getText().toString());
                        map.put("QOfficeSeen", spOfficeSeen.getSelectedItem().toString());
                        map.put("QOfficeSeenText", edtOfficeSeen.getText().toString());
                        map.put("QStability", spStability.getSelectedItem().toString());
                        doc.set(map, SetOptions.merge());
                        // Step 3 moves to 4. The customer sign card has no Next button; its Yes
                        // and No buttons move on to step 5.
                        currentCounter++;
                        setViews();
                    }
                } else if (currentCounter == 5) {
                    // Step 5 requires the TPC 1 name and its check. The TPC 2 name and check are
                    // saved as they are, including "Select".
                    if (TextUtils.isEmpty(edtTpc1Name.getText().toString())) {
                        edtTpc1Name.setError("Enter TPC 1 Name");
                        edtTpc1Name.requestFocus();
                        return;
                    }
                    if (spTpc1Checked.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select TPC 1 (Check With)", Toast.LENGTH_LONG).show();
                    } else {
                        DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                        Map<String, Object> map = new HashMap<>();
                        map.put("QTpc1", edtTpc1Name.getText().toString());
                        map.put("QTpc1Check", spTpc1Checked.getSelectedItem().toString());
                        map.put("QTpc2", edtTpc2Name.getText().toString());
                        map.put("QTpc2Check", spTpc2Checked.getSelectedItem().toString());
                        doc.set(map, SetOptions.merge());
                        // Step 5 moves to 6, the CPV status card, where Positive or Negative picks
                        // the next step.
                        currentCounter++;
                        setViews();
                    }
                } else if (currentCounter == 7) {
                    // Step 7 is reached from the Negative button or by Back from step 8. A
                    // rejection reason is required, and Next then moves to the take-photo choice
                    // at step 8.
                    if (spRejectionReason.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Reason of rejection", Toast.LENGTH_LONG).show();
                    } else {
                        DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                        Map<String, Object> map = new HashMap<>();
                        map.put("QRejectReason", spRejectionReason.getSelectedItem().toString());
                        doc.set(map, SetOptions.merge());
                        currentCounter++;
                        setViews();
                    }
                } else if (currentCounter == 9) {
                    // Next on step 9 needs photoState to be neither empty nor "Yes". "Yes" only
                    // means the user chose to add a photo, so Next works only once the Photo
                    // listener has seen at least one document and set "Added".
                    if (!photoState.equals("Yes") && !TextUtils.isEmpty(photoState)) {
                        currentCounter++;
                        setViews();
                    } else {
                        Toast.makeText(getApplicationContext(), "Upload Photo", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The toolbar back arrow uses the same step-by-step onBackPressed as the system Back. It
        // walks back one card and leaves the activity only from step 1.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the office seen text box only while the spinner reads Yes. Selection changes made
        // by viewGetData also reach this listener, so a restored Yes reveals the box.
        spOfficeSeen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spOfficeSeen.getSelectedItem().toString().equals("Yes")) {
                    edtOfficeSeen.setVisibility(View.VISIBLE);
                } else {
                    edtOfficeSeen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Applies the same visibility rule to the sign board name box, driven by spSignBoard.
        spSignBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spSignBoard.getSelectedItem().toString().equals("Yes")) {
                    edtSignBoardName.setVisibility(View.VISIBLE);
                } else {
                    edtSignBoardName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Customer sign Yes records QCustomerSign and moves this activity to step 5 first. It then
        // opens CustomerSignActivity with the case Id, so returning from that screen lands on the
        // cross verification card.
        btnCustomerSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCustomerSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCustomerSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QCustomerSign", "Yes");
                doc.set(map, SetOptions.merge());
                // The counter is set to 5 rather than incremented, so the jump lands on 5 from
                // whichever step reached this card.
                currentCounter = 5;
                setViews();
                Intent i = new Intent(getApplicationContext(), CustomerSignActivity.class);
                i.putExtra("Id", Id);
                startActivity(i);
            }
        });
        // Customer sign No records the answer and goes straight to step 5 without opening the
        // signature screen.
        btnCustomerSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCustomerSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCustomerSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QCustomerSign", "No");
                doc.set(map, SetOptions.merge());
                currentCounter = 5;
                setViews();
            }
        });
        // Agent sign No saves the remarks text with QAgentSign "No" and opens AgriCaseBvSummary
        // for the same case. The step counter stays at 10.
        btnAgentSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QAgentSign", "No");
                map.put("QAgentRemarks", edtAgentRemarks.getText().toString());
                doc.set(map, SetOptions.merge());
                Intent i = new Intent(getApplicationContext(), AgriCaseBvSummary.class);
                i.putExtra("Id", Id);
                startActivity(i);
            }
        });
        // Agent sign Yes saves the remarks with QAgentSign "Yes" and opens AgentSignActivity,
        // passing the case Id and a Type extra of "AgriBv".
        btnAgentSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QAgentSign", "Yes");
                map.put("QAgentRemarks", edtAgentRemarks.getText().toString());
                doc.set(map, SetOptions.merge());
                Intent i = new Intent(getApplicationContext(), AgentSignActivity.class);
                i.putExtra("Id", Id);
                i.putExtra("Type", "AgriBv");
                startActivity(i);
            }
        });
        // The camera icon opens a two-item dialog. Items are matched by their text, so a renamed
        // entry also needs its equals check changed.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Take Photo", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalLoanBvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            // On API 23+ without CAMERA, this tap only asks for the permission.
                            // The camera opens once it is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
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
        // A click on the photo list opens the same Take Photo dialog as the camera icon, with the
        // same permission step first.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Take Photo", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalLoanBvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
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
        // CPV Negative stores the status in cpvStatus for setViews, saves it to the case and goes
        // to the rejection reason at step 7.
        btnCpvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpvStatus = "Negative";
                FirebaseFirestore fi = FirebaseFirestore.getInstance();
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference doc = fi.collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QCpvStatus", "Negative");
                doc.set(map, SetOptions.merge());
                currentCounter = 7;
                setViews();
            }
        });
        // CPV Positive goes directly to step 8. Because cpvStatus is then Positive, setViews
        // bounces Back from 8 to 6, so a positive case does not show the rejection card.
        btnCpvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpvStatus = "Positive";
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QCpvStatus", "Positive");
                doc.set(map, SetOptions.merge());
                currentCounter = 8;
                setViews();
            }
        });
        // Take photo No writes QPhoto "No" and an empty Photo field on the case document.
        // Documents already in the Photo subcollection are left in place.
        btnTakePhotoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoState = "";
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QPhoto", "No");
                map.put("Photo", "");
                doc.set(map, SetOptions.merge());
                // Choosing no photo clears photoState and the case's Photo field, and jumps to
                // agent remarks. Back from there skips step 9 because photoState is empty.
                currentCounter = 10;
                setViews();
            }
        });
        // Take photo Yes sets photoState to "Yes" only when it is empty, so an "Added" state from
        // existing photos is kept. Example: a case reopened with two stored photos has photoState
        // "Added" from the listener; tapping Yes keeps it, and Next on step 9 moves on without a
        // new upload.
        btnTakePhotoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(photoState)) {
                    photoState = "Yes";
                }
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                DocumentReference doc = FirebaseFirestore.getInstance().collection("Case").document(Id);
                Map<String, Object> map = new HashMap<>();
                map.put("QPhoto", "Yes");
                doc.set(map, SetOptions.merge());
                currentCounter = 9;
                setViews();
            }
        });
    }

    /**
     * Reads the case Id from the intent and resets to step 1, so every opening starts at the first
     * card even for a case saved further along. It then starts the Photo listener and reads the
     * case document once to refill the form. That read is asynchronous, so step 1 can appear
     * before its fields are filled.
     */
    public void viewGetData() {
        Id = getIntent().getStringExtra("Id");
        currentCounter = 1;
        setViews();
        // Shared by every snapshot event; each event clears this list and refills it.
        ArrayList<PersonalLoanBvDetails.ImagePath> imagePaths = new ArrayList<>();
        // Live listener on the Photo subcollection. Each event rebuilds the list from scratch and
        // replaces the adapter, so deletes and new uploads show up without a manual refresh. It
        // stays registered until onDestroy.
        photos = FirebaseFirestore.getInstance().collection("Case").document(Id).collection("Photo").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                // Events with an error are ignored, so the list keeps its last contents.
                if (error == null) {
                    if (!value.isEmpty()) {
                        imagePaths.clear();
                        // Every existing document sets photoState to "Added", even one without a
                        // Photo field. Only documents with a Photo field become rows, each holding
                        // the download URL and the document id used for deletion.
                        for (DocumentSnapshot doc : value.getDocuments()) {
                            if (doc.exists()) {
                                if (doc.contains("Photo")) {
                                    imagePaths.add(new PersonalLoanBvDetails.ImagePath(doc.get("Photo").toString(), doc.getId()));
                                }
                                photoState = "Added";
                            }
                        }
                        // Each event sets a new adapter rather than notifying the old one. The
                        // empty branch does the same with the cleared list.
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        PersonalLoanBvDetails.ImageViewAdapter adapter = new PersonalLoanBvDetails.ImageViewAdapter(getApplicationContext(), imagePaths);
                        imgView.setAdapter(adapter);
                    } else {
                        // With every photo deleted, the photo step asks for one again.
                        if (photoState.equals("Added")) {
                            photoState = "Yes";
                        }
                        imagePaths.clear();
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        PersonalLoanBvDetails.ImageViewAdapter adapter = new PersonalLoanBvDetails.ImageViewAdapter(getApplicationContext(), imagePaths);
                        imgView.setAdapter(adapter);
                    }
                }
            }
        });
        // One read of the case document. Text fields are set when their key exists. Spinners move
        // only when the saved string is in that spinner's list, so a missing or unknown value
        // leaves "Select". Example: QNature "Service" is at index 2 of natureOfBusiness, so
        // spNature moves to position 2.
        FirebaseFirestore.getInstance().collection("Case").document(Id).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot doc) {
                if (doc.exists()) {
                    if (doc.contains("QPersonMet")) {
                        edtPersonName.setText(doc.get("QPersonMet").toString());
                    }
                    if (doc.contains("QPersonMetDesignation")) {
                        edtPersonDesignation.setText(doc.get("QPersonMetDesignation").toString());
                    }
                    if (doc.contains("QCoOffice")) {
                        edtCoOffice.setText(doc.get("QCoOffice").toString());
                    }
                    // doc.get gives null for a missing field and no list holds null, so contains
                    // is false and the spinner is left unchanged. toString is reached only for a
                    // value found in the list.
                    if (yesNo.contains(doc.get("QAddressConfirmed"))) {
                        spAddressConfirmed.setSelection(yesNo.indexOf(doc.get("QAddressConfirmed").toString()));
                    }
                    if (applicantDesignation.contains(doc.get("QPersonDesignation"))) {
                        spDesignation.setSelection(applicantDesignation.indexOf(doc.get("QPersonDesignation").toString()));
                    }
                    if (natureOfBusiness.contains(doc.get("QNature"))) {
                        spNature.setSelection(natureOfBusiness.indexOf(doc.get("QNature").toString()));
                    }
                    if (officeOwnership.contains(doc.get("QOfficeOwnership"))) {
                        spOfficeOwnership.setSelection(officeOwnership.indexOf(doc.get("QOfficeOwnership").toString()));
                    }
                    if (doc.contains("QWorkingSince")) {
                        edtWorkingSince.setText(doc.get("QWorkingSince").toString());
                    }
                    if (doc.contains("QApproxIncome")) {
                        edtApproxIncome.setText(doc.get("QApproxIncome").toString());
                    }
                    if (doc.contains("QNumberEmployees")) {
                        edtNumberofEmployees.setText(doc.get("QNumberEmployees").toString());
                    }
                    if (doc.contains("QStocks")) {
                        edtStocks.setText(doc.get("QStocks").toString());
                    }
                    if (doc.contains("QBusinessProof")) {
                        edtBusinessProof.setText(doc.get("QBusinessProof").toString());
                    }
                    if (businessActivity.contains(doc.get("QBusinessActivity"))) {
                        spBusinessActivity.setSelection(businessActivity.indexOf(doc.get("QBusinessActivity").toString()));
                    }
                    if (yesNo.contains(doc.get("QSignBoard"))) {
                        spSignBoard.setSelection(yesNo.indexOf(doc.get("QSignBoard").toString()));
                    }
                    if (doc.contains("QSignBoardText")) {
                        edtSignBoardName.setText(doc.get("QSignBoardText").toString());
                    }
                    if (yesNo.contains(doc.get("QOfficeSeen"))) {
                        spOfficeSeen.setSelection(yesNo.indexOf(doc.get("QOfficeSeen").toString()));
                    }
                    if (doc.contains("QOfficeSeenText")) {
                        edtOfficeSeen.setText(doc.get("QOfficeSeenText").toString());
                    }
                    if (stability.contains(doc.get("QStability"))) {
                        spStability.setSelection(stability.indexOf(doc.get("QStability").toString()));
                    }
                    if (tpcChecked.contains(doc.get("QTpc1Check"))) {
                        spTpc1Checked.setSelection(tpcChecked.indexOf(doc.get("QTpc1Check").toString()));
                    }
                    if (doc.contains("QTpc1")) {
                        edtTpc1Name.setText(doc.get("QTpc1").toString());
                    }
                    if (tpcChecked.contains(doc.get("QTpc2Check"))) {
                        spTpc2Checked.setSelection(tpcChecked.indexOf(doc.get("QTpc2Check").toString()));
                    }
                    if (doc.contains("QTpc2")) {
                        edtTpc2Name.setText(doc.get("QTpc2").toString());
                    }
                    // Restores cpvStatus and the button tints; any saved value other than
                    // "Positive" is treated as Negative. The counter is not changed, so the form
                    // still starts at step 1.
                    if (doc.contains("QCpvStatus")) {
                        if (doc.get("QCpvStatus").toString().equals("Positive")) {
                            cpvStatus = "Positive";
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        } else {
                            cpvStatus = "Negative";
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                        }
                    }
                    if (rejectReason.contains(doc.get("QRejectReason"))) {
                        spRejectionReason.setSelection(rejectReason.indexOf(doc.get("QRejectReason").toString()));
                    }
                }
            }
        });
    }

    /**
     * Adds "Select" first to each backing list, then its choices, and attaches an adapter that
     * uses R.layout.spinner. Entries are appended without clearing; onCreate calls this once.
     */
    public void setSpinner() {
        //Address Confirmed Spinner
        yesNo.add("Select");
        yesNo.add("Yes");
        yesNo.add("No");
        // yesNo backs three spinners (address confirmed, sign board and office seen), each with
        // its own adapter over the same list.
        ArrayAdapter<String> addressAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, yesNo);
        spAddressConfirmed.setAdapter(addressAdapter);
        //Sign Board Spinner
        ArrayAdapter<String> signBoardAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, yesNo);
        spSignBoard.setAdapter(signBoardAdapter);
        //Office Seen Spinner
        ArrayAdapter<String> officeSeenAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, yesNo);
        spOfficeSeen.setAdapter(officeSeenAdapter);
        //Designation Spinner
        applicantDesignation.add("Select");
        applicantDesignation.add("Assistance");
        applicantDesignation.add("Clerk");
        applicantDesignation.add("Skilled Labour");
        applicantDesignation.add("Supervisor");
        applicantDesignation.add("Jr. Management");
        applicantDesignation.add("Sr. Management");
        applicantDesignation.add("Not Working");
        applicantDesignation.add("Self Employed");
        applicantDesignation.add("Other");
        ArrayAdapter<String> designationAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, applicantDesignation);
        spDesignation.setAdapter(designationAdapter);
        //Nature of Business Spinner
        natureOfBusiness.add("Select");
        natureOfBusiness.add("Self Employed");
        natureOfBusiness.add("Service");
        ArrayAdapter<String> natureAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, natureOfBusiness);
        spNature.setAdapter(natureAdapter);
        //Office Ownership
        officeOwnership.add("Select");
        officeOwnership.add("Owned");
        officeOwnership.add("Parental");
        officeOwnership.add("Spouse");
        officeOwnership.add("Rental");
        ArrayAdapter<String> ownershipAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, officeOwnership);
        spOfficeOwnership.setAdapter(ownershipAdapter);
        //Business Activity
        businessActivity.add("Select");
        businessActivity.add("Good");
        businessActivity.add("Above Average");
        businessActivity.add("Average");
        businessActivity.add("Below Average");
        ArrayAdapter<String> activityAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, businessActivity);
        spBusinessActivity.setAdapter(activityAdapter);
        //Stability
        stability.add("Select");
        // The display text itself is the value stored in Firestore, for example "1-2 Year".
        // Editing a label means older cases with the old text no longer restore their selection.
        stability.add("< 1Year");
        stability.add("1-2 Year");
        stability.add("2-3 Year");
        stability.add("3-4 Year");
        stability.add(">4 Year");
        ArrayAdapter<String> stabilityAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, stability);
        spStability.setAdapter(stabilityAdapter);
        //TPC Check
        tpcChecked.add("Select");
        tpcChecked.add("< 1Year");
        tpcChecked.add("1-2 Year");
        ArrayAdapter<String> tpc1Adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc1Checked.setAdapter(tpc1Adapter);
        ArrayAdapter<String> tpc2Adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc2Checked.setAdapter(tpc2Adapter);
        //Reason of Rejection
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
        ArrayAdapter<String> rejectAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, rejectReason);
        spRejectionReason.setAdapter(rejectAdapter);
    }

    /**
     * Shows the card for currentCounter and hides the others. Next is visible only on steps 1, 2,
     * 3, 5, 7 and 9. Steps 7 and 9 can redirect by decrementing the counter and calling setViews
     * again, which lands on 6 or 8. A counter outside 1 to 10 changes no visibility.
     */
    public void setViews() {
        if (currentCounter == 1) {
            cvPersonMetDetails.setVisibility(View.VISIBLE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 2) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.VISIBLE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 3) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.VISIBLE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 4) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.VISIBLE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        } else if (currentCounter == 5) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.VISIBLE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (currentCounter == 6) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.VISIBLE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        } else if (currentCounter == 7) {
            // Step 7 is only for cases that are not positive. Example: a positive case at step 8
            // pressing Back gets 7, which becomes 6 here, so the CPV buttons show again.
            if (cpvStatus.equals("Positive")) {
                currentCounter--;
                setViews();
            } else {
                cvPersonMetDetails.setVisibility(View.GONE);
                cvBusinessDetails.setVisibility(View.GONE);
                cvOtherDetails.setVisibility(View.GONE);
                cvCustomerSign.setVisibility(View.GONE);
                cvCrossVerificationInformation.setVisibility(View.GONE);
                cvCpvStatus.setVisibility(View.GONE);
                cvNegativeReason.setVisibility(View.VISIBLE);
                cvTakePhoto.setVisibility(View.GONE);
                cvPhotoView.setVisibility(View.GONE);
                cvAgentRemarks.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }
        } else if (currentCounter == 8) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.VISIBLE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        } else if (currentCounter == 9) {
            // Step 9 needs a photo choice. With photoState empty it falls back to step 8, so Back
            // from 10 after choosing "No" lands on the take-photo card.
            if (TextUtils.isEmpty(photoState)) {
                currentCounter--;
                setViews();
            } else {
                cvPersonMetDetails.setVisibility(View.GONE);
                cvBusinessDetails.setVisibility(View.GONE);
                cvOtherDetails.setVisibility(View.GONE);
                cvCustomerSign.setVisibility(View.GONE);
                cvCrossVerificationInformation.setVisibility(View.GONE);
                cvCpvStatus.setVisibility(View.GONE);
                cvNegativeReason.setVisibility(View.GONE);
                cvTakePhoto.setVisibility(View.GONE);
                cvPhotoView.setVisibility(View.VISIBLE);
                cvAgentRemarks.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }
        } else if (currentCounter == 10) {
            cvPersonMetDetails.setVisibility(View.GONE);
            cvBusinessDetails.setVisibility(View.GONE);
            cvOtherDetails.setVisibility(View.GONE);
            cvCustomerSign.setVisibility(View.GONE);
            cvCrossVerificationInformation.setVisibility(View.GONE);
            cvCpvStatus.setVisibility(View.GONE);
            cvNegativeReason.setVisibility(View.GONE);
            cvTakePhoto.setVisibility(View.GONE);
            cvPhotoView.setVisibility(View.GONE);
            cvAgentRemarks.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Goes back one step instead of leaving, and finishes through the default handling only at
     * step 1. Steps 7 and 9 can skip further through setViews. Example: a positive case that chose
     * No at step 8 goes from 10 to 9 to 8 on one Back, then from 7 to 6 on the next.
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

    // The camera opens once the agent allows it in the dialog that Take Photo asked for.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera only when this CAMERA request comes back granted. A denial does
        // nothing, and the next Take Photo asks again.
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        }
    }

    /**
     * Starts the capture indirectly: it asks Dexter for permissions, and Dexter's listener
     * launches the camera.
     */
    private void cameraIntent() {
        requestMultiplePermissions();
    }

    private void galleryIntent() {
        requestMultiplePermissions1();
    }

    /**
     * Asks for CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE together, and opens the
     * camera only when all three are granted. If any is permanently denied, the app details
     * settings screen opens so it can be granted there. If some are denied but none permanently,
     * nothing happens.
     */
    private void requestMultiplePermissions() {
        Dexter.withContext(getApplicationContext())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted or not
                        if (report.areAllPermissionsGranted()) {
                            // Inserts an empty image row into MediaStore and passes its URI as
                            // EXTRA_OUTPUT, so the camera app writes the full-size photo there.
                            // onActivityResult reads the photo back from imageUri, not from the
                            // result intent.
                            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(i, CAMERA_REQUEST_CODE);
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Runs the same permission flow as requestMultiplePermissions, but when all three permissions
     * are granted it opens a picker for any image type that returns with REQUEST_CODE.
     */
    private void requestMultiplePermissions1() {
        Dexter.withContext(getApplicationContext())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted or not
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Both branches run the same pipeline and differ only in the source URI: the picker's returned
     * data for REQUEST_CODE, or the saved imageUri for CAMERA_REQUEST_CODE. Canceled results and
     * other codes are ignored. The pipeline decodes the bitmap, stamps it, saves it to MediaStore,
     * uploads that entry to Storage and then links its download URL in the Photo subcollection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            imageHoldUri = data.getData();
            Bitmap selectedImage = null;
            if (imageHoldUri != null) {
                try {
                    // A failing getBitmap is caught and leaves selectedImage null, which ends the
                    // flow with a toast.
                    selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedImage == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The EditText R.id.edit serves as a text renderer: its text is set to the
                // timestamp and coordinates, and a snapshot of its drawing cache becomes the stamp
                // bitmap. The time pattern gives day, three-letter month, four-digit year and
                // 12-hour time with an AM/PM marker, followed by a second line of latitude and
                // longitude.
                EditText txt = findViewById(R.id.edit);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                String dateString = formatter.format(new Date());
                txt.setText(dateString + "\n" + "Location : " + lat + "," + lon);
                txt.buildDrawingCache();
                Bitmap b = Bitmap.createBitmap(txt.getDrawingCache());
                // The stamp keeps its own pixel size while the photo is scaled to the screen, so
                // it sits in the bottom-right corner.
                Bitmap stampedImage = combineImages(selectedImage, b);
                // The millisecond timestamp names the MediaStore entry and the Storage object. It
                // is reused to look up that same object's download URL after the upload.
                final String current = "" + System.currentTimeMillis();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                stampedImage.compress(Bitmap.CompressFormat.WEBP, 50, baos);
                // insertImage saves the stamped bitmap to the shared image collection and returns
                // its content URI as a string, which putFile uploads after Uri.parse.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), stampedImage, "Cases/" + current + ".webp", null);
                // insertImage gives null when the photo could not be saved; nothing is uploaded then.
                if (url == null) {
                    Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
                    return;
                }
                final StorageReference ImageRef = mstorageReference.child("Cases/" + current + ".webp");
                // A non-cancelable progress dialog covers the screen while the upload runs; both
                // the success and failure listeners dismiss it.
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setTitle("Updating....!");
                pd.show();
                pd.setCancelable(false);
                ImageRef.putFile(Uri.parse(url))
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                session.setpp("");
                                final StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
                                final String[] imagePath = new String[1];
                                // The download URL is looked up through a fresh root reference
                                // with the same Cases path. When it arrives, a new auto-id
                                // document holding it is added under the case's Photo
                                // subcollection, and the viewGetData listener turns that into a
                                // row and sets photoState to "Added". The dialog is dismissed
                                // before this lookup finishes.
                                mStorageRef.child("Cases/" + current + ".webp").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        imagePath[0] = uri.toString();
                                        FirebaseFirestore fi = FirebaseFirestore.getInstance();
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("Photo", imagePath[0]);
                                        fi.collection("Case").document(Id).collection("Photo").document().set(map, SetOptions.merge());
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                pd.dismiss();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                pd.dismiss();
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Progress Listener for loading
                                // percentage on the dialog box
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                                pd.setMessage((int) progress + "%Uploaded");
                            }
                        });
            } else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The camera branch runs the same pipeline on imageUri, the row created in
            // requestMultiplePermissions. If that is null, the flow ends with the "File Path Null"
            // toast.
            imageHoldUri = imageUri;
            Bitmap selectedImage = null;
            if (imageHoldUri != null) {
                try {
                    selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedImage == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stamp text is built when the result arrives, so its time and coordinates are
                // those of processing, not of the shutter press.
                EditText txt = findViewById(R.id.edit);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                String dateString = formatter.format(new Date());
                txt.setText(dateString + "\n" + "Location : " + lat + "," + lon);
                txt.buildDrawingCache();
                Bitmap b = Bitmap.createBitmap(txt.getDrawingCache());
                Bitmap stampedImage = combineImages(selectedImage, b);
                final String current = "" + System.currentTimeMillis();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                stampedImage.compress(Bitmap.CompressFormat.WEBP, 50, baos);
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), stampedImage, "Cases/" + current + ".webp", null);
                // insertImage gives null when the photo could not be saved; nothing is uploaded then.
                if (url == null) {
                    Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
                    return;
                }
                final StorageReference ImageRef = mstorageReference.child("Cases/" + current + ".webp");
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setTitle("Updating....!");
                pd.show();
                pd.setCancelable(false);
                // The upload, the URL lookup and the Photo document write mirror the picker branch
                // step for step.
                ImageRef.putFile(Uri.parse(url))
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                session.setpp("");
                                final StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
                                final String[] imagePath = new String[1];
                                mStorageRef.child("Cases/" + current + ".webp").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        imagePath[0] = uri.toString();
                                        FirebaseFirestore fi = FirebaseFirestore.getInstance();
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("Photo", imagePath[0]);
                                        fi.collection("Case").document(Id).collection("Photo").document().set(map, SetOptions.merge());
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                pd.dismiss();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                pd.dismiss();
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Progress Listener for loading
                                // percentage on the dialog box
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                                pd.setMessage((int) progress + "%Uploaded");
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
     * Stretches the photo to the full display size, ignoring its aspect ratio, then draws the
     * stamp at the bottom-right corner. Example: on a 1080 by 2340 display with a 600 by 120
     * stamp, the result is 1080 by 2340 and the stamp's top-left sits at (480, 2220). A stamp
     * wider than the display would start at a negative x and be clipped.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        int width = 0;
        int height = 0;
        Bitmap cs = null;
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);
        c = Bitmap.createScaledBitmap(c, width, height, true);
        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, comboImage.getWidth() - s.getWidth(), comboImage.getHeight() - s.getHeight(), null);
        return cs;
    }

    /**
     * Does nothing; the stamp coordinates come only from getLastLocation in onCreate.
     */
    @Override
    public void onLocationChanged(@NonNull @NotNull Location location) {

    }

    /**
     * One row of the photo list. Path is the download URL stored in a Photo document, and Id is
     * that document's id, which the close button uses to delete it. The empty constructor leaves
     * both fields null.
     */
    public static class ImagePath {
        String Path, Id;

        public ImagePath() {
        }

        public ImagePath(String path, String id) {
            Path = path;
            Id = id;
        }
    }

    /**
     * An inner, non-static class, so it reads the activity's Id field when deleting. It keeps the
     * list it is given, which is the same list the snapshot listener clears and refills, and the
     * listener sets a new adapter on every event.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<PersonalLoanBvDetails.ImagePath> arrayList;

        public ImageViewAdapter(Context mContext, ArrayList<PersonalLoanBvDetails.ImagePath> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @NonNull
        @NotNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.imageview_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
            final PersonalLoanBvDetails.ImagePath data = arrayList.get(position);
            // Glide loads the download URL, fits it inside the view and then rounds the corners
            // with a 10-pixel radius.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new FitCenter(), new RoundedCorners(10));
            Glide.with(getApplicationContext()).load(data.Path).apply(requestOptions).into(holder.imgView);
            // Deletes only the Photo document; nothing here touches the uploaded file in Storage.
            // The row disappears when the snapshot listener fires with the new contents.
            // notifyDataSetChanged rebinds the current list, which still holds the item until that
            // event arrives.
            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseFirestore.getInstance().collection("Case").document(Id).collection("Photo").document(data.Id).delete();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the thumbnail and its close icon from R.layout.imageview_row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgClose, imgView;

            MyViewHolder(View view) {
                super(view);
                imgClose = view.findViewById(R.id.imgClose);
                imgView = view.findViewById(R.id.imgView);
            }
        }
    }
}
