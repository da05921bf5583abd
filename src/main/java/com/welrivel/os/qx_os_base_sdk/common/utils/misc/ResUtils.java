package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

/**
 * Resources looked up by name in the app's own package (0 when there is none); styleables come
 * from the app's R$styleable class.
 */
public class ResUtils {

    private static ResUtils instance;
    private final Context context;

    private ResUtils(Context context) {
        // Keeps the application context when there is one, so the singleton holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        instance = new ResUtils(context);
    }

    /**
     * Null until init has run.
     */
    public static ResUtils getInstance() {
        return instance;
    }

    private int getResId(String name, String type) {
        // The name must match the resource file name exactly; 0 means not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getStringResByName(String name) {
        return getResId(name, "string");
    }

    public int getIdResByName(String name) {
        return getResId(name, "id");
    }

    public int getLayoutResByName(String name) {
        return getResId(name, "layout");
    }

    public int getStyleResIDByName(String name) {
        return getResId(name, "style");
    }

    public int getColorResIDByName(String name) {
        return getResId(name, "color");
    }

    /** Null when the drawable is not there. */
    public Drawable getDrawable(String name) {
        int id = getResId(name, "drawable");
        // Resolved with the context's theme, so theme attributes in the drawable take its values.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public int[] getStyleableIntArray(String name) {
        return (int[]) styleable(name);
    }

    public int getStyleableIntArrayIndex(String name) {
        // The name must be an index entry; an array name fails the Integer cast.
        return (Integer) styleable(name);
    }

    private Object styleable(String name) {
        try {
            // getIdentifier has no styleable type, so the generated R$styleable class is read
            // instead; any failure becomes IllegalArgumentException.
            Field field = Class.forName(context.getPackageName() + ".R$styleable").getField(name);
            return field.get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException("no styleable " + name, e);
        }
    }
}
