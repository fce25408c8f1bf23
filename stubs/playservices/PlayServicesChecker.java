package playservices;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play services availability check (Play services is not part of this build).
 * It only asks the PackageManager whether the Play services package is installed.
 */
public final class PlayServicesChecker {

    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;

    public static int checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    public static String getStatusString(int status) {
        switch (status) {
            case SUCCESS:
                return "SUCCESS";
            case SERVICE_MISSING:
                return "SERVICE_MISSING";
            default:
                return "UNKNOWN_ERROR_CODE(" + status + ")";
        }
    }
}
