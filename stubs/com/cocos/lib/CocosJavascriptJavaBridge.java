// Stand-in for the Cocos Creator engine's Java-to-JS bridge: there is no JS engine, so each script handed to it is kept, in order.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public final class CocosJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static synchronized void evalString(String script) {
        scripts.add(script);
    }

    public static synchronized List<String> getEvaluatedScripts() {
        return new ArrayList<>(scripts);
    }
}
