/*
 * Text view that copies the line height from its text appearance style onto itself, when the
 * theme's textAppearanceLineHeightEnabled flag is on or unset. Construction wraps the context in a
 * Material theme overlay and then runs applyStyleAttributes. That method checks the flag, skips
 * views that already set a line height directly, finds the textAppearance style and passes it to
 * applyLineHeight. setTextAppearance repeats the style lookup for each newly applied appearance.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.MaterialAttributes;

public class AutoStyleTextView extends AppCompatTextView {

    public AutoStyleTextView(Context context, AttributeSet attrs) {
        // Defaults to the platform textViewStyle attribute, so theme-level text view styles apply.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay has to wrap the context inside the super call, because nothing may run
        // before super. Later getContext() and getTheme() calls therefore see the wrapped theme.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyStyleAttributes(attrs, defStyleAttr, 0);
    }

    private void applyLineHeight(Resources.Theme theme, int styleResId) {
        TypedArray textAppearance = theme.obtainStyledAttributes(
                styleResId,
                R.styleable.MaterialTextAppearance);
        // android:lineHeight is tried first, then the library's lineHeight attribute; -1 means
        // neither is set in the style.
        int lineHeight = getFirstDimension(
                getContext(),
                textAppearance,
                R.styleable.MaterialTextAppearance_android_lineHeight,
                R.styleable.MaterialTextAppearance_lineHeight);
        // The TypedArray is recycled before the view is changed; it must not be read after this
        // point.
        textAppearance.recycle();

        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isFeatureEnabled(Context context) {
        // Defaults to true, so the feature stays on unless a theme explicitly turns it off.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int findStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // Yields -1 when the view has no textAppearance, which applyStyleAttributes treats as
        // nothing to apply.
        int result = attributes.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        attributes.recycle();

        return result;
    }

    private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isFeatureEnabled(context)) {
            Resources.Theme theme = context.getTheme();

            // A line height set on the view or its own style wins over the one from the text
            // appearance.
            if (!hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
                int styleResId = findStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);

                if (styleResId != -1) {
                    applyLineHeight(theme, styleResId);
                }
            }
        }
    }

    private static int getFirstDimension(Context context, TypedArray a, int... attributeIds) {
        int result = -1;

        // Stops at the first non-negative size. If android_lineHeight resolves to 24px, lineHeight
        // is never read; if it is absent (-1), lineHeight is tried next.
        for (int i = 0; i < attributeIds.length && result < 0; i++) {
            result = MaterialResources.getDimensionPixelSize(context, a, attributeIds[i], -1);
        }

        return result;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        TypedArray textAppearance = theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.MaterialTextView,
                defStyle,
                defStyleRes);

        int lineHeight = getFirstDimension(
                context,
                textAppearance,
                R.styleable.MaterialTextView_android_lineHeight,
                R.styleable.MaterialTextView_lineHeight);
        textAppearance.recycle();

        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        // Runs after the superclass has applied the appearance. Unlike at construction, a line
        // height set directly on the view does not block this.
        if (isFeatureEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
