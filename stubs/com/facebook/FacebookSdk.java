// Stand-in for the Facebook SDK's FacebookSdk settings: it keeps the debug flag and the logging behaviours it is given.
package com.facebook;

import java.util.EnumSet;

public final class FacebookSdk {
    private static boolean debugEnabled;
    private static final EnumSet<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        synchronized (loggingBehaviors) {
            loggingBehaviors.add(behavior);
        }
    }
}
