package com.torletor.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import com.torletor.customer.utils.AppUtils;

/**
 * Receives the "unique_name" broadcast and builds a fresh blinking animation on every call, even
 * when no badge is then shown.
 */
final class ReviewOrderActivity$3 extends BroadcastReceiver {
    private ReviewOrderActivity activity;

    ReviewOrderActivity$3(ReviewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String notificationcount = intent.getStringExtra("message");
        this.activity.notificationAnimation = new AlphaAnimation(1f, 0f);
        this.activity.notificationAnimation.setDuration(1000L);
        // -1 repeats forever, and mode 2 is reverse, so the icon fades out and back in, with one
        // second for each direction.
        this.activity.notificationAnimation.setRepeatCount(-1);
        this.activity.notificationAnimation.setRepeatMode(2);
        this.activity.notificationAnimation.setInterpolator(new LinearInterpolator());
        // Blinks only when the broadcast carries a "message" extra and the stored count is
        // positive; the extra's value is not used. Visibility 0 is VISIBLE.
        if(notificationcount != null && AppUtils.getIntPref(context, "notification_count") > 0) {
            this.activity.binding.layoutToolbar.ivNotification
                    .startAnimation(this.activity.notificationAnimation);
            this.activity.binding.layoutToolbar.tvNotificationCount.setVisibility(0);
            this.activity.binding.layoutToolbar.tvNotificationCount
                    .setText("" + AppUtils.getIntPref(context, "notification_count"));
        }
    }
}
