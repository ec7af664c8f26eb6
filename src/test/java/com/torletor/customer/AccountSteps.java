package com.torletor.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.webservices.APIExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Steps that the account job tests share. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The other app's result (camera, crop, location) handed back to the screen that asked for it. */
    static void answer(Activity from, Activity other) {
        // Takes the next intent that from started, then answers it with the result code and intent
        // that other set.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
    }

    /** Asserts that one of the error labels shows the string of that name. */
    static void showsError(Activity screen, String name, int... labels) {
        // Finds the string by its resource name. An unknown name gives id 0, and getString throws.
        String expected = screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
        for (int label : labels) {
            TextView error = screen.findViewById(label);
            // Only a visible label counts; the first match ends the check.
            if (error.getVisibility() == View.VISIBLE && expected.equals(error.getText().toString())) {
                return;
            }
        }
        throw new AssertionError("no error shows " + name);
    }

    /** The message of the app's message dialog, once it shows. */
    static String message() {
        // Waits for a dialog that has tvDetail, because the latest dialog may be one without it.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvDetail) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDetail)).getText().toString();
    }

    /** Home of a signed-in customer, with the drawer's item clicked. */
    static ActivityController<HomeActivity> home(int drawerItem) {
        // setup runs create, start and resume, so the drawer can be clicked.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(drawerItem).performClick();
        // Lets the click's fragment change run before the caller looks.
        Host.idle();
        return home;
    }

    /** The screen that a Settings item opens. */
    static Activity fromSettings(int item) {
        HomeActivity home = home(R.id.tvSettings).get();
        home.findViewById(item).performClick();
        return Host.next(home);
    }

    /** A registration as the sign-up screens send it, from Saudi Arabia. */
    static void register(String loginType, String loginId, String name, String email, String password, String phone) throws IOException {
        // Points the app at the server before the call is sent.
        Host.install();
        JsonObject request = new JsonObject();
        request.addProperty("typeData", "register");
        request.addProperty("loginType", loginType);
        request.addProperty("loginId", loginId);
        request.addProperty("name", name);
        request.addProperty("email", email);
        request.addProperty("password", password);
        request.addProperty("phone", phone);
        request.addProperty("countryCode", "+966");
        // The answer is not checked; only a failed connection throws.
        APIExecutor.getApiService().calledLoginApi(request).execute();
    }
}
