/*
 * Collects a card security code, asks the user to confirm the order, then charges the card and, if
 * that succeeds, confirms the order on the server. onCreate copies the amount, job, bidder, bid,
 * category and price-change extras from the launching intent into fields and records today's date.
 * onClick checks the code and the network, then opens a confirmation dialog. Confirming sends a
 * payment request and, only when it answers 200, a second confirm-order request built from the
 * same fields. Each callback hides the progress spinner before reading the body; success leads to
 * HomeActivity, a logged-out response to LoginActivity, and other codes show the server message.
 */
package com.torletor.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityMasterCardCvBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener itself so onCreate can register this for both the continue button and
 * the toolbar back arrow, and onClick picks the branch by view id.
 */
public class MasterCardCvActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityMasterCardCvBinding binding;
    Context context;
    String responseMessage;
    /**
     * These start as empty strings, so the request bodies carry "" rather than null when the
     * launching intent omits an extra or passes it empty; paymentDate is always overwritten in
     * onCreate.
     */
    String amount="",jobId="",bidderId="",bidId="",paymentDate="";
    /**
     * Set only by the dialog that follows a 400 payment response.
     */
    Intent intent;

    /**
     * Unlike the fields above these have no default, so they stay null when the extra is absent or
     * empty.
     */
    private String category, subCategory;
    /**
     * Passed unchanged to the confirm-order request, where Gson's addProperty stores a null string
     * as JSON null.
     */
    String isAfterPriceChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_master_card_cv);
        context = MasterCardCvActivity.this;
        Calendar calendar = Calendar.getInstance();
        // The date is fixed when the screen is created, not when the user confirms, and is turned
        // into a timestamp only when the payment body is built.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        paymentDate = sdf.format(calendar.getTime());

        // Each extra is copied only when it is present and non-empty, so an empty value leaves the
        // field's default in place.
        if (getIntent() != null && getIntent().getStringExtra("paid") != null &&
                !getIntent().getStringExtra("paid").equalsIgnoreCase("")) {
            amount = getIntent().getStringExtra("paid");
        }
        if (getIntent() != null && getIntent().getStringExtra("jobID") != null &&
                !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
            jobId = getIntent().getStringExtra("jobID");
        }

        if (getIntent() != null && getIntent().getStringExtra("bidderID") != null &&
                !getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
            bidderId = getIntent().getStringExtra("bidderID");
        }
        if (getIntent() != null && getIntent().getStringExtra("bidID") != null &&
                !getIntent().getStringExtra("bidID").equalsIgnoreCase("")) {
            bidId = getIntent().getStringExtra("bidID");
        }
        if (getIntent().getStringExtra("category") != null
                && !getIntent().getStringExtra("category").equalsIgnoreCase("")) {
            category = getIntent().getStringExtra("category");
        }
        if (getIntent().getStringExtra("sub_category") != null
                && !getIntent().getStringExtra("sub_category").equalsIgnoreCase("")) {
            subCategory = getIntent().getStringExtra("sub_category");
        }
        if (getIntent().getStringExtra("is_after_price_change") != null
                && !getIntent().getStringExtra("is_after_price_change").equalsIgnoreCase("")) {
            isAfterPriceChange = getIntent().getStringExtra("is_after_price_change");
        }


        // Only the title and the back arrow stay visible on this screen's toolbar.
        binding.toolbar.tvTitle.setText(R.string.pay_with_credit);
        binding.toolbar.ivNotification.setVisibility(View.GONE);
        binding.toolbar.ivSearch.setVisibility(View.GONE);
        binding.toolbar.ivMenu.setVisibility(View.GONE);
        // The language preference is stored under the "en" key
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            // Mirrors the back arrow for the right-to-left Arabic layout.
            binding.toolbar.ivBack.setRotation(180);
        }


        binding.btnContinue.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the continue branch can set this. It gates the network check and the dialog, so a
        // failed check leaves just the error text on screen.
        boolean valid = false;

        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the screen without sending anything.
                finish();
                break;

            case R.id.btnContinue:
                // Despite its id, this field holds the security code, as the CVV error texts show.
                // Empty input gets the "enter" message, and one or two characters such as "12" get
                // the "valid" message. "123" or any longer input passes, because no upper length
                // is checked.
                if (binding.etCardNumber.getText().toString().length() == 0) {
                    binding.etCardNumber.requestFocus();
                    binding.tvErrorCvv.setVisibility(View.VISIBLE);
                    binding.tvErrorCvv.setText(R.string.plz_entr_cvv);
                } else if ((binding.etCardNumber.getText().toString().length()) < 3) {
                    binding.etCardNumber.requestFocus();
                    binding.tvErrorCvv.setVisibility(View.VISIBLE);
                    binding.tvErrorCvv.setText(R.string.plz_entr_valid_cvv);
                } else {
                    valid = true;
                }

                if (valid) {
                    // The network is checked before the dialog opens, so no confirmation is
                    // offered while offline.
                    if (AppUtils.isNetworkAvailable(context)) {
                        final Dialog dialog = AppUtils.showFullScreenDialog(context, R.layout.confirm_order_popup);
                        // Makes the dialog full screen width while its height follows its content.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        TextView tvServiceCategory = (TextView) dialog.findViewById(R.id.tvservicecategory);
                        TextView tvSubCategory = (TextView) dialog.findViewById(R.id.tvsubcategory);
                        TextView tvTotalAmount = (TextView) dialog.findViewById(R.id.tvtotalAmount);
                        Button btnConfirmOrder = (Button) dialog.findViewById(R.id.btnConfirmOrder);
                        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                        tvServiceCategory.setText("" + category);
                        tvSubCategory.setText("" + subCategory);
                        // Where the currency string goes depends on the language. For an amount of
                        // "50", Arabic shows "50" followed by the currency string; other languages
                        // show the currency string followed by "50".
                        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
                            tvTotalAmount.setText("" + amount + getResources().getString(R.string.currency));
                        } else {
                            tvTotalAmount.setText(context.getResources().getString(R.string.currency) + amount);
                        }

                        btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Charge the card first; the order is confirmed only after a successful payment
                                try {
                                    JsonObject jsonObject = new JsonObject();
                                    // customerID and session_id are read from stored preferences,
                                    // so both requests rely on values saved earlier, such as at
                                    // login.
                                    jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                                    jsonObject.addProperty("jobID", jobId);
                                    jsonObject.addProperty("amount", amount);
                                    // If this conversion throws ParseException, the catch at the
                                    // end runs before the spinner is shown or the request is
                                    // enqueued.
                                    jsonObject.addProperty("payment_date", AppUtils.dateToTimestamp(paymentDate));
                                    // The code typed on this screen goes into the payment body.
                                    jsonObject.addProperty("securityCode", binding.etCardNumber.getText().toString());
                                    jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                                    jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                                    String data = "" + jsonObject.toString();
                                    AppUtils.showProgress(context);
                                    // enqueue runs the call in the background, and Retrofit on
                                    // Android delivers the callbacks on the main thread, so they
                                    // can update views and dialogs directly.
                                    Call<ApiResponse> call = APIExecutor.getApiService().calledMasterCardApi(jsonObject);
                                    String reqres = "" + call.request().url();
                                    call.enqueue(new Callback<ApiResponse>() {
                                        @Override
                                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                            AppUtils.hideProgress();
                                            String data = "" + new Gson().toJson(response.body());
                                            // Retrofit leaves the body null for a non-2xx HTTP
                                            // status; then the spinner is hidden and nothing else
                                            // is shown.
                                            if (response.body() != null) {
                                                // Only a "200" response code from the payment call
                                                // leads to the confirm-order request, so an order is
                                                // never confirmed after a failed charge.
                                                if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                                    // The second body carries the bid details instead of
                                                    // the card data; the amount and security code are
                                                    // not sent again.
                                                    JsonObject jsonObject = new JsonObject();
                                                    jsonObject.addProperty("customerID", AppUtils.getStringPref(context, "userID"));
                                                    jsonObject.addProperty("jobID", jobId);
                                                    jsonObject.addProperty("bidderID", bidderId);
                                                    jsonObject.addProperty("bidID", bidId);
                                                    jsonObject.addProperty("is_after_price_change", isAfterPriceChange);
                                                    jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                                                    jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                                                    String confirmData = "" + jsonObject.toString();
                                                    // The first spinner was hidden above, so it is
                                                    // shown again for the second request. Each callback
                                                    // hides it in both onResponse and onFailure.
                                                    AppUtils.showProgress(context);
                                                    Call<ApiResponse> confirmCall = APIExecutor.getApiService().calledConfirmOrderApi(jsonObject);
                                                    String reqres = "" + confirmCall.request().url();
                                                    confirmCall.enqueue(new Callback<ApiResponse>() {
                                                        @Override
                                                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                                            AppUtils.hideProgress();
                                                            String data = "" + new Gson().toJson(response.body());
                                                            if (response.body() != null) {
                                                                if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                                                    // The server's message is kept in the field and
                                                                    // becomes the text of the success dialog.
                                                                    responseMessage = response.body().getResponseMessage();
                                                                    final Dialog dialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_hired);
                                                                    TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                                                                    TextView tvAreYouSure = (TextView) dialog.findViewById(R.id.tvAreYouSure);
                                                                    tvAreYouSure.setText("" + responseMessage);
                                                                    tvOk.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();
                                                                            // OK opens HomeActivity with header_text set to
                                                                            // RequestServiceActivity's simple name; this screen
                                                                            // itself is not finished here.
                                                                            Intent intent = new Intent(context, HomeActivity.class);
                                                                            intent.putExtra("header_text", RequestServiceActivity.class.getSimpleName());
                                                                            startActivity(intent);
                                                                        }
                                                                    });
                                                                    dialog.show();

                                                                } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                                                                        && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                                                    // A 400 whose message matches the logged-out string
                                                                    // for the current locale, ignoring case, closes this
                                                                    // screen, starts LoginActivity and also shows the
                                                                    // message.
                                                                    finish();
                                                                    AppUtils.startActivity(context, LoginActivity.class);
                                                                    AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                                                } else {
                                                                    // Any other code, including a 400 with a different
                                                                    // message, only shows the server message and leaves
                                                                    // the user on this screen.
                                                                    AppUtils.showWipDialog(MasterCardCvActivity.this, response.body().getResponseMessage());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                            AppUtils.hideProgress();
                                                            // A failed confirm call shows the generic
                                                            // connectivity toast, and no retry is made
                                                            // automatically.
                                                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                                        }
                                                    });
                                                } else {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("400")
                                                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                                        // Unlike the confirm path, this branch does not
                                                        // return, so after starting LoginActivity it also
                                                        // reaches the message dialog at the end of this
                                                        // block.
                                                        finish();
                                                        AppUtils.startActivity(context, LoginActivity.class);
                                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                                                        // Any other 400 shows the server message in a dialog
                                                        // whose OK closes this screen and opens HomeActivity
                                                        // with a "from" extra set to this class's simple
                                                        // name.
                                                        final Dialog dialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_wip);
                                                        TextView tvDetail = (TextView) dialog.findViewById(R.id.tvDetail);
                                                        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                                                        tvDetail.setText(response.body().getResponseMessage());
                                                        tvOk.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                finish();
                                                                intent = new Intent(MasterCardCvActivity.this, HomeActivity.class);
                                                                intent.putExtra("from", MasterCardCvActivity.class.getSimpleName());
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        dialog.show();
                                                        // Returning here keeps the generic message dialog
                                                        // below from opening on top of this one.
                                                        return;
                                                    }
                                                    // Reached in the logged-out case and for any code
                                                    // other than 200 or 400, for example "500".
                                                    AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                                            AppUtils.hideProgress();
                                            // A failed payment call shows the same connectivity
                                            // toast, and the confirm-order request is never sent.
                                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                        }
                                    });
                                } catch (ParseException exception) {
                                    // The statements after the throwing call are skipped, so a
                                    // failure in the date conversion sends no request and shows no
                                    // message, only the stack trace.
                                    exception.printStackTrace();
                                }

                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelling also finishes this activity, so the user leaves the
                                // card screen instead of going back to the code field.
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        // While offline, only this toast appears and the entered code stays in
                        // place for another try.
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }
                break;
        }
    }
}
