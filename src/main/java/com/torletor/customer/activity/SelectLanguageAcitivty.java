package com.torletor.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivitySelectLanguageBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Language chooser. It is opened either from settings, with "from" set to "setting", or during
 * first launch.
 */
public class SelectLanguageAcitivty extends AppCompatActivity implements View.OnClickListener {

    private ActivitySelectLanguageBinding binding;
    Context context;
    String fromScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_language_acitivty);
        context = SelectLanguageAcitivty.this;

        if (getIntent() != null) {
            if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").equalsIgnoreCase("")) {
                fromScreen = getIntent().getStringExtra("from");
            }
        }
        // From settings the toolbar shows back and a title; otherwise it is bare and back cannot
        // be used.
        if (!fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("setting")) {
            binding.toolbarBinding.ivBack.setVisibility(View.VISIBLE);
            binding.toolbarBinding.tvTitle.setVisibility(View.VISIBLE);
            binding.toolbarBinding.ivNotification.setVisibility(View.GONE);
            binding.toolbarBinding.ivMenu.setVisibility(View.GONE);
            binding.toolbarBinding.ivHome.setVisibility(View.GONE);
            binding.toolbarBinding.tvTitle.setText(getResources().getString(R.string.change_language));
        } else {
            binding.toolbarBinding.ivBack.setVisibility(View.GONE);
            binding.toolbarBinding.tvTitle.setVisibility(View.GONE);
            binding.toolbarBinding.ivNotification.setVisibility(View.GONE);
            binding.toolbarBinding.ivMenu.setVisibility(View.GONE);
            binding.toolbarBinding.ivHome.setVisibility(View.GONE);
        }

        // The key "en" holds the current language code, not a fixed value.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbarBinding.ivBack.setRotation(180);
        }
        binding.btnArabic.setOnClickListener(this);
        binding.btnEnglish.setOnClickListener(this);
        binding.toolbarBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnArabic:
                // Logged-in users must save the language on the server first; the locale is
                // changed only in the callback. Logged-out users switch locally at once.
                if (AppUtils.getBooleanPref(context, "is_logged_in")) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        JsonObject object = new JsonObject();
                        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                        // "lang" is the other language from the one being chosen, here "en", while
                        // "languageChange" is the new choice.
                        object.addProperty("lang", "en");
                        object.addProperty("languageChange", "ar");
                        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        // Debug trace values; they are not logged
                        String requestTrace = "" + object.toString();
                        boolean requestTraceEnabled = PayPalConfig.enabled;
                        AppUtils.showProgress(SelectLanguageAcitivty.this);
                        Call<ApiResponse> calls = APIExecutor.getApiService().calledSaveLanguageApi(object);
                        String urlTrace = "" + calls.request().url();
                        boolean urlTraceEnabled = PayPalConfig.enabled;
                        // $2 applies "ar" and $1 applies "en"; keep each callback paired with its
                        // button.
                        calls.enqueue(new SelectLanguageAcitivty$2(this));
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }

                } else {
                    // From settings this screen closes and home opens. On first launch it stays on
                    // the back stack under the tutorial.
                    if (!fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("setting")) {
                        AppUtils.setLocale((Activity) context, "ar");
                        AppUtils.putStringPref(context, "en", "ar");
                        finish();
                        AppUtils.startActivity(context, HomeActivity.class);
                    } else {
                        AppUtils.setLocale((Activity) context, "ar");
                        AppUtils.putStringPref(context, "en", "ar");
                        AppUtils.startActivity(context, TutorialActivity.class);
                    }

                }
                break;

            case R.id.btnEnglish:
                if (AppUtils.getBooleanPref(context, "is_logged_in")) {

                    if (AppUtils.isNetworkAvailable(context)) {
                        JsonObject object = new JsonObject();
                        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                        // Mirror of the Arabic branch: "lang" is "ar" and the target is "en".
                        object.addProperty("lang", "ar");
                        object.addProperty("languageChange", "en");
                        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        // Debug trace values; they are not logged
                        String requestTrace = "" + object.toString();
                        boolean requestTraceEnabled = PayPalConfig.enabled;
                        AppUtils.showProgress(SelectLanguageAcitivty.this);
                        Call<ApiResponse> calls = APIExecutor.getApiService().calledSaveLanguageApi(object);
                        String urlTrace = "" + calls.request().url();
                        boolean urlTraceEnabled = PayPalConfig.enabled;
                        calls.enqueue(new SelectLanguageAcitivty$1(this));
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }

                } else {
                    if (!fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("setting")) {
                        AppUtils.setLocale((Activity) context, "en");
                        AppUtils.putStringPref(context, "en", "en");
                        finish();
                        AppUtils.startActivity(context, HomeActivity.class);
                    } else {
                        AppUtils.setLocale((Activity) context, "en");
                        AppUtils.putStringPref(context, "en", "en");
                        AppUtils.startActivity(context, TutorialActivity.class);
                    }
                }
                break;

            // Only reachable from settings, because back is hidden otherwise.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
