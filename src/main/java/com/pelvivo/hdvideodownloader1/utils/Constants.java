package com.pelvivo.hdvideodownloader1.utils;

public class Constants {
    /**
     * Appended to a video's detail url: asks for just the fields that a list row shows and opens.
     */
    public static final String keywords = "?fields=thumbnail_large_url,title,likes_total,views_total,url";
}
