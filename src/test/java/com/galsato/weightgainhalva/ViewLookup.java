package com.galsato.weightgainhalva;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

/** View look-ups the screen tests share. */
final class ViewLookup {

    private ViewLookup() {
    }

    /** The button under view that shows text, or null. */
    static View withText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets Glide's background load post its result to the main looper (waits for the post, up to a bound). */
    static void assertLoaded(ImageView image) {
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            if (image.getDrawable() == null) {
                ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(100);
            }
        }
        assertNotNull(image.getDrawable());
    }
}
