package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK: the status handed to OnInitializationCompleteListener; it
 * carries nothing.
 */
public class InitializationStatus {
}
