/*
 * Stores and reads int, long, boolean and string values by key in one private SharedPreferences
 * file, plus a string variant that encrypts with AesUtil on write and decrypts on read. Each
 * method goes through getPreferences, which also creates the shared AesUtil on first use, so the
 * secure setter finds it ready. Writes use commit, which blocks until the change is on disk, and
 * missing keys read as 0, false or an empty string.
 */
package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.draritro.sdk.util.AesUtil;

public class SpUtils {

    private static SharedPreferences getPreferences(Context context){
        if(context == null)
            return null;
        // The file name is fixed, so every method here works on the same store, and MODE_PRIVATE
        // keeps it readable only by this app.
        SharedPreferences sp =  context.getSharedPreferences("welrivel_sdk_sp", Context.MODE_PRIVATE);

        // Created lazily and kept in a static field, so one AesUtil serves every secure read and
        // write after the first call with a non-null context.
        if(aesUtil == null)
            aesUtil = new AesUtil();
        return sp;
    }

    public static void setIntValue(Context context,String key,int value){
        Logger.d("set key:" + key + ",value:" + value, "sendLog");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key,value);
        // commit writes synchronously on the caller's thread, so the value is persisted before
        // this method returns.
        editor.commit();
    }

    public static void setLongValue(Context context,String key,long value){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }
    public static long getLongValue(Context context,String key){
        // A key that was never set reads as 0.
        return getPreferences(context).getLong(key, 0);
    }

    public static int getIntValue(Context context,String key){
        int value =  getPreferences(context).getInt(key,0);
        Logger.d("get key:" + key + ",value:" + value, "sendLog");
        return value;
    }

    private static AesUtil aesUtil;

    public static void setSecureStringValue(Context context,String key,String value){
        SharedPreferences sp = getPreferences(context);
        if(sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        // Only the encrypted form is stored, so getStringValue on this key returns ciphertext;
        // read it back with getSecureStringValue.
        editor.putString(key,aesUtil.getEncString(value));
        editor.commit();
    }

    public static void setStringValue(Context context,String key,String value){
        Logger.d("set key:" + key + ",value:" + value, "sendLog");
        SharedPreferences sp = getPreferences(context);
        if(sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getSecureStringValue(Context context,String key){
        if(aesUtil == null)
            aesUtil = new AesUtil();
        // A null context yields an empty string without touching AesUtil.
        if(getPreferences(context) == null)
            return "";
        // A missing key reaches getDesString as an empty string.
        return aesUtil.getDesString(getPreferences(context).getString(key, ""));
    }

    public static String getStringValue(Context context,String key){
        // A null context gives an empty string rather than null.
        if(getPreferences(context) == null)
            return "";
        String value = getPreferences(context).getString(key,"");
        Logger.d("get key:" +key + ",value:" + value, "sendLog");
        return value;
    }
    public static void setBooleanValue(Context context,String key,Boolean value){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key,value);
        editor.commit();
    }
    public static Boolean getBooleanValue(Context context,String key){
        // A missing key reads as false, returned boxed.
        return getPreferences(context).getBoolean(key,false);
    }

}
