/*
 * Hosts the category pager with its tab strip, plus an image that opens a web page in a Custom
 * Tab. onCreate fills the static title list first, then wires the image's click, then attaches the
 * pager adapter and links the tabs to it. The titles must be in place before init, because the
 * adapter reads both the size and the entries of that list.
 */
package com.pelvivo.hdvideodownloader1.Videos_Category;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvivo.hdvideodownloader1.R;

import java.util.ArrayList;

public class Video_Category_activity extends AppCompatActivity {

    ViewPager vp_category;
    ImageView iv1;
    /**
     * Static so Pager_Adapter can read it without a reference to the activity. It outlives any
     * single activity instance, which is why setTitles clears it first.
     */
    public static ArrayList<String>arl_pagetitle_list=new ArrayList<>();

    TabLayout tabLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__category_activity);
        setTitles();
        iv1=findViewById(R.id.iv1);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Video_Category_activity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pins the Custom Tab to one browser package instead of letting the system pick
                // the default browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Video_Category_activity.this, Uri.parse("https://404.win.qureka.com"));
            }
        });
        init();
    }

    private void setTitles() {
        // Clearing first keeps the list at 17 entries each time the activity is created, instead
        // of growing by 17 on every creation.
        arl_pagetitle_list.clear();
        arl_pagetitle_list.add("Music") ;
        arl_pagetitle_list.add( "Gaming") ;
        arl_pagetitle_list.add("Sport") ;

        arl_pagetitle_list.add("News") ;
        arl_pagetitle_list.add("Movies") ;
        arl_pagetitle_list.add("Tv") ;

        arl_pagetitle_list.add("Comedy & Ent") ;
        arl_pagetitle_list.add("Lifestyle") ;
        arl_pagetitle_list.add("Cars") ;

        arl_pagetitle_list.add("Animals") ;
        arl_pagetitle_list.add("Cartoon") ;
        arl_pagetitle_list.add("Celebrity") ;

        arl_pagetitle_list.add("Education") ;
        arl_pagetitle_list.add("World") ;
        arl_pagetitle_list.add("History") ;


        arl_pagetitle_list.add("Politics") ;
        arl_pagetitle_list.add("Kids") ;

    }

    private void init() {
        vp_category=findViewById(R.id.vp_category);
        tabLayout=findViewById(R.id.tablayout);
        vp_category.setAdapter(new Pager_Adapter(getSupportFragmentManager()));
        // Creates one tab per pager page, taking each tab's text from getPageTitle.
        tabLayout.setupWithViewPager(vp_category);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
