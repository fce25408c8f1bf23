/*
 * Returns Glide's request manager for the context cast to GlideRequestManager, so Glide must be
 * configured to create that subclass.
 */
package app.weight;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider
{
    public static GlideRequestManager getGlide(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
