/*
 * Runs the home screen. It loads a banner and a native banner ad, wires a popup menu, the bottom
 * navigation and a set of tap handlers, and fills a RecyclerView with a paged video feed. The
 * public click handlers and the download and video navigation items all work the same way. When
 * CheckInternet reports a network, they show a dialog the user cannot cancel, load an
 * interstitial, and start their target screen once the ad is dismissed or fails; offline, they
 * start the target at once. The feed is built in two stages. Load_Video fetches one page of video
 * ids with Retrofit, then sends one Volley detail request per id into requestQueue and counts them
 * in pending_requests. When that count falls back to zero, the items gathered in arl_rv_data are
 * shown and page_nos has moved on, so the next scroll to the bottom asks for the following page.
 */
package com.pelvivo.hdvideodownloader1;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvivo.hdvideodownloader1.SplashExit.Activity.CheckInternet;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.Model_Videolist_json;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.Model_videolist_Rv;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.Rv_Dailymotion_video_Set_Adapter;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.VIdeolist_fetching_details;
import com.pelvivo.hdvideodownloader1.Videos_Category.Video_Category_activity;
import com.pelvivo.hdvideodownloader1.utils.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The anonymous listeners below all read and write the fields of this one instance on the main
 * thread, so feed state, the current interstitial and the ad views live here rather than in the
 * listeners.
 */
public class Home_Activity extends AppCompatActivity {
    /**
     * Holds the interstitial of the most recent tap; each online tap replaces it, and the
     * onAdLoaded callbacks call show() on whatever this field holds at that moment.
     */
    InterstitialAd interstitialAd;
    LinearLayout ll;
    /**
     * Backing list for the feed; the adapter is built over this same list, so items appended here
     * appear after notifyDataSetChanged without handing a new list over.
     */
    ArrayList<Model_videolist_Rv> arl_rv_data = new ArrayList<>();
    /**
     * Stays true until the first show_videos run creates the adapter and layout manager; after
     * that, runs only notify the existing adapter.
     */
    boolean first_load = true;
    RecyclerView rv_dailymotionvideo;
    /**
     * Null until the first page's detail requests have all finished; only show_videos reads it,
     * and only after first_load has been cleared.
     */
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    private BottomNavigationView navView;
    ImageView iv, more_menu;
    GifImageView iv1, iv2;
    BottomNavigationView bottomNavigation;

    private static final String TAG = "Home_Activity";

