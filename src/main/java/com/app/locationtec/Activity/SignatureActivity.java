/*
 * Subclasses supply only the case field name and the next step. Everything else happens here in a
 * fixed order: check the pad, write a PNG into the app's files directory, upload it on
 * S3Uploader's background thread, strip the presigned URL down to the object URL, send a one-field
 * case update, and call onSignatureSaved() only when the server accepts that update. A progress
 * dialog that cannot be cancelled covers the screen from the start of the upload until the upload
 * fails or the case update answers. The case Id is read once in onCreate and is used both in the
 * file name and in the update call.
 */
package com.app.locationtec.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.app.locationtec.ClicktoCall.pojo.UpdateCaseResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.app.locationtec.aws.S3Uploader;
import com.app.locationtec.aws.S3Utils;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the agent's and the customer's signature screens share, for the case in the "Id" extra: a
 * pad with clear and save. Save refuses an empty pad; otherwise it saves the signature as a PNG
 * file, uploads it with S3Uploader, puts its URL (the share URL before '?') on the case under
 * signatureKey(), then goes on with onSignatureSaved(). The title is the manifest's label.
 */
public abstract class SignatureActivity extends AppCompatActivity {

    SignaturePad signaturePad;
    Button btnClear, btnSave;
    ImageView imgBack;
    Session session;
    APIInterface apiInterfaceNew;
    S3Uploader s3uploaderObj;
    ProgressDialog progressDialog;
    /**
     * Replaced by the "Id" extra in onCreate; this one value names both the saved file and the
     * case that gets updated.
     */
    String Id = "";

    /** The case's field for this signature's URL. */
    abstract String signatureKey();

    /** The next step once the case has the signature. */
    abstract void onSignatureSaved();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // FLAG_SECURE keeps the drawn signature out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Id = getIntent().getStringExtra("Id");
        session = new Session(getApplicationContext());
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        s3uploaderObj = new S3Uploader(this);
        progressDialog = new ProgressDialog(this);

        ((TextView) findViewById(R.id.txtTitle)).setText(getTitle());
        signaturePad = findViewById(R.id.signaturePad);
        btnClear = findViewById(R.id.btnClear);
        btnSave = findViewById(R.id.btnSave);
        imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.clear();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        // An untouched or cleared pad is refused before any file is written or any network work
        // starts.
        if (signaturePad.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Sign First", Toast.LENGTH_LONG).show();
            return;
        }
        // The name has the form <Id>_<signatureKey()>_<millis>.png, for example
        // case-014_agentsignature_<millis>.png. The object key is the file name, so the timestamp
        // gives each save its own object and a second save does not overwrite the first.
        File file = new File(getFilesDir(), Id + "_" + signatureKey() + "_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream before the upload reads the file. A write failure
        // shows its message and nothing is uploaded.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument 100 has no effect for PNG, which is lossless.
            signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.setMessage("Uploading Signature !!");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The listener is set after the upload has started. This works because S3Uploader posts
        // its result to the main thread, and that post cannot run before this click handler
        // returns.
        s3uploaderObj.initUpload(file.getPath());
        s3uploaderObj.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
            @Override
            public void onUploadSuccess(String response) {
                // The presigned URL carries its signature and expiry in the query string. Keeping
                // the part before '?' leaves the plain object address: .../<bucket>/<key>?<query>
                // becomes .../<bucket>/<key>. The dialog stays up until updateCase answers.
                updateCase(S3Utils.generates3ShareUrl(getApplicationContext(), file.getPath()).split("\\?")[0]);
            }

            @Override
            public void onUploadError(String response) {
                // Only the error path closes the dialog here; on success the dialog stays open
                // until the case update finishes.
                progressDialog.dismiss();
                Log.e("12312332313", "Error Uploading " + response);
                Toast.makeText(getApplicationContext(), "Error Uploading", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The body holds one property named by signatureKey(), for example {"customersignature":
     * "<url>"}.
     */
    void updateCase(String url) {
        JsonObject data = new JsonObject();
        data.addProperty(signatureKey(), url);
        // The stored token goes after "Bearer "; if no token is stored, the value is "Bearer "
        // with nothing after it.
        apiInterfaceNew.updateCaseResponse("Bearer " + session.getAccessToken(), Id, data).enqueue(new Callback<UpdateCaseResponse>() {
            @Override
            public void onResponse(Call<UpdateCaseResponse> call, Response<UpdateCaseResponse> response) {
                // Both outcomes close the dialog first, so the screen is usable again whether the
                // next step runs or a toast appears.
                progressDialog.dismiss();
                // A rejected update keeps the agent here with the signature still drawn. Pressing
                // save again writes and uploads a new file under a new name.
                if (response.isSuccessful()) {
                    onSignatureSaved();
                } else {
                    Toast.makeText(getApplicationContext(), "Signature Not Saved", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateCaseResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
