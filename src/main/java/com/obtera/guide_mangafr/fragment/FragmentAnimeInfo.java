/*
 * Shows one anime's synopsis in a scrolling information tab. The Anime is stored as a Parcelable
 * in the fragment arguments under ANIME by newInstance and read back in onCreateView.
 */
package com.obtera.guide_mangafr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtera.guide_mangafr.R;
import com.obtera.guide_mangafr.data.SharedPref;
import com.obtera.guide_mangafr.model.Anime;

public class FragmentAnimeInfo extends Fragment {

    public static final String ANIME = "ANIME";
    private ScrollView mRootView;

    private Anime anime;
    private SharedPref sharedPref;

    public FragmentAnimeInfo() {
    }

    /**
     * The framework restores fragment arguments when it recreates the fragment, so the anime
     * survives recreation, which a plain field would not.
     */
    public static Fragment newInstance(Anime anime) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ANIME, anime);
        FragmentAnimeInfo fragment = new FragmentAnimeInfo();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ScrollView) inflater.inflate(R.layout.fragment_informations, container, false);
        sharedPref = new SharedPref(getActivity());
        // The fragment must be built through newInstance, because without arguments getArguments()
        // returns null.
        anime = getArguments().getParcelable(ANIME);

        TextView synopsis = (TextView)mRootView.findViewById(R.id.synopsis);
        synopsis.setText(anime.synopsis);

        return mRootView;
    }
}
