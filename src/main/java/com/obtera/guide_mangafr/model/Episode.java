/*
 * An episode's name and links; links starts as an empty list.
 */
package com.obtera.guide_mangafr.model;

import java.util.ArrayList;
import java.util.List;

public class Episode {

    public String name;

    public List<Link> links = new ArrayList<>();

}
