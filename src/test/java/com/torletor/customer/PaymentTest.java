/*
 * Drives the pay step of hiring a provider against the test server. paymentScreen posts a job,
 * places one bid, opens the review screen with the extras it expects and proceeds to payment. It
 * stores the job and bid ids in fields that job() and payment() use to read the server's rows.
 * Cash, saved card with its CVV screen, the web-page route and PayPal each end in assertHired,
 * which checks the hire dialog, the awarded job and the jobs list. Other tests drop a server call,
 * remove the network, cancel, or leave the add-card form early, and check that nothing is paid or
 * hired.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.torletor.customer.activity.ConfirmOrderActivity;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.ReviewOrderActivity;
import com.torletor.customer.fragment.AddCardFragment;
import com.torletor.customer.fragment.HomeFragment;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

/** Job C4, paying by cash, saved card, cashU and PayPal, and job C5, adding a card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Set by paymentScreen and read by job() and payment(); JUnit makes a new instance for each
     * test, so the ids never carry from one test to another.
     */
    private String jobID;
    private String bidID;

    /** A quoted job of the signed-in customer, reviewed as the bidder details screen hands it on; returns the payment screen. */
    private Activity paymentScreen() throws IOException {
        Host.signedInCustomer();
        jobID = Host.postJob("The kitchen tap drips");
        // The 60 given here is the amount the review screen must show as $60 and that later checks
        // expect in the payment dialog and on the job.
        bidID = Host.server().placeBid(jobID, "Paid Plumber", "7100", null, "60", "Fine", 4);
        Intent hire = new Intent(RuntimeEnvironment.getApplication(), ReviewOrderActivity.class).putExtra("jobID", jobID)
                .putExtra("bidID", bidID).putExtra("bidderID", QuotationTest.bidder(bidID)).putExtra("paid", "60")
                .putExtra("category", "Plumbing").putExtra("sub_category", "Leaking tap");
        Activity review = Robolectric.buildActivity(ReviewOrderActivity.class, hire).setup().get();
        TextView total = review.findViewById(R.id.tvtotalAmount);
        // Proceeding only once the total reads $60 ensures the review screen has loaded the bid
        // before the payment screen is opened from it.
        Host.waitFor(() -> total.getText().toString().equals("$60"));
        review.findViewById(R.id.tvproceedtopay).performClick();
        return Host.next(review);
    }

    private JsonObject job() {
        return Host.row("jobs", "jobID", jobID);
    }

    private JsonObject payment() {
        // Keeps the last payment row for this job, or null when there is none; failure tests
        // assert null to show that nothing was recorded as paid.
        JsonObject found = null;
        for (JsonObject payment : Host.server().rows("payments"))
            if (payment.get("jobID").getAsString().equals(jobID))
                found = payment;
        return found;
    }

    private void assertHired(Activity screen) {
        // The hire reply comes back asynchronously, so the success dialog is waited for and
        // dismissed with OK before the jobs list opened from screen is read.
        Host.waitFor(() -> QuotationTest.dialogTexts().contains("The service provider has been hired."));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals("awarded", job().get("status").getAsString());
        RecyclerView jobs = Host.next(screen).findViewById(R.id.recyclerView);
        Host.waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        NotificationTest.layout(jobs);
        assertTrue(Host.texts(jobs).contains("Awarded"));
        assertEquals(bidID, job().get("bidID").getAsString());
    }

    @Test
    public void payCash() throws IOException {
        Activity payment = paymentScreen();
        payment.findViewById(R.id.tvPayCash).performClick();
        // Before anything is sent, the confirm dialog must show the category, sub-category and the
        // $60 total passed to the review screen.
        assertTrue(QuotationTest.dialogTexts().containsAll(List.of("Plumbing", "Leaking tap", "$60")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        assertHired(payment);
        // Cash is stored as payment type "1", while the card route stores "card" and PayPal stores
        // "5".
        assertEquals("1", payment().get("payment_type").getAsString());
        assertEquals("60", job().get("paid").getAsString());
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String error(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvErrorCvv)).getText().toString();
    }

    /** The customer has saved a card, as the add-card screen saves one. */
    private static void saveCard(Activity payment) throws IOException {
        // Calls the save-card API directly with the signed-in customer's id and session from the
        // preferences, so the card exists on the server before the payment flow asks for it.
        JsonObject card = new JsonObject();
        card.addProperty("customerID", AppUtils.getStringPref(payment, "userID"));
        card.addProperty("session_id", AppUtils.getStringPref(payment, "session_id"));
        card.addProperty("number", "4111111111111111");
        card.addProperty("month", "05");
        card.addProperty("year", "30");
        APIExecutor.getApiService().calledSaveCardApi(card).execute();
    }

    @Test
    public void payWithSavedCardAfterTheCvvChecks() throws IOException {
        Activity payment = paymentScreen();
        saveCard(payment);
        click(payment, R.id.tvCreditCard);
        Activity cvv = Host.next(payment);
        EditText code = cvv.findViewById(R.id.etCardNumber);

        // The CVV form is checked in order: empty, then two digits rejected as invalid, then three
        // digits accepted, after which the confirm dialog opens.
        click(cvv, R.id.btnContinue);
        assertEquals("Please enter the CVV", error(cvv));
        code.setText("12");
        click(cvv, R.id.btnContinue);
        assertEquals("Please enter a valid CVV", error(cvv));
        code.setText("123");
        click(cvv, R.id.btnContinue);
        assertTrue(QuotationTest.dialogTexts().containsAll(List.of("Plumbing", "Leaking tap", "$60")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        assertHired(cvv);
        assertEquals("card", payment().get("payment_type").getAsString());
    }

    @Test
    public void aChargedCardWhoseHireIsLostOnTheNetworkIsReported() throws IOException {
        Activity payment = paymentScreen();
        saveCard(payment);
        click(payment, R.id.tvCreditCard);
        Activity cvv = Host.next(payment);
        ((EditText) cvv.findViewById(R.id.etCardNumber)).setText("123");
        click(cvv, R.id.btnContinue);
        // Only the hire call is dropped. The payment row shows the card was charged, while the job
        // stays in quotations_received, and the user sees just the connection toast.
        Host.server().dropNext("hireServiceProvider");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        Host.waitFor(() -> "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("card", payment().get("payment_type").getAsString());
        assertEquals("quotations_received", job().get("status").getAsString());
    }

    @Test
    public void cardPaymentWithoutACardOpensAddCard() throws IOException {
        Activity payment = paymentScreen();
        click(payment, R.id.tvCreditCard);
        Activity cvv = Host.next(payment);
        ((EditText) cvv.findViewById(R.id.etCardNumber)).setText("123");
        click(cvv, R.id.btnContinue);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        // With no saved card, the confirm step answers with this dialog, and OK sends the user to
        // home showing the add-card fragment; no payment row is written and the job is not hired.
        Host.waitFor(() -> QuotationTest.dialogTexts().contains("Add a payment card first."));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        FragmentActivity home = Host.next(cvv);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flMain) instanceof AddCardFragment);
        assertNull(payment());
        assertEquals("quotations_received", job().get("status").getAsString());
    }

    @Test
    public void addCardChecksTheFormThenTheServerStoresIt() {
        Host.signedInCustomer();
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tvSetPayment);
        Host.idle();
        EditText number = home.findViewById(R.id.etCardNumber);
        TextView error = home.findViewById(R.id.tvErrorCard);
        Spinner month = home.findViewById(R.id.spnMonth);
        Spinner year = home.findViewById(R.id.spnYear);

        // The form is checked in order: missing number, number short of 16 digits, month, then
        // year. Month and year faults show as toasts rather than in the error label, and the
        // dashes are dropped, as the stored number shows.
        click(home, R.id.btnSaveCard);
        assertEquals("Please enter the card number", error.getText().toString());
        number.setText("4111-1111-1111");
        click(home, R.id.btnSaveCard);
        assertEquals("Please enter the 16 digit card number", error.getText().toString());
        number.setText("4111-1111-1111-1111");
        click(home, R.id.btnSaveCard);
        assertEquals("Please select the expiry month", ShadowToast.getTextOfLatestToast());
        // Position 5 is saved as month "05" and the spinner holds 13 entries (see the next test),
        // so its first entry is not a month.
        month.setSelection(5);
        Host.idle();
        click(home, R.id.btnSaveCard);
        assertEquals("Please select the expiry year", ShadowToast.getTextOfLatestToast());
        year.setSelection(2);
        Host.idle();
        click(home, R.id.btnSaveCard);
        Host.waitFor(() -> "Your card has been saved.".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject card = null;
        for (JsonObject row : Host.server().rows("cards"))
            if (row.get("customerID").getAsString().equals(AppUtils.getStringPref(home, "userID")))
                card = row;
        assertEquals("4111111111111111", card.get("number").getAsString());
        assertEquals("05", card.get("month").getAsString());
        // The year is stored without its first two characters; a chosen item "2030", for example,
        // would be saved as "30".
        assertEquals(year.getItemAtPosition(2).toString().substring(2), card.get("year").getAsString());
        // A successful save also clears the number field.
        assertEquals("", number.getText().toString());
    }

    @Test
    public void addCardListsTheMonthsOnceAfterComingBack() {
        Host.signedInCustomer();
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tvSetPayment);
        Host.idle();
        // Going to another section and back rebuilds the add-card form; 13 entries, twelve months
        // plus the leading non-month entry, show the months were listed once and not appended a
        // second time.
        click(home, R.id.tvEmergency);
        Host.idle();
        home.onBackPressed();
        Host.idle();
        assertEquals(13, ((Spinner) home.findViewById(R.id.spnMonth)).getCount());
    }

    @Test
    public void addCardLeftBeforeTheServerAnswers() throws InterruptedException {
        Host.signedInCustomer();
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home list's own reply is waited for first, so the looper wait below can only end on
        // the save-card reply.
        Host.waitFor(() -> Host.texts(home.getWindow().getDecorView()).contains("Plumbing"));
        click(home, R.id.tvSetPayment);
        Host.idle();
        ((EditText) home.findViewById(R.id.etCardNumber)).setText("4111-1111-1111-1111");
        ((Spinner) home.findViewById(R.id.spnMonth)).setSelection(5);
        ((Spinner) home.findViewById(R.id.spnYear)).setSelection(2);
        Host.idle();
        // The stored session is replaced before saving, so the save goes out with a session the
        // server did not issue.
        AppUtils.putStringPref(home, "session_id", "expired");
        click(home, R.id.btnSaveCard);
        // The server's answer waits on the main looper while the user goes back.
        for (long end = System.currentTimeMillis() + 15000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        // Back is pressed while the reply is still queued; idling afterwards delivers it to a
        // fragment that has been left, and home must still show the home fragment.
        home.onBackPressed();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flMain) instanceof HomeFragment);
    }

    @Test
    public void aCashPaymentLostOnTheNetworkIsReported() throws IOException {
        Activity payment = paymentScreen();
        click(payment, R.id.tvPayCash);
        // Only the paid-amount call is dropped, so no payment row is written and the user is told
        // to check the connection.
        Host.server().dropNext("paidAmount");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        Host.waitFor(() -> "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(payment());
    }

    @Test
    public void payByCashUWebPage() throws IOException {
        Activity payment = paymentScreen();
        click(payment, R.id.llCashU);
        Activity page = Host.next(payment);
        WebView web = page.findViewById(R.id.webview);
        // The page address carries amount, job id, the literal en, bid id, bidder id, customer id
        // and sub-category joined by dashes, then Base64-encoded without line wraps. With job 7,
        // bid 9, bidder 4 and customer 3, for example, the plain string is 60-7-en-9-4-3-Leaking
        // tap.
        String auth = "60-" + jobID + "-en-" + bidID + "-" + QuotationTest.bidder(bidID) + "-" + AppUtils.getStringPref(page, "userID") + "-Leaking tap";
        assertEquals("https://payments.example/IntegrationPage.php?auth=" + android.util.Base64.encodeToString(auth.getBytes(), android.util.Base64.NO_WRAP),
                shadowOf(web).getLastLoadedUrl());

        // A finished load of the integration page itself starts nothing; only a finished load of
        // the login address moves on to confirm order.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://payments.example/IntegrationPage.php?auth=x");
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://payments.example/user/login");
        Activity confirm = Host.next(page);
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        // Confirm order loads the provider name, amount and job description from the server, so
        // they are waited for before its button is used.
        Host.waitFor(() -> Host.texts(confirm.getWindow().getDecorView()).containsAll(List.of("Paid Plumber", "$60", "The kitchen tap drips")));
        click(confirm, R.id.btnConfirmOrder);
        assertHired(confirm);
    }

    /**
     * Builds the result the PayPal SDK would return. Its PaymentConfirmation and ProofOfPayment
     * constructors are reached by reflection and made accessible, and any reflection failure fails
     * the test as an AssertionError.
     */
    private static Intent confirmation(PayPalPayment paid, String paymentId) {
        try {
            Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
            Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
            proof.setAccessible(true);
            confirmation.setAccessible(true);
            return new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", (Parcelable) confirmation.newInstance("live", paid,
                    proof.newInstance("approved", paymentId, "2024-05-01T10:00:00Z", "sale", null)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void payByPayPal() throws IOException {
        Activity payment = paymentScreen();
        click(payment, R.id.llPayPal);
        // The payment screen starts the SDK's PaymentActivity for a result; the test only reads
        // that intent and feeds the result back by hand below.
        Intent paypal = shadowOf(payment).getNextStartedActivityForResult().intent;
        assertEquals(com.paypal.android.sdk.payments.PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        PayPalPayment paid = paypal.getParcelableExtra("com.paypal.android.sdk.payment");
        assertEquals("60", paid.toJSONObject().optString("amount"));

        // The payment id in the confirmation is what the server must store as the transaction id.
        shadowOf(payment).receiveResult(paypal, Activity.RESULT_OK, confirmation(paid, "PAY-1AB23456CD789012E"));
        assertHired(payment);
        assertEquals("5", payment().get("payment_type").getAsString());
        assertEquals("PAY-1AB23456CD789012E", payment().get("transation_id").getAsString());
    }

    @Test
    public void cancelledPayPalPaysNothing() throws IOException {
        Activity payment = paymentScreen();
        click(payment, R.id.llPayPal);
        // A cancelled result with no data must leave no payment and the job still in
        // quotations_received.
        shadowOf(payment).receiveResult(shadowOf(payment).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Host.idle();
        assertNull(payment());
        assertEquals("quotations_received", job().get("status").getAsString());
    }

    @Test
    public void confirmOrderBlocksBackAndShowsARefusedHire() throws IOException {
        Activity payment = paymentScreen();
        click(payment, R.id.llCashU);
        Activity page = Host.next(payment);
        WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://payments.example/user/login");
        Activity confirm = Host.next(page);
        // Back is blocked here: it only shows a toast, and the screen stays open.
        confirm.onBackPressed();
        assertEquals("Please complete your order", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());

        // The job is cancelled on the server while confirm order is open, so confirming afterwards
        // gets the closed-job answer.
        JsonObject cancel = new JsonObject();
        cancel.addProperty("statusType", "cancelJob");
        cancel.addProperty("jobID", jobID);
        cancel.addProperty("session_id", AppUtils.getStringPref(confirm, "session_id"));
        APIExecutor.getApiService().calledManageStatusApi(cancel).execute();
        click(confirm, R.id.btnConfirmOrder);
        Host.waitFor(() -> QuotationTest.dialogTexts().contains("This job is closed."));
        assertEquals("cancelled", job().get("status").getAsString());

        click(confirm, R.id.btnCancel);
        assertTrue(confirm.isFinishing());
        // The fully qualified name checks that the user is returned to the app's own payment
        // screen, not the PayPal SDK activity of the same simple name.
        assertEquals(com.torletor.customer.activity.PaymentActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlinePaymentChoicesOnlyWarn() throws IOException {
        Activity payment = paymentScreen();
        // With no active network, each pay choice only shows the connection toast and nothing
        // reaches the server.
        shadowOf(payment.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(payment, R.id.tvPayCash);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        click(payment, R.id.tvCreditCard);
        Activity cvv = Host.next(payment);
        ((EditText) cvv.findViewById(R.id.etCardNumber)).setText("123");
        // The toast from the cash attempt is cleared, so the check below can only pass on a new
        // toast from the CVV screen.
        ShadowToast.reset();
        click(cvv, R.id.btnContinue);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(payment());
    }
}
