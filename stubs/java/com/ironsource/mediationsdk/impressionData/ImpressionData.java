// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk): one ad impression, read from a JSONObject.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {
    private final String country;
    private final String adUnit;
    private final String placement;
    private final String adNetwork;
    private final String instanceId;
    private final Double revenue;

    public ImpressionData(JSONObject json) {
        country = json.optString("country", null);
        adUnit = json.optString("adUnit", null);
        placement = json.optString("placement", null);
        adNetwork = json.optString("adNetwork", null);
        instanceId = json.optString("instanceId", null);
        if (json.has("revenue")) {
            revenue = json.optDouble("revenue");
        } else {
            revenue = null;
        }
    }

    public String getCountry() {
        return country;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "adUnit: " + adUnit + "; placement: " + placement + "; country: " + country
                + "; adNetwork: " + adNetwork + "; instanceId: " + instanceId + "; revenue: " + revenue;
    }
}
