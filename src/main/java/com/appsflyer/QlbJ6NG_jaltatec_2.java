package com.appsflyer;

/** The name the code calls {@link LogUtil} by. */
public class QlbJ6NG_jaltatec_2 extends LogUtil {
}
