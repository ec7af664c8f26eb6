package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityReviewOrderBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class ReviewOrderActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityReviewOrderBinding binding;
    Context context;
    private String jobId;
    private String bidderId;
    private String bidId;
    String price = "";
    String subCategory = "";
    String category = "";
    Animation notificationAnimation;


    /**
     * Created with the activity and registered in onResume; it starts the blink animation and
     * shows the badge count when a broadcast arrives.
     */
    private BroadcastReceiver notificationReceiver = new ReviewOrderActivity$3(this);


    /**
     * Reads the job, bidder and bid ids from the launching intent, sets up the toolbar, then loads
     * the quotation. An empty or missing extra leaves the matching field null, and null is then
     * sent in both requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_order);
        context = ReviewOrderActivity.this;
        if (getIntent() != null) {
            if (getIntent().getStringExtra("bidderID") != null && !getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
                bidderId = getIntent().getStringExtra("bidderID");
            }
            if (getIntent().getStringExtra("bidID") != null && !getIntent().getStringExtra("bidID").equalsIgnoreCase("")) {
                bidId = getIntent().getStringExtra("bidID");
            }
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                jobId = getIntent().getStringExtra("jobID");
            }
        }

        binding.layoutToolbar.tvTitle.setText(R.string.review_order);
        binding.layoutToolbar.ivMenu.setVisibility(View.GONE);
        binding.layoutToolbar.ivNotification.setVisibility(View.VISIBLE);
        binding.layoutToolbar.ivHome.setVisibility(View.GONE);

        // The preference stored under the key "en" holds the chosen language code, so "ar" means
        // Arabic is selected and the back arrow is turned to suit right-to-left layout.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }
        // notificationAnimation is only created by the receiver, so on a fresh start it is null
        // and the badge count shows without blinking.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.layoutToolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }
        // ivHome was already hidden above; this line changes nothing.
        binding.layoutToolbar.ivHome.setVisibility(View.GONE);

        binding.layoutToolbar.ivNotification.setOnClickListener(this);
        binding.layoutToolbar.ivBack.setOnClickListener(this);
        binding.tvProceedToPay.setOnClickListener(this);
        binding.tvApply.setOnClickListener(this);
        binding.edPromocode.setOnClickListener(this);
        // With no network the quotation is never requested and the labels keep their layout text,
        // so price stays "" and Proceed to Pay passes an empty amount.
        if (AppUtils.isNetworkAvailable(context)) {
            calledQuotationApi();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }


    @Override
    public void onClick(View view) {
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

            // price starts as the quoted price and is replaced by the discounted total after a
            // promo code is accepted. "is_after_price_change" is sent as "0" from this screen.
            case R.id.tvproceedtopay:
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("jobID", jobId);
                intent.putExtra("bidderID", bidderId);
                intent.putExtra("bidID", bidId);
                intent.putExtra("paid", price);
                intent.putExtra("category", category);
                intent.putExtra("sub_category", subCategory);
                intent.putExtra("is_after_price_change", "0");
                startActivity(intent);
                break;
            // Sends the promo code exactly as typed, including an empty string. The progress
            // dialog is shown before enqueue and hidden by the callback on both success and
            // failure.
            case R.id.tv_apply:
                JsonObject object = new JsonObject();
                object.addProperty("bidderID", bidderId);
                object.addProperty("bidID", bidId);
                object.addProperty("lang", AppUtils.getStringPref(context, "en"));
                object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                object.addProperty("promoCode", binding.edPromocode.getText().toString());
                // Debug trace values; they are not logged
                String requestTrace = "" + object.toString();
                boolean requestTraceEnabled = PayPalConfig.enabled;
                AppUtils.showProgress(context);
                Call<ApiResponse> quoationdetails = APIExecutor.getApiService().calledApplyPromoCode(object);
                String urlTrace = "" + quoationdetails.request().url();
                boolean urlTraceEnabled = PayPalConfig.enabled;
                quoationdetails.enqueue(new ReviewOrderActivity$2(this));

                break;

            // Only shows the cursor; the text itself is not checked here.
            case R.id.ed_promocode:
                binding.edPromocode.setCursorVisible(true);
                break;

        }
    }

    /**
     * Loads the quotation details of the selected bid.
     */
    private void calledQuotationApi() {
        JsonObject object = new JsonObject();
        object.addProperty("bidderID", bidderId);
        object.addProperty("bidID", bidId);
        object.addProperty("lang", AppUtils.getStringPref(context, "en"));
        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
        // Debug trace values; they are not logged
        String requestTrace = "" + object.toString();
        boolean requestTraceEnabled = PayPalConfig.enabled;
        AppUtils.showProgress(context);
        Call<ApiResponse> quoationdetails = APIExecutor.getApiService().calledQuotationDetailApi(object);
        String urlTrace = "" + quoationdetails.request().url();
        boolean urlTraceEnabled = PayPalConfig.enabled;
        quoationdetails.enqueue(new ReviewOrderActivity$1(this));
    }

    /**
     * Unregisters whenever isRestricted() is false, as it is for an ordinary activity, so the
     * receiver that onResume registers every time lives only while the screen is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!context.isRestricted()) {
            context.unregisterReceiver(notificationReceiver);
        }
    }

    /**
     * Hides the badge and stops the blink when the stored count has fallen to zero, for example
     * after returning from the notification screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.clearAnimation();
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }
}
