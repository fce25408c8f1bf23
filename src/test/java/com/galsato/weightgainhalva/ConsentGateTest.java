package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {

    @Test
    public void consentGate_tickedContinueStoresAgreeAndOpensHome() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        activity.findViewById(R.id.cb_Agree).performClick();
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals("Agree", PreferenceStore.getConsentState(activity));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
