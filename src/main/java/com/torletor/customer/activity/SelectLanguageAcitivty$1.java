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
 * Callback for saving English as a logged-in user; the locale and stored preference change only
 * after a 200 reply.
 */
final class SelectLanguageAcitivty$1 implements Callback<ApiResponse> {
    private SelectLanguageAcitivty activity;

    SelectLanguageAcitivty$1(SelectLanguageAcitivty activity) {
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
        // A null body leaves the language unchanged, with no message.
        if(response.body() != null) {
            if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                if(!this.activity.fromScreen.equalsIgnoreCase("") && this.activity.fromScreen.equalsIgnoreCase("setting")) {
                    // setLocale runs before the preference is stored, and the next screen starts
                    // after both, so it opens in the new language.
                    AppUtils.setLocale(((Activity) this.activity.context), "en");
                    AppUtils.putStringPref(this.activity.context, "en", "en");
                    this.activity.finish();
                    AppUtils.startActivity(this.activity.context, HomeActivity.class);
                } else {
                    AppUtils.setLocale(((Activity) this.activity.context), "en");
                    AppUtils.putStringPref(this.activity.context, "en", "en");
                    AppUtils.startActivity(this.activity.context, TutorialActivity.class);
                }

                // Shows the server's message after navigation has already started.
                Toast.makeText(this.activity.context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
            } else if(response.body().getResponseCode().equalsIgnoreCase("400")) {
                if(response.body().getResponseMessage().equalsIgnoreCase(this.activity.getString(R.string
                        .you_are_log_out))) {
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
