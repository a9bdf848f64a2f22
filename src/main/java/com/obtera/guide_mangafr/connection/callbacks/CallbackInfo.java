/*
 * Reply to the version check: a true status lets the splash continue, otherwise note holds the
 * HTML that is shown.
 */
package com.obtera.guide_mangafr.connection.callbacks;

public class CallbackInfo {

    public Boolean status = false;

    public String note = "";

}
