/*
 * Runs as a plain program: main stores the chosen activity in a system property and runs the start
 * test through JUnit, exiting 0 only when it passes. The test resolves the name, builds the
 * activity, runs pending main-looper work, then prints every visible nonempty text depth first.
 */
package com.galsato.weightgainhalva;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts an activity under Robolectric as Android would (the launcher unless one is named) and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.activity", args.length > 0 ? args[0] : "WelcomeActivity");
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "WelcomeActivity");
        // A name with a dot is taken as fully qualified; "SplashActivity" becomes
        // com.galsato.weightgainhalva.SplashActivity.
        Class<? extends Activity> type = Class.forName(name.contains(".") ? name : "com.galsato.weightgainhalva." + name)
                .asSubclass(Activity.class);
        try {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
        } catch (Throwable stopped) {
            System.out.println("== " + type.getSimpleName() + " stopped: " + stopped);
        }
    }

    private static void print(View view) {
        // A hidden group ends the walk there, so none of its children are printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
