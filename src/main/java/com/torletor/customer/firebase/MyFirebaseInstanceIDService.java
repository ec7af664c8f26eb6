/*
 * Saves each refreshed push token under pref "device_token", then sends it as extra "token" on a
 * "tokenReceiver" broadcast through LocalBroadcastManager. Only receivers registered in this
 * process hear it, and the saved copy stays readable when none is listening.
 */
package com.torletor.customer.firebase;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torletor.customer.utils.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        AppUtils.putStringPref(getApplicationContext(), "device_token", token);
        Intent intent = new Intent("tokenReceiver");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        intent.putExtra("token", token);
        broadcastManager.sendBroadcast(intent);
    }
}
