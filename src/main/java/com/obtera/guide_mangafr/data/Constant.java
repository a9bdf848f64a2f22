/*
 * Shared numeric settings: page sizes for anime and episode requests, delays, animation durations,
 * and a cap on search results.
 */
package com.obtera.guide_mangafr.data;

public class Constant {

    public static int ANIME_PER_REQUEST = 24;
    public static int EPISODE_PER_REQUEST = 24;

    /**
     * FragmentEpisodes passes this to Handler.postDelayed, so it counts milliseconds, and each
     * episode request waits 250 ms.
     */
    public static long DELAY_TIME = 250;
    public static long DELAY_TIME_MEDIUM = 500;
    public static long DELAY_TIME_LONG = 1000;
    public static long DELAY_TIME_SPLASH = 1500;

    public static final int ANIM_DURATION_TOOLBAR = 300;
    public static final int ANIM_DURATION_FAB = 400;

    public static int MAX_SEARCH_RESULT = 40;

}
