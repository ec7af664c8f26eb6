/*
 * Handles the server's reply to a quotation-status push request; a 200 reply needs nothing more.
 * Any other code shows the server's message in a dialog, after first opening the login screen when
 * the code is 400 and the message equals the localized logged-out text. A null body or a failed
 * call changes nothing.
 */
package com.torletor.customer.fragment;

import com.torletor.customer.R;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PushNotificationCallback implements Callback<ApiResponse> {
    private JobListAdapter adapter;

    PushNotificationCallback(JobListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        String responseJson = "" + new Gson().toJson(response.body());
        boolean logResponse = PayPalConfig.enabled;
        // Retrofit gives a null body for non-2xx HTTP replies, so those are ignored along with
        // empty ones.
        if (response.body() != null) {
            switch (response.body().getResponseCode()) {
                case "200":
                    break;
                default:
                    if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(adapter.context.getString(R.string.you_are_log_out))) {
                        AppUtils.startActivity(adapter.context, LoginActivity.class);
                    }
                    AppUtils.showWipDialog(adapter.context, response.body().getResponseMessage());
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
