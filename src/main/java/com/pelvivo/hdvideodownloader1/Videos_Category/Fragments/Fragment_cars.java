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

import com.android.volley.Request;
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

/**
 * Lists Dailymotion videos of one category page by page. Each page gives video ids, and each id is
 * fetched again for its display fields.
 */
public class Fragment_cars extends Fragment {

    View v;
    Context c;
    RecyclerView rv_category;
    ProgressDialog pd;
    ArrayList<Model_videolist_Rv> arl_rv_data = new ArrayList<>();
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    /**
     * The category this fragment requests, "news", sent with every page request.
     */
    String category_name = "news";
    /**
     * True until the first batch is drawn. That batch creates the adapter and dismisses the
     * loader; later batches only call notifyDataSetChanged.
     */
    boolean first_load = true;
    /**
     * The page the next load asks for. It starts at 1 and rises by one per page list received.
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
     * One queue for all of this fragment's detail requests, stopped when its view goes.
     */
    RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_category, container, false);

        c = container.getContext();
        queue = Volley.newRequestQueue(c);


        rv_category = v.findViewById(R.id.rv_category);
        // The loader goes up before page 1 is requested and comes down with the first drawn
        // batch, or when the page list fails.
        Show_Loader();
        Load_Videos(page_nos);
        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive value checks downward, so this is true once the list cannot scroll
                // further down. A scroll event at the bottom loads page_nos, unless that page
                // is still on its way.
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
        queue.stop();
    }

    private void Show_Loader() {
        pd = new ProgressDialog(c);
        pd.setMessage("Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * Requests page `page` of category_name, then one detail request for each listed video. Each
     * result is appended to arl_rv_data.
     */
    private void Load_Videos(int page){
        loading=true;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VIdeolist_fetching_details.video_list_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VIdeolist_fetching_details interf = retrofit.create(VIdeolist_fetching_details.class);
        Call<Model_Videolist_json> call = interf.Get_Videos_Category(category_name,"en",page,"16");

        call.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                Model_Videolist_json model = response.body();
                // An error status comes without a body, and is handled as a failure.
                if(model==null){
                    onFailure(call,null);
                    return;
                }
                loading=false;
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos=new Runnable() {
                    @Override
                    public void run() {
                        if(first_load){
                            first_load = false;
                            pd.dismiss();
                            video_adapter = new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            rv_category.setLayoutManager(new LinearLayoutManager(c));
                        }else{
                            Log.d("TAG", "run:size after reload "+arl_rv_data.size());
                            video_adapter.notifyDataSetChanged();
                        }

                    }
                };
                for(int i=0;i<model.getList().size();i++) {
                    // Both Retrofit and Volley callbacks run on the main thread, so detail
                    // callbacks run only after this loop ends, and each counts its request off
                    // pending_requests.
                    pending_requests++;
                    // index of the video this request belongs to
                    final int position = i;

                    // The detail url is the video id with Constants.keywords appended.
                    String url = VIdeolist_fetching_details.video_list_url + "video/" + model.getList().get(i).getId() + Constants.keywords;
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                            Request.Method.GET, url,
                            null,
                            new com.android.volley.Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {

                                    try {


                                        // Any missing field makes getString throw JSONException,
                                        // which skips this video.
                                        Log.d("TAG", "onResponse: " + response.getString("thumbnail_large_url"));
                                        Log.d("TAG", "onResponse: " + response.getString("likes_total"));
                                        Log.d("TAG", "onResponse: " + response.getString("views_total"));
                                        Log.d("TAG", "onResponse: " + response.getString("url"));
                                        Model_videolist_Rv data = new Model_videolist_Rv();
                                        data.setThumbnail(response.getString("thumbnail_large_url"));
                                        data.setTitle(response.getString("title"));
                                        // The id is taken from the page list at this position.
                                        data.setVid_id(model.getList().get(position).getId());
                                        data.setLikes(response.getString("likes_total"));
                                        data.setWatchers(response.getString("views_total"));
                                        data.setVideo_url(response.getString("url"));
                                        // The arrival order of detail responses sets the list
                                        // order, not the page order.
                                        arl_rv_data.add(data);
                                        if(--pending_requests==0){
                                            Log.d("TAG", "onResponse:inside contiion at: " + pending_requests);
                                            // The main looper is used so the adapter is touched
                                            // only on the UI thread.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(show_videos);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                                    }


                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Appears for each failed detail request; the video is not
                                    // added.
                                    Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
                                    Log.d("TAG", "onErrorResponse: "+error.getMessage());
                                    if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                                }
                            }
                    );

                    queue.add(jsonObjectRequest);
                }
                // A page with no videos, and none still pending, is shown as it is.
                if(pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                // Advances as soon as all detail requests are queued, not when they complete.
                page_nos=page_nos+1;
            }

            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                loading=false;
                pd.dismiss();
                Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
