/*
 * Checks that the package check, throwing during onCreate, halts the welcome and splash screens
 * before they move on. The shared helper requires the exception to come straight from
 * PackageChecker, runs six seconds of main-looper work, and then requires that neither the
 * activity nor the application started anything. A third test calls verify directly with the app's
 * own package.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.weight.PackageChecker;
import app.weight.PreferenceStore;
import app.weight.StartupHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the activity, expects the package check to throw out of onCreate, returns the stopped activity. */
    private static <T extends Activity> T startStoppedByPackageCheck(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        try {
            controller.setup();
            // fail throws an AssertionError, which the RuntimeException catch below does not take,
            // so a start that succeeds fails the test.
            fail("the package check let " + type.getSimpleName() + " start");
        } catch (RuntimeException stopped) {
            // The top stack frame must be in PackageChecker, so an exception thrown elsewhere
            // during startup does not pass.
            assertEquals(PackageChecker.class.getName(), stopped.getStackTrace()[0].getClassName());
        }
        // Advancing six seconds of looper time lets delayed posts run, so a navigation scheduled
        // after a pause would still be seen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        T activity = controller.get();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return activity;
    }

    @Test
    public void launch_packageCheckStopsWelcomeBeforePolicyOpensAndLeavesFlag() {
        // A later launch would go straight to the consent gate if the check let it through.
        new StartupHelper(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        startStoppedByPackageCheck(WelcomeActivity.class);
        assertFalse(new StartupHelper(RuntimeEnvironment.getApplication()).isFirstLaunch());
    }

    @Test
    public void splash_packageCheckStopsBeforeInternetCheckAndHome() {
        SplashActivity activity = startStoppedByPackageCheck(SplashActivity.class);
        // No toast, a hidden retry button and a remove-ads price tag still at 0 show that startup
        // stopped before these steps.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.try_again).getVisibility());
        assertEquals(0, PreferenceStore.getRemoveAdsFeaturePriceTag(activity));
    }

    @Test
    public void packageChecker_refusesTheAppsOwnPackage() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            PackageChecker.verify(context.getPackageName());
            fail("the package check accepted the app's own package");
        } catch (RuntimeException refused) {
            // refused as it should be
        }
    }
}
