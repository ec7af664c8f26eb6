/*
 * Applies the profile service's reply to a ProfileFragment. On code 200 it fills each non-empty
 * text field and handles the image: it stores the URL for the edit screen, posts a StatusRecord
 * with the image and name on the default EventBus and loads the image into the profile view. A
 * logged-out 400 sends the user to the login screen, and any other code shows the server's
 * message.
 */
package com.torletor.customer.fragment;

import android.text.TextUtils;

import com.torletor.customer.R;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.model.StatusRecord;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.MyProfileResponse;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ProfileCallback implements Callback<MyProfileResponse> {
    private ProfileFragment owner;

    ProfileCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    /**
     * A failure only hides the progress indicator; the fields keep the text they had.
     */
    @Override
    public void onFailure(Call<MyProfileResponse> call, Throwable t) {
        AppUtils.hideProgress();
    }

    @Override
    public void onResponse(Call<MyProfileResponse> call, Response<MyProfileResponse> response) {
        AppUtils.hideProgress();
        if (response.body() != null) {
            // The null check on the code comes first, so a body without a code falls through to
            // the 400 test, which puts the constant first for the same reason.
            if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("200")) {
                // Null or empty values are skipped, so a blank field in the reply never erases
                // text already shown.
                if (!TextUtils.isEmpty(response.body().getName()))
                    owner.binding.nameText.setText(response.body().getName());
                if (!TextUtils.isEmpty(response.body().getMailId()))
                    owner.binding.emailText.setText(response.body().getMailId());
                if (!TextUtils.isEmpty(response.body().getPhone()))
                    owner.binding.phoneText.setText(response.body().getPhone());
                if (!TextUtils.isEmpty(response.body().getLocation()))
                    owner.binding.locationText.setText(response.body().getLocation());
                // Listeners get the event only when the reply has a non-empty image; a profile
                // without a picture posts nothing.
                if (response.body().getImage() != null && !response.body().getImage().equalsIgnoreCase("")) {
                    owner.imageUrl = response.body().getImage();
                    de.greenrobot.event.EventBus.getDefault().post(new StatusRecord(true, response.body().getImage(), response.body().getName()));
                    // The default profile image shows while loading and when the URL fails to
                    // load.
                    Picasso.with(owner.context)
                            .load(response.body().getImage())
                            .placeholder(R.mipmap.profile)
                            .error(R.mipmap.profile)
                            .into(owner.binding.profileImage);
                }
            } else if ("400".equalsIgnoreCase(response.body().getResponseCode())
                    && response.body().getResponseMessage().equalsIgnoreCase(owner.getString(R.string.you_are_log_out))) {
                owner.getActivity().finish();
                AppUtils.startActivity(owner.context, LoginActivity.class);
                AppUtils.showWipDialog(owner.context, response.body().getResponseMessage());
            } else {
                AppUtils.showWipDialog(owner.context, response.body().getResponseMessage());
            }
        }
    }
}
