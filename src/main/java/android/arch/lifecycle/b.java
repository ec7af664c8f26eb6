package android.arch.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.torletor.customer.utils.AppUtils;

import java.io.Serializable;

/**
 * The app's own helper that the shrinker merged into this package: preferences on the same default
 * SharedPreferences as AppUtils, screen starts, permission checks and two Play services helpers. PaymentResponse also uses it as
 * the holder of a PayPal confirmation part, of which only the id is read.
 */
public class b implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public static Uri a(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        return uri;
    }

    public static void a(Context context, String key, String value) {
        AppUtils.putStringPref(context, key, value);
    }

    public static void a(Context context, String key, boolean value) {
        AppUtils.putBooleanPref(context, key, value);
    }

    public static String b(Context context, String key) {
        return AppUtils.getStringPref(context, key);
    }

    public static boolean c(Context context, String key) {
        return AppUtils.getBooleanPref(context, key);
    }

    public static void a(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static boolean b(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean c(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void d(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }

    public static BitmapDescriptor k(int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }

    public static ApiException a(Status status) {
        return new ApiException(status);
    }
}
