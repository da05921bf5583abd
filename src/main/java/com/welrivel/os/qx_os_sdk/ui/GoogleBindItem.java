/*
 * Subclass of OtherBindItemView that passes the three standard view constructors through unchanged
 * and adds no behavior; the one-argument constructor carries both the AndroidX and the JetBrains
 * non-null annotations.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class GoogleBindItem extends OtherBindItemView {
    public GoogleBindItem(@NonNull @NotNull Context context) {
        super(context);
    }

    public GoogleBindItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleBindItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
