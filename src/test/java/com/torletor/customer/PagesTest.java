/*
 * Checks, with a signed-in customer, that each settings entry opens the static-content screen
 * filled from the server. It also checks that logging out closes home for the login screen and
 * ends the session, so a home screen opened afterwards with the old session is turned back to
 * login too.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.StaticContentActivity;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs A10 (static pages; the FAQ is in HomeTest) and A11 (log out). */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void settingsOpenEachStaticPageFromTheServer() {
        Host.signedInCustomer();
        // Each row holds the settings entry to click, the text expected in the header and a phrase
        // from the page body; all four pages open the same activity, so only header and body tell
        // them apart.
        Object[][] pages = {{R.id.tv_about_us, "About us", "We connect you with trusted home-service providers."},
                {R.id.tv_legacy, "Legal", "Providers are independent professionals."},
                {R.id.tv_privacy_policy, "Privacy policy", "We keep your details only to run your orders."},
                {R.id.tvTermsCondition, "Terms and conditions", "Pay only for the quotation you accept."}};
        for (Object[] page : pages) {
            Activity screen = AccountSteps.fromSettings((Integer) page[0]);
            assertEquals(StaticContentActivity.class, screen.getClass());
            TextView content = screen.findViewById(R.id.tvPrivacyPolicy);
            // The body text arrives from the server after the screen is up, so the phrase is
            // polled for rather than read once.
            Host.waitFor(() -> content.getText().toString().contains((String) page[2]));
            assertTrue(Host.texts(screen.findViewById(R.id.tvHeader)).contains(page[1]));
        }
    }

    @Test
    public void logOutEndsTheSessionOnTheServer() {
        Host.signedInCustomer();
        HomeActivity home = AccountSteps.home(R.id.tvLogOut).get();
        // Log out asks for confirmation first; clicking yes in the latest dialog is what carries
        // it out.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();

        assertEquals(LoginActivity.class, Host.next(home).getClass());
        assertTrue(home.isFinishing());
        assertEquals(false, AppUtils.getBooleanPref(home, "is_logged_in"));

        // A screen still open sends the old session: the server has ended it.
        HomeActivity stale = AccountSteps.home(R.id.tvMyProfile).get();
        // The refusal shows as the app's logged-out message and sends this second home screen to
        // login as well.
        assertEquals(home.getString(R.string.you_are_log_out), AccountSteps.message());
        assertEquals(LoginActivity.class, Host.next(stale).getClass());
    }
}
