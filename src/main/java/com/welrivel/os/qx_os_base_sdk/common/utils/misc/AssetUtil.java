package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 获取asset/WFConfigs 文件内的KEY/VALUE
 */
public class AssetUtil {

    private static HashMap<String, String> params ;

    public static void init(Context context){
        try {
            // Reads only the asset named WFConfigs. A missing asset is caught below and params
            // stays null.
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("WFConfigs"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            // params is replaced only after open succeeds, so a failed init leaves any earlier map
            // in place.
            params = new HashMap<String, String>();
            while((line = bufReader.readLine()) != null){
                // Lines without "=" are skipped and reading goes on, so in "a=1, blank, b=2" both
                // a and b are read.
                if(line.contains("=")){
                    // The limit of 2 keeps any further "=" inside the value: "k=a=b" gives key k
                    // and value "a=b".
                    String[] str = line.split("=", 2);
                    params.put(str[0],str[1]);
                }
            }
            if(Boolean.valueOf(params.get("ks_debugMode"))){
                FLogger.e("naf_sdk","AssetUtil SDKParams:"+params.toString());
            }
        }catch(Exception e){
            FLogger.e("naf_sdk","AssetUtil Error:"+e.toString());
        }
    }

    public static HashMap<String, String> getSDKParams(){
        // Returns null until init has succeeded. Callers get the shared map itself.
        return params;
    }

    /** WFConfigs key: scheme://host[:port] of the server every back-end URL goes to instead. */
    public static final String SERVER_URL = "ks_server_url";

    /**
     * The back-end url with its scheme and host replaced by the ks_server_url setting; the url as
     * given while the setting is unset (or before init).
     */
    public static String server(String url) {
        String server = params == null ? null : params.get(SERVER_URL);
        return server == null || server.isEmpty() ? url : server + url.replaceFirst("^\\w+://[^/?]*", "");
    }

}
