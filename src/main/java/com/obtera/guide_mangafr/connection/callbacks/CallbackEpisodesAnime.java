/*
 * Response for one page of episodes: the episodes are in data, and paging details are in meta.
 * FragmentEpisodes reads meta.pagination.total from it to decide whether to load more.
 */
package com.obtera.guide_mangafr.connection.callbacks;

import com.obtera.guide_mangafr.model.Episode;
import com.obtera.guide_mangafr.model.Paginator;

import java.util.ArrayList;
import java.util.List;

public class CallbackEpisodesAnime {

    public Meta meta = new Meta();

    public List<Episode> data = new ArrayList<>();

    public class Meta {
        public Paginator pagination = new Paginator();
    }

}
