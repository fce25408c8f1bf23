/*
 * Robolectric tests of the invite reward. Each test seeds the values the splash screen writes, 250
 * points per reward and a 72-hour waiting period, and sets the last check to now. It then moves
 * the clock with ShadowLooper, opens InviteActivity or pulls to refresh, and checks the earned
 * dialog, the shown counts and the PreferenceStore totals. A grant comes after 73 hours but not
 * after 71, and the period restarts at each grant. Once the invite total reaches 1250, a further
 * wait grants nothing.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Application context shared by the store calls, the clipboard lookup and the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Reward, shares and waiting period as SplashActivity.initDefaults writes them; check point now. */
    @Before
    public void defaults() {
        PreferenceStore.setRewardVipPointsNumber(context, 250);
        PreferenceStore.setPubMsgSharesNumber(context, 5);
        PreferenceStore.setWaitingPeriod(context, 72);
        // elapsedRealtime is the clock that ShadowLooper idling advances, so the waiting period is
        // measured from this point.
        PreferenceStore.setLastCheckNewInstall(context, SystemClock.elapsedRealtime());
    }

    private InviteActivity open() {
        // setup runs create through resume, so the reward check made on opening has already run
        // when this returns.
        return Robolectric.buildActivity(InviteActivity.class, new Intent(context, InviteActivity.class)).setup().get();
    }

    private static String text(InviteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls to refresh through the listener the screen set, then lets its one-second delay pass. */
    private static void pullToRefresh(InviteActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection. setRefreshing(true) on its own does not call the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The screen ends the refresh after one second, so the clock must move that far before the
        // spinner is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void invite_rewardAfterWaitingPeriodEarnedDialogLinkCopiedAndRefresh() throws Exception {
        // 73 hours is one hour past the 72-hour period set in defaults.
        ShadowLooper.idleMainLooper(73, TimeUnit.HOURS);
        InviteActivity activity = open();
        Dialog earned = ShadowDialog.getLatestDialog();
        assertTrue(earned.isShowing());
        // The 250 from defaults appears in the dialog, in both counters and in the total.
        assertEquals("You earned 250 points", ((TextView) earned.findViewById(R.id.tv_earned_new_points)).getText().toString());
        assertEquals("250", text(activity, R.id.tv_invite_points));
        assertEquals("250", text(activity, R.id.tv_points_count_invite_lyt));
        assertEquals(250, PreferenceStore.getTotalPoints(context));
        // textView2 is the view that closes the earned dialog.
        earned.findViewById(R.id.textView2).performClick();
        assertFalse(earned.isShowing());

        activity.findViewById(R.id.tv_referral_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the link puts the stored referral link on the clipboard as the first item, with
        // a toast.
        assertEquals(PreferenceStore.getReferralLink(context), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        pullToRefresh(activity);   // the period starts again at the reward: nothing more yet
        assertEquals(250, PreferenceStore.getTotalInvitePoints(context));
        assertEquals(250, PreferenceStore.getTotalPoints(context));
    }

    @Test
    public void inviteReward_nothingBeforeWaitingPeriodThenGrantedWithHistoryRowOnRefresh() throws Exception {
        // 71 hours falls short of the 72-hour period, so there is no dialog and no points.
        ShadowLooper.idleMainLooper(71, TimeUnit.HOURS);
        InviteActivity activity = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("0", text(activity, R.id.tv_invite_points));
        assertEquals(0, PreferenceStore.getTotalPoints(context));

        // Two more hours bring the wait to 73, so the refresh grants the reward.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        pullToRefresh(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("250", text(activity, R.id.tv_invite_points));
        assertEquals(250, PreferenceStore.getTotalInvitePoints(context));
        assertEquals(250, PreferenceStore.getTotalPoints(context));

        // The points history, opened on its list tab, shows the grant as its only row, titled
        // "Friends invited".
        PointsActivity points = Robolectric.buildActivity(PointsActivity.class,
                new Intent(context, PointsActivity.class).putExtra("check_item", "nav_points")).setup().get();
        ListView list = points.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        String row = list.getAdapter().getItem(0).toString();
        assertTrue(row, row.startsWith("Friends invited\n") && row.endsWith("    +250"));
    }

    @Test
    public void inviteReward_nothingMoreOnceTheCapIsReached() {
        // The invite total starts at 1000, so one grant brings it to 1250.
        PreferenceStore.setTotalInvitePoints(context, 1000);
        ShadowLooper.idleMainLooper(73, TimeUnit.HOURS);
        open();
        assertEquals(1250, PreferenceStore.getTotalInvitePoints(context));
        Dialog lastEarned = ShadowDialog.getLatestDialog();

        ShadowLooper.idleMainLooper(73, TimeUnit.HOURS);
        InviteActivity atCap = open();
        // No dialog opened after the last grant, so the same object is still the latest.
        assertSame(lastEarned, ShadowDialog.getLatestDialog());
        assertEquals("1250", text(atCap, R.id.tv_invite_points));
        assertEquals(1250, PreferenceStore.getTotalInvitePoints(context));
        // The 1000 was set directly, not through addPoints, so the total counts only the one 250
        // grant.
        assertEquals(250, PreferenceStore.getTotalPoints(context));
    }
}
