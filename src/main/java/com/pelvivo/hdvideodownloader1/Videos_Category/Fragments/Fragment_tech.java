/*
 * Shows a scrolling list of videos in the "tech" category, loaded a page at a time. onCreateView
 * opens a progress dialog and calls Load_Videos for page 1, and a scroll listener calls it again
 * when the list can scroll no further down and no page list is in flight. Load_Videos fetches a
 * page's video ids through Retrofit, then sends one Volley detail request per id into queue1; each
 * reply that parses adds a row to arl_rv_data. The pending_requests counter tracks these requests,
 * and when it reaches zero the adapter is built on the first load or refreshed after that.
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

public class Fragment_tech extends Fragment {
    View rootView;
    /**
     * Rows for every page loaded so far. The first load passes this list to the adapter, and later
     * loads only append to it and call notifyDataSetChanged.
     */
    ArrayList<Model_videolist_Rv> arl_rv_data = new ArrayList<>();
    RecyclerView rv_category;
    Rv_Dailymotion_video_Set_Adapter video_adapter;
    Context context;
    String category_name = "tech";
    /**
     * Set false by the first run of show_videos; after that, show_videos only refreshes the
     * existing adapter.
     */
    boolean first_load = true;
    ProgressDialog pd;
    /**
     * Next page to request, starting at 1; it is advanced only after a page list comes back with a
     * non-null body.
     */
    int page_nos = 1;
    /**
     * Detail requests sent but not yet answered, summed over every page still loading. Each
     * success, parse error or network error takes one off, and whichever brings it to zero posts
     * show_videos.
     */
    int pending_requests;
    /**
     * True while a page list is on its way, so that more scroll events at the bottom do not ask for it again.
     */
    boolean loading;
    /**
     * One queue for all of this fragment's detail requests, stopped when its view goes.
     */
    RequestQueue queue1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        // The context is taken from the container, so this fragment expects to be inflated into a
        // parent view.
        context = container.getContext();
        queue1 = Volley.newRequestQueue(context);
        rv_category = rootView.findViewById(R.id.rv_category);

        // The dialog is dismissed in the first-load branch, after the first page's items arrive,
        // or when the page list fails.
        Show_Loader();
        Load_Videos(page_nos);
        rv_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive direction asks whether the list can scroll down, so false means the
                // bottom is reached. The loading check stops each further scroll event from firing
                // another page-list request while one is outstanding.
                if (!loading && !recyclerView.canScrollVertically(130)) {
                    Log.d("TAG", "onScrolled:at last with page nos " + page_nos);
                    // This reads the field, so the page after the last one received is requested;
                    // for example, page 2 once page 1 has arrived.
                    Load_Videos(page_nos);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue halts its dispatchers, so detail requests still waiting in it are not
        // sent after the view is gone.
        queue1.stop();
    }

    private void Show_Loader() {
        pd = new ProgressDialog(context);
        pd.setMessage("Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * The parameter shadows the field of the same name, which is why onResponse advances the
     * counter through Fragment_tech.this.
     */
    private void Load_Videos(int page_nos) {
        // Cleared again in onResponse once the page list is in, or in onFailure, so the scroll
        // listener can ask for a page again.
        loading = true;
        //creating retrofit builder
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(VIdeolist_fetching_details.video_list_url).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        VIdeolist_fetching_details details = retrofit.create(VIdeolist_fetching_details.class);

        // Passes the category, the language code and the page; the list of ids comes back as a
        // Model_Videolist_json.
        Call<Model_Videolist_json> call = details.Get_Videos_Category(category_name, "en", page_nos, "16");
        call.enqueue(new Callback<Model_Videolist_json>() {
            @Override
            public void onResponse(Call<Model_Videolist_json> call, Response<Model_Videolist_json> response) {
                // Retrofit gives a null body for a response that is not a success, for example a
                // 404, and that case is routed to onFailure below.
                Model_Videolist_json json_vidlist = response.body();
                // Posted when the last pending detail request has finished, with or without a video.
                final Runnable show_videos = new Runnable() {
                    public void run() {
                        // Only the first run closes the dialog opened in onCreateView and attaches
                        // the adapter and a vertical layout manager.
                        if (first_load) {
                            first_load = false;

                            pd.dismiss();
                            video_adapter = new Rv_Dailymotion_video_Set_Adapter(arl_rv_data);
                            rv_category.setAdapter(video_adapter);
                            rv_category.setLayoutManager(new LinearLayoutManager(context));

                        } else {
                            Log.d("TAG", "run:size after reload " + arl_rv_data.size());
                            // Later pages have already been appended to arl_rv_data, so the whole
                            // list is redrawn.
                            video_adapter.notifyDataSetChanged();
                        }
                    }
                };
                if (json_vidlist == null) {
                    onFailure(call, null);
                    return;
                }
                // Cleared before the detail requests finish, so a scroll to the bottom can already
                // fetch the next page list; its requests then join the same pending_requests
                // count.
                loading = false;
                // For a page of three ids, pending_requests rises from 0 to 3 here. The third
                // reply to return brings it back to 0 and posts show_videos.
                for (int i = 0; i < json_vidlist.getList().size(); i++) {
                    pending_requests++;
                    // Copied into a final local so the listener can read this video's id from the
                    // page list after the loop has moved on.
                    final int index = i;
                    // GET Request
                    JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest
                            (VIdeolist_fetching_details.video_list_url + "video/" + json_vidlist.getList().get(i).getId() + Constants.keywords, null, new com.android.volley.Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // getString throws JSONException when a key is missing, so
                                        // a reply without any of these fields goes to the catch
                                        // block and adds no row.
                                        Log.d("TAG", "onResponse: "+response.getString("thumbnail_large_url"));
                                        Log.d("TAG", "onResponse: "+response.getString("likes_total"));
                                        Log.d("TAG", "onResponse: "+response.getString("views_total"));
                                        Log.d("TAG", "onResponse: "+response.getString("url"));
                                        Model_videolist_Rv data = new Model_videolist_Rv();
                                        data.setThumbnail(response.getString("thumbnail_large_url"));
                                        data.setTitle(response.getString("title"));
                                        data.setVid_id(json_vidlist.getList().get(index).getId());
                                        data.setLikes(response.getString("likes_total"));
                                        data.setWatchers(response.getString("views_total"));
                                        data.setVideo_url(response.getString("url"));
                                        // Rows are appended in the order replies arrive, which
                                        // need not match their order in the page list.
                                        arl_rv_data.add(data);
                                        if (--pending_requests == 0) {
                                            Log.d("TAG", "onResponse:inside contiion at: " + pending_requests);
                                            // Posting to the main looper runs show_videos after
                                            // this callback returns, not inside it.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(show_videos);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A reply that could not be read still counts as finished;
                                        // without this the counter would never reach zero and the
                                        // list would not update.
                                        if (--pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Each failed detail request shows its own toast and is then
                                    // counted as finished, like a successful one.
                                    Toast.makeText(context, "So long for fetch", Toast.LENGTH_SHORT).show();
                                    Log.d("TAG", "onErrorResponse: " + error.getMessage());
                                    if (--pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                                }
                            });
                    // Add the request to the RequestQueue.
                    queue1.add(jsonObjectRequest1);
                }
                // A page with no videos, and none still pending, is shown as it is.
                if (pending_requests == 0) new Handler(Looper.getMainLooper()).post(show_videos);
                // Advances the field, not the parameter; for example, after page 1 arrives, the
                // next bottom scroll asks for page 2.
                Fragment_tech.this.page_nos++;
            }

            // The loader is closed and a message shown. page_nos is not advanced, so the next
            // bottom-of-list scroll requests the same page.
            @Override
            public void onFailure(Call<Model_Videolist_json> call, Throwable t) {
                // Also reached from onResponse, with a null Throwable, when the body is null; t is
                // not read here, so passing null changes nothing.
                loading = false;
                pd.dismiss();
                Toast.makeText(context, "So long for fetch", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
