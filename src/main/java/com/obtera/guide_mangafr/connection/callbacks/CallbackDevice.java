/*
 * Holds a status and a message from the server, both strings, empty by default.
 */
package com.obtera.guide_mangafr.connection.callbacks;

public class CallbackDevice {

    public String status = "";

    public String message = "";

}
