/*
 * Builds the game id, game name, package id, app id, app key and debug flag once, and serves them
 * read-only through a lazily created singleton. Each value comes from AssetUtil.getSDKParams()
 * when present, and otherwise from manifest meta-data; the debug flag has no manifest fallback and
 * defaults to false. The static context is captured when the class is first initialised, so a
 * context set on NafCommonSdk later is not seen here.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs;

import android.content.Context;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import java.util.HashMap;

public class CommonParams {
    /**
     * Evaluated once, at class initialisation, before the first getInstance() call completes.
     */
    private static Context context = NafCommonSdk.getInstance().getContext();
    private String ks_game_id;                  // 分配的游戏ID
    private String ks_game_name;                // 游戏缩写
    private String ks_package_id;               // 包id
    private String ks_app_id;                   // 应用id
    private String ks_appkey;

    private boolean ks_debugMode;

    /**
     * volatile is required for the double-checked locking below, so that another thread cannot see
     * a reference to a partly built instance.
     */
    private static volatile CommonParams instance = null;

    /**
     * String and int forms of the same version: "2.0" and 2.
     */
    public static final String SDK_VERSION = "2.0";
    public static final int SDK_VERSION_INT = 2;

    /**双重检查加锁的懒加载单例*/
    public static CommonParams getInstance() {
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }
        return instance;
    }

    private CommonParams() {
        // The asset map takes priority over the manifest for every key it contains.
        final HashMap sdkParams = AssetUtil.getSDKParams();

        Object fp_gameid = sdkParams.get("ks_game_id");
        // Ids from the manifest are read as ints and turned into text by "" +; for example, meta
        // value 1234 becomes "1234". Asset values are cast directly to String.
        this.ks_game_id = fp_gameid != null ? (String) fp_gameid : "" + ManifestUtil.getMetaInt(context, "ks_game_id");
        Object fp_game_name = sdkParams.get("ks_game_name");
        // The game name and app key are read from the manifest as strings, not ints.
        this.ks_game_name = fp_game_name != null ? (String) fp_game_name : ManifestUtil.getMetaString(context, "ks_game_name");
        Object fp_packageid = sdkParams.get("ks_package_id");
        this.ks_package_id = fp_packageid != null ? (String) fp_packageid : ""+ManifestUtil.getMetaInt(context, "ks_package_id");
        Object fp_appid = sdkParams.get("ks_app_id");
        this.ks_app_id = fp_appid != null ? (String) fp_appid : ""+ManifestUtil.getMetaInt(context, "ks_app_id");
        Object fp_appKey = sdkParams.get("ks_appkey");
        this.ks_appkey = fp_appKey != null ? (String) fp_appKey : ManifestUtil.getMetaString(context, "ks_appkey");
        Object fp_debugMode = sdkParams.get("ks_debugMode");
        // Boolean.valueOf is true only for "true", ignoring case. Any other text, or a missing
        // key, gives false.
        this.ks_debugMode = fp_debugMode != null ? Boolean.valueOf((String) fp_debugMode) : false;
    }

    public String getNafGameId() {
        return ks_game_id;
    }

    public String getNafGameName() {
        return ks_game_name;
    }

    public String getNafPackageId() {
        return ks_package_id;
    }

    public String getNafAppId() {
        return ks_app_id;
    }

    public String getNafAppKey() {
        return ks_appkey;
    }

    public boolean getKs_debugMode() {
        return ks_debugMode;
    }

    @Override
    public String toString() {
        // Includes the app key but leaves out the debug flag.
        return "CommonParams [ks_game_id=" + ks_game_id + ", ks_game_name=" + ks_game_name + ", ks_package_id=" +
                ks_package_id + ", ks_app_id=" + ks_app_id + ", ks_appkey=" + ks_appkey + "]";
    }
}
