/*
 * Shows one bid's details to the customer and passes them on for hiring. onCreate reads the
 * bidder, bid and job ids from the launching intent and sets up the toolbar. It then posts those
 * ids, with the stored language, session and user id, to the quotation-detail API. The
 * asynchronous callback fills the date, time, names, price and image, and keeps the price,
 * category and subcategory in fields. The Hire button forwards those fields and the ids to
 * ReviewOrderActivity, while a broadcast receiver registered in onResume and unregistered in
 * onPause makes the notification icon blink and shows the unread count.
 */
package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityJobDetailsBinding;
import com.torletor.customer.utils.AppUtils;
import android.util.Log;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    /**
     * category, subCategory and paid start empty and are filled only by a successful detail
     * response, so pressing Hire before it arrives forwards empty strings.
     */
    String category ="";
    String subCategory = "";
    /**
     * Copied from the launching intent; each stays null when its extra is missing or empty, and
     * null is then sent in the request and forwarded by Hire.
     */
    private String bidderId, jobId, bidId;
    String paid = "";
    ActivityJobDetailsBinding binding;
    /**
     * Built by notificationReceiver on each broadcast and null until the first one arrives, which
     * is why every use checks it first.
     */
    Animation notificationAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  DataBindingUtil.setContentView(JobDetailsActivity.this,R.layout.activity_job_details);
        context= this;
        // An extra counts only when it is present and non-empty; an empty string is ignored, so
        // the field keeps null.
        if (getIntent()!=null) {
            if (getIntent().getStringExtra("bidderID") != null && !getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
                bidderId =  getIntent().getStringExtra("bidderID");
            }
            if (getIntent().getStringExtra("bidID") != null && !getIntent().getStringExtra("bidID").equalsIgnoreCase("")) {
                bidId =  getIntent().getStringExtra("bidID");
            }
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                jobId =  getIntent().getStringExtra("jobID");
            }

        }

        binding.toolbar.tvTitle.setText(R.string.bidder_details);
        binding.toolbar.ivMenu.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setVisibility(View.VISIBLE);
        binding.toolbar.ivFilter.setVisibility(View.GONE);
        // The preference stored under the key "en" holds the app language; for "ar" the back arrow
        // is turned 180 degrees to mirror it.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
        }

        // The unread count lives in shared preferences, so the badge reflects a count saved while
        // this screen was not showing.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (notificationAnimation != null) {
                binding.toolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }

        binding.toolbar.ivNotification.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.btnHire.setOnClickListener(this);

        // With no network the request is skipped and only a toast is shown, leaving the layout's
        // default texts in place.
        if (AppUtils.isNetworkAvailable(context)){
            JsonObject mainObject = new JsonObject();
            mainObject.addProperty("bidderID", bidderId);
            mainObject.addProperty("bidID", bidId);
            mainObject.addProperty("lang", AppUtils.getStringPref(context,"en"));
            mainObject.addProperty("session_id", AppUtils.getStringPref(context,"session_id"));
            mainObject.addProperty("userID", AppUtils.getStringPref(context,"userID"));
            Log.e("BIDDER_DETAILS", "" + mainObject.toString());

            // The progress indicator shown here is hidden in both onResponse and onFailure, so
            // every outcome of the call closes it.
            AppUtils.showProgress(JobDetailsActivity.this);
            Call<ApiResponse> serviceCall = APIExecutor.getApiService().calledQuotationDetailApi(mainObject);
            Log.e("request url", "" + serviceCall.request().url());
            serviceCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> serviceCall, @NonNull Response<ApiResponse> response) {
                    AppUtils.hideProgress();
                    Log.e("PROFILE :", "" + new Gson().toJson(response.body()));

                    // A null body, which Retrofit gives for a non-2xx HTTP status, leaves the
                    // screen unchanged and shows no message.
                    if (response.body() != null) {
                        // The server reports its status in responseCode as a string; on "200" each
                        // view is set only when its value is non-empty, so the layout defaults
                        // stay otherwise.
                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                            if (!TextUtils.isEmpty(response.body().getDateToBeDone())) {
                                binding.tvDateValue.setText(response.body().getDateToBeDone());
                            }
                            if (!TextUtils.isEmpty(response.body().getTime())) {
                                binding.tvTimeValue.setText(response.body().getTime());
                            }

                            if (!TextUtils.isEmpty(response.body().getBidderName())) {
                                binding.tvServiceProvider.setText(response.body().getBidderName());
                            }

                            if (!TextUtils.isEmpty(response.body().getService())) {
                                binding.tvCategory.setText(response.body().getSub_category());
                                category = response.body().getService();
                                if (!TextUtils.isEmpty(response.body().getSub_category())) {
                                    subCategory = response.body().getSub_category();
                                }
                            }

                            if (!TextUtils.isEmpty(response.body().getService())) {
                                binding.tvProviderName.setText(response.body().getService());
                            }

                            // The currency label goes after the price for "ar" and before it
                            // otherwise: a price of "50" shows as "50" followed by the currency,
                            // or the currency followed by "50". paid keeps the bare price for
                            // ReviewOrderActivity.
                            if (!TextUtils.isEmpty(response.body().getPrice())) {

                                if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
                                    binding.tvCostValue.setText(response.body().getPrice() + getResources().getString(R.string.currency));
                                    paid =  response.body().getPrice();
                                }else {
                                    binding.tvCostValue.setText(context.getResources().getString(R.string.currency) + response.body().getPrice());
                                }

                                paid =  response.body().getPrice();
                            }

                            // Picasso loads the bidder image asynchronously, showing the profile
                            // mipmap while it loads and again if loading fails.
                            if (response.body().getBidderImage() != null && !response.body().getBidderImage().equalsIgnoreCase("")) {
                                Picasso.with(context).load(response.body().getBidderImage()).placeholder(R.mipmap.profile).error(R.mipmap.profile)
                                        .into(binding.ivImage);
                            }

                        } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                            // A "400" whose message matches the logged-out string closes this
                            // screen, starts the login screen and shows the server message there.
                            finish();
                            AppUtils.startActivity(context, LoginActivity.class);
                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                        } else {
                            // Any other code only shows the server message, and the screen stays
                            // open.
                            AppUtils.showWipDialog(JobDetailsActivity.this, response.body().getResponseMessage());
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    AppUtils.hideProgress();
                    // A failure of the call itself, with no response at all, is reported as a
                    // connectivity problem.
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            });
        }else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Clicks from the toolbar's back and notification icons and from the Hire button all
        // arrive here and are told apart by view id.
        switch (v.getId()) {

            case R.id.btnHire:
                 // ReviewOrderActivity receives the ids from the launching intent plus the price
                 // and category data from the detail response, under the extra names shown.
                 intent = new Intent(context, ReviewOrderActivity.class);
                intent.putExtra("jobID", jobId);
                intent.putExtra("bidderID", bidderId);
                intent.putExtra("bidID", bidId);
                intent.putExtra("paid", paid);
                intent.putExtra("category", category);
                intent.putExtra("sub_category", subCategory);
                startActivity(intent);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_notification:
                // Opening notifications stops the blinking but leaves the count badge as it is;
                // onResume hides the badge once the stored count is zero.
                if (notificationAnimation != null) {
                    binding.toolbar.ivNotification.clearAnimation();
                }
                startActivity(new Intent(context, NotificationActivity.class));
                break;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // the receiver is registered again in every onResume
        context.unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts with action "unique_name" reach notificationReceiver only between this call
        // and onPause.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // When the screen resumes with a stored count of zero, the blink stops and the badge is
        // hidden.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {

            if (notificationAnimation != null) {
                binding.toolbar.ivNotification.clearAnimation();
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * The count it shows is read from preferences, not from the intent; the message extra only
     * decides whether anything is shown.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String msg = intent.getStringExtra("message");

            // A new fade is built on every broadcast: alpha 1 to 0 over 1000 ms, repeated forever
            // and reversed each cycle, so the icon fades out and back in every two seconds.
            notificationAnimation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            notificationAnimation.setDuration(1000); //1sec
            notificationAnimation.setRepeatCount(Animation.INFINITE);
            notificationAnimation.setRepeatMode(Animation.REVERSE);
            notificationAnimation.setInterpolator(new LinearInterpolator());

            // Only a broadcast carrying a message, together with a positive stored count, starts
            // the blink and updates the badge; otherwise the new animation is kept but not
            // started.
            if (msg != null) {
                if (AppUtils.getIntPref(context, "notification_count") > 0) {
                    binding.toolbar.ivNotification.startAnimation(notificationAnimation);
                    binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.toolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
                }

            }

        }
    };
}
