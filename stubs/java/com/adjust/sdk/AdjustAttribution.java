// Stand-in for the Adjust SDK (com.adjust.sdk): attribution of this install, read as fields.
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
}
