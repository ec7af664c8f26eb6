/*
 * Handles each incoming push message. It parses the JSON string under the data key "info" into a
 * PushNotificationModel with Gson, then runs two independent checks on that model. The first check
 * covers customer-role messages other than the two quotation types: it raises a counter kept in
 * prefs and sends a system-wide "unique_name" broadcast carrying the type. The second check covers
 * customer or admin roles with a non-empty message: it picks a target activity from the type,
 * wraps it in a PendingIntent and posts a single notification, creating a channel first on Android
 * O and later. Both checks read the model from an instance field.
 */
package com.torletor.customer.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.torletor.customer.R;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.activity.QuotationActivity;
import com.torletor.customer.model.PushNotificationModel;
import com.torletor.customer.utils.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * The count of unread customer messages; each message goes on from the copy saved in prefs,
     * so it survives a restart.
     */
    public static int notificationCount = 0;
    /**
     * The service instance keeps this between messages. When getString throws, the checks below
     * run on the previous message's model, or on this empty one for the first message.
     */
    private PushNotificationModel pushNotification = new PushNotificationModel();
    private Intent notificationIntent = null;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        new StringBuilder("From: ").append(message.getFrom());
        new StringBuilder("Notification: getNotification").append(message.getNotification());
        new StringBuilder("Data: getData").append(message.getData());
        // "info" holds a JSON string nested inside the data payload. getString throws
        // JSONException when the key is missing, and that exception is caught below.
        JSONObject object = new JSONObject(message.getData());
        try {
            // Gson signals malformed text with JsonSyntaxException, which is unchecked, so the
            // JSONException handler does not catch it.
            pushNotification = new Gson().fromJson(object.getString("info"), PushNotificationModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only customer-role messages other than quotation_received and no_quotation bump the
        // counter and send the in-app broadcast; a message with no type counts too.
        if (pushNotification.getRole() != null && !TextUtils.isEmpty(pushNotification.getRole()) && pushNotification.getRole().equalsIgnoreCase("customer") && (!"quotation_received".equalsIgnoreCase(pushNotification.getType()) && !"no_quotation".equalsIgnoreCase(pushNotification.getType()))) {

            notificationCount = AppUtils.getIntPref(getApplicationContext(), "notification_count") + 1;

            // Persisted so screens can show the count; for example, three customer messages store
            // 3 more than before.
            AppUtils.putIntPref(getApplicationContext(), "notification_count", notificationCount);

            // String.valueOf turns a null type into the text "null", so the extra is never null.
            String message_new = String.valueOf(pushNotification.getType());
            // Context.sendBroadcast goes system-wide, unlike the local broadcast used for the
            // token, so a receiver must register for exactly this action.
            Intent intent = new Intent("unique_name");
            //put whatever data you want to send, if any
            intent.putExtra("message", message_new);
            AppUtils.putBooleanPref(this, "is_new_noti", true);
            this.sendBroadcast(intent);
            new StringBuilder().append(notificationCount);

        }

        PushNotificationModel notificationModel = pushNotification;

        // Posting needs a role and a non-empty message. For example, a customer message of type
        // chat with an empty message raises the counter above but shows nothing.
        if (notificationModel != null && notificationModel.getRole() != null && !TextUtils.isEmpty(notificationModel.getMessage())) {
            // Admin messages can post a notification but never raise the counter, which requires
            // the customer role.
            if (notificationModel.getRole().equalsIgnoreCase("customer") || notificationModel.getRole().equalsIgnoreCase("admin")) {
                // Only a type spelled with the trailing period, in any letter case, matches this
                // branch; every comparison in this chain ignores case.
                if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("approve_notification.")) {
                    notificationIntent = new Intent(this, NotificationActivity.class);
                    notificationIntent.putExtra("from", notificationModel.getType());
                    notificationIntent.putExtra("bidderID", pushNotification.getBidderID());
                    notificationIntent.putExtra("jobID", pushNotification.getJobID());
                } else if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("job_completed")) {
                    notificationIntent = new Intent(this, NotificationActivity.class);
                    notificationIntent.putExtra("from", notificationModel.getType());
                    notificationIntent.putExtra("bidderID", pushNotification.getBidderID());
                    notificationIntent.putExtra("bidID", pushNotification.getBidID());
                    notificationIntent.putExtra("jobID", pushNotification.getJobID());
                    notificationIntent.putExtra("notificationID", pushNotification.getNotificationID());
                    // Besides the extras, the job and bidder details are copied to prefs and
                    // is_job_complete is set true; the next job_completed message overwrites them.
                    AppUtils.putStringPref(getApplicationContext(), "notificationID", pushNotification.getNotificationID());
                    AppUtils.putStringPref(getApplicationContext(), "bidderID", pushNotification.getBidderID());
                    AppUtils.putStringPref(getApplicationContext(), "bidderImage", pushNotification.getBidderImage());
                    AppUtils.putStringPref(getApplicationContext(), "nameBidder", pushNotification.getNameBidder());
                    AppUtils.putStringPref(getApplicationContext(), "jobID", pushNotification.getJobID());
                    AppUtils.putStringPref(getApplicationContext(), "subCategory", pushNotification.getSubCategory());
                    AppUtils.putStringPref(getApplicationContext(), "category", pushNotification.getCategory());
                    AppUtils.putStringPref(getApplicationContext(), "jobDate", pushNotification.getJobDate());
                    AppUtils.putBooleanPref(getApplicationContext(), "is_job_complete", true);
                } else if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("no_quotation")) {
                    notificationIntent = new Intent(this, HomeActivity.class);
                    notificationIntent.putExtra("from", "no_quotation");
                    // The whole model fits in an extra because PushNotificationModel is
                    // Serializable.
                    notificationIntent.putExtra("model", notificationModel);
                } else if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("quotation_received")) {
                    notificationIntent = new Intent(this, QuotationActivity.class);
                    notificationIntent.putExtra("from", "quotation_received");
                    notificationIntent.putExtra("jobID", pushNotification.getJobID());
                    notificationIntent.putExtra("model", notificationModel);
                } else if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("accept_price_change")) {
                    // All three price-change types open NotificationActivity with no extras. Any
                    // other type, including null or empty, falls to HomeActivity.
                    notificationIntent = new Intent(this, NotificationActivity.class);
                } else if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("reject_price_change")) {
                    notificationIntent = new Intent(this, NotificationActivity.class);
                } else if (!TextUtils.isEmpty(pushNotification.getType()) && pushNotification.getType().equalsIgnoreCase("price_change")) {
                    notificationIntent = new Intent(this, NotificationActivity.class);
                } else {
                    notificationIntent = new Intent(this, HomeActivity.class);
                }


                // If the target activity is already in the task, the activities above it are
                // finished and it comes to the front, instead of a second copy being stacked.
                notificationIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Extras are ignored when PendingIntents are compared. So with request code 0,
                // intents for the same activity class count as one PendingIntent, and
                // FLAG_UPDATE_CURRENT replaces its extras with this message's.
                PendingIntent intent = PendingIntent.getActivity(
                        this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                String CHANNEL_ID = "YOUR_CHANNEL_ID";

                if (android.os.Build.VERSION.SDK_INT
                        >= android.os.Build.VERSION_CODES.O) {


                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Calling createNotificationChannel again with an existing id keeps the
                    // lights, vibration and badge settings from the first creation, so changing
                    // them here does not reach devices that already have the channel.
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "YOUR_CHANNEL NAME", NotificationManager.IMPORTANCE_MAX);
                    notificationChannel.setDescription("YOUR_CHANNEL_DESCRIPTION");
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    notificationChannel.canShowBadge();
                    notificationChannel.setShowBadge(true);
                    // No initial delay, then one vibration of 1000 ms.
                    notificationChannel.setVibrationPattern(new long[]{0, 1000});

                    mNotificationManager.createNotificationChannel(notificationChannel);

                    // The message is the body text, the app name is both title and ticker, and
                    // auto-cancel removes the notification once it is tapped and the pending
                    // intent fires.
                    Notification notification = new Notification
                            .Builder(getApplicationContext(), CHANNEL_ID)
                            .setSmallIcon(R.mipmap.logo_pro)
                            .setContentTitle(getString(R.string.app_name))
                            .setTicker(getString(R.string.app_name))
                            .setContentText(notificationModel.getMessage())
                            .setAutoCancel(true)
                            .setSound(Uri.parse("android.resource://" + this.getPackageName() + "/2131558400"))
                            .setContentIntent(intent)
                            .setOngoing(false)
                            .build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 0 replaces whatever this service posted before. Two messages in
                    // a row leave only the second one visible.
                    if (notificationManager != null)
                        notificationManager.notify(0, notification);
                } else {
                    // BigTextStyle lets a long message expand past one line. DEFAULT_LIGHTS uses
                    // the device's default light, and the sound comes from an android.resource URI
                    // in this package.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                            .setSmallIcon(R.mipmap.logo_pro)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(notificationModel.getMessage())
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationModel.getMessage())).setDefaults(NotificationCompat.DEFAULT_LIGHTS).setAutoCancel(true).setSound(Uri.parse("android.resource://" + this.getPackageName() + "/2131558400"));

                    mBuilder.setContentIntent(intent);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null)
                        notificationManager.notify(0, mBuilder.build());
                }
            }
        }
    }
}
