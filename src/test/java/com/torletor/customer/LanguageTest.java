/*
 * Robolectric tests for choosing the app language and for the tutorial: picking Arabic on first
 * run or from settings, paging the tutorial through to log-in, and stopping the tutorial's timer
 * thread when the screen is torn down. Each test prepares the app through Host and clicks real
 * views. It then takes the started activity from Host.next and checks the saved preference or
 * server row along with the text actually shown.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.activity.SelectLanguageAcitivty;
import com.torletor.customer.activity.TutorialActivity;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/** Jobs A2 (choose language) and A3 (tutorial). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void arabicOnFirstRunOpensTheTutorialInArabic() {
        Host.install();
        Activity language = Robolectric.buildActivity(SelectLanguageAcitivty.class).setup().get();

        language.findViewById(R.id.btnArabic).performClick();

        Activity tutorial = Host.next(language);
        assertEquals(TutorialActivity.class, tutorial.getClass());
        assertEquals("ar", AppUtils.getStringPref(tutorial, "en"));
        // Host.texts collects the shown text under the decor view, so this checks that the
        // tutorial's own copy is shown in Arabic, not just that a preference was saved.
        assertTrue(Host.texts(tutorial.getWindow().getDecorView()).contains("اختر خدمة"));
    }

    @Test
    public void arabicFromSettingsIsSavedOnTheServerThenHomeOpens() {
        String email = Host.signedInCustomer();
        Activity language = AccountSteps.fromSettings(R.id.tvChangeLanguage);

        language.findViewById(R.id.btnArabic).performClick();
        // The settings path saves the language on the server before finishing. The test waits for
        // finishing so that the next activity and the users row are both in place before it reads
        // them.
        Host.waitFor(language::isFinishing);

        Activity next = Host.next(language);
        assertEquals(HomeActivity.class, next.getClass());
        assertEquals("ar", Host.row("users", "email", email).get("lang").getAsString());
        assertTrue(Host.texts(next.findViewById(R.id.tvSettings)).contains("الإعدادات"));
    }

    @Test
    public void tutorialShowsThreePagesAndNextOnTheLastOpensLogin() {
        Host.install();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        View next = tutorial.findViewById(R.id.tvNext);
        assertEquals(3, pager.getAdapter().getCount());
        // Next stays hidden until the last page. With three pages the last index is 2, which is
        // why setCurrentItem(2) should make it visible.
        assertEquals(View.GONE, next.getVisibility());

        pager.setCurrentItem(2);

        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(LoginActivity.class, Host.next(tutorial).getClass());
    }

    @Test
    public void leftTutorialStopsItsSlideTimer() throws InterruptedException {
        Host.install();
        // The threads are noted before setup so that the one new thread named Timer- (the default
        // name of a java.util.Timer thread) can be told apart from any thread that was already
        // running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<TutorialActivity> tutorial = Robolectric.buildActivity(TutorialActivity.class).setup();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();

        // Running the full teardown gives the activity its chance to cancel the timer. join waits
        // at most 5 seconds, so a thread still running fails the assert instead of hanging the
        // test.
        tutorial.pause().stop().destroy();
        timer.join(5000);

        assertFalse(timer.isAlive());
    }
}
