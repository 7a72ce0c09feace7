/*
 * Shows a paged list of videos for one category. Load_Videos fetches a page of video ids with
 * Retrofit, then sends one Volley detail request per id and appends each parsed result to
 * arl_rv_data. A counter of unfinished detail requests, shared across pages, decides when
 * show_videos is posted: the first time it builds the adapter and dismisses the loader, and later
 * it only notifies the adapter. A scroll listener asks for the next page once the list hits bottom
 * and no page list is in flight.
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

public class Fragment_celeb extends Fragment {

    View v;
    /**
     * Taken from the container, and used for the dialog, the request queue, toasts and the layout
     * manager.
     */
    Context c;
    RecyclerView rv_category;
    ProgressDialog pd;
    /**
     * The adapter is built on this list, and each later batch is appended to it and then announced
     * with notifyDataSetChanged.
     */
    ArrayList<Model_videolist_Rv> arl_rv_data = new ArrayList<>();
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    String category_name = "people";
    /**
     * Chooses between installing the adapter and only refreshing it; it is cleared the first time
     * show_videos runs.
     */
    boolean first_load = true;

    /**
     * The next page to ask for, starting at 1; it advances only when a page list arrives with a
     * body.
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
        // Created here rather than at construction because it needs the context taken just above.
        queue = Volley.newRequestQueue(c);

        rv_category = v.findViewById(R.id.rv_category);
        // Touching outside does not close this dialog; it stays up until a Load_Videos callback
        // dismisses it.
        Show_Loader();
        Load_Videos(page_nos);
        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive direction means downward, so this holds at the bottom of the list.
                // A scroll event there loads page_nos, unless that page list is still on its
                // way.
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
        // Detail requests still queued are not sent after the view is gone.
        queue.stop();
    }




    private void Show_Loader() {
        pd = new ProgressDialog(c);
        pd.setMessage("Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void Load_Videos(int page){
        loading=true;
        // A new Retrofit instance and interface are built on each call, pointing at the same base
        // address as the detail URLs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VIdeolist_fetching_details.video_list_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VIdeolist_fetching_details interf = retrofit.create(VIdeolist_fetching_details.class);
        // page is the only argument that changes between calls; the category comes from
        // category_name.
        Call<Model_Videolist_json> call = interf.Get_Videos_Category(category_name,"en",page,"16");

        call.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                Model_Videolist_json model = response.body();
                // An error status comes without a body, and is handled as a failure.
                if(model==null){
                    // The throwable passed is null, which onFailure never reads, so this only
                    // clears loading, dismisses the loader and shows the toast.
                    onFailure(call,null);
                    return;
                }
                // Cleared as soon as the page list arrives, before its details finish, so a bottom
                // scroll can request the next page while details are still pending. Say page 1
                // still has 3 pending when page 2 adds 16: the counter reaches 19, and show_videos
                // is posted only once it falls back to zero.
                loading=false;
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos=new Runnable() {
                    @Override
                    public void run() {
                        if(first_load){
                            first_load = false;
                            // Dismissed only on the first batch; later pages load without the
                            // dialog.
                            pd.dismiss();
                            video_adapter = new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            // Both are set in the same run, so the list has no adapter and no rows
                            // until the whole first batch has finished.
                            rv_category.setLayoutManager(new LinearLayoutManager(c));
                        }else{
                            Log.d("TAG", "run:size after reload "+arl_rv_data.size());
                            video_adapter.notifyDataSetChanged();
                        }

                    }
                };
                for(int i=0;i<model.getList().size();i++) {
                    // Detail responses reach the main thread only after this loop completes. Each
                    // callback counts its request off pending_requests.
                    pending_requests++;
                    // index of the video this request belongs to
                    final int position = i;

                    // The detail URL joins the shared base address, "video/", the id from the page
                    // list and Constants.keywords.
                    String url = VIdeolist_fetching_details.video_list_url + "video/" + model.getList().get(i).getId() + Constants.keywords;
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                            Request.Method.GET, url,
                            null,
                            new com.android.volley.Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {

                                    try {


                                        Log.d("TAG", "onResponse: " + response.getString("thumbnail_large_url"));
                                        Log.d("TAG", "onResponse: " + response.getString("likes_total"));
                                        Log.d("TAG", "onResponse: " + response.getString("views_total"));
                                        Log.d("TAG", "onResponse: " + response.getString("url"));
                                        Model_videolist_Rv data = new Model_videolist_Rv();
                                        data.setThumbnail(response.getString("thumbnail_large_url"));
                                        data.setTitle(response.getString("title"));
                                        // position selects this video's id from the page model,
                                        // because the detail response is not read for an id here.
                                        data.setVid_id(model.getList().get(position).getId());
                                        data.setLikes(response.getString("likes_total"));
                                        data.setWatchers(response.getString("views_total"));
                                        data.setVideo_url(response.getString("url"));
                                        // Rows are appended in the order responses arrive, which
                                        // need not match the order of the page list.
                                        arl_rv_data.add(data);
                                        if(--pending_requests==0){
                                            Log.d("TAG", "onResponse:inside contiion at: " + pending_requests);
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(show_videos);

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A response missing any of the read fields adds no row,
                                        // but it still counts down so the rest of the batch is
                                        // shown.
                                        if(--pending_requests==0) new Handler(Looper.getMainLooper()).post(show_videos);
                                    }


                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // One toast appears for each failed detail request, and the
                                    // request is still counted off below.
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
                // A failed page list never reaches this line, so the next bottom scroll asks for
                // the same page again.
                page_nos=page_nos+1;
            }

            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                loading=false;
                // This also runs on failures after the first page, when the dialog is already
                // dismissed.
                pd.dismiss();
                Toast.makeText(c, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
