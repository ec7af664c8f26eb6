/*
 * Exercises the forgot-password and change-password screens against the test server. Small helpers
 * open the forgot screen from login, fill whichever form a screen has, and read an error label.
 * Each test walks the local validation messages, then checks the server's answer and, for a
 * change, the stored password row. A last test checks that the change screen drops its badge
 * receiver on pause and registers it again on resume.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torletor.customer.activity.ChangePasswordActivity;
import com.torletor.customer.activity.ForgotPasswordActivity;
import com.torletor.customer.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs A7 (forgot password) and A8 (change password). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Opens forgot password as a user does, from the login screen's link, and returns only once
     * the country spinner has an adapter, so tests begin after the country list has loaded.
     */
    private static Activity forgotPassword() {
        Host.install();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Activity forgot = Host.next(login);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        Spinner countries = forgot.findViewById(R.id.simpleSpinner);
        Host.waitFor(() -> countries.getAdapter() != null);
        return forgot;
    }

    private static void submit(Activity screen, String... fields) {
        // The fields are chosen by screen type: forgot password has one mobile field, and any
        // other screen gets the three change-password fields, filled in order from fields; passing
        // fewer values than fields throws an index error.
        int[] ids = screen instanceof ForgotPasswordActivity ? new int[]{R.id.etMobileNo}
                : new int[]{R.id.etCurrentPassword, R.id.etNewPassword, R.id.etConfirmPassword};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(fields[i]);
        }
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    private static String error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void forgotPasswordSendsTheResetToARegisteredNumber() throws Exception {
        // The reset needs a number the server knows, so a customer is registered with it first.
        AccountSteps.register("mobile", "", "Dana Fadel", "dana@account.test", "secret1", "555600700");
        Activity forgot = forgotPassword();

        submit(forgot, "555600700");

        // Success finishes the screen, so waiting for finishing also waits for the server's reply
        // before the toast is read.
        Host.waitFor(forgot::isFinishing);
        assertEquals("A link to reset your password has been sent to your mobile number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordShowsItsErrorsAndTheServersAnswer() {
        Activity forgot = forgotPassword();
        submit(forgot, "");
        assertEquals(forgot.getString(R.string.please_enter_reg_mobile_number), error(forgot, R.id.tvErrorMobile));
        // Eight digits here are rejected as invalid rather than empty, while the nine-digit number
        // below passes the local checks and reaches the server.
        submit(forgot, "55560070");
        assertEquals(forgot.getString(R.string.please_enter_valid_mobile_number), error(forgot, R.id.tvErrorMobile));

        submit(forgot, "999999999");
        assertEquals("This mobile number is not registered.", AccountSteps.message());
    }

    @Test
    public void changePasswordFromSettingsChangesItOnTheServer() {
        String email = Host.signedInCustomer();
        Activity change = AccountSteps.fromSettings(R.id.tvChangePassword);
        assertEquals(ChangePasswordActivity.class, change.getClass());

        submit(change, "secret1", "secret2", "secret2");

        Host.waitFor(change::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // The user row is read back to prove the new password was stored, not only that the toast
        // appeared.
        assertEquals("secret2", Host.row("users", "email", email).get("password").getAsString());
    }

    @Test
    public void changePasswordShowsItsErrorsAndTheServerChecksTheCurrentOne() {
        String email = Host.signedInCustomer();
        Activity change = AccountSteps.fromSettings(R.id.tvChangePassword);
        // Each step gives the three field values and the name of the expected string resource, in
        // the order the form checks: current password empty, then too short at five characters,
        // then new password missing or too short, new equal to current, confirmation missing, and
        // confirmation differing.
        String[][] steps = {
                {"", "", "", "please_enter_current_password"}, {"12345", "", "", "please_enter_valid_password"},
                {"secret1", "", "", "please_enter_new_password"}, {"secret1", "12345", "", "please_enter_valid_password"},
                {"secret1", "secret1", "", "current_password_old_password_not_same"},
                {"secret1", "secret2", "", "please_enter_confirm_password"},
                {"secret1", "secret2", "secret", "new_and_cnf_pass_must_b_same"}};
        for (String[] step : steps) {
            submit(change, step[0], step[1], step[2]);
            AccountSteps.showsError(change, step[3], R.id.tvErrorCurrentPassword, R.id.tvErrorNewPassword, R.id.tvErrorConfirmPassword);
        }

        // A password that passes every local check but is not the stored one reaches the server,
        // which refuses it and leaves the stored password unchanged.
        submit(change, "secret9", "secret2", "secret2");
        assertEquals("The current password is wrong.", AccountSteps.message());
        assertEquals("secret1", Host.row("users", "email", email).get("password").getAsString());
    }

    @Test
    public void changePasswordLetsGoOfItsBadgeReceiverWhilePaused() {
        Host.signedInCustomer();
        ActivityController<ChangePasswordActivity> change = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        // The count is taken while the screen is resumed, so pausing must lower it by exactly one
        // and resuming must restore it.
        int open = Host.badgeReceivers();
        change.pause();
        assertEquals(open - 1, Host.badgeReceivers());
        change.resume();
        assertEquals(open, Host.badgeReceivers());
    }
}
