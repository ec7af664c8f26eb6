/*
 * Shows the signed-in customer's jobs in a RecyclerView and lets the user delete selected jobs and
 * open notifications, using header views inherited from BaseFragment. onCreateView sets up the
 * header, builds an adapter over the still-empty jobs list and calls loadJobs, whose callback
 * refills that list in reverse order and installs a new adapter. The header's edit icon flips the
 * expanded flag and rebuilds the adapter. The dialog field holds whichever dialog was opened last,
 * so the delete listeners and the no-quotation prompt dismiss that one. onResume registers a
 * receiver for "unique_name" broadcasts that blinks the notification icon, and onPause unregisters
 * it.
 */
package com.torletor.customer.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.activity.RequestServiceActivity;
import com.torletor.customer.databinding.MyJobFragmentBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.torletor.customer.webservices.ApiResponse.CustomerJobListBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MyJobFragment extends BaseFragment implements View.OnClickListener {
    MyJobFragmentBinding binding;
    Context context;
    /**
     * Replaced, not updated, on each successful load and on each tap of the edit icon.
     */
    JobListAdapter adapter;
    /**
     * Refilled in place by loadJobs and handed to every adapter built here.
     */
    ArrayList<CustomerJobListBean> jobs = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Passed to each new adapter; the edit icon flips it and then rebuilds the adapter from the
     * jobs already loaded.
     */
    boolean expanded = false;
    /**
     * Both the delete dialog and the no-quotation prompt assign this field, so later dismiss calls
     * act on whichever was shown last.
     */
    Dialog dialog;
    /**
     * Built only when a broadcast arrives and null until then; the clearAnimation and
     * startAnimation guards depend on that.
     */
    Animation animation;
    /**
     * Read by DeleteConfirmListener, which sends it as the jobID array.
     */
    public ArrayList<String> selectedJobIds = new ArrayList<>();

    /**
     * Builds a new layout manager and adapter over the current jobs and expanded flag. It runs at
     * view creation and on every edit-icon tap, so the list is redrawn from scratch each time.
     */
    final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new JobListAdapter(this, context, jobs, expanded);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the customer's job list and shows a progress indicator that both callbacks hide.
     * The list is replaced by the response's jobs, so an empty result empties it.
     */
    public final void loadJobs() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
        jsonObject.addProperty("type", "customer");
        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        // Both callbacks hide this indicator as their first step, so it never outlives the
        // request.
        AppUtils.showProgress(context);
        APIExecutor.getApiService().calledJobListApi(jsonObject).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                        // A 200 reply without a job list leaves the current list and adapter
                        // untouched.
                        if (response.body().getCustomerJobList() != null) {
                            jobs.clear();
                            jobs.addAll(response.body().getCustomerJobList());
                            // Reversal puts the server's last item first: a reply of A, B, C is
                            // shown as C, B, A.
                            Collections.reverse(jobs);
                            // A new adapter is built rather than notifying the old one, so the
                            // list and the current expanded flag are applied afresh.
                            adapter = new JobListAdapter(MyJobFragment.this, context, jobs, expanded);
                            binding.recyclerView.setAdapter(adapter);

                            // Only when opened with from = "no_quotation" does the user get a
                            // prompt once a list with jobs loads. Choosing yes opens
                            // RequestServiceActivity with the passed "model", if one exists.
                            if (!jobs.isEmpty() && getArguments() != null && getArguments().getString("from") != null &&
                                    getArguments().getString("from").equalsIgnoreCase("no_quotation")) {
                                // Reuses the logout dialog layout and changes only its question
                                // text.
                                dialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_logout);
                                TextView tvAreYouSure = (TextView) dialog.findViewById(R.id.tvAreYouSure);
                                TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
                                TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
                                tvAreYouSure.setText(R.string.no_quotation);
                                tvYes.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (getArguments() != null && getArguments().getSerializable("model") != null) {
                                            Intent intent = new Intent(context, RequestServiceActivity.class);
                                            intent.putExtra("from", "myjobs");
                                            intent.putExtra("model", getArguments().getSerializable("model"));
                                            startActivity(intent);
                                        }
                                    }
                                });
                                tvNo.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // Only a 400 whose message matches the logged-out text, compared ignoring
                        // case, ends the host activity and opens the login screen.
                        getActivity().finish();
                        AppUtils.startActivity(context, LoginActivity.class);
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    } else {
                        // Any other code, including a 400 with a different message, only shows the
                        // server's message.
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failure hides the progress indicator and says so; the list is left unchanged.
                AppUtils.hideProgress();
                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
            }
        });
    }

    // Asks for confirmation before deleting the selected jobs
    final void showDeleteDialog() {
        // Stored in the shared dialog field so that both listeners, which hold this fragment,
        // dismiss this dialog.
        dialog = AppUtils.showFullScreenDialog(context, R.layout.delete_dialog);
        TextView tvDelete = (TextView) dialog.findViewById(R.id.tvdelete);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        dialog.show();
        tvCancel.setOnClickListener(new DeleteDialogCancelListener(this));
        tvDelete.setOnClickListener(new DeleteConfirmListener(this));
    }

    /**
     * Builds a new blinking animation on every broadcast, even one without a message, and stores
     * it so that clicks and onResume can stop it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            animation.setDuration(1000); // duration - one second
            animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            animation.setInterpolator(new LinearInterpolator());
            // The icon blinks and the badge shows the stored count only when the broadcast carries
            // a message and the count is above zero.
            if (message != null) {
                if (AppUtils.getIntPref(context, "notification_count") > 0) {
                    notificationIcon.startAnimation(animation);
                    notificationCountText.setVisibility(View.VISIBLE);
                    // Appending "" turns the int into text; passing the int alone to setText would
                    // be read as a string resource ID.
                    notificationCountText.setText(AppUtils.getIntPref(context, "notification_count") + "");
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Preference, dialog and API calls all use this context, so they depend on attach
        // happening before view creation.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Any other view ID that reaches this listener does nothing.
        switch (view.getId()) {
            case R.id.iv_notification:
                // animation is non-null only after a broadcast, so this stops the blinking that
                // the receiver started.
                if (animation != null)
                    notificationIcon.clearAnimation();
                intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_job, container, false);
        View view = binding.getRoot();
        // Header views are null-checked here, while editProfileIcon and notificationCountText are
        // used unchecked and so must be present.
        if (headerText != null)
            headerText.setText(R.string.my_orders);
        editProfileIcon.setVisibility(View.VISIBLE);
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.GONE);
            jobsIcon.setImageResource(R.mipmap.information);
        }
        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.mipmap.notify);
        }
        // animation is set only by an earlier broadcast, so a fresh fragment with a nonzero count
        // shows the badge below but does not blink.
        if (AppUtils.getIntPref(context, "notification_count") > 0 && animation != null) {
            if (notificationIcon != null) {
                notificationIcon.startAnimation(animation);
                notificationCountText.setVisibility(View.VISIBLE);
                notificationCountText.setText(AppUtils.getIntPref(context, "notification_count") + "");
            }
        }
        if (jobsIcon != null)
            jobsIcon.setOnClickListener(this);
        if (notificationIcon != null)
            notificationIcon.setOnClickListener(this);
        // The adapter is installed before loadJobs, so the list has one while the request is
        // pending.
        setupRecyclerView();
        editProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling rebuilds the adapter from the jobs already loaded and sends no request.
                expanded = !expanded;
                setupRecyclerView();
            }
        });
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText(AppUtils.getIntPref(context, "notification_count") + "");
        }
        // Offline, only a toast appears, and the list stays empty until the view is created again.
        if (AppUtils.isNetworkAvailable(context)) {
            loadJobs();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on a normal pause, as onResume registers on every call.
        if (!context.isRestricted()) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register for the particular broadcast based on ACTION string
        IntentFilter filter = new IntentFilter("unique_name");
        // Registering on each resume pairs with onPause's unregister, so the receiver is
        // registered only while the fragment is resumed.
        context.registerReceiver(receiver, filter);
        // A zero count stops any blinking and hides the badge.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (animation != null)
                notificationIcon.clearAnimation();
            notificationCountText.setVisibility(View.GONE);
        }
    }
}
