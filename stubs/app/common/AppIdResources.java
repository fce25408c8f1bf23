package app.common;

/**
 * Stand-in for the Play services string resource id (Play services is not part of this build).
 * 0 names no resource, so ResourceHelper falls back to the context's own package.
 */
public final class AppIdResources {

    public static final int resourceId = 0;
}
