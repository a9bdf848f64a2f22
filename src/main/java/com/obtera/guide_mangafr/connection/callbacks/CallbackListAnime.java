/*
 * Anime list response shared by the paged listing and the search request: data holds the anime,
 * and meta.pagination holds the paging details.
 */
package com.obtera.guide_mangafr.connection.callbacks;

import com.obtera.guide_mangafr.model.Anime;
import com.obtera.guide_mangafr.model.Paginator;

import java.util.ArrayList;
import java.util.List;

public class CallbackListAnime {

    public Meta meta = new Meta();

    public List<Anime> data = new ArrayList<>();

    public class Meta {
        public Paginator pagination = new Paginator();
    }

}
