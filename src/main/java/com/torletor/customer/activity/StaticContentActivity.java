/*
 * Shows one static text page chosen by the "static" intent extra, fetched from the server and
 * rendered as HTML, with a toolbar title picked from the same value. When opened from sign-up, it
 * also shows an agree toggle whose state is saved in the "checked" preference. A broadcast
 * receiver is registered in onResume and removed in onPause; while a positive count is stored, it
 * refreshes the notification badge and starts a blinking animation. The request sends the page
 * type, user id, language and session id. A "200" response with content fills the text view; any
 * other code shows the server message.
 */
package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.databinding.StaticContentBinding;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaticContentActivity extends AppCompatActivity implements View.OnClickListener {
    StaticContentBinding binding;
    /**
     * Null until the first notification broadcast arrives; each place that starts or clears it
     * checks for null first or has just created it.
     */
    Animation blinkAnimation;
    private Context context;
    private String pageType;
    private String from;
    private String screen;
    /**
     * The initial agree state from the "checked" extra; it stays false when the extra is absent.
     */
    private boolean agreed;
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            blinkAnimation = new AlphaAnimation(1, 0); // Change alpha

            blinkAnimation.setDuration(500); // duration - half a
            // second
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat
            // animation
            // infinitely
            blinkAnimation.setRepeatMode(Animation.REVERSE); // Reverse
            // animation
            // at the
            // end so
            // the button
            // will
            // fade back
            // in
            blinkAnimation.setInterpolator(new LinearInterpolator());
            // The badge updates only when the broadcast carries a "message" extra and the stored
            // count is positive; a zero count leaves the badge as it was.
            if (message != null) {
                if (AppUtils.getIntPref(context, "notification_count") > 0) {
                    binding.toolbar.ivNotification.startAnimation(blinkAnimation);
                    binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.toolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
                }
            }

        }

    };

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notification:

                // The icon's animation is cleared only once a blink has been created, which stops
                // the flashing before the notification list opens.
                if (blinkAnimation != null) {
                    binding.toolbar.ivNotification.clearAnimation();
                }
                AppUtils.startActivity(context, NotificationActivity.class);
                break;
            case R.id.btnAgree:
                if (binding.btnAgree.getText().toString().equalsIgnoreCase(getString(R.string.i_do_not_agree))) {
                    binding.btnAgree.setText(R.string.i_agree);
                    binding.btnAgree.setBackgroundResource(R.drawable.login_button);
                    AppUtils.putBooleanPref(context, "checked", false);
                } else if (binding.btnAgree.getText().toString().equalsIgnoreCase(getString(R.string.i_agree))) {
                    binding.btnAgree.setText(R.string.i_do_not_agree);
                    binding.btnAgree.setBackgroundResource(R.drawable.bg_button_red);
                    AppUtils.putBooleanPref(context, "checked", true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_static_content);
        context = StaticContentActivity.this;
        // Each string extra is kept only when present and non-empty, so missing values leave the
        // fields null.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("static") != null
                    && !getIntent().getStringExtra("static").equalsIgnoreCase("")) {
                pageType = getIntent().getStringExtra("static");
            }
            if (getIntent().getStringExtra("from") != null
                    && !getIntent().getStringExtra("from").equalsIgnoreCase("")) {
                from = getIntent().getStringExtra("from");
            }
            if (getIntent().getStringExtra("screen") != null
                    && !getIntent().getStringExtra("screen").equalsIgnoreCase("")) {
                screen = getIntent().getStringExtra("screen");
            }
            // Only a true value is copied, since agreed already defaults to false.
            if (getIntent().getBooleanExtra("checked", false)) {
                agreed = getIntent().getBooleanExtra("checked", false);
            }
        }
        // Page types are compared ignoring case. An unknown or missing type leaves the title from
        // the layout.
        if (pageType != null && pageType.equalsIgnoreCase("legal")) {
            binding.toolbar.tvTitle.setText(R.string.legal);
        }
        if (pageType != null && pageType.equalsIgnoreCase("privacyPolicy")) {
            binding.toolbar.tvTitle.setText(R.string.privacy_policy);
        }
        if (pageType != null && pageType.equalsIgnoreCase("aboutUs")) {
            binding.toolbar.tvTitle.setText(R.string.about_us);
        }
        if (pageType != null && pageType.equalsIgnoreCase("termsAndConditions")) {
            binding.toolbar.tvTitle.setText(R.string.terms_condition);
        }
        // The agree button is managed only in the sign-up flow: hidden on the privacy screen and
        // otherwise shown with the agree state passed in. The "from" value must match exactly,
        // while "screen" ignores case.
        if (from != null && from.equals("signup")) {
            if (screen != null && screen.equalsIgnoreCase("privacy")) {
                binding.btnAgree.setVisibility(View.GONE);
            } else {
                binding.btnAgree.setVisibility(View.VISIBLE);
            }
            if (agreed) {
                binding.btnAgree.setBackgroundResource(R.drawable.bg_button_red);
                binding.btnAgree.setText(R.string.i_do_not_agree);
            } else {
                binding.btnAgree.setBackgroundResource(R.drawable.login_button);
                binding.btnAgree.setText(R.string.i_agree);
            }
        }
        // This page hides the toolbar's search, notification and menu icons.
        binding.toolbar.ivSearch.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setVisibility(View.GONE);
        binding.toolbar.ivMenu.setVisibility(View.GONE);

        // Flips the back arrow for Arabic so it points the right way in a right-to-left layout.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
        }

        // A positive stored count is shown on the badge. On a fresh screen no blink animation
        // exists yet, so only the count appears.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {

            if (blinkAnimation != null) {
                binding.toolbar.ivNotification.startAnimation(blinkAnimation);
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }

        binding.toolbar.ivBack.setOnClickListener(StaticContentActivity.this);
        binding.toolbar.ivNotification.setOnClickListener(StaticContentActivity.this);
        binding.btnAgree.setOnClickListener(StaticContentActivity.this);


        // Offline, only a toast is shown and the content is never requested.
        if (AppUtils.isNetworkAvailable(context)) {
            JsonObject object = new JsonObject();
            // When pageType is null, Gson's addProperty records a JSON null for it.
            object.addProperty("pageType", pageType);
            object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            object.addProperty("lang",AppUtils.getStringPref(context, "en"));
            object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));

            // built for debug logging only
            String request = "" + object.toString();
            boolean debug = PayPalConfig.enabled;
            // Both onResponse and onFailure hide the progress indicator, so it does not stay up
            // after the call ends.
            AppUtils.showProgress(this);
            Call<ApiResponse> call = APIExecutor.getApiService().calledStaticContentApi(object);
            String calledApi = "" + call.request().url();
            boolean debugApi = PayPalConfig.enabled;
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(final Call<ApiResponse> call, final Response<ApiResponse> response) {
                    AppUtils.hideProgress();

                    String responseJson = "" + new Gson().toJson(response.body());
                    boolean debug = PayPalConfig.enabled;
                    // Retrofit gives a null body for non-2xx HTTP statuses; such responses are
                    // ignored without a message.
                    if (response.body() != null) {
                        // The response code is compared as a string, and any value other than
                        // "200" shows the server's message in a dialog.
                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                            if (!TextUtils.isEmpty(response.body().getContentDetails())) {


                                // Content arrives as HTML and is converted to styled text before
                                // display.
                                binding.tvPrivacyPolicy.setText(Html.fromHtml(response.body().getContentDetails()));
                            }
                        } else {
                            AppUtils.showWipDialog(StaticContentActivity.this, response.body().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(final Call<ApiResponse> call, final Throwable t) {
                    // A failure only hides the progress indicator; nothing is shown to the user.
                    AppUtils.hideProgress();
                }
            });
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * The onResume/onPause pairing keeps registration balanced; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregister since the activity is not visible
        context.unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register the receiver
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // On return with a zero stored count, any blink is stopped and the badge hidden, so a
        // badge set in onCreate does not linger.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {

            if (blinkAnimation != null) {
                binding.toolbar.ivNotification.clearAnimation();
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }
}
