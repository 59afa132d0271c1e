// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk): receives every ad impression.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
