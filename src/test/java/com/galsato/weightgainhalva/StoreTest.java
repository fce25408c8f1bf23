/*
 * Exercises the points store. openStore writes fixed prices and purchase flags, credits some
 * points and opens StoreActivity. Tests then click a section or remove-ads button and press buy in
 * the latest dialog. They check stored points and flags, on-screen texts, toasts and any started
 * activity. Cases cover a buy with points to spare, too few points, an exact balance and a repeat
 * remove-ads press.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Prices as SplashActivity.initDefaults writes them; the diet guide is bought, the rest not. */
    private StoreActivity openStore(int points) {
        PreferenceStore.setMuscleGuidePriceTag(context, 100);
        PreferenceStore.setTricksToolsGuidePriceTag(context, 100);
        PreferenceStore.setDietGuidePriceTag(context, 0);
        PreferenceStore.setRemoveAdsFeaturePriceTag(context, 300);
        PreferenceStore.setPurchaseStateMuscleBuildSection(context, false);
        PreferenceStore.setPurchaseStateTricksToolsSection(context, false);
        PreferenceStore.setPurchaseStateDietSection(context, true);
        PreferenceStore.setPurchaseStateRemoveAdsFeature(context, false);
        // Robolectric clears stored preferences before each test, so after this credit the total
        // is exactly points.
        PreferenceStore.addPoints(context, points, "Video watched");
        return Robolectric.buildActivity(StoreActivity.class, new Intent(context, StoreActivity.class)).setup().get();
    }

    private static String text(StoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The section button the layout wires with android:onClick: 0 muscle, 2 diet, 4 tools. */
    private static View section(StoreActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.see_purchase_content)).getChildAt(index);
    }

    private static View removeAdsButton(StoreActivity activity) {
        // The button is the second child of the card view's first child, so this lookup breaks if
        // that layout nesting changes.
        ViewGroup card = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.remove_ads_cardview)).getChildAt(0);
        return card.getChildAt(1);
    }

    private static String nextStarted(StoreActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Null when no activity was started; otherwise the started class name, popped so the next
        // call sees only later starts.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void store_tabsPricesBuyingASectionAndOpeningABoughtOne() {
        StoreActivity activity = openStore(150);
        assertEquals("150", text(activity, R.id.tv_points_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_remove_ads).getVisibility());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_content);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_purchase_content).getVisibility());
        assertEquals("100 points", text(activity, R.id.tv_Muscle_Build_Section));
        // The diet guide is already bought, so its label reads Unlocked instead of its price of 0.
        assertEquals("Unlocked", text(activity, R.id.tv_Diet_Section));
        assertEquals("100 points", text(activity, R.id.tv_Tricks_Tools_Section));
        assertEquals("300", text(activity, R.id.tv_remove_ads_price_tag));

        // Buying at 150 points against a price of 100 leaves 50. The purchase also updates the
        // counter, shows a toast, closes the dialog and opens the guide.
        section(activity, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals(50, PreferenceStore.getTotalPoints(context));
        assertTrue(PreferenceStore.getPurchaseStateMuscleBuildSection(context));
        assertEquals("50", text(activity, R.id.tv_points_count));
        assertEquals("Content unlocked", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(MuscleGuideActivity.class.getName(), nextStarted(activity));

        // A section already bought opens straight away with no charge, so the total stays 50.
        section(activity, 2).performClick();
        assertEquals(DietActivity.class.getName(), nextStarted(activity));
        assertEquals(50, PreferenceStore.getTotalPoints(context));
    }

    @Test
    public void storePurchase_tooFewPointsLeavesPointsAndLocksAndShowsToast() {
        StoreActivity activity = openStore(99);
        // 99 points is one short of the tools price of 100.
        section(activity, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals("You do not have enough points", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(PreferenceStore.getPurchaseStateTricksToolsSection(context));

        removeAdsButton(activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).performClick();
        assertFalse(PreferenceStore.getPurchaseStateRemoveAdsFeature(context));
        // There is one toast per refused buy; the remove-ads buy at 300 is refused as well, and
        // neither buy changes the points or starts an activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(99, PreferenceStore.getTotalPoints(context));
        assertNull(nextStarted(activity));
    }

    @Test
    public void storePurchase_removeAdsWithExactlyItsPriceActivates() {
        // A balance equal to the price is enough: 300 - 300 leaves 0 and the feature turns on.
        StoreActivity activity = openStore(300);
        removeAdsButton(activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).performClick();
        assertEquals(0, PreferenceStore.getTotalPoints(context));
        assertTrue(PreferenceStore.getPurchaseStateRemoveAdsFeature(context));
        assertEquals("Feature activated", ShadowToast.getTextOfLatestToast());
        assertEquals("Ads are removed", text(activity, R.id.remove_ads_feature_state));
        // Once bought, the remove-ads card is hidden and the state text reports the removal.
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads_cardview).getVisibility());

        // The button still takes a click after its card is GONE, and a second press gets the
        // already-removed toast.
        removeAdsButton(activity).performClick();
        assertEquals("Ads are already removed", ShadowToast.getTextOfLatestToast());
    }
}
