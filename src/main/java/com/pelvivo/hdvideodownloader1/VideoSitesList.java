/*
 * Adapter that shows a fixed list of five video sites, each with an icon and a name. Tapping a row
 * writes that site's URL into MainActivity's search bar and opens it with the browser manager. The
 * first view holder created also opens the URL given to the constructor, once.
 */
package com.pelvivo.hdvideodownloader1;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoSitesList extends RecyclerView.Adapter<VideoSitesList.VideoStreamingSiteItem>
{

    private List<Site> sites;
    private MainActivity activity;
    String url;
    /**
     * Guards the one-time load of url. It is shared by every view holder of this adapter.
     */
    boolean loaded = false;



    VideoSitesList(MainActivity activity, String url)
    {
        this.activity = activity;
        this.url=url;

        sites = new ArrayList<>();
        sites.add(new Site(R.drawable.facebook,"Facebook","https://m.facebook.com"));
        sites.add(new Site(R.drawable.instagram,"Instagram","https://www.instagram.com"));
        sites.add(new Site(R.drawable.dailymotion,"DailyMotion","https://www.dailymotion.com"));
        sites.add(new Site(R.drawable.twitter,"twitter","https://mobile.twitter.com"));
        sites.add(new Site(R.drawable.vlive,"VLive","https://m.vlive.tv"));

    }

    @Override
    public VideoStreamingSiteItem onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each row inflates video_sites_item and becomes a VideoStreamingSiteItem.
        return new VideoStreamingSiteItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_sites_item, parent, false));

    }

    @Override
    public void onBindViewHolder(VideoStreamingSiteItem vh, int position)
    {
        // bind fills the icon and title from the site at this position. setdata only logs that
        // position.
        vh.bind(sites.get(position));

        vh.setdata(position);

    }

    @Override
    public int getItemCount()
    {
        return sites.size();
    }

    public class VideoStreamingSiteItem extends RecyclerView.ViewHolder
    {

        private ImageView icon;
        private TextView title;


        VideoStreamingSiteItem(View v)
        {
            super(v);
            this.icon = v.findViewById(R.id.ivVideoSiteIcon);
            this.title = v.findViewById(R.id.ivVideoSiteName);

            // The initial url opens when the RecyclerView creates its first row. If no row is ever
            // created, it is never loaded.
            if(!loaded){
                loaded = true;
                ((EditText)activity.findViewById(R.id.et_search_bar)).setText(url);
                activity.getBrowserManager().newWindow(url);
            }



            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d("TAG", "VideoStreamingSiteItem:inlast position ");

                    ((EditText)activity.findViewById(R.id.et_search_bar)).setText(sites.get(getAdapterPosition()).url);
                    activity.getBrowserManager().newWindow(sites.get(getAdapterPosition()).url);
                }
            });


        }

        public void bind(Site site){
            this.icon.setImageDrawable(activity.getResources().getDrawable(site.drawable));
            this.title.setText(site.title);
        }

        public void setdata(int position){

            Log.d("TAG", "setdata:in setdata "+sites.size());
            Log.d("TAG", "setdata: "+position);
            // This only logs whether the row is the last one. With five sites, position 4 is the
            // last.
            if (position == sites.size()-1){
                Log.d("TAG", "setdata:in setdata last position ");
            }

        }
    }

    public void SetDatas(){



    }

    /**
     * Holds a drawable resource id, a display title and the URL that opens on tap.
     */
    public class Site{
        Site(int drawable,String title,String url){
            this.drawable = drawable;
            this.title = title;
            this.url = url;
        }
        int drawable;
        String title;
        String url;
    }
}
