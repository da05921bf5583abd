package com.appsflyer;

/** The name the code calls {@link AppLovinManager} by. */
public class RGfGPhB_jaltatec_2 extends AppLovinManager {
}
