/*
 * Retrofit interface for the backend's POST endpoints. Each method sends its JsonObject,
 * serialized by Gson, as the request body to its path relative to WebRequest.BASE_URL. It returns
 * an unexecuted Call that the caller must execute or enqueue, and a Call runs only once unless it
 * is cloned. Every reply is parsed as ApiResponse except the customer profile.
 */
package com.torletor.customer.webservices;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("login")
    Call<ApiResponse> calledLoginApi(@Body JsonObject jsonObject);

    @POST("forgotpassword")
    Call<ApiResponse> calledforgotpasswordApi(@Body JsonObject jsonObject);


    @POST("changepassword")
    Call<ApiResponse> calledChangepasswordApi(@Body JsonObject jsonObject);

    @POST("categoryList")
    Call<ApiResponse> calledCategoryListApi(@Body JsonObject jsonObject);

    @POST("request_service")
    Call<ApiResponse> calledRequestServiceApi(@Body JsonObject jsonObject);

    /**
     * Edits go through the repostJob endpoint.
     */
    @POST("repostJob")
    Call<ApiResponse> calledEditServiceApi(@Body JsonObject jsonObject);

    @POST("customerJobList")
    Call<ApiResponse> calledJobListApi(@Body JsonObject jsonObject);

    @POST("statusManagement")
    Call<ApiResponse> calledManageStatusApi(@Body JsonObject jsonObject);

    @POST("jobDetails")
    Call<ApiResponse> calledJobDetailApi(@Body JsonObject jsonObject);

    @POST("quotationList")
    Call<ApiResponse> calledReceivedQuotationApi(@Body JsonObject jsonObject);

    @POST("quotationDetails")
    Call<ApiResponse> calledQuotationDetailApi(@Body JsonObject jsonObject);

    @POST("hireServiceProvider")
    Call<ApiResponse> calledConfirmOrderApi(@Body JsonObject jsonObject);

    @POST("priceChange")
    Call<ApiResponse> calledPriceChange(@Body JsonObject jsonObject);

    @POST("ratebidder")
    Call<ApiResponse> calledRateBidderApi(@Body JsonObject jsonObject);

    @POST("paidAmount")
    Call<ApiResponse> calledPaymentApi(@Body JsonObject jsonObject);

    @POST("customerNotificationList")
    Call<ApiResponse> calledNotificationApi(@Body JsonObject jsonObject);


    /**
     * This call posts to the tenMin endpoint.
     */
    @POST("tenMin")
    Call<ApiResponse> calledpushNotificationApi(@Body JsonObject jsonObject);

    @POST("checkRegistered ")
    Call<ApiResponse> calledCheckRegistered(@Body JsonObject jsonObject);

    @POST("verifyOtp ")
    Call<ApiResponse> calledVerifyOtp(@Body JsonObject jsonObject);

    @POST("logout")
    Call<ApiResponse> calledLogoutApi(@Body JsonObject jsonObject);

    /**
     * Saving a card posts to the token endpoint.
     */
    @POST("token")
    Call<ApiResponse> calledSaveCardApi(@Body JsonObject jsonObject);

    @POST("saveLanguage")
    Call<ApiResponse> calledSaveLanguageApi(@Body JsonObject jsonObject);

    @POST("deleteJobs")
    Call<ApiResponse> calledDeleteJobs(@Body JsonObject jsonObject);

    @POST("deleteNotifications")
    Call<ApiResponse> calledDeleteNotifications(@Body JsonObject jsonObject);

    @POST("resetNotifications")
    Call<ApiResponse> calledResetNotifications(@Body JsonObject jsonObject);

    /**
     * Only this call parses its reply into MyProfileResponse instead of ApiResponse.
     */
    @POST("customerProfile")
    Call<MyProfileResponse> calledProfileApi(@Body JsonObject jsonObject);

    @POST("applyPromocode ")
    Call<ApiResponse> calledApplyPromoCode(@Body JsonObject jsonObject);

    @POST("staticContent")
    Call<ApiResponse> calledStaticContentApi(@Body JsonObject jsonObject);

    @POST("getCountryDetails")
    Call<ApiResponse> calledCountryDetails(@Body JsonObject jsonObject);

    @POST("bidderRating ")
    Call<ApiResponse> calledBidderRating(@Body JsonObject jsonObject);

    /**
     * This call posts to payment, which is separate from the paidAmount endpoint used by
     * calledPaymentApi.
     */
    @POST("payment")
    Call<ApiResponse> calledMasterCardApi(@Body JsonObject jsonObject);
}
