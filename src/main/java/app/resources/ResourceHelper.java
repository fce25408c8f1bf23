/*
 * Resolves which package to search for resources and reads string resources by name. A missing
 * identifier or a missing string becomes null rather than an exception, so callers only need a
 * null check.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;

public final class ResourceHelper {

  /**
   * Prefers the package that owns R.string.common_google_play_services_unknown_issue. If that
   * resource isn't found, it falls back to the context's own package.
   */
  public static String resolvePackageName(Context context) {
    String packageName;

    try {
      packageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    } catch (Resources.NotFoundException ex) {
      packageName = context.getPackageName();
    }

    return packageName;
  }

  public static final String getStringByName(String name, Resources resources, String packageName) {
    // getIdentifier returns 0 when the package has no string of that name, and that case is mapped
    // to null before getString is reached.
    int resId = resources.getIdentifier(name, "string", packageName);

    if (resId == 0) {
      return null;
    } else {
      String result;

      // Guards against the identifier resolving but the value still being unavailable; that also
      // yields null.
      try {
        result = resources.getString(resId);
      } catch (Resources.NotFoundException ex) {
        result = null;
      }

      return result;
    }
  }
}
