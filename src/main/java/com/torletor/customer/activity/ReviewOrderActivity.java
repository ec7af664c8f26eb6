/*
 * Shows the quotation of one bid before payment and lets the customer apply a promo code to it.
 * onCreate reads the job, bidder and bid ids from the launching intent and, when online, posts
 * them with the stored language, session and user id to the quotation endpoint. QuotationCallback
 * fills the screen and records category, sub-category and price in fields, and a successful promo
 * code through PromoCodeCallback replaces that price with the discounted total. The proceed button
 * hands those fields to PaymentActivity, so it sends whatever the last successful callback stored.
 * NotificationReceiver, registered between onResume and onPause, makes the toolbar bell blink when
 * a broadcast arrives and the stored count is positive.
 */
package com.torletor.customer.activity;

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

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityReviewOrderBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewOrderActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityReviewOrderBinding binding;
    Context context;
    /**
     * Ids taken from the launching intent; each stays null when its extra is absent or empty, and
     * is passed on in that state to both requests and to PaymentActivity.
     */
    private String jobId;
    private String bidderId;
    private String bidId;
    /**
     * Amount handed to PaymentActivity as "paid"; empty until QuotationCallback stores the quoted
     * price, and replaced by the total amount after a successful promo code.
     */
    String price = "";
    /**
     * Category names come from the quotation response and are forwarded to PaymentActivity; each
     * keeps its empty default when the response leaves it empty.
     */
    String subCategory = "";
    String category = "";
    /**
     * Blink animation for the notification icon; null until NotificationReceiver first builds it,
     * and each later broadcast replaces it with a new instance.
     */
    Animation notificationAnimation;


    /**
     * Created once per activity and kept in a field, so onPause can unregister the same instance
     * that onResume registered.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_order);
        context = ReviewOrderActivity.this;
        if (getIntent() != null) {
            // An extra that is missing or empty leaves the matching id null rather than empty.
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

        // The preference stored under key "en" holds the current language code; for "ar" the back
        // arrow is turned 180 degrees so it points the other way in the right-to-left layout.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }
        // Shows the stored unread count as a badge when it is above zero; onResume hides the badge
        // again once the count has dropped to zero.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.layoutToolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }
        binding.layoutToolbar.ivHome.setVisibility(View.GONE);

        binding.layoutToolbar.ivNotification.setOnClickListener(this);
        binding.layoutToolbar.ivBack.setOnClickListener(this);
        binding.tvProceedToPay.setOnClickListener(this);
        binding.tvApply.setOnClickListener(this);
        binding.edPromocode.setOnClickListener(this);
        // Without a network the quotation is never requested, so the fields keep their empty
        // defaults and the proceed button would forward empty price, category and sub-category.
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

            // Forwards the values the callbacks stored, and is_after_price_change is always "0"
            // from this screen; pressing it before the quotation arrives sends the empty defaults.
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
            // Sends the same identifiers as the quotation request plus the promo code text as
            // typed; unlike onCreate, no network check is made before sending.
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
                Call<ApiResponse> promoCodeCall = APIExecutor.getApiService().calledApplyPromoCode(object);
                String urlTrace = "" + promoCodeCall.request().url();
                boolean urlTraceEnabled = PayPalConfig.enabled;
                promoCodeCall.enqueue(new PromoCodeCallback(this));

                break;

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
        // The progress indicator shown here is hidden by QuotationCallback on both success and
        // failure.
        AppUtils.showProgress(context);
        Call<ApiResponse> quotationCall = APIExecutor.getApiService().calledQuotationDetailApi(object);
        String urlTrace = "" + quotationCall.request().url();
        boolean urlTraceEnabled = PayPalConfig.enabled;
        // QuotationCallback holds this activity and writes to its binding and fields when the
        // response arrives; Retrofit on Android delivers callbacks on the main thread, so those
        // view updates run there.
        quotationCall.enqueue(new QuotationCallback(this));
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

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so only broadcasts with action
        // "unique_name" sent while this screen is in front update the bell.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // A count that has fallen to zero, possibly while another screen was in front, stops the
        // blink and hides the badge.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (notificationAnimation != null) {
                binding.layoutToolbar.ivNotification.clearAnimation();
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the review screen from the quotation response and records the values the payment step
     * needs.
     */
    private static final class QuotationCallback implements Callback<ApiResponse> {
        private ReviewOrderActivity activity;

        QuotationCallback(ReviewOrderActivity activity) {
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
            // A null body only hides the progress; code "200" fills the screen, "400" with the
            // logout message sends the user to login, and any other code shows the server message
            // in a dialog.
            if(response.body() != null) {
                if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                    // Each view is set only when its response value is non-empty, so an empty
                    // value keeps the layout's text and, for category and sub-category, the empty
                    // field default.
                    if(!TextUtils.isEmpty(response.body().getService())) {
                        this.activity.binding.tvServiceCategory
                                .setText(response.body().getService());
                        this.activity.category = response.body().getService();
                    }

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

                    // Arabic puts the currency string after the amount and other languages put it
                    // before; with price "50" and currency text C, cost and total read "50C" or
                    // "C50", while the raw "50" without currency is what gets stored for payment.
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

                    // The discount reads "0" until a promo code succeeds.
                    this.activity.binding.tvDiscount.setText("0");
                } else if(response.body().getResponseCode().equalsIgnoreCase("400")) {
                    // Logout is recognised by comparing the server message, ignoring case, with
                    // the localised you_are_log_out string; on a match the screen closes, the
                    // login screen opens and the message is shown.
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

    /**
     * Applies a promo code result by showing the discount and replacing both the displayed total
     * and the price sent to payment.
     */
    private static final class PromoCodeCallback implements Callback<ApiResponse> {
        private ReviewOrderActivity activity;

        PromoCodeCallback(ReviewOrderActivity activity) {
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
                    // The code field is cleared only on success, so a rejected code stays in place
                    // for editing.
                    this.activity.binding.edPromocode.setText("");
                    if(!TextUtils.isEmpty(response.body().getDiscount())) {
                        // Currency placement follows the same language rule as the quoted price.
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

                    // Only a non-empty total changes price; a response with a discount but no
                    // total updates the discount label while payment still receives the quoted
                    // price.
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

    /**
     * Listens for the "unique_name" broadcast and makes the toolbar bell blink with the updated
     * count.
     */
    private static final class NotificationReceiver extends BroadcastReceiver {
        private ReviewOrderActivity activity;

        NotificationReceiver(ReviewOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // A fresh animation is built on each broadcast and stored on the activity so that
            // onClick and onResume find it non-null and clear the icon's animation.
            this.activity.notificationAnimation = new AlphaAnimation(1f, 0f);
            this.activity.notificationAnimation.setDuration(1000L);
            // Repeating forever in reverse, the icon fades out and back in, with one
            // second for each direction.
            this.activity.notificationAnimation.setRepeatCount(Animation.INFINITE);
            this.activity.notificationAnimation.setRepeatMode(Animation.REVERSE);
            // Linear interpolation keeps the fade rate constant across each second.
            this.activity.notificationAnimation.setInterpolator(new LinearInterpolator());
            // Blinks only when the broadcast carries a "message" extra and the stored count is
            // positive; the extra's value is not used.
            if(message != null && AppUtils.getIntPref(context, "notification_count") > 0) {
                this.activity.binding.layoutToolbar.ivNotification
                        .startAnimation(this.activity.notificationAnimation);
                this.activity.binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                // The badge shows the count read from preferences rather than anything carried in
                // the intent.
                this.activity.binding.layoutToolbar.tvNotificationCount
                        .setText("" + AppUtils.getIntPref(context, "notification_count"));
            }
        }
    }
}
