/*
 * Drives the home screen as a user would, starting from the launcher activity, which forwards to
 * Home_Activity, with the test API server answering the feed. The tests cover the paged feed and
 * its row download icon, and the site tiles that show a loading dialog before opening the browser
 * while online but open it at once offline. They also cover the bottom bar, the overflow menu and
 * the GIF tiles. Each test reads what the home screen started through its shadow's
 * started-activity intents.
 */
package com.pelvivo.hdvideodownloader1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvivo.hdvideodownloader1.Videos_Category.Video_Category_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** Home from the app's start: the feed, its download icon, the tiles, the bottom bar, the overflow menu, the GIF tiles and the ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Home_Activity home;
    private RecyclerView feed;

    /**
     * Runs before each test: starts the API once per JVM and follows the launcher to the home
     * screen it starts, so each test gets a fresh Home_Activity.
     */
    @Before
    public void openHome() throws Exception {
        AppRun.startApi();
        home = AppRun.follow(AppRun.launch());
        feed = home.findViewById(R.id.rv_dailymotionvideo);
    }

    /**
     * Zero until the first page answers, since the feed has no adapter before then.
     */
    private int rows() {
        return feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount();
    }

    private Intent next() {
        // Takes an intent that the home screen started and that hasn't been read yet, or null if
        // there is none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void feedShowsPageOneLeavesOutTheIncompleteVideoAndPagesAtTheBottom() throws Exception {
        // page 1 holds 16 videos; one of them has no likes_total and is left out
        AppRun.waitFor(() -> rows() == 15);
        // The second native ad card is expected to stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.cv_native_ad2).getVisibility());
        View row = feed.getChildAt(0);
        assertFalse(((TextView) row.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        // Watch and like counts must show as plain digits.
        assertTrue(((TextView) row.findViewById(R.id.tv_watch)).getText().toString().matches("\\d+"));
        assertTrue(((TextView) row.findViewById(R.id.tv_likes)).getText().toString().matches("\\d+"));

        // at the bottom, a little up and down again before page 2 answers: page 2 comes once, in one refresh,
        // with no new request threads
        int[] refreshes = {0};
        // onChanged fires only on a full data-set refresh, so counting it shows whether page two
        // arrived once in one refresh.
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // Taken before paging, so the later equal count shows that page two reused the existing
        // request queue.
        long threads = AppRun.volleyThreads();
        // 100000 pixels reaches the bottom whatever the row height, and the small moves up and
        // down fire more scroll events at the bottom while page two is still on its way.
        feed.scrollBy(0, 100000);
        feed.scrollBy(0, -50);
        feed.scrollBy(0, 50);
        // 31 is page one's 15 rows plus 16 rows from page two.
        AppRun.waitFor(() -> rows() == 31);
        // A further second gives any extra load of page two time to arrive before the counts are
        // checked.
        AppRun.settle();
        assertEquals(31, rows());
        assertEquals(1, refreshes[0]);
        assertEquals(threads, AppRun.volleyThreads());
        List<String> titles = new ArrayList<>();
        // Binds each position into a fresh holder, so off-screen rows are read too.
        for (int i = 0; i < rows(); i++) {
            RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, 0);
            feed.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        // The video without likes_total must be absent from the feed.
        assertFalse(titles.contains("Street Drummers of Harbour Road"));
        // No title appears twice, so page two neither repeated page one nor loaded twice.
        assertEquals(31, titles.stream().distinct().count());
    }

    @Test
    public void anErrorAnswerLeavesTheFeedEmpty() throws Exception {
        // Every request is answered with 503 while this proxy is set.
        try (AutoCloseable network = AppRun.network(503)) {
            Home_Activity failed = AppRun.follow(AppRun.launch());
            AppRun.settle();
            // An error answer leaves the feed with no adapter at all.
            assertNull(((RecyclerView) failed.findViewById(R.id.rv_dailymotionvideo)).getAdapter());
        }
    }

    @Test
    public void rowDownloadIconOpensTheBrowserAtTheVideo() throws Exception {
        // Waits until the first page has put rows on screen.
        AppRun.waitFor(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.iv_download).performClick();
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The row's video page url is passed in the url extra for MainActivity to open.
        assertTrue(intent.getStringExtra("url").startsWith("https://www.dailymotion.com/video/x"));
    }

    /**
     * Finds a tile by its text, searching each row of the tile grid, and fails with the word when
     * no tile has it.
     */
    private View tile(String word) {
        ViewGroup tiles = home.findViewById(R.id.ll);
        for (int r = 0; r < tiles.getChildCount(); r++) {
            ViewGroup rowOfTiles = (ViewGroup) tiles.getChildAt(r);
            for (int i = 0; i < rowOfTiles.getChildCount(); i++) {
                if (((TextView) rowOfTiles.getChildAt(i)).getText().toString().equals(word)) {
                    return rowOfTiles.getChildAt(i);
                }
            }
        }
        throw new AssertionError(word);
    }

    @Test
    public void tilesPassTheAdGateOnlineAndOpenAtOnceOffline() throws Exception {
        // Each pair is a tile's label and the url that MainActivity must receive.
        String[][] tiles = {{"Facebook", "https://m.facebook.com"}, {"Instagram", "https://www.instagram.com"},
                {"Dailymotion", "https://www.dailymotion.com"}, {"Twitter", "https://mobile.twitter.com"},
                {"VLive", "https://m.vlive.tv"}, {"Search", "https://www.google.com/"},
                {"TikTok", "https://www.tiktok.com/trending?lang=en"}};
        for (String[] t : tiles) {
            tile(t[0]).performClick();
            // Online, a click first shows a loading dialog and starts nothing until that dialog
            // closes.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertNull(next());
            AppRun.waitFor(() -> !loading.isShowing());
            Intent intent = next();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(t[1], intent.getStringExtra("url"));
        }
        // The status tile also waits for the dialog, then opens the status screen rather than the
        // browser.
        tile("WhatsApp").performClick();
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Whatsapp_Status_Activity.class.getName(), next().getComponent().getClassName());

        // With no active network the device counts as offline, and the tile must open the browser
        // at once without showing a new dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        tile("Facebook").performClick();
        assertEquals("https://m.facebook.com", next().getStringExtra("url"));
        // The latest dialog is still the same object, so no new dialog was shown.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void bottomNavigationOpensDownloadsAndVideosAndStaysOnHome() throws Exception {
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_drawer);
        // Each bar item waits for the loading dialog to close before the screen it opens is
        // started.
        nav.setSelectedItemId(R.id.download);
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Star_Download_Activity.class.getName(), next().getComponent().getClassName());
        nav.setSelectedItemId(R.id.video);
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Video_Category_activity.class.getName(), next().getComponent().getClassName());
        nav.setSelectedItemId(R.id.main_home);
        // Choosing home again starts nothing.
        assertNull(next());
    }

    /**
     * Opens the overflow popup from its button and runs the popup's click listener on the item,
     * which must report the click as handled.
     */
    private void choose(int item) {
        home.findViewById(R.id.mere_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item)));
    }

    @Test
    public void overflowMenuItems() {
        choose(R.id.privacy_policy);
        // The privacy item opens the link string from resources as the intent's data.
        assertEquals(Uri.parse(home.getString(R.string.privacy_policy_link)), next().getData());
        choose(R.id.settings);
        assertEquals(Star_Setting_Activity.class.getName(), next().getComponent().getClassName());
        choose(R.id.share_app);
        Intent chooser = next();
        // Share goes through a chooser whose wrapped intent carries text naming this app's
        // package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    /**
     * Registers a made-up activity that handles VIEW for the address, so Robolectric, with
     * activity checks on, treats the address as openable.
     */
    private void canOpen(String address) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "viewer";
        handler.activityInfo.name = "viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), handler);
    }

    @Test
    public void rateOpensTheStoreElseTheWebListing() {
        // With checks on, starting an intent that nothing handles fails, which is what pushes rate
        // to its fallback.
        shadowOf(app).checkActivities(true);
        canOpen("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        choose(R.id.rate_us);
        // With only the web listing handled, rate opens that listing.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());

        canOpen("market://details?id=" + app.getPackageName());
        choose(R.id.rate_us);
        // Once the market scheme is handled too, rate opens it in preference to the web listing.
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
    }

    @Test
    public void gifTilesOpenTheirCustomTab() throws Exception {
        // Both GIF tiles open the same page in a custom tab, which the session extra marks.
        for (int id : new int[]{R.id.iv1, R.id.iv2}) {
            home.findViewById(id).performClick();
            Intent tab = next();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals("https://404.win.qureka.com", tab.getDataString());
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }
        // The category screen's GIF tile must open that same page.
        Video_Category_activity categories = AppRun.start(new Intent(app, Video_Category_activity.class));
        categories.findViewById(R.id.iv1).performClick();
        assertEquals("https://404.win.qureka.com", shadowOf(categories).getNextStartedActivity().getDataString());
    }
}
