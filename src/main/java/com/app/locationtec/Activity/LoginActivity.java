/*
 * Reads an email and a password, posts them as a JSON body to the login call, and on a successful
 * reply with a body copies the agent's token, id, username, name, email and number into Session
 * before anything else runs. Later screens read those stored values: case calls use the token as a
 * bearer value, and the location service uses the username. Location permission is asked for once,
 * in onCreate. When the reply arrives, the foreground service starts only if the permission has
 * been granted by then, and MainActivity opens either way. An HTTP error, an empty body or a
 * network failure leaves the agent on this screen with a toast.
 */
package com.app.locationtec.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.ClicktoCall.pojo.LoginResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.R;
import com.app.locationtec.Services.LocationService;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the agent in with email and password, keeps the token and the agent's details in the
 * Session, starts the location service, then opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Views, session and API are all assigned in onCreate; login() runs only from the button's
     * click, so it always finds them set.
     */
    EditText edtEmail, edtPassword;
    Button btnLogin;
    Session session;
    APIInterface apiInterfaceNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings while the
        // password is typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        session = new Session(getApplicationContext());
        // The shared Retrofit delivers callbacks on the main thread, so the callbacks below can
        // show toasts and start activities directly.
        apiInterfaceNew = APIClientNew.getClient().create(APIInterface.class);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // The forms, the map and the location service need fine location; the agent is asked here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // This class does not read the answer to this request; whether location was granted is
            // checked again when the login reply arrives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }

    private void login() {
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // The email is checked first, so when both fields are empty only the email field shows an
        // error and takes the focus.
        if (TextUtils.isEmpty(email)) {
            edtEmail.setError("Enter Email");
            edtEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            edtPassword.setError("Enter Password");
            edtPassword.requestFocus();
            return;
        }
        // The request body is {"email": ..., "password": ...}.
        JsonObject data = new JsonObject();
        data.addProperty("email", email);
        data.addProperty("password", password);
        apiInterfaceNew.login1(data).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse agent = response.body();
                // A non-2xx status and a 2xx reply without a parsable body are handled the same
                // way, as wrong credentials, and nothing is stored.
                if (!response.isSuccessful() || agent == null) {
                    Toast.makeText(LoginActivity.this, "Invalid Email or Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the service and MainActivity started below already read the new token and
                // username.
                session.setAccessToken(agent.token);
                session.setUserid(agent.id);
                session.setusername(agent.username);
                session.setname(agent.name);
                session.setemail(agent.email);
                session.setnumber(agent.number);
                // The location service writes under the username stored above. A location
                // foreground service may only start once location is granted (Android 14).
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.startForegroundService(LoginActivity.this, new Intent(LoginActivity.this, LocationService.class)
                            .setAction(LocationService.ACTION_START_FOREGROUND_SERVICE));
                }
                // CLEAR_TOP reuses a MainActivity already in the task by clearing whatever is
                // above it. finish() removes login, so back from MainActivity does not return
                // here.
                startActivity(new Intent(LoginActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("LoginActivity", "onFailure: " + t);
                // The "" + prefix turns a null message into the text "null" instead of passing
                // null to the toast.
                Toast.makeText(LoginActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
