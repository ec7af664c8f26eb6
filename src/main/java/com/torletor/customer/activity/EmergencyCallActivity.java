/*
 * Shows the emergency call screen, which sets up only a toolbar: a title, a back button that
 * closes the screen, and a notification icon that opens NotificationActivity. When a broadcast
 * with action "unique_name" and a "message" extra arrives, the icon blinks and a badge shows the
 * "notification_count" preference. The receiver is registered in onResume and unregistered in
 * onPause, so these updates only reach the toolbar while the screen is in the foreground.
 */
package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityEmergencyCallBinding;
import com.torletor.customer.utils.AppUtils;

public class EmergencyCallActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityEmergencyCallBinding binding;
    private Context context;
    /**
     * Assigned only by notificationReceiver and null until a broadcast arrives, which every use
     * checks.
     */
    Animation notificationAnimation;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notification:
                if (notificationAnimation != null)
                    binding.toolbar.ivNotification.clearAnimation();
                startActivity(new Intent(context, NotificationActivity.class));
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_call);
        context = this;
        // For the "ar" language code stored under the "en" key, the back arrow is rotated 180
        // degrees to suit a right-to-left layout.
        if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar"))
        {
            binding.toolbar.ivBack.setRotation(180.0f);
        }
        binding.toolbar.tvTitle.setText(R.string.emergency_call);
        binding.toolbar.ivAction.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setVisibility(View.VISIBLE);

        // A stored count above 0 is copied to the badge as text, e.g. 2 shows "2".
        if (AppUtils.getIntPref(context,"notification_count")>0)
        {
            if (notificationAnimation != null) {
                binding.toolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText(""+AppUtils.getIntPref(context,"notification_count"));
        }
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.toolbar.ivNotification.setOnClickListener(this);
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
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // A count that dropped to 0 while the screen was paused stops the blink and hides the
        // badge on return.
        if (AppUtils.getIntPref(context,"notification_count")==0)
        {
            if (notificationAnimation!=null) {
                binding.toolbar.ivNotification.clearAnimation();
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // One fade from opaque to clear takes 500 ms and REVERSE plays it back, so the icon
            // blinks with a 1 second period, twice as fast as on the FAQ screen.
            notificationAnimation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            notificationAnimation.setDuration(500); //half a second duration for each animation cycle
            notificationAnimation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
            notificationAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
            notificationAnimation.setInterpolator(new LinearInterpolator());
            // Starts the blink only if the broadcast has a "message" extra and the stored count is
            // above 0.
            if (message!=null && AppUtils.getIntPref(context,"notification_count")>0)
            {
                binding.toolbar.ivNotification.startAnimation(notificationAnimation);
                binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                binding.toolbar.tvNotificationCount.setText(""+AppUtils.getIntPref(context,"notification_count"));
            }
        }
    };
}
