/*
 * Drives a ten-step field verification form for one case. Each step shows one card, and each
 * step's answers go to the server as a small JSON update tagged with the device's last known
 * coordinates. currentCounter is the shared state: Next validates and saves steps 1, 2, 3, 5 and 7
 * and moves ahead only after a successful save, while steps 4, 6, 8 and 10 are answered with their
 * own button pairs that jump to a fixed step or open another screen. setViews turns the counter
 * into card visibility, skipping step 7 for a positive status and step 9 when no photo was chosen,
 * and Back walks the counter down through the same rules. Photos come from the camera, are stamped
 * with time and location, uploaded through S3Uploader, listed in a RecyclerView, and their URLs
 * are sent with the agent's final answer.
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
 * All form state lives in fields shared by the click handlers, the Retrofit callbacks and the
 * upload callback. Retrofit delivers callbacks on the main thread on Android, so those callbacks
 * change views and currentCounter directly.
 */
public class CreditCardBvDetails extends AppCompatActivity implements LocationListener {
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CODE = 5;
    /**
     * Request code for the camera; launchCamera starts the camera with it.
     */
    private static final int CAMERA_REQUEST_CODE = 1;

    TextView txtDetails;
    TextView txtApplicantName;
    CardView cvPersonMetDetails;
    ImageView imgBack;
    EditText edtPersonName;
    EditText edtPersonDesignation;
    EditText edtCoOffice;
    Spinner spAddressConfirmed;
    EditText edtNature;
    Button btnNext;
    CardView cvBusinessDetails;
    Spinner spOfficeOwnership;
    EditText edtRent;
    EditText edtWorkingSince;
    EditText edtApproxIncome;
    Spinner spNumberofEmployees;
    Spinner spStocks;
    EditText edtBusinessProof;
    CardView cvOtherDetails;
    Spinner spBusinessActivity;
    Spinner spSignBoard;
    EditText edtSignBoardName;
    Spinner spOfficeSeen;
    EditText edtOfficeSeen;
    Spinner spStability;
    EditText edtBranch;
    EditText edtOtherInformation;
    CardView cvCustomerSign;
    Button btnCustomerSignNo;
    Button btnCustomerSignYes;
    CardView cvCrossVerificationInformation;
    Spinner spTpc1Checked;
    Spinner spTpc2Checked;
    EditText edtTpc1Name;
    EditText edtTpc2Name;
    CardView cvCpvStatus;
    Button btnCpvNegative;
    Button btnCpvPositive;
    CardView cvNegativeReason;
    Spinner spRejectionReason;
    CardView cvTakePhoto;
    Button btnTakePhotoNo;
    Button btnTakePhotoYes;
    CardView cvPhotoView;
    CardView cvAgentRemarks;
    Button btnAgentSignNo;
    Button btnAgentSignYes;
    EditText edtAgentRemarks;

    Spinner spDesignation;
    Spinner spNature;

    int imgCounter = 0;

    ImageView imgCamera;
    /**
     * Request code for the runtime camera permission that the Take Photo item asks for.
     * onRequestPermissionsResult matches it before opening the camera.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;

    Uri imageHoldUri;
    /**
     * Last known position, read once in onCreate. Both stay 0.0 when location permission is
     * missing, the lookup fails or the provider has no fix, and every update then sends "0.0,0.0"
     * as its coordinates.
     */
    double lat=0.0, lon=0.0;
    /**
     * Choice lists that setSpinner fills once. Index 0 is always "Select", which Next treats as no
     * choice. viewGetData maps saved answers back to spinner positions with indexOf on these same
     * lists, so a list's order must match its spinner's adapter.
     */
    ArrayList<String> yesNo = new ArrayList<>();
    ArrayList<String> applicantDesignation = new ArrayList<>();
    ArrayList<String> natureOfBusiness = new ArrayList<>();
    ArrayList<String> officeOwnership = new ArrayList<>();
    ArrayList<String> businessActivity = new ArrayList<>();

    ArrayList<String> stability = new ArrayList<>();
    ArrayList<String> tpcChecked = new ArrayList<>();
    ArrayList<String> rejectReason = new ArrayList<>();

    ArrayList<String> numberEmployees = new ArrayList<>();
    ArrayList<String> stocks = new ArrayList<>();
    /**
     * Photos uploaded so far, in upload order, each holding the full share URL that the photo list
     * displays. The adapter works on this very list, so a row removed there disappears here too.
     */
    ArrayList<ImagePath> imagePaths = new ArrayList<>();
    /**
     * The same photos at the same indices as imagePaths, with the query string cut off. This is
     * what the agent-sign buttons send as the photos array, and the adapter's close handler
     * depends on both lists keeping the same indices.
     */
    ArrayList<String> imageData = new ArrayList<>();
    S3Uploader s3uploaderObj;
    Session session;
    private final int RESULT_CROP = 400;
    /**
     * Share URL of the most recent successful upload. Only uploadImageTos3 sets it.
     */
    String urlFromS3 = null; private FusedLocationProviderClient fusedLocationClient;

    /**
     * Current step, 1 to 10: 1 person met, 2 business details, 3 other details, 4 customer sign, 5
     * cross verification, 6 CPV status, 7 rejection reason, 8 take-photo choice, 9 photo list, 10
     * agent remarks. viewGetData resets it to 1 on every launch, however far the saved case had
     * got.
     */
    int currentCounter = 1;
    private static final int REQUEST_CAMERA = 3;
    /**
     * photoState has three values. "" means no photo chosen, "Yes" means the user chose to
     * take photos but none has uploaded yet, and "Added" means at least one upload succeeded.
     */
    String Id = "", cpvStatus = "", photoState = "";
    /**
     * Shown only while an image upload runs; showLoading and hideLoading are its only users.
     */
    ProgressDialog progressDialog;
    /**
     * Retrofit service for both the case read and every step update. Each call passes "Bearer "
     * plus the session token, and the case Id.
     */
    APIInterface apiInterfaceNew;

