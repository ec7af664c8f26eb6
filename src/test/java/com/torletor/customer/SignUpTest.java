/*
 * Drives the sign-up screen end to end under Robolectric, always reaching it through the login
 * screen's sign-up link by way of open(). Each call to fill() types all five fields and presses
 * submit, so each call is one submit attempt. The first test walks the full path: terms, a gallery
 * photo with crop, a place search and the OTP. It then checks the stored user row and the uploaded
 * picture. The second steps through every validation error, a rejected email and a wrong OTP. The
 * third checks that a last known GPS position reaches the location picker.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.torletor.customer.activity.JobLocationActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.SignUpActivity;
import com.torletor.customer.activity.StaticContentActivity;
import com.torletor.customer.cropimage.CropImage;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Job A6: sign up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Builds sign-up from the intent the login screen actually starts, so a broken sign-up link
     * fails here rather than going unnoticed. The device-token preference is set before either
     * activity is built.
     */
    private ActivityController<SignUpActivity> open() {
        Host.install();
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "device_token", "token");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSignUp).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup();
        Spinner countries = signUp.get().findViewById(R.id.simpleSpinner);
        // The country spinner's adapter is only present some time after setup, so callers get a
        // screen whose country list already exists before any selection is made.
        Host.waitFor(() -> countries.getAdapter() != null);
        return signUp;
    }

    private static void fill(Activity signUp, String name, String email, String mobile, String password, String confirm) {
        ((EditText) signUp.findViewById(R.id.etName)).setText(name);
        ((EditText) signUp.findViewById(R.id.etEmailId)).setText(email);
        ((EditText) signUp.findViewById(R.id.etMobileNo)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.etPassword)).setText(password);
        ((EditText) signUp.findViewById(R.id.etConfirmPassword)).setText(confirm);
        // Every call submits, so the screen answers with the first validation error for these
        // values, or with the request that a valid form sends.
        signUp.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void signUpWithPhotoAndLocationRegistersThenVerifiesTheOtp() throws Exception {
        ActivityController<SignUpActivity> controller = open();
        SignUpActivity signUp = controller.get();
        ((Spinner) signUp.findViewById(R.id.simpleSpinner)).setSelection(1);
        // Lets the selection's callbacks run; the user row checked at the end must carry "+971"
        // for index 1.
        Host.idle();

        // Terms: the link opens the page, whose agree button ticks the box back here.
        TextView terms = signUp.findViewById(R.id.tvAgree);
        ((Spanned) terms.getText()).getSpans(0, 20, ClickableSpan.class)[0].onClick(terms);
        // The terms page opens while sign-up is paused, and the box is checked only after resume,
        // so the tick has to survive that pause and resume.
        controller.pause();
        Activity page = Host.next(signUp);
        assertEquals(StaticContentActivity.class, page.getClass());
        TextView content = page.findViewById(R.id.tvPrivacyPolicy);
        // The page text arrives after setup; waiting for a known sentence ensures Agree is pressed
        // on a loaded page.
        Host.waitFor(() -> content.getText().toString().contains("Pay only for the quotation you accept."));
        page.findViewById(R.id.btnAgree).performClick();
        controller.resume();
        assertTrue(((CheckBox) signUp.findViewById(R.id.cbAgree)).isChecked());

        // Photo from the gallery, cropped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted first so the camera icon opens the source dialog instead
        // of a permission request.
        signUp.findViewById(R.id.ivCamera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg()));
        // The gallery pick is answered with a content URI whose stream is the generated JPEG, so
        // sign-up reads real image bytes from the resolver.
        shadowOf(signUp).receiveResult(shadowOf(signUp).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        // The gallery result must lead straight to the crop screen; the crop activity is then
        // built from that very intent.
        Intent crop = shadowOf(signUp).peekNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        AccountSteps.answer(signUp, Robolectric.buildActivity(CropImage.class, crop).setup().get());

        // Location from the place search.
        signUp.findViewById(R.id.etLocation).performClick();
        // The picker is built from the intent sign-up started, so any extras sign-up puts on it
        // reach the picker.
        JobLocationActivity location = Robolectric.buildActivity(JobLocationActivity.class, shadowOf(signUp).peekNextStartedActivity()).setup().get();
        PlaceAutocompleteFragment search = (PlaceAutocompleteFragment) location.getFragmentManager().findFragmentById(R.id.place_fragment);
        search.selectPlace(new Place("Olaya", "Olaya St, Riyadh", new LatLng(24.69, 46.68)));
        location.findViewById(R.id.btnDone).performClick();
        // Done is pressed before the picker is handed to answer; the field must then show the
        // place's address "Olaya St, Riyadh", not its name "Olaya".
        AccountSteps.answer(signUp, location);
        assertEquals("Olaya St, Riyadh", ((TextView) signUp.findViewById(R.id.etLocation)).getText().toString());

        fill(signUp, "Noor Hamad", "noor@account.test", "5551234567", "secret1", "secret1");
        // Host.startServices is called only after submit; the wait below lasts until a dialog
        // holding a PIN field is the latest one shown.
        Host.startServices();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.pinEntry)).setText(Host.server().otp("noor@account.test"));
        // The code is read from the server's record for this email, so no fixed OTP is assumed.
        pin.findViewById(R.id.tvSave).performClick();

        // The screen finishing marks success. The row checks cover the verified flag, the
        // spinner's country code, the location text, and a stored picture under the name held in
        // the row's image field.
        Host.waitFor(signUp::isFinishing);
        assertEquals("OTP verified Successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject user = Host.row("users", "email", "noor@account.test");
        assertEquals("1", user.get("verified").getAsString());
        assertEquals("+971", user.get("countryCode").getAsString());
        assertEquals("Olaya St, Riyadh", user.get("location").getAsString());
        assertNotNull(Host.server().file("YOUR_S3_BUCKET/profilepic/" + user.get("image").getAsString()));
    }

    @Test
    public void signUpFormShowsItsErrorsTheServersAnswerAndAWrongOtp() {
        Host.server().addCustomer("Taken", "taken@account.test", "secret1", "555777888");
        SignUpActivity signUp = open().get();
        // Each row holds five field values and the expected error's string name. Rows fill one
        // more field at a time, so they hit the checks in order: empty name, "Al" too short, empty
        // email, malformed "ali@mail", empty mobile, six-digit mobile, empty password,
        // five-character password, empty confirmation, then "secret2" against "secret1".
        String[][] steps = {
                {"", "", "", "", "", "please_enter_name"}, {"Al", "", "", "", "", "please_enter_valid_name"},
                {"Ali Sami", "", "", "", "", "please_enter_email_id"}, {"Ali Sami", "ali@mail", "", "", "", "please_enter_valid_email_id"},
                {"Ali Sami", "ali@account.test", "", "", "", "please_enter_mobile_number"},
                {"Ali Sami", "ali@account.test", "555123", "", "", "please_enter_valid_mobile_number"},
                {"Ali Sami", "ali@account.test", "5551234500", "", "", "please_enter_password"},
                {"Ali Sami", "ali@account.test", "5551234500", "12345", "", "please_enter_valid_password"},
                {"Ali Sami", "ali@account.test", "5551234500", "secret1", "", "please_enter_confirm_password"},
                {"Ali Sami", "ali@account.test", "5551234500", "secret1", "secret2", "passwords_do_not_match"}};
        for (String[] step : steps) {
            fill(signUp, step[0], step[1], step[2], step[3], step[4]);
            // The expected text must show in one of these five per-field error views.
            AccountSteps.showsError(signUp, step[5], R.id.tvErrorName, R.id.tvErrorEmail, R.id.tvErrorMobile,
                    R.id.tvErrorPassword, R.id.tvErrorConfirmPassword);
        }
        // All fields are valid but the box is unticked, so the toast asks for agreement instead of
        // sending the form.
        fill(signUp, "Ali Sami", "taken@account.test", "5551234500", "secret1", "secret1");
        assertEquals(signUp.getString(R.string.please_agree_terms_and_conditions), ShadowToast.getTextOfLatestToast());

        // The box starts unticked, so this click ticks it and later submits reach the server.
        signUp.findViewById(R.id.cbAgree).performClick();
        fill(signUp, "Ali Sami", "taken@account.test", "5551234500", "secret1", "secret1");
        // The duplicate email gets the server's own message.
        assertEquals("This email is already registered.", AccountSteps.message());

        fill(signUp, "Ali Sami", "ali@account.test", "5551234500", "secret1", "secret1");
        // A fresh email passes the server check and the PIN dialog opens.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.pinEntry)).setText("wrong");
        pin.findViewById(R.id.tvSave).performClick();
        Host.waitFor(() -> "Wrong OTP Entered.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the row unverified and the login flag unset.
        assertEquals("0", Host.row("users", "email", "ali@account.test").get("verified").getAsString());
        assertFalse(AppUtils.getBooleanPref(signUp, "is_logged_in"));

        // The PIN dialog stays open for the right code.
        assertTrue(pin.isShowing());
        ((EditText) pin.findViewById(R.id.pinEntry)).setText(Host.server().otp("ali@account.test"));
        // The same dialog accepts the right code afterwards, finishing the screen and setting
        // is_logged_in.
        pin.findViewById(R.id.tvSave).performClick();
        Host.waitFor(signUp::isFinishing);
        assertTrue(AppUtils.getBooleanPref(signUp, "is_logged_in"));
    }

    @Test
    public void aDevicePositionWithoutAnAddressStillOpensThePickerThere() {
        // Only a GPS last known position is set and fine location granted, with no address known
        // for it; the picker must still start at latitude 25.3.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.3);
        here.setLongitude(55.4);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignUpActivity signUp = open().get();

        signUp.findViewById(R.id.etLocation).performClick();
        // The default 0 makes a missing extra fail, and the delta of 0 demands the exact latitude.
        assertEquals(25.3, shadowOf(signUp).getNextStartedActivity().getDoubleExtra("lat", 0), 0);
    }

    /**
     * A 300x200 bitmap filled with one colour and compressed to JPEG at quality 90 gives the
     * gallery pick real image bytes to decode and crop.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
