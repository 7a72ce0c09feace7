/*
 * Lists the names of the files in the app's external downloads folder, the same folder that
 * BrowserManager saves into, in a plain text list. The folder is read only when the view is made,
 * so files added later appear only once the view is made again.
 */
package com.pelvivo.hdvideodownloader1.download_feature.lists;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pelvivo.hdvideodownloader1.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded videos: the files in the folder that the browser's downloads are saved into.
 */
public class CompletedVideos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.completed_videos, container, false);
        ArrayList<String> names = new ArrayList<>();
        File[] files = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles gives null when the folder can't be read, and then the list is left empty.
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, so only plain files are named.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        ListView list = view.findViewById(R.id.lv_completed);
        // With no names, the no-downloads text is shown in place of the list.
        list.setEmptyView(view.findViewById(R.id.tv_no_downloads));
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
