// Stand-in for AppLovin MAX (com.applovin.mediation): the ad formats the app compares against.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
