/*
 * Shows one category's videos in a list that loads more as the user scrolls to the bottom.
 * Load_Videos asks for one page of video ids through Retrofit, then sends one Volley request per
 * id for its details and appends each result to arl_rv_data. A counter, pending_requests, tells
 * when the last outstanding detail request has finished; that posts show_videos, which on the
 * first run dismisses the loader and attaches the adapter, and afterwards only refreshes it. The
 * scroll listener calls Load_Videos again at the bottom, guarded by loading, and page_nos advances
 * after each page list that arrives with a body.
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

public class Fragment_education extends Fragment {
    View v;
    RecyclerView rv_category;
    Context c;
    ProgressDialog pd;
    /**
     * Changed only in Retrofit and Volley callbacks, which by their Android defaults run on the
     * main thread, so no locking is used.
     */
    int pending_requests;
    /**
     * True while a page list is on its way, so that more scroll events at the bottom do not ask for it again.
     */
    boolean loading;
    /**
     * One queue for all of this fragment's detail requests, stopped when its view goes.
     */
    RequestQueue rq;
    /**
     * Grows across pages and is the very list the adapter wraps, so a refresh is enough to show
     * new items.
     */
    ArrayList<Model_videolist_Rv> arl_rv_data=new ArrayList<>();
    /**
     * Sent as the category argument of every page-list call.
     */
    String category_name="school";
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    /**
     * Chooses between building the adapter and refreshing it in show_videos; cleared the first
     * time show_videos runs.
     */
    boolean first_load=true;
    /**
     * Next page to ask for; it starts at 1 and advances only when a page list arrives with a body,
     * so a failed page is asked for again.
     */
    int page_nos=1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is added to container by the fragment
        // manager.
        v= inflater.inflate(R.layout.fragment_category, container, false);
        c=container.getContext();
        // A queue per view, stopped in onDestroyView.
        rq=Volley.newRequestQueue(c);
        rv_category=v.findViewById(R.id.rv_category);


        //Get Data
        Show_Loader();
        // Only the first page is asked for here; later pages come from the scroll listener.
        Load_Videos(page_nos);


        //Lazy Loading
        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive value checks downward scrolling, so false means the list is at its
                // bottom. The loading check allows one page-list call at a time, though detail
                // requests from an earlier page may still be pending.
                if (!loading && !recyclerView.canScrollVertically(130)) {
                    Log.d("TAG", "onScrolled:at last with page nos "+page_nos);
                    //Data is Loading
                   Load_Videos(page_nos);
                }
            }
        });





        return v;







    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers, so no further queued detail requests are sent for this
        // view.
        rq.stop();
    }

    private void Show_Loader() {
        // Built on the container's context taken in onCreateView.
        pd=new ProgressDialog(c);
        pd.setMessage("Please Wait...");
        // Only touches outside are blocked. The loader is otherwise dismissed by the first
        // refresh, or when the page list fails.
        pd.setCanceledOnTouchOutside(false);
        pd.show();

    }

    private void Load_Videos(int pageno) {
        // Set before the call so a scroll during it does not ask for the same page twice.
        loading = true;


        // A new Retrofit and service are built on each call, both on the page-list base URL with
        // Gson parsing.
        Retrofit retrofit_videolist=new Retrofit.Builder().baseUrl(VIdeolist_fetching_details.video_list_url).addConverterFactory(GsonConverterFactory.create()).build();
        VIdeolist_fetching_details vi_details=retrofit_videolist.create(VIdeolist_fetching_details.class);
        // Asks for page pageno of the category; the other arguments are fixed values passed as
        // they stand.
        retrofit2.Call<Model_Videolist_json> call_videolist=vi_details.Get_Videos_Category(category_name,"en",pageno,"16");
        // The call runs in the background, and on Android Retrofit delivers this callback on the
        // main thread.
        call_videolist.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(retrofit2.Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                Model_Videolist_json model_videolist_json= response.body();
                // An error status comes without a body, and is handled as a failure.
                if (model_videolist_json == null) {
                    onFailure(call, null);
                    return;
                }
                // Cleared as soon as the list is here, before its detail requests finish, so the
                // next page may be asked for while these are still pending.
                loading = false;
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos = new Runnable() {
                    @Override
                    public void run() {
                        if (first_load) {
                            //First Loading
                            first_load=false;
                            pd.dismiss(); //dismiss loader
                            // The adapter holds arl_rv_data itself, so later pages only need
                            // notifyDataSetChanged.
                            video_adapter=new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            rv_category.setLayoutManager(new LinearLayoutManager(c));

                        } else {
                            //lazy Loading
                            Log.d("TAG", "run:size after reload " + arl_rv_data.size());
                            video_adapter.notifyDataSetChanged();
                        }

                    }
                };
                // One detail request per id. Example: a page of three ids raises pending_requests
                // from 0 to 3; the responses bring it to 2, 1 and 0, and only the last posts
                // show_videos.
                for (int i = 0; i <model_videolist_json.getList().size() ; i++) {
                    // Shared by every request of every page: the number of them not yet finished;
                    // this is why itemIndex is captured separately.
                    pending_requests++;
                    // index of this request's video, independent of the shared field
                    final int itemIndex = i;
                    // A GET, as there is no request body, for one video's details: the base URL,
                    // then "video/", the id and the Constants.keywords suffix.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(VIdeolist_fetching_details.video_list_url + "video/" + model_videolist_json.getList().get(i).getId() + Constants.keywords, null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                Log.d("TAG", "onResponse: " + response.getString("thumbnail_large_url"));
                                Log.d("TAG", "onResponse: " + response.getString("likes_total"));
                                Log.d("TAG", "onResponse: " + response.getString("views_total"));
                                Log.d("TAG", "onResponse: " + response.getString("url"));

                                Model_videolist_Rv model_videolist_rv_data = new Model_videolist_Rv();
                                model_videolist_rv_data.setThumbnail(response.getString("thumbnail_large_url"));
                                model_videolist_rv_data.setTitle(response.getString("title"));
                                // The id comes from the page list through itemIndex, not from the
                                // detail response.
                                model_videolist_rv_data.setVid_id(model_videolist_json.getList().get(itemIndex).getId());
                                model_videolist_rv_data.setLikes(response.getString("likes_total"));
                                model_videolist_rv_data.setWatchers(response.getString("views_total"));
                                model_videolist_rv_data.setVideo_url(response.getString("url"));
                                // Added when its response arrives, so within a page items are in
                                // completion order, not list order.
                                arl_rv_data.add(model_videolist_rv_data);


                                // Decremented after the add, so the last item is in the list
                                // before the refresh is posted.
                                if (--pending_requests == 0) {
                                    Log.d("TAG", "onResponse:inside contiion at: "+ pending_requests);
                                    // Posting runs show_videos on the main thread after the
                                    // current callback has returned.
                                    new Handler(Looper.getMainLooper()).post(show_videos);


                                }


                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                                // A response missing any field read above still counts as
                                // finished, so one bad video does not hold back the page; nothing
                                // is added for it.
                                if (--pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "onErrorResponse: " + error.getMessage());
                            // A failed request also counts as finished, after a toast for each
                            // failure.
                            if (--pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);

                        }
                    });

                    rq.add(jsonObjectRequest);
                }
                // A page with no videos, and none still pending, is shown as it is.
                if (pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                // Advanced once the requests are queued, whatever their outcome.
                page_nos++; //next page for continue loading start from next page
            }

            @Override
            public void onFailure(retrofit2.Call<Model_Videolist_json> call, Throwable t) {
                // Also reached from onResponse with a null Throwable; page_nos is left as it is,
                // so the next scroll at the bottom retries the same page.
                loading = false;
                pd.dismiss();
                Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
