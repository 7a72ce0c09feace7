/*
 * Holds the display values of one video row as plain strings: thumbnail, title, likes, view count
 * and the page url the row opens. Values are set one at a time and read back through the getters.
 */
package com.pelvivo.hdvideodownloader1.VIdeoInformation;

/**
 * One row of a video list, filled from a video's detail response.
 */
public class Model_videolist_Rv {
    /**
     * All six fields stay null until set, and the counts are kept as text rather than numbers.
     */
    private String thumbnail, title, vid_id, likes, watchers, video_url;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid_id(String vid_id) {
        this.vid_id = vid_id;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getWatchers() {
        return watchers;
    }

    public void setWatchers(String watchers) {
        this.watchers = watchers;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
