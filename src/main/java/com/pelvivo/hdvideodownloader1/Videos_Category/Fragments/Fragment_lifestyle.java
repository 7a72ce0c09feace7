/*
 * Shows one category's videos in a list that grows by a page at a time. Load_Videos asks a
 * Retrofit service for a page list of video ids, then queues one Volley detail request per id.
 * Each readable reply is turned into a Model_videolist_Rv and appended to arl_rv_data, and
 * pending_requests tracks how many replies are still due. When it drops to zero, a posted runnable
 * installs the adapter and closes the progress dialog the first time, or just refreshes the
 * adapter later. Scrolling to the bottom calls Load_Videos for page_nos, unless a page list is
 * still loading.
 */
package com.pelvivo.hdvideodownloader1.Videos_Category.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pelvivo.hdvideodownloader1.R;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.Model_Videolist_json;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.Model_videolist_Rv;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.Rv_Dailymotion_video_Set_Adapter;
import com.pelvivo.hdvideodownloader1.VIdeoInformation.VIdeolist_fetching_details;
import com.pelvivo.hdvideodownloader1.utils.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_lifestyle extends Fragment {

    Context c;
    View v;
    RecyclerView rv_category;
    /**
     * Sent as the category argument of every page-list request.
     */
    String category_name = "music";
    /**
     * One list for all pages; the adapter wraps this same list, so later appends appear after
     * notifyDataSetChanged.
     */
    ArrayList<Model_videolist_Rv> arl_rv_data = new ArrayList<>();
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    ProgressDialog pd;
    /**
     * Tells show_videos whether to install the adapter or only refresh it; cleared on the first
     * show.
     */
    boolean first_load = true;
    /**
     * Next page to request, starting at 1; advanced only after a page list arrives with a body.
     */
    int page_nos = 1;
    /**
     * Detail requests still unanswered; being a field it spans pages, so the refresh waits for all
     * of them.
     */
    int pending_requests;
    /**
     * True while a page list is on its way, so that more scroll events at the bottom do not ask for it again.
     */
    boolean loading;
    /**
     * One queue for all of this fragment's detail requests, stopped when its view goes.
     */
    RequestQueue queue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_category, container, false);
        c = container.getContext();
        queue = Volley.newRequestQueue(c);

        //Initialize Recycler View
        rv_category = v.findViewById(R.id.rv_category);

        // The dialog stays until the first page is shown or the list request fails.
        Show_Loader();
        Load_Videos(page_nos);

        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive argument checks downward scrolling, so this holds once the bottom is
                // reached.
                if (!loading && !recyclerView.canScrollVertically(130)) {
                    Log.d("TAG", "onScrolled:at last with page nos " + page_nos);
                    Load_Videos(page_nos);
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers so queued detail requests are not sent for a view that is gone.
        queue.stop();
    }

    private void Show_Loader() {
        pd = new ProgressDialog(c);
        pd.setMessage("Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * page_no is only passed to the service; page_nos is advanced in onResponse.
     */
    private void Load_Videos(int page_no) {
        loading = true;

        // Built anew per call; the Gson converter maps the reply body to Model_Videolist_json.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VIdeolist_fetching_details.video_list_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VIdeolist_fetching_details vidlist = retrofit.create(VIdeolist_fetching_details.class);

        Call<Model_Videolist_json> videolist_call = vidlist.Get_Videos_Category(category_name, "en", page_no, "16");
        // Retrofit on Android delivers both callbacks on the main thread.
        videolist_call.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                Model_Videolist_json model_videolist_json = response.body();
                // An error status comes without a body, and is handled as a failure.
                if (model_videolist_json == null) {
                    onFailure(call, null);
                    return;
                }
                // Cleared before any detail reply, so a bottom scroll may already ask for the next
                // page while this one fills.
                loading = false;
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos = new Runnable() {
                    @Override
                    public void run() {

                        if (first_load) {
                            first_load = false;
                            pd.dismiss();
                            video_adapter = new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            rv_category.setLayoutManager(new LinearLayoutManager(c));
                        } else {
                            Log.d("TAG", "run:size after reload " + arl_rv_data.size());
                            video_adapter.notifyDataSetChanged();
                        }
                    }
                };

                // Raising the counter before queueing each request keeps it from reaching zero
                // until the whole page has been answered.
                for (int i = 0; i < model_videolist_json.getList().size(); i++) {
                    pending_requests++;
                    // Captured so each reply handler reads the id of its own entry.
                    final int index = i;

                    queue.add(new JsonObjectRequest(VIdeolist_fetching_details.video_list_url + "video/" + model_videolist_json.getList().get(i).getId() + Constants.keywords, null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                Log.d("TAG", "onResponse: " + response.getString("thumbnail_large_url"));
                                Log.d("TAG", "onResponse: " + response.getString("likes_total"));
                                Log.d("TAG", "onResponse: " + response.getString("views_total"));
                                Log.d("TAG", "onResponse: " + response.getString("url"));

                                // getString throws JSONException on a missing key, so a reply
                                // lacking any of these fields adds nothing.
                                Model_videolist_Rv model_videolist_rv = new Model_videolist_Rv();
                                model_videolist_rv.setThumbnail(response.getString("thumbnail_large_url"));
                                model_videolist_rv.setTitle(response.getString("title"));
                                model_videolist_rv.setVid_id(model_videolist_json.getList().get(index).getId());
                                model_videolist_rv.setLikes(response.getString("likes_total"));
                                model_videolist_rv.setWatchers(response.getString("views_total"));
                                model_videolist_rv.setVideo_url(response.getString("url"));
                                // Appended in reply order, which may differ from the page list's
                                // order.
                                arl_rv_data.add(model_videolist_rv);

                                // Only the reply that brings the count to zero posts the refresh,
                                // which runs after the current callback returns.
                                if (--pending_requests == 0) {

                                    Log.d("TAG", "onResponse:inside contiion at: " + pending_requests);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(show_videos);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unreadable reply still counts as done, so the refresh goes
                                // ahead without it.
                                if (--pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "onErrorResponse: " + error.getMessage());
                            if (--pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                        }
                    }));
                }
                // A page with no videos, and none still pending, is shown as it is.
                if (pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                // Advanced even if detail requests later fail, so the next bottom scroll moves on
                // to the following page.
                page_nos++;
            }

            // The loader is closed with a message, and page_nos stays the same, so the next
            // bottom scroll retries this page.
            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                loading = false;
                // On the first load this closes the dialog with no adapter installed.
                pd.dismiss();
                Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
