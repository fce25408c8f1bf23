package com.google.android.gms.common.internal;

/**
 * Stand-in for the Play services not-null check (Play services is not part of this build).
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
