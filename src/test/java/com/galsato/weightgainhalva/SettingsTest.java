/*
 * Drives the settings screen under Robolectric and checks where each preference leads. Tests click
 * a preference by key through the fragment in R.id.settings and read back the intent that click
 * started. The consent item must also reset the stored state and close settings, the contact item
 * shows a dialog with email and Facebook buttons, and Up resolves to the home screen as parent.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a fresh instance per test, so this starts null in each test and is built either
     * up front or by the first click.
     */
    private SettingsActivity activity;

    /** Opens settings as the home drawer does and clicks the preference with this key. */
    private Intent click(String key) {
        // Reusing one activity lets a test click several items on the same screen;
        // getNextStartedActivity pops each intent, so each call returns only what its own click
        // started.
        if (activity == null) {
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        }
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settings_untickingConsentResetsItAndReopensTheGate() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceStore.setConsentState(activity, "Agree");
        // One click must store "DoesNotAgree", start PolicyActivity and finish this screen.
        Intent next = click("prefSyncGDPR");
        assertEquals("DoesNotAgree", PreferenceStore.getConsentState(activity));
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settings_itemsOpenInviteStoreTermsAndContactDialog() {
        // Here activity is still null, so this first click builds it and the later clicks reuse
        // it.
        assertEquals(InviteActivity.class.getName(), click("tell_friends").getComponent().getClassName());
        Intent rate = click("rate_app");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.gplay_url), rate.getDataString());
        assertEquals(TermsOfUse_Activity.class.getName(), click("Privacy_Policy").getComponent().getClassName());
        // The contact item starts no activity; its result is checked through the latest dialog
        // Robolectric recorded.
        click("pref_contact");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_email));
        assertNotNull(dialog.findViewById(R.id.btn_fb));
    }

    @Test
    public void settings_upGoesToHome() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Up is handled through the action bar and leads to the declared parent; the host does
        // the navigation itself, so no started intent is recorded.
        assertTrue(Shadows.shadowOf(activity).clickMenuItem(android.R.id.home));
        Intent up = activity.getSupportParentActivityIntent();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    }
}
