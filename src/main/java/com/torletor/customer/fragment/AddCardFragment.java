/*
 * Collects a payment card number and an expiry month and year, checks them, and posts them to the
 * save-card endpoint. onCreateView inflates the form, fills the month spinner with names in the
 * stored language, and builds the year spinner through setupYearSpinner. The spinner listeners
 * write two-digit strings into selectedMonth and selectedYear, and onClick reads them into the
 * request. The text watcher only hides the card error. onAttach has to run before onCreateView
 * because the language lookup, the adapters and the callbacks all use the stored context.
 */
package com.torletor.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.databinding.MasterCardFragmentBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddCardFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    MasterCardFragmentBinding binding;
    Context context;
    private ArrayAdapter<String> monthAdapter;
    /**
     * Index 0 holds the prompt, so positions 1 to 12 line up with month numbers; the month
     * listener depends on this.
     */
    private List<String> monthNames = new ArrayList<>();
    /**
     * Both stay null until a non-prompt entry is picked, and they are not cleared when a spinner
     * goes back to its prompt, so each keeps the last real pick.
     */
    String selectedMonth;
    String selectedYear;
    private String[] englishMonthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private String[] arabicMonthNames = {"يناير","فبراير","مارس","أبريل","مايو","يونيو","يوليو","أغسطس","سبتمبر","أكتوبر","نوفمبر","ديسمبر"};
    /**
     * Holds the number sent in the last save request, with its dashes removed.
     */
    private String cardNumber = "";

    /**
     * Builds the year choices as a prompt at index 0 followed by every year from the current one
     * up to 2050 inclusive.
     */
    private void setupYearSpinner() {
        final List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.enter_year));
        // If the current year is past 2050 the loop never runs and only the prompt is offered.
        for (int i = Calendar.getInstance().get(Calendar.YEAR); i <= 2050; i++) {
            list.add(Integer.toString(i));
        }

        binding.spnYear.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, R.id.customSpinnerItemTextView, list));
        binding.spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the prompt, so picking it leaves selectedYear at its previous
                // value.
                if (i > 0) {
                    selectedYear = list.get(i);
                    // Keeps only the last two digits, so "2050" becomes "50".
                    selectedYear = selectedYear.substring(2);
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        // Kept for the spinners, toasts and network callbacks, which run after attach.
        this.context = context;


    }

    @Override
    public final void onClick(View v) {

        // The save button is the only view routed here.
        switch (v.getId()) {
            case R.id.btnSaveCard:

                // The checks run in order and the first one that fails reports and stops; valid
                // becomes true only when all of them pass.
                boolean valid = false;
                if (binding.etCardNumber.getText().toString().length() == 0) {
                    binding.etCardNumber.requestFocus();

                    binding.tvErrorCard.setVisibility(View.VISIBLE);
                    binding.tvErrorCard.setText(R.string.plz_enter_card);
                } else if (binding.etCardNumber.getText().toString().length() < 16) {
                    binding.etCardNumber.requestFocus();

                    binding.tvErrorCard.setVisibility(View.VISIBLE);
                    binding.tvErrorCard.setText(R.string.plz_enter_16_digit_card);
                } else if (binding.spnMonth.getSelectedItem().equals(context.getResources().getString(R.string.enter_month))) {
                    Toast.makeText(context, R.string.plz_enter_month, Toast.LENGTH_SHORT).show();

                } else if (binding.spnYear.getSelectedItem().equals(context.getResources().getString(R.string.enter_year))) {
                    Toast.makeText(context, R.string.plz_enter_year, Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }

                if (valid) {

                    // Without a connection no request is made and only the connectivity toast
                    // appears.
                    if (AppUtils.isNetworkAvailable(context)) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                        // Dashes are removed before sending, so "1234-5678" is sent as "12345678".
                        cardNumber = binding.etCardNumber.getText().toString().replace("-", "");
                        jsonObject.addProperty("number", cardNumber);
                        jsonObject.addProperty("year", selectedYear);
                        jsonObject.addProperty("month", selectedMonth);
                        // The preference stored under the key "en" holds the language code, which
                        // onCreateView compares with "en" and "ar".
                        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));

                        // values for debug logging, not used
                        String requestLog = "" + jsonObject.toString();
                        boolean logRequest = PayPalConfig.enabled;
                        // The progress indicator goes up before the call is enqueued, and both
                        // callbacks take it down.
                        AppUtils.showProgress(context);
                        Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledSaveCardApi(jsonObject);
                        String urlLog = "" + apiResponseCall.request().url();
                        boolean logUrl = PayPalConfig.enabled;
                        apiResponseCall.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                                AppUtils.hideProgress();

                                String responseLog = "" + new Gson().toJson(response.body());
                                boolean logResponse = PayPalConfig.enabled;
                                // A null body, as Retrofit gives for unsuccessful HTTP codes, only
                                // dismisses the progress indicator.
                                if (response.body() != null) {


                                    // On success the form goes back to its empty state: the number
                                    // is cleared and both spinners return to their prompts.
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                        binding.etCardNumber.setText("");
                                        binding.spnYear.setSelection(0);
                                        binding.spnMonth.setSelection(0);

                                    } else if (!(response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out)))) {
                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {

                                // Reached when no response arrived at all.
                                AppUtils.hideProgress();
                                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));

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
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {


        // A new binding is inflated each time the view is created, and every listener below is
        // attached to it again.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_master_card, container, false);
        View root = binding.getRoot();


        // monthNames is a field, so it is emptied before each recreation of the view fills it.
        monthNames.clear();
        monthNames.add(getResources().getString(R.string.enter_month));

        // Only "en" and "ar" add month names; any other stored value leaves just the prompt, so no
        // month can be chosen.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("en")) {
            for (int i = 0; i < 12; i++) {
                monthNames.add(englishMonthNames[i]);
            }
        } else if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            for (int i = 0; i < 12; i++) {
                monthNames.add(arabicMonthNames[i]);
            }
        }
        monthAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, R.id.customSpinnerItemTextView, monthNames);
        monthAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.spnMonth.setAdapter(monthAdapter);
        binding.spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is the month number, padded to two digits: position 3 gives "03"
                // and position 11 gives "11".
                if (i > 0) {
                    if (i < 10) {
                        selectedMonth = "0" + i;
                    } else {
                        selectedMonth = String.valueOf(i);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        setupYearSpinner();


        // These header views come from the host activity and may be null if its layout lacks them.
        if (headerText != null) {
            headerText.setText(R.string.set_payment);
        }
        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.GONE);
        }
        editProfileIcon.setVisibility(View.GONE);

        if (editProfileIcon != null) {
            editProfileIcon.setVisibility(View.GONE);
        }

        // The card field's font follows the same language preference; other values keep the
        // default typeface.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("en")) {
            binding.etCardNumber.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Regular.ttf"));
        } else if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.etCardNumber.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma Regular font.ttf"));
        }
        binding.btnSaveCard.setOnClickListener(this);
        binding.etCardNumber.addTextChangedListener(this);


        // Hides the soft keyboard when a spinner is touched; returning false lets the spinner
        // still open. The cast requires the context to be an Activity.
        binding.spnMonth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard((Activity) context);
                return false;
            }
        });
        // Same keyboard handling for the year spinner.
        binding.spnYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard((Activity) context);

                return false;
            }
        });

        return root;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {


        // Any text hides the card error; it is shown again only by a failed save.
        if (charSequence.length() > 0) {

            binding.tvErrorCard.setVisibility(View.INVISIBLE);

        }


    }
}
