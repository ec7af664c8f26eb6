package com.torletor.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.torletor.customer.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;


/** What the home and job tests share: the signed-in home screen, taps and frames, and jobs set up on the server. */
final class Jobs {
    private Jobs() {
    }

    /** A signed-in customer's home screen, as the app opens it after log-in. */
    static HomeActivity home() {
        // The customer must be signed in before the home screen is built, since it opens as after
        // log-in.
        Host.signedInCustomer();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A tap on a list row that only reads touches (the home grid). */
    static void touch(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        // Down and up land at the same point, 1 px inside the row's top-left corner and 50 ms
        // apart, so the list reads a tap and not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getX() + 1, row.getY() + 1, 0));
    }

    /** Draws the screen for a second, so that sliding views (the drawer) reach their place. */
    static void frames(Activity activity) {
        // The bitmap is only a target to draw into. 60 frames of 16 ms come to 960 ms, about one
        // second at 60 fps.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** A small JPEG, as the camera writes one. */
    static void picture(OutputStream out) throws IOException {
        // A 40x30 bitmap as JPEG at quality 90. The stream is closed here, so the caller must not
        // write to it afterwards.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Starts the screen that the activity started for a result, as the system would. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        ShadowActivity.IntentForResult asked = asked(from);
        // Throws if nothing was started for a result, or if the started screen was a different
        // one.
        if (asked == null || !asked.intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("no " + screen.getSimpleName() + " was started from " + from);
        }
        return Robolectric.buildActivity(screen, asked.intent).setup().get();
    }

    /** The next screen that the activity started for a result, past the permission requests it made. */
    static ShadowActivity.IntentForResult asked(Activity from) {
        ShadowActivity.IntentForResult asked;
        // Permission requests also arrive as started-for-result intents, so they are skipped. The
        // result is null once none are left.
        do {
            asked = shadowOf(from).getNextStartedActivityForResult();
        } while (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction()));
        return asked;
    }

    /** Hands the result of a screen (once it has finished) back to the one that started it. */
    static void back(Activity from, Activity screen) {
        // The screen must have set its result already. Its own intent stands for the request that
        // started it.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A provider quotes for the job and the customer hires them; returns the provider's phone. */
    static String hire(String jobID) {
        // The phone is derived from the job, e.g. job "7" gives "55517". The "5551" prefix keeps
        // it apart from the 5552 and 5553 numbers used for other quotes.
        String phone = "5551" + jobID;
        String bidID = Host.server().placeBid(jobID, "Sam Fixer", phone, null, "120", "New washer and seal.", 4.5f);
        Host.hire(jobID, bidID);
        return phone;
    }

    /** The status the server keeps for the job, or null once it is gone. */
    static String status(String jobID) {
        JsonObject job = Host.row("jobs", "jobID", jobID);
        // Null once the job's row has been deleted on the server.
        return job == null ? null : job.get("status").getAsString();
    }
}
