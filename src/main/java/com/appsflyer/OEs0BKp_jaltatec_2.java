package com.appsflyer;

/** The name the code calls {@link AdjustBridge} by. */
public class OEs0BKp_jaltatec_2 extends AdjustBridge {
}
