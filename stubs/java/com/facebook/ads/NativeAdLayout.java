/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads, version 6 API), which no registry here serves.
 * It is not the SDK: it holds only the members this app calls, and every load reports an error (no fill) to
 * its listener on the main thread, so nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
