package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK: the error a failed load reports. The stand-in's loads never
 * fail, so nothing here creates one.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
