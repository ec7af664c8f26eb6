/*
 * Shows a paged list of quotations for one job, fetched from the quotation service and sorted by
 * price or by rating. onCreate sets up the toolbar and the RecyclerView, then loadQuotations asks
 * for page pageNumber. Each successful reply appends rows to jobQuotations, a list the adapter
 * shares, and moves pageNumber on. The EndlessScrollListener asks for more pages until pageNumber
 * passes maxPageNumber, and the sort dialog sets pageNumber back to 1 so the next reply replaces
 * the list. A broadcast receiver, registered in onResume and unregistered in onPause, builds the
 * blinking animation for the notification icon and shows the unread count.
 */
package com.torletor.customer.activity;

import android.app.Dialog;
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
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.adapter.JobQuotationAdapter;
import com.torletor.customer.listener.ScrollToPositionListener;
import com.torletor.customer.databinding.ActivityQuotationBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.EndlessScrollListener;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuotationActivity extends AppCompatActivity implements View.OnClickListener, ScrollToPositionListener {

    ActivityQuotationBinding binding;
    Context context;
    Dialog sortDialog;
    Animation notificationAnimation;
    private LinearLayoutManager layoutManager;

    /**
     * Next page to request, counting from 1; loadQuotations sends it and each successful reply
     * adds one, so it is always one past the last page received.
     */
    int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Starts at 1 and changes only when a reply reports a non-zero max page number; onLoadMore
     * stops fetching once pageNumber is above it, e.g. with a max of 3, pages 1 to 3 are fetched
     * and pageNumber then stays at 4.
     */
    int maxPageNumber = 1;

    JobQuotationAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is changed in place and never
     * reassigned, and the adapter is told to refresh after rows are added.
     */
    List<ApiResponse.JobQuotationBean> jobQuotations = new ArrayList<>();
    /**
     * Stays empty unless the intent carries a non-empty jobID extra; the empty value is then sent
     * in requests and given to the adapter.
     */
    private String jobId = "";
    /**
     * Sort key sent with each request; only the sort dialog changes it, to price or rating.
     */
    String sortType = "price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quotation);
        context = this;

        // Only a non-null, non-empty jobID extra replaces the default.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("jobID") != null) {
                if (!getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                    this.jobId = getIntent().getStringExtra("jobID");
                }
            }
        }

        binding.layoutToolbar.tvTitle.setText(R.string.quotations);
        binding.layoutToolbar.ivJobs.setVisibility(View.VISIBLE);
        binding.layoutToolbar.ivJobs.setImageResource(R.mipmap.filter_icon);
        binding.layoutToolbar.ivNotification.setVisibility(View.VISIBLE);
        binding.layoutToolbar.ivSearch.setVisibility(View.VISIBLE);

        // The stored language code is read under the key en; for Arabic the back arrow is turned
        // 180 degrees so it points the other way.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }

        // notificationAnimation is only built by the receiver, so on a fresh screen it is null and
        // just the count badge is shown here.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.layoutToolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }

        layoutManager = new LinearLayoutManager(context);
        binding.rvQuotation.setLayoutManager(layoutManager);
        // The adapter gets this activity as its ScrollToPositionListener, so it can move the list
        // through scrollToPosition.
        adapter = new JobQuotationAdapter(context, this, jobQuotations, jobId);
        binding.rvQuotation.setAdapter(adapter);

        binding.layoutToolbar.ivBack.setOnClickListener(this);
        binding.layoutToolbar.ivJobs.setOnClickListener(this);
        binding.layoutToolbar.ivNotification.setOnClickListener(this);

        // Page 1 is requested only when a network is reported; otherwise a toast is shown and
        // nothing loads until scrolling or sorting asks again.
        if (AppUtils.isNetworkAvailable(context)) {
            loadQuotations(sortType);
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }

        try {
            binding.rvQuotation.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    // No request goes past the server's last page; when offline a toast is shown
                    // and pageNumber stays the same, so a later scroll retries that page.
                    if (pageNumber <= maxPageNumber) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            loadQuotations(sortType);
                        } else {
                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body from jobId, the sort key, page size, pageNumber, language and session
     * data, shows progress and queues the call; the parameter hides the field of the same name,
     * and every caller passes that field.
     */
    private void loadQuotations(String sortType) {
        JsonObject json = new JsonObject();
        json.addProperty("jobID", jobId);
        json.addProperty("sortType", sortType);
        json.addProperty("pageSize", pageSize);
        json.addProperty("pageNumber", pageNumber);
        json.addProperty("lang", AppUtils.getStringPref(context, "en"));
        json.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        json.addProperty("userID", AppUtils.getStringPref(context, "userID"));

        // Debug values are built but nothing is printed
        String requestLog = "" + json.toString();
        boolean requestLogEnabled = PayPalConfig.enabled;

        // Progress is hidden in both onResponse and onFailure, so each request undoes this call
        // once.
        AppUtils.showProgress(context);
        Call<ApiResponse> getData = APIExecutor.getApiService().calledReceivedQuotationApi(json);
        String urlLog = "" + getData.request().url();
        boolean urlLogEnabled = PayPalConfig.enabled;
        getData.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                String responseLog = "" + new Gson().toJson(response.body());
                boolean responseLogEnabled = PayPalConfig.enabled;

                // A null body only hides progress; the list and pageNumber stay as they were.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                        // A max page number of zero keeps the earlier limit.
                        if (response.body().getPagination().getMaxPageNo() != 0) {
                            maxPageNumber = response.body().getPagination().getMaxPageNo();
                        }
                        // Page 1 means a first load or a new sort, so the old rows are dropped
                        // before appending, and later pages just append. Example: choosing rating
                        // sets pageNumber to 1, the reply clears and refills the list, and
                        // pageNumber becomes 2.
                        if (pageNumber == 1) {
                            jobQuotations.clear();
                        }
                        // pageNumber goes up even when the page holds no rows.
                        pageNumber++;

                        // Rows are appended in the order the server sends them; a missing or empty
                        // list leaves the adapter as it was.
                        if (response.body().getJobQuotation() != null && response.body().getJobQuotation().size() > 0) {
                            jobQuotations.addAll(response.body().getJobQuotation());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // A 400 whose message matches the localized logged-out text closes this
                        // screen, opens the login screen and shows that message.
                        finish();
                        AppUtils.startActivity(context, LoginActivity.class);
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                    else {
                        // Any other code shows the server's message in a dialog.
                        AppUtils.showWipDialog(QuotationActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A network failure hides the progress and says so. pageNumber is unchanged, so
                // the next call asks for the same page.
                AppUtils.hideProgress();
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });

    }

    @Override
    public void scrollToPosition(int position) {
        // Called by the adapter to move the list to the given row.
        binding.rvQuotation.scrollToPosition(position);
    }

    @Override
    public void onClick(View v) {
        // Only the back, notification and filter icons have listeners, so these three cases cover
        // every click this method gets.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opening the notification screen stops the blinking; the badge is hidden later by
            // onResume if the stored count has reached zero.
            case R.id.iv_notification:
                if (notificationAnimation != null) {
                    binding.layoutToolbar.ivNotification.clearAnimation();
                }
                startActivity(new Intent(context, NotificationActivity.class));
                break;
            case R.id.iv_jobs:
                // Each tap builds a new full-screen sort dialog and replaces sortDialog. The two
                // sort options dismiss it, set sortType and set pageNumber to 1, so the reply
                // replaces the list rather than adding to it.
                sortDialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_sort);
                TextView tvByPrice = (TextView) sortDialog.findViewById(R.id.tvByPrice);
                TextView tvByRating = (TextView) sortDialog.findViewById(R.id.tvByRating);
                TextView tvCancel = (TextView) sortDialog.findViewById(R.id.tvCancel);
                tvByPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortDialog.dismiss();
                        sortType = "price";
                        pageNumber = 1;
                        if (AppUtils.isNetworkAvailable(context)) {
                            loadQuotations(sortType);
                        } else {
                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }
                    }
                });
                tvByRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortType = "rating";
                        pageNumber = 1;
                        sortDialog.dismiss();
                        if (AppUtils.isNetworkAvailable(context)) {
                            loadQuotations(sortType);
                        } else {
                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortDialog.dismiss();
                    }
                });
                sortDialog.show();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver is only registered while the
        // screen is in the foreground.
        if (!context.isRestricted()) {
            context.unregisterReceiver(notificationReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the app's broadcast action while visible; if the stored count has dropped to
        // zero, e.g. after visiting the notification screen, the blinking stops and the badge is
        // hidden.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.clearAnimation();
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Each broadcast makes a new alpha animation that fades the icon from opaque to clear over
     * 1000 ms and back, repeating forever. It starts only when the broadcast has a message extra
     * and the stored count is above zero.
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
