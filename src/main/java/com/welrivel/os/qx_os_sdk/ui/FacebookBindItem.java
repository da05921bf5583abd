/*
 * Subclass of OtherBindItemView that passes the three standard view constructors through unchanged
 * and adds no behavior of its own.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FacebookBindItem extends OtherBindItemView {
    public FacebookBindItem(@NonNull Context context) {
        super(context);
    }

    public FacebookBindItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookBindItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
