/*
 * Shows a scrolling list of videos for the category named "travel", fetched a page at a time.
 * Load_Videos asks a Retrofit service for one page of video ids, then sends one Volley detail
 * request per id and appends each parsed video to arl_rv_data. The pending_requests counter is
 * shared by every page, and the list is refreshed only when it drops to zero. The first refresh
 * dismisses the dialog from Show_Loader and attaches the adapter, and later ones only notify it. A
 * scroll listener calls Load_Videos for page_nos again when the list is at its bottom and no page
 * list is loading.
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

public class Fragment_travel extends Fragment {
    View v;
    /**
     * Every video shown, in the order its detail reply arrived rather than its place in the page
     * list; the code only ever adds to it.
     */
    ArrayList<Model_videolist_Rv> arl_rv_data=new ArrayList<>();
    RecyclerView rv_category;
    /**
     * The container's context, used for the queue, the dialog, the toasts and the layout manager.
     */
    Context c;
    ProgressDialog pd;
    String category_name="travel";
    /**
     * The number of detail requests sent and not yet finished, over all pages.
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
    /**
     * Null until the first refresh builds it; later refreshes only notify it.
     */
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    /**
     * Chooses between building the adapter and notifying it. Only a refresh clears it, so a failed
     * first page leaves it set for the next try.
     */
    boolean first_load=true;
    /**
     * Next page to ask for. It starts at 1 and rises only after a page list arrives with a body.
     */
    int page_nos=1;
    public Fragment_travel() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_category,container,false);
        c= container.getContext();
        // A new queue for each view, so a recreated view does not use the one stopped in
        // onDestroyView.
        queue=Volley.newRequestQueue(c);
        rv_category=v.findViewById(R.id.rv_category);
        // The dialog goes up before the first request and stays until the first refresh or a
        // failure dismisses it.
        Show_Loader();
        // Load_Videos sets loading before the listener is added, so scroll events during the first
        // page load do nothing.
        Load_Videos(page_nos);
        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the sign of the argument matters, and a positive value asks about scrolling
                // down. So Load_Videos runs on each scroll event while the list is at its bottom,
                // unless a page list is still on its way.
                if(!loading && !recyclerView.canScrollVertically(130)){
                    Log.d("TAG", "onScrolled:at last with page nos " +page_nos);
                    Load_Videos(page_nos);
                }
            }
        });
        return  v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue halts its dispatchers, so detail requests still waiting in it are not
        // processed.
        queue.stop();
    }

    /**
     * Touches outside do not close the dialog; only the dismiss calls in the load path do.
     */
    private void Show_Loader() {
         pd=new ProgressDialog(c);
         pd.setMessage("Please Wait...");
         pd.setCanceledOnTouchOutside(false);
         pd.show();
    }
    /**
     * Asks for page nos of the category list and, on success, starts one detail request for each
     * listed video.
     */
    private void Load_Videos(int nos) {
        loading=true;
        // Builds a new Retrofit instance and service on each call; Gson turns the page-list body
        // into Model_Videolist_json.
        Retrofit builder=new Retrofit.Builder()
                .baseUrl(VIdeolist_fetching_details.video_list_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VIdeolist_fetching_details videolist_fetching_details=builder.create(VIdeolist_fetching_details.class);
        Call<Model_Videolist_json> objcall= videolist_fetching_details.Get_Videos_Category(category_name,"en",nos,"16");
        // enqueue returns at once, and the callback runs when the page list answers or fails.
        objcall.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                Model_Videolist_json jsonData=response.body();
                // An error status comes without a body, and is handled as a failure.
                if(jsonData==null){
                    onFailure(call,null);
                    return;
                }
                // Cleared before the detail requests go out, so the listener may ask for the next
                // page while this page's details are still arriving.
                loading=false;
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos=new Runnable() {
                    @Override
                    public void run() {
                        // The first refresh swaps the dialog for the list and builds the adapter
                        // over arl_rv_data itself; no new list is handed to it later.
                        if(first_load){
                            first_load=false;
                            pd.dismiss();
                            video_adapter=new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            rv_category.setLayoutManager(new LinearLayoutManager(c));
                        }
                        else{
                            Log.d("TAG", "run:size after reload "+arl_rv_data.size());
                           // Redraws the whole list, since videos from more than one page may have
                           // been added since the last refresh.
                           video_adapter.notifyDataSetChanged();
                        }

                    }
                };
                // Example: a page of 3 ids, with 1 request left from the page before, raises the
                // counter from 1 to 4, and the refresh waits for all four.
                for (int x=0;x<jsonData.getList().size();x++){
                    pending_requests++;
                    // index of this request's video, kept for the async callback
                    final int index=x;
                    // The URL joins the base URL, "video/", the id and Constants.keywords. With no
                    // method given and a null body, Volley sends a GET.
                    JsonObjectRequest objReq=new JsonObjectRequest(VIdeolist_fetching_details.video_list_url+"video/"+jsonData.getList().get(x).getId()+Constants.keywords,
                            null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // getString throws JSONException when a key is absent, so one
                                // missing field, even one that is only logged, skips this video
                                // and goes to the catch.
                                Log.d("TAG", "onResponse: "+response.getString("thumbnail_large_url"));
                                Log.d("TAG", "onResponse: "+response.getString("likes_total"));
                                Log.d("TAG", "onResponse: "+response.getString("views_total"));
                                Log.d("TAG", "onResponse: "+response.getString("url"));
                                Model_videolist_Rv objrv_model=new Model_videolist_Rv();
                                objrv_model.setThumbnail(response.getString("thumbnail_large_url"));
                                objrv_model.setTitle(response.getString("title"));
                                // The id comes from the page list, not from the detail reply,
                                // through the captured index.
                                objrv_model.setVid_id(jsonData.getList().get(index).getId());
                                objrv_model.setLikes(response.getString("likes_total"));
                                objrv_model.setWatchers(response.getString("views_total"));
                                objrv_model.setVideo_url(response.getString("url"));
                                arl_rv_data.add(objrv_model);
                                // Only the last request to finish, over all pages, posts a refresh.
                                if(--pending_requests==0){
                                    Log.d("TAG", "onResponse:inside contiion at: "+pending_requests);
                                   // Posting runs the refresh on the main thread after this
                                   // callback has returned.
                                   new Handler(Looper.getMainLooper()).post(show_videos);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be read still counts as finished, so it does
                                // not hold back the refresh.
                                if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Shown once for each failed detail request, so several failures give
                            // several toasts.
                            Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "onErrorResponse: "+error.getMessage());
                            // A failed request also counts as finished and may be the one that
                            // posts the refresh.
                            if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                        }
                    });
                    queue.add(objReq);


                }
                // A page with no videos, and none still pending, is shown as it is.
                if(pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                // Raised only here. Example: the first success moves it from 1 to 2, so the next
                // scroll at the bottom asks for page 2.
                page_nos++;
            }

            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                // Reached on a network error and, with a null cause, on a reply without a body.
                // page_nos is unchanged, so the next scroll at the bottom asks for the same page
                // again.
                loading=false;
                // Runs on every failure, not only during the first load.
                pd.dismiss();
                Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
