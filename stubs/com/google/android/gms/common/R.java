package com.google.android.gms.common;

/**
 * Stand-in for the Play services library's resource ids (Play services is not part of this build).
 * 0 names no resource, so ResourceHelper falls back to the context's own package.
 */
public final class R {

    public static final class string {

        public static final int common_google_play_services_unknown_issue = 0;
    }
}
