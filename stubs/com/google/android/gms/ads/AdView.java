package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK: the banner view the screens create in code; shows nothing.
 */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
