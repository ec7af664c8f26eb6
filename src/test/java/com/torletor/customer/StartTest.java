/*
 * Checks where the launcher screen hands on after its delay. splashAfterDelay builds the screen
 * and advances the main looper two seconds, past that delay. On first run nothing starts until the
 * token is refreshed, and then language selection opens. A signed-in customer goes to home.
 * Pressing back and destroying the screen during the delay leaves nothing started.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.SelectLanguageAcitivty;
import com.torletor.customer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job A1: the launcher screen hands on after its delay once the device has a token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Activity splashAfterDelay() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void firstRunWaitsForTheTokenThenOpensLanguageSelection() {
        Host.install();
        Activity splash = splashAfterDelay();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The delay has already passed here, so the hand-off must be triggered by the token
        // refresh itself.
        Host.refreshToken();

        assertEquals(SelectLanguageAcitivty.class, Host.next(splash).getClass());
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        Host.signedInCustomer();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        splash.get().onBackPressed();
        // The looper is advanced only after destroy, so a delayed hand-off still pending would run
        // on a destroyed screen and must start nothing.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInUserOpensHome() {
        Host.signedInCustomer();

        assertEquals(HomeActivity.class, Host.next(splashAfterDelay()).getClass());
    }
}
