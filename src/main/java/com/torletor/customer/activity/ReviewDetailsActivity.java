/*
 * Shows the ratings and reviews left for one bidder. onCreate reads the bidderID extra and sends
 * one rating request, then sets up the toolbar and a RecyclerView whose adapter shares
 * ratingDetails. The reply appends to that list and refreshes the adapter; there is no paging and
 * no reload. As on the quotation screen, a receiver registered in onResume and removed in onPause
 * makes the notification icon blink and shows the stored unread count.
 */
package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.adapter.RatingAdapter;
import com.torletor.customer.databinding.ActivityReviewDetailsBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityReviewDetailsBinding binding;
    Context context;
    Animation notificationAnimation;
    private LinearLayoutManager layoutManager;
    RatingAdapter adapter;
    /**
     * The adapter is given this same list, so rows appended by the reply appear after
     * notifyDataSetChanged.
     */
    ArrayList<ApiResponse.ratingDetailsBean> ratingDetails = new ArrayList<>();

    /**
     * Stays null unless the intent carries a non-empty bidderID extra; the request is sent all the
     * same.
     */
    private String bidderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_details);
        context = this;

        if (getIntent() != null) {
            if (getIntent().getStringExtra("bidderID") != null) {
                if (!getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
                    this.bidderId = getIntent().getStringExtra("bidderID");
                }
            }
        }

        // The request is queued before the adapter is created; Retrofit on Android delivers its
        // callbacks on the main thread after onCreate has returned, and by then adapter is
        // assigned.
        JsonObject json = new JsonObject();
        json.addProperty("bidderID", bidderId);
        json.addProperty("lang", AppUtils.getStringPref(context, "en"));
        json.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        // Debug values are built but nothing is printed
        String requestLog = "" + json.toString();
        boolean requestLogEnabled = PayPalConfig.enabled;
        // Progress is hidden in both callbacks, so each request undoes this call once.
        AppUtils.showProgress(context);
        Call<ApiResponse> getData = APIExecutor.getApiService().calledBidderRating(json);
        String urlLog = "" + getData.request().url();
        boolean urlLogEnabled = PayPalConfig.enabled;
        getData.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                String responseLog = "" + new Gson().toJson(response.body());
                boolean responseLogEnabled = PayPalConfig.enabled;

                if (response.body() != null) {
                    // Rows are appended without clearing first, and onCreate makes only one
                    // request, so the list holds a single reply's rows.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getRatingDetails() != null && response.body().getRatingDetails().size() > 0) {
                            ratingDetails.addAll(response.body().getRatingDetails());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // A 400 whose message matches the localized logged-out text closes this
                        // screen, opens the login screen and shows that message.
                        finish();
                        AppUtils.startActivity(context, LoginActivity.class);
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    } else {
                        // Any other code shows the server's message in a dialog.
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A network failure hides the progress and says so, and the list stays empty
                // until the screen is opened again.
                AppUtils.hideProgress();
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });

        // The title is a fixed string, not a resource, and the filter and search icons are hidden
        // on this screen.
        binding.layoutToolbar.tvTitle.setText("Reviews");
        binding.layoutToolbar.ivJobs.setVisibility(View.GONE);
        binding.layoutToolbar.ivNotification.setVisibility(View.VISIBLE);
        binding.layoutToolbar.ivSearch.setVisibility(View.GONE);

        // The language code is read under the key en; for Arabic the back arrow is turned 180
        // degrees.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }

        // notificationAnimation is only built by the receiver, so here it is null and just the
        // count badge is shown.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.layoutToolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }

        layoutManager = new LinearLayoutManager(context);
        binding.rvReviews.setLayoutManager(layoutManager);
        adapter = new RatingAdapter(context, ratingDetails);
        binding.rvReviews.setAdapter(adapter);

        binding.layoutToolbar.ivBack.setOnClickListener(this);
        // onClick has no case for the filter icon, so a tap on it does nothing.
        binding.layoutToolbar.ivJobs.setOnClickListener(this);
        binding.layoutToolbar.ivNotification.setOnClickListener(this);
        // This check does not hold back the request, which was queued above; it only shows a
        // warning.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; the notification icon stops blinking and opens the notification
        // screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notification:
                if (notificationAnimation != null) {
                    binding.layoutToolbar.ivNotification.clearAnimation();
                }
                startActivity(new Intent(context, NotificationActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver is active only while the screen is
        // in the foreground.
        if (!context.isRestricted()) {
            context.unregisterReceiver(notificationReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the stored count has dropped to zero while the screen was hidden, the blinking stops
        // and the badge is hidden.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.clearAnimation();
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Each broadcast makes a new endless fade-out and fade-in of 1000 ms each way, and starts it
     * only when a message extra is present and the stored count is above zero.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            notificationAnimation = new AlphaAnimation(1.0f, 0.0f);
            notificationAnimation.setDuration(1000);
            notificationAnimation.setRepeatCount(Animation.INFINITE);
            notificationAnimation.setRepeatMode(Animation.REVERSE);
            notificationAnimation.setInterpolator(new LinearInterpolator());

            if (message != null) {
                if (AppUtils.getIntPref(context, "notification_count") > 0) {
                    binding.layoutToolbar.ivNotification.startAnimation(notificationAnimation);
                    binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.layoutToolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
                }
            }
        }
    };
}
