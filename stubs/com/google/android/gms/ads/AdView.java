package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads): see {@link BaseAdView}.
 */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
