/*
 * Shows a receipt file, whose URL arrives as the receiptPath extra, inside a WebView through the
 * Google Docs viewer, and lets the user download it or continue to the home screen. A progress
 * indicator runs from creation until the page finishes loading. A broadcast receiver, registered
 * in onResume and removed in onPause, updates the toolbar's notification count and makes the bell
 * blink while that count is above zero.
 */
package com.torletor.customer.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityPdfWebviewBinding;
import com.torletor.customer.utils.AppUtils;

import java.io.File;

public class PdfWebviewActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    private String receiptPath;

    ActivityPdfWebviewBinding binding;

    private DownloadManager downloadManager;

    /**
     * Stays null until the first broadcast arrives, which is why every use below checks it first.
     */
    Animation blinkAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_webview);
        context = this;

        // Hidden again only when the WebView reports the page finished, in onPageFinished.
        AppUtils.showProgress(context);

        if (getIntent() != null) {
            if (getIntent().getStringExtra("receiptPath") != null && !getIntent().getStringExtra("receiptPath").equalsIgnoreCase("")) {
                receiptPath = getIntent().getStringExtra("receiptPath");
            }

            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // JavaScript is turned on so the embedded viewer page can render the document.
            binding.webview.getSettings().setJavaScriptEnabled(true);
            // The receipt URL is encoded so that its own "?" and "&" stay inside the viewer's url
            // parameter instead of splitting the query.
            binding.webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(receiptPath));
            // Setting a WebViewClient keeps links inside this WebView and gives the onPageFinished
            // hook that ends the progress indicator.
            binding.webview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    AppUtils.hideProgress();
                }
            });

        }

        binding.layoutToolbar.tvTitle.setText(R.string.receipt);
        binding.layoutToolbar.toolbarExtra.setVisibility(View.GONE);
        binding.layoutToolbar.ivNotification.setVisibility(View.VISIBLE);
        binding.layoutToolbar.toolbarAction.setVisibility(View.GONE);

        if (AppUtils.getStringPref(context,"en").equalsIgnoreCase("ar")) {
            binding.layoutToolbar.ivBack.setRotation(180);
        }

        // On first creation blinkAnimation is still null, so only the count badge appears until a
        // broadcast builds the animation.
        if (AppUtils.getIntPref(context,"notification_count") > 0) {
            if (blinkAnimation != null) {
                binding.layoutToolbar.ivNotification.startAnimation(blinkAnimation);
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.layoutToolbar.tvNotificationCount.setText(AppUtils.getIntPref(context,"notification_count") + "");
        }
        binding.layoutToolbar.toolbarAction.setVisibility(View.GONE);

        binding.layoutToolbar.ivNotification.setOnClickListener(this);
        binding.layoutToolbar.ivBack.setOnClickListener(this);

        binding.btnSavePdf.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);

        if (AppUtils.isNetworkAvailable(context)) {
            File file = Environment.getExternalStorageDirectory();
            String path = "" + file.toString();

        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_notification:
                if (blinkAnimation != null) {
                    binding.layoutToolbar.ivNotification.clearAnimation();
                }
                startActivity(new Intent(context, NotificationActivity.class));
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.btnsavepdf:
                // The file is downloaded straight from the receipt URL, not through the viewer,
                // and its notification stays after completion.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(receiptPath));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
                break;

            case R.id.btnContinue:
                // Continue closes this screen and opens HomeActivity with the same header_text
                // that the payment flow uses.
                finish();
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("header_text", RequestServiceActivity.class.getSimpleName());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // Alpha runs from 1 to 0 over 1000 ms, and with REVERSE and INFINITE it fades out in
            // one second and back in over the next, repeating until cleared.
            blinkAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible

            blinkAnimation.setDuration(1000); // duration - one second

            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            // Only broadcasts carrying a "message" extra, while the stored count is above zero,
            // update the badge and start blinking.
            if (message != null) {
                if (AppUtils.getIntPref(context,"notification_count") > 0) {
                    binding.layoutToolbar.ivNotification.startAnimation(blinkAnimation);
                    binding.layoutToolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.layoutToolbar.tvNotificationCount.setText(AppUtils.getIntPref(context,"notification_count") + "");
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is registered only while the
        // screen is in the foreground.
        if (!context.isRestricted()) {
            context.unregisterReceiver(notificationReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the "unique_name" action; when the stored count is zero on return, blinking
        // stops and the badge is hidden.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        if (AppUtils.getIntPref(context,"notification_count") == 0) {
            if (blinkAnimation != null) {
                binding.layoutToolbar.ivNotification.clearAnimation();
            }
            binding.layoutToolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }


}
