/*
 * Handles the delete-jobs reply. On code 200 it reloads the job list and swaps the header's delete
 * icon back to the edit icon.
 */
package com.torletor.customer.fragment;

import android.view.View;

import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DeleteJobsCallback implements Callback<ApiResponse> {
    private MyJobFragment owner;

    DeleteJobsCallback(MyJobFragment owner) {
        this.owner = owner;
    }

    /**
     * A failure only hides the progress indicator; the selection and icons stay as they were.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        AppUtils.hideProgress();
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // An empty body or any code other than 200 is ignored without a message.
        if (response.body() != null) {
            if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                owner.loadJobs();
                owner.deleteIcon.setVisibility(View.GONE);
                owner.editProfileIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
