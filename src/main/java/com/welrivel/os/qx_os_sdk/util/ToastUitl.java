/*
 * Shows toasts from a text string or a string resource id, by default with LENGTH_SHORT, or with a
 * duration the caller passes, such as Toast.LENGTH_LONG.
 */
package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {

    public static void ToastMessage(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public static void ToastMessage(Context context,int resId){
        Toast.makeText(context,resId,Toast.LENGTH_SHORT).show();
    }

    public static void ToastMessage(Context context,String msg,int time){
        Toast.makeText(context,msg,time).show();
    }
}
