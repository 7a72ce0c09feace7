package com.pelvivo.hdvideodownloader1.VIdeoInformation;

import java.util.List;

/**
 * One page of the video list as Gson reads it. Each entry only carries a video id.
 */
public class Model_Videolist_json {
    private List<Video> list;

    public List<Video> getList() {
        return list;
    }

    public static class Video {
        private String id;

        public String getId() {
            return id;
        }
    }
}
