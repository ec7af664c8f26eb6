/*
 * Tests the quotation screens: the list of bids with sorting, expanding and paging, the bidder's
 * details and reviews, and reviewing an order with a promo code through to payment. Each test
 * seeds the fake server through Host with a job and bids, opens a screen, and follows each started
 * activity with Host.next. Static helpers here (quotations, row, bidder, rate, dialogWith,
 * dialogTexts) are also called from PushTest. Two loops run the same check over several screens:
 * receivers must be released on pause, and an expired session must end on Login.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torletor.customer.activity.ConfirmOrderActivity;
import com.torletor.customer.activity.JobDetailsActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.NotificationActivity;
import com.torletor.customer.activity.PendingJobDetailActivity;
import com.torletor.customer.activity.QuotationActivity;
import com.torletor.customer.activity.ReviewDetailsActivity;
import com.torletor.customer.activity.ReviewOrderActivity;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Jobs C1 to C3: quotations, the bidder and its reviews, reviewing the order. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    /** Opens the quotations from the job's details, as the customer's job list hands a quoted job on. */
    static QuotationActivity quotations(String jobID) {
        // The job status extra "Quotations received" puts the details screen in the state where
        // its button leads to the quotations.
        Activity job = Robolectric.buildActivity(PendingJobDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PendingJobDetailActivity.class).putExtra("jobID", jobID).putExtra("job_status", "Quotations received")).setup().get();
        job.findViewById(R.id.btnViewReviewedQuotation).performClick();
        // Host.next returns the activity that the details screen started, here the quotation list.
        QuotationActivity screen = Host.next(job);
        RecyclerView list = screen.findViewById(R.id.rvQuotation);
        // The rows arrive asynchronously, so the test polls until the adapter has at least one.
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out views by itself; measuring and laying out in a 1000 by 4000
        // box makes the RecyclerView bind its rows so that row() can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return screen;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers must lay the list out first or this throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void quotationsListSortAndExpand() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        Host.server().placeBid(jobID, "Cheap Plumber", "7001", null, "40", "I can come today", 0);
        Host.server().placeBid(jobID, "Best Plumber", "7002", null, "90", "Ten years of taps", 5);

        QuotationActivity screen = quotations(jobID);
        RecyclerView list = screen.findViewById(R.id.rvQuotation);
        // Before sorting, the bids appear in the order they were placed: the 0-rated bid first,
        // then the 5-rated one.
        assertEquals("[Cheap Plumber, $40, I can come today, Best Plumber, $90, Ten years of taps]", Host.texts(list).toString());

        screen.findViewById(R.id.iv_jobs).performClick();
        // The sort dialog's "by rating" option reorders the list, which the test polls for because
        // the reorder may not be immediate.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvByRating).performClick();
        Host.waitFor(() -> Host.texts(list).get(0).equals("Best Plumber"));

        assertEquals("[Best Plumber, $90, Ten years of taps, Cheap Plumber, $40, I can come today]", Host.texts(list).toString());
        // The bid placed with rating 0, now in second place, shows an empty rating bar.
        assertEquals(0f, ((RatingBar) row(list, 1).findViewById(R.id.rating_bar)).getRating(), 0f);
        // The arrow toggles the detail text: the first click hides it, so the row starts expanded,
        // and the second click shows it again.
        row(list, 0).findViewById(R.id.ivArrow).performClick();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvDetail).getVisibility());
        row(list, 0).findViewById(R.id.ivArrow).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvDetail).getVisibility());
        assertEquals("Ten years of taps", ((TextView) row(list, 0).findViewById(R.id.tvDetail)).getText().toString());
    }

    @Test
    public void theNextPageOfQuotationsLoadsAtTheEndOfTheList() {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        // Places 21 bids; for i = 1 the provider id is "73" + 101 = "73101" and the price is "21",
        // rising to "73121" and "41" for i = 21.
        for (int i = 1; i <= 21; i++)
            Host.server().placeBid(jobID, "Plumber " + i, "73" + (100 + i), null, String.valueOf(20 + i), "Fine", 3);
        RecyclerView list = quotations(jobID).findViewById(R.id.rvQuotation);
        // Reaching all 21 items means the rows beyond the first page were fetched once the list
        // reached its end.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    static String bidder(String bidID) {
        // Reads the bidder ID from the server's "bids" row for this bid, which the rating and
        // review calls need.
        return Host.row("bids", "bidID", bidID).get("bidderID").getAsString();
    }

    /** The signed-in customer rates the bid's provider through the app's API layer. */
    static void rate(String jobID, String bidID, float stars, String review) throws IOException {
        JsonObject rating = new JsonObject();
        // The user ID and session ID come from preferences, where the signed-in customer's values
        // are stored.
        rating.addProperty("userID", AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "userID"));
        rating.addProperty("session_id", AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "session_id"));
        rating.addProperty("bidderID", bidder(bidID));
        rating.addProperty("jobID", jobID);
        rating.addProperty("rating", stars);
        rating.addProperty("review", review);
        // The call is made synchronously with execute(), so the review is stored before any screen
        // loads.
        APIExecutor.getApiService().calledRateBidderApi(rating).execute();
    }

    @Test
    public void bidderDetailsAndReviews() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        String bidID = Host.server().placeBid(jobID, "Reviewed Plumber", "7003", null, "55", "Fast", 4);
        rate(jobID, bidID, 4.0f, "Quick and tidy");
        QuotationActivity screen = quotations(jobID);
        RecyclerView list = screen.findViewById(R.id.rvQuotation);

        row(list, 0).findViewById(R.id.llfaq).performClick();
        Activity details = Host.next(screen);
        // Bidder details load asynchronously; the price appearing shows the details have arrived.
        Host.waitFor(() -> Host.texts(details.getWindow().getDecorView()).contains("$55"));
        assertTrue(Host.texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("Reviewed Plumber", "Plumbing", "Leaking tap")));

        row(list, 0).findViewById(R.id.reviewicon).performClick();
        Activity reviews = Host.next(screen);
        RecyclerView reviewList = reviews.findViewById(R.id.rvreviews);
        Host.waitFor(() -> reviewList.getAdapter().getItemCount() > 0);
        reviewList.measure(0, 0);
        reviewList.layout(0, 0, 1000, 4000);
        // The review row shows the reviewer name, the word the app gives a 4-star rating ("Good"),
        // and the review text.
        assertEquals("[Customer Name, Good, Quick and tidy]", Host.texts(reviewList).toString());
    }

    @Test
    public void aReviewWithoutStarsAfterRatedOnesShowsNoWord() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        String bidID = Host.server().placeBid(jobID, "Rated Plumber", "7008", null, "50", "Fine", 4);
        // Rates the bid four times with 4 stars and then once with 0, so the last review follows
        // four rated ones.
        for (int stars : new int[] {4, 4, 4, 4, 0})
            rate(jobID, bidID, stars, stars + " stars");
        Activity reviews = Robolectric.buildActivity(ReviewDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReviewDetailsActivity.class).putExtra("bidderID", bidder(bidID))).setup().get();
        RecyclerView list = reviews.findViewById(R.id.rvreviews);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // A screen one review high: scrolling down reuses the rows of reviews scrolled away.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1);
        int height = list.getChildAt(0).getHeight();
        // Shrinks the list to exactly one row, so each scroll by that height rebinds a recycled
        // row view.
        list.layout(0, 0, 1000, height);
        // Four scrolls of one row each reach the fifth review, whose view is reused from a row
        // that showed a rating word.
        for (int i = 0; i < 4; i++)
            list.scrollBy(0, height);
        // The 0-star review shows only the name and text; no word is left over from the reused
        // row.
        assertEquals("[Customer Name, 0 stars]", Host.texts(row(list, 4)).toString());
    }

    @Test
    public void reviewOrderWithPromoCodeThenProceedToPay() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        // The provider's name contains a percent sign, and the review screen must show it
        // unchanged.
        String bidID = Host.server().placeBid(jobID, "100% Promo Plumber", "7004", null, "80", "Fine", 4);
        Intent hire = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class)
                .putExtra("jobID", jobID).putExtra("bidID", bidID).putExtra("bidderID", bidder(bidID));
        JobDetailsActivity details = Robolectric.buildActivity(JobDetailsActivity.class, hire).setup().get();
        // Job details load asynchronously; the price appearing shows the bid has loaded.
        Host.waitFor(() -> Host.texts(details.getWindow().getDecorView()).contains("$80"));
        assertTrue(Host.texts(details.getWindow().getDecorView()).contains("100% Promo Plumber"));
        details.findViewById(R.id.btnHire).performClick();
        Activity review = Host.next(details);
        TextView total = review.findViewById(R.id.tvtotalAmount);
        // The review screen starts with the full $80 total before any code is applied.
        Host.waitFor(() -> total.getText().toString().equals("$80"));
        assertEquals("100% Promo Plumber", ((TextView) review.findViewById(R.id.tvserviceprovider)).getText().toString());

        ((EditText) review.findViewById(R.id.ed_promocode)).setText("NOSUCHCODE");
        review.findViewById(R.id.tv_apply).performClick();
        // An unknown code shows the error dialog, and the total stays at $80.
        Host.waitFor(() -> dialogTexts().contains("This promo code is not valid."));
        assertEquals("$80", total.getText().toString());

        ((EditText) review.findViewById(R.id.ed_promocode)).setText("SAVE20");
        review.findViewById(R.id.tv_apply).performClick();
        // SAVE20 takes 20 percent off: 80 × 0.20 = 16, so the discount is $16 and the total is 80
        // − 16 = 64.
        Host.waitFor(() -> total.getText().toString().equals("$64"));
        assertEquals("$16", ((TextView) review.findViewById(R.id.tvdiscount)).getText().toString());

        review.findViewById(R.id.tvproceedtopay).performClick();
        Activity payment = Host.next(review);
        // The payment screen receives the discounted total, $64.
        assertEquals("$64", ((TextView) payment.findViewById(R.id.tvAmount)).getText().toString());
    }

    static List<String> dialogTexts() {
        // Returns an empty list when no dialog has been shown, so a polling condition can call it
        // before any dialog appears.
        return ShadowDialog.getLatestDialog() == null ? Arrays.asList() : Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The last dialog shown that holds the view. */
    static Dialog dialogWith(int id) {
        // Searches the shown dialogs from newest to oldest, so the most recent dialog containing
        // the view wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).findViewById(id) != null)
                return shown.get(i);
        // If no shown dialog holds the view, the test fails with this error.
        throw new AssertionError("no dialog holds " + id);
    }

    @Test
    public void pausedScreensStopListeningForNotifications() {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        String bidID = Host.server().placeBid(jobID, "Quiet Plumber", "7007", null, "35", "Fine", 3);
        for (Class<? extends Activity> screen : Arrays.asList(QuotationActivity.class, ReviewDetailsActivity.class,
                ReviewOrderActivity.class, ConfirmOrderActivity.class)) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("jobID", jobID).putExtra("bidID", bidID)
                    .putExtra("bidderID", bidder(bidID));
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen, open).setup();
            // Sends the broadcast the screens listen on, and idling delivers it while the screen
            // is resumed.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("unique_name").putExtra("message", "A new quotation"));
            Host.idle();
            shown.pause();
            // Once a screen is paused, no badge receiver may remain registered; the screen's name
            // labels any failure.
            assertEquals(screen.getSimpleName(), 0, Host.badgeReceivers());
        }
    }

    @Test
    public void expiredSessionSendsEachScreenToLogin() throws IOException {
        Host.signedInCustomer();
        String jobID = Host.postJob("The kitchen tap drips");
        String bidID = Host.server().placeBid(jobID, "Late Plumber", "7005", null, "30", "Fine", 2);
        // Replacing the session ID makes the server reject the calls each screen makes on opening.
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "session_id", "expired");
        for (Class<? extends Activity> screen : Arrays.asList(QuotationActivity.class, JobDetailsActivity.class,
                ReviewDetailsActivity.class, ReviewOrderActivity.class, ConfirmOrderActivity.class, NotificationActivity.class)) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("jobID", jobID).putExtra("bidID", bidID)
                    .putExtra("bidderID", bidder(bidID));
            Activity shown = Robolectric.buildActivity(screen, open).setup().get();
            // Each screen finishes itself once the rejection arrives, so the test waits for that
            // first.
            Host.waitFor(shown::isFinishing);
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
            // The logged-out message is shown in a dialog on the way to Login.
            assertTrue(dialogTexts().contains("You are logged out."));
        }
    }
}
