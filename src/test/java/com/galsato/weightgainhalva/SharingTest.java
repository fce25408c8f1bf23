/*
 * Checks that the share buttons on the home and invite screens build the right intents. On each
 * screen, Email must produce a mailto send carrying the subject and the message plus the link.
 * Every other button must produce a chooser wrapping a send pinned to that app's package. A second
 * test shows that Email starts nothing when no mail app is installed.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    /** Button text and the app the share is pinned to (null: any app). */
    private static final String[][] APPS = {
            {"Facebook", "com.facebook.katana"}, {"Messenger", "com.facebook.orca"},
            {"Google+", "com.google.android.apps.plus"}, {"WhatsApp", "com.whatsapp"},
            {"Twitter", "com.twitter.android"}, {"Snapchat", "com.snapchat.android"}, {"Other", null}};

    private final Context app = RuntimeEnvironment.getApplication();

    private static Intent click(Activity a, String text) {
        ViewLookup.withText(a.getWindow().getDecorView(), text).performClick();
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private MainActivity home() {
        PreferenceStore.setConsentState(app, "Agree"); // stored by the consent gate before home opens
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private InviteActivity invite() {
        return Robolectric.buildActivity(InviteActivity.class).setup().get();
    }

    /**
     * Clicks Email and then every row of APPS on one screen; each click pops its own started
     * intent, so no check sees an earlier one.
     */
    private void assertShares(Activity a, String link) {
        String msg = app.getString(R.string.tv_msg);
        Intent mail = click(a, "Email");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.tv_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the message text followed directly by the link, with no separator added
        // between them.
        assertEquals(msg + link, mail.getStringExtra(Intent.EXTRA_TEXT));
        for (String[] target : APPS) {
            Intent chooser = click(a, target[0]);
            // The button text is the assertion message, so a failure names the button.
            assertEquals(target[0], Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(target[1], share.getPackage());
            // the Facebook post carries the link alone
            assertEquals(target[0].equals("Facebook") ? link : msg + link, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void sharing_eachButtonSendsTheMessageAndReferralLink() {
        // Without an installed mail app the Email button starts nothing, as the second test shows,
        // so one is installed first.
        HomeTest.installMailApp(app);

        // Home shares the fallback link from the store, while the invite screen shares whatever
        // link its tv_referral_link view shows.
        assertShares(home(), PreferenceStore.getFallbackReferralLink(app));
        InviteActivity invite = invite();
        assertShares(invite, ((TextView) invite.findViewById(R.id.tv_referral_link)).getText().toString());
    }

    @Test
    public void sharing_emailStartsNothingWithoutAMailApp() {
        assertNull(click(home(), "Email"));
        assertNull(click(invite(), "Email"));
    }
}
