/*
 * Robolectric tests for the My jobs list inside HomeActivity. They cover rows with a status and a
 * quotation countdown driven by the main looper, selecting and deleting jobs whose window has
 * passed, rows reused while scrolling, the badge receiver count across a pause, and the paths with
 * no network or with an ended session. Jobs and bids are created on Host's server, and its own
 * clock is moved with advanceClock, separately from the looper's time. The h1200dp qualifier gives
 * a tall screen, so that six rows are laid out at once.
 */
package com.torletor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torletor.customer.activity.HomeActivity;
import com.torletor.customer.activity.LoginActivity;
import com.torletor.customer.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Job B4: my jobs, their statuses and quotation window, and deleting them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyJobsTest {

    /** Opens My jobs from the drawer and waits for the rows. */
    static RecyclerView myJobs(HomeActivity home, int rows) {
        // The click loads the list from the server. Host.idle runs the main-thread work that was
        // posted, and the wait then polls until exactly the expected number of row views is laid
        // out.
        home.findViewById(R.id.tvMyJob).performClick();
        Host.idle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // This counts the child views on screen, not the adapter's items. An expected count larger
        // than fits on screen is never reached.
        Host.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static List<String> row(RecyclerView list, int position) {
        return Host.texts(list.getChildAt(position));
    }

    @Test
    public void jobsShowTheirStatusAndTheQuotationWindowRunsOut() {
        HomeActivity home = Jobs.home();
        // postJob returns the job id, which appears as text in the job's row. The job posted later
        // shows at position 0, so rows are listed newest first.
        String alone = Host.postJob("Nobody quotes for this.");
        String quoted = Host.postJob("Someone quotes for this.");
        Host.server().placeBid(quoted, "Sam Fixer", "5552" + quoted, null, "80", "Same day.", 4f);

        RecyclerView list = myJobs(home, 2);
        assertTrue(row(list, 0).containsAll(List.of(quoted, "Leaking tap", "Waiting for quotations")));
        assertTrue(row(list, 1).containsAll(List.of(alone, "Waiting for quotations")));
        TextView timer = list.getChildAt(0).findViewById(R.id.tvTimer);
        // The countdown starts at 30 minutes. Idling the main looper for ten minutes should leave
        // 20, which shows that the timer ticks with the looper's clock.
        assertTrue(timer.getText().toString().startsWith("30:0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(timer.getText().toString().startsWith("20:0"));

        // Twenty more minutes end the window. Each job's stored status then becomes
        // quotations_received or no_quotations_received, depending on whether it got a bid, and
        // the rows show the matching text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        Host.waitFor(() -> "no_quotations_received".equals(Jobs.status(alone)) && "quotations_received".equals(Jobs.status(quoted)));
        assertTrue(row(list, 0).contains("Quotations received"));
        assertTrue(row(list, 1).contains("No quotations received"));
        assertEquals(home.getResources().getColor(R.color.colorDarkBlue), ((TextView) list.getChildAt(0).findViewById(R.id.tvStatus)).getCurrentTextColor());
    }

    @Test
    public void jobsPastTheirWindowAreSelectedAndDeleted() {
        HomeActivity home = Jobs.home();
        String old = Host.postJob("An old job.");
        String kept = Host.postJob("Another old job.");
        // Moves the server's clock past the window for the two jobs already posted. The job posted
        // next stays inside its window.
        Host.server().advanceClock(31);
        String recent = Host.postJob("A recent job.");
        RecyclerView list = myJobs(home, 3);
        View delete = home.findViewById(R.id.ivdelete);

        // The edit icon shows the selection boxes, and the 100 ms idle lets that change take
        // effect before the boxes are clicked.
        home.findViewById(R.id.iv_editprofile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CheckBox recentBox = list.getChildAt(0).findViewById(R.id.CheckboxDelete);
        // A job still inside its window cannot be selected: its box stays unchecked and the delete
        // icon stays hidden.
        recentBox.performClick();
        assertFalse(recentBox.isChecked());
        assertEquals(View.GONE, delete.getVisibility());
        // Row 2 is the oldest job. Selecting it is enough to bring up the delete icon.
        list.getChildAt(2).findViewById(R.id.CheckboxDelete).performClick();
        assertTrue(delete.isShown());
        delete.performClick();
        // Moves the server's clock again so that the recent job is also past its window for the
        // second round. The confirmation still deletes only the job that was selected.
        Host.server().advanceClock(31);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdelete).performClick();

        Host.waitFor(() -> list.getChildCount() == 2);
        assertTrue(row(list, 0).contains(recent));
        assertTrue(row(list, 1).contains(kept));
        assertEquals(null, Jobs.status(old));

        // After the reload, both remaining jobs are past their window, so both can be checked and
        // deleted in one go.
        list.getChildAt(0).findViewById(R.id.CheckboxDelete).performClick();
        list.getChildAt(1).findViewById(R.id.CheckboxDelete).performClick();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdelete).performClick();
        Host.waitFor(() -> list.getChildCount() == 0);
        assertEquals(null, Jobs.status(recent));
        assertEquals(null, Jobs.status(kept));
    }

    /** Scrolls the list row by row to its end in that direction (1 down, -1 up). */
    private static void scroll(RecyclerView list, int direction) {
        // Scrolls one row height at a time and idles after each step, so RecyclerView binds every
        // row it passes. The loop stops as soon as the list can move no further in that direction.
        // The step uses the first child's height, which assumes all rows are the same height.
        while (list.canScrollVertically(direction)) {
            list.scrollBy(0, direction * list.getChildAt(0).getHeight());
            Host.idle();
        }
    }

    private static View rowOf(RecyclerView list, String jobID) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row(list, i).contains(jobID)) {
                return list.getChildAt(i);
            }
        }
        // Only rows currently laid out are searched, so the list must first be scrolled to where
        // the job is shown.
        throw new AssertionError("no row shows job " + jobID);
    }

    @Test
    public void rowsReusedWhileScrollingShowTheirOwnJobsTimerAndSelection() {
        HomeActivity home = Jobs.home();
        String past = Host.postJob("Past its window.");
        Host.server().advanceClock(31);
        String older = Host.postJob("Posted ten minutes ago.");
        Host.server().advanceClock(10);
        // With the past and older jobs plus twelve fresh ones, there are fourteen jobs against six
        // rows on screen. The two older jobs sit at the end, and the row views must be recycled to
        // reach them.
        for (int i = 0; i < 12; i++) {
            Host.postJob("Just posted.");
        }
        RecyclerView list = myJobs(home, 6);
        home.findViewById(R.id.iv_editprofile).performClick();
        Host.idle();

        scroll(list, 1);
        // The row view shown for the older job has been recycled from a fresh job. Its timer must
        // be its own, about 20 minutes left, not the 30 of the job it showed before.
        String timer = ((TextView) rowOf(list, older).findViewById(R.id.tvTimer)).getText().toString();
        assertTrue(timer, timer.startsWith("20:") || timer.startsWith("19:"));
        rowOf(list, past).findViewById(R.id.CheckboxDelete).performClick();
        assertTrue(((CheckBox) rowOf(list, past).findViewById(R.id.CheckboxDelete)).isChecked());
        // Back at the top, the recycled views now show fresh jobs and must not carry over the
        // check given to the past job's row.
        scroll(list, -1);

        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(row(list, i).toString(), ((CheckBox) list.getChildAt(i).findViewById(R.id.CheckboxDelete)).isChecked());
        }
    }

    @Test
    public void myJobsListensForPushesOnceAfterAPause() {
        Host.signedInCustomer();
        ActivityController<HomeActivity> home = AccountSteps.home(R.id.tvMyJob);
        // Counts the badge receivers once My jobs is open. A pause followed by a resume must leave
        // the count unchanged, so resuming adds no second registration.
        int receivers = Host.badgeReceivers();
        home.pause().resume();
        assertEquals(receivers, Host.badgeReceivers());
    }

    @Test
    public void withoutNetworkOrSessionMyJobsSaysSo() {
        HomeActivity home = Jobs.home();
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, opening My jobs should only show the check_internet toast.
        shadowOf(network).setActiveNetworkInfo(null);
        home.findViewById(R.id.tvMyJob).performClick();
        Host.idle();
        assertEquals(home.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(connected);
        // The server never issued this session id. Asking for the list with it makes the screen
        // finish and start LoginActivity.
        AppUtils.putStringPref(home, "session_id", "ended");
        home.findViewById(R.id.tvMyJob).performClick();
        Host.waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
