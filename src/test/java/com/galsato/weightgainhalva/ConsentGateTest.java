/*
 * Tests the consent gate screen and the terms page under Robolectric. Each test builds
 * PolicyActivity, clicks the agree box, Continue or Exit, and checks the stored consent state, the
 * toast, the next started activity and whether the gate finishes. A stored Agree skips the form
 * and goes straight to MainActivity.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {

    @Test
    public void consentGate_tickedContinueStoresAgreeAndOpensHome() {
        // Nothing is stored yet, so the form with its box and button is shown.
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        activity.findViewById(R.id.cb_Agree).performClick();
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals("Agree", PreferenceStore.getConsentState(activity));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void consentGate_notGivenShowsConsentTextWhoseLinkOpensTheTermsPage() throws Exception {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cb_Agree).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.continue_btn).getVisibility());
        TextView text = activity.findViewById(R.id.consent_intro);
        Spanned consent = (Spanned) text.getText();
        // The spanned text equals the plain string resource, so the link is added as a span over
        // that text.
        assertEquals(activity.getString(R.string.consent_intro), consent.toString());
        ClickableSpan[] links = consent.getSpans(0, consent.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link must cover characters 263 to 293 of the consent string; rewording the resource
        // moves these offsets and fails the test.
        assertEquals(263, consent.getSpanStart(links[0]));
        assertEquals(293, consent.getSpanEnd(links[0]));
        // Calls the span's onClick directly, as a tap on the link would.
        links[0].onClick(text);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsOfUse_Activity.class.getName(), next.getComponent().getClassName());
        // The gate stays open beneath the terms page.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void consentGate_continueUntickedOrTickedThenUntickedIsRefusedWithToast() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        View checkBox = activity.findViewById(R.id.cb_Agree);
        View continueButton = activity.findViewById(R.id.continue_btn);
        continueButton.performClick();
        assertEquals(activity.getString(R.string.tv_consent_necessary), ShadowToast.getTextOfLatestToast());
        // Two clicks tick and then untick the box, back to the unticked state.
        checkBox.performClick();
        checkBox.performClick();
        // Clearing the toast record makes the next assertion depend on the second Continue alone.
        ShadowToast.reset();
        continueButton.performClick();
        assertEquals(activity.getString(R.string.tv_consent_necessary), ShadowToast.getTextOfLatestToast());
        // Neither refusal stores Agree.
        assertEquals("DoesNotAgree", PreferenceStore.getConsentState(activity));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void consentGate_exitStoresDoesNotAgreeAndCloses() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // Agree is stored after the form is up, so the test can see Exit overwrite it.
        PreferenceStore.setConsentState(activity, "Agree");
        View continueButton = activity.findViewById(R.id.continue_btn);
        ViewGroup buttons = (ViewGroup) continueButton.getParent();
        // Exit is taken as the view right after Continue in their parent; the text check guards
        // against a layout change picking another view.
        Button exit = (Button) buttons.getChildAt(buttons.indexOfChild(continueButton) + 1);
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        assertEquals("DoesNotAgree", PreferenceStore.getConsentState(activity));
        assertTrue(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void consentGate_givenGoesStraightToHome() {
        // Stored before the activity is built, so onCreate sees it.
        PreferenceStore.setConsentState(RuntimeEnvironment.getApplication(), "Agree");
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // No form is inflated, so looking up the box gives null.
        assertNull(activity.findViewById(R.id.cb_Agree));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsPage_showsTheTermsAsset() throws Exception {
        TermsOfUse_Activity activity = Robolectric.buildActivity(TermsOfUse_Activity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView shadow records the last URL loaded instead of rendering it.
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms.html", url);
        // Strips the asset prefix to open the same file through AssetManager; reading one byte
        // proves that it exists and is not empty.
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(page.read() >= 0);
        }
    }
}
