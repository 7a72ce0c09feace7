/*
 * Binds a list of StatusItem to RecyclerView rows, each showing the item's thumbnail bitmap and
 * the last part of its path as the name. The adapter keeps the caller's own list rather than a
 * copy. Changes to that list therefore show once the caller notifies the adapter.
 */
package com.pelvivo.hdvideodownloader1.whatsapp_feature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivo.hdvideodownloader1.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each status video as its thumbnail and file name.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    private final ArrayList<StatusItem> items;

    public StatusAdapter(ArrayList<StatusItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The bitmap is set as it is, and a null thumbnail leaves the image empty.
        holder.thumb.setImageBitmap(items.get(position).getStr_thumb());
        // Only the file name is shown, so a path such as /a/b/clip.mp4 appears as clip.mp4.
        holder.name.setText(new File(items.get(position).getStr_path()).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two views once for each created row, so binding doesn't search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_status_thumb);
            name = itemView.findViewById(R.id.tv_status_name);
        }
    }
}
