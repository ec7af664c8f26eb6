/*
 * Robolectric tests that drive HomeActivity against the server Host points the app at. Each test
 * starts with a signed-in customer, either directly or through Jobs.home(). It then clicks views
 * and polls the main looper with Host.waitFor until text loaded from the server shows. The tests
 * cover the drawer and its header picture, the category grid, the FAQ toggle, going back from a
 * notification start, badge receivers after a pause, and the Arabic month spinner.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torletor.customer.activity.EmergencyActivity;
import com.torletor.customer.activity.EmergencyCallActivity;
import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.RequestServiceActivity;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs B1, B2 and B6: the home screen's drawer and header, its categories, and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Idles the looper first so that pending posts are applied. Texts come from the header, then
     * the main frame. Host.texts skips views that are not visible, so a text in this list is
     * actually shown.
     */
    private static List<String> screen(HomeActivity home) {
        Host.idle();
        List<String> texts = new ArrayList<>(Host.texts(home.findViewById(R.id.tvHeader)));
        texts.addAll(Host.texts(home.findViewById(R.id.flMain)));
        return texts;
    }

    @Test
    public void drawerOpensEachScreenAndItsHeaderShowsTheUser() {
        // The returned email is what My profile must show, which makes it the expected text for
        // tvMyProfile.
        String email = Host.signedInCustomer();
        // The picture pref is stored before the activity is built, so the header loads its image
        // from the server when it is created.
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "user_image", Host.server().baseUrl() + "fixpertimages/catalogue/provider.png");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.binding.drawerLayout;
        // Each pair is a drawer item and a text that the screen it opens must show. llProfile, the
        // header's profile area, is checked last against the registered name.
        Object[][] items = {{R.id.tvMyProfile, email}, {R.id.tvEmergency, "How do I pay?"}, {R.id.tvMyJob, "My orders"},
                {R.id.tvSettings, "Change password"}, {R.id.tvSetPayment, "Save card"}, {R.id.tvHome, "Plumbing"},
                {R.id.llProfile, "Customer Name"}};
        for (Object[] item : items) {
            // iv_back opens the drawer, so each pass reopens the drawer before it clicks the next
            // item.
            home.findViewById(R.id.iv_back).performClick();
            Jobs.frames(home);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            home.findViewById((Integer) item[0]).performClick();
            Jobs.frames(home);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // Polled because each screen fills in from server answers. The lambda can read item
            // because the loop variable is effectively final.
            Host.waitFor(() -> screen(home).contains(item[1]));
        }

        // Signing in registered the customer as "Customer Name", so the header shows that name.
        assertEquals("Customer Name", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        ImageView picture = home.binding.homeHeader.profileImage;
        // Each pass advances the main looper's clock by 100 ms so that delayed posts from the
        // image load run. The BitmapDrawable cast is not caught, so a drawable of another type
        // fails the test at once instead of being waited on.
        Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16;
        });
    }

    @Test
    public void homeListsTheServersCategoriesAndOneOpensItsRequest() {
        HomeActivity home = Jobs.home();
        RecyclerView grid = home.findViewById(R.id.rvHome);
        // The server lists four categories, so the grid is complete once it has four children.
        Host.waitFor(() -> grid.getChildCount() == 4);
        assertEquals(List.of("Plumbing", "Electrical", "Air conditioning", "Cleaning"), Host.texts(grid));

        // Position 1 is the second entry, "Electrical", which the request screen must show as its
        // category.
        Jobs.touch(grid, 1);
        RequestServiceActivity request = Host.next(home);

        assertEquals("Electrical", ((TextView) request.findViewById(R.id.tvCategory)).getText().toString());
        Spinner issues = request.findViewById(R.id.spinnerIssue);
        // The count reaches 3 once the sub-categories arrive. Position 2 must then hold
        // "Lighting".
        Host.waitFor(() -> issues.getCount() == 3);
        assertEquals("Lighting", issues.getItemAtPosition(2));
    }

    @Test
    public void faqAnswersOpenAndCloseAndSatisfiedGoesHome() {
        HomeActivity home = Jobs.home();
        home.findViewById(R.id.tvEmergency).performClick();
        Host.waitFor(() -> screen(home).contains("Can I cancel a job?"));
        RecyclerView faq = home.findViewById(R.id.rvfaq);
        // The answer view is taken before the clicks so that the same view is checked after it
        // collapses.
        View answer = faq.getChildAt(2).findViewById(R.id.tvfaqDetail);

        // The first click on the third row expands its answer, and the second click collapses it
        // to GONE.
        faq.getChildAt(2).findViewById(R.id.llfaq).performClick();
        Jobs.frames(home);
        assertTrue(screen(home).contains("Yes, from the job's details."));
        faq.getChildAt(2).findViewById(R.id.llfaq).performClick();
        Jobs.frames(home);
        assertEquals(View.GONE, answer.getVisibility());

        // Satisfied leaves the FAQ and returns to the home categories.
        home.findViewById(R.id.btnSatisfied).performClick();
        Host.waitFor(() -> screen(home).contains("Cleaning"));
    }

    @Test
    public void homeOpenedForAJobNotificationWithoutItsJobGoesBack() {
        Host.signedInCustomer();
        // The activity is started with "from" set to "no_quotation" and no job extras, and a back
        // press must then finish it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("from", "no_quotation")).setup().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theEmergencyScreensListenForPushesOnceAfterAPause() {
        Host.signedInCustomer();
        for (Class<? extends Activity> screen : List.of(EmergencyActivity.class, EmergencyCallActivity.class)) {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
            // Counted after setup. Pausing and resuming must leave the count unchanged. The
            // screen's simple name labels any failure.
            int receivers = Host.badgeReceivers();
            shown.pause().resume();
            assertEquals(screen.getSimpleName(), receivers, Host.badgeReceivers());
        }
    }

    @Test
    public void setPaymentListsTheMonthsInArabic() {
        HomeActivity home = Jobs.home();
        // The "en" pref holds the language. It is set after home is built but before Set payment
        // opens, so that screen reads Arabic.
        AppUtils.putStringPref(home, "en", "ar");
        home.findViewById(R.id.tvSetPayment).performClick();
        Host.idle();

        Spinner months = home.findViewById(R.id.spnMonth);
        // 13 entries with "مايو" (May) at position 5 means positions 1 to 12 are the months in
        // order and position 0 holds something else.
        assertEquals(13, months.getCount());
        assertEquals("مايو", months.getItemAtPosition(5));
    }
}
