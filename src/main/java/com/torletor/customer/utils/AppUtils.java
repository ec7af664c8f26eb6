/*
 * Static helpers shared by the app's screens: default shared-preference reads and writes, a
 * network check, dialogs, a single shared progress dialog, fragment replacement, keyboard hiding,
 * locale switching, runtime permission checks and requests, email matching and
 * date-to-epoch-seconds conversion. The only shared state is the static progressDialog.
 * showProgress replaces it and hideProgress dismisses it, so at most one is held at a time.
 * Instances are separate immutable holders of a non-null Uri, three counts and a flag, all fixed
 * at construction.
 */
package com.torletor.customer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.customer.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AppUtils {

    /**
     * Held from showProgress until hideProgress and null whenever no progress dialog is owned.
     */
    private static ProgressDialog progressDialog;
    private final Uri uri;
    private final int count;
    private final int limit;
    private final boolean enabled;
    private final int pageSize;

    /**
     * requireNonNull throws NullPointerException at construction when uri is null; count, limit
     * and pageSize are stored without any range check.
     */
    public AppUtils(final Uri uri, final int count, final int limit, final boolean enabled, final int pageSize) {
        this.uri = Objects.requireNonNull(uri);
        this.count = count;
        this.limit = limit;
        this.enabled = enabled;
        this.pageSize = pageSize;
    }

    /**
     * Reads the default shared preferences file and yields the empty string for an absent key; a
     * key stored with another type throws ClassCastException.
     */
    public static String getStringPref(Context applicationContext, String key) {
        return PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(key, "");
    }

    /**
     * Returns false when there is no active network; otherwise the active network must be both
     * connected and available.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable());
    }

    /**
     * An absent key yields 0, so a stored 0 and a missing key cannot be told apart.
     */
    public static int getIntPref(Context applicationContext, String key) {
        return PreferenceManager.getDefaultSharedPreferences(applicationContext).getInt(key, 0);
    }

    /**
     * An absent key yields false, the same as a stored false.
     */
    public static boolean getBooleanPref(Context applicationContext, String key) {
        return PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(key, false);
    }

    public static Dialog showFullScreenDialog(Context context, int idDialog) {
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(idDialog);

        //Settings Attribute of dialog.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND set below, this dims the screen behind the dialog by 70
        // percent.
        params.dimAmount = 0.7f;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(params);

        // The dialog is already showing when it is returned; the caller keeps it to dismiss it and
        // to find views in the layout.
        dialog.show();
        return dialog;
    }

    public static void showProgress(Context context) {
        if (context != null) {
            // Dismisses any earlier progress dialog first, so the field is never overwritten while
            // a dialog it points to is still on screen.
            hideProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));

            if (!progressDialog.isShowing()) {
                // show can throw when the context's window is no longer valid, for example after
                // the activity has finished. The error is printed, and the field still holds the
                // unshown dialog for hideProgress to dismiss.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A back press or an outside touch cannot close the dialog, so it stays up until
            // hideProgress runs.
            progressDialog.setCancelable(false);
        }
    }

    // Always adds the transaction to the back stack
    public static void replaceFragment(Fragment fragment, boolean addToStack, FragmentActivity activity, int flMain) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes the fragments currently in the R.id.flMain container and adds this one.
        // commit schedules the change on the main thread instead of running it at once, and it
        // throws IllegalStateException after the activity has saved its state.
        transaction.replace(R.id.flMain, fragment);
        // A back press reverses this replace and restores the previous fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void hideProgress() {
        // Once the field is null, further calls do nothing; clearing it tells showProgress that no
        // dialog is owned.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity cont) {

        InputMethodManager imm = (InputMethodManager) cont
                .getSystemService(cont.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden; flag 0
        // asks for no special hide behaviour.
        if (cont.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(cont.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }


    public static void setLocale(Activity context, String languageToLoad) {

        Locale locale = new Locale(languageToLoad);
        // The JVM default also feeds Locale.getDefault() in dateTimeToTimestamp, so its AM/PM
        // marker follows the language chosen here.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Both the base context and the application context are updated, so strings loaded through
        // either come in the new language; the display metrics are passed back unchanged.
        context.getBaseContext().getResources().updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());
        context.getApplicationContext().getResources().updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());

    }

    public static void requestCameraPermission(Activity context) {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA);
        // The user's answer arrives in the activity's onRequestPermissionsResult with request code
        // 100; if the permission is already granted, that callback reports it without a prompt.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 100);
    }

    public static void requestLocationPermission(Activity context) {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // The result comes back with request code 103.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
    }

    public static boolean isValidEmail(CharSequence target) {
        return target.toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+");
    }

    public static boolean hasCameraPermission(Activity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Activity context) {
        // The result is true only if both storage permissions are granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity context) {
        // Both permissions are asked for in one request, and the result arrives with request code
        // 100.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }

    public static void startActivity(Context context, Class<?> screen) {
        // Pass an activity context, because starting an activity from other contexts needs
        // FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(new Intent(context, screen));
    }

    public static String dateToTimestamp(String date) throws ParseException {
        String timestamp = "";
        // The date is parsed as midnight in the device's default time zone. SimpleDateFormat is
        // lenient by default, so "32-01-2020" rolls over to 1 February instead of failing.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MM-yyyy");
        Date mDate = sdf.parse(date);
        long timeInMilliseconds = mDate.getTime();
        // Milliseconds are truncated to whole seconds, so "01-01-1970" gives "0" in a UTC zone and
        // "-3600" in a UTC+1 zone. Text that does not begin with the pattern throws ParseException
        // to the caller.
        timestamp = String.valueOf(timeInMilliseconds / 1000);
        final String displayName = Calendar.getInstance().getTimeZone().getDisplayName();
        return timestamp;
    }

    public static String dateTimeToTimestamp(String date) {
        String timestamp = "";
        try {
            // hh is the 12-hour field and a is the AM/PM marker in the default locale's wording.
            // For example, "01-01-1970 12:00 AM" is midnight and gives "0" in a UTC zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
            Date mDate = sdf.parse(date);
            System.out.println("TimeStamp is " + mDate.getTime());
            long timeInMilliseconds = mDate.getTime();
            timestamp = String.valueOf(timeInMilliseconds / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static void putStringPref(final Context applicationContext, final String key, final String value) {
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get*Pref sees the value but a failed disk write is not reported; the int and
        // boolean setters behave the same way.
        editor.apply();
    }

    public static void putIntPref(final Context applicationContext, final String key, final int value) {
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBooleanPref(final Context applicationContext, final String key, final boolean value) {
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void showWipDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // Touching outside the dialog closes it, and so does the OK view wired below.
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // With FLAG_DIM_BEHIND, the content behind this centred, wrap-content dialog is dimmed by
        // half.
        lp.dimAmount = 0.5f;

        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(lp);

        // dialog_wip must contain TextViews with ids tvOk and tvDetail, or the lookups below
        // return null or fail the cast.
        View view = inflater.inflate(R.layout.dialog_wip, null);
        dialog.setContentView(view);

        dialog.show();

        // get views
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        TextView tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        tvDetail.setText(message);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * These getters return the constructor's values, which nothing in the class changes
     * afterwards.
     */
    public Uri getUri() {
        return this.uri;
    }

    public int getCount() {
        return this.count;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getPageSize() {
        return this.pageSize;
    }
}
