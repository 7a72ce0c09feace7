package com.pelvivo.hdvideodownloader1;

import android.app.Application;

/**
 * The application class. It holds the ad placement ids that the screens load their ads with.
 */
public class MyApplication extends Application {
    public static final String FB_Banner = "IMG_16_9_APP_INSTALL#FB_Banner";
    public static final String FB_Int = "IMG_16_9_APP_INSTALL#FB_Int";
    public static final String FB_Banner_Native = "IMG_16_9_APP_INSTALL#FB_Banner_Native";
}
