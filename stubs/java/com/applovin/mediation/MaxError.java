// Stand-in for AppLovin MAX (com.applovin.mediation): an error code (the stand-in never fails).
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
