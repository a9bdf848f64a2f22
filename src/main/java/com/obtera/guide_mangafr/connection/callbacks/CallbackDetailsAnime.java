/*
 * Wraps the single Anime returned by the anime details request.
 */
package com.obtera.guide_mangafr.connection.callbacks;

import com.obtera.guide_mangafr.model.Anime;

public class CallbackDetailsAnime {

    public Anime data = null;

}