    private FusedLocationProviderClient client;
    Spinner spTypeOfCompany;
    File mPhotoFile;
    /**
     * MediaStore entry the camera writes its full-size photo into. launchCamera sets it before the
     * camera starts, and onActivityResult reads it back.
     */
    Uri imageUri;
    private StorageReference mstorageReference;
    FileCompressor mCompressor;
    ArrayList<String> typeOfCompany = new ArrayList<>();

    RecyclerView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_bv_details);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks its
        // preview in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        session = new Session(getApplicationContext());
        mCompressor = new FileCompressor(this);
        s3uploaderObj = new S3Uploader(this);
        progressDialog = new ProgressDialog(this);
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        // The order matters. Views must be bound before listeners and adapters attach to them, and
        // the spinner lists must be filled before the response from viewGetData looks positions up
        // in them.
        viewInitilization();
        viewOnclicks();
        setSpinner();
        viewGetData();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // When neither fine nor coarse location is granted, the method returns here. The form is
        // already set up by then, so only the location lookup is skipped, and lat and lon stay
        // 0.0.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Location Permission Denied", Toast.LENGTH_LONG).show();
            return;
        }
        // getLastLocation is asynchronous and may finish after the first save, so early updates
        // can still carry 0.0,0.0. Both listeners are bound to this activity and are removed when
        // it stops.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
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
     * Binds every view by id. It must run before viewOnclicks and setSpinner, which dereference
     * these fields, and it leaves the camera icon and the photo list visible.
     */
    public void viewInitilization() {
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        txtApplicantName = (TextView) findViewById(R.id.txtApplicantName);
        edtPersonName = (EditText) findViewById(R.id.edtPersonName);
        edtPersonDesignation = (EditText) findViewById(R.id.edtPersonDesignation);
        edtCoOffice = (EditText) findViewById(R.id.edtCoOffice);
        edtWorkingSince = (EditText) findViewById(R.id.edtWorkingSince);
        edtApproxIncome = (EditText) findViewById(R.id.edtApproxIncome);
        spStocks = (Spinner) findViewById(R.id.spStocks);
        spTypeOfCompany = (Spinner) findViewById(R.id.spTypeOfCompany);
        edtBusinessProof = (EditText) findViewById(R.id.edtBusinessProof);
        edtSignBoardName = (EditText) findViewById(R.id.edtSignBoardName);
        edtOfficeSeen = (EditText) findViewById(R.id.edtOfficeSeen);
        edtTpc1Name = (EditText) findViewById(R.id.edtTpc1Name);
        edtTpc2Name = (EditText) findViewById(R.id.edtTpc2Name);
        edtNature = (EditText) findViewById(R.id.edtNature);
        edtRent = (EditText) findViewById(R.id.edtRent);
        edtAgentRemarks = (EditText) findViewById(R.id.edtAgentRemarks);
        edtBranch = (EditText) findViewById(R.id.edtBranch);
        edtOtherInformation = (EditText) findViewById(R.id.edtOtherInformation);
        spNumberofEmployees = (Spinner) findViewById(R.id.spNumberofEmployees);
        spAddressConfirmed = (Spinner) findViewById(R.id.spAddressConfirmed);
        spDesignation = (Spinner) findViewById(R.id.spDesignation);
        spNature = (Spinner) findViewById(R.id.spNature);
        spOfficeOwnership = (Spinner) findViewById(R.id.spOfficeOwnership);
        spBusinessActivity = (Spinner) findViewById(R.id.spBusinessActivity);
        spSignBoard = (Spinner) findViewById(R.id.spSignBoard);
        spOfficeSeen = (Spinner) findViewById(R.id.spOfficeSeen);
        spStability = (Spinner) findViewById(R.id.spStability);
        spTpc1Checked = (Spinner) findViewById(R.id.spTpc1Checked);
        spTpc2Checked = (Spinner) findViewById(R.id.spTpc2Checked);
        spRejectionReason = (Spinner) findViewById(R.id.spRejectionReason);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgView = (RecyclerView) findViewById(R.id.imgView);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnCustomerSignNo = (Button) findViewById(R.id.btnCustomerSignNo);
        btnCustomerSignYes = (Button) findViewById(R.id.btnCustomerSignYes);
        btnCpvNegative = (Button) findViewById(R.id.btnCpvNegative);
        btnCpvPositive = (Button) findViewById(R.id.btnCpvPositive);
        btnTakePhotoYes = (Button) findViewById(R.id.btnTakePhotoYes);
        btnTakePhotoNo = (Button) findViewById(R.id.btnTakePhotoNo);
        btnAgentSignNo = (Button) findViewById(R.id.btnAgentSignNo);
        btnAgentSignYes = (Button) findViewById(R.id.btnAgentSignYes);
        cvPersonMetDetails = (CardView) findViewById(R.id.cvPersonMetDetails);
        cvBusinessDetails = (CardView) findViewById(R.id.cvBusinessDetails);
        cvOtherDetails = (CardView) findViewById(R.id.cvOtherDetails);
        cvCustomerSign = (CardView) findViewById(R.id.cvCustomerSign);
        cvCrossVerificationInformation = (CardView) findViewById(R.id.cvCrossVerificationInformation);
        cvCpvStatus = (CardView) findViewById(R.id.cvCpvStatus);
        cvNegativeReason = (CardView) findViewById(R.id.cvNegativeReason);
        cvTakePhoto = (CardView) findViewById(R.id.cvTakePhoto);
        cvPhotoView = (CardView) findViewById(R.id.cvPhotoView);
        cvAgentRemarks = (CardView) findViewById(R.id.cvAgentRemarks);
        mstorageReference = FirebaseStorage.getInstance().getReference();
        imgCamera.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.VISIBLE);
    }

    /**
     * Wires every control. Every save follows one pattern: validate in order and stop at the first
     * empty field or "Select" spinner, build a JSONObject with locationcoordinates plus that
     * step's keys, convert it to a Gson JsonObject, send it with the token and case Id, and change
     * step only in onResponse after a 2xx status. Next has no branch for 4, 6, 8 or 10, and
     * setViews hides it on those steps.
     */
    public void viewOnclicks() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step 1 needs the person's name, the typed designation, the co-office name, the
                // address-confirmed spinner, the designation spinner and the nature of business.
                // The first failing check shows an error or toast, and nothing is sent.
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
                    } else if (spDesignation.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Designation", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(edtNature.getText().toString())) {
                        edtNature.setError("Enter Nature of business");
                        edtNature.requestFocus();
                    } else {
                        // The payload is built with org.json and then reparsed into Gson's
                        // JsonObject, which is the type the Retrofit method is called with. A
                        // JSONException is rethrown unchecked and would crash the activity.
                        JSONObject jsonObject = new JSONObject();
                        JsonObject data = new JsonObject();
                        try {
                            // Coordinates go as one string joined by a comma: lat 12.5 and lon
                            // 77.25 give "12.5,77.25", and an unknown position gives "0.0,0.0".
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qpersonmet", edtPersonName.getText().toString());
                            jsonObject.put("qpersonmetdesignation", edtPersonDesignation.getText().toString());
                            jsonObject.put("qcooffice", edtCoOffice.getText().toString());
                            jsonObject.put("qaddressconfirmed", spAddressConfirmed.getSelectedItem().toString());
                            // qpersonmetdesignation is the typed designation, while
                            // qpersondesignation is the spinner's text. Both are required above.
                            jsonObject.put("qpersondesignation", spDesignation.getSelectedItem().toString());
                            jsonObject.put("qnature", edtNature.getText().toString());
                            data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accessToken = session.getAccessToken();


                        // Each save sends only that step's keys with the same case Id, so the
                        // steps can be saved one at a time in any order the flow allows.
                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response );
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The step advances only when the server saved it. An error
                                // status or onFailure leaves the user on the same step.
                                currentCounter = currentCounter + 1;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                // A network failure is only logged. The user stays on the same
                                // step with no message and can press Next again to resend.
                                Log.e("00.00.00.00..00", "onResponse: " + t );

                            }
                        });
                    }

                } else if (currentCounter == 2) {

                    // Step 2: rent is required only when ownership is "Rental", matching the
                    // listener that shows the rent box only then. Number of employees and stocks
                    // must move off "Select", and business proof has no check.
                    if (spOfficeOwnership.getSelectedItem().toString().equals("Select")) {

                        Toast.makeText(getApplicationContext(), "Select Office Ownership", Toast.LENGTH_LONG).show();
                    } else if (spOfficeOwnership.getSelectedItem().toString().equals("Rental") && TextUtils.isEmpty(edtRent.getText().toString())) {

                        edtRent.setError("Enter Rent Amount");
                        edtRent.requestFocus();
                    } else if (TextUtils.isEmpty(edtWorkingSince.getText().toString())) {

                        edtWorkingSince.setError("Enter Working Since");
                        edtWorkingSince.requestFocus();
                    } else if (TextUtils.isEmpty(edtApproxIncome.getText().toString())) {

                        edtApproxIncome.setError("Enter Approx Income");
                        edtApproxIncome.requestFocus();
                    } else if (spNumberofEmployees.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Number of Employees", Toast.LENGTH_LONG).show();
                    }
                    else if (spStocks.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Stocks", Toast.LENGTH_LONG).show();
                    }
                    else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject data = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qofficeownership", spOfficeOwnership.getSelectedItem().toString());
                            jsonObject.put("qrent", edtRent.getText().toString());
                            jsonObject.put("qworkingsince", edtWorkingSince.getText().toString());
                            jsonObject.put("qapproxincome", edtApproxIncome.getText().toString());
                            jsonObject.put("qnumberemployees", spNumberofEmployees.getSelectedItem().toString());
                            jsonObject.put("qstocks", spStocks.getSelectedItem().toString());
                            // The rent text is sent whatever the ownership, and business proof is
                            // sent even when empty.
                            jsonObject.put("qbusinessproof", edtBusinessProof.getText().toString());
                            data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accessToken = session.getAccessToken();


                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response );
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                currentCounter = currentCounter + 1;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t );

                            }
                        });
                    }
                } else if (currentCounter == 3) {
                    // Step 3: the sign-board and office-seen details are required only when their
                    // spinner says "Yes", the case in which the listeners show those boxes. Branch
                    // distance and other information are always required.
                    if (spSignBoard.getSelectedItem().toString().equals("Yes") && TextUtils.isEmpty(edtSignBoardName.getText().toString())) {

                        edtSignBoardName.setError("Enter The Details");
                        edtSignBoardName.requestFocus();
                    }
                    else if (spOfficeSeen.getSelectedItem().toString().equals("Yes") && TextUtils.isEmpty(edtOfficeSeen.getText().toString())) {

                        edtOfficeSeen.setError("Enter The Details");
                        edtOfficeSeen.requestFocus();
                    } else if (TextUtils.isEmpty(edtBranch.getText().toString())) {
                        edtBranch.setError("Enter Distance From Branch");
                        edtBranch.requestFocus();
                    } else if (TextUtils.isEmpty(edtOtherInformation.getText().toString())) {
                        edtOtherInformation.setError("Enter Other Information");
                        edtOtherInformation.requestFocus();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject data = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qbusinessactivity", spBusinessActivity.getSelectedItem().toString());
                            jsonObject.put("qsignboard", spSignBoard.getSelectedItem().toString());
                            // The sign-board and office-seen texts are sent even while their boxes
                            // are hidden.
                            jsonObject.put("qsignboardtext", edtSignBoardName.getText().toString());
                            jsonObject.put("qofficeseen", spOfficeSeen.getSelectedItem().toString());
                            jsonObject.put("qofficeseentext", edtOfficeSeen.getText().toString());
                            jsonObject.put("qstability", spStability.getSelectedItem().toString());
                            jsonObject.put("qbranchdistance", edtBranch.getText().toString());
                            jsonObject.put("qotherinformation", edtOtherInformation.getText().toString());
                            data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accessToken = session.getAccessToken();


                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response );
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Step 3 leads to step 4, the customer-sign card. Next is hidden
                                // there, and the Yes/No buttons move the form on.
                                currentCounter = currentCounter + 1;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t );

                            }
                        });
                    }

                } else if (currentCounter == 5) {

                    // Step 5 requires only the first third-party check, its name and its spinner.
                    // The second name and spinner are sent as they stand.
                    if (TextUtils.isEmpty(edtTpc1Name.getText().toString())) {

                        edtTpc1Name.setError("Enter TPC 1 Name");
                        edtTpc1Name.requestFocus();
                    }
                    else if (spTpc1Checked.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select TPC 1 (Check With)", Toast.LENGTH_LONG).show();
                    }
                     else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject data = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qtpc1", edtTpc1Name.getText().toString());
                            jsonObject.put("qtpc1check", spTpc1Checked.getSelectedItem().toString());
                            jsonObject.put("qtpc2", edtTpc2Name.getText().toString());
                            jsonObject.put("qtpc2check", spTpc2Checked.getSelectedItem().toString());
                            data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accessToken = session.getAccessToken();


                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response );
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Step 5 leads to step 6, where the CPV status buttons take over
                                // from Next.
                                currentCounter = currentCounter + 1;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t );

                            }
                        });
                    }

                } else if (currentCounter == 7) {

                    // Step 7 is reached through the Negative button and needs a rejection reason.
                    // Saving it leads to step 8.
                    if (spRejectionReason.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Reason of rejection", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JsonObject data = new JsonObject();
                        try {
                            jsonObject.put("locationcoordinates", lat + "," + lon);
                            jsonObject.put("qrejectreason", spRejectionReason.getSelectedItem().toString());
                            data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accessToken = session.getAccessToken();


                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response );
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                currentCounter = currentCounter + 1;
                                setViews();
                            }

                            @Override
                            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                                Log.e("00.00.00.00..00", "onResponse: " + t );

                            }
                        });
                    }

                } else if (currentCounter == 9) {
                    // Step 9 makes no request. Next passes only when photoState is "Added",
                    // meaning at least one uploaded photo is still listed, and then moves to step
                    // 10.
                    if(photoState.equals("Yes") || TextUtils.isEmpty(photoState)){
                        Toast.makeText(getApplicationContext(), "Upload Photo", Toast.LENGTH_LONG).show();
                    }
                    else {
                        currentCounter = currentCounter + 1;
                        setViews();
                    }

                }
            }
        });
        // The back arrow goes through onBackPressed, so it steps back through the form and closes
        // the screen only from step 1.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // These three listeners show a details box only for the choice that requires it: "Yes" for
        // office seen and sign board, "Rental" for ownership. They also fire for the first
        // selection after an adapter is set and for setSelection calls in viewGetData, so
        // prefilled answers show the matching box.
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
        spOfficeOwnership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spOfficeOwnership.getSelectedItem().toString().equals("Rental")) {
                    edtRent.setVisibility(View.VISIBLE);
                } else {
                    edtRent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Answers step 4. The pressed button turns primaryDark and the other goes back to its own
        // colour, the same pattern the CPV, photo and agent-sign pairs use. After a saved answer
        // the counter becomes 5 before CustomerSignActivity opens with the case Id, so returning
        // from the signature lands on cross verification.
        btnCustomerSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnCustomerSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCustomerSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qcustomersign", "Yes");
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 5;
                        setViews();
                        Intent i = new Intent(getApplicationContext(), CustomerSignActivity.class);
                        i.putExtra("Id", Id);
                        startActivity(i);

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });

            }
        });
        // Saves "No" and goes straight to step 5 without opening the signature screen.
        btnCustomerSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnCustomerSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCustomerSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qcustomersign", "No");
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 5;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });
            }
        });

        // Final answer on step 10. Remarks are optional, and photos holds imageData's URLs with
        // their query strings cut off; the array is empty when nothing was uploaded. After a saved
        // answer the summary screen opens with the case Id, and this activity stays in the back
        // stack.
        btnAgentSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                // toArray with a presized array fills that array and returns it, and JSONArray
                // then wraps the list. Two uploads, for example, give photos as a two-element
                // array of URLs.
                String[] photosArray = new String[imageData.size()];
                photosArray = imageData.toArray(photosArray);

                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qagentsign", "No");
                    jsonObject.put("qagentremarks", edtAgentRemarks.getText().toString());
                    jsonObject.put("photos", new JSONArray(Arrays.asList(photosArray)));
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                    Log.d("Data", "" + data);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent i = new Intent(getApplicationContext(), AgriCaseBvSummary.class);
                        i.putExtra("Id", Id);
                        startActivity(i);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });

            }
        });
        // Same payload with "Yes". After a saved answer AgentSignActivity opens with the case Id
        // and Type "AgriBv" to collect the agent's signature.
        btnAgentSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                String[] photosArray = new String[imageData.size()];
                photosArray = imageData.toArray(photosArray);

                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qagentsign", "Yes");
                    jsonObject.put("qagentremarks", edtAgentRemarks.getText().toString());
                    jsonObject.put("photos", new JSONArray(Arrays.asList(photosArray)));
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                    Log.d("Data", "" + data);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent i = new Intent(getApplicationContext(), AgentSignActivity.class);
                        i.putExtra("Id", Id);
                        i.putExtra("Type", "AgriBv");
                        startActivity(i);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });

            }
        });



        // The camera icon and the photo list open the same two-item dialog. On API 23 and up
        // without camera permission it asks first, and onRequestPermissionsResult opens the camera
        // once the agent allows it; otherwise the camera opens at once. Picking an item closes the
        // dialog.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] items = {"Take Photo", "Cancel"};


                AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardBvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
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
                builder.show();
            }
        });

        // Same dialog and permission flow as the camera icon, so a tap on the photo list can also
        // add a photo.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] items = {"Take Photo", "Cancel"};


                AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardBvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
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
                builder.show();
            }
        });



        // Step 6, Negative. cpvStatus changes before the request, so setViews and Back see the new
        // choice even if the save fails and the form stays on step 6. A saved answer leads to step
        // 7 for the rejection reason.
        btnCpvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cpvStatus = "Negative";
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));

                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qcpvstatus", "Negative");
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 7;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });

            }
        });

        // Positive skips the rejection reason and goes to step 8. cpvStatus "Positive" also makes
        // setViews turn step 7 into step 6, so Back from step 8 returns to the status buttons.
        btnCpvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cpvStatus = "Positive";
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));

                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qcpvstatus", "Positive");
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 8;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });
            }
        });
        // Clearing photoState makes setViews fall back from step 9 to step 8. Going back from step
        // 10 therefore skips the photo list.
        btnTakePhotoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoState = "";
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));

                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qphoto", "no");
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 10;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });
            }
        });
        // photoState becomes "Yes" only when it is empty, so an earlier "Added" is kept. With
        // photos already listed, Next on step 9 still passes at once.
        btnTakePhotoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(photoState)) {
                    photoState = "Yes";
                }
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));

                JSONObject jsonObject = new JSONObject();
                JsonObject data = new JsonObject();
                try {
                    jsonObject.put("locationcoordinates", lat + "," + lon);
                    jsonObject.put("qphoto", "yes");
                    data = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();


                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, data).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response );
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Step 9 is shown only while photoState is non-empty, which the line above
                        // guarantees.
                        currentCounter = 9;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t );

                    }
                });
            }
        });

    }

    /**
     * Reads the case Id from the launching intent, resets the form to step 1 and fetches the saved
     * case to prefill it. Text fields are filled only for non-null values. A spinner is set only
     * when the saved text equals one of its list entries; contains is false for null or unknown
     * text, which keeps indexOf from ever yielding -1 here.
     */
    public void viewGetData() {

        Id = getIntent().getStringExtra("Id");
        // The form always opens on step 1, whatever the saved case holds.
        currentCounter = 1;
        // setViews runs before the response arrives, so the first card shows at once.
        setViews();
        String accessToken = session.getAccessToken();


        // The response arrives asynchronously. Any field the case has a value for is overwritten
        // with it, even if the agent already typed something.
        apiInterfaceNew.caseDetailsResponse("Bearer " + accessToken, Id).enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {
                Log.e("00.00.00.00..00", "onResponse: " + response );
                // Retrofit gives a body only for a successful status. On an error status or
                // onFailure the form stays as it is, and a log line is the only trace.
                if (response.body() != null) {
                    //Applicant Details
                    if (response.body().getQpersonmet() != null) {
                        edtPersonName.setText(response.body().getQpersonmet());
                    }
                    if (response.body().getQpersonmetdesignation() != null) {
                        edtPersonDesignation.setText(response.body().getQpersonmetdesignation());
                    }
                    if (response.body().getQcooffice() != null) {
                        edtCoOffice.setText(response.body().getQcooffice());
                    }
                    if (yesNo.contains(response.body().getQaddressconfirmed())) {

                        // The saved text must equal an entry of yesNo exactly ("Select", "Yes" or
                        // "No"), or the spinner stays at "Select".
                        spAddressConfirmed.setSelection(yesNo.indexOf(response.body().getQaddressconfirmed()));
                    }
                    if (response.body().getQnature() != null) {
                        edtNature.setText(response.body().getQnature());
                    }


                    //Business Details
                    if (officeOwnership.contains(response.body().getQofficeownership())) {
                        spOfficeOwnership.setSelection(officeOwnership.indexOf(response.body().getQofficeownership()));
                        // The rent box is shown directly here as well as through the ownership
                        // listener, since the box starts hidden. The equals call cannot see null
                        // because contains already matched a list entry.
                        if (response.body().getQofficeownership().equals("Rental")) {
                            edtRent.setVisibility(View.VISIBLE);
                        }
                    }
                    if (response.body().getQrent() != null) {
                        edtRent.setText(response.body().getQrent());
                    }
                    if (response.body().getQbranchdistance() != null) {
                        edtBranch.setText(response.body().getQbranchdistance());
                    }
                    if (response.body().getQotherinformation() != null) {
                        edtOtherInformation.setText(response.body().getQotherinformation());
                    }
                    if (response.body().getQworkingsince() != null) {
                        edtWorkingSince.setText(response.body().getQworkingsince());
                    }
                    if (response.body().getQapproxincome() != null) {
                        edtApproxIncome.setText(response.body().getQapproxincome());
                    }
                    if (numberEmployees.contains(response.body().getQnumberemployees())) {
                        spNumberofEmployees.setSelection(numberEmployees.indexOf(response.body().getQnumberemployees()));
                    }
                    if (stocks.contains(response.body().getQstocks())) {
                        spStocks.setSelection(stocks.indexOf(response.body().getQstocks()));
                    }


                    if (response.body().getQbusinessproof() != null) {
                        edtBusinessProof.setText(response.body().getQbusinessproof());
                    }
                    if (businessActivity.contains(response.body().getQbusinessactivity())) {
                        spBusinessActivity.setSelection(businessActivity.indexOf(response.body().getQbusinessactivity()));
                    }

                    //Other Details


                    if (yesNo.contains(response.body().getQsignboard())) {
                        // Selecting "Yes" or "No" here also fires the spinner's listener, which
                        // shows or hides the matching text box.
                        spSignBoard.setSelection(yesNo.indexOf(response.body().getQsignboard()));
                    }
                    if (response.body().getQsignboardtext() != null) {
                        edtSignBoardName.setText(response.body().getQsignboardtext());
                    }


                    if (yesNo.contains(response.body().getQofficeseen())) {
                        spOfficeSeen.setSelection(yesNo.indexOf(response.body().getQofficeseen()));
                    }
                    if (response.body().getQofficeseentext() != null) {
                        edtOfficeSeen.setText(response.body().getQofficeseentext());
                    }

                    if (stability.contains(response.body().getQstability())) {
                        spStability.setSelection(stability.indexOf(response.body().getQstability()));
                    }

                    //Cross verification details


                    if (tpcChecked.contains(response.body().getQtpc1check())) {
                        spTpc1Checked.setSelection(tpcChecked.indexOf(response.body().getQtpc1check()));
                    }
                    if (response.body().getQtpc1() != null) {
                        edtTpc1Name.setText(response.body().getQtpc1());
                    }

                    if (tpcChecked.contains(response.body().getQtpc2check())) {
                        spTpc2Checked.setSelection(tpcChecked.indexOf(response.body().getQtpc2check()));
                    }
                    if (response.body().getQtpc2() != null) {
                        edtTpc2Name.setText(response.body().getQtpc2());
                    }
                    // Restoring cpvStatus matters for navigation: with "Positive", setViews skips
                    // step 7 when the agent goes back from step 8. The tints mirror the CPV
                    // buttons, and any other saved text leaves cpvStatus and the tints unchanged.
                    if (response.body().getQcpvstatus() != null) {


                        if (response.body().getQcpvstatus().equals("Positive")) {
                            cpvStatus = "Positive";
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        } else if (response.body().getQcpvstatus().equals("Negative")) {
                            cpvStatus = "Negative";
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                        }
                    }

                    if (rejectReason.contains(response.body().getQrejectreason())) {
                        spRejectionReason.setSelection(rejectReason.indexOf(response.body().getQrejectreason()));
                    }

                }
            }

            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                Log.e("00.00.00.00..00", "onResponse: " + t );
            }
        });

    }

    /**
     * Fills each choice list and gives each spinner its own ArrayAdapter. yesNo backs three
     * spinners and tpcChecked two, each through a separate adapter over the same list. It must run
     * only once, because a second call would append every entry again.
     */
    public void setSpinner() {
        yesNo.add("Select");
        yesNo.add("Yes");
        yesNo.add("No");

        // No drop-down resource is set, so ArrayAdapter uses R.layout.spinner for both the closed
        // spinner and its drop-down rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spAddressConfirmed.setAdapter(dataAdapter);
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spSignBoard.setAdapter(dataAdapter1);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, yesNo);
        spOfficeSeen.setAdapter(dataAdapter2);


        stocks.add("Select");
        stocks.add("Seen");
        stocks.add("Not Seen");

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, stocks);
        spStocks.setAdapter(dataAdapter3);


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

        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, applicantDesignation);
        spDesignation.setAdapter(dataAdapter4);


        natureOfBusiness.add("Select");
        natureOfBusiness.add("Self Employed");
        natureOfBusiness.add("Service");

        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, natureOfBusiness);
        spNature.setAdapter(dataAdapter5);


        // The ownership listener and step 2 compare against the exact text "Rental", so renaming
        // that entry would stop the rent box from showing and from being required.
        officeOwnership.add("Select");
        officeOwnership.add("Owned");
        officeOwnership.add("Parental");
        officeOwnership.add("Spouse");
        officeOwnership.add("Rental");


        ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, officeOwnership);
        spOfficeOwnership.setAdapter(dataAdapter6);





        businessActivity.add("Select");
        businessActivity.add("Good");
        businessActivity.add("Above Average");
        businessActivity.add("Average");
        businessActivity.add("Below Average");
        ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, businessActivity);
        spBusinessActivity.setAdapter(dataAdapter7);


        stability.add("Select");
        stability.add("< 1Year");
        stability.add("1-2 Year");
        stability.add("2-3 Year");
        stability.add("3-4 Year");
        stability.add(">4 Year");
        ArrayAdapter<String> dataAdapter8 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, stability);
        spStability.setAdapter(dataAdapter8);

        tpcChecked.add("Select");
        tpcChecked.add("< 1Year");
        tpcChecked.add("1-2 Year");
        ArrayAdapter<String> dataAdapter9 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc1Checked.setAdapter(dataAdapter9);


        ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc2Checked.setAdapter(dataAdapter10);


        numberEmployees.add("Select");
        numberEmployees.add("0 - 3");
        numberEmployees.add("3 - 10");
        numberEmployees.add("10 - 50");
        numberEmployees.add(">50");
        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, numberEmployees);
        spNumberofEmployees.setAdapter(dataAdapter11);

        // Step 7 sends the chosen entry's text as qrejectreason, and viewGetData restores it by
        // exact text. Changing an entry's wording stops saved reasons with the old wording from
        // being restored.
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
        ArrayAdapter<String> dataAdapter12 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, rejectReason);
        spRejectionReason.setAdapter(dataAdapter12);


        typeOfCompany.add("Select");
        typeOfCompany.add("Public Limited");
        typeOfCompany.add("Private Limited");
        typeOfCompany.add("Partnership");
        typeOfCompany.add("Proprietorship");
        typeOfCompany.add("LLP");
        typeOfCompany.add("Govt");

        ArrayAdapter<String> dataAdapter13 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, typeOfCompany);
        spTypeOfCompany.setAdapter(dataAdapter13);

    }

    /**
     * Maps currentCounter to the one card that is visible and decides whether Next shows: visible
     * on 1, 2, 3, 5, 7 and 9, hidden on 4, 6, 8 and 10, where the card's own buttons drive the
     * flow. A value outside 1 to 10 changes nothing.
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
            // Step 7 applies only to a non-positive status. With "Positive" the counter drops to 6
            // and setViews runs once more, with no further recursion since step 6 has no redirect.
            // An empty cpvStatus shows the reason card.
            if (cpvStatus.equals("Positive")) {
                currentCounter = currentCounter - 1;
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
            // The redirect only lowers the counter, so any path that reaches 9 with an empty
            // photoState lands on the take-photo choice instead.
            if (TextUtils.isEmpty(photoState)) {
                currentCounter = currentCounter - 1;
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
     * Back moves one step down and lets setViews apply its redirects; only on step 1 does it leave
     * the screen. From step 8 after a positive status, for example, 8 becomes 7, which setViews
     * turns into 6. Going back sends nothing, so answers already saved stay on the server.
     */
    @Override
    public void onBackPressed() {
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
        // A denial, or an empty result from an interrupted request, leaves the camera closed with
        // no message.
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        }
    }

    /**
     * Single entry point for the dialogs and the permission result; it starts the
     * MediaStore-backed capture.
     */
    private void cameraIntent() {
        launchCamera();
    }

    private void galleryIntent() {
        launchGalleryPicker();
    }


    /**
     * Creates an empty MediaStore image entry and asks the camera app to write the full-size photo
     * there. The result comes back with CAMERA_REQUEST_CODE.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyPicture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
        // insert can return null. EXTRA_OUTPUT then carries null, and onActivityResult shows "File
        // Path Null".
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
    private void launchGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handles two kinds of result. REQUEST_CODE carries a picked image whose path goes to the
     * uploader. CAMERA_REQUEST_CODE reads the photo the camera wrote to imageUri, stamps it,
     * stores the stamped copy as a new gallery image and uploads that copy's file. Cancelled
     * results and other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            imageHoldUri = data.getData();

            // Utils.getPathGallery turns the picked content URI into a URI whose path goes to the
            // uploader. A null result ends here without a message.
            Uri path = Utils.getPathGallery(this, imageHoldUri);
            if (path == null) {
                return;
            }
            uploadImageTos3(path.getPath());
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // imageUri was set by launchCamera. When it is null, the "File Path Null" toast in the
            // else branch is shown instead.
            imageHoldUri = imageUri;
            if (imageHoldUri != null) {
                Bitmap bitmap = null;
                try {
                    // getBitmap decodes the full-size image. A failure is printed, and the null
                    // check below stops the flow with a toast.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Render the timestamp and location as an overlay stamped onto the photo
                EditText edt = (EditText) findViewById(R.id.edit);
                // hh gives a 12-hour hour, and "a" appends the AM/PM marker. The coordinates
                // are the ones captured in onCreate.
                edt.setText(new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date())+"" +
                        "\nLocation : "+lat+","+lon);

                // The stamp is rendered from the EditText R.id.edit through its drawing cache. Its
                // pixels are therefore the view's current size, and the text must be set before
                // the cache is built.
                edt.buildDrawingCache();
                Bitmap bitmap1 = Bitmap.createBitmap(edt.getDrawingCache());

                // The photo is rescaled to the display size before the stamp is drawn on it; see
                // combineImages.
                Bitmap newbitmap = combineImages(bitmap, bitmap1);
                // The current time in milliseconds names the new gallery entry, giving a title of
                // the form Cases/<millis>.webp.
                String identifier = "" + System.currentTimeMillis();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                newbitmap.compress(Bitmap.CompressFormat.WEBP, 50, out);

                // insertImage stores the stamped bitmap as a new gallery image and returns its
                // content URI, or null if the insert fails.
                String inserted = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), newbitmap, "Cases/" + identifier + ".webp", null);
                Uri imageUri = inserted == null ? null : Uri.parse(inserted);


                String imagePath = null;
                // The uploader takes a file path, so the DATA column of the new entry is read to
                // get one. If there is no entry or no row is found, imagePath stays null and the
                // upload shows "Null Path".
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = imageUri == null ? null : getContentResolver().query(imageUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }

                uploadImageTos3(imagePath);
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
     * Creates an ARGB_8888 bitmap the size of the default display, stretches photo c to fill it,
     * and draws stamp s with its right and bottom edges on the canvas edges. The aspect ratio is
     * not kept: a 4000x3000 photo on a 1080x2340 display becomes 1080x2340, about 10 MB at 4 bytes
     * per pixel. A 600x120 stamp on that canvas is drawn at x 480, y 2220.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        // Passing true turns on bilinear filtering while scaling, which smooths the enlarged or
        // shrunk photo.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(c, width, height, true);

        comboImage.drawBitmap(resizedBitmap, 0f, 0f, null);
        // Overlay goes in the bottom-right corner
        comboImage.drawBitmap(s, comboImage.getWidth() - s.getWidth(), comboImage.getHeight() - s.getHeight(), null);
        return cs;
    }

    /**
     * Starts the upload of a local file and, on success, records the photo and refreshes the list.
     * A null path only shows "Null Path". The non-cancelable dialog is hidden on error, and on
     * success when the response is "Success".
     */
    private void uploadImageTos3(final String path) {
        if (path != null) {
            showLoading();


            s3uploaderObj.initUpload(path);
            s3uploaderObj.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    // Only a response equal to "Success", ignoring case, records the photo and
                    // hides the dialog.
                    if (response.equalsIgnoreCase("Success")) {
                        hideLoading();
                        // The share URL is derived from the local path through S3Utils, not read
                        // from the upload response.
                        urlFromS3 = S3Utils.generates3ShareUrl(getApplicationContext(), path);
                        imagePaths.add(new ImagePath(urlFromS3, ""));
                        // Splitting on "?" keeps the part before the first question mark, so a URL
                        // of the form base?query becomes base, and a URL without a query is kept
                        // whole. This trimmed form is what the photos array sends.
                        String mediaUrl = urlFromS3.split("\\?")[0];
                        imageData.add(mediaUrl);
                        // Marks step 9 as done, so Next there passes.
                        photoState = "Added";
                        // A new layout manager and adapter are set on every upload. The adapter
                        // keeps imagePaths itself, so it sees every photo uploaded so far.
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        ImageViewAdapter imageViewAdapter = new ImageViewAdapter(getApplicationContext(), imagePaths);
                        imgView.setAdapter(imageViewAdapter);
                    }
                }

                @Override
                public void onUploadError(String response) {
                    hideLoading();
                    Log.e("12312332313", "Error Uploading");
                }
            });
        } else {
            Toast.makeText(this, "Null Path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The isShowing guard keeps overlapping uploads from opening a second dialog, and
     * setCancelable(false) keeps Back from dismissing it mid-upload.
     */
    private void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("Uploading Image !!");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Camera capture into an app-private temp file exposed through FileProvider. The result uses
     * CAMERA_REQUEST_CODE, the same path as launchCamera.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            imageUri = FileProvider.getUriForFile(this,
                    "com.app.locationtec.provider",
                    photoFile);
            mPhotoFile = photoFile;
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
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

    @Override
    public void onLocationChanged(Location location) {

    }


    /**
     * Lists the uploaded photos. It holds the same list object it is given, imagePaths, so its
     * removals and the activity's additions act on one list, and it keeps imageData in step by
     * removing the matching index.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<ImagePath> arrayList;

        public ImageViewAdapter(Context mContext, ArrayList<ImagePath> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.imageview_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ImagePath imagePath = arrayList.get(position);
            RequestOptions requestOptions = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(10)
            );

            // Glide loads the share URL, fits it inside the row's image view and rounds the
            // corners with a 10-pixel radius.
            Glide.with(getApplicationContext()).load(imagePath.Path).apply(requestOptions).into(holder.imgView);

            // The listener is set again on every bind because holders are reused. It captures the
            // item bound at that moment, so a tap removes that photo even after earlier rows have
            // gone.
            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the tapped photo out of imagePaths and imageData. With none left, the
                    // photo step asks for one again.
                    imageData.remove(arrayList.indexOf(imagePath));
                    // The order matters. imageData is trimmed first, at this item's index in
                    // arrayList; removing the second of three photos, for example, drops index 1
                    // from both lists. Once the item leaves arrayList, indexOf would return -1,
                    // and remove(-1) would throw.
                    arrayList.remove(imagePath);
                    if (arrayList.isEmpty()) {
                        photoState = "Yes";
                    }
                    // notifyDataSetChanged rebinds every row, so the remaining rows get fresh
                    // positions and listeners.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the row's photo view and close icon, looked up once from imageview_row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgClose;
            ImageView imgView;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
                imgView = (ImageView) itemView.findViewById(R.id.imgView);
            }
        }
    }

    /**
     * Row model for the photo list, where Path is the share URL Glide loads. Being a static nested
     * class, it keeps no reference to the activity.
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

}
