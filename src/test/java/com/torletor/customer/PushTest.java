/*
 * Drives the Firebase messaging service under Robolectric with hand-built data messages and checks
 * what the customer sees: the notification's text, the screen its tap opens, and the stored
 * "notification_count". Each test seeds the fake server through Host, builds a payload with info,
 * and passes it to push. push wraps the payload in a start intent, runs the service once and reads
 * back the posted notification. The service's static counter is reset before every test, so each
 * test starts its count from the stored preference alone.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.activity.QuotationActivity;
import com.torletor.customer.firebase.MyFirebaseMessagingService;
import com.torletor.customer.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Job C7: push messages reach the customer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void newProcess() {
        // The counter is a static field on the service class, so it is set back to zero here
        // rather than relying on a fresh service instance for each test.
        MyFirebaseMessagingService.notificationCount = 0;
    }

    /** Firebase delivers a data message whose "info" is the given payload; returns the notification shown. */
    private static Notification push(JsonObject info) {
        // The payload travels as JSON text under the "info" extra, the way a data message's fields
        // arrive, next to a "from" sender extra.
        Intent message = new Intent().putExtra("from", "461234567890").putExtra("info", info.toString());
        // startCommand(0, 1) delivers the intent with no flags and start id 1, which is what hands
        // the message to the service.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Idling runs the work the service posted, so the notification exists before it is read.
        Host.idle();
        // Only notification id 0 is read, so a push that posts nothing comes back as null; the
        // third test cancels everything first so a leftover notification cannot hide that.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(0);
    }

    /**
     * Builds the base customer payload; callers override "role", add fields, or remove "type" to
     * reach the other cases.
     */
    private static JsonObject info(String type, String message, String jobID) {
        JsonObject info = new JsonObject();
        info.addProperty("role", "customer");
        info.addProperty("type", type);
        info.addProperty("message", message);
        info.addProperty("jobID", jobID);
        return info;
    }

    @Test
    public void quotationPushNotifiesAndOpensQuotationsWithoutRaisingTheBadge() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        Host.server().placeBid(jobID, "Pushed Plumber", "7300", null, "45", "Fine", 4);
        // The quotations screen is opened before the push, so its badge view can be checked on a
        // live screen afterwards.
        QuotationActivity open = QuotationTest.quotations(jobID);

        Notification shown = push(info("quotation_received", "You have a new quotation.", jobID));
        assertEquals("You have a new quotation.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent target = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(QuotationActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(jobID, target.getStringExtra("jobID"));
        // A quotation push leaves the stored count at 0, and the badge on the open screen stays
        // hidden.
        assertEquals(0, AppUtils.getIntPref(open, "notification_count"));
        assertEquals(View.GONE, open.findViewById(R.id.tvNotificationCount).getVisibility());
    }

    @Test
    public void completedJobPushOpensNotificationsWithTheRating() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        String bidID = Host.server().placeBid(jobID, "Finished Plumber", "7301", "provider.png", "45", "Fine", 4);
        Host.hire(jobID, bidID);
        Host.server().completeJob(jobID);
        List<JsonObject> notes = Host.server().rows("notifications");
        JsonObject info = info("job_completed", "Your job has been completed.", jobID);
        // The notificationID is taken from the last row the server stored in "notifications" after
        // completing the job, so the payload names a real notification.
        info.addProperty("notificationID", notes.get(notes.size() - 1).get("notificationID").getAsString());
        info.addProperty("bidderID", QuotationTest.bidder(bidID));
        info.addProperty("bidID", bidID);
        info.addProperty("nameBidder", "Finished Plumber");
        info.addProperty("bidderImage", "provider.png");
        info.addProperty("category", "Plumbing");
        info.addProperty("subCategory", "Leaking tap");
        info.addProperty("jobDate", "01-06-2024");

        // The saved intent behind the notification's content intent is the screen a tap would
        // open.
        Intent target = shadowOf(push(info).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), target.getComponent().getClassName());
        // Launching NotificationActivity with that saved intent replays the tap.
        Activity screen = Robolectric.buildActivity(NotificationActivity.class, target).setup().get();
        Dialog rating = QuotationTest.dialogWith(R.id.btnsubmit);
        // The rating dialog must show the bidder's name, the job ID, and the category,
        // sub-category and date sent in the payload.
        assertTrue(Host.texts(rating.getWindow().getDecorView()).containsAll(List.of("Finished Plumber", jobID, "Plumbing", "Leaking tap", "01-06-2024")));
        rating.findViewById(R.id.btnsubmit).performClick();
        // The rating is submitted asynchronously, so the test polls until the thank-you toast
        // appears.
        Host.waitFor(() -> "Thank you for your rating.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Host.server().rows("ratings").stream().anyMatch(r -> r.get("jobID").getAsString().equals(jobID)));
    }

    @Test
    public void adminMessagesAreNotCountedTextlessOnesNotShownAndTheCountGoesOnFromTheStoredOne() {
        Host.signedInCustomer();
        // Seeds a stored count of 2, so the test can show that counting continues from the stored
        // value.
        AppUtils.putIntPref(RuntimeEnvironment.getApplication(), "notification_count", 2);
        JsonObject admin = info("offer", "Ten percent off this week.", "");
        admin.addProperty("role", "admin");
        Notification shown = push(admin);
        assertEquals("Ten percent off this week.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // An admin message opens Home and leaves the count at 2, so admin messages are not
        // counted.
        assertEquals(2, AppUtils.getIntPref(RuntimeEnvironment.getApplication(), "notification_count"));

        // Clears id 0, so the next push reads as null only if no new notification is posted.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        // A message with empty text posts nothing, but the count still rises from 2 to 3.
        assertNull(push(info("price_change", "", "1")));
        assertEquals(3, AppUtils.getIntPref(RuntimeEnvironment.getApplication(), "notification_count"));

        JsonObject untyped = info("price_change", "A message without a type.", "1");
        // Without a "type" the push still posts and opens Home, and the count rises from 3 to 4.
        untyped.remove("type");
        assertEquals(HomeActivity.class.getName(), shadowOf(push(untyped).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(4, AppUtils.getIntPref(RuntimeEnvironment.getApplication(), "notification_count"));
    }
}
