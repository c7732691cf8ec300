/*
 * Declares the HTTP endpoints of a backend for login, registration, password reset, user profiles,
 * vehicles and their validity, payments, plans, messages, loading programs and checksum
 * generation, plus one payment status query. Retrofit turns the interface into a proxy, and each
 * method returns an unexecuted Call that the caller must run with execute or enqueue. No path
 * starts with "/", so each is appended to the base URL of the Retrofit instance that made the
 * proxy, and that URL's own path is kept. Bodies are written and responses parsed by that
 * instance's converter, such as ApiClient's lenient Gson converter.
 */
package com.alrelor.network;

import com.alrelor.jtoamessengerapp.model.Request.AddUserPaymentRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.AddVehicleRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.CheckSumReq;
import com.alrelor.jtoamessengerapp.model.Request.ForgotPasswordRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.LoginRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.OTPRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.RegisterRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.SetNewPasswordRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.UpdateUserProfileResquestModel;
import com.alrelor.jtoamessengerapp.model.Request.UserVehicleVerifyOTPRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.DashboardResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.LoadingProgramsResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.LoginResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.MessageResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.PaytmTransactionResponse;
import com.alrelor.jtoamessengerapp.model.Response.PlanDescriptionsResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.PlanResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.TokenResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserPaymentResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserProfileResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleExpireViewModel;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleSerialResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleValidityResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.VehicleOwnerResponseModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    //login
    @POST("api/v1/Auth/login")
    Call<LoginResponseModel> login(@Body LoginRequestModel loginRequestModel);

    //register
    @POST("api/v1/Auth/register")
    Call<VehicleOwnerResponseModel> register(@Body RegisterRequestModel registerRequestModel);

    //Forget Password
    @POST("api/v1/Auth/ForgotPassword")
    Call<ResponseModel> forgotpassword(@Body ForgotPasswordRequestModel forgotPasswordRequestModel);

    //VerifyOtpForgotPassword
    @POST("api/v1/Auth/VerifyForgotPasswordUserOTP")
    Call<ResponseModel> verifyotp(@Body OTPRequestModel otpRequestModel);

    //Set Newpassword
    @POST("api/v1/Auth/SetNewPassword")
    Call<ResponseModel> setNewPassword(@Body SetNewPasswordRequestModel setNewPasswordRequestModel);

    /* User Profile Section */
    //Getuserdetails
    @GET("api/v1/UserProfile/GetUserProfile")
    Call<UserProfileResponseModel> getUserProfile(@Query("username") String username, @Header("Authorization") String bearrertoken);

    //token
    @FormUrlEncoded
    @POST("Token")
    Call<TokenResponseModel> token(@Field("username") String username,@Field("password") String password,@Field("grant_type") String grant_type);

    //PostUserProfileUpdate
    @POST("api/v1/UserProfile/UpdateUserProfile")
    Call<ResponseModel> updateUserProfile(@Body UpdateUserProfileResquestModel updateUserProfileResquestModel, @Header("Authorization") String authheader);

    //getuservehicles
    @GET("api/v1/UserVehicle/GetUserVehicle")
    Call<ArrayList<UserVehicleResponseModel>> getUserVehicles(@Query("username") String username, @Header("Authorization") String authheader);

    //getuservehicle
    @GET("api/v1/UserVehicle/GetVehicle")
    Call<UserVehicleResponseModel> getVehicle(@Query("username") String username, @Query("rid") Integer rid, @Header("Authorization") String authheader);


    //postuservehicle
    @POST("api/v1/UserVehicle/AddUserVehicle")
    Call<ResponseModel> adduservehicle(@Body AddVehicleRequestModel addVehicleRequestModel);

    //postverified otp
    @POST("api/v1/UserVehicle/VerifyAddUserVehicleOTP")
    Call<ResponseModel> verifyadduservehicleotp(@Body UserVehicleVerifyOTPRequestModel userVehicleVerifyOTPRequestModel);

    //getuservehiclevalidity
    @GET("api/v1/UserVehicle/GetUserVehicleValidity")
    Call<UserVehicleValidityResponseModel> getUserVehicleValidity(@Query("username") String username, @Query("rid") Integer rid);

    //getuservehiclevaliditydaysleft
    @GET("api/v1/UserVehicle/GetUserVehicleValidityDaysLeft")
    Call<ResponseModel> getUserVehicleValidityDaysLeft(@Query("username") String username, @Query("rid") Integer rid);

    //getUserVehiclesApplicableForValidityExpireStatus
    @GET("api/v1/UserVehicle/GetUserVehiclesExpireStatus")
    Call<ArrayList<UserVehicleExpireViewModel>> getUserVehiclesExpireStatus(@Query("username") String username);

    //getUserAllVehiclesValidity
    @GET("api/v1/UserVehicle/getUserAllVehiclesValidity")
    Call<ResponseModel> getUserAllVehiclesValidity(@Query("username") String username);

    //getuserpayment
    @GET("api/v1/UserPayment/GetUserPayment")
    Call<ArrayList<UserPaymentResponseModel>> getUserPayment(@Query("username") String username);

    //postUserPayment
    @POST("api/v1/UserPayment/AddUserPayment")
    Call<ResponseModel> addUserPayment(@Body AddUserPaymentRequestModel addUserPaymentRequestModel);

    //getPlan
    @GET("api/v1/Plan/GetPlan")
    Call<PlanResponseModel> getPlan(@Query("pid") Integer pid);

    //getPlans
    @GET("api/v1/Plan/GetPlans")
    Call<ArrayList<PlanResponseModel>> getPlans();

    //getPlanDescription
    @GET("api/v1/Plan/GetPlanDescriptions")
    Call<ArrayList<PlanDescriptionsResponseModel>> getPlanDescriptions(@Query("pid") Integer pid);

    //getMessage
    @GET("api/v1/Message/GetMessage")
    Call<MessageResponseModel> getMessage(@Query("mid") Integer mid, @Header("Authorization") String authheader);

    //getMessages
    @GET("api/v1/Message/GetMessages")
    Call<ArrayList<MessageResponseModel>> getMessages(@Header("Authorization") String authheader);

    //getDashboardData
    @GET("api/v1/Message/getDashboardData")
    Call<DashboardResponseModel> getDashboardData();

    //getVehicleSLNo
    @GET("api/v1/SetPriority/GetVehicleSlNo")
    Call<UserVehicleSerialResponseModel> getVehicleSlNo(@Query("rid") Integer rid, @Header("Authorization") String authheader);

    //getLoadingPrograms
    @GET("api/v1/LoadingProgram/GetLoadingPrograms")
    Call<ArrayList<LoadingProgramsResponseModel>> getLoadingPrograms(@Header("Authorization") String authheader);

    //CheckSum Genearte
    @POST("api/v1/Paytm/GetCheckSum")
    Call<ResponseModel> generateCheckSum(@Body CheckSumReq checkSumReq);

    /**
     * This POST carries no body. Its JSON text goes in a query parameter named JsonData, and
     * Retrofit URL-encodes the value, so the caller passes raw JSON rather than pre-encoded text.
     * If jsonData is null, the parameter is left out. Proxies from ApiClient's getters use the
     * status-check base URLs, so this path resolves to merchant-status/getTxnStatus on the
     * production or staging host. The reply is parsed into PaytmTransactionResponse through the
     * lenient Gson converter.
     */
    @POST("getTxnStatus")
    Call<PaytmTransactionResponse> checkTransactionSts(@Query("JsonData") String jsonData);

}
