/*
 * Token reply from auth/login; the int fields read as 0 when their keys are absent, while success
 * stays null.
 */
package com.app.locationtec.ClicktoCall.pojo;

import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("success")
    public Boolean success;
    @SerializedName("access_token")
    public String access_token;
    @SerializedName("expires_in")
    public int expires_in;
    @SerializedName("token_type")
    public String token_type;
    @SerializedName("number_of_days_left")
    public int number_of_days_left;
}
