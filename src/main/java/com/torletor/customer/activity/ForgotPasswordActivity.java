/*
 * Asks the server to handle a forgotten password for a mobile number. onCreate requests the
 * country list and fills the spinner from it, and each spinner selection stores the matching
 * country code. Submit checks the typed number and posts it with that code and the language to the
 * forgot-password API. A success reply closes the screen and toasts the server's message; any
 * other reply code shows that message in a dialog, and a failed call shows a check-internet toast.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.adapter.CountrySpinnerAdapter;
import com.torletor.customer.databinding.ActivityForgotPasswordBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.BaseActivity;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemSelectedListener {

    ActivityForgotPasswordBinding binding;
    Context context;
    CountrySpinnerAdapter countryAdapter;
    /**
     * Sent as "countryCode"; it keeps this initial value until the spinner reports a selection,
     * which needs the country list to have loaded.
     */
    private String countryCode = "";
    private Activity activity;
    /**
     * Filled from the country API and given to the spinner adapter; onItemSelected reads it by
     * spinner position.
     */
    ArrayList<ApiResponse.countryDetailsBean> countryList = new ArrayList<>();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hides the error as soon as the field holds any text, even spaces; clearing the field
        // does not show the error again until submit.
        if (s.length() > 0) {
            binding.tvErrorMobile.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppUtils.hideKeyboard(activity);
                onBackPressed();
                break;
            case R.id.btnSubmit:
                // Checks the trimmed text, with separate messages for empty and too short. For
                // example, "12345678" is rejected as invalid, while " 123456789 " trims to 9
                // characters and is sent.
                if (binding.etMobileNo.getText().toString().trim().isEmpty()) {
                    binding.etMobileNo.requestFocus();
                    binding.tvErrorMobile.setVisibility(View.VISIBLE);
                    binding.tvErrorMobile.setText(R.string.please_enter_reg_mobile_number);
                } else if (binding.etMobileNo.getText().toString().trim().length() < 9) {
                    binding.etMobileNo.requestFocus();
                    binding.tvErrorMobile.setVisibility(View.VISIBLE);
                    binding.tvErrorMobile.setText(R.string.please_enter_valid_mobile_number);
                } else {
                    AppUtils.hideKeyboard(activity);
                    // Without a network nothing is sent and only a toast is shown; the typed
                    // number stays in the field for another try.
                    if (AppUtils.isNetworkAvailable(context)) {

                        JsonObject jsonObject = new JsonObject();
                        // The trimmed field text is sent, as validation checked it.
                        jsonObject.addProperty("phone", binding.etMobileNo.getText().toString().trim());
                        jsonObject.addProperty("countryCode", countryCode);
                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                        // debug trace values
                        String requestLog = "" + jsonObject.toString();
                        boolean logRequest = PayPalConfig.enabled;

                        // The progress indicator is hidden first in both callbacks, so each
                        // finished call removes it.
                        AppUtils.showProgress(this);
                        Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledforgotpasswordApi(jsonObject);
                        String requestUrlLog = "" + apiResponseCall.request().url();
                        boolean logRequestUrl = PayPalConfig.enabled;
                        apiResponseCall.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                AppUtils.hideProgress();
                                String responseLog = "" + new Gson().toJson(response.body());
                                boolean logResponse = PayPalConfig.enabled;
                                // A null body, as Retrofit gives for error HTTP statuses, ends
                                // here without any message.
                                if (response.body() != null) {
                                    // Success is read from the server's responseCode string,
                                    // compared ignoring case.
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                        //show the message here
                                        finish();
                                        // finish only schedules the close, so this toast, made
                                        // after it with the activity context, still appears.
                                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        //show the alert message
                                        AppUtils.showWipDialog(ForgotPasswordActivity.this, response.body().getResponseMessage());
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
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        context = this;
        activity = this;
        binding.toolbar.tvTitle.setText(R.string._forgot_password);
        binding.toolbar.ivAction.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setVisibility(View.GONE);
        if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar"))
        {
            binding.toolbar.ivBack.setRotation(180.0f);
        }
        binding.btnSubmit.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.etMobileNo.addTextChangedListener(this);
        binding.simpleSpinner.setOnItemSelectedListener(this);
        // The country list is requested without a network check; with no network the call fails,
        // onFailure shows the check-internet toast, and the spinner stays empty.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
        // debug trace values
        String requestLog = "" + jsonObject.toString();
        boolean logRequest = PayPalConfig.enabled;

        // The progress indicator stays up until either callback hides it.
        AppUtils.showProgress(this);
        Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledCountryDetails(jsonObject);
        String requestUrlLog = "" + apiResponseCall.request().url();
        boolean logRequestUrl = PayPalConfig.enabled;
        apiResponseCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                String responseLog = "" + new Gson().toJson(response.body());
                boolean logResponse = PayPalConfig.enabled;
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        //country details bean
                        if (response.body().getCountryDetails() != null && response.body().getCountryDetails().size() > 0) {
                            countryList.addAll(response.body().getCountryDetails());
                            // Once the adapter is set, the spinner selects its first entry and
                            // reports it, which sets countryCode from position 0.
                            countryAdapter = new CountrySpinnerAdapter(getApplicationContext(), countryList);
                            binding.simpleSpinner.setAdapter(countryAdapter);
                        }
                    } else {
                        //show the alert message
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgress();
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }
    /**
     * The position indexes countryList directly, so the spinner entries must stay in the same order
     * as that list.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String country_name = countryList.get(position).getCountry_name();
        countryCode = countryList.get(position).getCountry_code();
    }

    /**
     * Nothing is reset when the selection clears, so the last countryCode stays in use for submit.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
