/*
 * A result set's total count, 0 until filled.
 */
package com.obtera.guide_mangafr.model;

public class Paginator {

    public int total = 0;

}
