/*
 * Builds the expanded menu panel of the floating ball from WelrivelService.initResult. The panel
 * holds an optional ad image and up to eight menu items laid out in two rows of four. The
 * constructor inflates the panel, then initView wires the hide control and the ad, then
 * initContainerView lays out the rows, calling addLineView for each item. Icons come from saved
 * files when they decode, and otherwise load from the network through ApiClient. Each click
 * collapses the ball, opens an account page or a web page, and increments a counter in SpUtils
 * whose key is built from the item's position and red-dot state. Red dots on items with id "1" and
 * "4" are stored in the "tweet_show" and "package_show" flags: displayRedDot sets them and clicks
 * clear them.
 */
package com.welrivel.os.qx_os_sdk.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.WebviewPageActivity;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.entry.FloatAd;
import com.welrivel.os.qx_os_sdk.entry.FloatMenu;
import com.welrivel.os.qx_os_sdk.util.BitmapCache;
import com.welrivel.os.qx_os_sdk.util.DimensionUtil;
import com.welrivel.os.qx_os_sdk.util.FileUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.SpUtils;
import com.welrivel.os.qx_os_sdk.util.Utils;

import java.io.File;
import java.util.List;

/**
 *
 * 说明：悬浮球 菜单部分
 */
public class FloatView {
    /**
     * Click handlers for ids "1" to "4" cast this to Activity, so a non-Activity context throws
     * ClassCastException when one of those items is tapped.
     */
    private Context mContext;
    /**
     * The cast requires the root of the inflated layout to be a LinearLayout.
     */
    public View contentView ;
    private LinearLayout containerLayout ;
    /**
     * Both flags mirror the current visibility of the two dots and are shared by the click
     * handlers and displayRedDot. Each click handler checks the other flag before hiding the
     * ball's own dot.
     */
    private boolean tweetDotShowed ,packageDotShowed ;
    /**
     * Both stay null when no menu item has id "1" or "4"; displayRedDot checks for null before
     * using them.
     */
    private ImageView tweetDot , packageDot ;

    public FloatView(Context context) {
        mContext = context;
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(ResIdManger.getResId(context,"layout", "welrivel_float_view"), null);
        initView();
    }

