/*
 * Runs a job row's quotation countdown, writing the remaining time once a second and flagging the
 * job as timed. When it finishes, it hides the time and clears the adapter's shared timer and the
 * job's flag. It then relabels the row as quotations received in dark blue and sends a push with
 * status_job 1, without first fetching the job's detail as the job-detail timer does.
 */
package com.torletor.customer.fragment;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Locale;

final class QuotationCountDownTimer extends CountDownTimer {
    private JobListAdapter adapter;
    private TextView timeView;
    private TextView statusView;
    private int position;

    QuotationCountDownTimer(JobListAdapter adapter, long millisInFuture,
                            long countDownInterval,
                            TextView timer, int position, TextView status) {
        // Ticks every 1000 ms, whatever countDownInterval is passed.
        super(millisInFuture, 1000);
        this.adapter = adapter;
        this.timeView = timer;
        this.position = position;
        this.statusView = status;
    }

    @Override
    public void onFinish() {
        timeView.setVisibility(View.INVISIBLE);
        // Clears the shared reference so the adapter no longer points at this finished timer.
        adapter.countDownTimer = null;
        if (adapter.countDownTimer != null) {
            adapter.countDownTimer.cancel();
            adapter.countDownTimer = null;
        }
        adapter.jobs.get(position).setTimer(false);
        // The label changes before the network check, so it changes even with no connection, when
        // only a toast follows.
        statusView.setText(adapter.context.getResources().getString(R.string.quotations_received));

        timeView.setVisibility(View.INVISIBLE);
        statusView.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorDarkBlue));

        if (AppUtils.isNetworkAvailable(adapter.context)) {
            JsonObject object = new JsonObject();
            object.addProperty("jobID", adapter.jobs.get(position).getJobID());
            object.addProperty("lang", AppUtils.getStringPref(adapter.context, "en"));
            object.addProperty("session_id", AppUtils.getStringPref(adapter.context, "session_id"));
            // 1 is also the value JobDetailCallback sends for quotations received, where the
            // waiting statuses send 0.
            object.addProperty("status_job", "1");
            object.addProperty("customerID", AppUtils.getStringPref(adapter.context, "userID"));

            String pushRequest = "" + object.toString();
            boolean logRequest = PayPalConfig.enabled;

            Call<ApiResponse> pushNotificationCall = APIExecutor.getApiService().calledpushNotificationApi(object);
            String pushUrl = "" + pushNotificationCall.request().url();
            boolean logUrl = PayPalConfig.enabled;
            pushNotificationCall.enqueue(new PushNotificationCallback(adapter));
        } else {
            AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.check_internet));
        }
    }

    @Override
    public void onTick(long milliSeconds) {
        long millis = milliSeconds;
        // Hours, when there are any, come first. Worked example: 1,080,000 ms gives 18 mins, 0 sec,
        // shown "18:00", and 4,500,000 ms "1:15:00"; minutes after hours and seconds are zero-padded.
        long hours = millis / (1000 * 60 * 60);
        long duration = millis % (1000 * 60 * 60);
        long mins = duration / (1000 * 60);
        long sec = duration % (1000 * 60) / 1000;
        timeView.setText(hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, mins, sec)
                : String.format(Locale.ENGLISH, "%d:%02d", mins, sec));
        // Set on each tick, so the job reads as timed until onFinish clears the flag.
        adapter.jobs.get(position).setTimer(true);
    }
}
