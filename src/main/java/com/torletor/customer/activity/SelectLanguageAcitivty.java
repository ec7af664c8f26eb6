/*
 * Lets the user pick Arabic or English, either at first launch or when opened from settings with
 * the "from" extra "setting". For a logged-in user the choice is first saved on the server and
 * applied only when SaveArabicCallback or SaveEnglishCallback receives code "200"; otherwise it is
 * applied at once. Applying a language sets the activity locale, stores the code under the
 * preference key "en", and then either closes this screen and opens HomeActivity when coming from
 * settings, or opens TutorialActivity otherwise. fromScreen, read in onCreate, is the shared state
 * that decides both the toolbar layout and where each path goes next.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivitySelectLanguageBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLanguageAcitivty extends AppCompatActivity implements View.OnClickListener {

    private ActivitySelectLanguageBinding binding;
    Context context;
    /**
     * Where the screen was opened from; empty unless the "from" extra is non-empty, and only
     * "setting", compared ignoring case, changes behaviour.
     */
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
        // From settings the toolbar shows a back arrow and the change-language title; at first
        // launch every toolbar control is hidden, so no toolbar back arrow is offered.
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

        // The preference under key "en" holds the current language code; for "ar" the back arrow
        // is turned 180 degrees for the right-to-left layout.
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
                // Logged-in users save the choice on the server first; others have it applied
                // locally at once.
                if (AppUtils.getBooleanPref(context, "is_logged_in")) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        JsonObject object = new JsonObject();
                        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                        // The request carries the chosen code in languageChange and the other code
                        // in lang; the English branch sends the mirror image.
                        object.addProperty("lang", "en");
                        object.addProperty("languageChange", "ar");
                        object.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                        // Debug trace values; they are not logged
                        String requestTrace = "" + object.toString();
                        boolean requestTraceEnabled = PayPalConfig.enabled;
                        // Progress is shown against this activity and hidden by the callback on
                        // both outcomes.
                        AppUtils.showProgress(SelectLanguageAcitivty.this);
                        Call<ApiResponse> calls = APIExecutor.getApiService().calledSaveLanguageApi(object);
                        String urlTrace = "" + calls.request().url();
                        boolean urlTraceEnabled = PayPalConfig.enabled;
                        // SaveArabicCallback applies "ar" and SaveEnglishCallback applies "en"; keep
                        // each callback paired with its button.
                        calls.enqueue(new SaveArabicCallback(this));
                    } else {
                        // Offline, nothing is changed and the user stays on this screen.
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }

                } else {
                    // From settings this screen closes and HomeActivity opens; from first launch
                    // it stays in the back stack under TutorialActivity.
                    if (!fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("setting")) {
                        // Locale and stored preference are both updated before the next screen
                        // starts.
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
                // Same flow as the Arabic button with the codes swapped.
                if (AppUtils.getBooleanPref(context, "is_logged_in")) {

                    if (AppUtils.isNetworkAvailable(context)) {
                        JsonObject object = new JsonObject();
                        object.addProperty("userID", AppUtils.getStringPref(context, "userID"));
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
                        calls.enqueue(new SaveEnglishCallback(this));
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

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Applies English after the server accepts the change, repeating the local branch of onClick
     * so the outcome matches a logged-out choice.
     */
    private static final class SaveEnglishCallback implements Callback<ApiResponse> {
        private SelectLanguageAcitivty activity;

        SaveEnglishCallback(SelectLanguageAcitivty activity) {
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
            // A null body leaves the language unchanged, with no message.
            if(response.body() != null) {
                if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                    // Navigation follows the same fromScreen rule as in onClick.
                    if(!this.activity.fromScreen.equalsIgnoreCase("") && this.activity.fromScreen.equalsIgnoreCase("setting")) {
                        AppUtils.setLocale(((Activity) this.activity.context), "en");
                        AppUtils.putStringPref(this.activity.context, "en", "en");
                        this.activity.finish();
                        AppUtils.startActivity(this.activity.context, HomeActivity.class);
                    } else {
                        AppUtils.setLocale(((Activity) this.activity.context), "en");
                        AppUtils.putStringPref(this.activity.context, "en", "en");
                        AppUtils.startActivity(this.activity.context, TutorialActivity.class);
                    }

                    // The server's success message is shown as a toast after the switch has
                    // started.
                    Toast.makeText(this.activity.context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                } else if(response.body().getResponseCode().equalsIgnoreCase("400")) {
                    // Logout is recognised by comparing the server message, ignoring case, with
                    // the localised you_are_log_out string; on a match this screen closes, login
                    // opens and the message is shown.
                    if(response.body().getResponseMessage().equalsIgnoreCase(this.activity.getString(R.string
                            .you_are_log_out))) {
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
     * Counterpart of SaveEnglishCallback that applies "ar"; the two differ only in the language
     * code they set.
     */
    private static final class SaveArabicCallback implements Callback<ApiResponse> {
        private SelectLanguageAcitivty activity;

        SaveArabicCallback(SelectLanguageAcitivty activity) {
            this.activity = activity;
        }

        @Override
        public final void onFailure(Call<ApiResponse> call, Throwable throwable) {
            // A network failure shows the no-internet message and leaves the language unchanged.
            AppUtils.hideProgress();
            AppUtils.showToast(this.activity.context, this.activity.getResources().getString(R.string.check_internet));
        }

        @Override
        public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            AppUtils.hideProgress();
            // Debug trace value; it is not logged
            String responseTrace = "" + new Gson().toJson(response.body());
            boolean responseTraceEnabled = PayPalConfig.enabled;
            // A null body leaves the language unchanged, with no message.
            if(response.body() != null) {
                if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                    if(!this.activity.fromScreen.equalsIgnoreCase("") && this.activity.fromScreen.equalsIgnoreCase("setting")) {
                        AppUtils.setLocale(((Activity) this.activity.context), "ar");
                        AppUtils.putStringPref(this.activity.context, "en", "ar");
                        this.activity.finish();
                        AppUtils.startActivity(this.activity.context, HomeActivity.class);
                    } else {
                        AppUtils.setLocale(((Activity) this.activity.context), "ar");
                        AppUtils.putStringPref(this.activity.context, "en", "ar");
                        AppUtils.startActivity(this.activity.context, TutorialActivity.class);
                    }
                    Toast.makeText(this.activity.context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                } else if(response.body().getResponseCode().equalsIgnoreCase("400")) {
                    if(response.body().getResponseMessage().equalsIgnoreCase(this.activity.getString(R.string.you_are_log_out))) {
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
}
