/*
 * Declares the Retrofit endpoints for the catalog server: a version check, a paged anime listing,
 * anime details, the paged episodes of one anime, and a keyword search. Every request carries the
 * same two headers. One asks caches to revalidate with max-age=0; the other sets a fixed
 * User-Agent. Each path starts with a slash, so Retrofit resolves it from the root of BASE_URL's
 * host.
 */
package com.obtera.guide_mangafr.connection;

import com.obtera.guide_mangafr.connection.callbacks.CallbackDetailsAnime;
import com.obtera.guide_mangafr.connection.callbacks.CallbackEpisodesAnime;
import com.obtera.guide_mangafr.connection.callbacks.CallbackInfo;
import com.obtera.guide_mangafr.connection.callbacks.CallbackListAnime;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface API {

    public final static String BASE_URL = "https://catalog.example";

    @GET("/api/version")
    @Headers({
            "Cache-Control: max-age=0",
            "User-Agent: MANGAFR"
    })
    Call<CallbackInfo> getInfo(
            @Query("version") String version
    );

    @GET("/api/animes")
    @Headers({
            "Cache-Control: max-age=0",
            "User-Agent: MANGAFR"
    })
    Call<CallbackListAnime> getAnimesByPage(
            @Query("page") int page,
            @Query("count") int count
    );

    @GET("/api/animes/{id}")
    @Headers({
            "Cache-Control: max-age=0",
            "User-Agent: MANGAFR"
    })
    Call<CallbackDetailsAnime> getAnimeDetailsById(
            @Path("id") String id
    );

    @GET("/api/animes/{id}/episodes")
    @Headers({
            "Cache-Control: max-age=0",
            "User-Agent: MANGAFR"
    })
    Call<CallbackEpisodesAnime> getAnimeEpisodesById(
            @Path("id") String id,
            @Query("page") int page
    );

    /**
     * Uses the same path as the paged listing and is told apart by the q parameter; it sends a
     * count but no page.
     */
    @GET("/api/animes")
    @Headers({
            "Cache-Control: max-age=0",
            "User-Agent: MANGAFR"
    })
    Call<CallbackListAnime> getSearchAnimes(
            @Query("q") String keyword,
            @Query("count") int count
    );

}
