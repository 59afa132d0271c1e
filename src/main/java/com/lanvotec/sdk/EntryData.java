/*
 * Holds only public fields and two nested holders filled from that answer: each AdunitData carries
 * one eCPM figure and AdmobData the open-ad id. An int left unset reads 0, so canpay 0 keeps
 * purchases closed.
 */
package com.lanvotec.sdk;

import java.util.List;

/**
 * The entry config that the SDK's server answers for this app.
 */
public class EntryData {
    public List<AdunitData> adt1;
    public List<AdunitData> adt2;
    public List<AdunitData> adt3;
    public List<AdunitData> adt4;
    public List<AdunitData> adt5;
    public AdmobData admob;
    /**
     * Seconds that must pass between two interstitials.
     */
    public int cap;
    /**
     * 1 when purchases are open.
     */
    public int canpay;

    public static class AdunitData {
        public double ecpm;
    }

    public static class AdmobData {
        public String openadid;
    }
}
