/*
 * Shows FAQ entries fetched from the static-content endpoint with pageType "faq". onCreateView
 * sets up the shared header, binds a RecyclerView to a FaqAdapter over faqList and then enqueues
 * the request. A 200 reply with a non-empty faq list replaces the list contents and notifies the
 * adapter. The adapter receives this fragment as its ScrollToPositionListener, and the satisfied
 * button swaps the main container to HomeFragment.
 */
package com.torletor.customer.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.adapter.FaqAdapter;
import com.torletor.customer.databinding.EmergencyFragmentBinding;
import com.torletor.customer.listener.ScrollToPositionListener;
import com.torletor.customer.utils.AppUtils;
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

public final class FaqFragment extends BaseFragment implements View.OnClickListener, ScrollToPositionListener {

    Context context;
    private EmergencyFragmentBinding binding;
    /**
     * Holds only the most recent replacement target.
     */
    private Fragment nextFragment;

    FaqAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The same instance is handed to the adapter and later updated in place, so the adapter sees
     * new entries without being rebuilt.
     */
    List<ApiResponse.FaqBean> faqList = new ArrayList<>();

    /**
     * Entry point for the adapter it is passed to; moves the list so the given position is
     * visible.
     */
    @Override
    public final void scrollToPosition(int position) {
        binding.rvfaq.scrollToPosition(position);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSatisfied:
                nextFragment = new HomeFragment();
                // Puts a new HomeFragment into the flMain container of the host activity.
                AppUtils.replaceFragment(nextFragment, false, (FragmentActivity) context, R.id.flMain);

                break;
        }
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_emergency, container, false);
        View root = binding.getRoot();

        headerText.setText(R.string.faq);
        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.mipmap.notify);
        }
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.GONE);
        }
        if (editProfileIcon != null) {
            editProfileIcon.setVisibility(View.GONE);
        }
        // The count badge is only ever shown here, when the stored count is positive; a zero count
        // leaves the badge as it was.
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }
        layoutManager = new LinearLayoutManager(context);
        binding.rvfaq.setLayoutManager(layoutManager);
        // The adapter is attached while the list is still empty, so the response only has to fill
        // the list and notify.
        adapter = new FaqAdapter(context, faqList, this);
        binding.rvfaq.setAdapter(adapter);


        binding.btnSatisfied.setOnClickListener(this);


        if (AppUtils.isNetworkAvailable(context)) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            jsonObject.addProperty("pageType", "faq");
            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));

            // values for debug logging, not used
            String requestLog = "" + jsonObject.toString();
            boolean logRequest = PayPalConfig.enabled;
            // The progress indicator goes up before the call is enqueued, and both callbacks take
            // it down.
            AppUtils.showProgress(context);
            Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledStaticContentApi(jsonObject);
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

                            // A null or empty faq list in a 200 reply leaves the entries already
                            // shown untouched.
                            if (response.body().getFaq() != null && response.body().getFaq().size() > 0) {
                                // Clearing and refilling keeps the list instance the adapter
                                // holds.
                                faqList.clear();
                                faqList.addAll(response.body().getFaq());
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

                    // On a transport failure only the progress indicator is dismissed; no message
                    // is shown.
                    AppUtils.hideProgress();

                }
            });
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
        return root;
    }
}
