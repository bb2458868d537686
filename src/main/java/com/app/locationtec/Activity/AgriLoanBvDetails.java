/*
 * Drives a field agent through a verification form for one case, chosen by the "Id" intent extra.
 * onCreate binds the views, attaches the listeners and fills the spinner lists. viewGetData then
 * prefills the saved answers, and a last-known location fills lat and lon. Each step handler puts
 * its answers and "locationcoordinates" into a JSONObject, converts it to a Gson JsonObject and
 * sends it through updateCaseResponse with the session's bearer token. setViews redraws the form
 * from currentCounter, and onBackPressed walks that counter down. Camera photos are stamped with
 * the time and location, uploaded through S3Uploader, and their short URLs go out in the final
 * agent-sign call.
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
 * Multi-step verification form for one case. currentCounter picks the visible card (1 to 10). Each
 * Next or choice button PUTs only that step's fields to the case identified by Id. The step
 * advances only after the call returns.
 */
public class AgriLoanBvDetails extends AppCompatActivity implements LocationListener {
    private FusedLocationProviderClient client;
    private static final int REQUEST_CODE = 5;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CAMERA = 3;
    /**
     * The image being handled in onActivityResult. Each result sets it to null and refills it
     * before the bitmap is read.
     */
    Uri imageHoldUri;
    ImageView imgBack, imgCamera;
    Button btnNext, btnCustomerSignNo, btnCustomerSignYes, btnCpvNegative, btnCpvPositive, btnTakePhotoYes, btnTakePhotoNo,
            btnAgentSignNo, btnAgentSignYes;
    EditText edtPersonName, edtPersonDesignation, edtCoOffice, edtWorkingSince, edtApproxIncome, edtNumberofEmployees, edtStocks,
            edtBusinessProof, edtSignBoardName, edtOfficeSeen, edtTpc1Name, edtTpc2Name, edtAgentRemarks;
    Spinner spAddressConfirmed, spDesignation, spNature, spOfficeOwnership, spBusinessActivity, spSignBoard, spOfficeSeen,
            spStability, spTpc1Checked, spTpc2Checked, spRejectionReason, spTypeOfCompany;
    CardView cvPersonMetDetails, cvBusinessDetails, cvOtherDetails, cvCustomerSign, cvCrossVerificationInformation,
            cvCpvStatus, cvNegativeReason, cvTakePhoto, cvPhotoView, cvAgentRemarks;
    RecyclerView imgView;
    int imgCounter = 0;
    TextView txtDetails;
    TextView txtApplicantName;
    Session session;
    /**
     * The MediaStore row created by launchCamera. The camera writes the photo there, and the
     * camera branch of onActivityResult reads it back from this field rather than from the result
     * intent.
     */
    Uri imageUri;
    APIInterface apiInterfaceNew;
    S3Uploader s3uploaderObj;
    File mPhotoFile;
    FileCompressor mCompressor;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * The last known position, 0.0 until getLastLocation returns a non-null location. Every
     * payload sends the pair joined by a comma: 12.5 and 77.25 give "12.5,77.25". The photo stamp
     * prints the same pair.
     */
    double lat = 0.0, lon = 0.0;
    /**
     * Option lists for the spinners. Each one starts with "Select" at index 0, which the Next
     * checks treat as no answer. viewGetData maps saved server strings back to spinner positions
     * with indexOf on these same lists.
     */
    ArrayList<String> yesNo = new ArrayList<>();
    ArrayList<String> applicantDesignation = new ArrayList<>();
    ArrayList<String> natureOfBusiness = new ArrayList<>();
    ArrayList<String> officeOwnership = new ArrayList<>();
    ArrayList<String> businessActivity = new ArrayList<>();
    ArrayList<String> stability = new ArrayList<>();
    ArrayList<String> tpcChecked = new ArrayList<>();
    ArrayList<String> rejectReason = new ArrayList<>();
    ArrayList<String> typeOfCompany = new ArrayList<>();
    private StorageReference mstorageReference;
    /**
     * imagePaths and imageData stay index-aligned. Each successful upload appends the full share
     * URL here and its query-free form to imageData, and the adapter's close handler removes the
     * same index from both.
     */
    ArrayList<ImagePath> imagePaths = new ArrayList<>();
    /**
     * Query-free photo URLs, in upload order, sent as the "photos" array by both agent-sign
     * buttons.
     */
    ArrayList<String> imageData = new ArrayList<>();
    /**
     * Step number, 1 to 10, read by setViews, the Next handler and onBackPressed. Steps do not
     * always go up by one: the choice buttons set it straight to 5, 7, 8, 9 or 10.
     */
    int currentCounter = 1;
    /**
     * Id is the case key used in every API call and in the Firestore path. cpvStatus holds
     * "Positive" or "Negative", set by the step 6 buttons or restored from the saved case, and
     * setViews reads it to decide whether step 7 is shown.
     */
    String Id = "", cpvStatus = "";
    /**
     * btnTakePhotoNo clears it, btnTakePhotoYes sets it, a successful upload sets it to "Added",
     * and removing the last listed photo sets it back. setViews and the step 9 Next check read it.
     */
    String photoState = "";
    private final int RESULT_CROP = 400;
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;
    /**
     * Share URL of the latest successful upload; each new upload overwrites it.
     */
    String urlFromS3 = null;

