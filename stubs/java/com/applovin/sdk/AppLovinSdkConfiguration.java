// Stand-in for the AppLovin SDK (com.applovin.sdk): configuration handed to the init listener, only a type here.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
