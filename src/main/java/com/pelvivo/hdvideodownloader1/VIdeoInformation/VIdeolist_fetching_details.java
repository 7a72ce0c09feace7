package com.pelvivo.hdvideodownloader1.VIdeoInformation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the video list. Both query the same "videos" path and differ only in the
 * filters they send.
 */
public interface VIdeolist_fetching_details {
    String video_thumbnail_url="https://api.dailymotion.com/video/x7u6eqo?fields=thumbnail_large_url";
    /**
     * Retrofit base URL. It must end with a slash so the relative "videos" path resolves beneath
     * it. The video_list_url system property points it elsewhere.
     */
    String video_list_url=System.getProperty("video_list_url", "https://api.dailymotion.com/");

    @GET("videos")
    Call<Model_Videolist_json> Get_List(
            @Query("page") int next_page,
            @Query("limit") String limit

    );


    @GET("videos")
    Call<Model_Videolist_json> Get_Videos_Category(
            @Query("channel") String category_name,
            @Query("language") String language,
            @Query("page") int next_page,
            @Query("limit") String limit


    );
}
