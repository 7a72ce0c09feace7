/*
 * Checks the in-app browser end to end under Robolectric. MainActivity must open its url extra and
 * each listed site, and the search bar must turn text into an address or a search. A page download
 * must be queued with the system DownloadManager into the folder the Downloads screen lists.
 * Helpers reach into the BrowserManager's FrameLayout for the current WebView and read, through
 * its shadow, the url last loaded in it.
 */
package com.pelvivo.hdvideodownloader1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The in-app browser, its downloads and the Downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts MainActivity as Android would, with the page to open in the url extra that
     * MainActivity passes to its site list.
     */
    private MainActivity open(String url) throws Exception {
        return AppRun.start(new Intent(app, MainActivity.class).putExtra("url", url));
    }

    private static WebView window(MainActivity browser) {
        // Valid only after a window has been opened: the manager's root view is the FrameLayout of
        // windows, and it holds only the latest WebView, at index 0.
        return (WebView) ((ViewGroup) browser.getBrowserManager().getView()).getChildAt(0);
    }

    private static String shownUrl(MainActivity browser) {
        // The url last given to loadUrl; Robolectric's WebView fetches nothing, so this is what
        // the window was told to show.
        return shadowOf(window(browser)).getLastLoadedUrl();
    }

    private static EditText searchBar(MainActivity browser) {
        return browser.findViewById(R.id.et_search_bar);
    }

    @Test
    public void opensTheUrlExtraAndEachSite() throws Exception {
        MainActivity browser = open("https://m.facebook.com");
        assertEquals("https://m.facebook.com", searchBar(browser).getText().toString());
        assertEquals("https://m.facebook.com", shownUrl(browser));

        RecyclerView sites = browser.findViewById(R.id.rv_video_sites);
        // Five sites are listed, and clicking the third row must both load its site and copy that
        // address into the search bar.
        assertEquals(5, sites.getAdapter().getItemCount());
        sites.getChildAt(2).performClick();
        assertEquals("https://www.dailymotion.com", shownUrl(browser));
        assertEquals("https://www.dailymotion.com", searchBar(browser).getText().toString());
    }

    @Test
    public void searchBarOpensAnAddressOrSearches() throws Exception {
        MainActivity browser = open("https://www.google.com/");
        String[][] cases = {{"example.com", "http://example.com"}, {"https://example.com/a", "https://example.com/a"},
                {"funny cats & dogs", "https://google.com/search?q=funny%20cats%20%26%20dogs"}, {"", "https://google.com/search?q="}};
        for (String[] c : cases) {
            searchBar(browser).setText(c[0]);
            // Fires the bar's editor action listener, which runs WebConnect to load the result.
            searchBar(browser).onEditorAction(EditorInfo.IME_ACTION_GO);
            assertEquals(c[1], shownUrl(browser));
        }
    }

    @Test
    public void aPageDownloadIsSavedWhereTheDownloadsScreenLooks() throws Exception {
        Star_Download_Activity downloads = AppRun.start(new Intent(app, Star_Download_Activity.class));
        // Before any download the folder is empty, so the list's empty view shows.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.tv_no_downloads).getVisibility());

        MainActivity browser = open("https://www.dailymotion.com");
        // Calls the window's download listener directly, as a page offering the file would, with
        // no content-disposition, so the file name is guessed from the url.
        shadowOf(window(browser)).getDownloadListener().onDownloadStart(
                "https://cdn.example.com/clips/sunset.mp4", "agent", null, "video/mp4", 1000);
        Cursor enqueued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, enqueued.getCount());
        enqueued.moveToFirst();
        assertEquals("https://cdn.example.com/clips/sunset.mp4", enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)));
        File saved = new File(Uri.parse(enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        // The queued request's destination must lie in the app's external downloads folder.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());

        assertTrue(saved.createNewFile()); // what the system's download leaves there
        // A fresh Downloads screen is started because CompletedVideos reads the folder only when
        // its view is made.
        downloads = AppRun.start(new Intent(app, Star_Download_Activity.class));
        ListView list = downloads.findViewById(R.id.lv_completed);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("sunset.mp4", list.getAdapter().getItem(0));
        assertEquals(View.GONE, downloads.findViewById(R.id.tv_no_downloads).getVisibility());
    }
}
