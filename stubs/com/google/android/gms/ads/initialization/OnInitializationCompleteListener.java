package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK: told when MobileAds.initialize has finished.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
