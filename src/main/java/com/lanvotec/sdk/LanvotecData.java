/*
 * A plain holder: the strings stay null and is_organic false until init fills them.
 */
package com.lanvotec.sdk;

/**
 * The install's attribution, handed to the game once init is done.
 */
public class LanvotecData {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
    public boolean is_organic;
}
