// Stand-in for AppLovin's AppLovinSdkConfiguration: handed to the initialization listener; no caller reads it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
