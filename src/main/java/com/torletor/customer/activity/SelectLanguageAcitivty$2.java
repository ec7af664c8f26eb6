package com.torletor.customer.activity;

import android.app.Activity;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for saving Arabic as a logged-in user; it mirrors the English callback, using "ar".
 */
final class SelectLanguageAcitivty$2 implements Callback<ApiResponse> {
    private SelectLanguageAcitivty activity;

    SelectLanguageAcitivty$2(SelectLanguageAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable throwable) {
        AppUtils.hideProgress();
        AppUtils.showToast(this.activity.context, this.activity.getResources().getString(R.string.check_internet));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        AppUtils.hideProgress();
        // Debug trace value; it is not logged
        String responseTrace = "" + new Gson().toJson(response.body());
        boolean responseTraceEnabled = PayPalConfig.enabled;
        // Nothing changes unless the server returns code "200"; a null body is ignored silently.
        if(response.body() != null) {
            if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                if(!this.activity.fromScreen.equalsIgnoreCase("") && this.activity.fromScreen.equalsIgnoreCase("setting")) {
                    // The locale is set and the "en" key is stored as "ar" before the next screen
                    // starts, so that screen opens in Arabic.
                    AppUtils.setLocale(((Activity) this.activity.context), "ar");
                    AppUtils.putStringPref(this.activity.context, "en", "ar");
                    // From settings this screen closes and home opens; on first launch it stays
                    // under the tutorial.
                    this.activity.finish();
                    AppUtils.startActivity(this.activity.context, HomeActivity.class);
                } else {
                    AppUtils.setLocale(((Activity) this.activity.context), "ar");
                    AppUtils.putStringPref(this.activity.context, "en", "ar");
                    AppUtils.startActivity(this.activity.context, TutorialActivity.class);
                }
                Toast.makeText(this.activity.context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
            } else if(response.body().getResponseCode().equalsIgnoreCase("400")) {
                if(response.body().getResponseMessage().equalsIgnoreCase(this.activity.getString(R.string.you_are_log_out))) {
                    this.activity.finish();
                    AppUtils.startActivity(this.activity.context, LoginActivity.class);
                    AppUtils.showWipDialog(this.activity.context, response.body().getResponseMessage());
                } else {
                    AppUtils.showWipDialog(this.activity, response.body().getResponseMessage());
                }
            } else {
                AppUtils.showWipDialog(this.activity, response.body().getResponseMessage());
            }
        }
    }
}
