// Stand-in for AppLovin MAX (com.applovin.mediation): called with the ad whose impression was paid.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
