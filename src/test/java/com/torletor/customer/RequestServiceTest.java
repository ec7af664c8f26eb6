/*
 * Posts service requests through the request form: issue, description, photos from the camera or
 * gallery, a voice note, a place, and a day and time, then checks what the fake server stored and
 * what My Jobs lists. Two Robolectric shadows stand in for device parts. Recorder creates its
 * output file when it prepares, so an unwritable path fails there, and writes a short audio
 * payload when it stops. Geocoding answers every lookup from a static address, or with nothing,
 * and records the thread that asked. Helpers drive each part of the form in the order a user
 * would; submit keeps starting pending services until the confirmation dialog appears. The static
 * geocoder state is shared by every test, so tests that rely on it set it first.
 */
package com.torletor.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.JobLocationActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.PendingJobDetailActivity;
import com.torletor.customer.activity.RequestServiceActivity;
import com.torletor.customer.cropimage.CropImage;
import com.torletor.customer.model.PushNotificationModel;
import com.torletor.customer.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Job B3: request a service (and edit and repost one), with photos, a voice note and a place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RequestServiceTest.Recorder.class, RequestServiceTest.Geocoding.class})
public class RequestServiceTest {

    /** The device's recorder: it opens its output file to prepare, and what it heard is in that file once it stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * Opening the output path with mode "rw" creates the file, or throws if it cannot, for
         * example when a folder on the path is a plain file.
         */
        @Implementation
        protected void prepare() {
            try (RandomAccessFile output = new RandomAccessFile(getOutputPath(), "rw")) {
                super.prepare();
            } catch (IOException e) {
                // Rethrows the IOException unchanged, which this shadow's signature cannot
                // declare.
                Recorder.<RuntimeException>raise(e);
            }
        }

        /** Throws the recorder's IOException, which prepare declares on the device. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(Throwable e) throws T {
            // T is erased at runtime, so this cast is never checked, and the checked exception
            // passes through as it is.
            throw (T) e;
        }

        @Implementation
        protected void stop() {
            super.stop();
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                // Writes a short header followed by 32 zero bytes, so the uploaded note has
                // content whose first five bytes the test can match.
                out.write("#!AMR\n".getBytes());
                out.write(new byte[32]);
            } catch (IOException e) {
                // stop() cannot throw a checked exception, so a write failure is wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The device's geocoder, which knows the address the test gives it for any point, or finds none;
     * it notes the thread of its last lookup.
     */
    @Implements(Geocoder.class)
    public static class Geocoding {
        /**
         * Null makes every lookup return an empty list; otherwise the same address is returned for
         * every point.
         */
        static Address address;
        /**
         * The thread of the most recent lookup, which the map test compares with the main looper's
         * thread.
         */
        static Thread thread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records the caller's thread; maxResults is ignored because at most one address is
            // ever returned.
            thread = Thread.currentThread();
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    private HomeActivity home;

    @Before
    public void signIn() {
        // Starts each test on the signed-in customer's home screen.
        home = Jobs.home();
        // Granting location, camera and storage permissions up front keeps permission prompts out
        // of the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home's first category (plumbing) opens its request form, with the issues loaded. */
    private RequestServiceActivity plumbing() {
        RecyclerView grid = home.findViewById(R.id.rvHome);
        // The category grid fills asynchronously; touching it needs at least one child.
        Host.waitFor(() -> grid.getChildCount() > 0);
        Jobs.touch(grid, 0);
        RequestServiceActivity request = Host.next(home);
        // Waits for more than one issue entry; the first entry alone is not an issue, as an
        // untouched form is refused for its issue.
        Host.waitFor(() -> ((Spinner) request.findViewById(R.id.spinnerIssue)).getCount() > 1);
        return request;
    }

    /** Crops the picture; returns the cropped file's name. */
    private static String crop(Activity request) {
        CropImage crop = Jobs.started(request, CropImage.class);
        Jobs.back(request, crop);
        // The crop screen returns its file's full path under "vediocon-path"; only the file name
        // is returned, because that is how the server's job records name images.
        return new File(shadowOf(crop).getResultIntent().getStringExtra("vediocon-path")).getName();
    }

    private static String camera(Activity request, int slot) throws IOException {
        // Runs delayed main-looper work up to two seconds ahead before the slot is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        request.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        ShadowActivity.IntentForResult camera = Jobs.asked(request);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes where the app's file provider points: its external files' temp/.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a picture where the camera would, so the screen finds the file when the result
        // arrives.
        Jobs.picture(new FileOutputStream(new File(request.getExternalFilesDir("temp"), output.getLastPathSegment())));
        // A camera result carries no data intent; the picture is already in the file the screen
        // named.
        shadowOf(request).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return crop(request);
    }

    private static String gallery(Activity request, int slot) throws IOException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        request.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        ShadowActivity.IntentForResult gallery = Jobs.asked(request);
        // The gallery result is a file URI in the data intent, pointing at a temporary picture.
        File photo = File.createTempFile("gallery", ".jpg");
        Jobs.picture(new FileOutputStream(photo));
        shadowOf(request).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return crop(request);
    }