    /**
     * Builds the screen and wires its listeners, then starts the first feed page. The request
     * queue must exist before Load_Video, because the page response adds detail requests to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The native banner container is looked up here and passed in; the NativeBanner listener
        // later fills it or hides its card depending on how loading ends.
        FBNativebanner(Home_Activity.this, findViewById(R.id.native_banner_ad_container2));

        // The banner is kept in the adView field, declared further down, and is added to
        // banner_container before loadAd so the result has a place on screen.
        adView = new AdView(this, MyApplication.FB_Banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);

        // Opens a fixed site in a Custom Tab whose toolbar uses the purple_500 color resource.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Home_Activity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                // Setting a package on the tab's intent pins the launch to that one browser
                // package instead of letting the system choose.
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(Home_Activity.this, Uri.parse("https://404.win.qureka.com"));

            }
        });
        // Same Custom Tab launch as iv1, so both images lead to the same fixed site.
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Home_Activity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(Home_Activity.this, Uri.parse("https://404.win.qureka.com"));
            }
        });
        ll = findViewById(R.id.ll);
        rv_dailymotionvideo = findViewById(R.id.rv_dailymotionvideo);
        bottomNavigation = findViewById(R.id.bottom_nav_drawer);
        // navigationItemSelectedListener is a field initializer declared lower in the class, but
        // initializers run during construction, so it is already set when onCreate runs.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        more_menu = findViewById(R.id.mere_menu);

        // Each tap on the menu icon builds a fresh PopupMenu anchored to more_menu and inflated
        // from R.menu.more_menu.
        more_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(Home_Activity.this, more_menu);
                popup.getMenuInflater()
                        .inflate(R.menu.more_menu, popup.getMenu());


                // The popup is shown before its listener is set; item clicks arrive later on the
                // main thread, so the listener is in place before any click can be delivered.
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every known item consumes the click with true; settings opens its
                        // activity directly, with no interstitial, and any other id returns false.
                        switch (item.getItemId()) {
                            case R.id.privacy_policy:
                                privacyPolicyClicked();
                                return true;
                            case R.id.rate_us:
                                rateApp();
                                return true;
                            case R.id.settings:
                                startActivity(new Intent(Home_Activity.this, Star_Setting_Activity.class));
                                return true;
                            case R.id.share_app:
                                Share_app();
                                return true;

                            default:
                                return false;
                        }
                    }
                });
            }
        });

        // One queue serves all detail requests of every page; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(Home_Activity.this);
        // The first call passes page_nos while it still holds its initial value 1; the response
        // callback advances it.
        Load_Video(page_nos);


        // Loads the next page whenever the list has reached its bottom and no page list is in
        // flight.
        rv_dailymotionvideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically with a positive argument asks whether the list can still
                // move down, so false means the bottom is reached. loading is cleared as soon as a
                // page list arrives, before its detail requests finish, so a further bottom scroll
                // can request the next page while details are still pending.
                if (!loading && !recyclerView.canScrollVertically(130)) {
                    Log.d("TAG", "onScrolled:at last with page nos " + page_nos);
                    Load_Video(page_nos);

                }
            }
        });
    }

    /**
     * Offers a plain-text share with a subject and a message ending in the app's store link. Any
     * exception while building or starting the chooser is caught and dropped, and the tap then
     * does nothing.
     */
    private void Share_app() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareMessage = "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.pelvivo.hdvideodownloader1" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // createChooser makes the system show an app picker titled "choose one" every time,
            // rather than reusing a default share target.
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }

    }

    /**
     * Opens the address held in the privacy_policy_link string resource with an ACTION_VIEW
     * intent, so whichever app handles that address shows it.
     */
    private void privacyPolicyClicked() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
        startActivity(browserIntent);
    }

    /**
     * Tries the store's market scheme first; if no installed app handles it, the same details page
     * is opened as a web address instead.
     */
    private void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // Reached only through ActivityNotFoundException from the first startActivity, so the
            // second launch happens only when the market scheme has no handler.
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    /**
     * Builds a VIEW intent for url followed by "?id=" and this app's package name, so both the
     * market and the web forms point at this app's own store page.
     */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // MULTIPLE_TASK lets it open as a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // From Lollipop on, NEW_DOCUMENT opens the page as its own document task; older versions
        // use the deprecated CLEAR_WHEN_TASK_RESET flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }


    /**
     * Handles bottom navigation taps; returning true marks the item as selected and false leaves
     * the selection unchanged.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {

                // Home is this screen, so the tap is only accepted and nothing is started.
                case R.id.main_home:

                    return true;
                case R.id.download:


                    // The ad path runs only when CheckInternet reports a network; otherwise the
                    // else branch starts the download screen without waiting for an ad.
                    if (CheckInternet.isNetworkAvailable(Home_Activity.this)) {
                        final Dialog dialog_loading = new Dialog(Home_Activity.this);
                        dialog_loading.setContentView(R.layout.ads_dialog);
                        // The dialog cannot be cancelled, so it stays up until
                        // onInterstitialDismissed or onError closes it and starts the next screen.
                        dialog_loading.setCancelable(false);
                        dialog_loading.show();
                        // A new interstitial is created on every tap and stored in the shared
                        // field, which the onAdLoaded below reads.
                        interstitialAd = new InterstitialAd(Home_Activity.this, MyApplication.FB_Int);
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e("Home_Activity", "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e("Home_Activity", "Interstitial ad dismissed.");
                                dialog_loading.dismiss();
                                // The download screen starts only after the user closes the ad, so
                                // the ad is never skipped by navigating away early.
                                startActivity(new Intent(Home_Activity.this, Star_Download_Activity.class));
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                                dialog_loading.dismiss();
                                // A failed load leads to the same screen as a dismissed ad, so a
                                // missing ad never blocks navigation.
                                startActivity(new Intent(Home_Activity.this, Star_Download_Activity.class));
                            }

                            // Showing the ad as soon as it loads covers the waiting dialog; the
                            // dialog stays underneath until the ad is dismissed.
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                                // Show the ad
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d("Home_Activity", "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d("Home_Activity", "Interstitial ad impression logged!");
                            }
                        };

                        // The listener is attached through the load config, so every callback
                        // above refers to this load.
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                    } else {

                        // Offline, no dialog or ad is made and the download screen opens straight
                        // away.
                        startActivity(new Intent(Home_Activity.this, Star_Download_Activity.class));
                    }
                    // Returns true whether the ad path or the direct path ran; the target screen
                    // may start only later, from an ad callback.
                    return true;
                // Same ad-then-navigate flow as the download item, with the video category screen
                // as the destination.
                case R.id.video:

                    if (CheckInternet.isNetworkAvailable(Home_Activity.this)) {

                        final Dialog dialog_loading = new Dialog(Home_Activity.this);
                        dialog_loading.setContentView(R.layout.ads_dialog);
                        dialog_loading.setCancelable(false);
                        dialog_loading.show();
                        // Overwrites any interstitial from an earlier tap.
                        interstitialAd = new InterstitialAd(Home_Activity.this, MyApplication.FB_Int);
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e("Home_Activity", "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e("Home_Activity", "Interstitial ad dismissed.");
                                dialog_loading.dismiss();
                                startActivity(new Intent(Home_Activity.this, Video_Category_activity.class));
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                                dialog_loading.dismiss();
                                startActivity(new Intent(Home_Activity.this, Video_Category_activity.class));
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                                // Show the ad
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d("Home_Activity", "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d("Home_Activity", "Interstitial ad impression logged!");
                            }
                        };

                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                    } else {
                        startActivity(new Intent(Home_Activity.this, Video_Category_activity.class));

                    }

                    // As with download, the tap is accepted at once, before the category screen is
                    // started.
                    return true;
            }
            // Reached for any id not handled above, which leaves the navigation selection
            // unchanged.
            return false;
        }
    };

    /**
     * Next page to request. It starts at 1 and is raised only after a page list arrives with a
     * body, so a failed page is asked for again on the next bottom scroll.
     */
    int page_nos = 1;
    /**
     * The number of detail requests sent and not yet finished, over all pages.
     */
    int pending_requests;
    /**
     * True while a page list is on its way, so that more scroll events at the bottom do not ask for it again.
     */
    boolean loading;
    /**
     * One queue for all of the feed's detail requests, stopped when the activity goes.
     */
    RequestQueue requestQueue;

    /**
     * Stops the shared Volley queue along with the activity, so detail requests still waiting in
     * it are not dispatched afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void SetupRecyclerview() {
        Log.d("TAG", "SetupRecyclerview:calling ");
    }

    /**
     * Fetches one page of video ids, then one detail request per id, and shows the items once
     * every outstanding detail request has ended. The parameter shadows the page_nos field; the
     * field itself is advanced through Home_Activity.this after a successful page.
     */
    private void Load_Video(int page_nos) {
        // Set before the request is enqueued, so bottom scrolls that arrive meanwhile do not start
        // a second request for the same page.
        loading = true;
        // A fresh Retrofit instance with a Gson converter is built on every call, using the base
        // address held by VIdeolist_fetching_details.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VIdeolist_fetching_details.video_list_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VIdeolist_fetching_details vIdeolist_fetching_details = retrofit.create(VIdeolist_fetching_details.class);
        // Asks Get_List for the given page number together with the fixed second argument "16".
        Call<Model_Videolist_json> call = vIdeolist_fetching_details.Get_List(page_nos, "16");
        // enqueue runs the request asynchronously, and on Android Retrofit delivers the callback
        // on the main thread, the same thread that touches the views and counters here.
        call.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                Model_Videolist_json mdl_video = response.body();
                // An error status comes without a body, and is handled as a failure.
                if (mdl_video == null) {
                    // The body-less case is passed to onFailure with a null throwable; onFailure
                    // reads only the loading flag, so the null is never used.
                    onFailure(call, null);
                    return;
                }
                // Cleared once the page list is in hand, not when its details finish, so the
                // scroll listener may request the next page while this page's details are still
                // pending.
                loading = false;
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos = new Runnable() {
                    @Override
                    public void run() {
                        // The first run creates the adapter and layout manager; later runs only
                        // notify the adapter, because arl_rv_data is the list it already holds.
                        if (first_load) {
                            first_load = false;
                            // The adapter receives arl_rv_data itself, so later additions to that
                            // list are what notifyDataSetChanged reports.
                            video_adapter = new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_dailymotionvideo.setAdapter(video_adapter);
                            // A vertical LinearLayoutManager is set along with the adapter on the
                            // first run only.
                            rv_dailymotionvideo.setLayoutManager(new LinearLayoutManager(Home_Activity.this));
                        } else {
                            Log.d("TAG", "run:size after reload " + arl_rv_data.size());
                            // A full refresh, since the new items were appended across several
                            // detail responses rather than in one known range.
                            video_adapter.notifyDataSetChanged();
                        }
                    }
                };

                // One detail request is made for each id in the page list. An empty list sends
                // nothing and falls through to the check after the loop.
                for (int i = 0; i < mdl_video.getList().size(); i++) {

                    // The counter goes up here on the main thread, and Volley answers on the main
                    // thread as well, so no response can bring it down to zero while this loop is
                    // still adding requests.
                    pending_requests++;
                    // position of this video in the page, kept for its own response
                    final int index = i;
                    // The detail address is the base address, then "video/", then the video id,
                    // then Constants.keywords.
                    String URL = VIdeolist_fetching_details.video_list_url + "video/" + mdl_video.getList().get(i).getId() + Constants.keywords;
                    // A GET with no request body, whose success and error listeners both end by
                    // lowering pending_requests.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                Log.d("TAG", "onResponse: " + response.getString("thumbnail_large_url"));
                                Log.d("TAG", "onResponse: " + response.getString("likes_total"));
                                Log.d("TAG", "onResponse: " + response.getString("views_total"));
                                Log.d("TAG", "onResponse: " + response.getString("url"));
                                // Copies the thumbnail, title, likes, views and url fields of the
                                // detail JSON into a list row; getString throws JSONException if
                                // any of them is missing.
                                Model_videolist_Rv model_videolist_rv = new Model_videolist_Rv();
                                model_videolist_rv.setThumbnail(response.getString("thumbnail_large_url"));
                                model_videolist_rv.setTitle(response.getString("title"));
                                // The id comes from the page list at the captured index, not from
                                // the detail JSON.
                                model_videolist_rv.setVid_id(mdl_video.getList().get(index).getId());
                                model_videolist_rv.setLikes(response.getString("likes_total"));
                                model_videolist_rv.setWatchers(response.getString("views_total"));
                                model_videolist_rv.setVideo_url(response.getString("url"));

                                // Rows are appended in the order detail responses arrive, which
                                // need not match their order in the page list.
                                arl_rv_data.add(model_videolist_rv);

                                // pending_requests counts the detail requests still pending; index is the
                                // value tied to this particular video.
                                if (--pending_requests == 0) {

                                    // Posting to the main looper runs show_videos in a later
                                    // main-thread turn, after this response callback has returned.
                                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                                    Log.d("TAG", "onResponse:inside contiion at: " + pending_requests);
                                    // Runs the show_videos of the page whose response brings the
                                    // shared counter to zero, which may be a later page than this
                                    // response's own.
                                    handler.post(show_videos);

                                }
                            } catch (JSONException e) {
                                // A detail reply missing a field adds no row but still counts as
                                // finished, so the remaining requests can still bring the counter
                                // to zero.
                                e.printStackTrace();
                                if (--pending_requests == 0) new android.os.Handler(Looper.getMainLooper()).post(show_videos);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Each failed detail request shows its own toast.
                            Toast.makeText(Home_Activity.this, "So long for fetch", Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "onErrorResponse: " + error.getMessage());
                            // Errors lower the counter as well; without this, a single failed
                            // request would keep the counter above zero and the feed would never
                            // be shown.
                            if (--pending_requests == 0) new android.os.Handler(Looper.getMainLooper()).post(show_videos);

                        }
                    });
                    // Adding the request to the shared queue is what sends it; the queue
                    // dispatches requests in the background and calls the listeners back on the
                    // main thread.
                    requestQueue.add(jsonObjectRequest);
                }

                // A page with no videos, and none still pending, is shown as it is.
                if (pending_requests == 0) new android.os.Handler(Looper.getMainLooper()).post(show_videos);
                // Advances the field, not the parameter. For example, after page 1 arrives
                // page_nos becomes 2, and the next bottom scroll calls Load_Video(2).
                Home_Activity.this.page_nos++;

            }

            // Any failure, including the null-body case sent here from onResponse, only clears
            // loading, so page_nos stays put and the same page is requested again on the next
            // bottom scroll.
            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                loading = false;
            }
        });

    }


    /**
     * Inflates the same more_menu resource the popup uses into the options menu, and returns true
     * so the menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.more_menu, menu);

        return true;
    }

    /**
     * Has the public void (View) signature that android:onClick in a layout requires. It opens
     * MainActivity with a fixed mobile social-network address in the "url" extra, after an
     * interstitial when online.
     */
    public void Facebook_clicks(View view) {
        if (CheckInternet.isNetworkAvailable(this)) {

            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();

                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    // MainActivity reads its start page from the "url" extra, so the value put
                    // here decides which site it opens.
                    intent.putExtra("url", "https://m.facebook.com");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://m.facebook.com");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {


            // Offline path: MainActivity opens the same address without the dialog or an ad.
            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://m.facebook.com");
            startActivity(intent);

        }
    }

    /**
     * Same online and offline flow as Facebook_clicks, with a photo-sharing site's address as the
     * "url" extra.
     */
    public void Insta_clicks(View view) {

        if (CheckInternet.isNetworkAvailable(this)) {
            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            // As in every handler, the new ad replaces the field, which its onAdLoaded then shows.
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.instagram.com");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.instagram.com");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://www.instagram.com");
            startActivity(intent);

        }
    }

    /**
     * Same flow, passing a video-sharing site's address to MainActivity.
     */
    public void Dailymotion_clicks(View view) {
        if (CheckInternet.isNetworkAvailable(this)) {
            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();

                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.dailymotion.com");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.dailymotion.com");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://www.dailymotion.com");
            startActivity(intent);

        }
    }

    /**
     * Same flow, passing a microblogging site's mobile address to MainActivity.
     */
    public void Twitter_clicks(View view) {
        if (CheckInternet.isNetworkAvailable(this)) {

            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();

                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://mobile.twitter.com");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://mobile.twitter.com");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://mobile.twitter.com");
            startActivity(intent);

        }
    }

    /**
     * Same ad-gated flow, except that the destination is Whatsapp_Status_Activity, which is
     * started with no "url" extra.
     */
    public void Show_Whatsappstatus_clicks(View view) {


        if (CheckInternet.isNetworkAvailable(this)) {

            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    // Closes the waiting dialog before starting the status screen, so the dialog
                    // does not remain behind when the user comes back.
                    dialog_loading.dismiss();

                    startActivity(new Intent(Home_Activity.this, Whatsapp_Status_Activity.class));
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();

                    startActivity(new Intent(Home_Activity.this, Whatsapp_Status_Activity.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            startActivity(new Intent(Home_Activity.this, Whatsapp_Status_Activity.class));

        }


    }

    /**
     * Same flow as the other site openers, passing a video-live site's mobile address as the "url"
     * extra.
     */
    public void Vline_clicks(View view) {
        if (CheckInternet.isNetworkAvailable(this)) {

            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();

                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://m.vlive.tv");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://m.vlive.tv");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {

            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://m.vlive.tv");
            startActivity(intent);

        }
    }

    /**
     * Same flow, with a search engine's home page as the "url" extra, so MainActivity opens on a
     * search page.
     */
    public void Search_click(View view) {

        if (CheckInternet.isNetworkAvailable(this)) {

            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();

                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.google.com/");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.google.com/");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {

            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://www.google.com/");
            startActivity(intent);

        }
    }

    /**
     * Same flow, with a short-video site's trending page, including a language query parameter, as
     * the "url" extra.
     */
    public void tik_tok_open(View view) {

        if (CheckInternet.isNetworkAvailable(this)) {
            final Dialog dialog_loading = new Dialog(this);
            dialog_loading.setContentView(R.layout.ads_dialog);
            dialog_loading.setCancelable(false);
            dialog_loading.show();
            interstitialAd = new InterstitialAd(this, MyApplication.FB_Int);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("Home_Activity", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("Home_Activity", "Interstitial ad dismissed.");
                    dialog_loading.dismiss();

                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.tiktok.com/trending?lang=en");
                    startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Home_Activity", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    dialog_loading.dismiss();


                    Intent intent = new Intent(Home_Activity.this, MainActivity.class);
                    intent.putExtra("url", "https://www.tiktok.com/trending?lang=en");
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Home_Activity", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("Home_Activity", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("Home_Activity", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {


            Intent intent = new Intent(Home_Activity.this, MainActivity.class);
            intent.putExtra("url", "https://www.tiktok.com/trending?lang=en");
            startActivity(intent);

        }
    }

    /**
     * Banner created and loaded in onCreate; it is held as a field, and this class does not
     * destroy it.
     */
    AdView adView;


    /**
     * Requests a native banner ad whose assets are all pre-cached (MediaCacheFlag.ALL); a
     * NativeBanner listener fills adLayout once loading succeeds.
     */
    private void FBNativebanner(Context context, NativeAdLayout adLayout) {

        // A one-element array gives the listener a slot it can write the inflated ad view into,
        // while the reference passed to it stays final.
        final LinearLayout[] adUnitViews = new LinearLayout[1];

        // Instantiate a NativeBannerAd object.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, MyApplication.FB_Banner_Native);
        // The listener keeps the ad, context, slot and container it needs later in onAdLoaded.
        NativeAdListener nativeAdListener = new NativeBanner(nativeBannerAd, context, adUnitViews, adLayout);

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Fills the native banner container on load and hides its card on error; the remaining
     * callbacks do nothing.
     */
    class NativeBanner implements NativeAdListener {
        final NativeBannerAd nativeBannerAd;
        final Context context;
        final LinearLayout[] adUnitViews;
        final NativeAdLayout adLayout;

        /**
         * Only stores its arguments; nothing is inflated until onAdLoaded.
         */
        NativeBanner(NativeBannerAd nativeBannerAd, Context context, LinearLayout[] adUnitViews, NativeAdLayout adLayout) {
            this.nativeBannerAd = nativeBannerAd;
            this.context = context;
            this.adUnitViews = adUnitViews;
            this.adLayout = adLayout;
        }

        //        Populate layout of facebook native banner adv
        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("divrsity", "onAdLoaded: " + ad);
            // The card starts out in whatever state the layout gives it and is made visible only
            // once an ad has loaded.
            CardView c = findViewById(R.id.cv_native_ad2);
            c.setVisibility(View.VISIBLE);
            // Detaches the ad from any view registered earlier before it is registered again on
            // the freshly inflated layout below.
            nativeBannerAd.unregisterView();
            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the Ad view.
            adUnitViews[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adLayout, false);
            // Clears the container first, so a repeated load replaces the old ad view instead of
            // stacking a second one.
            adLayout.removeAllViews();
            adLayout.addView(adUnitViews[0]);
            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = adUnitViews[0].findViewById(R.id.ad_choices_container);
            // The AdOptionsView is built from the ad and its NativeAdLayout container, and is
            // placed at the front of ad_choices_container.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adUnitViews[0].findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adUnitViews[0].findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adUnitViews[0].findViewById(R.id.native_ad_sponsored_label);
            com.facebook.ads.MediaView nativeAdIconView = adUnitViews[0].findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adUnitViews[0].findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the ad has no call to action.
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            // The label is a fixed string, not a value taken from the ad.
            sponsoredLabel.setText("Sponsored");

            // Create a list of clickable views
            ArrayList<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is registered as clickable; the icon is passed
            // separately as the ad's icon view.
            clickableViews.add(nativeAdCallToAction);

            // Register the CTA button to listen for clicks.
            nativeBannerAd.registerViewForInteraction(
                    adUnitViews[0], nativeAdIconView, clickableViews);

        }

        /**
         * No action is taken when ad media finishes downloading.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {

        }

        /**
         * On a failed load the card is set to GONE, so its space is not reserved.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("diversity", "onError: " + adError.getErrorMessage());
            CardView c = findViewById(R.id.cv_native_ad2);
            c.setVisibility(View.GONE);
        }

        /**
         * Clicks on the native banner are left to the ad library; no handling is done here.
         */
        @Override
        public void onAdClicked(Ad ad) {

        }

        /**
         * Impression logging needs no action in this listener.
         */
        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }


}
