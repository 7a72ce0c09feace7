/*
 * Opens the Downloads screen and adds a CompletedVideos fragment to its container, which lists the
 * files in the app's downloads folder.
 */
package com.pelvivo.hdvideodownloader1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivo.hdvideodownloader1.download_feature.lists.CompletedVideos;

/**
 * The Downloads screen: holds the list of downloaded videos.
 */
public class Star_Download_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getSupportFragmentManager().beginTransaction().add(R.id.download_container, new CompletedVideos()).commit();
    }
}
