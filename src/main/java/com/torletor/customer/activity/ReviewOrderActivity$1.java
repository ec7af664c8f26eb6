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
 * Callback for the quotation request. It fills the review labels and stores category, subCategory
 * and price for the payment intent.
 */
final class ReviewOrderActivity$1 implements Callback<ApiResponse> {
    private ReviewOrderActivity activity;

    ReviewOrderActivity$1(ReviewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable throwable) {
        AppUtils.hideProgress();
        AppUtils.showToast(this.activity.context, this.activity.getResources().getString(R.string.check_internet));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Runs first so the dialog closes on every path, including a null body.
        AppUtils.hideProgress();
        // Debug trace value; it is not logged
        String responseTrace = "" + new Gson().toJson(response.body());
        boolean responseTraceEnabled = PayPalConfig.enabled;
        // A null body, which happens for non-2xx HTTP replies, is ignored without any message to
        // the user.
        if(response.body() != null) {
            if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                if(!TextUtils.isEmpty(response.body().getService())) {
                    this.activity.binding.tvServiceCategory
                            .setText(response.body().getService());
                    this.activity.category = response.body().getService();
                }

                // subCategory is only stored here. The block below sets the same text a second
                // time.
                if(!TextUtils.isEmpty(response.body().getSub_category())) {
                    this.activity.binding.tvSubCategory
                            .setText(response.body().getSub_category());
                    this.activity.subCategory = response.body().getSub_category();
                }

                if(!TextUtils.isEmpty(response.body().getSub_category())) {
                    this.activity.binding.tvSubCategory
                            .setText(response.body().getSub_category());
                }

                if(!TextUtils.isEmpty(response.body().getJobID())) {
                    this.activity.binding.tvJobId
                            .setText(response.body().getJobID());
                }

                if(!TextUtils.isEmpty(response.body().getDateToBeDone())) {
                    this.activity.binding.tvDate
                            .setText(response.body().getDateToBeDone());
                }

                if(!TextUtils.isEmpty(response.body().getTime())) {
                    this.activity.binding.tvTime
                            .setText(response.body().getTime());
                }

                if(!TextUtils.isEmpty(response.body().getBidderName())) {
                    this.activity.binding.tvServiceProvider
                            .setText(response.body().getBidderName());
                }

                if(!TextUtils.isEmpty(response.body().getDescriptionJob())) {
                    this.activity.binding.tvDescription
                            .setText(response.body().getDescriptionJob());
                }

                // In Arabic the currency string goes after the amount, otherwise before it. Cost
                // and total both start at the quoted price, and price keeps the bare number
                // without the currency.
                if(!TextUtils.isEmpty(response.body().getPrice())) {
                    if(AppUtils.getStringPref(this.activity.context,
                            "en").equalsIgnoreCase("ar")) {
                        this.activity.binding.tvCost
                                .setText(response.body().getPrice() + this.activity.context
                                        .getResources().getString(R.string.currency));
                        this.activity.binding.tvTotalAmount
                                .setText(response.body().getPrice() + this.activity.context.getResources()
                                        .getString(R.string.currency));
                        this.activity.price = response.body().getPrice();
                    } else {
                        this.activity.binding.tvCost
                                .setText(this.activity.context
                                        .getResources().getString(R.string.currency) + response.body().getPrice());
                        this.activity.binding.tvTotalAmount
                                .setText(this.activity.context
                                        .getResources().getString(R.string.currency) + response.body().getPrice());
                        this.activity.price = response.body().getPrice();
                    }
                }

                // The discount resets to "0" without the currency; the promo callback later sets
                // it with the currency.
                this.activity.binding.tvDiscount.setText("0");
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
