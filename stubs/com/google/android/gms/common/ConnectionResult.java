package com.google.android.gms.common;

/**
 * Stand-in for the Play services status codes (Play services is not part of this build).
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
