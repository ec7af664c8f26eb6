/*
 * Shows the details of one customer job and offers the one action that fits its status. onCreate
 * reads the job id, status and category name from the launching Intent, sets which views show and
 * what the main button says by status, then posts a job-detail request and fills the text views,
 * bid id, receipt path and an image carousel from the reply. onClick uses the same status to pick
 * what that button does: cancel the job, reopen it for editing, open the receipt, or list
 * quotations. A broadcast receiver, registered in onResume and removed in onPause, makes the
 * notification icon blink and shows the unread count.
 */
package com.torletor.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityPendingJobDetailBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own clicks so that one onClick method handles the back arrow, the notification
 * icon, the phone number and the main button.
 */
public class PendingJobDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Generated binding for activity_pending_job_detail; every view is reached through it,
     * including the included toolbar as layoutToolbar.
     */
    ActivityPendingJobDetailBinding binding;
    Context context;
    /**
     * Both start as empty strings rather than null, so the equalsIgnoreCase checks and JSON
     * properties below work even when the Intent lacks the extras.
     */
    private String jobStatus = "", jobId = "";
    /**
     * Image URLs from the detail reply; the carousel page count is this list's size and each page
     * indexes into it.
     */
    List<String> images = new ArrayList<>();
    private String categoryName = "";
    /**
     * Filled only from a successful detail reply that has a non-empty bid id; until then the
     * cancel request sends an empty bidID and the receipt screen gets an empty path.
     */
    String bidId = "", receiptPath = "";
    /**
     * Created only by notificationReceiver, so it stays null until the first broadcast arrives;
     * every use is null-checked.
     */
    Animation anim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView through DataBindingUtil both inflates the layout and returns the binding
        // used for every later view access.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pending_job_detail);
        context = this;
        // When the stored language preference is "ar", the back arrow is turned 180 degrees so it
        // points the other way.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }
        // Each extra is taken only when present and non-empty, so a missing extra leaves the field
        // at its empty default.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("job_status") != null && !getIntent().getStringExtra("job_status").equalsIgnoreCase("")) {
                jobStatus = getIntent().getStringExtra("job_status");
            }
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                jobId = getIntent().getStringExtra("jobID");
            }
            if (getIntent().getStringExtra("category_name") != null && !getIntent().getStringExtra("category_name").equalsIgnoreCase("")) {
                categoryName = getIntent().getStringExtra("category_name");
            }
            if (getIntent().getStringExtra("category") != null && !getIntent().getStringExtra("category").equalsIgnoreCase("")) {
                getIntent().getStringExtra("category");
            }
        }
        // The status is matched against string resources, so the extra must carry the text in the
        // current language; a status that matches none of the five leaves the layout's default
        // visibility untouched.
        if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.quotations_received))) {
            binding.btnViewReviewedQuotation.setVisibility(View.VISIBLE);
            binding.llAmount.setVisibility(View.GONE);
            binding.viewJobDescription.setVisibility(View.GONE);
        } else if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.completed))) {
            binding.btnViewReviewedQuotation.setVisibility(View.VISIBLE);
            binding.llAmount.setVisibility(View.VISIBLE);
            binding.viewJobDescription.setVisibility(View.VISIBLE);
            binding.btnViewReviewedQuotation.setText(R.string.viewreceipt);
        } else if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.awarded))) {
            // An awarded job shows the provider section and turns the main button into a
            // white-on-red cancel button.
            binding.llAwarded.setVisibility(View.VISIBLE);
            binding.btnViewReviewedQuotation.setVisibility(View.VISIBLE);
            binding.btnViewReviewedQuotation.setText(R.string.cancel_job);
            binding.viewJobDescription.setVisibility(View.GONE);
            binding.btnViewReviewedQuotation.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.btnViewReviewedQuotation.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_bg));
            binding.llAmount.setVisibility(View.GONE);
        } else if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.waiting_quotation))) {
            binding.btnViewReviewedQuotation.setVisibility(View.INVISIBLE);
            binding.llAmount.setVisibility(View.VISIBLE);
            binding.btnViewReviewedQuotation.setVisibility(View.GONE);
            binding.viewJobDescription.setVisibility(View.VISIBLE);
        } else if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.no_quotations_received))) {
            binding.btnViewReviewedQuotation.setVisibility(View.VISIBLE);
            binding.btnViewReviewedQuotation.setText(R.string.Edit_and_Republish);
            binding.viewJobDescription.setVisibility(View.GONE);
            binding.btnViewReviewedQuotation.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.btnViewReviewedQuotation.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_green));
            binding.llAmount.setVisibility(View.GONE);
        }

        // The toolbar title is the category name passed in, or empty if none was given.
        binding.layoutToolbar.tvTitle.setText(categoryName);
        binding.layoutToolbar.ivLogo.setVisibility(View.GONE);

        // A stored unread count above zero is shown at once; the blink starts here only if a
        // broadcast has already built anim.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (anim != null) {
                binding.layoutToolbar.ivNotification.startAnimation(anim);
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.layoutToolbar.tvNotificationCount.setText(AppUtils.getIntPref(context, "notification_count") + "");
        }

        binding.layoutToolbar.ivBack.setOnClickListener(this);
        binding.btnViewReviewedQuotation.setOnClickListener(this);
        binding.layoutToolbar.ivNotification.setOnClickListener(this);
        binding.tvMobileNo.setOnClickListener(this);
        // Without a network connection no request is made and only a toast is shown, leaving the
        // screen with its static layout.
        if (AppUtils.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("jobID", jobId);
            // detailType "customer" asks for the customer's view of the job; lang and the session
            // values come from stored preferences.
            jsonObject.addProperty("detailType", "customer");
            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            // The session id is masked in the log output
            if (PayPalConfig.enabled)
                Log.e("json", jsonObject.toString().replace(String.valueOf(jsonObject.get("session_id")), "\"***\"") + "");
            // The progress dialog opened here is closed in both onResponse and onFailure, so each
            // path out of the call dismisses it.
            AppUtils.showProgress(context);
            Call<ApiResponse> call = APIExecutor.getApiService().calledJobDetailApi(jsonObject);
            if (PayPalConfig.enabled)
                Log.e("request", call.request().url() + "");
            // enqueue runs the request off the main thread and delivers the callbacks back on it,
            // which lets them update views directly.
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    AppUtils.hideProgress();
                    // The body is serialized back to JSON only for the log line below; a null body
                    // becomes the text null.
                    String responseJson = new Gson().toJson(response.body());
                    if (PayPalConfig.enabled)
                        Log.e("response", responseJson + "");

                    // A null body, as with an HTTP error status, skips all handling, so the screen
                    // keeps its static layout and no message is shown.
                    if (response.body() != null) {
                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                            // Images are appended, not replaced, so the list only grows for the
                            // life of this activity.
                            if (response.body().getImages() != null && response.body().getImages().size() > 0)
                                images.addAll(response.body().getImages());
                            // Each field is written only when non-empty, so a blank value in the
                            // reply leaves the layout's default text in place.
                            if (!TextUtils.isEmpty(response.body().getDescription())) {
                                binding.tvJobDetail.setText(response.body().getDescription());
                            }
                            if (!TextUtils.isEmpty(response.body().getDateToBeDone())) {
                                binding.tvDate.setText(response.body().getDateToBeDone());
                            }
                            if (!TextUtils.isEmpty(response.body().getDate())) {
                                binding.tvServDate.setText(response.body().getDate());
                            }
                            if (!TextUtils.isEmpty(response.body().getLocation())) {
                                binding.tvLocation.setText(response.body().getLocation());
                            }
                            if (!TextUtils.isEmpty(response.body().getTime())) {
                                // The time string itself is used as the format pattern, formatted
                                // with the English locale; the same value also fills tvServTime
                                // further down.
                                binding.tvTime.setText(String.format(Locale.ENGLISH, response.body().getTime()));
                            }

                            if (!TextUtils.isEmpty(response.body().getNameBidder())) {
                                binding.tvProviderName.setText(response.body().getNameBidder());
                            }
                            if (!TextUtils.isEmpty(response.body().getPhoneBidder())) {
                                binding.tvMobileNo.setText(response.body().getPhoneBidder());
                            }
                            if (!TextUtils.isEmpty(response.body().getTime())) {
                                binding.tvServTime.setText(String.format(Locale.ENGLISH, response.body().getTime()));
                            }
                            // Arabic puts the currency right after the amount with no space, other
                            // languages put it first with a space; a paid value of 50 gives "50"
                            // followed by the currency, or the currency, a space and "50".
                            if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
                                if (!TextUtils.isEmpty(response.body().getPaid())) {
                                    binding.tvAmountPaid.setText(response.body().getPaid() + getResources().getString(R.string.currency));
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getPaid())) {
                                    binding.tvAmountPaid.setText(getResources().getString(R.string.currency) + " " + response.body().getPaid());
                                }
                            }

                            if (!TextUtils.isEmpty(response.body().getCustomerID())) {
                                response.body().getBidderID();
                            }
                            // The receipt path is taken together with the bid id, so a reply
                            // without a bid id leaves both at their earlier values.
                            if (!TextUtils.isEmpty(response.body().getBidID())) {
                                bidId = response.body().getBidID();
                                receiptPath = response.body().getReceiptPath();
                            }
                            // The listener is set before the page count so the carousel can build
                            // each page as soon as it knows how many there are.
                            binding.carouselView.setViewListener(carouselListener);
                            binding.carouselView.setPageCount(images.size());
                            binding.carouselView.setSlideInterval(0);
                        } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase("You are logged out.")) {
                            finish();
                            AppUtils.startActivity(context, LoginActivity.class);
                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                        } else {
                            AppUtils.showWipDialog(PendingJobDetailActivity.this, response.body().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgress();
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            });
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Builds one carousel page per image: each call inflates a fresh pending_job layout and loads
     * images[position] into its ivProject view.
     */
    ViewListener carouselListener = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {
            View customView = getLayoutInflater().inflate(R.layout.pending_job, null);
            //set view attributes here
            ImageView projectImage = customView.findViewById(R.id.ivProject);
            // A null or empty URL leaves the ImageView as inflated; otherwise Picasso shows the
            // profile icon while loading and again if the load fails.
            if (images.get(position) != null && !images.get(position).equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(images.get(position))
                        .placeholder(R.mipmap.profile)
                        .error(R.mipmap.profile)
                        .into(projectImage);
            }
            return customView;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The main button's action is chosen by the same status text that set its label in
            // onCreate.
            case R.id.btnViewReviewedQuotation:
                // Cancelling an awarded job posts statusType cancelJob with the job id, the bid id
                // from the detail reply and the user id as customerID.
                if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.awarded))) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                        jsonObject.addProperty("statusType", "cancelJob");
                        jsonObject.addProperty("jobID", jobId);
                        jsonObject.addProperty("bidID", bidId);
                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));

                        if (PayPalConfig.enabled)
                            Log.e("josn", jsonObject.toString() + "");

                        // session_id is added only after the request was logged, so the logged
                        // JSON never includes it.
                        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        AppUtils.showProgress(PendingJobDetailActivity.this);
                        Call<ApiResponse> call = APIExecutor.getApiService().calledManageStatusApi(jsonObject);
                        if (PayPalConfig.enabled)
                            Log.e("request", call.request().url() + "");
                        call.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                AppUtils.hideProgress();
                                String responseJson = new Gson().toJson(response.body());

                                if (PayPalConfig.enabled)
                                    Log.e("response", responseJson + "");

                                if (response.body() != null) {
                                    // On success this screen closes and HomeActivity opens with
                                    // header_text set to RequestServiceActivity's simple class
                                    // name.
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                        finish();
                                        Intent intent = new Intent(context, HomeActivity.class);
                                        intent.putExtra("header_text", RequestServiceActivity.class.getSimpleName());
                                        startActivity(intent);
                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                        finish();
                                        AppUtils.startActivity(context, LoginActivity.class);
                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                    } else {
                                        AppUtils.showWipDialog(PendingJobDetailActivity.this, response.body().getResponseMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                AppUtils.hideProgress();
                                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                            }
                        });
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                } else if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.no_quotations_received))) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        finish();
                        Intent intent = new Intent(PendingJobDetailActivity.this, RequestServiceActivity.class);
                        intent.putExtra("jobID", jobId);
                        startActivity(intent);
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                } else if (jobStatus.equalsIgnoreCase(context.getResources().getString(R.string.completed))) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        finish();
                        Intent intent = new Intent(PendingJobDetailActivity.this, PdfWebviewActivity.class);
                        intent.putExtra("receiptPath", receiptPath);
                        startActivity(intent);
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                } else {
                    Intent intent = new Intent(context, QuotationActivity.class);
                    intent.putExtra("jobID", jobId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opening notifications stops any blinking; the count label is hidden later in
            // onResume once the stored count is zero.
            case R.id.iv_notification:
                if (anim != null) {
                    binding.layoutToolbar.ivNotification.clearAnimation();
                }
                startActivity(new Intent(context, NotificationActivity.class));
                break;
            // Tapping the number dials it directly when CALL_PHONE is already granted; otherwise
            // the permission is requested with request code 100 and no call is placed on this tap.
            case R.id.tvMobileNo:
                boolean result = ContextCompat.checkSelfPermission((Activity) context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                if (result) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The dialed number is the text shown in tvMobileNo, trimmed, so it is the
                    // provider's phone only after the detail reply filled it.
                    callIntent.setData(Uri.parse("tel:" + binding.tvMobileNo.getText().toString().trim()));
                    int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        startActivity(callIntent);
                    }
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE);
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 100);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume: unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts with action "unique_name" are received only while the screen is in the
        // foreground.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // A count that has dropped to zero, for instance after the notification list was read,
        // stops the blink and hides the badge on return.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (anim != null) {
                binding.layoutToolbar.ivNotification.clearAnimation();
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    // Notification receiver: blinks the notification icon and shows the count
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A new blinking animation is built on every broadcast and kept in anim so other
            // methods can stop it.
            String message = intent.getStringExtra("message");
            anim = new AlphaAnimation(1.0f, 0.0f); //to change visibility from visible to hidden
            anim.setDuration(1000);     //1 second duration for each animation cycle
            anim.setRepeatCount(Animation.INFINITE);    //repeating indefinitely
            // REVERSE with infinite repeats makes alpha go 1 to 0 in one second and back to 1 in
            // the next, a blink every two seconds.
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new LinearInterpolator());
            // The badge updates only when the broadcast carries a message extra and the stored
            // count is above zero; otherwise the new animation is built but not started.
            if (message != null) {
                if (AppUtils.getIntPref(context, "notification_count") > 0) {
                    binding.layoutToolbar.ivNotification.startAnimation(anim);
                    binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.layoutToolbar.tvNotificationCount.setText(AppUtils.getIntPref(context, "notification_count") + "");
                }
            }
        }
    };
}
