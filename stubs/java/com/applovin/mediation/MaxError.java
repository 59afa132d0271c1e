// Stand-in for AppLovin MAX (com.applovin.mediation): an error code.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
