/*
 * Holds three string fields that Gson fills by name from an agent reply; a key missing from the
 * JSON leaves its field null.
 */
package com.app.locationtec.ClicktoCall.pojo;

import com.google.gson.annotations.SerializedName;

public class AgentDetails {
    @SerializedName("agentOnlineStatus")
    public String agentOnlineStatus;
    @SerializedName("imei")
    public String imei;
    @SerializedName("approvalstatus")
    public String approvalstatus;
}
