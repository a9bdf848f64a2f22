/*
 * Holds the app's custom permission name as a string constant.
 */
package com.obtera.guide_mangafr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.obtera.guide_mangafr.permission.C2D_MESSAGE";
  }
}
