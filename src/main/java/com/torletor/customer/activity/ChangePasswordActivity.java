/*
 * Lets a signed-in user change their password. On submit, three text fields are checked in a fixed
 * order, and only when all of them pass is a JSON request sent to the change-password endpoint
 * with the stored user and session ids. The toolbar shows a notification badge whose count comes
 * from the "notification_count" preference. A broadcast receiver, registered in onResume and
 * removed in onPause, refreshes that badge and makes the bell icon pulse while the screen is
 * visible. Typing in any field hides all three error labels, so an error message stays only until
 * the user edits.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ChangePasswordBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * change password screen
 */
public class ChangePasswordActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    /**
     * Set in onCreate to this activity. Every preference, toast and navigation call here goes
     * through it.
     */
    Context context;
    ChangePasswordBinding binding;
    /**
     * Stays null until the first broadcast arrives, which is why every use checks it first.
     */
    Animation fadeAnimation;
    private Activity activity;

    /**
     * Handles "unique_name" broadcasts. Each one builds a fresh fade that goes from full to zero
     * opacity over 1000 ms and back again, with no end. An intent without a "message" extra only
     * rebuilds the animation and leaves the toolbar alone.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setDuration(1000);
            fadeAnimation.setRepeatCount(Animation.INFINITE);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
            fadeAnimation.setInterpolator(new LinearInterpolator());
if(message!=null)
{
    // The count is read from preferences, not from the intent, so the badge shows the stored
    // total. At zero nothing changes here, and onResume is what hides the badge.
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
        // The binding must exist before the toolbar and field setup below, since all of those
        // lines go through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        context = this;
        activity = this;
        binding.toolbar.tvTitle.setText(R.string.change_password);
        binding.toolbar.ivMenu.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setVisibility(View.VISIBLE);
        // The preference stored under key "en" holds the language code. For "ar" the back arrow is
        // turned 180 degrees so it points the other way.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar"))
            binding.toolbar.ivBack.setRotation(180);
        if (AppUtils.getIntPref(context,"notification_count") > 0) {
            // On a fresh create no broadcast has arrived yet, so the pulse is skipped and only the
            // count is shown.
            if(fadeAnimation!=null)
                binding.toolbar.ivNotification.startAnimation(fadeAnimation);
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText(AppUtils.getIntPref(context,"notification_count")+"");
        }
        binding.btnSubmit.setOnClickListener(this);
        binding.toolbar.ivNotification.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        // One watcher serves all three fields, so onTextChanged cannot tell which field changed.
        binding.etCurrentPassword.addTextChangedListener(this);
        binding.etConfirmPassword.addTextChangedListener(this);
        binding.etNewPassword.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any non-empty text hides every error label. Clearing a field to empty leaves the labels
        // as they are.
        if (charSequence.length() > 0) {
            binding.tvErrorCurrentPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorConfirmPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorNewPassword.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                AppUtils.hideKeyboard(activity);
                finish();
                break;
            case R.id.iv_notification:
                // Stops the pulse before opening the notifications screen.
                if(fadeAnimation!=null)
                    binding.toolbar.ivNotification.clearAnimation();
                AppUtils.startActivity(context, NotificationActivity.class);
                break;
            case R.id.btnSubmit:
                // The checks run top to bottom and stop at the first failure, which gets focus and
                // its own error text. For example, a current password of "abc" fails the
                // six-character minimum, so the new and confirm fields are not checked on that
                // tap. Every length check and comparison uses trimmed text.
                boolean isValid = false;
                if (binding.etCurrentPassword.getText().toString().trim().isEmpty()) {
                    binding.etCurrentPassword.requestFocus();
                    binding.tvErrorCurrentPassword.setText(R.string.please_enter_current_password);
                    binding.tvErrorCurrentPassword.setVisibility(View.VISIBLE);
                } else if (binding.etCurrentPassword.getText().toString().trim().length() < 6) {
                    binding.etCurrentPassword.requestFocus();
                    binding.tvErrorCurrentPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorCurrentPassword.setText(R.string.please_enter_valid_password);
                } else if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
                    binding.etNewPassword.requestFocus();
                    binding.tvErrorNewPassword.setText(R.string.please_enter_new_password);
                    binding.tvErrorNewPassword.setVisibility(View.VISIBLE);
                } else if (binding.etNewPassword.getText().toString().trim().length() < 6) {
                    binding.etNewPassword.requestFocus();
                    binding.tvErrorNewPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorNewPassword.setText(R.string.please_enter_valid_password);
                } else if (binding.etCurrentPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
                    binding.etNewPassword.requestFocus();
                    binding.tvErrorNewPassword.setText(R.string.current_password_old_password_not_same);
                    binding.tvErrorNewPassword.setVisibility(View.VISIBLE);
                } else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
                    binding.etConfirmPassword.requestFocus();
                    binding.tvErrorConfirmPassword.setText(R.string.please_enter_confirm_password);
                    binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                } else if (binding.etConfirmPassword.getText().toString().trim().length() < 6) {
                    // A confirm value under six characters gets the same message as a mismatch,
                    // because the new password has already passed its own length check.
                    binding.etConfirmPassword.requestFocus();
                    binding.tvErrorConfirmPassword.setText(R.string.new_and_cnf_pass_must_b_same);
                    binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
                    binding.tvErrorConfirmPassword.setText(R.string.new_and_cnf_pass_must_b_same);
                    binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorConfirmPassword.requestFocus();
                } else {
                    isValid = true;
                }
                //hide keyboard on btn click
                if (isValid) {
                    AppUtils.hideKeyboard(activity);
                    if (AppUtils.isNetworkAvailable(context)) {
                        final JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                        jsonObject.addProperty("password", binding.etCurrentPassword.getText().toString());
                        // The confirm field is sent as the new password. Validation above ensures
                        // its trimmed value equals the new field's.
                        jsonObject.addProperty("new_password", binding.etConfirmPassword.getText().toString());
                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        // debug log values, not written anywhere
                        String requestLog = "" + jsonObject.toString();
                        boolean requestLogEnabled = PayPalConfig.enabled;
                        // This progress indicator is hidden in both onResponse and onFailure.
                        AppUtils.showProgress(ChangePasswordActivity.this);
                        Call<ApiResponse> call = APIExecutor.getApiService().calledChangepasswordApi(jsonObject);
                        String urlLog = "" + call.request().url();
                        boolean urlLogEnabled = PayPalConfig.enabled;
                        call.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                AppUtils.hideProgress();
                                String responseLog = "" + new Gson().toJson(response.body());
                                boolean responseLogEnabled = PayPalConfig.enabled;
                                // When the body is null, as Retrofit gives for an unsuccessful
                                // HTTP status, only the progress is hidden and nothing is shown.
                                if (response.body() != null) {
                                    // Response codes arrive as strings. On "200" the screen closes
                                    // and the server's message appears as a toast.
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                        finish();
                                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                                        // A 400 is treated as an ended session only when its
                                        // message matches the localized "logged out" text exactly,
                                        // ignoring case. The user is then sent to LoginActivity,
                                        // and the message shows as a toast, as this screen is
                                        // closing.
                                        if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                            finish();
                                            AppUtils.startActivity(context, LoginActivity.class);
                                            Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            AppUtils.showWipDialog(ChangePasswordActivity.this, response.body().getResponseMessage());
                                        }
                                    } else {
                                        // Any other code shows the server's message in a dialog
                                        // and keeps the screen open with the entered values.
                                        AppUtils.showWipDialog(ChangePasswordActivity.this, response.body().getResponseMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                // On a transport failure the progress is hidden with no message,
                                // and the fields keep their text for another tap.
                                AppUtils.hideProgress();
                            }
                        });
                    } else {
                        // When offline, no request is built and only a toast is shown.
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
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
        // Registered again on every resume, so broadcasts reach this screen only while it is in
        // the foreground.
        context.registerReceiver(notificationReceiver,new IntentFilter("unique_name"));
        // A zero count, for example after the user has viewed the notifications, stops the pulse
        // and hides the badge. A positive count leaves whatever is already showing.
        if (AppUtils.getIntPref(context,"notification_count") == 0){
            if(fadeAnimation!=null)
                binding.toolbar.ivNotification.clearAnimation();
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }
}
