/*
 * Resolves a single theme attribute to a Drawable. obtainStyledAttributes receives a one-element
 * attribute array, the drawable is read from index 0, and the TypedArray is recycled before the
 * value is returned.
 */
package app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.galsato.weightgainhalva.R;

public final class ThemeDrawables
{
    private static final int[] primaryAttr = {R.attr.colorPrimary};
    private static final int[] primaryDarkAttr = {R.attr.colorPrimaryDark};
    private static final int[] accentAttr = {R.attr.colorAccent};

    public Drawable getThemeDrawable(Context context, int attr)
    {
        TypedValue tv = new TypedValue();
        TypedArray ta = context.obtainStyledAttributes(tv.data, new int[]{attr});
        Drawable value = ta.getDrawable(0);
        // The drawable is read before recycle because a recycled TypedArray must not be used
        // again.
        ta.recycle();

        return value;
    }
}
