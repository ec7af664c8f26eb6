/*
 * Handles the reply to the job-detail request sent when a job's detail countdown ends. It
 * recolours and relabels that job's status view, then tells the server which quotation state to
 * push. It reads the adapter's shared context and job list through the position and status view
 * fixed at construction, so that position must still name the same job when the reply arrives. A
 * recognised waiting status sends status_job 0 and the quotations-received status sends 1, each
 * through calledpushNotificationApi with a PushNotificationCallback for that second reply. Non-200
 * replies end in a dialog, after the login screen opens if the server says the session has ended.
 */
package com.torletor.customer.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.torletor.customer.R;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.CustomTextViewLight;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class JobDetailCallback implements Callback<ApiResponse> {
    private JobListAdapter adapter;
    /**
     * Index into adapter.jobs captured when the detail request was made; it is read again,
     * unchanged, to take the jobID for the push request.
     */
    private int position;
    private CustomTextViewLight statusView;

    JobDetailCallback(JobListAdapter adapter, CustomTextViewLight statusView, int position) {
        this.adapter = adapter;
        this.statusView = statusView;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        String responseJson = "" + new Gson().toJson(response.body());
        boolean logResponse = PayPalConfig.enabled;
        // Retrofit gives a null body for non-2xx HTTP replies, so those, like an empty reply, fall
        // through with no change to the view.
        if (response.body() != null) {
            switch (response.body().getResponseCode()) {
                case "200":
                    // A null or empty status leaves the view as it is even on a 200 reply, and so
                    // does any status matching none of the three tests below.
                    if (!TextUtils.isEmpty(response.body().getJobStatus())) {
                        // Matched, ignoring case, against a fixed English literal rather than a
                        // resource, so this test does not depend on the device language.
                        if (response.body().getJobStatus().equalsIgnoreCase("Waiting for quotations")) {
                            statusView.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorRed));
                            statusView.setText(adapter.context.getResources().getString(R.string.no_quotations_received));
                            // Without a network the label is still changed locally, but no push is
                            // sent and only a toast is shown.
                            if (AppUtils.isNetworkAvailable(adapter.context)) {
                                JsonObject object = new JsonObject();
                                // The jobID comes from the list entry, not from the reply.
                                object.addProperty("jobID", adapter.jobs.get(position).getJobID());
                                // lang is whatever string preference is stored under the key "en".
                                object.addProperty("lang", AppUtils.getStringPref(adapter.context, "en"));
                                object.addProperty("session_id", AppUtils.getStringPref(adapter.context, "session_id"));
                                // 0 goes with the no-quotations label; the quotations-received
                                // branch below sends 1.
                                object.addProperty("status_job", "0");
                                object.addProperty("customerID", AppUtils.getStringPref(adapter.context, "userID"));

                                String pushRequest = "" + object.toString();
                                boolean logRequest = PayPalConfig.enabled;

                                Call<ApiResponse> pushNotificationCall = APIExecutor.getApiService().calledpushNotificationApi(object);
                                String pushUrl = "" + pushNotificationCall.request().url();
                                boolean logUrl = PayPalConfig.enabled;
                                pushNotificationCall.enqueue(new PushNotificationCallback(adapter));
                            } else {
                                AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.check_internet));
                            }
                        } else if (response.body().getJobStatus().equalsIgnoreCase("\u0627\u0646\u062a\u0638\u0627\u0631 \u0627\u0644\u0627\u0642\u062a\u0628\u0627\u0633\u0627\u062a")) {
                            statusView.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorRed));
                            statusView.setText(adapter.context.getResources().getString(R.string.no_quotations_received));
                            if (AppUtils.isNetworkAvailable(adapter.context)) {
                                JsonObject object = new JsonObject();
                                object.addProperty("jobID", adapter.jobs.get(position).getJobID());
                                object.addProperty("lang", AppUtils.getStringPref(adapter.context, "en"));
                                object.addProperty("session_id", AppUtils.getStringPref(adapter.context, "session_id"));
                                object.addProperty("status_job", "0");
                                object.addProperty("customerID", AppUtils.getStringPref(adapter.context, "userID"));

                                String pushRequest = "" + object.toString();
                                boolean logRequest = PayPalConfig.enabled;

                                Call<ApiResponse> pushNotificationCall = APIExecutor.getApiService().calledpushNotificationApi(object);
                                String pushUrl = "" + pushNotificationCall.request().url();
                                boolean logUrl = PayPalConfig.enabled;
                                pushNotificationCall.enqueue(new PushNotificationCallback(adapter));
                            } else {
                                AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.check_internet));
                            }
                        } else if (response.body().getJobStatus().equalsIgnoreCase(adapter.context.getResources().getString(R.string.quotations_received))) {
                            statusView.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorDarkBlue));
                            statusView.setText(adapter.context.getResources().getString(R.string.quotations_received));
                            if (AppUtils.isNetworkAvailable(adapter.context)) {
                                JsonObject object = new JsonObject();
                                object.addProperty("jobID", adapter.jobs.get(position).getJobID());
                                object.addProperty("lang", AppUtils.getStringPref(adapter.context, "en"));
                                object.addProperty("session_id", AppUtils.getStringPref(adapter.context, "session_id"));
                                object.addProperty("status_job", "1");
                                object.addProperty("customerID", AppUtils.getStringPref(adapter.context, "userID"));

                                String pushRequest = "" + object.toString();
                                boolean logRequest = PayPalConfig.enabled;

                                Call<ApiResponse> pushNotificationCall = APIExecutor.getApiService().calledpushNotificationApi(object);
                                String pushUrl = "" + pushNotificationCall.request().url();
                                boolean logUrl = PayPalConfig.enabled;
                                pushNotificationCall.enqueue(new PushNotificationCallback(adapter));
                            } else {
                                AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.check_internet));
                            }
                        }
                    }
                    break;
                default:
                    // Only a 400 whose message equals the localized logged-out text opens
                    // LoginActivity. The dialog below is still shown afterwards, for that case and
                    // for every other non-200 code.
                    if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(adapter.context.getString(R.string.you_are_log_out))) {
                        AppUtils.startActivity(adapter.context, LoginActivity.class);
                    }
                    AppUtils.showWipDialog(adapter.context, response.body().getResponseMessage());
                    break;
            }
        }
    }

    /**
     * A failed call changes nothing: no toast, no dialog and no view update.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
