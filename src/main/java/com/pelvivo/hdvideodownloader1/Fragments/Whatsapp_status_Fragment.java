/*
 * Lists the WhatsApp status videos found on external storage as a single-column list. Creating the
 * view sets up the RecyclerView and then asks for storage read and write permissions. Only after
 * they are granted does getVideo scan the statuses folder, build one StatusItem per .mp4 file with
 * a small thumbnail, and hand the list to a StatusAdapter. The tvNoStatus view is shown or hidden
 * during that scan.
 */
package com.pelvivo.hdvideodownloader1.Fragments;

import android.Manifest;
import android.content.Context;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.pelvivo.hdvideodownloader1.R;
import com.pelvivo.hdvideodownloader1.download_feature.lists.CompletedVideos;
import com.pelvivo.hdvideodownloader1.whatsapp_feature.StatusAdapter;
import com.pelvivo.hdvideodownloader1.whatsapp_feature.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Whatsapp_status_Fragment extends Fragment {
    View view;
    RecyclerView rvVideo;
    private ArrayList<StatusItem> videoList = new ArrayList<>();
    private CompletedVideos completedVideos;
    /**
     * This path is appended to the external storage root, so it points to a hidden folder directly
     * under that root.
     */
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.whatsapp, container, false);
        context = getContext();

        rvVideo = view.findViewById(R.id.rvWhatsappStatusList);
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        rvVideo.setLayoutManager(new GridLayoutManager(context, 1));



        // getVideo is not called directly here; it runs only from the onGranted callback.
        checkpermission();


        return view;
    }

    private void checkpermission() {

        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        Permissions.check(context, PERMISSIONS, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {


                getVideo();
            }
        });
    }

    public void getVideo() {
        // Reads view, rvVideo and videoList, so it must run after onCreateView has inflated the
        // layout.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+WHATSAPP_STATUSES_LOCATION);

        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // falls through to the else branch.
        File[] f_video = file.listFiles();

        if (f_video!=null) {

            // oldest first
            Arrays.sort(f_video, new Comparator<File>() {

                @Override
                public int compare(File lhs, File rhs) {
                    // Compares modification times in milliseconds, so older files come first in
                    // the list.
                    return Long.compare(lhs.lastModified(), rhs.lastModified());
                }
            });

            for (int i = 0; i < f_video.length; i++) {
                // Subfolders are skipped, and files without the .mp4 suffix never become items.
                if (f_video[i].isDirectory()) {
                    Log.d("directory", "fn_video: directory do nothing ");
                } else {
                    if (f_video[i].getName().endsWith(".mp4")) {
                        view.findViewById(R.id.tvNoStatus).setVisibility(View.GONE);
                        StatusItem item = new StatusItem();
                        item.setBoolean_selected(false);
                        item.setStr_path(f_video[i].getAbsolutePath());
                        // This decodes a frame from each video in the loop itself, and the
                        // platform returns null when it cannot decode the file.
                        item.setStr_thumb(ThumbnailUtils.createVideoThumbnail(f_video[i].getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND));
                        item.setFormat(".mp4");

                        videoList.add(item);

                    } else if (videoList.isEmpty()) {

                        view.findViewById(R.id.tvNoStatus).setVisibility(View.VISIBLE);
                    }

                }

            }
            // The adapter is set even when no .mp4 was found, in which case it gets an empty list.
            rvVideo.setAdapter(new StatusAdapter(videoList));

        }else {
            view.findViewById(R.id.tvNoStatus).setVisibility(View.VISIBLE);
        }

    }
}
