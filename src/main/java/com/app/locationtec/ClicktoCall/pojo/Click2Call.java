/*
 * Reply from click_to_call; success is parsed as a String, not a boolean.
 */
package com.app.locationtec.ClicktoCall.pojo;

import com.google.gson.annotations.SerializedName;

public class Click2Call {
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public String success;
}