    /**
     * One dialog reused by showLoading and hideLoading for every upload. It is built in onCreate,
     * so the null checks in both helpers pass after that.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_loan_bv_details);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings. The system also
        // shows it blank in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        session = new Session(getApplicationContext());
        mCompressor = new FileCompressor(this);
        s3uploaderObj = new S3Uploader(this);
        progressDialog = new ProgressDialog(AgriLoanBvDetails.this);
        // A single Retrofit service serves both the case-details fetch and every step save on this
        // screen.
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        // The order matters. Views must be bound before listeners and adapters are attached to
        // them. The spinner lists must also be filled before viewGetData's callback looks the
        // saved values up in them.
        viewInitilization();
        viewOnclicks();
        setSpinner();
        viewGetData();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // If neither location permission is granted, onCreate returns here. No location is read,
        // lat and lon stay 0.0, and every step still saves, with "0.0,0.0" as its coordinates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Location Permission Denied", Toast.LENGTH_LONG).show();
            return;
        }
        // The last location arrives asynchronously, so any step saved before it arrives sends 0.0
        // values. A null result, when the device has no cached location, leaves the coordinates
        // unchanged.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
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
                        // A failure only shows a toast and logs; lat and lon keep whatever values
                        // they had.
                        Toast.makeText(getApplicationContext(), "Location Error", Toast.LENGTH_LONG).show();
                        Log.e("Location", "Error getting location", e);
                    }
                });
    }

    /**
     * Binds every widget field by id. All later methods assume these fields are set, so it runs
     * first among the setup calls. It also takes the Firebase Storage root reference and makes the
     * camera icon and the photo list visible.
     */
    public void viewInitilization() {
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        txtApplicantName = (TextView) findViewById(R.id.txtApplicantName);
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
        spTypeOfCompany = (Spinner) findViewById(R.id.spTypeOfCompany);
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
     * Attaches every handler. Next acts on currentCounter: steps 1, 2, 3, 5 and 7 check and save
     * their fields, and step 9 checks photoState. On steps 4, 6, 8 and 10 setViews hides Next, and
     * paired buttons save one value each and move the counter.
     */
    public void viewOnclicks() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentCounter == 1) {
                    // The checks run in order and stop at the first gap. An empty text field gets
                    // an inline error and the focus, and a spinner still on "Select" gets a toast.
                    // Nothing is sent until all six checks pass.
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
                    } else if (spNature.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Nature of Business", Toast.LENGTH_LONG).show();
                    } else {
                        // org.json's put declares the checked JSONException, so it is rethrown
                        // unchecked. The finished text is then parsed into Gson's JsonObject, the
                        // type updateCaseResponse takes; the two libraries never share objects.
                        JSONObject object = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            object.put("locationcoordinates", lat + "," + lon);
                            object.put("qpersonmet", edtPersonName.getText().toString());
                            object.put("qpersonmetdesignation",edtPersonDesignation.getText().toString());
                            object.put("qcooffice",edtCoOffice.getText().toString());
                            object.put("qaddressconfirmed", spAddressConfirmed.getSelectedItem().toString());
                            object.put("qpersondesignation", spDesignation.getSelectedItem().toString());
                            object.put("qnature", spNature.getSelectedItem().toString());
                            gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        // The token is read from Session for each call, so a token that Session
                        // has replaced is used on the next save. Only this step's keys go in the
                        // body for the case Id.
                        String accessToken = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                            @Override
                            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                                Log.e("00.00.00.00..00", "onResponse: " + response);
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Advances only when the server saved the step. An error status
                                // says so in a toast, and a network failure only logs; both leave
                                // the user on the same step.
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
                    // Step 2 requires office ownership, working since, approximate income and the
                    // number of employees. Stocks and business proof are sent even when empty.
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
                        JSONObject object = new JSONObject();
                        JsonObject gsonObject = new JsonObject();
                        try {
                            object.put("locationcoordinates", lat + "," + lon);
                            object.put("qofficeownership", spOfficeOwnership.getSelectedItem().toString());
                            object.put("qworkingsince", edtWorkingSince.getText().toString());
                            object.put("qapproxincome", edtApproxIncome.getText().toString());
                            object.put("qnumberemployees", edtNumberofEmployees.getText().toString());
                            object.put("qstocks", edtStocks.getText().toString());
                            object.put("qbusinessproof", edtBusinessProof.getText().toString());
                            gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String accessToken = session.getAccessToken();
                        apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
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
                    // Step 3 returns at the first failed check instead of using an else chain. The
                    // sign-board and office-seen texts are required only when their spinner says
                    // "Yes", but both texts are always sent, empty or not.
                    if (spStability.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Stability", Toast.LENGTH_LONG).show();
                        return;
                    }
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
                    JSONObject object = new JSONObject();
                    JsonObject gsonObject = new JsonObject();
                    try {
                        object.put("locationcoordinates", lat + "," + lon);
                        object.put("qbusinessactivity", spBusinessActivity.getSelectedItem().toString());
                        object.put("qsignboard", spSignBoard.getSelectedItem().toString());
                        object.put("qsignboardtext", edtSignBoardName.getText().toString());
                        object.put("qofficeseen", spOfficeSeen.getSelectedItem().toString());
                        object.put("qofficeseentext", edtOfficeSeen.getText().toString());
                        object.put("qstability", spStability.getSelectedItem().toString());
                        gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String accessToken = session.getAccessToken();
                    apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                        @Override
                        public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                            Log.e("00.00.00.00..00", "onResponse: " + response);
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // From step 3 the counter goes to 4, the customer-sign card. That card
                            // has no Next; its Yes and No buttons move the form on.
                            currentCounter++;
                            setViews();
                        }

                        @Override
                        public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: " + t);
                        }
                    });
                } else if (currentCounter == 5) {

                    // Step 5 requires the TPC 1 name and its check. The TPC 2 name and check go
                    // out as they are, and the check may still read "Select".
                    if (TextUtils.isEmpty(edtTpc1Name.getText().toString())) {
                        edtTpc1Name.setError("Enter TPC 1 Name");
                        edtTpc1Name.requestFocus();
                        return;
                    }
                    if (spTpc1Checked.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select TPC 1 (Check With)", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject object = new JSONObject();
                    JsonObject gsonObject = new JsonObject();
                    try {
                        object.put("locationcoordinates", lat + "," + lon);
                        object.put("qtpc1", edtTpc1Name.getText().toString());
                        object.put("qtpc1check", spTpc1Checked.getSelectedItem().toString());
                        object.put("qtpc2", edtTpc2Name.getText().toString());
                        object.put("qtpc2check", spTpc2Checked.getSelectedItem().toString());
                        gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String accessToken = session.getAccessToken();
                    apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                        @Override
                        public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                            Log.e("00.00.00.00..00", "onResponse: " + response);
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Step 5 leads to 6, the CPV status card, which is answered with the
                            // Positive and Negative buttons.
                            currentCounter++;
                            setViews();
                        }

                        @Override
                        public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: " + t);
                        }
                    });

                } else if (currentCounter == 7) {
                    // Step 7 is reached only after a Negative CPV status, and it needs a rejection
                    // reason other than "Select".
                    if (spRejectionReason.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Select Reason of rejection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject object = new JSONObject();
                    JsonObject gsonObject = new JsonObject();
                    try {
                        object.put("locationcoordinates", lat + "," + lon);
                        object.put("qrejectreason", spRejectionReason.getSelectedItem().toString());
                        gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    String accessToken = session.getAccessToken();
                    apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                        @Override
                        public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                            Log.e("00.00.00.00..00", "onResponse: " + response);
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // After the rejection reason is saved, the counter moves to 8, the
                            // photo question.
                            currentCounter++;
                            setViews();
                        }

                        @Override
                        public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                            Log.e("00.00.00.00..00", "onResponse: " + t);
                        }
                    });
                } else if (currentCounter == 9) {
                    // photoState is "" when no photo was chosen, "Yes" after choosing to take one,
                    // and "Added" after at least one upload succeeds. Only "Added" passes this
                    // check, so Next on step 9 waits for a finished upload.
                    if (!photoState.equals("Yes") && !TextUtils.isEmpty(photoState)) {
                        currentCounter++;
                        setViews();
                    } else {
                        Toast.makeText(getApplicationContext(), "Upload Photo", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The back icon calls onBackPressed, so it steps back one card instead of leaving, except
        // on step 1.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spOfficeSeen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The office-seen text box is shown only for "Yes". This listener also runs when
                // viewGetData calls setSelection, so a saved "Yes" reveals the box with its saved
                // text.
                if (spOfficeSeen.getSelectedItem().toString().equals("Yes")) {
                    edtOfficeSeen.setVisibility(View.VISIBLE);
                } else {
                    edtOfficeSeen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spSignBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same rule applies to the sign-board name: the box is visible only while the
                // spinner reads "Yes". It also follows a saved selection restored by viewGetData.
                if (spSignBoard.getSelectedItem().toString().equals("Yes")) {
                    edtSignBoardName.setVisibility(View.VISIBLE);
                } else {
                    edtSignBoardName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Highlights this button and tints the other one, then saves "Yes". On success it jumps to
        // step 5 before opening CustomerSignActivity with the case Id, so coming back from that
        // screen lands on the cross-verification card.
        btnCustomerSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCustomerSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCustomerSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qcustomersign", "Yes");
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 5;
                        setViews();
                        Intent intent = new Intent(getApplicationContext(), CustomerSignActivity.class);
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
        // Saving "No" jumps straight to step 5 without opening the signature screen. An error
        // status leaves the customer-sign card showing.
        btnCustomerSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCustomerSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCustomerSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qcustomersign", "No");
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 5;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });
        // Final save: agent sign "No", the remarks, and every photo URL in imageData in upload
        // order. On success it opens AgriCaseBvSummary for the case. currentCounter is not
        // changed, so going back from that screen returns to step 10.
        btnAgentSignNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                // toArray copies the URLs into a new array of the same size. An empty imageData,
                // as on the "no photo" path, gives an empty "photos" array.
                String[] photosArray = new String[imageData.size()];
                imageData.toArray(photosArray);
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qagentsign", "No");
                    object.put("qagentremarks", edtAgentRemarks.getText().toString());
                    object.put("photos", new JSONArray(Arrays.asList(photosArray)));
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                    Log.d("Data", gsonObject + "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(), AgriCaseBvSummary.class);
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
        // Sends the same payload with "Yes". On success it opens AgentSignActivity with the case
        // Id and Type "AgriBv" instead of the summary, and this form stays at step 10 underneath.
        btnAgentSignYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAgentSignYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnAgentSignNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                String[] photosArray = new String[imageData.size()];
                imageData.toArray(photosArray);
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qagentsign", "Yes");
                    object.put("qagentremarks", edtAgentRemarks.getText().toString());
                    object.put("photos", new JSONArray(Arrays.asList(photosArray)));
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                    Log.d("Data", gsonObject + "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(), AgentSignActivity.class);
                        intent.putExtra("Id", Id);
                        intent.putExtra("Type", "AgriBv");
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });

            }
        });
        // Offers Take Photo or Cancel. From Android M on, if camera permission is not granted it
        // is requested, and onRequestPermissionsResult opens the camera once the agent allows it.
        // Otherwise the camera opens at once.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Take Photo", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(AgriLoanBvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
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

        // A tap on the photo list itself opens the same dialog, with the same permission handling.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Take Photo", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(AgriLoanBvDetails.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        if (items[item].equals("Take Photo")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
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


        // Sets cpvStatus to "Negative" before the call, so even a failed save changes how setViews
        // treats step 7. On success the counter jumps to 7 for the rejection reason.
        btnCpvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpvStatus = "Negative";
                FirebaseFirestore.getInstance();
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qcpvstatus", "Negative");
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentCounter = 7;
                        setViews();

                    }

                    @Override
                    public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                        Log.e("00.00.00.00..00", "onResponse: " + t);
                    }
                });
            }
        });

        // On success the counter skips 7 and goes to 8. cpvStatus "Positive" also makes setViews
        // send step 7 down to 6 when the agent presses back from 8.
        btnCpvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpvStatus = "Positive";
                btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qcpvstatus", "Positive");
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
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
        // Clears photoState before saving "no", and on success jumps from 8 to 10. With photoState
        // empty, pressing back from 10 passes through 9 and lands on 8.
        btnTakePhotoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoState = "";
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qphoto", "no");
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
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
        btnTakePhotoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty state becomes "Yes". An "Added" state from earlier uploads is
                // kept, so returning to step 9 with photos already listed still lets Next pass.
                if (TextUtils.isEmpty(photoState)) {
                    photoState = "Yes";
                }

                btnTakePhotoYes.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                btnTakePhotoNo.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                JSONObject object = new JSONObject();
                JsonObject gsonObject = new JsonObject();
                try {
                    object.put("locationcoordinates", lat + "," + lon);
                    object.put("qphoto", "yes");
                    gsonObject = JsonParser.parseString(object.toString()).getAsJsonObject();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String accessToken = session.getAccessToken();
                apiInterfaceNew.updateCaseResponse("Bearer " + accessToken, Id, gsonObject).enqueue(new Callback<UpdateCaseResponse>() {
                    @Override
                    public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                        Log.e("00.00.00.00..00", "onResponse: " + response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Details Not Saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // "Yes" opens step 9. setViews shows the photo card because photoState is
                        // now non-empty.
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
    }

    /**
     * Reads the case Id, shows step 1, then fetches the saved answers. Text fields are filled only
     * for non-null values. A spinner is set only when the saved string is one of its options, so
     * an unknown or absent value leaves "Select". The form always starts at step 1, whatever was
     * saved.
     */
    public void viewGetData() {
        Id = getIntent().getStringExtra("Id");
        currentCounter = 1;
        setViews();
        String accessToken = session.getAccessToken();
        apiInterfaceNew.caseDetailsResponse("Bearer " + accessToken, Id).enqueue(new Callback<CaseDetailsResponse>() {
            @Override
            public void onResponse(Call<CaseDetailsResponse> call, Response<CaseDetailsResponse> response) {
                Log.e("00.00.00.00..00", "onResponse: " + response);
                if (response.body() != null) {
                    if (response.body().getQpersonmet() != null) {
                        edtPersonName.setText(response.body().getQpersonmet());
                    }if(response.body().getQpersonmetdesignation()!=null){
                        edtPersonDesignation.setText(response.body().getQpersonmetdesignation());
                    }
                    if(response.body().getQcooffice()!=null){
                        edtCoOffice.setText(response.body().getQcooffice());
                    }
                    // contains(null) is false, so an absent value is skipped without a separate
                    // null check. For example, a saved "No" is index 2 in yesNo, so the third
                    // entry is selected.
                    if (yesNo.contains(response.body().getQaddressconfirmed())){
                        spAddressConfirmed.setSelection(yesNo.indexOf(response.body().getQaddressconfirmed()));
                    }if (natureOfBusiness.contains(response.body().getQnature())){
                        spNature.setSelection(natureOfBusiness.indexOf(response.body().getQnature()));
                    }if (officeOwnership.contains(response.body().getQofficeownership())){
                        spOfficeOwnership.setSelection(officeOwnership.indexOf(response.body().getQofficeownership()));
                    }if(response.body().getQworkingsince()!=null){
                        edtWorkingSince.setText(response.body().getQworkingsince());
                    }if(response.body().getQapproxincome()!=null){
                        edtApproxIncome.setText(response.body().getQapproxincome());
                    }if(response.body().getQnumberemployees()!=null){
                        edtNumberofEmployees.setText(response.body().getQnumberemployees());
                    }if(response.body().getQstocks()!=null){
                        edtStocks.setText(response.body().getQstocks());
                    }if(response.body().getQbusinessproof()!=null){
                        edtBusinessProof.setText(response.body().getQbusinessproof());
                    }if (businessActivity.contains(response.body().getQbusinessactivity())){
                        spBusinessActivity.setSelection(businessActivity.indexOf(response.body().getQbusinessactivity()));
                    }if (yesNo.contains(response.body().getQsignboard())){
                        spSignBoard.setSelection(yesNo.indexOf(response.body().getQsignboard()));
                    }if(response.body().getQsignboardtext()!=null){
                        edtSignBoardName.setText(response.body().getQsignboardtext());
                    }if (yesNo.contains(response.body().getQofficeseen())){
                        spOfficeSeen.setSelection(yesNo.indexOf(response.body().getQofficeseen()));
                    }if(response.body().getQofficeseentext()!=null){
                        edtOfficeSeen.setText(response.body().getQofficeseentext());
                    }if (stability.contains(response.body().getQstability())){
                        spStability.setSelection(stability.indexOf(response.body().getQstability()));
                    }if (tpcChecked.contains(response.body().getQtpc1check())){
                        spTpc1Checked.setSelection(tpcChecked.indexOf(response.body().getQtpc1check()));
                    }if(response.body().getQtpc1()!=null){
                        edtTpc1Name.setText(response.body().getQtpc1());
                    }if (tpcChecked.contains(response.body().getQtpc2check())){
                        spTpc2Checked.setSelection(tpcChecked.indexOf(response.body().getQtpc2check()));
                    }if(response.body().getQtpc2()!=null){
                        edtTpc2Name.setText(response.body().getQtpc2());
                    }if(response.body().getQcpvstatus()!=null){
                        if(response.body().getQcpvstatus().equals("Positive")){
                            cpvStatus = "Positive";
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.noButton));
                        }else if(response.body().getQcpvstatus().equals("Negative")){
                            cpvStatus = "Negative";
                            btnCpvNegative.setBackgroundTintList(getResources().getColorStateList(R.color.primaryDark));
                            btnCpvPositive.setBackgroundTintList(getResources().getColorStateList(R.color.yesButton));
                        }
                    }if (rejectReason.contains(response.body().getQrejectreason())){
                        spRejectionReason.setSelection(rejectReason.indexOf(response.body().getQrejectreason()));
                    }

                }

            }

            @Override
            public void onFailure(Call<CaseDetailsResponse> call, Throwable t) {
                Log.e("00.00.00.00..00", "onResponse: " + t);
            }
        });
    }

    /**
     * Fills each option list and wraps it in an ArrayAdapter with the shared spinner row layout.
     * The lists are appended to, so this runs once per activity. The yes/no list backs three
     * spinners and the TPC list two, each through its own adapter over the same list.
     */
    public void setSpinner() {
        yesNo.add("Select");
        yesNo.add("Yes");
        yesNo.add("No");
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner, yesNo);
        spAddressConfirmed.setAdapter(adapter);
        ArrayAdapter adapter1 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, yesNo);
        spSignBoard.setAdapter(adapter1);
        ArrayAdapter adapter2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, yesNo);
        spOfficeSeen.setAdapter(adapter2);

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

        ArrayAdapter adapter3 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, applicantDesignation);
        spDesignation.setAdapter(adapter3);

        natureOfBusiness.add("Select");
        natureOfBusiness.add("Self Employed");
        natureOfBusiness.add("Service");
        ArrayAdapter adapter4 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, natureOfBusiness);
        spNature.setAdapter(adapter4);

        officeOwnership.add("Select");
        officeOwnership.add("Owned");
        officeOwnership.add("Parental");
        officeOwnership.add("Spouse");
        officeOwnership.add("Rental");
        ArrayAdapter adapter5 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, officeOwnership);
        spOfficeOwnership.setAdapter(adapter5);

        businessActivity.add("Select");
        businessActivity.add("Good");
        businessActivity.add("Above Average");
        businessActivity.add("Average");
        businessActivity.add("Below Average");
        ArrayAdapter adapter6 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, businessActivity);
        spBusinessActivity.setAdapter(adapter6);

        stability.add("Select");
        stability.add("< 1Year");
        stability.add("1-2 Year");
        stability.add("2-3 Year");
        stability.add("3-4 Year");
        stability.add(">4 Year");
        ArrayAdapter adapter7 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, stability);
        spStability.setAdapter(adapter7);

        // Both TPC spinners share this list, and viewGetData matches saved TPC checks against it.
        tpcChecked.add("Select");
        tpcChecked.add("< 1Year");
        tpcChecked.add("1-2 Year");
        ArrayAdapter adapter8 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc1Checked.setAdapter(adapter8);
        ArrayAdapter adapter9 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, tpcChecked);
        spTpc2Checked.setAdapter(adapter9);

        // Each reason is sent exactly as shown. Because viewGetData restores a saved reason with
        // indexOf on this list, the server value must match one of these strings exactly.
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
        ArrayAdapter adapter10 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, rejectReason);
        spRejectionReason.setAdapter(adapter10);

        typeOfCompany.add("Select");
        typeOfCompany.add("Public Limited");
        typeOfCompany.add("Private Limited");
        typeOfCompany.add("Partnership");
        typeOfCompany.add("Proprietorship");
        typeOfCompany.add("LLP");
        ArrayAdapter adapter11 = new ArrayAdapter(getApplicationContext(), R.layout.spinner, typeOfCompany);
        spTypeOfCompany.setAdapter(adapter11);
    }

    /**
     * Shows exactly one card for the current step and hides the other nine. Next is visible on
     * steps 1, 2, 3, 5, 7 and 9, where it moves the form on, and hidden on 4, 6, 8 and 10, whose
     * cards have their own buttons. A counter outside 1 to 10 changes nothing.
     */
    public void setViews() {
        // Cards by step: 1 person met, 2 business details, 3 other details, 4 customer sign, 5
        // cross verification, 6 CPV status, 7 negative reason, 8 photo question, 9 photo list, 10
        // agent remarks and sign.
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
            // A Positive status has no rejection step, so step 7 sets the counter to 6 and
            // redraws. This makes back from step 8 land on the CPV card: on 8 with Positive, back
            // sets 7, which becomes 6.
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
            // Step 9 is only reached after "Yes" on the photo question. After "No" the flow jumps
            // from 8 to 10, so pressing back on 10 lands here with photoState empty and must return
            // to the question at 8.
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
            // Step 10 is the last card. Only the agent-sign buttons act here, and they start the
            // next screen without closing this one.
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

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Inside the form, back lowers the counter by one and redraws. The redirects in setViews at 7
     * and 9 then skip steps that were not taken. Only on step 1 does back close the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentCounter == 1) {
            super.onBackPressed(); // Invoke the base class implementation
        } else {
            currentCounter = currentCounter - 1;// Prevent going back to the previous activity
            setViews();
        }
    }

    // The camera opens once the agent allows it in the dialog that Take Photo asked for.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because only the CAMERA permission is requested under
        // this code.
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        }
    }

    /**
     * Both photo dialogs and the permission callback reach the camera through this method.
     */
    private void cameraIntent() {
        launchCamera();
    }

    private void galleryIntent() {
        launchGalleryPicker();
    }

    /**
     * First inserts an empty MediaStore image row to get a content URI for the camera to write
     * into, and keeps it in imageUri for onActivityResult. Each launch adds a new row, and
     * CAMERA_REQUEST_CODE routes the result.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // Create a ContentValues object to store image data
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyPicture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());

        // Specify the MediaStore.Images.Media.EXTERNAL_CONTENT_URI as the destination
        imageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
    }


    /**
     * Asks for any image through ACTION_GET_CONTENT. The picked URI comes back in the result
     * intent's data under REQUEST_CODE.
     */
    private void launchGalleryPicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Each branch acts only when the result is RESULT_OK, so a cancelled camera or picker does
     * nothing. Either branch loads the image, stamps it, saves the stamped copy to MediaStore and
     * uploads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Get the URI of the selected image
            imageHoldUri = null;
            imageHoldUri = data.getData();
            // If Utils.getPathGallery returns null, handling ends without a message, before any
            // bitmap is read.
            Uri frontImgPath = Utils.getPathGallery(AgriLoanBvDetails.this,imageHoldUri);
            if (frontImgPath == null) {
                return;
            }
            imageHoldUri = data.getData();
            if (imageHoldUri != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The stamp is drawn by putting the time and coordinates into the layout's
                // EditText R.id.edit and copying its drawing cache into a bitmap. combineImages
                // then places that bitmap on the photo.
                EditText date = (EditText) findViewById(R.id.edit);
                // hh is the 12-hour hour, followed by the AM/PM marker from "a".
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                Date curDate = new Date();
                String currentDateTime = formatter.format(curDate);
                date.setText(currentDateTime + "\nLocation : " + lat + "," + lon);
                date.buildDrawingCache();
                Bitmap bitmap1 = Bitmap.createBitmap(date.getDrawingCache());

                Bitmap mergeBitmaps = combineImages(bitmap, bitmap1);
                String name = System.currentTimeMillis() + "";
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                mergeBitmaps.compress(Bitmap.CompressFormat.WEBP, 50, bytes);
                // insertImage saves the merged bitmap as a new gallery image and returns its
                // content URI as a string, or null if it fails. This branch uploads that string as
                // is.
                String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), mergeBitmaps, "Cases/" + name + ".webp", null);
                uploadImageTos3(path);


            }else {
                Toast.makeText(getApplicationContext(), "File Path Null", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // Check if image was captured successfully
            imageHoldUri = null;
            // The photo's URI comes from the imageUri field set in launchCamera; this branch does
            // not read the data intent.
            imageHoldUri = imageUri;
            if (imageHoldUri != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageHoldUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Photo Not Read", Toast.LENGTH_SHORT).show();
                    return;
                }
                EditText date = (EditText) findViewById(R.id.edit);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                Date curDate = new Date();
                String currentDateTime = formatter.format(curDate);
                date.setText(currentDateTime + "\nLocation : " + lat + "," + lon);
                date.buildDrawingCache();
                Bitmap bitmap1 = Bitmap.createBitmap(date.getDrawingCache());
                Bitmap mergeBitmaps = combineImages(bitmap, bitmap1);
                String name = System.currentTimeMillis() + "";
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                mergeBitmaps.compress(Bitmap.CompressFormat.WEBP, 50, bytes);
                String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), mergeBitmaps, "Cases/" + name + ".webp", null);
                // This local imageHoldUri hides the field of the same name. It holds the stamped
                // copy's URI, while the field still points at the raw camera photo.
                Uri imageHoldUri = path == null ? null : Uri.parse(path);
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // Resolves the saved content URI to a file path through the DATA column. If the
                // insert failed or the cursor is empty, imgPath stays null and the upload step
                // shows "Null Path".
                Cursor cursor = imageHoldUri == null ? null : this.getContentResolver().query(imageHoldUri, filePathColumn, null, null, null);
                String imgPath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imgPath = cursor.getString(columnIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }
                uploadImageTos3(imgPath);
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
     * Returns a new bitmap the size of the screen. The photo c is stretched to the display width
     * and height without keeping its aspect ratio, and the stamp s is drawn unscaled in the
     * bottom-right corner. On a 1080 by 2340 display, a 500 by 120 stamp has its top-left corner
     * at 580, 2220.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);
        c = Bitmap.createScaledBitmap(c, width, height, true);
        comboImage.drawBitmap(c, 0, 0, null);
        comboImage.drawBitmap(s, comboImage.getWidth() - s.getWidth(), comboImage.getHeight() - s.getHeight(), null);
        return cs;
    }

    /**
     * Lists the uploaded photos. It keeps a reference to the activity's imagePaths list, not a
     * copy, so removals here change what the activity keeps. As an inner class it can also edit
     * imageData and photoState and read the case Id.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder> {

        Context mContext;
        ArrayList<ImagePath> arrayList;

        public ImageViewAdapter(Context mContext, ArrayList<ImagePath> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @Override
        public ImageViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.imageview_row, parent, false);
            return new ImageViewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewAdapter.MyViewHolder holder, int position) {
            ImagePath imagePath = arrayList.get(position);
            // Glide loads each thumbnail from its share URL, fits it inside the view and rounds
            // its corners with a 10-pixel radius.
            RequestOptions requestOptions = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(10));
            Glide.with(getApplicationContext()).load(imagePath.Path).apply(requestOptions).into(holder.imgView);
            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                    // Deletes the Firestore document Case/<case Id>/Photo/<item Id> when that
                    // ImagePath has an Id, then takes the photo off the list and out of the photos
                    // sent. With none left, the photo step asks for one again.
                    if (!TextUtils.isEmpty(imagePath.Id)) {
                        firebaseFirestore.collection("Case").document(Id).collection("Photo").document(imagePath.Id).delete();
                    }
                    // indexOf must run before arrayList.remove, because once the item is gone
                    // indexOf returns -1. Removing the same index from imageData keeps the two
                    // lists aligned: closing the second of three photos removes index 1 from both.
                    imageData.remove(arrayList.indexOf(imagePath));
                    arrayList.remove(imagePath);
                    if (arrayList.isEmpty()) {
                        photoState = "Yes";
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the row's thumbnail and its close icon from imageview_row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgClose, imgView;

            MyViewHolder(View itemView) {
                super(itemView);
                imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
                imgView = (ImageView) itemView.findViewById(R.id.imgView);


            }
        }
    }

    /**
     * Starts an S3 upload of the file at path and shows a dialog that cannot be cancelled until a
     * callback arrives. On success a share URL is built for the same path, added to the list with
     * an empty Id, trimmed for the API, and a new adapter redraws the list. A null path shows
     * "Null Path" and uploads nothing.
     */
    private void uploadImageTos3(String path) {
        if (path != null) {
            showLoading();
            s3uploaderObj.initUpload(path);
            s3uploaderObj.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    // Only a response of "Success", in any letter case, records the photo. Other
                    // responses leave the lists and photoState unchanged.
                    if (response.equalsIgnoreCase("Success")) {
                        hideLoading();
                        // The share URL is built from the local path, not from the upload
                        // response, which is only checked against "Success".
                        urlFromS3 = S3Utils.generates3ShareUrl(getApplicationContext(), path);
                        imagePaths.add(new ImagePath(urlFromS3,""));
                        // Splitting on the escaped "?" drops the query string. A URL ending in
                        // a.webp?k=v keeps only the part up to a.webp, and a URL with no "?" is
                        // kept whole.
                        String shortUrl = urlFromS3.split("\\?")[0];
                        imageData.add(shortUrl);
                        photoState = "Added";
                        // Each success sets a new LinearLayoutManager and adapter. The adapter
                        // wraps the same imagePaths list, so it shows every photo uploaded so far.
                        imgView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        ImageViewAdapter adapter = new ImageViewAdapter(getApplicationContext(), imagePaths);
                        imgView.setAdapter(adapter);
                    }

                }

                @Override
                public void onUploadError(String response) {
                    // An upload error only hides the dialog and logs. No photo is added, and
                    // photoState stays as it was.
                    hideLoading();
                    Log.e("12312332313", "Error Uploading");
                }
            });
        } else {
            Toast.makeText(this, "Null Path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog only if it is not already showing, so a second upload started meanwhile
     * does not stack dialogs.
     */
    private void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("Uploading Image !!");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so calling it again has no effect.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.app.locationtec.provider",
                    photoFile);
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
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * Pairs a photo's share URL, which Glide loads, with its Firestore document id. The adapter
     * deletes that document only when Id is not empty, and uploads in this class add items with an
     * empty Id.
     */
    public static class ImagePath {
        String Path;
        String Id;
        public ImagePath() {

        }

        public ImagePath(String path,String id) {
            Path = path;
            Id = id;
        }
    }
}
