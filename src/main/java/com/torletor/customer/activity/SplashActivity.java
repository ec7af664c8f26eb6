/*
 * Shows a splash layout for two seconds, then applies the saved language and picks the next
 * screen. With a stored device token, a logged-in user goes home and anyone else goes to language
 * selection. Without a token, it waits for a local "tokenReceiver" broadcast when online, or
 * offers a retry/exit dialog when offline. The delayed launch sits on a static Handler, so
 * onDestroy clears that handler's queue and unregisters the token receiver.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.torletor.customer.TorletorCustomer;
import com.torletor.customer.R;
import com.torletor.customer.utils.AppUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends Activity {
    /**
     * Static, so every instance shares it. Clearing it in onDestroy therefore drops whatever is
     * still queued, including the delayed launch.
     */
    private static final Handler handler = new Handler();
    String tag = SplashActivity.class.getSimpleName();
    Context context;
    Intent intent;
    String deviceToken;
    Intent languageIntent;
    /**
     * Acts only when the broadcast carries a "token" extra. It routes on the saved "device_token"
     * preference, not on the extra's value, so that preference must already be stored when the
     * broadcast arrives.
     */
    final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("token") != null) {
                // If the preference is still empty, nothing happens and the splash stays on
                // screen.
                if (AppUtils.getStringPref(context, "device_token").trim().length() > 0) {
                    deviceToken = AppUtils.getStringPref(context, "device_token").trim();
                    if (deviceToken.trim().length() > 0) {

                        languageIntent = new Intent(SplashActivity.this, SelectLanguageAcitivty.class);
                        startActivity(languageIntent);
                        finish();

                    } else {
                        showNoInternetDialog(SplashActivity.this);
                    }
                }
            }
        }
    };
    private Tracker tracker;

    /**
     * Static and given the activity explicitly, so the retry button can run it again. The "en"
     * preference holds the chosen language code; only "en" and "ar" change the locale, and any
     * other value keeps the current one.
     */
    static void openNextScreen(final SplashActivity activity) {
        if (AppUtils.getStringPref(activity.context, "en").equalsIgnoreCase("en")) {
            AppUtils.setLocale((Activity) activity.context, "en");
        } else if (AppUtils.getStringPref(activity.context, "en").equalsIgnoreCase("ar")) {
            AppUtils.setLocale((Activity) activity.context, "ar");
        }

        // A stored device token decides the route. With one, the is_logged_in flag picks home or
        // language selection; without one, the code waits for the token or reports no connection.
        if (AppUtils.getStringPref(activity.context, "device_token").trim().length() > 0) {
            if (AppUtils.getBooleanPref(activity.context, "is_logged_in")) {
                activity.intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(activity.intent);
                activity.finish();
            } else {
                activity.intent = new Intent(activity, SelectLanguageAcitivty.class);
                activity.startActivity(activity.intent);
                activity.finish();
            }
        } else {

            // The receiver is registered only while online, and it finishes navigation once the
            // token arrives.
            if (AppUtils.isNetworkAvailable(activity.context)) {
                // wait for the device token to be delivered
                LocalBroadcastManager.getInstance(activity).registerReceiver(activity.tokenReceiver, new IntentFilter("tokenReceiver"));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setMessage(activity.getResources().getString(R.string.check_internet))
                        .setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                openNextScreen(activity);
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        });
                // A failure to show the dialog is printed and otherwise ignored, which leaves the
                // splash open.
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and it closes the splash.
     */
    static void showNoInternetDialog(final SplashActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setMessage(activity.getResources().getString(R.string.check_internet)).setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishing here leads to onDestroy, which removes the pending delayed launch.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
        context = this;

        // Fetched here because onResume, which runs after onCreate, sends a screen view through
        // it.
        tracker = ((TorletorCustomer) getApplication()).getTracker();

        // open the next screen after a short delay
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Package lookup and digest failures are printed and swallowed, so the navigation
                // step below still runs.
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(),
                            PackageManager.GET_SIGNATURES);
                    for (Signature signature : info.signatures) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        // the key hash is computed but not used
                        String keyHash = "Key Hash" + Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                // The token and dialog paths inside need this activity alive; onDestroy removes
                // this callback so it does not fire after the screen is gone.
                openNextScreen(SplashActivity.this);

            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on the shared handler, not only those
        // posted by this screen.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set screen name.
        tracker.set("&cd", "SplashActivity");
        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
