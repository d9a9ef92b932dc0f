/*
 * Stand-in for Google Mobile Ads' banner AdView: there is no ad network here, so every load
 * answers "no fill" and the view shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view whose loads always end in ERROR_CODE_NO_FILL.
 */
public class AdView extends View {
    AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Synchronous here; real loads report later.
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
