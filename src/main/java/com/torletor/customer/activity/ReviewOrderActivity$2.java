package com.torletor.customer.activity;

import android.text.TextUtils;

import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for applying a promo code; on success it updates the discount and the total.
 */
final class ReviewOrderActivity$2 implements Callback<ApiResponse> {
    private ReviewOrderActivity activity;

    ReviewOrderActivity$2(ReviewOrderActivity activity) {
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
        if(response.body() != null) {
            if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                // The code field is cleared only when the code is accepted, so a rejected code
                // stays in place for editing.
                this.activity.binding.edPromocode.setText("");
                if(!TextUtils.isEmpty(response.body().getDiscount())) {
                    if(AppUtils.getStringPref(this.activity.context,
                            "en").equalsIgnoreCase("ar")) {
                        this.activity.binding.tvDiscount
                                .setText(response.body().getDiscount() + this.activity.context.getResources()
                                        .getString(R.string.currency));
                    } else {
                        this.activity.binding.tvDiscount
                                .setText(this.activity.context
                                        .getResources().getString(R.string.currency) + response.body().getDiscount());
                    }
                }

                // The new total replaces price, so the payment screen receives the discounted
                // amount. With an empty total the earlier price remains.
                if(!TextUtils.isEmpty(response.body().getTotalAmount())) {
                    if(AppUtils.getStringPref(this.activity.context,
                            "en").equalsIgnoreCase("ar")) {
                        this.activity.binding.tvTotalAmount
                                .setText(response.body().getTotalAmount() + this.activity.context.getResources()
                                        .getString(R.string.currency));
                        this.activity.price = response.body().getTotalAmount();
                    } else {
                        this.activity.binding.tvTotalAmount
                                .setText(this.activity.context
                                        .getResources().getString(R.string.currency) + response.body().getTotalAmount());
                        this.activity.price = response.body().getTotalAmount();
                    }
                }

            } else if(response.body().getResponseCode().equalsIgnoreCase("400")) {
                if(response.body().getResponseMessage().equalsIgnoreCase(this.activity
                        .getString(R.string.you_are_log_out))) {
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
