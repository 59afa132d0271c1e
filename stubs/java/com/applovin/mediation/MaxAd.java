// Stand-in for AppLovin MAX (com.applovin.mediation): a loaded ad with its format, network and revenue.
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;
    private final double revenue;

    public MaxAd(MaxAdFormat format, double revenue) {
        this.format = format;
        this.revenue = revenue;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Always "AppLovin" here; in MAX this names the network that served the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return revenue;
    }
}
