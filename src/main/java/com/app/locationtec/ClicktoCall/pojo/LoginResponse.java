package com.app.locationtec.ClicktoCall.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The agent's record as api/login and PUT auth/agents/{id} answer it; the login also carries the
 * token that the auth/ routes take.
 */
public class LoginResponse {
    @SerializedName("token")
    public String token;
    @SerializedName("_id")
    public String id;
    @SerializedName("username")
    public String username;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("number")
    public String number;
}
