// Stand-in for AppLovin MAX (com.applovin.mediation): the reward given for a watched rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();
}
