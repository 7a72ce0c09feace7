/*
 * Holds one status video: its file path, its thumbnail as a Bitmap despite the str_ prefix, a
 * selection flag and a format string.
 */
package com.pelvivo.hdvideodownloader1.whatsapp_feature;

import android.graphics.Bitmap;

/**
 * One status video: its file, its thumbnail and its format.
 */
public class StatusItem {
    private boolean boolean_selected;
    private String str_path;
    /**
     * A decoded Bitmap that stays in memory for as long as the item does.
     */
    private Bitmap str_thumb;
    private String format;

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public Bitmap getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(Bitmap str_thumb) {
        this.str_thumb = str_thumb;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
