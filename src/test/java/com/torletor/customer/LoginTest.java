/*
 * Robolectric tests for logging in by email and by Facebook or Google sign-in. Each test seeds the
 * server through Host or AccountSteps, opens LoginActivity with a device token already saved,
 * fills and submits the form or hands back a sign-in result, and then follows the activity or
 * dialog that appears. The tests check where the app goes next, what it saves in preferences and
 * in the server's user row, and that the password shows neither in the logs nor among the
 * remembered-login preference values.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.torletor.customer.activity.ForgotPasswordActivity;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.SocialSignup;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Jobs A4 (log in with email) and A5 (log in with Facebook or Google). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A device_token is saved before the screen is built, so the screen finds one from the start.
     * No test checks its value.
     */
    private LoginActivity open() {
        Host.install();
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "device_token", "token");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are set before each click, so every call submits exactly what it is given.
     * Passing an empty string clears text left from an earlier call.
     */
    private static void logIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.etEmailId)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
    }

    private static String error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void logInOpensHomeWithTheSessionAndRemembersTheFields() {
        Host.server().addCustomer("Rana Adel", "rana@account.test", "secret1", "555100200");
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);

        logIn(login, "rana@account.test", "secret1");

        assertEquals(HomeActivity.class, Host.next(login).getClass());
        assertEquals("Rana Adel", AppUtils.getStringPref(login, "user_name"));
        assertFalse(AppUtils.getStringPref(login, "session_id").isEmpty());
        // No log line may contain the password or start with an Authorization header.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("secret1") || log.msg.startsWith("Authorization")));
        // The raw password must not be one of the values in the remembered-login preferences. The
        // refilled password field checked below therefore has to be kept there in some other form.
        assertFalse(login.getSharedPreferences("Login_Credentials", Context.MODE_PRIVATE).getAll().containsValue("secret1"));
        // A second LoginActivity, opened after a remembered log-in, should fill in the email, the
        // password and the ticked box by itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("rana@account.test", ((EditText) again.findViewById(R.id.etEmailId)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.etPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbRemember)).isChecked());
    }

    @Test
    public void addressWithSubdomainDigitsHyphenAndCapitalsLogsIn() {
        // The address has a subdomain, digits, a hyphen and capitals. The form's email check must
        // accept it, and the server must find the account exactly as typed.
        Host.server().addCustomer("Hala Musa", "hala@Mail-2.branch.account.test", "secret1", "555100201");
        LoginActivity login = open();

        logIn(login, "hala@Mail-2.branch.account.test", "secret1");

        assertEquals(HomeActivity.class, Host.next(login).getClass());
    }

    @Test
    public void logInFormShowsItsErrorsAndTheServersAnswer() {
        LoginActivity login = open();
        // Each submit on the same screen trips one rule in turn: an empty email, an email with no
        // dot in its domain, an empty password, and then a 5-character password. The 6-character
        // password passes the form and reaches the server, which knows no such user.
        logIn(login, "", "");
        assertEquals(login.getString(R.string.Please_enter_email_id), error(login, R.id.tvErrorEmail));
        logIn(login, "rana@mail", "");
        assertEquals(login.getString(R.string.please_enter_valid_email_id), error(login, R.id.tvErrorEmail));
        logIn(login, "nobody@account.test", "");
        assertEquals(login.getString(R.string.please_enter_password), error(login, R.id.tvErrorPassword));
        logIn(login, "nobody@account.test", "12345");
        assertEquals(login.getString(R.string.please_enter_valid_password), error(login, R.id.tvErrorPassword));

        logIn(login, "nobody@account.test", "123456");
        assertEquals("Invalid email or password.", AccountSteps.message());
    }

    @Test
    public void unverifiedAccountIsVerifiedWithTheOtp() throws IOException {
        // The account is registered but not verified, so logging in leads to the OTP dialog. The
        // code is read from the server's record for that email.
        AccountSteps.register("mobile", "", "Omar Ali", "omar@account.test", "secret1", "555200300");
        LoginActivity login = open();

        logIn(login, "omar@account.test", "secret1");
        // Other dialogs may show before the PIN dialog, so the wait holds until the latest dialog
        // contains a pinEntry field.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.pinEntry)).setText(Host.server().otp("omar@account.test"));
        pin.findViewById(R.id.tvSave).performClick();

        Host.waitFor(() -> "OTP verified Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is accepted, the server stores verified as the string 1 on the user row.
        assertEquals("1", Host.row("users", "email", "omar@account.test").get("verified").getAsString());
    }

    @Test
    public void newFacebookAccountCompletesItsSignUpThenHomeOpens() {
        // Sets the account that LoginManager will hand back. The click starts the sign-in
        // activity, and returning RESULT_OK with an empty intent completes it.
        LoginManager.setAccount("a5-fb-771", "Lina Saad", "lina@account.test", "http://127.0.0.1/lina.png");
        LoginActivity login = open();

        login.findViewById(R.id.facebooklogin).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        // The server does not know this email, so the app goes to SocialSignup, with the name
        // filled in from the Facebook profile and the mobile number still to be entered.
        Activity social = Host.next(login);
        assertEquals(SocialSignup.class, social.getClass());
        assertEquals("Lina Saad", ((EditText) social.findViewById(R.id.etName)).getText().toString());
        ((EditText) social.findViewById(R.id.etMobileNo)).setText("555300400");
        social.findViewById(R.id.btnSubmit).performClick();
        assertEquals(HomeActivity.class, Host.next(social).getClass());
        JsonObject user = Host.row("users", "email", "lina@account.test");
        // The server keeps the social identity as loginType fb and loginId set to the Facebook
        // account id.
        assertEquals("fb", user.get("loginType").getAsString());
        assertEquals("a5-fb-771", user.get("loginId").getAsString());
    }

    @Test
    public void knownGoogleAccountOpensHome() throws IOException {
        // This account is registered with type google and an empty password, so only the matching
        // Google account id finds it.
        AccountSteps.register("google", "a5-g-5512", "Sami Nour", "sami@account.test", "", "555200301");
        GoogleSignIn.setAccount("a5-g-5512", "Sami Nour", "sami@account.test", null);
        LoginActivity login = open();

        login.findViewById(R.id.googlelogin).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        assertEquals(HomeActivity.class, Host.next(login).getClass());
        assertEquals("Sami Nour", AppUtils.getStringPref(login, "user_name"));
    }

    @Test
    public void socialAccountWithoutPasswordIsSentToSetOne() throws IOException {
        AccountSteps.register("google", "a4-g-8080", "Huda Zaki", "huda@account.test", "", "555200302");
        LoginActivity login = open();

        // The account was created through Google with no password. An email log-in therefore
        // brings up a dialog whose OK opens ForgotPasswordActivity, where a password can be set.
        logIn(login, "huda@account.test", "secret1");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();

        assertEquals(ForgotPasswordActivity.class, Host.next(login).getClass());
    }
}
