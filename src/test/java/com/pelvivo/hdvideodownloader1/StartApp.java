/*
 * Runs the app end to end and shows what Home displays rather than checking it: it follows the
 * launcher to Home, waits for the feed and its images, prints each visible row and writes a
 * picture of the window. The only failure it raises itself is the 20 second timeout in
 * AppRun.waitFor. The Config qualifiers fix the screen at 360 by 640 dp at xhdpi (2x), so the
 * window is laid out at 720 by 1280 pixels.
 */
package com.pelvivo.hdvideodownloader1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the API stand-in, starts the launcher activity under Robolectric,
 * follows it to Home, waits for the feed, prints the titles shown and saves the screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.startApi();
        Activity launcher = AppRun.launch();
        System.out.println("Started " + launcher.getClass().getName());
        final Home_Activity home = AppRun.follow(launcher);
        final RecyclerView feed = home.findViewById(R.id.rv_dailymotionvideo);
        // Both parts are needed: rows are bound before their thumbnails arrive, and
        // thumbnailsShown is true for an empty feed.
        AppRun.waitFor(() -> feed.getChildCount() > 0 && thumbnailsShown(feed));
        // Advances the clock 500 ms so the images reach full opacity before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // Picasso's fade-in
        System.out.println("Home shows:");
        // Covers only the rows the RecyclerView has laid out, that is the ones on screen, not the
        // whole feed.
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                    + " (views " + ((TextView) row.findViewById(R.id.tv_watch)).getText()
                    + ", likes " + ((TextView) row.findViewById(R.id.tv_likes)).getText() + ")");
        }
        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels instead of an empty bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * True once every laid-out row's thumbnail ImageView holds a drawable.
     */
    private static boolean thumbnailsShown(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (((ImageView) feed.getChildAt(i).findViewById(R.id.iv_thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
