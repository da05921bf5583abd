/*
 * A clickable row for a third-party account binding, with a title, an icon and a status label. Its
 * content comes from XML attributes, and ResUtils resolves the styleable array and its indexes by
 * name. setStatus keeps mBind and the status label in step. The click handler added by
 * setBindListener reads mBind when the row is tapped, so it calls unBind for a bound row and bind
 * otherwise.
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
import androidx.core.content.ContextCompat;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;

public class OtherBindItemView extends FrameLayout {

    /**
     * 绑定项标题
     */
    private String mContent;
    /**
     * 绑定/解绑默认状态
     */
    private boolean mBind;
    /**
     * 图标
     */
    private Drawable mIcon;
    /**
     * 各绑定子项名称
     */
    private TextView itemNameView;
    /**
     * 各绑定子项图标
     */
    private ImageView iconView;
    /**
     * 各绑定状态
     */
    private TextView itemStatusView;

    public OtherBindItemView(@NonNull Context context) {
        // The shorter constructors chain to the three-argument one with a null attrs and a default
        // style of 0.
        this(context,null);
    }

    public OtherBindItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OtherBindItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("welrivel_other_bind_item","layout",context.getPackageName()), this);

        itemNameView = view.findViewById(getResources().getIdentifier("welrivel_tv_item_name","id",context.getPackageName()));
        iconView = view.findViewById(getResources().getIdentifier("welrivel_icon","id",context.getPackageName()));
        itemStatusView = view.findViewById(getResources().getIdentifier("welrivel_other_bind_status","id",context.getPackageName()));

        // The styleable int array and each attribute index are resolved by name through ResUtils,
        // so those names must be declared in the host's resources.
        TypedArray array = context.obtainStyledAttributes(attrs, ResUtils.getInstance().getStyleableIntArray("OtherBindItemView"), defStyleAttr, 0);

        // Each attribute is applied only when it is present. With no content attribute, the name
        // view keeps the text from the layout.
        if(array.hasValue(ResUtils.getInstance().getStyleableIntArrayIndex("OtherBindItemView_other_bind_item_content"))){
            mContent = array.getString(ResUtils.getInstance().getStyleableIntArrayIndex("OtherBindItemView_other_bind_item_content"));
            itemNameView.setText(mContent);
        }
        if(array.hasValue(ResUtils.getInstance().getStyleableIntArrayIndex("OtherBindItemView_other_bind_item_icon_image"))){
            mIcon = array.getDrawable(ResUtils.getInstance().getStyleableIntArrayIndex("OtherBindItemView_other_bind_item_icon_image"));
            iconView.setImageDrawable(mIcon);
        }else{
            iconView.setVisibility(VISIBLE);
        }

        // setStatus runs only when the bind attribute is set. Otherwise mBind stays false and the
        // status view keeps its layout text until setStatus is called.
        if(array.hasValue(ResUtils.getInstance().getStyleableIntArrayIndex("OtherBindItemView_other_bind_item_bind"))){
            mBind =  array.getBoolean(ResUtils.getInstance().getStyleableIntArrayIndex("OtherBindItemView_other_bind_item_bind"), false);
            setStatus(mBind);
        }
        // The TypedArray is recycled after the last attribute read and must not be used after
        // this.
        array.recycle();
    }

    /**
     * 设置子条目状态
     */
    public void setStatus(boolean bind) {
        // mBind is stored first, because the click handler reads it to choose which callback to
        // run.
        mBind = bind;
        FLogger.d("修改显示状态");

        // A bound row shows the "ks_UnbindE_Mail" string in one colour, and an unbound row shows
        // "ks_BindAccount" in another.
        if(bind){
            itemStatusView.setText(getContext().getString(ResUtils.getInstance().getStringResByName("ks_UnbindE_Mail")));
            itemStatusView.setTextColor(ContextCompat.getColor(getContext(), ResUtils.getInstance().getColorResIDByName("welrivel_area_pickerview_wheelview_textcolor_out")));
        }else{
            itemStatusView.setText(getContext().getString(ResUtils.getInstance().getStringResByName("ks_BindAccount")));
            itemStatusView.setTextColor(ContextCompat.getColor(getContext(), ResUtils.getInstance().getColorResIDByName("welrivel_area_pickerview_topbar_title")));
        }
    }

    /**
     * 条目事件监听
     */
    public void setBindListener(BindEventListener listener){
        // This replaces any earlier click listener on the row. Calling setStatus later changes
        // which callback the next tap triggers.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mBind){
                    listener.unBind();
                }else{
                    listener.bind();
                }

            }
        });
    }

    /**
     * The row calls exactly one of these per tap, depending on its current bound state.
     */
    public interface BindEventListener{
        /**
         * 点击请求解绑
         */
        void unBind();
        /**
         * 点击请求绑定
         */
        void bind();
    }
}
