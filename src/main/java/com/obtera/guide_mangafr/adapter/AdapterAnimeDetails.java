/*
 * Feeds a two-tab pager for one anime: an episode list and an information page. getItem and
 * getPageTitle switch on the same positions, so tab 0 pairs the episodes fragment with its title
 * and tab 1 pairs the info fragment with its own. The episodes tab receives only the anime id,
 * while the info tab receives the whole Anime object.
 */
package com.obtera.guide_mangafr.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtera.guide_mangafr.R;
import com.obtera.guide_mangafr.fragment.FragmentAnimeInfo;
import com.obtera.guide_mangafr.fragment.FragmentEpisodes;
import com.obtera.guide_mangafr.model.Anime;

public class AdapterAnimeDetails extends FragmentPagerAdapter {

    private Anime anime;
    private Context context;
    private final static int TAB_COUNT = 2;

    public AdapterAnimeDetails(FragmentManager fm, Anime anime, Context context) {
        super(fm);
        this.anime = anime;
        this.context = context;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 falls through to the episodes fragment, so an out-of-range
        // index still produces a fragment.
        Fragment fragment = null;
        switch (position) {
            case 1:
                fragment = FragmentAnimeInfo.newInstance(anime);
                break;
            case 0:
            default:
                fragment = FragmentEpisodes.newInstance(anime.id);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // "TAB" is returned only for positions outside 0 and 1, which lie beyond the two pages
        // getCount reports.
        String title = "TAB";
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.episodes);
                break;
            case 1:
                title = context.getResources().getString(R.string.informations);
                break;
        }
        return title;
    }

}
