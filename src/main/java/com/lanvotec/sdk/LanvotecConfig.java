/*
 * A plain mutable holder: every key starts null and isAutoOpenAd starts false, and nothing here
 * checks or fills them.
 */
package com.lanvotec.sdk;

/**
 * Keys and tokens of the game. A field the game sets in code before onLanvotecInit wins; an empty
 * one is read from the manifest's meta-data of the same name.
 */
public class LanvotecConfig {
    public String adjust_token;
    public String event_adv_token;
    public String event_active_token;
    public String appkey;
    public String rewordvideo;
    public String interstitial;
    public String tapjoy_sdkkey;
    public String tapjoy_offerwall;
    public String admob_openadid;
    public String cb_appid;
    public String cb_appkey;
    public String secretId;
    public String info1;
    public String info2;
    public String info3;
    public String info4;
    public String applovin_sdk_key;
    public String applovin_rew;
    public String applovin_int;
    /**
     * Shows an open ad each time the game returns from the background.
     */
    public boolean isAutoOpenAd = false;
}
