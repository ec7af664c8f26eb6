/*
 * Robolectric tests for the notification screen and the answers a customer gives from it. A
 * signed-in customer hires a provider for a posted job, and the server then adds arrival,
 * price-change or completion notices. Each test opens the list from the home screen's bell and
 * answers through the dialog that a row opens. The state the tests share is the job id set by
 * awardedJob, which job() reads back from the server's jobs table. Rows are given a fixed layout
 * by hand before they are reached, and dialog text is read through ShadowDialog.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.activity.PaymentActivity;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Job C6: the notifications and what the customer answers to them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Set by awardedJob, which every test calls first.
     */
    private String jobID;

    /** A job of a signed-in customer whose provider has been hired. */
    private void awardedJob() throws IOException {
        Host.signedInCustomer();
        jobID = Host.postJob("The kitchen tap drips");
        // The bid price of 50 becomes the job's price once the provider is hired, and the
        // price-change test checks against it.
        String bidID = Host.server().placeBid(jobID, "Hired Plumber", "7200", null, "50", "Fine", 4);
        Host.hire(jobID, bidID);
    }

    private JsonObject job() {
        return Host.row("jobs", "jobID", jobID);
    }

    /** Opens the notifications from the home screen's bell and waits for the rows. */
    private static NotificationActivity notifications(int rows) {
        // A new HomeActivity is built on every call, so opening the list a second time shows the
        // notices added since the first.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_notification).performClick();
        NotificationActivity screen = Host.next(home);
        RecyclerView list = screen.findViewById(R.id.rvNotification);
        // Rows come from the server after the screen starts, so the wait polls the adapter's item
        // count until it matches.
        Host.waitFor(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return screen;
    }

    static void layout(RecyclerView list) {
        // Measuring with spec 0 (unspecified) and then laying out a fixed 1000 by 4000 box makes
        // RecyclerView bind view holders for the rows, so that findViewHolderForAdapterPosition
        // can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvNotification);
        layout(list);
        // Lays the list out again first, because clicks and deletions change the adapter after the
        // last layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listEditSelectDeleteAndBack() throws IOException {
        awardedJob();
        Host.server().reportArrival(jobID);
        Host.server().requestPriceChange(jobID, "70", "A new valve is needed");
        // A badge count above zero is set before opening, so the test can see the screen reset it
        // to 0.
        AppUtils.putIntPref(RuntimeEnvironment.getApplication(), "notification_count", 2);

        NotificationActivity screen = notifications(2);
        assertEquals(0, AppUtils.getIntPref(screen, "notification_count"));
        List<String> texts = Host.texts(screen.findViewById(R.id.rvNotification));
        // The newest notice comes first: the price-change title, then its job line, with the
        // arrival notice's title further down in the flattened texts.
        assertEquals("Price change request", texts.get(0));
        assertEquals("Job ID:" + jobID, texts.get(1));
        assertEquals("Confirm arrival of service provider", texts.get(4));

        screen.findViewById(R.id.iv_editprofile).performClick();
        View box = row(screen, 0).findViewById(R.id.CheckboxDelete);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivdelete).getVisibility());
        // Delete acts at once, with no confirmation dialog. Afterwards the server keeps only the
        // arrival notice for this job.
        screen.findViewById(R.id.ivdelete).performClick();
        RecyclerView list = screen.findViewById(R.id.rvNotification);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("Confirm arrival of service provider", Host.texts(list).get(0));
        assertEquals(1, Host.server().rows("notifications").stream().filter(n -> n.get("jobID").getAsString().equals(jobID)).count());

        // Leaving the screen marks this job's remaining notices as read on the server, with
        // is_read stored as the string 1, before the screen finishes.
        screen.onBackPressed();
        Host.waitFor(() -> Host.server().rows("notifications").stream().filter(n -> n.get("jobID").getAsString().equals(jobID))
                .allMatch(n -> n.get("is_read").getAsString().equals("1")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmArrivalYesStartsTheJobNoKeepsItWaiting() throws IOException {
        awardedJob();
        Host.server().reportArrival(jobID);
        NotificationActivity screen = notifications(1);
        row(screen, 0).performClick();
        assertTrue(QuotationTest.dialogTexts().contains("Has the service provider arrived?"));
        // No moves on to another screen but leaves the job awarded. A second arrival report then
        // gives two rows, with the newest on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        Host.next(screen);
        assertEquals("awarded", job().get("status").getAsString());

        Host.server().reportArrival(jobID);
        NotificationActivity again = notifications(2);
        row(again, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Host.waitFor(() -> "The job is now ongoing.".equals(ShadowToast.getTextOfLatestToast()));
        // Yes sets the job ongoing and opens the next screen with a from extra of notification.
        assertEquals("notification", Host.next(again).getIntent().getStringExtra("from"));
        assertEquals("ongoing", job().get("status").getAsString());
    }

    @Test
    public void rateTheProviderAfterCompletion() throws IOException {
        awardedJob();
        Host.server().completeJob(jobID);
        NotificationActivity screen = notifications(1);
        row(screen, 0).performClick();
        Host.waitFor(() -> QuotationTest.dialogTexts().contains("Hired Plumber"));
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addanote)).setText("Neat work");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsubmit).performClick();
        Host.waitFor(() -> "Thank you for your rating.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject rating = Host.server().rows("ratings").stream().filter(r -> r.get("jobID").getAsString().equals(jobID)).findFirst().get();
        // The rating is stored as a float, so setRating(4) reads back as the string 4.0.
        assertEquals("4.0", rating.get("rating").getAsString());
        assertEquals("Neat work", rating.get("review").getAsString());
    }

    @Test
    public void acceptAPriceChangeOpensPaymentRejectKeepsThePrice() throws IOException {
        awardedJob();
        Host.server().requestPriceChange(jobID, "65", null);
        NotificationActivity screen = notifications(1);
        row(screen, 0).performClick();
        // The dialog's fields are padded with one space on each side, so the expected texts carry
        // the spaces too. With a null reason, the dialog shows the provider, the job id and the
        // new price.
        assertTrue(QuotationTest.dialogTexts().containsAll(List.of(" Hired Plumber ", " " + jobID + " ", " 65 ")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        // Rejecting removes newPrice from the job and leaves price at the bid's 50.
        Host.waitFor(() -> !job().has("newPrice"));
        assertEquals("50", job().get("price").getAsString());

        Host.server().requestPriceChange(jobID, "80", "Two valves are needed");
        NotificationActivity again = notifications(2);
        row(again, 0).performClick();
        assertTrue(QuotationTest.dialogTexts().contains(" Two valves are needed "));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Host.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity payment = Host.next(again);
        assertEquals(PaymentActivity.class, payment.getClass());
        // Accepting raises the price to 80 and opens payment for the difference: 80 minus the 50
        // already agreed gives $30.
        assertEquals("$30", ((TextView) payment.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("80", job().get("price").getAsString());
    }
}
