/*
 * Checks the video category screen against the local API server. It has 17 tabs, and each tab's
 * page must list exactly the complete videos of its channel. A tab the pager has dropped must load
 * again, and a failed request must close the loading dialog with a toast. Expected titles come
 * from the videos.json resource that the test API serves, keeping only entries that carry
 * likes_total.
 */
package com.pelvivo.hdvideodownloader1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvivo.hdvideodownloader1.Videos_Category.Video_Category_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

/** Video categories: 17 tabs, each listing its channel's videos, again when come back to. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /** The channel that each tab asks for, in tab order. */
    private static final String[] CHANNELS = {"music", "videogames", "sport", "news", "shortfilms", "tv", "travel",
            "music", "news", "animals", "kids", "people", "school", "tech", "travel", "webcam", "kids"};

    /** The titles of the stand-in's complete videos in a channel. */
    private static Set<String> titles(String channel) throws Exception {
        // A sorted set, so duplicate titles count once and row order doesn't matter when the sets
        // are compared.
        Set<String> titles = new TreeSet<>();
        try (InputStreamReader in = new InputStreamReader(
                CategoriesTest.class.getResourceAsStream("/standin/videos.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : new JsonParser().parse(in).getAsJsonArray()) {
                JsonObject video = e.getAsJsonObject();
                // A video counts as complete only when it has likes_total; the others are expected
                // to be left out of the list.
                if (video.get("channel").getAsString().equals(channel) && video.has("likes_total")) {
                    titles.add(video.get("title").getAsString());
                }
            }
        }
        return titles;
    }

    /** Shows the tab and checks that its page, the fragment of getItem's class whose view is made, lists its channel. */
    private static void showsItsChannel(Video_Category_activity activity, ViewPager pager, int tab) throws Exception {
        // false turns off smooth scrolling, so the page is made at once.
        pager.setCurrentItem(tab, false);
        // getItem builds a new fragment that is used only to learn the page's class; the pager's
        // own instance is the one looked up below.
        Class<?> type = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getClass();
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment of that class whose view exists is taken as the shown page, and if
            // several match, the last one found wins.
            if (f.getClass() == type && f.getView() != null) {
                page = f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_category);
        Set<String> expected = titles(CHANNELS[tab]);
        // Waits until the list holds exactly as many rows as expected; a partial or doubled load
        // times out after 20 seconds.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size());
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binds each position into a fresh holder, so every row is read, not only those on
            // screen.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void eachTabListsItsChannel() throws Exception {
        AppRun.startApi();
        // Counts the Volley threads already running, so only those this screen starts are compared
        // later.
        long threads = AppRun.volleyThreads();
        Video_Category_activity activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), Video_Category_activity.class));
        assertEquals(17, ((TabLayout) activity.findViewById(R.id.tablayout)).getTabCount());
        ViewPager pager = activity.findViewById(R.id.vp_category);
        for (int tab = 0; tab < 17; tab++) {
            showsItsChannel(activity, pager, tab);
        }
        // The first tab, dropped by the pager long ago, lists its videos again and leaves no loader open.
        showsItsChannel(activity, pager, 0);
        // Every loading dialog must have closed once the first tab has loaded again.
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // only the pages still made hold request threads, one queue each
        long made = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null).count();
        // Four threads per page, since a default Volley request queue starts four network
        // dispatchers.
        AppRun.waitFor(() -> AppRun.volleyThreads() - threads <= 4 * made);
    }

    @Test
    public void aFailedPageClosesTheLoaderWithAMessage() throws Exception {
        AppRun.startApi();
        for (int status : new int[]{503, 0}) { // an error answer, then none at all
            // The proxy stays in place until the try block ends, so every request from this screen
            // gets the same failure.
            try (AutoCloseable network = AppRun.network(status)) {
                int toasts = ShadowToast.shownToastCount();
                AppRun.start(new Intent(RuntimeEnvironment.getApplication(), Video_Category_activity.class));
                AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
                assertTrue(ShadowToast.shownToastCount() > toasts);
                // Both kinds of failure must end in the same toast text after the loader closes.
                assertEquals("So long for fetch", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
