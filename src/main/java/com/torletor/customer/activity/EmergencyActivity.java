/*
 * Shows the FAQ screen. onCreate sets up the toolbar and a RecyclerView over faqList; if a network
 * is available, it posts the user ID, page type "faq" and language to the static content API and
 * refills faqList from the reply. A broadcast receiver is registered in onResume and unregistered
 * in onPause. When a matching broadcast arrives, it makes the toolbar's notification icon blink
 * and shows the count stored in the "notification_count" preference. Back and the satisfied button
 * close the screen, and the notification icon opens NotificationActivity.
 */
package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.adapter.FaqAdapter;
import com.torletor.customer.databinding.ActivityEmergencyBinding;
import com.torletor.customer.listener.ScrollToPositionListener;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.BaseActivity;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmergencyActivity extends BaseActivity implements ScrollToPositionListener{

    ActivityEmergencyBinding binding;
    private Context context;
    FaqAdapter faqAdapter;
    /**
     * Backing list handed to faqAdapter; it starts empty and is replaced only when the API returns
     * at least one FAQ, so an empty reply leaves the current rows as they are.
     */
    List<ApiResponse.FaqBean> faqList = new ArrayList<>();
    /**
     * Assigned only by notificationReceiver, so it stays null until the first broadcast arrives;
     * every use checks for that.
     */
    Animation notificationAnimation;
    private RecyclerView.LayoutManager layoutManager;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnSatisfied:
                finish();
                break;
            case R.id.iv_notification:
                // Stops the blink started by the receiver before the notification list is opened.
                if (notificationAnimation != null)
                    binding.toolbar.ivNotification.clearAnimation();
                AppUtils.startActivity(context, NotificationActivity.class);
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency);
        context = this;
        // The language code is stored under the "en" preference key; for "ar" the back arrow is
        // turned 180 degrees so it points the right way in a right-to-left layout.
        if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar"))
        {
            binding.toolbar.ivBack.setRotation(180.0f);
        }
        binding.toolbar.tvTitle.setText(R.string.faq);
        binding.toolbar.ivNotification.setVisibility(View.VISIBLE);
        binding.toolbar.ivAction.setVisibility(View.GONE);
        // A stored count above 0 is shown on the badge as text, e.g. 3 shows "3"; a count of 0
        // leaves the badge as the layout has it.
        if (AppUtils.getIntPref(context,"notification_count")>0)
        {
            if (notificationAnimation != null) {
                binding.toolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText(""+AppUtils.getIntPref(context,"notification_count"));
        }
        layoutManager = new LinearLayoutManager(context);
        binding.rvFaq.setLayoutManager(layoutManager);
        faqAdapter = new FaqAdapter(context,faqList,this);
        binding.rvFaq.setAdapter(faqAdapter);
        binding.satisfiedButton.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.toolbar.ivNotification.setOnClickListener(this);
        if (AppUtils.isNetworkAvailable(context))
        {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userID",AppUtils.getStringPref(context,"userID"));
            jsonObject.addProperty("pageType","faq");
            jsonObject.addProperty("lang",AppUtils.getStringPref(context,"en"));
            // debug trace values
            String requestLog = "" + jsonObject.toString();
            boolean logRequest = PayPalConfig.enabled;

            // The progress indicator is hidden first in both onResponse and onFailure, so every
            // finished call removes it.
            AppUtils.showProgress(this);
            Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledStaticContentApi(jsonObject);
            String requestUrlLog = "" + apiResponseCall.request().url();
            boolean logRequestUrl = PayPalConfig.enabled;
            // enqueue returns at once and the callbacks run later, so onCreate ends before any FAQ
            // data is present.
            apiResponseCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    AppUtils.hideProgress();
                    String responseLog = "" + new Gson().toJson(response.body());
                    boolean logResponse = PayPalConfig.enabled;
                    // A null body, as Retrofit gives for non-2xx HTTP statuses, ends here with no
                    // message shown.
                    if (response.body() != null) {
                        // Success is read from the server's responseCode string, compared ignoring
                        // case, not from the HTTP status.
                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                            if (response.body().getFaq()!=null && response.body().getFaq().size()>0)
                            {
                                //response size is greater than 0 means data is available here
                                faqList.clear();
                                // Clearing first makes this a replacement rather than an append,
                                // so a repeated load does not duplicate rows.
                                faqList.addAll(response.body().getFaq());
                                faqAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //show the alert message
                            AppUtils.showWipDialog(EmergencyActivity.this, response.body().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // Any failed call, such as no connection or a timeout, ends in the same
                    // check-internet toast.
                    AppUtils.hideProgress();
                    AppUtils.showToast(context,getResources().getString(R.string.check_internet));
                }
            });
        }
        else
        {
            AppUtils.showToast(context,getResources().getString(R.string.check_internet));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on a normal pause, as onResume registers it again.
        if (!context.isRestricted()) {
            context.unregisterReceiver(notificationReceiver);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Listens for action "unique_name"; this pairs with the unregister in onPause, so the
        // toolbar is only updated while the screen is in the foreground.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // If the stored count has dropped to 0 while the screen was paused, the blink is stopped
        // and the badge hidden.
        if (AppUtils.getIntPref(context,"notification_count")==0)
        {
            if (notificationAnimation!=null) {
                binding.toolbar.ivNotification.clearAnimation();
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh animation on every broadcast and stores it in the field, replacing any
     * earlier one.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // With REVERSE and INFINITE repeat, one 1000 ms cycle fades from opaque to clear and
            // the next fades back, so the icon blinks with a 2 second period.
            notificationAnimation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            notificationAnimation.setDuration(1000); //1 second duration for each animation cycle
            notificationAnimation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
            notificationAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
            notificationAnimation.setInterpolator(new LinearInterpolator());
            // Starts the blink only when the broadcast carries a "message" extra and the stored
            // count is above 0; otherwise the animation is built but not started.
            if (message!=null && AppUtils.getIntPref(context,"notification_count")>0)
            {
                binding.toolbar.ivNotification.startAnimation(notificationAnimation);
                binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                binding.toolbar.tvNotificationCount.setText(""+AppUtils.getIntPref(context,"notification_count"));
            }
        }
    };
    /**
     * Scrolls the FAQ list to an adapter position; FaqAdapter is given this activity as its
     * listener in onCreate.
     */
    @Override
    public void scrollToPosition(int position) {
        binding.rvFaq.scrollToPosition(position);
    }
}
