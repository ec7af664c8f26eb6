/*
 * Covers the profile section of home and the edit-profile screen. The first test changes name,
 * phone, location and picture, answering the camera, cropper and place-search screens by hand. It
 * then checks that the profile shows the new values after pause and resume and that the picture
 * reached the server's file store. The second test walks the edit form's validation messages in
 * order. Helpers read a label, open the profile once its name has loaded, and open edit profile
 * from the profile's edit button.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torletor.customer.activity.EditProfileActivity;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.JobLocationActivity;
import com.torletor.customer.cropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Job A9: my profile and edit profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ActivityController<HomeActivity> profile() {
        ActivityController<HomeActivity> home = AccountSteps.home(R.id.tvMyProfile);
        // The profile is filled from the server, so a non-empty name marks that loading has
        // finished.
        Host.waitFor(() -> text(home.get(), R.id.tvName).length() > 0);
        return home;
    }

    private static EditProfileActivity edit(Activity home) {
        home.findViewById(R.id.iv_editprofile).performClick();
        return (EditProfileActivity) Host.next(home);
    }

    @Test
    public void editedProfileWithANewPictureShowsOnTheProfile() throws Exception {
        String email = Host.signedInCustomer();
        ActivityController<HomeActivity> home = profile();
        assertEquals("Customer Name", text(home.get(), R.id.tvName));
        assertEquals(email, text(home.get(), R.id.tvEmail));
        EditProfileActivity edit = edit(home.get());
        assertEquals("Customer Name", ((EditText) edit.findViewById(R.id.etName)).getText().toString());

        // A picture from the camera, cropped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted, choosing the camera in the picker dialog starts a capture
        // intent carrying the output Uri read below.
        edit.findViewById(R.id.ivCamera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs, so the test writes a 240 by 320 JPEG itself into the app's temp files
        // directory, under the file name of the output Uri.
        try (OutputStream out = new FileOutputStream(new File(edit.getExternalFilesDir("temp"), shot.getLastPathSegment()))) {
            Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop request edit profile started is built and run as a real CropImage activity, and
        // its result is handed back to edit profile.
        AccountSteps.answer(edit, Robolectric.buildActivity(CropImage.class, shadowOf(edit).peekNextStartedActivity()).setup().get());

        // A new location from the place search.
        edit.findViewById(R.id.etLocation).performClick();
        // The place screen is built from the intent edit profile just started; picking a place in
        // its autocomplete fragment and pressing done gives the result handed back.
        JobLocationActivity location = Robolectric.buildActivity(JobLocationActivity.class, shadowOf(edit).peekNextStartedActivity()).setup().get();
        ((PlaceAutocompleteFragment) location.getFragmentManager().findFragmentById(R.id.place_fragment))
                .selectPlace(new Place("Corniche", "Corniche Rd, Jeddah", new LatLng(21.54, 39.17)));
        location.findViewById(R.id.btnDone).performClick();
        AccountSteps.answer(edit, location);

        ((EditText) edit.findViewById(R.id.etName)).setText("Customer Renamed");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("5551112223");
        edit.findViewById(R.id.btnUpdate).performClick();
        Host.startServices();
        Host.waitFor(edit::isFinishing);

        // Pausing and resuming the profile must register its badge receiver again without leaving
        // an extra one.
        int open = Host.badgeReceivers();
        home.pause().resume();
        assertEquals(open, Host.badgeReceivers());
        // The profile reloads from the server after the edit, so the new name is waited for before
        // the other labels are read.
        Host.waitFor(() -> text(home.get(), R.id.tvName).equals("Customer Renamed"));
        assertEquals("5551112223", text(home.get(), R.id.tvPhone));
        assertEquals("Corniche Rd, Jeddah", text(home.get(), R.id.tvLocation));
        // The user row holds only the image name. With the profile-picture folder in front, it is
        // the key the upload was stored under; with the server's base URL added, it is the address
        // the profile passes to edit profile.
        String picture = "YOUR_S3_BUCKET_NAME/profilepic/" + Host.row("users", "email", email).get("image").getAsString();
        assertNotNull(Host.server().file(picture));
        assertEquals(Host.server().baseUrl() + picture, edit(home.get()).getIntent().getStringExtra("image"));
    }

    @Test
    public void editProfileShowsItsErrors() {
        Host.signedInCustomer();
        EditProfileActivity edit = edit(profile().get());
        // Each step sets name and phone and names the expected string: four letters are rejected
        // while five pass, nine phone digits are rejected while ten pass, and the location check
        // comes last.
        String[][] steps = {{"", "5551112223", "please_enter_name"}, {"Abcd", "5551112223", "please_enter_valid_name"},
                {"Abcde", "", "please_enter_phone"}, {"Abcde", "555111222", "please_enter_valid_phone"},
                {"Abcde", "5551112223", "please_enter_location"}};
        for (String[] step : steps) {
            ((EditText) edit.findViewById(R.id.etName)).setText(step[0]);
            ((EditText) edit.findViewById(R.id.etPhone)).setText(step[1]);
            edit.findViewById(R.id.btnUpdate).performClick();
            AccountSteps.showsError(edit, step[2], R.id.tvErrorName, R.id.tvErrorPhone, R.id.tvErrorLocation);
        }
    }
}
