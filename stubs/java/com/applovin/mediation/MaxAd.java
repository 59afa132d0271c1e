// Stand-in for AppLovin MAX (com.applovin.mediation): a loaded ad with its format, network and revenue.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getNetworkName();

    double getRevenue();
}
