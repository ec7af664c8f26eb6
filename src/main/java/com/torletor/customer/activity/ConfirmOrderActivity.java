/*
 * Shows the details of one bid on a job and lets the customer confirm it as their order. onCreate
 * reads the job, bidder and bid ids from the intent, then fetches the quotation details and fills
 * the text fields, the price and an image carousel from the reply. Confirming sends those three
 * ids with the customer and session ids, and on success a full-screen dialog leads to the home
 * screen. The toolbar back button and the system back key only show a reminder toast; the screen
 * is left by confirming or through the case that opens the payment screen. The notification badge
 * and pulsing bell are driven by a receiver registered in onResume and removed in onPause.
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
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ConfirmOrderBinding;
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

public class ConfirmOrderActivity extends AppCompatActivity implements View.OnClickListener {


    Context context;
    ConfirmOrderBinding binding;
    Animation fadeAnimation;
    /**
     * Holds image URLs from the detail reply in server order. The carousel's page count is read
     * from its size after they are added.
     */
    List<String> images = new ArrayList<>();
    /**
     * Kept as a field so the OK button's listener can dismiss the dialog.
     */
    Dialog dialog;
    /**
     * The ids default to empty strings and are replaced only by non-empty extras. A missing extra
     * is therefore sent as "" rather than null.
     */
    private String jobId = "";
    private String bidderId = "";
    private String bidId = "";
    /**
     * Builds one carousel page per position by inflating a layout and loading images.get(position)
     * with Picasso. The profile icon serves as both placeholder and error image. A null or empty
     * URL leaves the image view as the layout defines it.
     */
    ViewListener viewListener = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {
            // You can set image resource when loading images using Picasso, Glide, or other image loading libraries.
            View customView = getLayoutInflater().inflate(R.layout.pending_job, null);
            ImageView imageView = (ImageView) customView.findViewById(R.id.ivProject);
            if (images.get(position) != null && !images.get(position).equalsIgnoreCase("")) {
                Picasso.with(context).load(images.get(position)).placeholder(R.mipmap.profile)
                        .error(R.mipmap.profile).into(imageView);
            }
            return customView;
        }
    };
    /**
     * Works like the change-password screen's receiver, but each fade lasts 500 ms instead of
     * 1000, still repeating with no end and reversing each time.
     */
    BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setDuration(500);
            fadeAnimation.setRepeatCount(Animation.INFINITE);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
            fadeAnimation.setInterpolator(new LinearInterpolator());

            if(message!=null)
            {
                if (AppUtils.getIntPref(context,"notification_count") > 0) {
                    binding.toolbar.ivNotification.startAnimation(fadeAnimation);
                    binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.toolbar.tvNotificationCount.setText(AppUtils.getIntPref(context,"notification_count")+"");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_order);
        context = this;

        // Each extra is taken only when it is present and non-empty, so an empty extra keeps the
        // "" default.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase(""))
                jobId = getIntent().getStringExtra("jobID");
            if (getIntent().getStringExtra("bidderID") != null && !getIntent().getStringExtra("bidderID").equalsIgnoreCase(""))
                bidderId = getIntent().getStringExtra("bidderID");
            if (getIntent().getStringExtra("bidID") != null && !getIntent().getStringExtra("bidID").equalsIgnoreCase(""))
                bidId = getIntent().getStringExtra("bidID");
        }

        binding.toolbar.tvTitle.setText(R.string.confirm_your_order);

        // Applies the same language check: for "ar" the back arrow is turned 180 degrees.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar"))
            binding.toolbar.ivBack.setRotation(180);

        // On a fresh create fadeAnimation is still null, so only the count is shown and the bell
        // does not pulse.
        if (AppUtils.getIntPref(context,"notification_count") > 0) {
            if(fadeAnimation!=null)
                binding.toolbar.ivNotification.startAnimation(fadeAnimation);
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText(AppUtils.getIntPref(context,"notification_count")+"");
        }
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.confirmOrderButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.toolbar.ivMenu.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setOnClickListener(this);

        // The detail fetch starts as soon as the screen is created. jobId is not part of this
        // request; it is sent only with the confirmation.
        if (AppUtils.isNetworkAvailable(context)) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("bidderID", bidderId);
            jsonObject.addProperty("bidID", bidId);
            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            // debug log values, not written anywhere
            String requestLog = "" + jsonObject.toString();
            boolean requestLogEnabled = PayPalConfig.enabled;
            AppUtils.showProgress(ConfirmOrderActivity.this);
            Call<ApiResponse> call = APIExecutor.getApiService().calledQuotationDetailApi(jsonObject);
            String urlLog = "" + call.request().url();
            boolean urlLogEnabled = PayPalConfig.enabled;
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // With a null body, as Retrofit gives for an unsuccessful HTTP status, only
                    // the progress is hidden.
                    AppUtils.hideProgress();
                    String responseLog = "" + new Gson().toJson(response.body());
                    boolean responseLogEnabled = PayPalConfig.enabled;
                    if (response.body() != null) {
                        // On "200", each view is set only when its reply value is non-empty.
                        // Absent values leave the layout's own text.
                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                            if (response.body().getImagesJob() != null && response.body().getImagesJob().size() > 0)
                                images.addAll(response.body().getImagesJob());

                            if (!TextUtils.isEmpty(response.body().getDescriptionJob()))
                                binding.jobDetailText.setText(response.body().getDescriptionJob());

                            if (!TextUtils.isEmpty(response.body().getDateToBeDone()))
                                binding.dateValueText.setText(response.body().getDateToBeDone());

                            if (!TextUtils.isEmpty(response.body().getTime()))
                                binding.timeValueText.setText(String.format(Locale.ENGLISH, response.body().getTime()));

                            if (!TextUtils.isEmpty(response.body().getService()))
                                binding.serviceValueText.setText(response.body().getService());

                            if (!TextUtils.isEmpty(response.body().getBidderName()))
                                binding.providerValueText.setText(response.body().getBidderName());

                            if (!TextUtils.isEmpty(response.body().getPrice())) {
                                // For Arabic the currency text goes after the amount, and for
                                // other languages before it. For example, a price of "50" becomes
                                // "50" followed by the currency string, or the currency string
                                // followed by "50".
                                if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar"))
                                    binding.tvPrice.setText(response.body().getPrice() + getResources().getString(R.string.currency));
                                else
                                    binding.tvPrice.setText(context.getResources().getString(R.string.currency) + response.body().getPrice());
                            }

                            if (!TextUtils.isEmpty(response.body().getTitle()))
                                binding.aboutJobText.setText(response.body().getTitle());

                            // The carousel is set up only after the images are added. Its page
                            // count is images.size() at that moment, which is zero if the reply
                            // had no images. Slides change every 3000 ms.
                            binding.carouselView.setViewListener(viewListener);
                            binding.carouselView.setPageCount(images.size());
                            binding.carouselView.setSlideInterval(3000);

                        } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                            // A 400 is treated as an ended session only when its message equals
                            // the localized logged-out text, ignoring case. In that case this
                            // screen closes, login opens and the message shows in a dialog. Any
                            // other 400 shows a dialog and keeps the screen open.
                            if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                finish();
                                AppUtils.startActivity(context, LoginActivity.class);
                                AppUtils.showWipDialog(context, response.body().getResponseMessage());
                            } else {
                                AppUtils.showWipDialog(ConfirmOrderActivity.this, response.body().getResponseMessage());
                            }
                        } else {
                            AppUtils.showWipDialog(ConfirmOrderActivity.this, response.body().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgress();
                    // Unlike a null body, a transport failure also shows the no-connection toast,
                    // and no details are filled.
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            });
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }

    }

    /**
     * Overrides the system back key so it does not close the screen and only shows the reminder.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(context, R.string.please_complete_order, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The toolbar back button behaves like the system back key: it only shows the
                // reminder toast.
                Toast.makeText(context, R.string.please_complete_order, Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_notification:
                if(fadeAnimation!=null)
                    binding.toolbar.ivNotification.clearAnimation();
                startActivity(new Intent(context, NotificationActivity.class));
                break;
            // This path makes no request. It needs network only to proceed, then finishes this
            // screen and opens PaymentActivity.
            case R.id.btnCancel:
                if (AppUtils.isNetworkAvailable(context)) {
                    finish();
                    startActivity(new Intent(context, PaymentActivity.class));
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }

                break;
            case R.id.btnConfirmOrder:
                if (AppUtils.isNetworkAvailable(context)) {
                    JsonObject jsonObject = new JsonObject();
                    // The stored userID is sent under the key customerID for this call.
                    jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                    jsonObject.addProperty("jobID", jobId);
                    jsonObject.addProperty("bidderID", bidderId);
                    jsonObject.addProperty("bidID", bidId);
                    jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                    jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                    // debug log values, not written anywhere
                    String requestLog = "" + jsonObject.toString();
                    boolean requestLogEnabled = PayPalConfig.enabled;
                    AppUtils.showProgress(ConfirmOrderActivity.this);
                    Call<ApiResponse> call = APIExecutor.getApiService().calledConfirmOrderApi(jsonObject);
                    String urlLog = "" + call.request().url();
                    boolean urlLogEnabled = PayPalConfig.enabled;
                    call.enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            AppUtils.hideProgress();
                            String responseLog = "" + new Gson().toJson(response.body());
                            boolean responseLogEnabled = PayPalConfig.enabled;
                            if (response.body() != null) {
                                if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                    // On success a full-screen dialog is shown. Its OK button
                                    // dismisses the dialog and opens HomeActivity, passing
                                    // RequestServiceActivity's simple name as "header_text". This
                                    // screen is not finished on that path.
                                    dialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_hired);
                                    TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                                    tvOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(context, HomeActivity.class);
                                            intent.putExtra("header_text", RequestServiceActivity.class.getSimpleName());
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.show();
                                } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                                    // Applies the same ended-session rule as the detail fetch: an
                                    // exact, case-insensitive match with the logged-out text
                                    // closes this screen and opens login.
                                    if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                        finish();
                                        AppUtils.startActivity(context, LoginActivity.class);
                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                    } else {
                                        AppUtils.showWipDialog(ConfirmOrderActivity.this, response.body().getResponseMessage());
                                    }
                                } else {
                                    AppUtils.showWipDialog(ConfirmOrderActivity.this, response.body().getResponseMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // A failed confirmation hides the progress and says so. The user may
                            // tap Confirm again.
                            AppUtils.hideProgress();
                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }
                    });
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only when isRestricted() is false. This pairs with the registration in
        // onResume.
        if (!isRestricted())
            context.unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Registers again on each resume, as onPause unregisters it.
        context.registerReceiver(notificationReceiver,new IntentFilter("unique_name"));
        // A zero count stops the pulse, if one was started, and hides the badge. A positive count
        // leaves the toolbar as it is.
        if (AppUtils.getIntPref(context,"notification_count") == 0){
            if(fadeAnimation!=null)
                binding.toolbar.ivNotification.clearAnimation();
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

}
