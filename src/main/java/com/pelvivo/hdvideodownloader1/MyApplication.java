package com.pelvivo.hdvideodownloader1;

import android.app.Application;

/**
 * The application class. It holds the ad placement ids that the screens load their ads with.
 */
public class MyApplication extends Application {
    public static final String FB_Banner = "FB_Banner_placement";
    public static final String FB_Int = "FB_Int_placement";
    public static final String FB_Banner_Native = "FB_Banner_Native_placement";
}
