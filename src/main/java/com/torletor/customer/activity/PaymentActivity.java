/*
 * Collects the job, bid and amount details passed in by the launching screen and lets the customer
 * pay them by cash, credit card, cashU or PayPal. Credit card and cashU only forward those details
 * to another activity, while cash and PayPal both end in submitPayment. For PayPal, the SDK's
 * payment screen runs first, and onActivityResult stores the id it returns as transactionId before
 * calling submitPayment. submitPayment posts the payment and, only when that reply carries the
 * code "200", posts a confirm-order request; a "200" there opens a dialog that leads to the home
 * screen.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityPaymentBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.GsonHolder;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.utils.PaymentResponse;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalFuturePaymentActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalProfileSharingActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields filled in onCreate are read later by the click handlers, by the Retrofit callbacks and by
 * onActivityResult, so they must be set before any of those run.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = PaymentActivity.class.getSimpleName();

    private ActivityPaymentBinding binding;
    Context context;

    Gson gson = GsonHolder.getInstance();
    /**
     * Each of these defaults to "", so an extra that is missing or empty is sent to the server and
     * to other screens as an empty string rather than null.
     */
    String jobId = "", bidderId = "", bidId = "";
    /**
     * paymentType is "1" for cash and "5" for PayPal and must be set before submitPayment reads
     * it; transactionId stays "" on the cash path and is filled only from a PayPal confirmation.
     */
    private String paid = "", transactionId = "", paymentType = "", category = "", subCategory = "", cashUBase64;
    private String dataToEncode;
    String isAfterPriceChange = "";
    private String paymentDate = "";
    String responseMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment);
        context = this;

        // The date is taken once, when the screen is created, as two-digit day, two-digit month
        // and four-digit year; submitPayment converts this fixed value, not the time of the tap.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        paymentDate = sdf.format(Calendar.getInstance().getTime());

        if (getIntent() != null) {

            // Each extra replaces its default only when it is present and not empty, so a blank
            // value in the intent leaves "" rather than overwriting with "".
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                jobId = getIntent().getStringExtra("jobID");
            }
            if (getIntent().getStringExtra("bidderID") != null && !getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
                bidderId = getIntent().getStringExtra("bidderID");
            }
            if (getIntent().getStringExtra("bidID") != null && !getIntent().getStringExtra("bidID").equalsIgnoreCase("")) {
                bidId = getIntent().getStringExtra("bidID");
            }
            if (getIntent().getStringExtra("paid") != null && !getIntent().getStringExtra("paid").equalsIgnoreCase("")) {
                paid = getIntent().getStringExtra("paid");
            }
            if (getIntent().getStringExtra("category") != null && !getIntent().getStringExtra("category").equalsIgnoreCase("")) {
                category = getIntent().getStringExtra("category");
            }
            if (getIntent().getStringExtra("sub_category") != null && !getIntent().getStringExtra("sub_category").equalsIgnoreCase("")) {
                subCategory = getIntent().getStringExtra("sub_category");
            }
            if (getIntent().getStringExtra("is_after_price_change") != null && !getIntent().getStringExtra("is_after_price_change").equalsIgnoreCase("")) {
                isAfterPriceChange = getIntent().getStringExtra("is_after_price_change");
            }

            // The parts are joined with "-", e.g. paid "50", job "12", language "ar", bid "7",
            // bidder "3", user "9", sub-category "Paint" give "50-12-ar-7-3-9-Paint"; an empty
            // part leaves two dashes together, as in "50--ar-7-3-9-Paint".
            dataToEncode = paid + "-" + jobId + "-" + AppUtils.getStringPref(context,"en") + "-" + bidId + "-" + bidderId + "-" + AppUtils.getStringPref(context,"userID") + "-" + subCategory;
            // Starting from an empty array means that, if encoding fails, the Base64 result is an
            // empty string rather than the call failing on null.
            byte[] data = new byte[0];
            try {
                data = dataToEncode.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // With Base64.DEFAULT the output is wrapped every 76 characters and ends with a
            // newline, so the encoded value carries line breaks when handed to the cashU screen.
            cashUBase64 = Base64.encodeToString(data, Base64.DEFAULT);

        }

        binding.layoutToolbar.tvTitle.setText(R.string.payment);
        binding.layoutToolbar.ivNotification.setVisibility(View.GONE);
        binding.layoutToolbar.toolbarExtra.setVisibility(View.GONE);
        binding.layoutToolbar.toolbarAction.setVisibility(View.GONE);

        // For the "ar" language setting the back button and all four row arrows are turned 180
        // degrees so they point the right-to-left way.
        if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar")) {

            binding.layoutToolbar.ivBack.setRotation(180);

            binding.ivArrow.setRotation(180);
            binding.ivArrowCredit.setRotation(180);
            binding.ivArrowCashU.setRotation(180);
            binding.ivArrowPayPal.setRotation(180);
        }

        // The currency string follows the amount in Arabic and precedes it otherwise, e.g. "50"
        // plus the currency text versus the currency text plus "50".
        if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar")) {
            binding.tvAmount.setText(paid + getResources().getString(R.string.currency));
        }else {
            binding.tvAmount.setText(context.getResources().getString(R.string.currency) + paid);
        }

        // Every clickable view here is routed to the same onClick, which picks the action by view
        // id.
        binding.tvPayCash.setOnClickListener(this);
        binding.tvCreditCard.setOnClickListener(this);
        binding.llPayCash.setOnClickListener(this);
        binding.llCashU.setOnClickListener(this);
        binding.llPayPal.setOnClickListener(this);

        binding.layoutToolbar.ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Ids without a matching case fall through to default and do nothing.
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.llCashU:
                // The cashU path forwards the job details and the encoded string to Webview; this
                // screen stays underneath, so returning leads back here.
                Intent cashUIntent = new Intent(context, Webview.class);
                cashUIntent.putExtra("paid", paid);
                cashUIntent.putExtra("category", category);
                cashUIntent.putExtra("sub_category", subCategory);
                cashUIntent.putExtra("jobID", jobId);
                cashUIntent.putExtra("bidderID", bidderId);
                cashUIntent.putExtra("bidID", bidId);
                cashUIntent.putExtra("cash_u_base_64", cashUBase64);
                startActivity(cashUIntent);
                break;

            case R.id.llPayPal:

                // The type is stored before launching the SDK screen because onActivityResult
                // calls submitPayment later, which reads it.
                paymentType = "5";
                // paid must be a plain decimal string such as "25.50", since BigDecimal accepts
                // nothing else; the amount is always charged in USD with the SDK's "sale" intent.
                PayPalPayment payment = new PayPalPayment(new BigDecimal(paid), "USD", "payment", "sale");

                Intent intent = new Intent(PaymentActivity.this,
                        com.paypal.android.sdk.payments.PaymentActivity.class);
                intent.putExtra(
                        "com.paypal.android.sdk.paypalConfiguration",
                        PayPalConfig.config);
                intent.putExtra("com.paypal.android.sdk.payment",
                        payment);
                // Request code 1 is the one onActivityResult treats as a PayPal payment result.
                startActivityForResult(intent, 1);
                break;

            case R.id.tvPayCash:
                // For cash no transaction id is ever obtained, so the payment is posted with
                // transactionId "".
                paymentType = "1";
                // Offline, only a toast is shown and no dialog opens, so nothing is submitted.
                if (AppUtils.isNetworkAvailable(context)) {

                    final Dialog dialog = AppUtils.showFullScreenDialog(context, R.layout.confirm_order_popup);
                    // The dialog is stretched to full width while its height follows the content.
                    dialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    TextView tvServiceCategory = (TextView) dialog.findViewById(R.id.tvservicecategory);
                    TextView tvSubCategory = (TextView) dialog.findViewById(R.id.tvsubcategory);
                    TextView tvAmount = (TextView) dialog.findViewById(R.id.tvtotalAmount);
                    Button btnConfirmOrder = (Button) dialog.findViewById(R.id.btnConfirmOrder);
                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    tvServiceCategory.setText(category + "");
                    tvSubCategory.setText(subCategory + "");
                    if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar")) {
                        tvAmount.setText(paid + getResources().getString(R.string.currency));
                    }else {
                        tvAmount.setText(context.getResources().getString(R.string.currency) + paid);
                    }

                    // Confirm starts the request chain but does not dismiss this dialog; it stays
                    // open behind the progress indicator and any result dialog.
                    btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                submitPayment();
                            } catch (java.text.ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Cancel closes both the dialog and this screen, returning to whatever
                    // launched the payment.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    dialog.show();
                    
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
                break;

            case R.id.tvCreditCard:
                // The credit-card path forwards the same details plus is_after_price_change and
                // makes no request from this screen.
                Intent creditCardIntent = new Intent(context, MasterCardCvActivity.class);
                creditCardIntent.putExtra("paid", paid);
                creditCardIntent.putExtra("jobID", jobId);
                creditCardIntent.putExtra("bidderID", bidderId);
                creditCardIntent.putExtra("bidID", bidId);
                creditCardIntent.putExtra("sub_category", subCategory);
                creditCardIntent.putExtra("category", category);
                creditCardIntent.putExtra("is_after_price_change", isAfterPriceChange);
                creditCardIntent.putExtra("paid", paid);
                startActivity(creditCardIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the payment first and the order confirmation second; the second request is built only
     * inside the first one's success branch, so an order is confirmed only after the server
     * answers "200" to the payment. The ParseException comes from converting paymentDate and is
     * thrown before any request or progress indicator starts.
     */
    final void submitPayment() throws java.text.ParseException {

        JsonObject jo = new JsonObject();
        jo.addProperty("jobID", jobId);
        jo.addProperty("paid", paid);
        jo.addProperty("transation_id", transactionId);
        jo.addProperty("payment_type", paymentType);
        // paymentDate is held as day-month-year text, and AppUtils.dateToTimestamp is the step
        // that can throw the ParseException declared by this method.
        jo.addProperty("payment_date", AppUtils.dateToTimestamp(paymentDate));
        jo.addProperty("lang", AppUtils.getStringPref(context,"en"));
        jo.addProperty("session_id", AppUtils.getStringPref(context,"session_id"));
        jo.addProperty("userID", AppUtils.getStringPref(context,"userID"));

        String str = jo.toString() + "";

        // The progress indicator is shown before enqueueing, and each callback path below hides it
        // first.
        AppUtils.showProgress(context);
        final Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledPaymentApi(jo);
        String reqStr = apiResponseCall.request().url() + "";
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views and start activities directly.
        apiResponseCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                String str = new Gson().toJson(response.body()) + "";

                // When the body is null, e.g. for a non-success HTTP status, the progress is
                // hidden and nothing else happens.
                if (response.body() != null) {

                    // Response codes are compared as strings, so "200" must arrive exactly,
                    // ignoring case.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                        // The confirm-order payload identifies the customer and the chosen bid
                        // instead of repeating the payment fields.
                        JsonObject jo = new JsonObject();
                        jo.addProperty("customerID", AppUtils.getStringPref(context,"userID"));
                        jo.addProperty("jobID", jobId);
                        jo.addProperty("bidderID", bidderId);
                        jo.addProperty("bidID", bidId);
                        jo.addProperty("is_after_price_change", isAfterPriceChange);
                        jo.addProperty("lang", AppUtils.getStringPref(context,"en"));
                        jo.addProperty("session_id", AppUtils.getStringPref(context,"session_id"));

                        String confirmStr = jo.toString() + "";

                        // A second progress indicator covers the confirm-order request.
                        AppUtils.showProgress(PaymentActivity.this);
                        final Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledConfirmOrderApi(jo);
                        String reqStr = apiResponseCall.request().url() + "";
                        apiResponseCall.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                AppUtils.hideProgress();
                                String str = new Gson().toJson(response.body()) + "";

                                if (response.body() != null) {
                                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                                        // The server's message is kept in a field and shown as the
                                        // dialog's text.
                                        responseMessage = response.body().getResponseMessage();

                                        final Dialog dialog = AppUtils.showFullScreenDialog(PaymentActivity.this,R.layout.dialog_hired);

                                        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                                        TextView tvAreYouSure = (TextView) dialog.findViewById(R.id.tvAreYouSure);

                                        tvAreYouSure.setText(responseMessage + "");
                                        tvOk.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                // OK leads to HomeActivity and passes
                                                // RequestServiceActivity's simple class name as
                                                // header_text.
                                                Intent intent = new Intent(context, HomeActivity.class);
                                                intent.putExtra("header_text", RequestServiceActivity.class.getSimpleName());
                                                startActivity(intent);
                                            }
                                        });
                                        dialog.show();

                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                        // A "400" whose message equals the logged-out string
                                        // closes this screen, opens LoginActivity and shows the
                                        // server message; any other failure only shows the
                                        // message.
                                        finish();
                                        AppUtils.startActivity(context, LoginActivity.class);
                                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                    } else {
                                        AppUtils.showWipDialog(PaymentActivity.this, response.body().getResponseMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                // A transport or conversion failure shows the internet warning,
                                // even though the payment step before it already succeeded.
                                AppUtils.hideProgress();
                                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                            }
                        });

                    } else {
                        // When the payment is refused with the logged-out message the login screen
                        // is opened; in both cases the server's message is then shown in a dialog.
                        if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                            finish();
                            AppUtils.startActivity(context, LoginActivity.class);
                        }
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A network or conversion failure for the payment request only shows the internet
                // warning and leaves this screen open.
                AppUtils.hideProgress();
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the PayPal payment started in onClick, leads to a server call;
        // codes 2 and 3 are only logged.
        if (requestCode == 1) {

            // If the result is OK, lets confirm the payment
            if (resultCode == Activity.RESULT_OK) {

                // Get the confirmation from the intent object
                PaymentConfirmation confirm =
                        data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");

                // A missing confirmation is ignored, so no payment is posted.
                if (confirm != null) {
                    try {
                        Log.i(TAG, confirm.toJSONObject().toString(4));
                        Log.i(TAG, confirm.getPayment().toJSONObject().toString(4));

                        // The confirmation JSON is mapped onto PaymentResponse with Gson; the id
                        // inside its response object becomes the transaction id sent to the
                        // server.
                        PaymentResponse paymentResponse = new Gson().fromJson(confirm.toJSONObject().toString(4), PaymentResponse.class);
                        PaymentResponse paymentDetails = new Gson().fromJson(confirm.getPayment().toJSONObject().toString(4), PaymentResponse.class);

                        // The PayPal transaction id is shown briefly to the user.
                        Toast.makeText(context, paymentResponse.getResponse().getId(), Toast.LENGTH_SHORT).show();

                        transactionId = paymentResponse.getResponse().getId();

                        // Connectivity is checked again because time has passed in the PayPal
                        // screen; offline, the id stays in transactionId but nothing is sent.
                        if (AppUtils.isNetworkAvailable(context)) {
                            submitPayment();
                        } else {
                            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }

                    } catch (JSONException e) {
                    } catch (java.text.ParseException e) {
                        // A ParseException here comes from submitPayment converting paymentDate,
                        // in which case nothing is posted.
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled PayPal screen is only logged; the customer stays here and can pick
                // another method.
                Log.i(TAG, "The user canceled.");
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        TAG,
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }

        // authorization request
        else if (requestCode == 2) {
            // Authorization results for request code 2 are only logged and never reach the server.
            if (resultCode == Activity.RESULT_OK) {
                PayPalAuthorization auth =
                        data.getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {
                    // The authorization code is sensitive and is not written to the log
                    Log.i("FuturePaymentExample", "Authorization received.");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("FuturePaymentExample", "The user canceled.");
            } else if (resultCode == PayPalFuturePaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        "FuturePaymentExample",
                        "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs.");
            }
        }

        // profile authorization request
        else if (requestCode == 3) {
            // Profile-sharing results for request code 3 are handled the same way as code 2:
            // logged only.
            if (resultCode == Activity.RESULT_OK) {
                PayPalAuthorization auth =
                        data.getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {
                    // The authorization code is sensitive and is not written to the log
                    Log.i("ProfileSharingExample", "Authorization received.");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("ProfileSharingExample", "The user canceled.");
            } else if (resultCode == PayPalProfileSharingActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        "ProfileSharingExample",
                        "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs.");
            }
        }

    }

}
