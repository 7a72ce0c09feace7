/*
 * Shows a list of video entries in a RecyclerView, one inflated row per entry. Tapping a row's
 * download icon sends that entry's video URL to MainActivity. The list given to the constructor is
 * kept by reference, so the owner adds entries to it and then calls notifyDataSetChanged to show
 * them, while getItemCount reads its size on each call. Each bind fills the row's title,
 * thumbnail, view count and like count from the entry at that position.
 */
package com.pelvivo.hdvideodownloader1.VIdeoInformation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivo.hdvideodownloader1.MainActivity;
import com.pelvivo.hdvideodownloader1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Rv_Dailymotion_video_Set_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Model_videolist_Rv>arl_rv_data;
    int DATA=1;
    Context mContext;

    /**
     * The list is not copied, so entries the caller adds later appear after a notify call.
     */
    public Rv_Dailymotion_video_Set_Adapter(ArrayList<Model_videolist_Rv>arl_rv_data){
        this.arl_rv_data=arl_rv_data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picasso and the download click both use this. onCreateViewHolder always runs before any
        // bind, so it is set by the time setData reads it.
        mContext=parent.getContext();
        return new Vholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoview_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vholder)holder).setData(position);

    }

    @Override
    public int getItemCount() {
        return arl_rv_data.size();
    }

    /**
     * Holds the five row views, looked up once per inflated row so later binds do not search the
     * layout again.
     */
    class Vholder extends RecyclerView.ViewHolder{
        TextView tv_title,tv_likes,tv_watch;
        ImageView iv_thumbnail,iv_download;
        public Vholder(@NonNull View itemView) {
            super(itemView);

            tv_title=itemView.findViewById(R.id.tv_title);
            iv_thumbnail=itemView.findViewById(R.id.iv_thumbnail);
            iv_download=itemView.findViewById(R.id.iv_download);
            tv_watch=itemView.findViewById(R.id.tv_watch);
            tv_likes=itemView.findViewById(R.id.tv_likes);
        }
        /**
         * Runs on every bind, including when a recycled row is reused for another position, so
         * every view and the click listener are reset from the entry at pos.
         */
        public void setData(int pos){

            tv_title.setText(arl_rv_data.get(pos).getTitle());
            Picasso.with(mContext).load(arl_rv_data.get(pos).getThumbnail()).into(iv_thumbnail);
            tv_watch.setText(arl_rv_data.get(pos).getWatchers());
            tv_likes.setText(arl_rv_data.get(pos).getLikes());

            // A new listener replaces the old one on each bind, so a recycled row never opens the
            // URL of the entry it showed before.
            iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,MainActivity.class);
                    // The video URL travels under the "url" extra, and the receiving activity must
                    // read it by that key.
                    intent.putExtra("url",arl_rv_data.get(pos).getVideo_url());

                        mContext.startActivity(intent);
                }
            });

        }
    }
}
