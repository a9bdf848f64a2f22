/*
 * Lists one anime's episodes in a two-column grid, loading them from the server page by page, and
 * shows a dialog of links when an episode is tapped. Loading starts with page 1 in
 * onActivityCreated. After that, the adapter's load-more callback asks for the next page while the
 * server's total is larger than the adapter's item count. Each request is delayed through a
 * Handler and its Call is kept in a field, so onDestroyView can drop pending delays and cancel the
 * call in flight. A failed page number is remembered so the retry button can request that page
 * again.
 */
package com.obtera.guide_mangafr.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtera.guide_mangafr.R;
import com.obtera.guide_mangafr.adapter.AdapterAnimeEpisodes;
import com.obtera.guide_mangafr.adapter.AdapterLinks;
import com.obtera.guide_mangafr.connection.API;
import com.obtera.guide_mangafr.connection.RestAdapter;
import com.obtera.guide_mangafr.connection.callbacks.CallbackEpisodesAnime;
import com.obtera.guide_mangafr.data.Constant;
import com.obtera.guide_mangafr.data.SharedPref;
import com.obtera.guide_mangafr.model.Episode;
import com.obtera.guide_mangafr.model.Link;
import com.obtera.guide_mangafr.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentEpisodes extends Fragment {

    /**
     * The argument key holds the anime id as a String, although FragmentAnimeInfo uses the same
     * key name for a whole Anime.
     */
    public static final String ANIME = "ANIME";
    private View mRootView;

    private String anime_id;
    private SharedPref sharedPref;

    private RecyclerView recyclerView;
    private AdapterAnimeEpisodes mAdapter;
    /**
     * Holds the most recent request so onDestroyView can cancel it.
     */
    private Call<CallbackEpisodesAnime> callbackCallEpisode = null;

    /**
     * The total reported by the server, overwritten on every successful page and compared with the
     * adapter's item count to decide whether more pages exist.
     */
    private int episodes_total = 0;
    /**
     * The page number that the retry button requests again.
     */
    private int failed_page = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; every delayed request is
     * posted through it so all of them can be removed together.
     */
    private Handler handler = new Handler();

    public FragmentEpisodes() {
    }

    /**
     * Passes only the id, which is all the episode request needs.
     */
    public static Fragment newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString(ANIME, id);
        FragmentEpisodes fragment = new FragmentEpisodes();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_episodes, container, false);
        sharedPref = new SharedPref(getActivity());
        anime_id = getArguments().getString(ANIME);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts loading again from onActivityCreated.
        handler.removeCallbacksAndMessages(null);
        // A cancelled call reaches onFailure, where the isCanceled check stops the error view from
        // being shown on a view that is gone.
        if (callbackCallEpisode != null) callbackCallEpisode.cancel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRootView and anime_id are already set when the first request
        // goes out.
        initRecyclerView();
    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerViewEpisodes);

        // The span lookup below lets view type 0 fill both columns and type 1 take one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
                    case 0:
                        return 2; //number of columns of the grid
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and receives the RecyclerView itself, which it needs for its
        // load-more detection.
        mAdapter = new AdapterAnimeEpisodes(getActivity(), recyclerView, new ArrayList<Episode>());
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterAnimeEpisodes.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Episode obj, int position) {
                Log.e("ANIME DETAILS", "Episode Clicked");
                dialogShowLinks(obj.links);
            }
        });

        // detect when scroll reach bottom
        mAdapter.setOnLoadMoreListener(new AdapterAnimeEpisodes.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Loads more only while the server's total exceeds the rows held and current_page
                // is not 0. For example, with a total of 30, 24 items held and current_page 1,
                // page 2 is requested.
                if (episodes_total > mAdapter.getItemCount() && current_page != 0) {
                    int next_page = current_page + 1;
                    requestEpisodesAction(next_page);
                } else {
                    // Otherwise the adapter is told that loading has ended, so it leaves its
                    // loading state.
                    mAdapter.setLoaded();
                }
            }
        });

        // load first time episodes
        requestEpisodesAction(1);
    }

    /**
     * Builds a full-width dialog that lists an episode's links by provider; tapping a link opens
     * its URL through an ACTION_VIEW intent, and the close icon dismisses the dialog.
     */
    private void dialogShowLinks(List<Link> items) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_links);
        // These params are copied from the dialog window but applied only after dialog.show() at
        // the end, which is where the full-width size takes effect.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        AdapterLinks mAdapter = new AdapterLinks(getActivity(), items);
        recyclerView.setAdapter(mAdapter);

        ImageView bt_close = (ImageView) dialog.findViewById(R.id.img_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new AdapterLinks.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Link obj, int position) {
                Log.e("LINK", obj.url);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.url));
                        startActivity(browserIntent);
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows the loading state for every page after the first, then waits DELAY_TIME before sending
     * the request; onDestroyView removes the posted runnable if the view goes first.
     */
    private void requestEpisodesAction(final int page_no) {
        if (page_no != 1) {
            mAdapter.setLoading();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestListEpisodesApi(page_no);
            }
        }, Constant.DELAY_TIME);
    }

    private void requestListEpisodesApi(final int page_no) {
        API api = RestAdapter.createAPI();
        // Kept in the field before enqueueing, so a destroy that happens during the request can
        // cancel it.
        callbackCallEpisode = api.getAnimeEpisodesById(anime_id, page_no);
        callbackCallEpisode.enqueue(new Callback<CallbackEpisodesAnime>() {
            @Override
            public void onResponse(Call<CallbackEpisodesAnime> call, Response<CallbackEpisodesAnime> response) {
                CallbackEpisodesAnime resp = response.body();
                if (resp != null) {
                    // The total from each page replaces the previous one.
                    episodes_total = resp.meta.pagination.total;
                    mAdapter.insertData(resp.data);
                    // A success hides any earlier failure panel, and passes an empty message.
                    showFailedView(false, "");
                    // A total of zero hides the grid entirely.
                    if (episodes_total == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so these follow
                    // the same path as network errors.
                    onEpisodesFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackEpisodesAnime> call, Throwable t) {
                if (!call.isCanceled()) onEpisodesFailRequest(page_no);
            }

        });
    }

    /**
     * Records the page for retry, clears the adapter's loading state, and picks the message
     * according to whether a connection exists.
     */
    private void onEpisodesFailRequest(int page_no) {
        failed_page = page_no;
        mAdapter.setLoaded();
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(true, getString(R.string.failed_text));
        } else {
            showFailedView(true, getString(R.string.no_internet_text));
        }
    }

    /**
     * Sets the message even when hiding the panel, and attaches a new retry listener on every
     * call, replacing the previous one.
     */
    private void showFailedView(boolean show, String message) {
        View lyt_failed = mRootView.findViewById(R.id.lyt_failed);
        ((TextView) mRootView.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            lyt_failed.setVisibility(View.GONE);
        }
        ((Button) mRootView.findViewById(R.id.failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests the page that failed.
                requestEpisodesAction(failed_page);
            }

        });
    }
}
