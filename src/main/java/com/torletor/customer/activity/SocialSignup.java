/*
 * Completes registration for a user who signed in with a social account. The form is pre-filled
 * from the intent's name and email, and a submit click checks the three fields in order. register
 * then posts them, with the intent's login type, id and image plus stored preferences, to the
 * login API. A 200 response code stores the returned user id, the entered name and a logged-in
 * flag, opens HomeActivity and closes this screen; any other code shows the server's message.
 */
package com.torletor.customer.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiConstants;
import com.torletor.customer.webservices.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finishes the registration of a new Facebook or Google user: the name and email that the sign-in
 * gave, plus the mobile number, are registered under the social id, then Home opens.
 */
public class SocialSignup extends AppCompatActivity implements View.OnClickListener {
    Context context;
    EditText etName, etEmailId, etMobileNo;
    TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_social_signup);
        context = this;
        etName = (EditText) findViewById(R.id.etName);
        etEmailId = (EditText) findViewById(R.id.etEmailId);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        tvError = (TextView) findViewById(R.id.tvError);
        // The extras name and email come from the launching screen; a missing extra is null, which
        // setText shows as empty text.
        etName.setText(getIntent().getStringExtra("name"));
        etEmailId.setText(getIntent().getStringExtra("email"));
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = etName.getText().toString().trim();
        String email = etEmailId.getText().toString().trim();
        String phone = etMobileNo.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, so only one message shows
        // at a time. For example, an empty name with a bad email shows only the name message.
        if (TextUtils.isEmpty(name)) {
            showError(R.string.please_enter_name);
        } else if (TextUtils.isEmpty(email)) {
            showError(R.string.please_enter_email_id);
        } else if (!AppUtils.isValidEmail(email)) {
            showError(R.string.please_enter_valid_email_id);
        } else if (TextUtils.isEmpty(phone)) {
            showError(R.string.please_enter_mobile_number);
        } else if (AppUtils.isNetworkAvailable(context)) {
            // INVISIBLE rather than GONE hides the old message while keeping its space, so the
            // form does not shift before the request.
            tvError.setVisibility(View.INVISIBLE);
            register(name, email, phone);
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Uses the single shared error line for a string resource id; each call replaces the previous
     * message.
     */
    private void showError(int message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * Login type, id and image are read from the intent here rather than in onCreate, so they must
     * still be in the intent that started this screen.
     */
    private void register(String name, String email, String phone) {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("type", "customer");
        requestObject.addProperty("typeData", "register");
        requestObject.addProperty("email", email);
        requestObject.addProperty("name", name);
        requestObject.addProperty("phone", phone);
        requestObject.addProperty("loginType", getIntent().getStringExtra("logintype"));
        requestObject.addProperty("loginId", getIntent().getStringExtra("personid"));
        requestObject.addProperty("image", getIntent().getStringExtra("user_image"));
        requestObject.addProperty("token", AppUtils.getStringPref(context, "device_token"));
        requestObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        // The language is read from the preference stored under the key "en", not sent as that
        // literal.
        requestObject.addProperty("lang", AppUtils.getStringPref(context, "en"));

        // Progress is shown before enqueue and hidden first thing in both callbacks, so every
        // outcome clears it.
        AppUtils.showProgress(context);
        APIExecutor.getApiService().calledLoginApi(requestObject).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                // A null body, as Retrofit gives for a non-2xx HTTP status, leaves the screen
                // unchanged with no message.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // Stores the server's user id and the name as typed, which may differ from
                        // the social one, together with the logged-in flag, before Home opens.
                        AppUtils.putStringPref(context, "userID", response.body().getUserID());
                        AppUtils.putStringPref(context, "user_name", name);
                        AppUtils.putBooleanPref(context, "is_logged_in", true);
                        AppUtils.startActivity(context, HomeActivity.class);
                        // Finishing takes this screen off the back stack, so Back from Home does
                        // not return to the form.
                        finish();
                    } else {
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed call only hides the progress; the form keeps its values so the user can
                // submit again.
                AppUtils.hideProgress();
            }
        });
    }
}
