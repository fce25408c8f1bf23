/*
 * Keeps one first-launch flag in a private preferences file; isFirstLaunch reads true until
 * setFirstLaunch has saved a value, and every instance reads the same file.
 */
package app.weight;

import android.content.Context;
import android.content.SharedPreferences;

public class StartupHelper
{
    private static final String PREFERENCES_FILE_NAME = "startup_helper_preference_file";
    private final SharedPreferences sharedPreferences;

    public StartupHelper(Context context)
    {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstLaunch(boolean isFirstLaunch)
    {
        // commit() saves before it returns.
        sharedPreferences.edit().putBoolean("Is_First_Launch", isFirstLaunch).commit();
    }

    public boolean isFirstLaunch()
    {
        return sharedPreferences.getBoolean("Is_First_Launch", true);
    }
}
