package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns a decoded icon into a drawable sized for the screen's density.
 */
public class BitmapCache {

    public static Drawable getDrawable(Context context, Bitmap bitmap) {
        // Each call makes a new drawable. The resources give it the screen's density for scaling.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
