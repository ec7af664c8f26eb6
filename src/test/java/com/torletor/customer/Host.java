package com.torletor.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torletor.customer.firebase.MyFirebaseInstanceIDService;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import standin.StandInServer;

/**
 * The device's part for tests and the launcher: the stand-in server the app is pointed at, the
 * installed package's signature, the key store, the token service Firebase starts, and waiting for
 * answers.
 */
public final class Host {
    private static StandInServer server;
    private static final AtomicInteger customers = new AtomicInteger();

    private Host() {
    }

    /** Starts the stand-in server once and points the app's settings at it. */
    public static synchronized StandInServer server() {
        // Started once per JVM; synchronized so two callers cannot start two servers.
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Must be set before the app's API layer first reads these properties.
            System.setProperty("torletor.api.url", server.baseUrl());
            // Drops one trailing slash from the base URL.
            System.setProperty("torletor.s3.endpoint", server.baseUrl().replaceAll("/$", ""));
        }
        return server;
    }

    /** An installed app carries its signature, which SplashActivity reads, and has the device's key store. */
    public static Application install() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Replaced on every install, so each test sees the same signature.
        info.signatures = new Signature[]{new Signature("0102")};
        // A fresh install: the file provider's folders are looked up again.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Removing the provider does nothing if it is not registered. The new one takes its name.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreDevice());
        return app;
    }

    /** Firebase starts the token service on a first run. */
    public static void refreshToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        idle();
    }

    /**
     * A customer that the server knows and that is logged in on this device, as LoginActivity
     * leaves one: returns the email; the password is "secret1".
     */
    public static String signedInCustomer() {
        Application app = install();
        AppUtils.putStringPref(app, "device_token", "token");
        AppUtils.putStringPref(app, "en", "en");
        // The counter keeps email and phone unique across tests in one JVM; the first customer is
        // customer1 with phone 55501.
        String email = "customer" + customers.incrementAndGet() + "@mail.com";
        // Reads the counter again, which matches the email unless another thread increments in
        // between.
        server().addCustomer("Customer Name", email, "secret1", "5550" + customers.get());
        JsonObject login = new JsonObject();
        login.addProperty("email", email);
        login.addProperty("password", "secret1");
        login.addProperty("typeData", "login");
        login.addProperty("lang", "en");
        try {
            ApiResponse answer = APIExecutor.getApiService().calledLoginApi(login).execute().body();
            // These prefs mark the device as signed in for screens built afterwards.
            AppUtils.putStringPref(app, "userID", answer.getUserID());
            AppUtils.putStringPref(app, "user_name", answer.getUserName());
            AppUtils.putStringPref(app, "session_id", answer.getSession_id());
            AppUtils.putBooleanPref(app, "is_logged_in", true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return email;
    }

    /** The server's first row of the table whose key holds the value, or null. */
    public static JsonObject row(String table, String key, String value) {
        for (JsonObject row : server().rows(table)) {
            // Rows without the key are skipped; values are compared as text.
            if (row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject session() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject request = new JsonObject();
        request.addProperty("userID", AppUtils.getStringPref(app, "userID"));
        // The same id goes as both userID and customerID.
        request.addProperty("customerID", AppUtils.getStringPref(app, "userID"));
        request.addProperty("session_id", AppUtils.getStringPref(app, "session_id"));
        request.addProperty("lang", "en");
        return request;
    }

    private static void call(Call<ApiResponse> call) {
        try {
            call.execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in customer posts a plumbing job with one stored picture through the app's API layer; returns its id. */
    public static String postJob(String description) {
        JsonObject request = session();
        request.addProperty("description", description);
        request.addProperty("category", "1");
        request.addProperty("sub_category", "11");
        request.addProperty("latitude", 24.7);
        request.addProperty("longitude", 46.7);
        request.addProperty("location", "12 Palm Street, Riyadh");
        // Seconds, one day ahead: now 1000 s gives 87400.
        request.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        request.addProperty("image", "catalogue/provider.png");
        call(APIExecutor.getApiService().calledRequestServiceApi(request));
        List<JsonObject> jobs = server().rows("jobs");
        // The last jobs row is taken to be the one just posted.
        return jobs.get(jobs.size() - 1).get("jobID").getAsString();
    }

    /** The signed-in customer hires the provider of the bid through the app's API layer. */
    public static void hire(String jobID, String bidID) {
        JsonObject request = session();
        request.addProperty("jobID", jobID);
        request.addProperty("bidID", bidID);
        // The bidder is read from the server's bid row; the bid must exist.
        request.addProperty("bidderID", row("bids", "bidID", bidID).get("bidderID").getAsString());
        call(APIExecutor.getApiService().calledConfirmOrderApi(request));
    }

    /** Starts the services that the app asked for (such as the S3 transfers), as the system would. */
    public static void startServices() {
        Intent intent;
        // Drains the queue, including services that a started service asks for.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> service = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** How many receivers the open screens hold for the badge broadcast ("unique_name"). */
    public static int badgeReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("unique_name")).size();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // Fails 15 s after the call; each round idles, checks, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the screen that the activity asks for once the server has answered, as the system
     * would, past the system's own screens (permission requests) started before it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // Intents without a component, such as permission requests, are consumed and skipped.
            if (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out. Children follow their parent, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
