/*
 * One episode link: a provider name and its URL.
 */
package com.obtera.guide_mangafr.model;

public class Link {

    public String provider;

    public String url;

}
