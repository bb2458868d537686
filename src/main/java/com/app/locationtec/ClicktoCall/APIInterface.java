/*
 * Declares the Retrofit endpoints the app calls, each returning an unexecuted Call whose reply
 * body is converted into the types of this package. Paths are relative, so each resolves against
 * the base URL of whichever Retrofit instance builds the interface. Endpoints that need a token
 * take the Authorization header as a plain String, so the caller chooses its full form.
 * getAuthToken and getRefreshToken return the Login and Refresh shapes, which carry access_token
 * and expires_in.
 */
package com.app.locationtec.ClicktoCall;

import com.app.locationtec.ClicktoCall.pojo.AgentDetails;
import com.app.locationtec.ClicktoCall.pojo.AttendanceListResponse;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsByAgentResponse;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsResponse;
import com.app.locationtec.ClicktoCall.pojo.Click2Call;
import com.app.locationtec.ClicktoCall.pojo.Click2Call_Sampark;
import com.app.locationtec.ClicktoCall.pojo.Login;
import com.app.locationtec.ClicktoCall.pojo.LoginResponse;
import com.app.locationtec.ClicktoCall.pojo.Refresh;
import com.app.locationtec.ClicktoCall.pojo.RegistrationResponse;
import com.app.locationtec.ClicktoCall.pojo.UpdateCaseResponse;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface APIInterface {

    @POST("api/registeration")
    Call<RegistrationResponse> registration(@Body JsonObject jsonObject);

    /**
     * Shares its path with login1; this variant hands a raw String to the configured converter, so
     * how the body is encoded depends on that converter.
     */
    @POST("api/login")
    Call<LoginResponse> login(@Body String data);

    @POST("api/login")
    Call<LoginResponse> login1(@Body JsonObject jsonObject);

    /**
     * updateAgent and agentStatus send the same PUT to the same path and differ only in the type
     * the reply is parsed into.
     */
    @PUT("auth/agents/{id}")
    Call<LoginResponse> updateAgent(@Header("Authorization") String token, @Path("id") String id, @Body JsonObject jsonObject);

    @GET("auth/agents/{id}")
    Call<AgentDetails> getAgent(@Header("Authorization") String token, @Path("id") String id);

    @PUT("auth/agents/{id}")
    Call<AgentDetails> agentStatus(@Header("Authorization") String token, @Path("id") String id, @Body JsonObject jsonObject);

    @GET("auth/case/{id}")
    Call<CaseDetailsResponse> caseDetailsResponse(@Header("Authorization") String token, @Path("id") String id);

    /**
     * The reply must be a JSON array; each element becomes one CaseDetailsByAgentResponse.
     */
    @POST("auth/case/agents")
    Call<List<CaseDetailsByAgentResponse>> caseDetailsByAgentResponse(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @PUT("auth/case/{id}")
    Call<UpdateCaseResponse> updateCaseResponse(@Header("Authorization") String token, @Path("id") String id, @Body JsonObject jsonObject);

    /**
     * Returns the undecoded ResponseBody, which the caller must read or close.
     */
    @PUT("auth/case")
    Call<ResponseBody> putCaseResponse(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @GET("auth/attendance")
    Call<List<AttendanceListResponse>> attendanceList(@Header("Authorization") String token);

    @POST("auth/login")
    @FormUrlEncoded
    Call<Login> getAuthToken(@Field("email") String email, @Field("password") String password);

    @POST("auth/refresh")
    Call<Refresh> getRefreshToken(@Header("Authorization") String token);

    /**
     * Fields are sent as application/x-www-form-urlencoded; Retrofit leaves out a field whose
     * value is null rather than sending it empty.
     */
    @POST("click_to_call")
    @FormUrlEncoded
    Call<Click2Call> click2Call(@Header("Authorization") String token, @Field("agent_number") String agent_number, @Field("destination_number") String destination_number);

    /**
     * Takes no Authorization header; the key travels as the field10 form field instead.
     */
    @POST("smpUtility/command.php")
    @FormUrlEncoded
    Call<Click2Call_Sampark> click2CallSampark(@Field("phone") String agent_number, @Field("field3") String destination_number, @Field("field10") String apiKey);
}
