/*
 * Shows the customer's profile, with edit and notification buttons in header views inherited from
 * BaseFragment. onCreateView only sets up the header. Every onResume registers the notification
 * receiver and, when a network is available, requests the profile, and ProfileCallback writes the
 * reply into binding and imageUrl. The edit icon passes the shown texts and imageUrl to
 * EditProfileActivity, and onPause unregisters the receiver that onResume registered.
 */
package com.torletor.customer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.activity.EditProfileActivity;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.databinding.FragmentMyProfileBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.google.gson.JsonObject;

import retrofit2.Call;

public final class ProfileFragment extends BaseFragment implements View.OnClickListener {
    FragmentMyProfileBinding binding;
    Context context;
    /**
     * Stays empty until a reply carries an image; sent to the edit screen as the "image" extra.
     */
    String imageUrl = "";
    /**
     * Non-null only after a broadcast has arrived; the clearAnimation calls are guarded on it.
     */
    Animation animation;

    /**
     * Builds a new blinking animation on each broadcast but starts it only when the message extra
     * is present and the stored count is above zero.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            animation.setDuration(1000); // duration - one second
            animation.setRepeatCount(android.view.animation.Animation.INFINITE); // Repeat animation infinitely
            animation.setRepeatMode(android.view.animation.Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            animation.setInterpolator(new LinearInterpolator());
            if (message != null) {
                if (AppUtils.getIntPref(context, "notification_count") > 0) {
                    notificationIcon.startAnimation(animation);
                    notificationCountText.setVisibility(View.VISIBLE);
                    // The "" turns the count into text, so setText does not treat the int as a
                    // resource ID.
                    notificationCountText.setText(AppUtils.getIntPref(context, "notification_count") + "");
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver registration, preferences and API calls all depend on this context being
        // set before they run.
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Sends the texts currently shown, so tapping before the profile loads sends whatever
            // the views hold at that moment.
            case R.id.iv_editprofile:
                intent = new Intent(context, EditProfileActivity.class);
                intent.putExtra("name", binding.nameText.getText().toString());
                intent.putExtra("email", binding.emailText.getText().toString());
                intent.putExtra("phone", binding.phoneText.getText().toString());
                intent.putExtra("location", binding.locationText.getText().toString());
                intent.putExtra("image", imageUrl);
                startActivity(intent);
                break;
            case R.id.iv_notification:
                // Stops the blinking only if a broadcast has built the animation.
                if (animation != null)
                    notificationIcon.clearAnimation();
                intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myprofile, container, false);
        View view = binding.getRoot();
        // When the header exists, the badge is hidden first and shown again below if the stored
        // count is positive.
        if (headerText != null) {
            headerText.setText(R.string.my_profile);
            notificationCountText.setVisibility(View.GONE);
        }
        if (jobsIcon != null)
            jobsIcon.setVisibility(View.GONE);
        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.mipmap.notify);
        }
        if (editProfileIcon != null)
            editProfileIcon.setVisibility(View.VISIBLE);
        editProfileIcon.setOnClickListener(this);
        if (notificationIcon != null)
            notificationIcon.setOnClickListener(this);
        if (AppUtils.getIntPref(context, "notification_count") > 0) {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText(AppUtils.getIntPref(context, "notification_count") + "");
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters what onResume registered; an ordinary context is not restricted.
        if (!context.isRestricted()) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register for the particular broadcast based on ACTION string
        IntentFilter filter = new IntentFilter("unique_name");
        // Pairs with the unregister in onPause, so the receiver is registered only while the
        // fragment is resumed.
        context.registerReceiver(receiver, filter);
        // A zero count stops any blinking animation and hides the badge.
        if (AppUtils.getIntPref(context, "notification_count") == 0) {
            if (animation != null)
                notificationIcon.clearAnimation();
            notificationCountText.setVisibility(View.GONE);
        }
        // Requesting here rather than in onCreateView refreshes the profile on every resume, such
        // as after returning from EditProfileActivity.
        if (AppUtils.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            jsonObject.addProperty("type", "view");
            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
            // ProfileCallback hides this indicator on both success and failure.
            AppUtils.showProgress(context);
            Call call = APIExecutor.getApiService().calledProfileApi(jsonObject);
            call.enqueue(new ProfileCallback(this));
        } else {
            // Offline, only a toast appears and the fields keep their previous values.
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }
}
