/*
 * Home screen that shows the service categories in a three-column grid and the notification badge.
 * onCreateView sets up the header, binds the grid to a CategoryAdapter over categoryList, makes
 * item taps open RequestServiceActivity for the chosen category, and requests the category list.
 * onResume registers a receiver for "unique_name" broadcasts, which start a blinking animation on
 * the notification icon and show the count; onPause unregisters it, so the two calls must stay
 * paired. Tapping the icon stops the blink and opens NotificationActivity.
 */
package com.torletor.customer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.activity.RequestServiceActivity;
import com.torletor.customer.adapter.CategoryAdapter;
import com.torletor.customer.databinding.HomeFragmentBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.OnItemClickListener;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.utils.RecyclerItemTouchListener;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeFragment extends BaseFragment implements View.OnClickListener {

    CategoryAdapter adapter;
    Context context;
    /**
     * Created only when a broadcast arrives, so null means no blink has been set up yet; the null
     * checks below rely on this.
     */
    Animation blinkAnimation;
    private HomeFragmentBinding binding;
    private RecyclerView.LayoutManager layoutManager;
    List<ApiResponse.CategoryListBean> categoryList = new ArrayList<>();

    /**
     * Each broadcast builds a new animation that fades the icon from full opacity to invisible
     * over 1000 ms and back, repeating forever, so one full blink takes two seconds.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");
            blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
            blinkAnimation.setDuration(1000); // You can manage the blinking time with this parameter
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            // The icon blinks and the badge updates only when the broadcast carries a "message"
            // extra and the stored count is positive.
            if (message != null) if (AppUtils.getIntPref(context, "notification_count") > 0) {
                notificationIcon.startAnimation(blinkAnimation);
                notificationCountText.setVisibility(View.VISIBLE);
                notificationCountText.setText("" + AppUtils.getIntPref(context, "notification_count"));
            }
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notification:
                // The icon's animation is cleared only if a broadcast has created one.
                if (blinkAnimation != null)
                    notificationIcon.clearAnimation();
                // Opening notifications happens whether or not the icon was blinking.
                AppUtils.startActivity(context, NotificationActivity.class);
                break;

        }


    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_home, container, false);
        View root = binding.getRoot();

        if (headerText != null) {
            headerText.setText("");
        }
        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.mipmap.notify);
        }
        if (editProfileIcon != null) {
            editProfileIcon.setVisibility(View.GONE);
        }
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.GONE);
        }

        // A recreated view starts blinking again only if an earlier broadcast built the animation
        // and the stored count is still positive.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            if (notificationIcon != null && blinkAnimation != null) {
                notificationIcon.startAnimation(blinkAnimation);
            }

            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }

        // Three columns per row.
        layoutManager = new GridLayoutManager(context, 3);
        binding.rvHome.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(context, categoryList);
        binding.rvHome.setAdapter(adapter);

        if (notificationIcon != null) {
            notificationIcon.setOnClickListener(this);
        }

        // RecyclerItemTouchListener reports the tapped position, which indexes categoryList, the
        // same list the adapter shows.
        binding.rvHome.addOnItemTouchListener(new RecyclerItemTouchListener(context, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, RequestServiceActivity.class);
                // The chosen category's id and name are passed to the next screen as extras.
                intent.putExtra("category_id", categoryList.get(position).getCategory().getId());
                intent.putExtra("category_name", categoryList.get(position).getCategory().getNameX());
                startActivity(intent);

            }
        }));


        if (AppUtils.isNetworkAvailable(context)) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
            // values for debug logging, not used
            String requestLog = "" + jsonObject.toString();
            boolean logRequest = PayPalConfig.enabled;
            // The progress indicator goes up before the call is enqueued, and both callbacks take
            // it down.
            AppUtils.showProgress(context);
            Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledCategoryListApi(jsonObject);
            String urlLog = "" + apiResponseCall.request().url();
            boolean logUrl = PayPalConfig.enabled;
            apiResponseCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                    AppUtils.hideProgress();

                    String responseLog = "" + new Gson().toJson(response.body());
                    boolean logResponse = PayPalConfig.enabled;
                    // A null body, as Retrofit gives for unsuccessful HTTP codes, only dismisses
                    // the progress indicator.
                    if (response.body() != null) {


                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                            // A null or empty category list in a 200 reply leaves the grid as it
                            // was.
                            if (response.body().getCategoryList() != null && response.body().getCategoryList().size() > 0) {
                                // Clearing and refilling keeps the list instance the adapter
                                // holds.
                                categoryList.clear();
                                categoryList.addAll(response.body().getCategoryList());
                                adapter.notifyDataSetChanged();


                            }

                        } else {
                            // Any non-200 code shows the server message in a dialog.
                            AppUtils.showWipDialog(context, response.body().getResponseMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                    AppUtils.hideProgress();
                    // Reached when no response arrived at all.
                    AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));

                }
            });
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }

        return root;
    }

    @Override
    public final void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must match the registration in onResume.
        super.onPause();
        // registered in onResume
        context.unregisterReceiver(notificationReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is active only between resume and pause, so broadcasts sent while the
        // screen is in the background are not seen here.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // When the stored count has dropped to zero, the blink is stopped and the badge hidden on
        // return to this screen.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (blinkAnimation != null)
                notificationIcon.clearAnimation();
            notificationCountText.setVisibility(View.GONE);
        }
    }
}
