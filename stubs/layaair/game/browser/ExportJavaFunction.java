// Stand-in for the LayaAir engine's ExportJavaFunction: there is no JS engine, so each answer handed back to JS is kept, in order.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public final class ExportJavaFunction {
    /** One answer for JS: the JS callback object, the method to call on it and the value it gets. */
    public record CallBack(Object callbackContext, String method, Object value) {
    }

    private static final List<CallBack> callBacks = new ArrayList<>();

    public static synchronized void CallBackToJS(Object callbackContext, String method, Object value) {
        callBacks.add(new CallBack(callbackContext, method, value));
    }

    public static synchronized List<CallBack> getCallBacks() {
        return new ArrayList<>(callBacks);
    }
}
