package pridezo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ContextHolder {

    private static Context context;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取Handler类
     */
    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        ContextHolder.context = context;
    }

}
