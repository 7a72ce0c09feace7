/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads, version 6 API), which no registry here serves.
 * It is not the SDK: it holds only the members this app calls, and every load reports an error (no fill) to
 * its listener on the main thread, so nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner slot that stays empty: loadAd() without a listener has no one to tell of the no fill. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
