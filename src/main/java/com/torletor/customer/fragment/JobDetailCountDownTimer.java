/*
 * Counts down one job row's detail timer, writing the remaining time into a TextView once a second
 * and marking the job as timed while it runs. When it ends, it hides the time view and clears both
 * the adapter's shared timer reference and the job's timer flag. It then asks the server for that
 * job's detail, and JobDetailCallback uses the reply to set the status view and send a push.
 */
package com.torletor.customer.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.CustomTextViewLight;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Locale;

final class JobDetailCountDownTimer extends CountDownTimer {
    private JobListAdapter adapter;
    private TextView timeView;
    private TextView statusView;
    private int position;

    JobDetailCountDownTimer(JobListAdapter adapter, long millisInFuture,
                            long countDownInterval,
                            TextView timer, int position, TextView status) {
        // Ticks every 1000 ms; the countDownInterval argument is not passed on.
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
        // Cleared before any network work, so the flag is false even when no request can be sent.
        adapter.jobs.get(position).setTimer(false);

        if (AppUtils.isNetworkAvailable(adapter.context)) {
            // A job without an ID sends no request, and then nothing further happens after the
            // timer view is hidden.
            if (!TextUtils.isEmpty(adapter.jobs.get(position).getJobID())) {
                JsonObject object = new JsonObject();
                object.addProperty("jobID", adapter.jobs.get(position).getJobID());
                object.addProperty("detailType", "customer");
                object.addProperty("lang", AppUtils.getStringPref(adapter.context, "en"));
                object.addProperty("userID", AppUtils.getStringPref(adapter.context, "userID"));
                object.addProperty("session_id", AppUtils.getStringPref(adapter.context, "session_id"));

                String detailRequest = "" + object.toString();
                boolean logRequest = PayPalConfig.enabled;

                Call<ApiResponse> call = APIExecutor.getApiService().calledJobDetailApi(object);
                String detailUrl = "" + call.request().url();
                boolean logUrl = PayPalConfig.enabled;
                // The status view handed to this timer must really be a CustomTextViewLight,
                // because the callback needs that type; any other TextView fails this cast.
                call.enqueue(new JobDetailCallback(adapter, (CustomTextViewLight) statusView, position));
            }
        } else {
            AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.check_internet));
        }
    }

    @Override
    public void onTick(long milliSeconds) {
        long millis = milliSeconds;
        // Same hour:minute:second split as the quotation timer.
        long hours = millis / (1000 * 60 * 60);
        long duration = millis % (1000 * 60 * 60);
        long mins = duration / (1000 * 60);
        long sec = duration % (1000 * 60) / 1000;
        timeView.setText(hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, mins, sec)
                : String.format(Locale.ENGLISH, "%d:%02d", mins, sec));
        // Set on every tick, so the job reads as timed until onFinish clears the flag.
        adapter.jobs.get(position).setTimer(true);
    }
}
