/*
 * Robolectric tests of PendingJobDetailActivity, opened from My jobs for jobs in different states.
 * Each test posts a job through Host.postJob and moves it along with Jobs.hire or server calls. It
 * then opens the job through open(), which first checks the status shown in My jobs. The same
 * button, btnViewReviewedQuotation, cancels an awarded job, opens the receipt of a completed job
 * and opens the quotations of a job that has bids.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.PdfWebviewActivity;
import com.torletor.customer.activity.PendingJobDetailActivity;
import com.torletor.customer.activity.QuotationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job B5: a job's details from My jobs, by its status: cancel, quotations, call, receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class JobDetailTest {

    /** Opens My jobs, checks the only row's status and opens it. */
    private static PendingJobDetailActivity open(HomeActivity home, String status) {
        // With only one job posted, row 0 is that job. Its status is checked before opening, so a
        // wrong state fails here rather than inside the details screen.
        RecyclerView list = MyJobsTest.myJobs(home, 1);
        assertTrue(Host.texts(list.getChildAt(0)).contains(status));
        list.getChildAt(0).findViewById(R.id.llHome).performClick();
        PendingJobDetailActivity details = Host.next(home);
        // The details are ready once tvJobDetail shows exactly one visible text, the job's
        // description from the server.
        Host.waitFor(() -> Host.texts(details.findViewById(R.id.tvJobDetail)).size() == 1);
        return details;
    }

    @Test
    public void anAwardedJobShowsItsProviderWhoIsCalledAndTheJobIsCancelled() {
        HomeActivity home = Jobs.home();
        String jobID = Host.postJob("Fix the tap.");
        // Jobs.hire returns the provider's phone, which the details screen must show and dial.
        String phone = Jobs.hire(jobID);
        PendingJobDetailActivity details = open(home, "Awarded");
        List<String> shown = Host.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Fix the tap.", "Sam Fixer", phone, "12 Palm Street, Riyadh", "Cancel job")));

        // The first click only requests CALL_PHONE. Once the permission is granted, the second
        // click starts ACTION_CALL with "tel:" plus the phone.
        details.findViewById(R.id.tvMobileNo).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.tvMobileNo).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());

        // On an awarded job this button reads "Cancel job". The screen finishes, the server marks
        // the job cancelled, and the next screen's My jobs shows "Cancelled".
        details.findViewById(R.id.btnViewReviewedQuotation).performClick();
        Host.waitFor(details::isFinishing);
        assertEquals("cancelled", Jobs.status(jobID));
        assertTrue(Host.texts(MyJobsTest.myJobs(Host.next(details), 1)).contains("Cancelled"));
    }

    @Test
    public void aCompletedJobShowsItsReceiptWhichIsSaved() {
        HomeActivity home = Jobs.home();
        String jobID = Host.postJob("Fix the tap.");
        Jobs.hire(jobID);
        // The server marks the job completed, so My jobs shows "Completed" and the button opens
        // the receipt.
        Host.server().completeJob(jobID);
        PendingJobDetailActivity details = open(home, "Completed");

        details.findViewById(R.id.btnViewReviewedQuotation).performClick();
        PdfWebviewActivity receipt = Host.next(details);
        // For job id 7, for example, the path is the base URL plus
        // "fixpertimages/receipts/receipt-7.pdf".
        String path = Host.server().baseUrl() + "fixpertimages/receipts/receipt-" + jobID + ".pdf";
        // The web view shows the Google Docs viewer with the encoded path, while the save button
        // requests the plain path from DownloadManager.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(path),
                shadowOf((WebView) receipt.findViewById(R.id.webview)).getLastLoadedUrl());
        receipt.findViewById(R.id.btnsavepdf).performClick();
        DownloadManager downloads = (DownloadManager) receipt.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(path, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Continue leads back to HomeActivity.
        receipt.findViewById(R.id.btnContinue).performClick();
        assertEquals(HomeActivity.class, Host.next(receipt).getClass());
    }

    @Test
    public void theReceiptListensForPushesOnceAfterAPause() {
        Host.signedInCustomer();
        // The receipt is opened directly with a receiptPath extra. Its receivers are counted after
        // setup and must be the same after a pause and resume.
        ActivityController<PdfWebviewActivity> receipt = Robolectric.buildActivity(PdfWebviewActivity.class,
                new Intent().putExtra("receiptPath", Host.server().baseUrl() + "fixpertimages/receipts/receipt-1.pdf")).setup();
        int receivers = Host.badgeReceivers();
        receipt.pause().resume();
        assertEquals(receivers, Host.badgeReceivers());
    }

    @Test
    public void aJobWithQuotationsOpensThem() {
        HomeActivity home = Jobs.home();
        String jobID = Host.postJob("Fix the tap.");
        Host.server().placeBid(jobID, "Sam Fixer", "5553" + jobID, null, "90", "Tomorrow.", 4f);
        // With a bid placed and the server clock advanced, the job's row reads "Quotations
        // received".
        Host.server().advanceClock(31);
        PendingJobDetailActivity details = open(home, "Quotations received");

        details.findViewById(R.id.btnViewReviewedQuotation).performClick();

        // Only the started intent is checked: it must name QuotationActivity and carry the job's
        // id as "jobID".
        Intent quotations = shadowOf(details).getNextStartedActivity();
        assertEquals(QuotationActivity.class.getName(), quotations.getComponent().getClassName());
        assertEquals(jobID, quotations.getStringExtra("jobID"));
    }
}
