/*
 * Shows the "music" channel as a list that grows as the user scrolls. Retrofit fetches a page list
 * of up to 16 video ids, then Volley fetches each id's details. Each parsed video is appended to
 * arl_rv_data, the list the adapter holds by reference. A shared counter of pending detail
 * requests decides when a page is shown: the first time the loader is closed and the adapter and
 * layout manager are attached, and after that the adapter is only notified. Scrolling to the
 * bottom while no page list is loading requests the page in page_nos.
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

public class Fragment_Music extends Fragment {
    /**
     * The channel query value sent with every page list request.
     */
    String category_name="music";
    RecyclerView rv_category;
    View v;
    Context c;
    /**
     * The adapter reads this same list, so entries appended for later pages appear once
     * notifyDataSetChanged runs. Nothing is ever removed from it.
     */
    ArrayList<Model_videolist_Rv>arl_rv_data=new ArrayList<>();
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    ProgressDialog pd;
    /**
     * Next page to ask for, starting at 1. It advances only after a page list comes back with a
     * body, so a page that failed is requested again on the next scroll to the bottom.
     */
    int page_nos=1;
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
        View view =inflater.inflate(R.layout.fragment_category,container,false);
        v=view;
        // Used for the dialog, the request queue, the toasts and the layout manager.
        c=container.getContext();
        queue = Volley.newRequestQueue(c);
        rv_category=view.findViewById(R.id.rv_category);
        // The loader is dismissed when the last detail response of the first page is handled, or
        // when the page list fails.
        Show_Loader();
        Load_Videos(page_nos);
        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the sign of the argument matters, so 130 checks downward scrolling just as
                // 1 would. A scroll event at the bottom requests page_nos unless a page list is
                // still on its way.
                if(!loading && !recyclerView.canScrollVertically(130)) {
                    Log.d("TAG", "onScrolled:at last with page nos " + page_nos);
                    Load_Videos(page_nos);
                }

            }
        });



        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Halts the queue's dispatchers, so detail requests still queued are not sent after the
        // view is destroyed.
        queue.stop();
    }

    private void Show_Loader() {
        // Touches outside the dialog do not close it, so it stays until a response path dismisses
        // it.
        pd = new ProgressDialog(c);
        pd.setMessage("Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * The number of detail requests sent and not yet finished, over all pages.
     */
    int pending_requests;
    private void Load_Videos(int i) {
        loading=true;

        // Each page builds its own Retrofit client, and Gson maps the JSON body into
        // Model_Videolist_json.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VIdeolist_fetching_details.video_list_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        VIdeolist_fetching_details fetching_details = retrofit.create(VIdeolist_fetching_details.class);
        // Example: with page_nos at 2 this requests the "music" channel, language "en", page 2,
        // and a limit of 16.
        Call<Model_Videolist_json> call =fetching_details.Get_Videos_Category(category_name,"en",i,"16");
        call.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {

                Model_Videolist_json pro=response.body();
                // An error status comes without a body, and is handled as a failure.
                if(pro==null){
                    onFailure(call,null);
                    return;
                }
                // Reset only once a body has arrived; failures reset it in onFailure.
                loading=false;

                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos=new Runnable() {
                    @Override
                    public void run() {
                        if(first_load){
                            first_load=false;
                            pd.dismiss();
                            video_adapter=new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            rv_category.setLayoutManager(new LinearLayoutManager(c));

                        }else {
                            Log.d("TAG", "run:size after reload "+arl_rv_data.size());
                            video_adapter.notifyDataSetChanged();
                        }

                    }
                };
                // Both libraries deliver callbacks on the main thread by default, so every
                // increment here happens before any detail callback. Example: 16 ids take the
                // counter from 0 to 16, and the last of the 16 to finish posts show_videos.
                for(int o=0;o<pro.getList().size();o++) {
                    pending_requests++;
                    final int index=o;

                    // Built from the base URL, "video/", the video id and Constants.keywords, in
                    // that order.
                    JsonObjectRequest objectRequest = new JsonObjectRequest(VIdeolist_fetching_details.video_list_url + "video/" + pro.getList().get(o).getId() + Constants.keywords, null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                Log.d("TAG", "onResponse: " + response.getString("thumbnail_large_url"));
                                Log.d("TAG", "onResponse: " + response.getString("likes_total"));
                                Log.d("TAG", "onResponse: " + response.getString("views_total"));
                                Log.d("TAG", "onResponse: " + response.getString("url"));
                                // If any field is absent, getString throws before the entry is
                                // added, so the video is skipped whole.
                                Model_videolist_Rv rv = new Model_videolist_Rv();
                                rv.setThumbnail(response.getString("thumbnail_large_url"));
                                rv.setTitle(response.getString("title"));
                                rv.setVid_id(pro.getList().get(index).getId());
                                rv.setLikes(response.getString("likes_total"));
                                rv.setWatchers(response.getString("views_total"));
                                rv.setVideo_url(response.getString("url"));

                                // Videos are appended as their details arrive, not in page list
                                // order.
                                arl_rv_data.add(rv);
                                // Each request lowers the counter exactly once, whether it
                                // succeeds, fails to parse or fails on the network, so the page is
                                // always shown even with gaps.
                                if(--pending_requests==0){
                                    Log.d("TAG", "onResponse:inside contiion at: " +pending_requests);
                                    new Handler(Looper.getMainLooper()).post(show_videos);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                            }


                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // One toast for each failed detail request.
                            Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "onErrorResponse: " + error.getMessage());
                            if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                        }
                    });

                    queue.add(objectRequest);
                    }
                // A page with no videos, and none still pending, is shown as it is.
                if(pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);

                // Example: when page 1 arrives page_nos becomes 2, and the next scroll to the
                // bottom loads page 2.
                page_nos++;
            }

            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                // Closes the loader on any failed page and leaves page_nos unchanged, so the same
                // page is requested again.
                loading=false;
                pd.dismiss();
                Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * True until show_videos first runs and creates the adapter, so the notify branch never runs
     * while video_adapter is still null.
     */
    boolean first_load=true;
}