    private void initView(){
        //初始化布局
        final View close = contentView.findViewById(ResIdManger.getResId(mContext,"id","welrivel_float_view_close"));
        // The close view is always hidden; only the hide view collapses the panel.
        close.setVisibility(View.GONE);
        final View hide = contentView.findViewById(ResIdManger.getResId(mContext,"id","welrivel_float_view_hide"));
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //隐藏菜单
                FlyingBall.getInstance().displaySmall();
            }
        });
        // Without an init result the panel gets no ad and no menu, and only the hide control
        // works.
        if(WelrivelService.initResult == null){
            return;
        }
        //广告位
        final FloatAd floatAd = WelrivelService.initResult.getFloatAd();
        if(floatAd != null){
            ImageView iv = (ImageView) contentView.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_ad"));
            iv.setVisibility(View.VISIBLE);
            // The ad passes index 0 here, while menu icons pass their 1-based position.
            File saveFile = FileUtil.getIconSavedFile(0, floatAd.getMenuAdImageUrl());
            Bitmap bitmap = Utils.decodeBitmapFromSDCard(mContext, saveFile);
            if (bitmap != null) {
                iv.setImageDrawable(BitmapCache.getDrawable(mContext, bitmap));
            }else {
                // A failed network load is only printed, and the ad image stays empty.
                try {
                    ApiClient.getInstance(mContext).getNetBitmap(floatAd.getMenuAdImageUrl(), iv);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Ad clicks are counted under the key "log_9_0", apart from the position-based
                    // menu counters.
                    int logtemp = SpUtils.getIntValue(mContext, "log_9_0");
                    SpUtils.setIntValue(mContext, "log_9_0", logtemp + 1);
                    FlyingBall.getInstance().displaySmall();
                    Intent intent = new Intent(mContext, WebviewPageActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("webview_url", floatAd.getMenuAdUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
        //菜单部分
        initContainerView();
    }

    private void initContainerView(){
        if(WelrivelService.initResult == null){
            return;
        }
        List<FloatMenu> floatMenus = WelrivelService.initResult.getFloatMenus();
        if(floatMenus == null || floatMenus.size() == 0){
            return;
        }
        containerLayout = (LinearLayout) contentView.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_container"));

        //第一排
        int rowIndex1 = 4;
        LinearLayout layout1 = new LinearLayout(mContext);
        if(floatMenus.size() <= 4){
            rowIndex1 = floatMenus.size();
        }
        for (int i=1;i<=rowIndex1;i++){
            LinearLayout item = (LinearLayout) LayoutInflater.from(contentView.getContext()).inflate(ResIdManger.getResId(mContext, "layout", "welrivel_float_view_item"),null);
            // Every item except position 4 gets a 21dp right margin. A full row therefore ends
            // flush, but with fewer than four items the last one still keeps its margin.
            if (i != 4){
                LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lyp.rightMargin = DimensionUtil.dip2px(mContext, 21 );
                item.setLayoutParams(lyp);
            }
            addLineView(floatMenus,layout1,i,item);
        }
        containerLayout.addView(layout1);
        // With only one row, that row takes the 10dp bottom margin and layout stops. With two
        // rows, the second row carries margins above and below instead.
        if(floatMenus.size() <= 4){
            LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lyp.bottomMargin = DimensionUtil.dip2px(mContext, 10);
            layout1.setLayoutParams(lyp);
            return ;
        }

        //第二排
        int rowIndex2 = 8;
        if(floatMenus.size() <= 8){
            rowIndex2 = floatMenus.size();
        }
        LinearLayout layout2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lyp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lyp2.topMargin = DimensionUtil.dip2px(mContext, 10);
        lyp2.bottomMargin = DimensionUtil.dip2px(mContext, 10);
        layout2.setLayoutParams(lyp2);
        for (int i= 5;i <= rowIndex2 ;i++){
            LinearLayout item = (LinearLayout) LayoutInflater.from(contentView.getContext()).inflate(ResIdManger.getResId(mContext, "layout", "welrivel_float_view_item"),null);
            if (i != 8) {
                LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lyp.rightMargin = DimensionUtil.dip2px(mContext,21 );
                item.setLayoutParams(lyp);
            }
            addLineView(floatMenus,layout2,i,item);
        }
        containerLayout.addView(layout2);
    }

    /**
     * index is the 1-based menu position. It picks the list entry and also feeds the icon file
     * lookup and the click counter keys.
     */
    private void addLineView(List<FloatMenu> floatMenus , LinearLayout layout,final int index ,LinearLayout item){
        LinearLayout itemLayout = (LinearLayout) item.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_item_layout"));
        ImageView iv = (ImageView) item.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_item_img"));
        TextView tv = (TextView) item.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_item_title"));
        final FloatMenu floatMenu = floatMenus.get(index -1);
        final String itemId = floatMenu.getId();
        //红点
        if("1".equals(itemId)){
            tweetDot = (ImageView) item.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_item_dot"));
            if(SpUtils.getBooleanValue(mContext, "tweet_show")){
                tweetDot.setVisibility(View.VISIBLE);
                tweetDotShowed = true;
            }
        }else if("4".equals(itemId)){
            packageDot = (ImageView) item.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_float_view_item_dot"));
            if(SpUtils.getBooleanValue(mContext, "package_show")){
                packageDot.setVisibility(View.VISIBLE);
                packageDotShowed = true;
            }
        }

        // The state-list icon is used only when both the normal and the selected bitmaps decode.
        // If either is missing, both are requested from the network.
        File saveFile = FileUtil.getIconSavedFile(index, floatMenu.getIcon());
        File saveFileSelected = FileUtil.getIconSavedFile(index, floatMenu.getIcon2());
        Bitmap bitmap = Utils.decodeBitmapFromSDCard(mContext, saveFile);
        Bitmap bitmapSelected = Utils.decodeBitmapFromSDCard(mContext, saveFileSelected);
        if(bitmap != null && bitmapSelected != null){
            iv.setImageDrawable(Utils.getStateListDrawable(mContext, bitmap,bitmapSelected));
        }else {
            ApiClient.getInstance(mContext).getNetBitmap(floatMenu.getIcon(), floatMenu.getIcon2(), iv);
        }
        tv.setText(floatMenu.getName());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlyingBall.getInstance().displaySmall();
                if("1".equals(itemId)){
                    // The key records the dot state at click time, before the dot is cleared. For
                    // example, position 2 gives "log_2_1" with the dot shown and "log_2_0" without
                    // it.
                    int logClicktemp = SpUtils.getIntValue(mContext, "log_" + index + "_" + (tweetDotShowed ? 1 : 0));
                    SpUtils.setIntValue(mContext, "log_" + index + "_" + (tweetDotShowed ? 1 : 0), logClicktemp + 1);
                    if(tweetDotShowed){
                        tweetDotShowed = false;
                        tweetDot.setVisibility(View.INVISIBLE);
                        SpUtils.setBooleanValue(mContext, "tweet_show", false);
                        // The ball's own dot is hidden only once neither menu dot remains shown.
                        if(!packageDotShowed){
                            FlyingBall.getInstance().hideRedDot();
                        }
                    }
                    // Returning here skips the generic "log_<index>_0" counter below, so ids "1"
                    // and "4" are counted once. Ids "2", "3" and web items fall through to that
                    // counter.
                    AccountActivity.startAccountActivity((Activity)mContext, 0);
                    return;
                }else if("2".equals(itemId)){
                    AccountActivity.startAccountActivity((Activity)mContext, 3);
                } else if ("3".equals(itemId)) {
                    AccountActivity.startAccountActivity((Activity)mContext, 2);
                }else if("4".equals(itemId)){
                    int logClicktemp = SpUtils.getIntValue(mContext, "log_" + index + "_" + (packageDotShowed ? 1 : 0));
                    SpUtils.setIntValue(mContext, "log_" + index + "_" + (packageDotShowed ? 1 : 0), logClicktemp + 1);
                    if(packageDotShowed){
                        packageDotShowed = false;
                        packageDot.setVisibility(View.INVISIBLE);
                        SpUtils.setBooleanValue(mContext, "package_show", false);
                        if(!tweetDotShowed){
                            FlyingBall.getInstance().hideRedDot();
                        }
                    }
                    AccountActivity.startAccountActivity((Activity)mContext, 1);
                    return;
                } else{
                    FlyingBall.getInstance().displaySmall();
                    Intent intent = new Intent(mContext, WebviewPageActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("webview_url", floatMenu.getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                int logClicktemp = SpUtils.getIntValue(mContext, "log_" + index + "_0");
                SpUtils.setIntValue(mContext, "log_" + index + "_0", logClicktemp + 1);
            }
        });
        layout.addView(item);
    }

    /**
     * Passing false never hides a dot, because only clicks clear them. A dot whose item does not
     * exist is ignored, and its flag is not saved either. Saved flags let a newly built FloatView
     * show the dot again through addLineView.
     */
    public void displayRedDot(boolean showTweetDot , boolean showPackageDot){
        Logger.d("display red dot , showTweetDot:" + showTweetDot + ",showPackageDot:" + showPackageDot);
        if(showTweetDot && tweetDot != null){
            tweetDotShowed = true;
            tweetDot.setVisibility(View.VISIBLE);
            SpUtils.setBooleanValue(mContext, "tweet_show", true);
        }
        if(showPackageDot && packageDot != null){
            packageDotShowed = true;
            packageDot.setVisibility(View.VISIBLE);
            SpUtils.setBooleanValue(mContext, "package_show", true);
        }
    }
}
