/*
 * Two compile-time switches, one for analytics and one for ads, both set to true.
 */
package com.obtera.guide_mangafr.data;

public class AppConfig {

    public static final boolean ENABLE_ANALYTICS = true;

    public static final boolean ENABLE_ADSENSE = true;

}
