package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK: told when a full-screen ad has been dismissed, or could not be
 * shown.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
