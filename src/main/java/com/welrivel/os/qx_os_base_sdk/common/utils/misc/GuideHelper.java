/*
 * Sends the user to QQ or WeChat by starting their activities with intents, for contacting
 * support. Both QQ paths first copy a number to the clipboard and toast a localized message naming
 * it. They then open a chat or group page through a QQ URL scheme, and on failure they toast a
 * hint to check that QQ is installed. The toasts cast the given Context to Activity, so callers
 * must pass an Activity.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class GuideHelper {

    /**
     * @descriptions 复制QQ群或QQ号到剪贴板
     * @param qq qq或者qq群号
     */
    private static void copy2ClipBoard(Context context, String qq, boolean isGroup){
        FLogger.d("复制到剪贴板");
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", qq);
        cmb.setPrimaryClip(clip);
        if (isGroup) {
            // The string resource is a format whose placeholder receives the copied number;
            // isGroup only picks which message is shown.
            UIUtil.toastShortOnMain((Activity) context, String.format(context.getString(ResUtils.getInstance().getStringResByName("ks_base_copy_Qqgroup_number")), qq));
        } else {
            UIUtil.toastShortOnMain((Activity) context, String.format(context.getString(ResUtils.getInstance().getStringResByName("ks_base_copy_Qq_number")), qq));
        }
    }


    /**
     * @descriptions 界面跳转(联系客服 QQ功能)
     * @param qq qq号
     */
    public static void guide2Qq(Context context, String qq){
        FLogger.d("跳转到QQ聊天");
        // An empty or null number returns before anything is copied or started.
        if(TextUtils.isEmpty(qq)) {
            return;
        }
        try {
            //开启QQ
            copy2ClipBoard(context, qq, false);
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // With no app for the mqqwpa scheme this throws ActivityNotFoundException. The broad
            // catch also takes any failure from the clipboard step, and both end in the install
            // hint.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtil.toastShortOnMain((Activity) context, context.getString(ResUtils.getInstance().getStringResByName("ks_base_check_Qq_install")));
        }
    }

    /**
     * @descriptions 加入QQ群
     * @param qq 复制到剪贴板的号码
     * @param groupQq qq群号
     */
    public static void guide2QqSearchGroup(Context context, String qq, String groupQq) {

        FLogger.d("跳转到QQ群搜索");
        if(TextUtils.isEmpty(groupQq)) {
            return;
        }
        try {
            // The clipboard receives qq, not groupQq. Only groupQq is checked for emptiness, and
            // only groupQq goes into the link.
            copy2ClipBoard(context, qq, true);
            Intent intent = new Intent();
            // groupQq is appended as is, as the value of k inside an already percent-encoded web
            // address carried in the url parameter.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupQq));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtil.toastShortOnMain((Activity) context, context.getString(ResUtils.getInstance().getStringResByName("ks_base_check_Qq_install")));
        }
    }

    /**
     * @descriptions 跳转微信
     */
    public static void guide2Wechat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Opens WeChat's launcher screen in a new task, as a launcher icon would.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UIUtil.toastShortOnMain((Activity) context, context.getString(ResUtils.getInstance().getStringResByName("ks_base_check_WeChat_install")));
        }
    }
}
