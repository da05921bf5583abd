/*
 * Custom row view with a label and an optional icon, used for example for the Facebook and Google
 * rows of the switch dialog. Every constructor ends in init. Init inflates a layout found by name
 * and applies the content and icon attributes from XML.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;

public class AccountPageItemView extends FrameLayout {

    private ImageView iconView;
    private TextView itemNameView;
    private String mContent;
    private Drawable mIcon;

    public AccountPageItemView(@NonNull Context context) {
        this(context, null);
    }

    public AccountPageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        int layout;
        // The layout and view ids are resolved by name in the app package at run time;
        // getIdentifier returns 0 when a name is missing.
        layout = getResources().getIdentifier("welrivel_account_page_item", "layout",
                context.getPackageName());
        // Because a root is given, the inflated children are attached to this view, and the
        // returned view is this FrameLayout itself.
        View contentView = LayoutInflater.from(context).inflate(layout, this);
        int rIdName = getResources().getIdentifier("welrivel_tv_item_name", "id",
                context.getPackageName());
        itemNameView = contentView.findViewById(rIdName);
        int rId = getResources().getIdentifier("welrivel_icon", "id",
                context.getPackageName());
        iconView = contentView.findViewById(rId);

        // The styleable array and its indexes also come from ResUtils by name, since the attribute
        // ids are not compiled in either.
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResUtils.getInstance().getStyleableIntArray("AccountPageItemView"), defStyle, 0);

        if (a.hasValue(ResUtils.getInstance().getStyleableIntArrayIndex("AccountPageItemView_account_item_content"))) {
            mContent = a.getString(ResUtils.getInstance().getStyleableIntArrayIndex("AccountPageItemView_account_item_content"));
            itemNameView.setText(mContent);
        }
        if (a.hasValue(ResUtils.getInstance().getStyleableIntArrayIndex("AccountPageItemView_account_item_icon_image"))) {
            mIcon = a.getDrawable(ResUtils.getInstance().getStyleableIntArrayIndex("AccountPageItemView_account_item_icon_image"));
            iconView.setImageDrawable(mIcon);
        } else {
            // Without an icon attribute the icon is set to GONE, so it takes no space beside the
            // label.
            iconView.setVisibility(GONE);
        }
        // The TypedArray must be recycled after the last read and must not be used afterwards.
        a.recycle();
    }

}
