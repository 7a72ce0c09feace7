/*
 * Supplies the category pages of a ViewPager: getItem builds a new fragment for each position, and
 * the page count and tab titles both come from the static title list that Video_Category_activity
 * fills. A fragment and its title are tied only by their shared index, so reordering one side
 * without the other pairs a page with a different title. Because each fragment keeps its list and
 * page number in plain fields, any fragment getItem rebuilds starts again from page 1.
 */
package com.pelvivo.hdvideodownloader1.Videos_Category;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_Gamming;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_Music;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_animals;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_cars;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_celeb;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_comedy;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_creative;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_education;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_kids;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_lifestyle;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_movie;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_news;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_sport;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_tech;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_travel;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_tv;
import com.pelvivo.hdvideodownloader1.Videos_Category.Fragments.Fragment_webcams;

public class Pager_Adapter extends FragmentStatePagerAdapter {




    public Pager_Adapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 16 each return a new fragment. The title list holds 17 entries, so
        // getCount never asks for a position outside these cases.
        switch (position)
        {

            case 0:
                return new Fragment_Music();
            case 1:
                return new Fragment_Gamming();
            case 2:
                return new Fragment_sport();
            case 3:
                return new Fragment_news();
            case 4:
                return new Fragment_movie();
            case 5:
                return new Fragment_tv();

            case 6:
                return new Fragment_comedy();
            case 7:
                return new Fragment_lifestyle();
            case 8:
                return new Fragment_cars();
            case 9:
                return new Fragment_animals();
            case 10:
                return new Fragment_creative();
            case 11:
                return new Fragment_celeb();
            case 12:
                return new Fragment_education();
            case 13:
                return new Fragment_tech();
            case 14:
                return new Fragment_travel();
            case 15:
                return new Fragment_webcams();
            case 16:
                return new Fragment_kids();



            // Reached only for a position above 16.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // Reads the size on each call, so the title list must be filled before the adapter is
        // attached. The activity does this by calling setTitles before init.
        return Video_Category_activity.arl_pagetitle_list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 1 gives "Gaming", the same index that getItem maps to
        // Fragment_Gamming.
        return Video_Category_activity.arl_pagetitle_list.get(position);
    }
}
