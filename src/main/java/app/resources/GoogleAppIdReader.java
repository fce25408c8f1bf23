/*
 * Looks up the string resource named google_app_id and returns null when it is absent. When no
 * package is given, it searches the package resolved by ResourceHelper.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public final class GoogleAppIdReader {

  public static String readGoogleAppId(Context context, String name, String packageName) {
    Preconditions.checkNotNull(context);

    Resources resources = context.getResources();

    // A null or empty package name falls back to the package resolved from the context.
    if (TextUtils.isEmpty(packageName)) {
      packageName = ResourceHelper.resolvePackageName(context);
    }

    return ResourceHelper.getStringByName("google_app_id", resources, packageName);
  }
}
