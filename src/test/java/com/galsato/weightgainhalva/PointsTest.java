/*
 * Robolectric tests of the points screen (PointsActivity), opened as its callers open it, with a
 * check_item extra naming the bottom tab to show first. Points are seeded through addPoints, which
 * feeds both the total and the history list. The tests then switch tabs, press the layout's
 * buttons by position, run the rewarded video through the looper and pull to refresh. They check
 * the counter, which of the three panels is visible and the rows of the history list.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Started as every caller starts it, with the check_item extra. */
    private ActivityController<PointsActivity> start(String checkItem) {
        // check_item picks the starting tab: "nav_tasks" shows see_tasks and "nav_points" shows
        // the history list.
        return Robolectric.buildActivity(PointsActivity.class,
                new Intent(context, PointsActivity.class).putExtra("check_item", checkItem)).setup();
    }

    /** The button the layout wires with android:onClick, by its place in its parent. */
    private static View button(Activity activity, int parentId, int index) {
        ViewGroup parent = activity.findViewById(parentId);
        // A CardView wraps its buttons in one inner layout, so the index counts inside that child
        // instead.
        if (parent instanceof CardView) parent = (ViewGroup) parent.getChildAt(0);
        // The index is a child position, so reordering the layout changes which view is clicked.
        return parent.getChildAt(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void points_counterTabsVideoRewardInviteExploreAndSite() {
        PreferenceStore.addPoints(context, 40, "Friends invited");
        PointsActivity activity = start("nav_tasks").get();
        // Three seconds of posted work run before the counter is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("40", text(activity, R.id.tv_points_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_tasks).getVisibility());

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Selecting a bottom tab switches which panel is visible.
        navigation.setSelectedItemId(R.id.nav_points);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_points_list).getVisibility());
        // The single addPoints call above wrote one history row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        navigation.setSelectedItemId(R.id.nav_instructions);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_instructions).getVisibility());
        // Only one panel shows at a time, so opening the instructions hides the list.
        assertEquals(View.GONE, activity.findViewById(R.id.see_points_list).getVisibility());

        button(activity, R.id.see_tasks, 1).performClick();   // watch a video
        // The first idle lets the video load answer with a toast. The second brings the reward, 40
        // + 1 = 41.
        ShadowLooper.idleMainLooper();
        assertEquals("Video loaded", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(41, PreferenceStore.getTotalPoints(context));
        Dialog earned = ShadowDialog.getLatestDialog();
        assertTrue(earned.isShowing());
        assertEquals("+1 points", ((TextView) earned.findViewById(R.id.tv_earned_new_points)).getText().toString());
        earned.findViewById(R.id.textView2).performClick();
        // The counter is read after the dialog is closed and one more second has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(earned.isShowing());
        assertEquals("41", text(activity, R.id.tv_points_count));

        button(activity, R.id.see_instructions, 1).performClick();   // visit site
        // The site button opens a web page with ACTION_VIEW.
        Intent site = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.example.com/", site.getDataString());

        button(activity, R.id.see_tasks, 3).performClick();   // explore
        // Explore ends the points screen instead of starting another.
        assertTrue(activity.isFinishing());
        button(activity, R.id.see_tasks, 5).performClick();   // invite
        assertEquals(InviteActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsHistory_addPointsWritesOneRowPerGainOrDeductionNewestFirstAndRefreshReloads() throws Exception {
        // The three calls give a total of 30 - 10 + 0 = 20, but the zero change writes no history
        // row, so the list holds two.
        PreferenceStore.addPoints(context, 30, "Video watched");
        PreferenceStore.addPoints(context, -10, "Content unlocked");
        PreferenceStore.addPoints(context, 0, "Nothing");
        assertEquals(20, PreferenceStore.getTotalPoints(context));

        PointsActivity activity = start("nav_points").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_points_list).getVisibility());
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: the deduction is row 0 with its minus sign, and the gain is row 1 with an
        // explicit plus. The middle line of each row is matched loosely with .+.
        assertTrue(list.getAdapter().getItem(0).toString().matches("Content unlocked\n.+    -10"));
        assertTrue(list.getAdapter().getItem(1).toString().matches("Video watched\n.+    \\+30"));

        PreferenceStore.addPoints(context, 5, "Friends invited");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The list does not reload at once and still shows two rows until the one-second delay
        // passes.
        assertEquals(2, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(swipe.isRefreshing());
        // After the delay the new +5 row sits on top.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Friends invited\n"));
    }

    @Test
    public void pointsVideo_adArrivingWhileScreenIsHiddenIsNotShownAndGrantsNothing() {
        ActivityController<PointsActivity> controller = start("nav_tasks");
        // The video load starts, and the screen is hidden before the looper answers it.
        button(controller.get(), R.id.see_tasks, 1).performClick();
        controller.pause().stop();
        // Two idles give the load and any show step their turn. With the screen stopped, nothing
        // is granted and the total stays 0.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        assertEquals(0, PreferenceStore.getTotalPoints(context));
    }
}