    /** Picks the place through the search on the location screen. */
    private static void place(Activity request, String address) {
        request.findViewById(R.id.tvLocation).performClick();
        JobLocationActivity picker = Jobs.started(request, JobLocationActivity.class);
        Host.idle();
        ((PlaceAutocompleteFragment) picker.getFragmentManager().findFragmentById(R.id.place_fragment))
                .selectPlace(new Place("Home", address, new LatLng(24.7, 46.7)));
        picker.findViewById(R.id.btnDone).performClick();
        Jobs.back(request, picker);
    }

    /** Picks the day after tomorrow at 14:05; returns the day as shown. */
    private static String when(Activity request) {
        // Two days ahead keeps the chosen day in the future whatever the current time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        request.findViewById(R.id.tvDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based and updateDate takes a zero-based month too, so the value
        // passes through unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener before the time field is tapped.
        Host.idle();
        request.findViewById(R.id.etTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Formats the day as "dd-MM-yyyy", which is how My Jobs shows it; for example 3 June 2024
        // becomes "03-06-2024".
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** Submits the form and waits (running the uploads) for the dialog that the request was taken. */
    private static Dialog submit(Activity request) {
        request.findViewById(R.id.btnReqForQuo).performClick();
        // Each poll starts any pending services, so the uploads run; polling stops once the latest
        // dialog holds the OK view.
        Host.waitFor(() -> {
            Host.startServices();
            return ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject lastJob() {
        List<JsonObject> jobs = Host.server().rows("jobs");
        // The last row in "jobs" is the most recently posted job.
        return jobs.get(jobs.size() - 1);
    }

    private static byte[] stored(String name, int length) {
        // Reads the uploaded file by the stored name; the copy throws if the file is shorter than
        // the requested length.
        byte[] file = Host.server().file("fixpertimages/profilepic/" + name);
        byte[] start = new byte[length];
        System.arraycopy(file, 0, start, 0, length);
        return start;
    }

    @Test
    public void postsAJobWithPhotosAVoiceNoteAndAPlaceThatMyJobsThenLists() throws IOException {
        RequestServiceActivity request = plumbing();
        ((Spinner) request.findViewById(R.id.spinnerIssue)).setSelection(1);
        // Idling lets the selection listener set the description hint for the chosen issue.
        Host.idle();
        EditText description = request.findViewById(R.id.etDescription);
        assertEquals("Which tap leaks, and since when?", description.getHint().toString());
        description.setText("The kitchen tap drips all night.");
        camera(request, R.id.ivImg1);
        gallery(request, R.id.ivImg2);
        request.findViewById(R.id.btnRecord).performClick();
        request.findViewById(R.id.btnStopRecord).performClick();
        // Stopping the recording runs an upload behind a dialog; polling until that dialog closes
        // means the note is sent.
        Host.waitFor(() -> {
            Host.startServices();
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        place(request, "12 Palm Street, Riyadh");
        String day = when(request);

        Dialog taken = submit(request);
        // After submitting, no progress dialog is left on screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
        ((TextView) taken.findViewById(R.id.tvOk)).performClick();

        JsonObject job = lastJob();
        assertEquals("11", job.get("sub_category").getAsString());
        assertEquals("The kitchen tap drips all night.", job.get("description").getAsString());
        assertEquals("24.7", job.get("latitude").getAsString());
        assertEquals(2, job.getAsJsonArray("images").size());
        for (int i = 0; i < 2; i++) {
            // Checks the first two bytes of each stored image against the same two expected bytes.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, stored(job.getAsJsonArray("images").get(i).getAsString(), 2));
        }
        // The stored voice note begins with the header the Recorder shadow wrote.
        assertArrayEquals("#!AMR".getBytes(), stored(job.get("voiceNote").getAsString(), 5));
        // Tapping OK opens My Jobs, which must list the new job once it has loaded.
        RecyclerView list = Host.next(request).findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 1);
        List<String> row = Host.texts(list.getChildAt(0));
        assertTrue(row.toString(), row.containsAll(List.of("Leaking tap", day, "12 Palm Street, Riyadh", "Waiting for quotations")));
    }

    /** Submitting shows this field's message, and only the first missing field's. */
    private static void refused(Activity request, int field, int message) {
        // One tap on submit must show this field's error text and make it visible.
        request.findViewById(R.id.btnReqForQuo).performClick();
        TextView error = request.findViewById(field);
        assertEquals(request.getString(message), error.getText().toString());
        assertTrue(error.isShown());
    }

    @Test
    public void formShowsTheFirstMissingFieldOnly() throws IOException {
        RequestServiceActivity request = plumbing();
        // Each step fills one more field, and the next submit flags only the next field still
        // missing, in form order: issue, description, image, location, date, time.
        refused(request, R.id.tvIssueError, R.string.please_select_issue);
        ((Spinner) request.findViewById(R.id.spinnerIssue)).setSelection(2);
        Host.idle();
        assertFalse(request.findViewById(R.id.tvIssueError).isShown());
        refused(request, R.id.tvDescriptionError, R.string.plz_enter_desc);
        ((EditText) request.findViewById(R.id.etDescription)).setText("The drain is blocked.");
        refused(request, R.id.tvImageError, R.string.please_select_image);
        gallery(request, R.id.ivImg3);
        refused(request, R.id.tvLocationError, R.string.please_enter_location);
        place(request, "3 Oak Road, Jeddah");
        refused(request, R.id.tvDateError, R.string.plz_enter_date);
        request.findViewById(R.id.tvDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, which fills in the picker's default day.
        Host.idle();
        refused(request, R.id.tvTimeError, R.string.plz_enter_time);
        // None of the refused submits posted the job.
        assertTrue(Host.server().rows("jobs").stream().noneMatch(job -> job.get("description").getAsString().equals("The drain is blocked.")));
    }

    @Test
    public void withoutNetworkTheFormHasNoIssuesAndAsksForOne() {
        RecyclerView grid = home.findViewById(R.id.rvHome);
        Host.waitFor(() -> grid.getChildCount() > 0);
        // No active network info makes the device look offline as the form opens.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Jobs.touch(grid, 0);
        RequestServiceActivity request = Host.next(home);
        assertEquals(request.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());

        // With no issues loaded, submitting still flags the missing issue first.
        refused(request, R.id.tvIssueError, R.string.please_select_issue);
    }

    @Test
    public void aRepickedPhotoReplacesItsSlotAndARemovedOneIsNotSent() throws IOException {
        RequestServiceActivity request = plumbing();
        ((Spinner) request.findViewById(R.id.spinnerIssue)).setSelection(1);
        ((EditText) request.findViewById(R.id.etDescription)).setText("Two taps drip.");
        gallery(request, R.id.ivImg1);
        // A camera picture taken into slot 1 replaces the gallery picture picked there; its name
        // is the one that must be sent.
        String kept = camera(request, R.id.ivImg1);
        gallery(request, R.id.ivImg2);
        // The cross on slot 2 removes that slot's picture before submitting.
        request.findViewById(R.id.ivCross2).performClick();
        place(request, "12 Palm Street, Riyadh");
        when(request);

        submit(request);

        // Only the replacing picture from slot 1 is sent.
        assertEquals("[\"" + kept + "\"]", lastJob().getAsJsonArray("images").toString());
    }

    @Test
    public void placeComesFromTheDeviceOrATapOnTheMap() {
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.5);
        here.setLongitude(39.2);
        // The device's last known position, which the picker uses before any tap.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Geocoding.address = new Address(Locale.ENGLISH);
        Geocoding.address.setLocality("Jeddah");
        Geocoding.address.setCountryName("Saudi Arabia");
        RequestServiceActivity request = plumbing();

        request.findViewById(R.id.tvLocation).performClick();
        JobLocationActivity picker = Jobs.started(request, JobLocationActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Idling lets the map callback run and store the map for the test.
        Host.idle();
        assertEquals(21.5, map[0].getMarkers().get(0).getPosition().latitude, 0);
        // The address shows as locality and country joined by a comma without a space.
        assertEquals("Jeddah,Saudi Arabia", ((EditText) picker.findViewById(R.id.place_autocomplete_search_input)).getText().toString());
        // The lookup answer is changed before the tap, so the next lookup returns Makkah.
        Geocoding.address.setLocality("Makkah");
        map[0].click(new LatLng(21.4, 39.8));
        EditText search = picker.findViewById(R.id.place_autocomplete_search_input);
        // The address from the tap arrives asynchronously, so the test polls the search field.
        Host.waitFor(() -> "Makkah,Saudi Arabia".equals(search.getText().toString()));
        // The lookup ran off the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), Geocoding.thread);
        picker.findViewById(R.id.btnDone).performClick();
        Jobs.back(request, picker);

        assertEquals("Makkah,Saudi Arabia", ((TextView) request.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals(21.4, map[0].getMarkers().get(0).getPosition().latitude, 0);
        // The picker returns the tapped position in its result; longitude 39.8 is read back here.
        assertEquals(39.8, shadowOf(picker).getResultIntent().getDoubleExtra("lng", 0), 0);
    }

    @Test
    public void aDevicePlaceWithoutAnAddressIsLeftToPick() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.5);
        here.setLongitude(39.2);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // With no address, every lookup comes back empty.
        Geocoding.address = null;
        RequestServiceActivity request = plumbing();

        request.findViewById(R.id.tvLocation).performClick();

        // The picker is asked for with the device's latitude but no "address" extra, leaving the
        // place for the user to pick.
        Intent picker = Jobs.asked(request).intent;
        assertEquals(21.5, picker.getDoubleExtra("lat", 0), 0);
        assertNull(picker.getStringExtra("address"));
    }

    @Test
    public void aVoiceNoteThatCannotBeWrittenIsNotRecorded() throws IOException {
        RequestServiceActivity request = plumbing();
        // A file where the app's audio folder should be: nothing can be written in it.
        File audios = new File(Environment.getExternalStorageDirectory(), "TorleTor/Audios");
        // Replaces the audio folder with a plain file; both steps must succeed, or the test fails
        // here.
        assertTrue(audios.delete() && audios.createNewFile());

        request.findViewById(R.id.btnRecord).performClick();

        // Recording fails at prepare, so the stop button never shows and a failure toast appears.
        assertFalse(request.findViewById(R.id.btnStopRecord).isShown());
        assertEquals("audio recording failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJobWithoutQuotationsIsEditedAndPostedAgain() {
        String jobID = Host.postJob("The tap drips.");
        // Moves the server's clock on, after which My Jobs shows this job as having no quotations.
        Host.server().advanceClock(31);
        RecyclerView list = MyJobsTest.myJobs(home, 1);
        assertTrue(Host.texts(list.getChildAt(0)).contains("No quotations received"));
        list.getChildAt(0).findViewById(R.id.llHome).performClick();
        PendingJobDetailActivity details = Host.next(home);
        Host.waitFor(() -> "The tap drips.".equals(((TextView) details.findViewById(R.id.tvJobDetail)).getText().toString()));
        details.findViewById(R.id.btnViewReviewedQuotation).performClick();
        RequestServiceActivity request = Host.next(details);
        EditText description = request.findViewById(R.id.etDescription);
        // The form is filled from the job asynchronously; a non-empty description means it has
        // loaded.
        Host.waitFor(() -> description.length() > 0);
        assertEquals("Leaking tap", ((Spinner) request.findViewById(R.id.spinnerIssue)).getSelectedItem());
        description.setText("The tap drips, now faster.");
        when(request);

        submit(request);

        // Reposting sets the same job back to waiting for quotations.
        assertEquals("waiting_quotation", Jobs.status(jobID));
        assertEquals("The tap drips, now faster.", lastJob().get("description").getAsString());
    }

    @Test
    public void aJobRepostedFromItsNotificationAsksForAnIssueWhenThePromptIsPicked() {
        PushNotificationModel model = new PushNotificationModel();
        model.setJobID(Host.postJob("The tap drips."));
        model.setTitle("Leaking tap");
        model.setImages(new ArrayList<>());
        HomeActivity notified = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("from", "no_quotation").putExtra("model", model)).setup().get();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvYes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        RequestServiceActivity request = Host.next(notified);
        Spinner issues = request.findViewById(R.id.spinnerIssue);
        // Once loaded, the issue list holds exactly two entries, with the job's issue selected.
        Host.waitFor(() -> issues.getCount() == 2);
        assertEquals("Leaking tap", issues.getSelectedItem());

        // Picking position 1, the prompt in this list, leaves no issue chosen, so submitting is
        // refused.
        issues.setSelection(1);
        Host.idle();

        refused(request, R.id.tvIssueError, R.string.please_select_issue);
    }

    @Test
    public void anEndedSessionSendsTheRequestToLogIn() throws IOException {
        RequestServiceActivity request = plumbing();
        ((Spinner) request.findViewById(R.id.spinnerIssue)).setSelection(1);
        ((EditText) request.findViewById(R.id.etDescription)).setText("The tap drips.");
        gallery(request, R.id.ivImg1);
        place(request, "12 Palm Street, Riyadh");
        when(request);
        // Changing the stored session just before submitting makes the server reject the request.
        AppUtils.putStringPref(request, "session_id", "ended");

        request.findViewById(R.id.btnReqForQuo).performClick();
        // Services keep being started until the screen finishes, on its way to Login.
        Host.waitFor(() -> {
            Host.startServices();
            return request.isFinishing();
        });

        assertEquals(LoginActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        // The first text in the latest dialog is the logged-out message.
        assertEquals(request.getString(R.string.you_are_log_out), Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }
}
